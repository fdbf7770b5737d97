package layout.segments;

import diagram.geom.Merger;
import diagram.geom.Point;
import java.awt.geom.Point2D;

/**
 * Merger setting two crossings to the intersection point of their
 * geometries, if there is one.
 */
class IntersectionJoiner implements Merger {
  
  private final Builder builder;
  
  /** Constructor: save builder for algorithmic reference. 
   */
  IntersectionJoiner(Builder builder) {
    this.builder = builder;
  }
  
  /**
   * Set both crossings to their common intersection point, if it exists.
   */
  public void merge(Object o1, Object o2) {
    Crossing c1 = (Crossing) o1;
    Crossing c2 = (Crossing) o2;
    
    Point2D intersection = 
      Geometry.intersection(c1.getPoint(), c2.getPoint(), true);
    // Without an intersection both crossings keep their points.
    if (intersection != null) {
      // Built from the Point2D coordinates because setPoint takes a Point.
      Point joined = new Point(intersection.getX(), intersection.getY());
      c1.setPoint(joined);
      c2.setPoint(joined);
    }
  
  } // merge()
  
} // IntersectionJoiner
