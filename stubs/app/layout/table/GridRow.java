// Stand-in for the bundled graph library's table layout: a row of a Grid.
package app.layout.table;

public class GridRow extends GridLine {
  GridRow(int index, GridRow previous) {
    super(index, previous);
  }

  public String toString() {
    return "r" + index;
  }
}
