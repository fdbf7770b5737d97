package graph.analysis;

import graph.base.DataProvider;
import app.reflect.Edge;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeMap;

/**
 * A simple facade class that delegates to different implementations for counting
 * crossings depending on the usecase and unifies their interfaces.
 *
 * @see MotionCrossingCounter
 * @see SubtreeCrossingCounter
 */
public class CrossingCounter {
  //prevents instantiation.
  private CrossingCounter() {
  }

  /**
   * Counts crossings.<br>
   * This is a static convenience method that uses an instance of {@link MotionCrossingCounter}
   * internally.
   *
   * @param graph the graph to process.
   * @param edgeCrossings an edge map passed on to the counter.
   * @param crossingFlags a node map passed on to the counter.
   * @return the number of crossings.
   * @see #countCrossingsOnCopy(Graph, DataProvider, DataProvider, DataProvider, EdgeMap, NodeMap)
   */
  public static int countCrossingsBetweenNodes(Graph graph, DataProvider initialPosition, DataProvider nodeMover,
                                               DataProvider replaced, DataProvider beginNodes, EdgeMap edgeCrossings, NodeMap crossingFlags) {
    // A new counter is built on every call, so no state is shared between calls.
    return new MotionCrossingCounter().count(graph, initialPosition, nodeMover, replaced, beginNodes, edgeCrossings, crossingFlags);
  }

  /**
   * Counts crossings using a temporary edge map of the given graph as first data provider.<br>
   * This is a static convenience method that uses an instance of {@link MotionCrossingCounter}
   * internally.
   *
   * @param graph the graph to process.
   * @param edgeCrossings an edge map passed on to the counter.
   * @param crossingFlags a node map passed on to the counter.
   * @return the number of crossings.
   * @see #countCrossingsBetweenNodes(Graph, DataProvider, DataProvider, DataProvider, DataProvider, EdgeMap, NodeMap)
   */
  public static int countCrossingsOnCopy(Graph graph, DataProvider currentPositions,
                                         DataProvider targetPositions, DataProvider nodeMover, EdgeMap edgeCrossings, NodeMap crossingFlags) {
    // The temporary map is handed over in the initialPosition slot. The other providers move one
    // slot along: currentPositions goes in as nodeMover, targetPositions as replaced and nodeMover
    // as beginNodes.
    EdgeMap tempMap = graph.createEdgeMap();
    int crossings = countCrossingsBetweenNodes(graph, tempMap, currentPositions, targetPositions, nodeMover, edgeCrossings, crossingFlags);
    // The temporary map is disposed only after the count has been taken from it.
    graph.disposeEdgeMap(tempMap);
    return crossings;
  }

  /**
   * Counts crossings for the given pair of nodes.<br>
   * This is a static convenience method that uses an instance of {@link MotionCrossingCounter}
   * internally.
   *
   * @param graph the graph to process.
   * @param crossing an edge map passed on to the counter.
   * @param crossingFlags a node map passed on to the counter.
   * @return the number of crossings.
   * @see #countCrossingsBetweenNodes(Graph, DataProvider, DataProvider, DataProvider, DataProvider, EdgeMap, NodeMap)
   */
  public static int countCrossingsWithPositions(Graph graph,
                                                Node rootNode, Node parentNode,
                                                DataProvider initialCoords, DataProvider targetCoords,
                                                EdgeMap crossing, NodeMap crossingFlags) {
    // Works like countCrossingsBetweenNodes, but only for the given root and parent nodes.
    return new MotionCrossingCounter().countBetween(graph, rootNode, parentNode, initialCoords, targetCoords, crossing, crossingFlags);
  }

  /**
   * Counts the crossings of the subtree related to the given root node using a
   * {@link SubtreeCrossingCounter}.
   * @param rootNode the root node of the subtree
   * @param parentNode the parent of the given root node
   * @param initialCoords the given initial coordinates
   * @param targetCoords the given target coordinates
   *
   * @return the number of times the given subtree is crossed by other edges.
   */
  public static int countNodeCrossings(Graph graph, Node rootNode, Node parentNode, DataProvider initialCoords, EdgeMap targetCoords) {
    // Here the target coordinates must be an EdgeMap, not just a DataProvider.
    return new SubtreeCrossingCounter().count(graph, rootNode, parentNode, initialCoords, targetCoords);
  }

  /**
   * Does the same as {@link #countNodeCrossings(Graph, Node, Node, DataProvider, EdgeMap)}, but
   * further marks the nodes reached from the given root node in the given map.
   *
   * @param rootNode the root node of the subtree
   * @param parentNode the parent of the given root node
   * @param initialCoords the given initial coordinates
   * @param targetCoords the given target coordinates
   * @param crossings the given boolean flags.
   *
   * @return the number of times the given subtree is crossed by other edges.
   */
  public static int countNodeCrossingsAndMark(Graph graph, Node rootNode, Node parentNode, DataProvider initialCoords, EdgeMap targetCoords, NodeMap crossings) {
    // The count is taken before any marking, and the crossings map is not passed to the counter.
    int count = countNodeCrossings(graph, rootNode, parentNode, initialCoords, targetCoords);
    markSubtreeCrossings(rootNode, initialCoords, targetCoords, crossings);
    return count;
  }

  /**
   * Depth-first marking from rootNode. A node is flagged before its edges are followed, so cycles
   * end. The recursion depth equals the length of the followed path. Flags are only ever set,
   * never cleared, so true values from an earlier call stop the descent at those nodes.
   */
  private static void markSubtreeCrossings(Node rootNode, DataProvider initialCoords, DataProvider targetCoords, NodeMap crossings) {
    //recursive
    crossings.setBool(rootNode, true);
    boolean marked = false;
    for (Edge ec = rootNode.firstOutEdge(); ec != null; ec = ec.nextOutEdge()) {
      marked = crossings.getBool(ec.target());
      // An out-edge is followed only when its initial value exceeds its target value. For example,
      // initial 5 and target 3 is followed, and equal values are not.
      if (!marked && initialCoords.getInt(ec) - targetCoords.getInt(ec) > 0) {
        markSubtreeCrossings(ec.target(), initialCoords, targetCoords,
            crossings);
      }
    }
    for (Edge ec = rootNode.firstInEdge(); ec != null; ec = ec.nextInEdge()) {
      marked = crossings.getBool(ec.source());
      // An in-edge is followed whenever its target value is positive. The initial value is not
      // consulted.
      if (!marked && targetCoords.getInt(ec) > 0) {
        markSubtreeCrossings(ec.source(), initialCoords, targetCoords,
            crossings);
      }
    }
  }
}
