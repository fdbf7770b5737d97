// Stand-in for the bundled graph library's table layout: a column of a Grid.
package app.layout.table;

public class GridColumn extends GridLine {
  GridColumn(int index, GridColumn previous) {
    super(index, previous);
  }

  public String toString() {
    return "c" + index;
  }
}
