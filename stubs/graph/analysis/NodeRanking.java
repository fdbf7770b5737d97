// Stand-in for the bundled graph library's core: ranks nodes by their depth below the given sources.
package graph.analysis;

import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeList;
import graph.base.NodeMap;

final class NodeRanking {
  private NodeRanking() {
  }

  /** Sources get 0, each node reached by out-edges one more than the node it is first reached from. */
  static void rank(Graph graph, NodeList sources, NodeMap scores) {
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) scores.setInt(nc.node(), -1);
    NodeList queue = new NodeList();
    for (Node n : sources) {
      scores.setInt(n, 0);
      queue.add(n);
    }
    while (!queue.isEmpty()) {
      Node n = queue.popNode();
      for (NodeCursor nc = n.successors(); nc.ok(); nc.next()) {
        if (scores.getInt(nc.node()) == -1) {
          scores.setInt(nc.node(), scores.getInt(n) + 1);
          queue.add(nc.node());
        }
      }
    }
  }
}
