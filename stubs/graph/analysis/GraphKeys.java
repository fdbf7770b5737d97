// Stand-in for the bundled graph library's core: well-known data provider keys.
package graph.analysis;

public final class GraphKeys {
  /** The group id of each node. */
  public static final Object GROUP_IDS = "GraphKeys.GROUP_IDS";

  private GraphKeys() {
  }
}
