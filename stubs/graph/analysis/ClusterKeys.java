// Stand-in for the bundled graph library's core: data provider keys of the clustering.
package graph.analysis;

public final class ClusterKeys {
  /** The type hint of each node, read under linkage 2. */
  public static final Object HINT_KEY = "ClusterKeys.HINT_KEY";
  /** True for the nodes that must stay in their cluster. */
  public static final Object PINNED_KEY = "ClusterKeys.PINNED_KEY";

  private ClusterKeys() {
  }
}
