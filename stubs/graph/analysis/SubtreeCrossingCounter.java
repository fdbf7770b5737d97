// Stand-in for the bundled graph library's core: counts how often the edges of a subtree are crossed by
// the other edges. An edge's ends are its initial and its target coordinate.
package graph.analysis;

import app.reflect.Edge;
import graph.base.DataProvider;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;

import java.util.HashSet;
import java.util.Set;

class SubtreeCrossingCounter {
  /** The subtree is root, the edge from parent to root and all that root reaches by out-edges. */
  int count(Graph graph, Node root, Node parent, DataProvider initialCoords, EdgeMap targetCoords) {
    Set<Node> subtree = new HashSet<>();
    reach(root, subtree);
    EdgeList inside = new EdgeList(), outside = new EdgeList();
    int[][] ends = new int[graph.edgeCount()][];
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      ends[e.index()] = new int[]{initialCoords.getInt(e), targetCoords.getInt(e)};
      boolean in = subtree.contains(e.source()) || e.source() == parent && e.target() == root;
      (in ? inside : outside).add(e);
    }
    return Crossings.count(inside, outside, ends, null, null);
  }

  private static void reach(Node node, Set<Node> seen) {
    if (seen.add(node)) {
      for (NodeCursor nc = node.successors(); nc.ok(); nc.next()) reach(nc.node(), seen);
    }
  }
}
