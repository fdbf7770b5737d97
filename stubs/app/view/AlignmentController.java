// Stand-in for the bundled graph library's view side: aligns the selected nodes of a view's graph.
package app.view;

import diagram.geom.Point;
import diagram.layout.LayoutGraph;
import graph.base.Node;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class AlignmentController {
  private final LayoutGraph graph;
  public final List<Node> selection = new ArrayList<>();

  public AlignmentController(LayoutGraph graph) {
    this.graph = graph;
  }

  List<Node> getSelection(ActionEvent e) {
    return new ArrayList<>(selection);
  }

  /**
   * Lines the nodes up on one vertical (or horizontal) line: mode 0 at the smallest left (top) side,
   * 1 at the mean center, 2 at the largest right (bottom) side.
   */
  void align(List<Node> nodes, boolean vertical, byte mode) {
    if (nodes.isEmpty()) return;
    double line = mode == 0 ? Double.MAX_VALUE : mode == 2 ? -Double.MAX_VALUE : 0;
    for (Node n : nodes) {
      double start = vertical ? graph.getX(n) : graph.getY(n), size = vertical ? graph.getWidth(n) : graph.getHeight(n);
      line = mode == 0 ? Math.min(line, start) : mode == 2 ? Math.max(line, start + size) : line + (start + size / 2) / nodes.size();
    }
    for (Node n : nodes) {
      double size = vertical ? graph.getWidth(n) : graph.getHeight(n);
      double start = mode == 0 ? line : mode == 2 ? line - size : line - size / 2;
      graph.place(n, vertical ? new Point(start, graph.getY(n)) : new Point(graph.getX(n), start));
    }
  }
}
