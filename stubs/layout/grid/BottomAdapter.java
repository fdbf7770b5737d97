// Stand-in for the bundled graph library's table layout: a grid's rows as slots.
package layout.grid;

import app.layout.table.Grid;

class BottomAdapter extends SlotSequence {
  private final Grid grid;

  BottomAdapter(Grid grid) {
    this.grid = grid;
  }

  Object at(int index) {
    return grid.row(index);
  }

  int count() {
    return grid.rows().size();
  }
}
