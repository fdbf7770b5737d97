// Stand-in for the bundled graph library's core: a node of a dependency graph, known by its id.
package layout.segments;

public class DependencyNode {
  private final int id;

  public DependencyNode(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
