package graph.analysis;

import graph.base.DataProvider;
import graph.base.Graph;
import graph.base.ItemList;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeList;
import graph.base.NodeMap;
import graph.util.MapFactory;

/**
 * Provides static functionality for traversing graphs level-wise,
 * either assuming undirected or directed edges.<br>
 *
 * <p/>
 * <b>{@link DirectedTraversal} traverses the given graph level-wise and outputs
 * the resulting node levels.</b>
 */
public class DirectedTraversal {
  /**
   * Signifies that edges are followed against their direction (predecessors).
   */
  public static final byte DIRECTION_IN = 1;
  /**
   * Signifies that edges are followed along their direction (successors).
   */
  public static final byte DIRECTION_OUT = 2;
  /**
   * Signifies undirected edges.
   */
  public static final byte DIRECTION_BOTH = 3;

  //prevents instantiation.
  private DirectedTraversal() {
  }

  /**
   * Traverses the specified graph from the given start nodes.<br>
   * For node marking an index based node map is used.
   *
   * @param graph the graph to traverse.
   * @param start the nodes to start from.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   * @see #traverseFromPredicate(Graph, DataProvider)
   * @see #traverseDirected(Graph, NodeList, boolean, NodeMap)
   * @see #traverseWeighted(Graph, DataProvider, NodeMap)
   */
  public static NodeList[] traverseFromEdge(Graph graph, NodeList start) {
    // Level marks live in an index-based map backed by an int array of graph.N() entries, so every
    // node index must be below N().
    NodeMap nodeLevels = MapFactory.createIndexNodeMap(new int[graph.N()]);
    return traverseMarked(graph, start, nodeLevels);
  }

  /**
   * Traverses the specified graph from the nodes selected by the given predicate.<br>
   * For node marking an index based node map is used.
   *
   * @param graph the graph to traverse.
   * @param predicate the predicate selecting the start nodes.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   * @see #traverseFromEdge(Graph, NodeList)
   * @see #traverseDirected(Graph, NodeList, boolean, NodeMap)
   * @see #traverseWeighted(Graph, DataProvider, NodeMap)
   */
  public static NodeList[] traverseFromPredicate(Graph graph, DataProvider predicate) {
    // Only the graph's nodes that the predicate selects become start nodes. The level marks are
    // then kept in a fresh index map.
    NodeList start = new NodeList(graph.nodes(), predicate);
    return traverseFromEdge(graph, start);
  }

  /**
   * Traverses the specified graph ignoring edge directions.
   *
   * @param graph the graph to traverse.
   * @param predicate the predicate selecting the start nodes.
   * @param marks a marks instance to mark the nodes levels.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   * @see #traverseFromEdge(Graph, NodeList)
   * @see #traverseFromPredicate(Graph, DataProvider)
   * @see #traverseDirected(Graph, NodeList, boolean, NodeMap)
   */
  public static NodeList[] traverseWeighted(Graph graph,
                                            DataProvider predicate,
                                            NodeMap marks) {
    // The caller owns marks. Every node of the graph is overwritten in it, with its level or with
    // -1.
    NodeList start = new NodeList(graph.nodes(), predicate);
    return traverseMarked(graph, start, marks);
  }

  /**
   * Traverses the specified graph ignoring edge directions.
   *
   * @param graph the graph to traverse.
   * @param start the nodes to start from.
   * @param marks a marks instance to mark the nodes levels.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   * @see #traverseFromEdge(Graph, NodeList)
   * @see #traverseFromPredicate(Graph, DataProvider)
   * @see #traverseDirected(Graph, NodeList, boolean, NodeMap)
   */
  public static NodeList[] traverseMarked(Graph graph, NodeList start,
                                          NodeMap marks) {
    // Passing false means edges are followed both ways, which is DIRECTION_BOTH.
    return traverseDirected(graph, start, false, marks);
  }

  /**
   * Traverses the specified graph either taking edge directions into account
   * for the traversal or ignoring them.
   *
   * @param graph the graph to traverse.
   * @param start the nodes to start from.
   * @param directed if true, out edges, respectively edges with direction, are
   *                 followed. If false edge directions are ignored.
   * @param marks a marks instance to mark the nodes levels.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   * @see #traverseFromEdge(Graph, NodeList)
   * @see #traverseFromPredicate(Graph, DataProvider)
   */
  public static NodeList[] traverseDirected(Graph graph, NodeList start,
                                            boolean directed, NodeMap marks) {
    return traverseDirectedLimited(graph, start, directed, marks, 0);
  }

