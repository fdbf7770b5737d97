package layout.segments;

import graph.base.DataProvider;
import java.util.Comparator;

/**
 * Comparator for candidates: orders them by their total distances, then
 * prefers the second candidate if only it is a source, and finally orders
 * them by descending weight.
 */
class TotalDistanceComparator implements Comparator {
  /** Calling instance. */
  private final Layout layout;

  /** Distances to the given anchors. */
  private final DataProvider totalDistances;

  /** Derive the total distances from the Layout instance given using the distances.
   * @param layout calling layout instance
   * @param totalDistances Mapping from key to distance as double value
   */
  TotalDistanceComparator(Layout layout, DataProvider totalDistances) {
    this.layout = layout;
    this.totalDistances = totalDistances;
  }

  /**
   * Compares the so far computed total estimation, then the direction
   * indication and the internal gain of each segment to
   * return a suitable order based on these values.
   */
  public int compare(Object o1, Object o2) {
    Candidate candidate1 = (Candidate) o1;
    Candidate candidate2 = (Candidate) o2;

    double d1 = totalDistances.getDouble(candidate1.getKey());
    double d2 = totalDistances.getDouble(candidate2.getKey());

    // Smaller total distance sorts first.
    int estimation = Geometry.compare(d1, d2);
    // on a tie consider the incoming/outgoing aspect
    if (estimation==0) {
      // On equal distance, a candidate that is a source sorts before one that is not.
      if (candidate1.isSource() != candidate2.isSource())
        estimation = candidate2.isSource() ? 1 : -1;
      else
        // use internal order on the same level, if no difference between the edges in this respect 
        estimation = -Geometry.compare(candidate1.getWeight(), candidate2.getWeight());
    }
    return estimation;
  }
}
