package layout.segments;

import app.reflect.Edge;
import diagram.util.Ints;
import java.util.Comparator;

/**
 * Comparator for edges based on the penalty vector. Edges are sorted in
 * descending order of their penalties.
 */
class PenaltyComparator implements Comparator {
  private final Guard guard;

  private final int[] penalty;

  /** Constructs the new Comparator instance. */
  PenaltyComparator(Guard guard, int[] penalty) {
    this.guard = guard;
    // The array is kept by reference, so later writes to it change the ordering.
    this.penalty = penalty;
  }

  /** Comparison based on the penalty vector indexed by the edge indices. */
  public int compare(Object o1, Object o2) {
    Edge e1 = (Edge) o1;
    Edge e2 = (Edge) o2;
    // Swapping the operands puts higher penalties first; each edge index must lie inside the
    // array.
    return Ints.compare(penalty[e2.getIndex()], penalty[e1.getIndex()]);
  }
}
