// Stand-in for the bundled graph library's core: orders nodes by ascending size, the given sizes or
// else their child counts.
package graph.analysis;

import graph.base.Node;
import graph.base.NodeMap;

import java.util.Comparator;

class SizeComparator implements Comparator<Node> {
  private final NodeMap sizes;

  SizeComparator(NodeMap sizes) {
    this.sizes = sizes;
  }

  public int compare(Node a, Node b) {
    return sizes == null ? Integer.compare(a.outDegree(), b.outDegree()) : Integer.compare(sizes.getInt(a), sizes.getInt(b));
  }
}
