// Stand-in for the bundled graph library's core: the cluster hierarchy of a graph as a tree. Each label
// of the hierarchy is a tree node below its parent label's node; a base node's leaf is its label's node.
package graph.analysis;

import graph.base.DataProvider;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeList;

import java.util.HashMap;
import java.util.Map;

class ClusterModel {
  private final Graph tree = new Graph();
  private final Map<NodeLabel, Node> nodeOfLabel = new HashMap<>();
  private final Map<Node, NodeLabel> labels = new HashMap<>();
  private final Map<Node, Node> leaves = new HashMap<>(), originals = new HashMap<>();
  private final Map<Node, Object> types = new HashMap<>();
  private final NodeList frozen = new NodeList();
  private final DataProvider hints;
  final byte linkage;

  ClusterModel(UniformClustering algorithm, Graph base, graph.base.NodeMap baseLabels, byte linkage) {
    this.linkage = linkage;
    hints = base.getDataProvider(ClusterKeys.HINT_KEY);
    for (NodeCursor nc = base.nodes(); nc.ok(); nc.next()) {
      NodeLabel label = (NodeLabel) baseLabels.get(nc.node());
      if (label != null) {
        Node leaf = nodeFor(label);
        leaves.put(nc.node(), leaf);
        originals.put(leaf, nc.node());
      }
    }
  }

  private Node nodeFor(NodeLabel label) {
    Node node = nodeOfLabel.get(label);
    if (node == null) {
      node = tree.createNode();
      nodeOfLabel.put(label, node);
      labels.put(node, label);
      if (label.parent != null) tree.createEdge(nodeFor(label.parent), node);
    }
    return node;
  }

  static Graph graphOf(ClusterModel model) {
    return model.tree;
  }

  static Node leafOf(ClusterModel model, Node baseNode) {
    return model.leaves.get(baseNode);
  }

  static Node originalOf(ClusterModel model, Node node) {
    return model.originals.get(node);
  }

  /** The nodes that collapse again when they keep fewer than two children. */
  static NodeList freezedNodes(ClusterModel model) {
    return model.frozen;
  }

  static Node commonAncestor(ClusterModel model, Node a, Node b) {
    NodeList pathOfA = model.getPath(a);
    for (Node n : model.getPath(b)) if (pathOfA.contains(n)) return n;
    return null;
  }

  /** The roots of the hierarchy. */
  NodeCursor sourceNodes() {
    NodeList roots = new NodeList();
    for (NodeCursor nc = tree.nodes(); nc.ok(); nc.next()) if (nc.node().inDegree() == 0) roots.add(nc.node());
    return roots.nodes();
  }

  boolean isClusterNode(Node node) {
    return !originals.containsKey(node);
  }

  Node getParent(Node node) {
    return node == null || node.inDegree() == 0 ? null : node.firstInEdge().source();
  }

  /** The node and its ancestors, up to the root. */
  NodeList getPath(Node node) {
    NodeList path = new NodeList();
    for (Node n = node; n != null; n = getParent(n)) path.add(n);
    return path;
  }

  NodeLabel getLabel(Node node) {
    return labels.get(node);
  }

  void setLabel(Node node, NodeLabel label) {
    labels.put(node, label);
    nodeOfLabel.put(label, node);
  }

  Object getType(Node node) {
    return types.get(node);
  }

  void setType(Node node, Object type) {
    types.put(node, type);
  }

  /** The type hint of a leaf's base node. */
  Object getHintType(Node node) {
    Node original = originals.get(node);
    return hints == null || original == null ? null : hints.get(original);
  }

  /** The number of children. */
  int getSize(Node node) {
    return node == null ? 0 : node.outDegree();
  }

  void dispose() {
    types.clear();
    frozen.clear();
  }
}
