// Stand-in for the bundled graph library's core: where a node is placed and whether its x is fixed.
package layout.segments;

public class Placement {
  private final double x, y;
  private final boolean fixedX;

  public Placement(double x, double y, boolean fixedX) {
    this.x = x;
    this.y = y;
    this.fixedX = fixedX;
  }

  public boolean isFixedX() {
    return fixedX;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
