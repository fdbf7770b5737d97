package layout.segments;

import app.reflect.Edge;
import diagram.base.EdgeBucket;
import diagram.base.EdgeIterator;
import graph.base.DataProvider;
import diagram.base.ObjectList;
import graph.base.Node;
import diagram.geom.Point;
import diagram.layout.LayoutGraph;

/**
 * Iterator providing a &quot;sequence&quot; of <code>EdgeBucket</code>s from
 * the four sides of one node. The sequence starts with the bucket holding the
 * most edges, continues with the two remaining buckets in descending order of
 * their sizes and ends with the bucket holding the fewest edges.
 */
class SideSelector {
  /**
   * Four buckets indexed by side: 0 and 1 take edges whose first segment is vertical, 2 and 3
   * those whose first segment is horizontal.
   */
  private EdgeBucket[] buckets;
  /** Contain the order in which the buckets should be iterated. */
  private int[] sequence;
  /** The index of the current bucket. */
  private int currIndex;
  /** The node owning the stored edges. */
  private Node node;
  /** Layout graph of the node. */
  private LayoutGraph graph;
  /** Associated router instance. */
  private final Router router;

  /**
   * Constructor: assigns the edges of the given node to sides and initializes
   * the iteration sequence. If edge markers are given, edges flagged at the
   * router are skipped and sides without any marked edge are left empty.
   * 
   * @param router associated Router instance
   * @param n given node to inspect for edges
   * @param markers edge markers selecting the sides to keep, or null
   */
  public SideSelector(Router router, Node n, DataProvider markers) {
    this.router = router;
    buckets = new EdgeBucket[4];
    sequence = new int[4];
    // hasNext() advances before it tests, so the first call makes the largest bucket current.
    currIndex = -1;
    for (int i = 0; i < buckets.length; i++) {
      buckets[i] = new EdgeBucket();
    }
    node = n;
    graph = (LayoutGraph) node.getGraph();
    if (markers != null) {
      assignEdges(markers);
    } else {
      assignAllEdges();
    }
    // Must run after the edges are assigned, because it orders the buckets by size; buckets
    // cleared for lack of a marked edge count as size 0.
    computeSequence();
  }

  /**
   * Go through the egdes of the vertex and assign them to the buckets. For each
   * edge, compute the neighbouring bend and get the coordinates which are
   * compared with the node's bounds to assign the edge to one of the four
   * sides.
   * 
   * @param markers markers assigning a flag to each edge; buckets without a flagged edge are cleared
   */
  private void assignEdges(DataProvider markers) {
    // Indexed like buckets, so flag[s] belongs to bucket s.
    boolean[] flag = new boolean[4]; // indexes have meaning
    EdgeIterator inc = node.incidentEdges();
    while (inc.hasNext()) {
      Edge edge = inc.next();
      // Skipped edges reach no bucket and cannot mark a side.
      if (Router.skippedEdges(router).getBool(edge)) {
        // omit the edge because it is flagged at the router
        inc.advance();
        continue;
      }
      // For a self-loop the node is also the start, so the head end of the chain is used.
      boolean headEnd = (node == edge.getStart());
      // compute direction of adjacent bend point
      ObjectList chain = graph.edgeChain(edge);
      Point p0, p1; // end point at the node and its neighbouring point
      // The chain must hold at least two points: the end point at the node and its neighbour.
      int size = chain.size();
      if (headEnd) {
        p0 = (Point) chain.elementAt(0);
        p1 = (Point) chain.elementAt(1);
      } else {
        // At the target end the last point touches the node, and the one before it is the
        // neighbour.
        p0 = (Point) chain.elementAt(size - 1);
        p1 = (Point) chain.elementAt(size - 2);
      }
      // compute side assignement
      int s = sideOf(p0, p1);
      // Edges whose first segment is neither vertical nor horizontal go into no bucket.
      if (s != -9) {
        buckets[s].add(edge);
        // One marked edge keeps the whole side, including its unmarked edges.
        if (markers.getBool(edge))
          flag[s] = true; // remember sides holding marked edges
      }
      inc.advance();
    }
    // empty the buckets without any marked edge
    for (int i = 0; i < flag.length; i++) {
      if (!flag[i])
        buckets[i].clear();
    }
  }

