// Stand-in for the bundled graph library's table layout: a column or row of a Grid. start and size are
// where the layouter put it (a line never given a start follows the one before it); end is the extent it
// needs at least (a fixed line keeps it); lead and trail are the insets its items need at its two sides.
// Once the layout is done, the lines are laid out one after another by their sizes.
package app.layout.table;

public abstract class GridLine {
  final int index;
  private final GridLine previous;
  private double start, size, end, lead, trail;
  private boolean positioned, fixed, placed;

  GridLine(int index, GridLine previous) {
    this.index = index;
    this.previous = previous;
  }

  public double getStart() {
    return positioned || previous == null ? start : previous.getStart() + previous.getLayoutSize();
  }

  public void setStart(double start) {
    this.start = start;
    positioned = true;
  }

  /** Lays this line and those before it out one after another by their layout sizes; the first keeps its start. */
  void layOut() {
    if (previous != null) {
      previous.layOut();
      setStart(previous.getStart() + previous.getLayoutSize());
    }
  }

  /** Makes a line that is not fixed at least the extent of an item that it holds alone. */
  void hold(double extent) {
    if (!fixed) end = Math.max(end, extent);
  }

  public double getSize() {
    return size;
  }

  public void setSize(double size) {
    this.size = size;
  }

  public double getEnd() {
    return end;
  }

  public void setEnd(double end) {
    this.end = end;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }

  /** The extent the line asks for. */
  public double getPreferred() {
    return end;
  }

  /** The line's final extent: a fixed line keeps its end, others take their size and at least their end. */
  public double getLayoutSize() {
    return fixed ? end : Math.max(size, end);
  }

  public double getLead() {
    return lead;
  }

  public void setLead(double lead) {
    this.lead = lead;
  }

  public double getTrail() {
    return trail;
  }

  public void setTrail(double trail) {
    this.trail = trail;
  }

  public boolean isPlaced() {
    return placed;
  }

  public void setPlaced(boolean placed) {
    this.placed = placed;
  }
}
