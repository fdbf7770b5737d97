// Stand-in for the bundled graph library's view side: what a layouter reads and leaves for the view: the
// graph, each node's painter and values published under keys. Applying a map of node areas moves each
// node's painter onto its area, once each line holds the nodes it has alone and the lines are laid out.
package app.view;

import app.layout.table.GridArea;
import app.view.graph.NodeGraph;
import graph.base.DataProvider;
import graph.base.EdgeMap;
import graph.base.Node;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

public class LayoutState {
  private final NodeGraph graph;
  private final Map<Node, Painter> painters = new HashMap<>();
  private final Map<Object, Object> values = new HashMap<>();

  public LayoutState(NodeGraph graph) {
    this.graph = graph;
  }

  public NodeGraph getGraph() {
    return graph;
  }

  /** A new, empty map for the graph's items. */
  public EdgeMap getEdgeMap() {
    return graph.createEdgeMap();
  }

  public void setPainter(Node node, Painter painter) {
    painters.put(node, painter);
  }

  public Painter painterOf(Node node) {
    return painters.get(node);
  }

  public DataProvider getValue(Object key) {
    return (DataProvider) values.get(key);
  }

  public void setValue(Object key, Object value) {
    values.put(key, value);
  }

  public void clearValue(Object key) {
    values.remove(key);
  }

  /** Gives each node that the map puts on a grid area that area's bounds, a line at least as large as a node it has alone. */
  public void applyEdges(EdgeMap areas) {
    for (Map.Entry<Node, Painter> e : painters.entrySet()) {
      if (areas.get(e.getKey()) instanceof GridArea area) area.hold(e.getValue().getWidth(), e.getValue().getHeight());
    }
    for (Map.Entry<Node, Painter> e : painters.entrySet()) {
      if (areas.get(e.getKey()) instanceof GridArea area) {
        Rectangle2D.Double r = area.getBounds();
        e.getValue().setFrame(r.x, r.y, r.width, r.height);
      }
    }
  }
}
