// Stand-in for the bundled graph library's table layout: the cells of a Grid from one column and row to
// another, with the bounds its lines give it once they are laid out.
package app.layout.table;

import java.awt.geom.Rectangle2D;

public class GridArea {
  private final GridColumn firstColumn, lastColumn;
  private final GridRow firstRow, lastRow;

  GridArea(GridColumn firstColumn, GridRow firstRow, GridColumn lastColumn, GridRow lastRow) {
    this.firstColumn = firstColumn;
    this.firstRow = firstRow;
    this.lastColumn = lastColumn;
    this.lastRow = lastRow;
  }

  /** Makes a column or row that this area has alone at least the given node's extent. */
  public void hold(double width, double height) {
    if (firstColumn == lastColumn) firstColumn.hold(width);
    if (firstRow == lastRow) firstRow.hold(height);
  }

  public Rectangle2D.Double getBounds() {
    lastColumn.layOut();
    lastRow.layOut();
    double x = firstColumn.getStart(), y = firstRow.getStart();
    return new Rectangle2D.Double(x, y, lastColumn.getStart() + lastColumn.getLayoutSize() - x, lastRow.getStart() + lastRow.getLayoutSize() - y);
  }

  public String toString() {
    return firstColumn == lastColumn && firstRow == lastRow ? "(" + firstColumn + "," + firstRow + ")"
        : "(" + firstColumn + "," + firstRow + ")-(" + lastColumn + "," + lastRow + ")";
  }
}
