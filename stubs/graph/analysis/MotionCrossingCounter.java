// Stand-in for the bundled graph library's core: counts crossings of the edges between two layers. An
// edge's ends are the layer position of its source and of its target.
package graph.analysis;

import app.reflect.Edge;
import graph.base.DataProvider;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeMap;

class MotionCrossingCounter {
  /**
   * @param skipped edges to leave out (getBool), or an empty map
   * @param sourcePositions layer position of each edge's source
   * @param targetPositions layer position of each edge's target
   * @param upperLayer the nodes whose out-edges are counted, or null for all
   * @param perEdge receives the number of crossings of each edge, may be null
   * @param flags receives true for the ends of crossing edges, may be null
   */
  int count(Graph graph, DataProvider skipped, DataProvider sourcePositions, DataProvider targetPositions,
            DataProvider upperLayer, EdgeMap perEdge, NodeMap flags) {
    EdgeList edges = new EdgeList();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      if (!skipped.getBool(e) && (upperLayer == null || upperLayer.getBool(e.source()))) edges.add(e);
    }
    return Crossings.count(edges, edges, ends(graph, sourcePositions, targetPositions), perEdge, flags);
  }

  /** Counts the crossings between the out-edges of first and those of second. */
  int countBetween(Graph graph, Node first, Node second, DataProvider sourcePositions,
                   DataProvider targetPositions, EdgeMap perEdge, NodeMap flags) {
    return Crossings.count(new EdgeList(first.outEdges()), new EdgeList(second.outEdges()),
        ends(graph, sourcePositions, targetPositions), perEdge, flags);
  }

  private static int[][] ends(Graph graph, DataProvider sourcePositions, DataProvider targetPositions) {
    int[][] ends = new int[graph.edgeCount()][];
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      ends[e.index()] = new int[]{sourcePositions.getInt(e.source()), targetPositions.getInt(e.target())};
    }
    return ends;
  }
}
