package layout.segments;

import app.reflect.Edge;
import diagram.base.Position;

/**
 * Port of an edge at a sweep line.
 * The class acts as wrapper of an edge end in order to maintain
 * the owning sweep line, an index, the position of the edge at the
 * sweep line and an associated value.
 */
class SweepSlot {
  /** My owning sweep line. */
  private final SweepLine owner;
  /** My index given by the owner. */
  private final int index;
  /** Position of the edge at the sweep line. */
  private Position point;
  /** Value assigned to this slot. */
  private double value;

  /**
   * Create a sweep slot instance. 
   */
  SweepSlot(Edge edge, SweepLine owner, int index) {
    this.owner = owner;
    this.index = index;
    // The position comes from the owner at creation; the value starts at 0.0.
    this.point = owner.positionOf(edge);    
  }

  /** Detach the sweep slot from the maintaining sweep line. */
  private void unregister() {
    // Removes the position held now, which setPoint may have replaced since creation.
    owner.removePosition(point);
  }
  
  // access methods on the implicit instance
  static double setValue(SweepSlot slot, double value) {
    // Returns the assigned value so the call can be used inside an expression.
    slot.value = value;
    return value;
  }
  
  static double getValue(SweepSlot slot) {
    return slot.value;
  }

  static int getIndex(SweepSlot slot) {
    return slot.index;
  }

  static Position setPoint(SweepSlot slot, Position p) {
    slot.point = p;
    return p;
  }
  
  static SweepLine getOwner(SweepSlot slot) {
    return slot.owner;
  }
  
  static void release(SweepSlot slot) {
    slot.unregister();
  }
  
} // class SweepSlot
