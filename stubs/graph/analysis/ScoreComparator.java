// Stand-in for the bundled graph library's core: orders nodes by ascending score.
package graph.analysis;

import graph.base.Node;
import graph.base.NodeMap;

import java.util.Comparator;

class ScoreComparator implements Comparator<Node> {
  private final NodeMap scores;

  ScoreComparator(NodeMap scores) {
    this.scores = scores;
  }

  public int compare(Node a, Node b) {
    return Integer.compare(scores.getInt(a), scores.getInt(b));
  }
}
