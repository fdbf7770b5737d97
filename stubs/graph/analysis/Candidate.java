// Stand-in for the bundled graph library's core: a cluster node with the nodes it shares edges with and
// how many edges it shares with each.
package graph.analysis;

import graph.base.Node;
import graph.base.NodeList;
import graph.base.NodeMap;
import graph.util.MapFactory;

class Candidate {
  private final Node center;
  private final NodeList neighbors = new NodeList();
  private final NodeMap counts = MapFactory.create();

  Candidate(Node center) {
    this.center = center;
  }

  static NodeList neighbors(Candidate c) {
    return c.neighbors;
  }

  static NodeMap counts(Candidate c) {
    return c.counts;
  }

  static Node center(Candidate c) {
    return c.center;
  }
}
