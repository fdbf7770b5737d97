// Stand-in for the bundled graph library's view side: the painter of a table group node: collapsed or
// not, its table, and its margins: from its border to the table's cells, the table's insets and the
// deepest nesting of row headers (left, right) or column headers (top, bottom).
package layout.grid;

import app.geom.Insets;
import app.view.Painter;

import java.util.Collection;
import java.util.function.ToDoubleFunction;

public class GroupNodeInfo extends Painter {
  private final GroupItem table;
  private boolean collapsed;

  public GroupNodeInfo(GroupItem table) {
    this.table = table;
  }

  GroupItem getTable() {
    return table;
  }

  public boolean isCollapsed() {
    return collapsed;
  }

  public void setCollapsed(boolean collapsed) {
    this.collapsed = collapsed;
  }

  public double getLeftMargin() {
    return table.getInsets().leading + headers(table.getRows(), i -> i.leading);
  }

  public double getRightMargin() {
    return table.getInsets().leadingEnd + headers(table.getRows(), i -> i.leadingEnd);
  }

  public double getTopMargin() {
    return table.getInsets().trailing + headers(table.getColumns(), i -> i.trailing);
  }

  public double getBottomMargin() {
    return table.getInsets().trailingEnd + headers(table.getColumns(), i -> i.trailingEnd);
  }

  private static double headers(Collection<?> lines, ToDoubleFunction<Insets> side) {
    double most = 0;
    for (Object line : lines) {
      TableNode node = (TableNode) line;
      most = Math.max(most, side.applyAsDouble(node.getOffsets()) + headers(node.children(), side));
    }
    return most;
  }
}
