// Stand-in for the bundled graph library's core: numbers the connected components of a graph.
package graph.analysis;

import graph.base.DataProvider;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeList;
import graph.base.NodeMap;

final class ComponentFinder {
  private ComponentFinder() {
  }

  /**
   * Writes a component number, from 0, for the nodes whose index lies in [from, to) and that skip
   * does not select; the others get -1. Edges are followed both ways when undirected, else along
   * their direction only (each yet unnumbered node then opens a component with what it reaches).
   *
   * @return the number of components
   */
  static int findComponents(Graph graph, NodeMap result, boolean undirected, int from, int to, DataProvider skip) {
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) result.setInt(nc.node(), -1);
    int count = 0;
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      if (!usable(nc.node(), result, from, to, skip)) continue;
      NodeList queue = new NodeList(nc.node());
      result.setInt(nc.node(), count);
      while (!queue.isEmpty()) {
        Node n = queue.popNode();
        for (NodeCursor next = undirected ? n.neighbors() : n.successors(); next.ok(); next.next()) {
          if (usable(next.node(), result, from, to, skip)) {
            result.setInt(next.node(), count);
            queue.add(next.node());
          }
        }
      }
      count++;
    }
    return count;
  }

  private static boolean usable(Node n, NodeMap result, int from, int to, DataProvider skip) {
    return result.getInt(n) == -1 && n.index() >= from && n.index() < to && (skip == null || !skip.getBool(n));
  }
}
