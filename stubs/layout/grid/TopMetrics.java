// Stand-in for the bundled graph library's table layout: RowMetrics of columns, along x.
package layout.grid;

import app.geom.Insets;
import app.view.LayoutState;
import app.view.Painter;
import graph.base.Node;

import java.awt.geom.Rectangle2D;

class TopMetrics extends RowMetrics {
  TopMetrics(Rectangle2D.Double box, SideBounds bounds) {
    super(box, bounds);
  }

  double getStart() {
    return box.x;
  }

  double getEnd() {
    return box.x + box.width;
  }

  double leadingOf(Insets insets) {
    return insets.leading;
  }

  double trailingOf(Insets insets) {
    return insets.leadingEnd;
  }

  double totalOf(Insets insets) {
    return insets.trailing;
  }

  double crossTotalOf(Insets insets) {
    return insets.trailingEnd;
  }

  double positionOf(LayoutState state, Node node) {
    Painter p = NodeLookup.find(state, node);
    return p.getX() + p.getWidth() / 2;
  }
}
