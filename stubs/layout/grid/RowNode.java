// Stand-in for the bundled graph library's table model: a row of a table group.
package layout.grid;

import app.geom.Insets;

public class RowNode extends TableNode {
  public RowNode(double height, Insets offsets, Insets spacer, RowNode... children) {
    super(height, offsets, spacer);
    for (RowNode child : children) add(child);
  }
}
