// Stand-in for the bundled graph library's table model: a column of a table group.
package layout.grid;

import app.geom.Insets;

public class ColumnNode extends TableNode {
  public ColumnNode(double width, Insets offsets, Insets spacer, ColumnNode... children) {
    super(width, offsets, spacer);
    for (ColumnNode child : children) add(child);
  }
}
