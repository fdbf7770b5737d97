// Stand-in for the bundled graph library's table model: a table group's top-level columns and rows and
// its own insets.
package layout.grid;

import app.geom.Insets;

import java.util.Collection;
import java.util.List;

public class GroupItem {
  private final List<ColumnNode> columns;
  private final List<RowNode> rows;
  private final Insets insets;

  public GroupItem(List<ColumnNode> columns, List<RowNode> rows, Insets insets) {
    this.columns = columns;
    this.rows = rows;
    this.insets = insets;
  }

  public Collection<ColumnNode> getColumns() {
    return columns;
  }

  public Collection<RowNode> getRows() {
    return rows;
  }

  public Insets getInsets() {
    return insets;
  }
}
