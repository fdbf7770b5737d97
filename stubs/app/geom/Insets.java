// Stand-in for the bundled graph library's core geometry: the four insets of a box (leading = left,
// leadingEnd = right, trailing = top, trailingEnd = bottom).
package app.geom;

public class Insets {
  public double leading, leadingEnd, trailing, trailingEnd;

  public Insets(double top, double left, double bottom, double right) {
    trailing = top;
    leading = left;
    trailingEnd = bottom;
    leadingEnd = right;
  }
}
