package graph.analysis;

import graph.base.DataProvider;
import app.reflect.Edge;
import graph.base.EdgeCursor;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeMap;
import graph.util.ShuffleRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Assigns labels to the nodes of a graph by iteratively adopting the
 * strongest label among the neighbors.
 *
 */
class PathSolver {
  /**
   * The fixed seed makes the shuffle and the tie-breaking repeat for the same graph and node
   * order.
   */
  static final int DEFAULT_ITERATIONS = 100;
  private static final long SEED = 42;

  private PathSolver() {
  }

  /**
   * Computes the labels, returns the number of distinct labels
   * in the solution.
   *
   * @param graph the graph to process.
   * @return the number of distinct labels in the result.
   * @see #solveIterated(Graph, DataProvider, DataProvider, DataProvider, DataProvider, NodeMap, int)
   */
  static public int solve(Graph graph) {
    return solveIterated(graph, null, null, null,
        null, null, DEFAULT_ITERATIONS);
  }

  /**
   * Computes the labels, returns the number of distinct labels
   * in the solution.
   *
   * @param graph   the graph to process.
   * @param labels  the initial labels.
   * @param markers the nodes marked with -1 or their label.
   * @return the number of distinct labels in the result.
   * @see #solveIterated(Graph, DataProvider, DataProvider, DataProvider, DataProvider, NodeMap, int)
   */
  static public int solveWeighted(Graph graph, DataProvider labels, NodeMap markers) {
    return solveIterated(graph, labels, null, null, null, markers, DEFAULT_ITERATIONS);
  }

  /**
   * Computes the labels, returns the number of distinct labels
   * in the solution.
   *
   * @param graph     the graph to process.
   * @param labels    the initial labels, can be null for an unlabeled graph.
   * @param nodeSizes the sizes of the individual nodes, can be null for unsized nodes.
   * @param edgeSizes the sizes of individual edges, can be null for unsized edges.
   * @param directed  the directions of individual edges, can be null for undirected edges.
   * @param markers   the nodes marked with -1 or their label.
   * @param maxIter   the maximal number of iterations.
   * @return the number of distinct labels in the result.
   * @see #solve(Graph)
   * @see #solveWeighted(Graph, DataProvider, NodeMap)
   */
  static public int solveIterated(Graph graph, DataProvider labels, DataProvider nodeSizes, DataProvider edgeSizes, DataProvider directed, NodeMap markers, int maxIter) {
    // Labels are indexed by node index, so indices must run densely from 0 to nodeCount-1.
    PathLabel[] flags = new PathLabel[graph.nodeCount()];
    HashMap map = new HashMap();
    //considering sizes
    Node[] nodes = graph.getNodeArray();
    double[] nodeWeights = new double[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      Node node = nodes[i];
      nodeWeights[node.index()] = nodeSizes == null ? 1 : nodeSizes.getDouble(node);
      if (labels == null) {
        // Without given labels, every node starts with its own index as its label. A negative
        // given label leaves the node unlabeled (null).
        flags[node.index()] = new PathLabel(node.index());
      } else {
        int label = labels.getInt(node);
        if (label >= 0) {
          // Nodes with equal labels share one PathLabel instance. The weights of a label are
          // summed on that shared instance.
          flags[node.index()] = cachedTuple(label, map);
        }
      }
    }
    // Direction values are only read when a directed provider is given. Null means every edge is
    // usable both ways.
    double[] edgeDirections = directed == null ? null : new double[graph.edgeCount()];
    double[] edgeWeights = new double[graph.edgeCount()];
    for (EdgeCursor ec = graph.edges(); ec.ok();
         ec.next()) {
      Edge edge = ec.edge();
      int ei = edge.index();
      edgeWeights[ei] = edgeSizes == null ? 1 : edgeSizes.getDouble(edge);
      if (edgeDirections != null) {
        edgeDirections[ei] = directed.getDouble(edge);
      }
    }

    ShuffleRandom r = new ShuffleRandom(SEED);
    AbortHandler abortHandler = AbortHandler.forGraph(graph);
    // The loop stops when every node is satisfied, when an abort is requested or after maxIter
    // sweeps. A maxIter of 0 skips propagation entirely.
    for (int i = 0; i < maxIter; i++) {
      //check all nodes
      if (allNodesSatisfied(graph, flags, nodeWeights, edgeWeights, edgeDirections)) {
        break;
      } else {
        //stop if requested
        if (abortHandler.shouldStop()) {
          break;
        } else {
          //process all nodes in random order
          r.shuffle(nodes);
          for (int j = 0; j < nodes.length; j++) {
            Node node = nodes[j];
            PathLabel candidate = pickCandidate(node, flags, nodeWeights, edgeWeights, edgeDirections, r);
            // Labels are updated in place, so later nodes in the same sweep already see the new
            // values. A null candidate keeps the old label.
            if (candidate != null) {
              flags[node.index()] = candidate;
            }
          }
        }
      }
    }
    // Without initial labels, markers receive compact indices. With initial labels, markers
    // receive the label values themselves.
    return assignAndCount(graph, flags, markers, labels == null);
  }

