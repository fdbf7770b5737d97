// Stand-in for the bundled graph library's table model: a column or row of a table group, with its size,
// its insets (offsets), an optional spacer around it, and nested columns or rows.
package layout.grid;

import app.geom.Insets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class TableNode {
  private final List<TableNode> children = new ArrayList<>();
  private final Insets offsets;
  private final Insets spacer;
  private double size;

  TableNode(double size, Insets offsets, Insets spacer) {
    this.size = size;
    this.offsets = offsets;
    this.spacer = spacer;
  }

  void add(TableNode child) {
    children.add(child);
  }

  public int childCount() {
    return children.size();
  }

  public Collection children() {
    return children;
  }

  public double getSize() {
    return size;
  }

  public void setSize(double size) {
    this.size = size;
  }

  public Insets getOffsets() {
    return offsets;
  }

  /** Space kept around the node inside its slot, or null. */
  Insets getSpacer() {
    return spacer;
  }
}
