// Stand-in for the bundled graph library's table layout: a grid's columns as slots.
package layout.grid;

import app.layout.table.Grid;

class TopAdapter extends SlotSequence {
  private final Grid grid;

  TopAdapter(Grid grid) {
    this.grid = grid;
  }

  Object at(int index) {
    return grid.column(index);
  }

  int count() {
    return grid.columns().size();
  }
}
