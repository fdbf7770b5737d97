// Stand-in for the bundled graph library's core: a crossing of an edge segment; once joined it is the
// single point where it meets another.
package layout.segments;

import diagram.geom.Point;

import java.awt.geom.Line2D;

public class Crossing {
  private Line2D.Double segment;

  public Crossing(double x1, double y1, double x2, double y2) {
    segment = new Line2D.Double(x1, y1, x2, y2);
  }

  public Line2D.Double getPoint() {
    return segment;
  }

  public void setPoint(Point p) {
    segment = new Line2D.Double(p.x, p.y, p.x, p.y);
  }
}