  /** Like assignEdges(DataProvider) but without any edge markers. */
  private void assignAllEdges() {
    EdgeIterator e = node.incidentEdges();
    while (e.hasNext()) {
      Edge edge = e.next();
      boolean headEnd = (node == edge.getStart());
      // compute direction of adjacent bend point
      ObjectList chain = graph.edgeChain(edge);
      Point p0, p1; // end point at the node and its neighbouring point
      int size = chain.size();
      if (headEnd) {
        p0 = (Point) chain.elementAt(0);
        p1 = (Point) chain.elementAt(1);
      } else {
        p0 = (Point) chain.elementAt(size - 1);
        p1 = (Point) chain.elementAt(size - 2);
      }
      // compute side assignement
      int s = sideOf(p0, p1);
      if (s != -9) {
        buckets[s].add(edge);
      }
      e.advance();
    }
  }

  /**
   * Compute the bucket index for a pair of neighbouring coordinates, or -9 if
   * they are neither in the same column nor in the same row.
   */
  private int sideOf(Point p0, Point p1) {
    int s = -9; // not assigned
    // The column test runs first, so a segment shorter than 0.01 on both axes lands in bucket 0 or
    // 1.
    if (Math.abs(p0.x - p1.x) < 0.01) {
      // in same column
      double middle = graph.getY(node) + graph.getHeight(node) / 2.0;
      s = (p1.y <= middle) ? 0 : 1;
    } else if (Math.abs(p0.y - p1.y) < 0.01) {
      // in same row
      double middle = graph.getX(node) + graph.getWidth(node) / 2.0;
      s = (p1.x <= middle) ? 2 : 3;
    }
    return s;
  }

  /** Compute an iteration sequence of all four buckets. */
  private void computeSequence() {
    // estimate side of node with maximum number of incident edges
    int maxIndex = -1, maxNum = Integer.MIN_VALUE;
    int minIndex = -1, minNum = Integer.MAX_VALUE;
    for (int i = 0; i < buckets.length; i++) {
      // Ties resolve max to the lowest index and min to the highest, so the two indexes always
      // differ; four empty buckets give the sequence (0, 1, 2, 3).
      if (buckets[i].size() > maxNum) {
        maxIndex = i;
        maxNum = buckets[i].size();
      }
      if (buckets[i].size() <= minNum) {
        minIndex = i;
        minNum = buckets[i].size();
      }
    }
    sequence[0] = maxIndex;
    sequence[3] = minIndex;
    // estimate order of the other two buckets
    int[] intermediate = new int[2];
    // After the loop, intermediate[0] holds the higher of the two remaining indexes and
    // intermediate[1] the lower.
    intermediate[0] = intermediate[1] = 0;
    for (int i = 0; i < 4; i++) {
      if (i != minIndex && i != maxIndex) {
        intermediate[1] = intermediate[0];
        intermediate[0] = i;
      }
    }
    int num0 = buckets[intermediate[0]].size();
    int num1 = buckets[intermediate[1]].size();
    // On equal sizes the lower index comes first.
    if (num0 > num1) {
      sequence[1] = intermediate[0];
      sequence[2] = intermediate[1];
    } else {
      sequence[1] = intermediate[1];
      sequence[2] = intermediate[0];
    }
  } // computeSequence()

  /** Reset the iterator to the maximum bucket. */
  public void reset() {
    currIndex = -1;
  }

  /** Move to the next bucket and return true if it is one of the four sides. */
  public boolean hasNext() {
    // Each call moves the iterator. After it returns false, currIndex is 4 and currentNode() would
    // index past the sequence.
    currIndex++;
    return (currIndex >= 0 && currIndex < 4);
  }

  /** Return the edges of the current side. */
  public EdgeBucket currentNode() {
    return buckets[sequence[currIndex]];
  }

  /** Return the side index of the current bucket. */
  public int currentIndex() {
    return sequence[currIndex];
  }

  /** Return the bucket for the given side flag, or null for an unknown flag. */
  public EdgeBucket nodeForSide(byte side) {
    EdgeBucket result;
    switch (side) {
      // Side flags 1, 2, 4 and 8 map to buckets 0, 1, 3 and 2; 4 and 8 are not in bucket order.
      case 1:
        result = buckets[0];
        break;
      case 2:
        result = buckets[1];
        break;
      case 4:
        result = buckets[3];
        break;
      case 8:
        result = buckets[2];
        break;
      default:
        result = null;
    }
    return result;
  }

  /**
   * Return a string representing the vertex, the iteration sequence, and the current index.
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("[n: ").append(node);
    s.append("; sequence = (");
    for (int i = 0; i < 3; i++) {
      s.append(sequence[i]).append(", ");
    }
    s.append(sequence[3]).append(")");
    s.append("; currIndex = ").append(currIndex).append("]");
    return s.toString();
  }

} // end of class SideSelector
