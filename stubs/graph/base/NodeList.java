// Stand-in for the bundled graph library's core: a list of nodes.
package graph.base;

import java.util.ArrayList;

public class NodeList extends ArrayList<Node> {
  public NodeList() {
  }

  public NodeList(Node node) {
    add(node);
  }

  public NodeList(NodeCursor nodes) {
    this(nodes, null);
  }

  /** The nodes of the cursor that the predicate selects (all of them for a null predicate). */
  public NodeList(NodeCursor nodes, DataProvider predicate) {
    for (; nodes.ok(); nodes.next()) {
      if (predicate == null || predicate.getBool(nodes.node())) add(nodes.node());
    }
  }

  public NodeCursor nodes() {
    return new NodeCursor(this);
  }

  public Node firstNode() {
    return get(0);
  }

  public Node lastNode() {
    return get(size() - 1);
  }

  public Node popNode() {
    return remove(0);
  }

  public Node[] toNodeArray() {
    return toArray(new Node[0]);
  }
}
