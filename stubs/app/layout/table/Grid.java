// Stand-in for the bundled graph library's table layout: a grid of columns and rows; MARKERS and EDGES are
// the layout state keys under which a layouter publishes the grid's lines and each node's area.
// lastColumn() and lastRow() add a line after the last one: GridLayouter asks for one as the separator
// before its root nodes and one for them, and leaves both out of its trailing sums.
package app.layout.table;

import app.reflect.CellList;

import java.util.ArrayList;
import java.util.List;

public class Grid {
  public static final Object MARKERS = "Grid.MARKERS";
  public static final Object EDGES = "Grid.EDGES";

  private final List<GridColumn> columns = new ArrayList<>();
  private final List<GridRow> rows = new ArrayList<>();

  public Grid(int columnCount, int rowCount) {
    for (int i = 0; i < columnCount; i++) lastColumn();
    for (int i = 0; i < rowCount; i++) lastRow();
  }

  public GridColumn column(int index) {
    return columns.get(index);
  }

  public GridRow row(int index) {
    return rows.get(index);
  }

  /** A new column after the last one. */
  public GridColumn lastColumn() {
    GridColumn column = new GridColumn(columns.size(), columns.isEmpty() ? null : columns.get(columns.size() - 1));
    columns.add(column);
    return column;
  }

  /** A new row after the last one. */
  public GridRow lastRow() {
    GridRow row = new GridRow(rows.size(), rows.isEmpty() ? null : rows.get(rows.size() - 1));
    rows.add(row);
    return row;
  }

  /** A copy of the columns, in order. */
  public CellList columns() {
    return new CellList(columns);
  }

  /** A copy of the rows, in order. */
  public CellList rows() {
    return new CellList(rows);
  }

  public GridArea area(GridColumn column, GridRow row) {
    return new GridArea(column, row, column, row);
  }

  /** The area from column c0 and row r0 to column c1 and row r1. */
  public GridArea span(int c0, int r0, int c1, int r1) {
    return new GridArea(column(c0), row(r0), column(c1), row(r1));
  }
}
