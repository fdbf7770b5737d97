// Stand-in for the bundled graph library's table layout: reads a table's columns or rows along one
// direction: the band the target box gives (start, end), the leaf lines measured into SideBounds, each
// line's insets and spacer, and a node's position. A line has one extent along the band, its size, so
// widthOf and heightOf give the same.
package layout.grid;

import app.geom.Insets;
import app.view.LayoutState;
import graph.base.Node;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

abstract class RowMetrics {
  final Rectangle2D.Double box;
  private final SideBounds bounds;

  RowMetrics(Rectangle2D.Double box, SideBounds bounds) {
    this.box = box;
    this.bounds = bounds;
  }

  abstract double getStart();

  abstract double getEnd();

  /** The inset at the start of the band direction. */
  abstract double leadingOf(Insets insets);

  /** The inset at the end of the band direction. */
  abstract double trailingOf(Insets insets);

  /** The inset before the line across the band (a header). */
  abstract double totalOf(Insets insets);

  /** The inset after the line across the band. */
  abstract double crossTotalOf(Insets insets);

  /** The center of the node's painter along the band. */
  abstract double positionOf(LayoutState state, Node node);

  Collection members() {
    return bounds.members;
  }

  Insets insetsOf(Object line) {
    return ((TableNode) line).getOffsets();
  }

  Insets spacerOf(Object line) {
    return ((TableNode) line).getSpacer();
  }

  double widthOf(Object line) {
    return ((TableNode) line).getSize();
  }

  double heightOf(Object line) {
    return ((TableNode) line).getSize();
  }

  int childCountOf(Object line) {
    return ((TableNode) line).childCount();
  }

  Collection childrenOf(Object line) {
    return ((TableNode) line).children();
  }

  Object pointAt(double along, double across) {
    return new Point2D.Double(along, across);
  }
}
