// Stand-in for the bundled graph library's core geometry: a point.
package diagram.geom;

public class Point {
  public final double x, y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
