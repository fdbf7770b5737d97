// Stand-in for the bundled graph library's core: puts the given node first, then the others by
// descending number of shared edges.
package graph.analysis;

import graph.base.Node;
import graph.base.NodeMap;

import java.util.Comparator;

class NeighborComparator implements Comparator<Node> {
  private final Node first;
  private final NodeMap shared;

  NeighborComparator(Node first, NodeMap shared) {
    this.first = first;
    this.shared = shared;
  }

  public int compare(Node a, Node b) {
    if (a == first || b == first) return a == b ? 0 : a == first ? -1 : 1;
    return Integer.compare(shared.getInt(b), shared.getInt(a));
  }
}
