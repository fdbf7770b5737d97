// Stand-in for the bundled graph library's core: a node's cluster label; its parent is the label of
// the enclosing cluster.
package graph.analysis;

public class NodeLabel {
  NodeLabel parent;
  final boolean temporary;

  public NodeLabel(NodeLabel parent, boolean temporary) {
    this.parent = parent;
    this.temporary = temporary;
  }

  public void setParent(NodeLabel parent) {
    this.parent = parent;
  }

  public NodeLabel getParent() {
    return parent;
  }
}
