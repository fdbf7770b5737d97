// Stand-in for the bundled graph library's table layout: RowMetrics of rows, along y.
package layout.grid;

import app.geom.Insets;
import app.view.LayoutState;
import app.view.Painter;
import graph.base.Node;

import java.awt.geom.Rectangle2D;

class BottomMetrics extends RowMetrics {
  BottomMetrics(Rectangle2D.Double box, SideBounds bounds) {
    super(box, bounds);
  }

  double getStart() {
    return box.y;
  }

  double getEnd() {
    return box.y + box.height;
  }

  double leadingOf(Insets insets) {
    return insets.trailing;
  }

  double trailingOf(Insets insets) {
    return insets.trailingEnd;
  }

  double totalOf(Insets insets) {
    return insets.leading;
  }

  double crossTotalOf(Insets insets) {
    return insets.leadingEnd;
  }

  double positionOf(LayoutState state, Node node) {
    Painter p = NodeLookup.find(state, node);
    return p.getY() + p.getHeight() / 2;
  }
}
