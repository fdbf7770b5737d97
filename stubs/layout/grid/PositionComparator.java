// Stand-in for the bundled graph library's table layout: table groups by their node's top (groups in
// bands of rows) or left side (flipped).
package layout.grid;

import app.view.LayoutState;
import app.view.Painter;

import java.util.Comparator;

class PositionComparator implements Comparator<Object> {
  private final boolean byTop;
  private final LayoutContext context;
  private final LayoutState state;

  PositionComparator(boolean byTop, LayoutContext context, LayoutState state) {
    this.byTop = byTop;
    this.context = context;
    this.state = state;
  }

  public int compare(Object a, Object b) {
    return Double.compare(position(a), position(b));
  }

  private double position(Object group) {
    Painter p = NodeLookup.find(state, context.nodeOf((GroupItem) group));
    return byTop ? p.getY() : p.getX();
  }
}
