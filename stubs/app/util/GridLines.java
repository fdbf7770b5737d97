// Stand-in for the bundled graph library's core: a grid's lines as a data provider (the graph-wide
// value, whatever the key).
package app.util;

import app.layout.table.Grid;
import graph.base.DataProvider;

public final class GridLines implements DataProvider {
  private final Grid grid;

  private GridLines(Grid grid) {
    this.grid = grid;
  }

  public static GridLines of(Grid grid) {
    return new GridLines(grid);
  }

  public Object get(Object key) {
    return grid;
  }

  public int getInt(Object key) {
    throw new UnsupportedOperationException("a grid has no int value");
  }

  public double getDouble(Object key) {
    throw new UnsupportedOperationException("a grid has no double value");
  }

  public boolean getBool(Object key) {
    throw new UnsupportedOperationException("a grid has no boolean value");
  }
}
