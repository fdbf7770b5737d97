// Stand-in for the bundled graph library's core geometry: comparison and segment intersection.
package layout.segments;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

final class Geometry {
  private Geometry() {
  }

  static int compare(double a, double b) {
    return Double.compare(a, b);
  }

  /** The crossing point of the lines through a and b, or null if parallel or, when withinSegments, off a segment. */
  static Point2D intersection(Line2D a, Line2D b, boolean withinSegments) {
    double dxa = a.getX2() - a.getX1(), dya = a.getY2() - a.getY1();
    double dxb = b.getX2() - b.getX1(), dyb = b.getY2() - b.getY1();
    double det = dxa * dyb - dya * dxb;
    if (det == 0) return null;
    double s = ((b.getX1() - a.getX1()) * dyb - (b.getY1() - a.getY1()) * dxb) / det;
    double t = ((b.getX1() - a.getX1()) * dya - (b.getY1() - a.getY1()) * dxa) / det;
    if (withinSegments && (s < 0 || s > 1 || t < 0 || t > 1)) return null;
    return new Point2D.Double(a.getX1() + s * dxa, a.getY1() + s * dya);
  }
}
