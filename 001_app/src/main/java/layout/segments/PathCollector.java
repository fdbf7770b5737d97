package layout.segments;

import graph.base.Node;
import app.reflect.NodeIterator;
import diagram.base.VertexSet;
import diagram.geom.Rect;
import diagram.layout.LayoutGraph;
import diagram.layout.Obstacle;

/**
 * Creates temporary nodes in the layout graph for the obstacles of its
 * nodes that are not covered by the bounds of their owning node.
 * The computation can be started by using the method <code>findRoutes()</code>.
 */
class PathCollector {
  private LayoutGraph graph;
  /** Temporary cache to store the result before returning it. */
  private VertexSet result;

  /**
   * Private constructor: caches the graph.
   * 
   * @param graph layout graph to inspect and modify
   */
  PathCollector(LayoutGraph graph) {
    this.graph = graph;
    result = new VertexSet();
  }

  /** Create the nodes for the obstacles of the current nodes and return them. */
  public VertexSet findRoutes() {
    // Temporary nodes from an earlier call are removed first, so repeated calls do not pile up
    // nodes or inspect the nodes they created.
    clearResult();
    for (NodeIterator e = graph.vertices(); e.hasNext(); e.advance()) {
      Node v = e.next();
      Rect r = graph.boundsOf(v);
      Obstacle[] obstacles = graph.obstaclesAt(e.next());
      if (obstacles != null && obstacles.length > 0) {
        // test each obstacle for being covered by the node
        for (int i = 0; i < obstacles.length; i++) {
          Rect b = obstacles[i].getRect();
          // Each boundary may fall short by less than 3.0. For a node at x=0, an obstacle starting
          // at x=-2.9 counts as covered (0 < 0.1), while one at x=-3 does not (0 < 0 fails).
          if (!covers(r, b, 3.0)) {
            // obstacle not covered - create new node
            Node p = graph.newVertex();
            // A minimum size of 1.0 gives degenerate obstacles a node with positive extent.
            graph.setSize(p, Math.max(1.0, b.getWidth()), Math.max(1.0, b.getHeight()));
            graph.place(p, b.getLocation());
            // The result set tracks every created node so that clearResult() can remove it from
            // the graph.
            result.add(p);
          }
        }
      }
    }
    return result;
  } //findRoutes()

  /**
   * Return true, if the rectangle covers the other rectangle, where each
   * boundary may fall short by less than the given distance.
   * 
   * @param r covering rectangle
   * @param limits rectangle to be covered
   * @param distance tolerance for each boundary
   */
  private boolean covers(Rect r, Rect limits, double distance) {
    return r.getY() < limits.getY() + distance &&
           r.getX() < limits.getX() + distance &&
           r.getY() + r.getHeight() > (limits.getY() + limits.getHeight()) - distance &&
           r.getX() + r.getWidth() > (limits.getX() + limits.getWidth()) - distance;
  }

  /** Clear the result set with removing all vertices. */
  public void clearResult() {
    if (!result.isEmpty()) {
      for (NodeIterator e = result.cursor(); e.hasNext(); e.advance()) {
        // Nodes leave the graph before the set is emptied; otherwise they could no longer be
        // found.
        graph.removeVertex(e.next());
      }
      result.clear();
    }
  }

} // end of class PathCollector
