// Stand-in for the bundled graph library's core: free-standing node maps.
package graph.util;

import graph.base.ItemMap;
import graph.base.Node;
import graph.base.NodeMap;

public final class MapFactory {
  private MapFactory() {
  }

  public static NodeMap create() {
    return new ItemMap();
  }

  /** A node map whose int values live in the given array, at each node's index. */
  public static NodeMap createIndexNodeMap(int[] values) {
    return new ItemMap() {
      public int getInt(Object node) {
        return values[((Node) node).index()];
      }

      public void setInt(Object node, int value) {
        values[((Node) node).index()] = value;
      }
    };
  }
}
