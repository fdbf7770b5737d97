// Stand-in for the bundled graph library's core: a graph whose nodes may be group nodes holding others.
package app.view.graph;

import app.reflect.NodeIterator;
import app.view.LayoutState;
import graph.base.Graph;
import graph.base.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NodeGraph extends Graph {
  private final Map<Node, Node> parents = new HashMap<>();
  private final Set<Node> groups = new HashSet<>();

  public static NodeGraph of(LayoutState state) {
    return state.getGraph();
  }

  /** A new node inside parent (null: at the top level), a group node if group is true. */
  public Node createNode(Node parent, boolean group) {
    Node node = createNode();
    if (parent != null) parents.put(node, parent);
    if (group) groups.add(node);
    return node;
  }

  public boolean isGroupNode(Node node) {
    return groups.contains(node);
  }

  /** The nodes directly inside group (null: the top-level nodes), in creation order. */
  public NodeIterator childrenOf(Node group) {
    List<Node> children = new ArrayList<>();
    for (Node n : getNodeArray()) if (parents.get(n) == group) children.add(n);
    return new NodeIterator(children);
  }
}
