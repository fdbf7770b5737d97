package layout.segments;

import app.reflect.Edge;

/**
 * Record pairing an edge with the coordinate of a rectangle's side, the side
 * index and the information which end of the edge is meant.
 */
class SideEntry {
  /** The edge. */
  public Edge edge;

  /** The coordinate of the rectangle's side. */
  public double coord;

  /** The side index to which the edge is selected. */
  public byte side;

  /** True if the source end of the edge is meant, false for its target end. */
  public boolean sourceEnd;

  /** Construct the new entry.
   * 
   * @param e edge used refer to the original edge
   * @param c coordinate of the side
   * @param s side index
   * @param sourceEnd true for the source end of the edge
   */
  SideEntry(Edge e, double c, byte s, boolean sourceEnd) {
    // Values are stored as given, with no checks on a null edge or on the range of the side.
    this.edge = e;
    this.coord = c;
    this.side = s;
    this.sourceEnd = sourceEnd;
  }

  /** Description of the entry as <code>[edge; coordinate; side; orientation]</code>. */
  public String toString() {
    // Format: edge, coordinate, side index and end flag.
    return ("[e=" + edge + "; coord=" + coord + "; side=" + side + "; sourceEnd=" + sourceEnd + "]");
  }
} // class SideEntry