  private static PathLabel cachedTuple(int label, Map map) {
    Integer key = new Integer(label);
    PathLabel result = (PathLabel) map.get(key);
    if (result == null) {
      result = new PathLabel(label);
      map.put(key, result);
    }
    return result;
  }

  private static int assignAndCount(Graph graph, PathLabel[] flags,
                                    NodeMap markers, boolean compact) {
    HashSet paths = new HashSet();
    int pathCount = 0;
    for (NodeCursor nc = graph.nodes(); nc.ok();
         nc.next()) {
      Node node = nc.node();
      PathLabel tuple = flags[node.index()];
      // Indices follow the order in which labels first appear: labels 7, 3, 7 become indices 0, 1,
      // 0.
      if (tuple != null && paths.add(new Integer(PathLabel.getLabel(tuple)))) {
        PathLabel.setIndex(tuple, pathCount++);
      }
      if (markers != null) {
        if (tuple == null) {
          markers.setInt(node, -1);
        } else {
          markers.setInt(node, compact ? PathLabel.getIndex(tuple) : PathLabel.getLabel(tuple));
        }
      }
    }
    return paths.size();
  }

  private static boolean allNodesSatisfied(Graph graph,
                                           PathLabel[] flags, double[] nodeWeights,
                                           double[] edgeWeights, double[] edgeDirections) {
    for (NodeCursor nc = graph.nodes(); nc.ok();
         nc.next()) {
      Node node = nc.node();
      if (!nodeSatisfied(node, flags, nodeWeights, edgeWeights, edgeDirections)) {
        return false;
      }
    }
    return true;
  }

  private static boolean nodeSatisfied(Node node,
                                       PathLabel[] flags, double[] nodeWeights,
                                       double[] edgeWeights, double[] edgeDirections) {
    // A node without edges is always satisfied.
    if (node.degree() == 0) {
      return true;
    }
    List candidates = candidatesFor(node, flags, nodeWeights, edgeWeights, edgeDirections);
    PathLabel tuple = flags[node.index()];
    if (tuple == null) {
      // An unlabeled node is satisfied only if it has no usable labeled neighbor.
      return isNullOrEmpty(candidates);
    }
    return isNullOrEmpty(candidates) || candidates.contains(tuple);
  }

  private static boolean edgeAllowed(Edge edge, Node node, double[] edgeDirections) {
    if (edgeDirections == null) {
      return true;
    }
    double dir = edgeDirections[edge.index()];
    // A value of 0 allows the edge in both ways. A negative value lets only its source adopt from
    // it, and a positive value lets only its target adopt.
    return dir == 0 || dir < 0 && edge.source() == node || dir > 0 && edge.target() == node;
  }

  private static List candidatesFor(Node node, PathLabel[] flags,
                                    double[] nodeWeights, double[] edgeWeights,
                                    double[] edgeDirections) {
    // A label's score is the sum of neighbor weight times edge weight over its usable edges. For
    // neighbors labeled A, A and B, with all weights 1, A scores 2 and B scores 1, so only A is a
    // candidate. Weights must be 0 on entry, so that a weight of 0 marks the first sighting of a
    // label.
    double maxSum = 0;
    List list = new ArrayList();
    for (EdgeCursor ec = node.edges(); ec.ok();
         ec.next()) {
      Edge edge = ec.edge();
      if (edgeAllowed(edge, node, edgeDirections)) {
        Node neighbor = edge.opposite(node);
        PathLabel tuple = flags[neighbor.index()];
        if (tuple != null) {
          if (PathLabel.getWeight(tuple) == 0) {
            list.add(tuple);
          }
          PathLabel.addWeight(tuple, nodeWeights[neighbor.index()] * edgeWeights[edge.index()]);

          maxSum = Math.max(maxSum, PathLabel.getWeight(tuple));
        }
      }
    }
    // Null signals that the node has no usable labeled neighbor at all.
    boolean isolated = maxSum <= 0 && list.isEmpty();
    if (isolated) {
      return null;
    }
    List candidates = new ArrayList();
    for (Iterator it = list.iterator(); it.hasNext();) {
      PathLabel tuple = (PathLabel) it.next();
      // Ties at the exact maximum are all kept as candidates.
      if (maxSum == PathLabel.getWeight(tuple)) {
        candidates.add(tuple);
      }
      // The weight is reset because PathLabel instances are shared across nodes and calls.
      PathLabel.setWeight(tuple, 0);
    }
    return candidates;
  }

  private static boolean isNullOrEmpty(List list) {
    return list == null || list.isEmpty();
  }

  private static PathLabel pickCandidate(Node node, PathLabel[] flags,
                                         double[] nodeWeights, double[] edgeWeights,
                                         double[] edgeDirections, ShuffleRandom r) {
    List candidates = candidatesFor(node, flags, nodeWeights, edgeWeights, edgeDirections);
    // Ties are broken randomly with the seeded generator.
    return isNullOrEmpty(candidates) ? null : (PathLabel) candidates.get(r.nextInt(candidates.size()));
  }

}
