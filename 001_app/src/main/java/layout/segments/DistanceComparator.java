package layout.segments;

import app.reflect.Edge;
import graph.base.DataProvider;
import graph.base.Node;
import diagram.geom.Point;
import java.util.Comparator;

/**
 * Comparator for ordering a given set of edges joining a fixed anchor and other
 * vertices with Placement instances. The ordering is based on the distance
 * between the placement of the other end of an edge and an origin point,
 * measured along a single axis.
 */
class DistanceComparator implements Comparator {
  /** Origin of the distance measurements. */
  private Point origin;

  /** Anchor point of the current edge chain. */
  private Node anchor;

  /** Placements of the observed vertices. */
  private DataProvider placements;

  /** Constructor: create a new Comparator for ordering edges.
     @param origin starting point of the distance operation
     @param placements Placements of the vertices
   */
  public DistanceComparator(Point origin, DataProvider placements) {
    this.origin = origin;
    this.placements = placements;
  }

  /** Changes the origin for distance measurements. */
  public void setOrigin(Point p) {
    origin = p;
  }

  /** Changes the anchor vertex. */
  public void setAnchor(Node n) {
    anchor = n;
  }

  /** Changes the Placements of the vertices. */
  public void setDistances(DataProvider placements) {
    this.placements = placements;
  }

  /**
   * Compares edges e1 and e2 using the distance between the origin and the
   * placement of the end opposite to the anchor. Placements with a fixed x
   * coordinate are measured horizontally, all others vertically. Edges
   * without placement come first.
   *
   * @return -1, if e1 is shorter than e2, 0 if both are of equal length, 1 if e2 is shorter than e1.
   */
  public int compare(Object o1, Object o2) {
    // The constructor leaves anchor null, so setAnchor must be called before comparing.
    double l1, l2;
    Edge e1 = (Edge) o1;
    Edge e2 = (Edge) o2;
    // Placements are looked up by the vertex at the far end of each edge, not by the edge.
    Placement p1 = (Placement) placements.get(e1.otherEnd(anchor));
    Placement p2 = (Placement) placements.get(e2.otherEnd(anchor));
    // Unplaced ends sort first and compare equal among themselves.
    if (p1 == null && p2 == null)
      return 0; // classes are equal
    else if (p1 == null)
      return -1;
    else if (p2 == null)
      return 1;

    // Each placement picks its own axis. With origin (0,0), a fixed-x placement at x=5 gives 5 and
    // another at y=-3 gives 3, so e2 sorts first.
    if (p1.isFixedX()) {
      l1 = Math.abs(p1.getX() - origin.x);
    } else {
      l1 = Math.abs(p1.getY() - origin.y);
    }

    if (p2.isFixedX()) {
      l2 = Math.abs(p2.getX() - origin.x);
    } else {
      l2 = Math.abs(p2.getY() - origin.y);
    }

    // A NaN distance makes both tests fail and yields 0.
    if (l1 < l2)
      return -1;
    else if (l1 > l2)
      return 1;
    else
      return 0;
  }

} // end of class DistanceComparator
