// Stand-in for the bundled graph library's table layout: the cells of a Grid from one column and row to
// another, with the bounds its lines give it.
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

  public Rectangle2D.Double getBounds() {
    double x = firstColumn.getStart(), y = firstRow.getStart();
    return new Rectangle2D.Double(x, y, lastColumn.getStart() + lastColumn.getLayoutSize() - x, lastRow.getStart() + lastRow.getLayoutSize() - y);
  }

  public String toString() {
    return firstColumn == lastColumn && firstRow == lastRow ? "(" + firstColumn + "," + firstRow + ")"
        : "(" + firstColumn + "," + firstRow + ")-(" + lastColumn + "," + lastRow + ")";
  }
}