  /**
   * Traverses the specified graph either taking edge directions into account
   * for the traversal or ignoring them. Additionally limits the number of
   * computed levels.
   *
   * @param graph the graph to traverse.
   * @param start the nodes to start from.
   * @param directed if true, out edges, respectively edges with direction, are
   *                 followed. If false edge directions are ignored.
   * @param marks a marks instance to mark the nodes levels.
   * @param maxLevel the maximal number of levels to return. 0 for no limit.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   * @see #traverseDirected(Graph, NodeList, boolean, NodeMap)
   */
  public static NodeList[] traverseDirectedLimited(Graph graph, NodeList start, boolean directed, NodeMap marks
      , int maxLevel) {
    // Only OUT or BOTH can be reached from here. DIRECTION_IN is only available by calling
    // traverseByDirection.
    return traverseByDirection(graph, start, directed ? DIRECTION_OUT : DIRECTION_BOTH, marks, maxLevel);
  }

  /**
   * Traverses the specified graph following edges in the given direction.
   *
   * @param graph the graph to traverse.
   * @param start the nodes to start from.
   * @param direction one of {@link #DIRECTION_IN}, {@link #DIRECTION_OUT} and {@link #DIRECTION_BOTH}.
   * @param marks a marks instance to mark the nodes levels.
   * @param maxLevel the maximal number of levels to return. 0 for no limit.
   * @return an array of {@link NodeList}. Each list holds all
   *         nodes of one level.
   */
  public static NodeList[] traverseByDirection(Graph graph, NodeList start,
                                               byte direction, NodeMap marks, int maxLevel) {
    // The direction is checked before the empty-graph shortcut, so an unsupported value throws
    // even for an empty graph.
    switch (direction) {
      case DIRECTION_IN:
      case DIRECTION_OUT:
      case DIRECTION_BOTH:
        break;
      default:
        throw new IllegalArgumentException("Unsupported direction: " + direction);
    }
    ItemList levels = new ItemList();

    // An empty graph returns no levels and leaves marks untouched, whatever start holds.
    if (graph.isEmpty()) {
      return new NodeList[0];
    }
    int currLevel = 0;
    NodeList current, frag = new NodeList();
    //mark all nodes with -1
    for (NodeCursor nodes = graph.nodes(); nodes.ok(); ) {
      Node node = nodes.node();
      marks.setInt(node, -1);
      nodes.next();
    }
    //mark start nodes with level zero
    for (NodeCursor fragNodes = start.nodes(); fragNodes.ok(); ) {
      Node node = fragNodes.node();
      marks.setInt(node, currLevel);
      frag.add(node);
      fragNodes.next();
    }
    // Each pass stores the current frontier as one level and builds the next one. For a->b->c,
    // directed from a, the result is [[a],[b],[c]].
    while (!frag.isEmpty()) {
      current = frag;

      levels.add(current);
      frag = new NodeList();
      currLevel++;
      // The limit is checked after the level is stored, so maxLevel 2 returns levels 0 and 1.
      // Nodes beyond the limit keep -1. Zero or a negative value means no limit.
      if (maxLevel > 0 && currLevel == maxLevel) {
        break;
      }
      //find next level neighbors
      for (NodeCursor nodes = current.nodes(); nodes.ok(); ) {
        Node inc = nodes.node();
        NodeCursor directions;
        switch (direction) {
          case DIRECTION_IN:
            directions = inc.predecessors();
            break;
          case DIRECTION_OUT:
            directions = inc.successors();
            break;
          default:
            directions = inc.neighbors();
            break;
        }
        while (directions.ok()) {
          Node other = directions.node();
          int otherLevel = marks.getInt(other);
          // A node is marked when it is first reached. It therefore lands in exactly one level,
          // and self-loops or edges back to earlier levels are ignored.
          if (otherLevel == -1) {
            //mark target to next level
            marks.setInt(other, currLevel);
            frag.add(other);
          }
          directions.next();
        }
        nodes.next();
      }
    }
    // The array has one entry per non-empty level. An empty start list gives an empty array.
    return levels.toArray(new NodeList[levels.size()]);
  }
}
