// Stand-in for the bundled graph library's core: a key in a hierarchy of groups.
package graph.analysis;

public class GroupKey {
  private final GroupKey parent;
  final boolean folder;

  public GroupKey(GroupKey parent, boolean folder) {
    this.parent = parent;
    this.folder = folder;
  }

  public GroupKey getParent() {
    return parent;
  }
}
