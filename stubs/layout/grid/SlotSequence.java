// Stand-in for the bundled graph library's table layout: a grid's columns or rows as a sequence of
// slots; a slot's extent is the least length it needs, its size and offset the insets at its two sides.
package layout.grid;

import app.layout.table.GridLine;

abstract class SlotSequence {
  abstract Object at(int index);

  abstract int count();

  void markPlaced(Object slot, boolean placed) {
    ((GridLine) slot).setPlaced(placed);
  }

  double getExtent(Object slot) {
    return ((GridLine) slot).getEnd();
  }

  void setExtent(Object slot, double extent) {
    ((GridLine) slot).setEnd(extent);
  }

  double getSize(Object slot) {
    return ((GridLine) slot).getLead();
  }

  void setSize(Object slot, double size) {
    ((GridLine) slot).setLead(size);
  }

  double getOffset(Object slot) {
    return ((GridLine) slot).getTrail();
  }

  void setOffset(Object slot, double offset) {
    ((GridLine) slot).setTrail(offset);
  }
}
