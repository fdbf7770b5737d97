// Stand-in for the bundled graph library's core geometry: a rectangle.
package diagram.geom;

public class Rect {
  private final double x, y, width, height;

  public Rect(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public Point getLocation() {
    return new Point(x, y);
  }
}
