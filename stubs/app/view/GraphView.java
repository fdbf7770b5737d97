// Stand-in for the bundled graph library's view side: a view of a layout graph, with no drawing.
package app.view;

import diagram.layout.LayoutGraph;
import graph.base.Node;

public class GraphView {
  final LayoutGraph graph;
  private final ViewAdapter adapter = new ViewAdapter(this);
  ModeController modeController;

  public GraphView(LayoutGraph graph) {
    this.graph = graph;
  }

  void setModeController(ModeController controller) {
    modeController = controller;
  }

  public ViewAdapter getViewChange() {
    return adapter;
  }

  /** The topmost node whose bounds hold the point. */
  HitInfo hitTest(double x, double y, int kind, boolean firstHit) {
    Node hit = null;
    for (Node n : graph.getNodeArray()) {
      if (x >= graph.getX(n) && x <= graph.getX(n) + graph.getWidth(n) && y >= graph.getY(n) && y <= graph.getY(n) + graph.getHeight(n)) hit = n;
    }
    return new HitInfo(hit);
  }
}
