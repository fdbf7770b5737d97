package graph.analysis;

import graph.base.DataProvider;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeList;
import graph.base.NodeMap;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds a tree shaped copy of a graph from the group keys of its nodes.
 *
 */
class GraphCopier {
  /**
   * The copied graph.
   */
  final Graph copy;
  /**
   * The root of the copied graph.
   */
  private Node root;
  /**
   * The source graph.
   */
  private final Graph sourceGraph;
  /**
   * Map for node-copy mapping.
   */
  private final NodeMap nodeToCopy,
  /**
   * Map for copy-node mapping.
   */
      copyToNode,
  /**
   * Map for node-key mapping.
   */
      nodeToKey,
  /**
   * Map for copy-key mapping.
   */
      copyToKey,
  /**
   * Map for copy-level mapping.
   */
      copyToLevel;
  /**
   * Map for key-copy mapping.
   */
  private final HashMap keyToCopy;
  /**
   * Map for key-node mapping.
   */
  private final HashMap keyToNode;

  /**
   * Constructs a copier for the given graph and keys.
   *
   * @param keys the keys of the nodes of the given graph.
   */
  GraphCopier(Graph g, DataProvider keys) {
    // All maps are created before build runs, because build fills every one of them.
    sourceGraph = g;
    copy = new Graph();
    nodeToCopy = this.sourceGraph.createNodeMap();
    nodeToKey = this.sourceGraph.createNodeMap();
    keyToNode = new HashMap();
    copyToNode = this.copy.createNodeMap();
    copyToLevel = this.copy.createNodeMap();
    copyToKey = this.copy.createNodeMap();
    keyToCopy = new HashMap();
    build(g, keys);
  }

  /**
   * Copies the given graph, recreating it using the given keys.
   *
   * @param g the graph to copy.
   * @param keys the keys of the nodes of the given graph.
   */
  private void build(Graph g, DataProvider keys) {
    // An artificial root is created first, so that every top-level key can hang below it.
    root = copy.createNode();
    // The first pass creates one copy per source node. If two nodes share a key, keyToNode and
    // keyToCopy keep only the later node.
    for (NodeCursor nc = g.nodes(); nc.ok();
         nc.next()) {
      Node node = nc.node();
      GroupKey key = (GroupKey) keys.get(node);
      nodeToKey.set(node, key);
      keyToNode.put(key, node);
      Node nodeCopy = copy.createNode();
      nodeToCopy.set(node, nodeCopy);
      copyToNode.set(nodeCopy, node);
      keyToCopy.put(key, nodeCopy);
      copyToKey.set(nodeCopy, key);
    }
    // linkedKeys holds every key whose copy is already linked into the tree, parent keys included.
    // Every node without a key is attached to the root.
    HashSet linkedKeys = new HashSet();
    for (NodeCursor nc2 = g.nodes(); nc2.ok();
         nc2.next()) {
      Node node = nc2.node();
      GroupKey key = (GroupKey) keys.get(node);

      if (key == null || linkedKeys.add(key)) {
        Node copyChild = (Node) nodeToCopy.get(node);
        //nodes without key are attached directly to the root
        if (key == null) {
          copy.createEdge(root, copyChild);
        } else {
          GroupKey keyParent = key.getParent();
          if (keyParent == null) {
            copy.createEdge(root, copyChild);
          } else {
            // The walk goes up the key's ancestors. It links to an ancestor that is already in the
            // tree and stops there. Otherwise it links the current child under the ancestor's copy
            // and moves up. The top ancestor is hung below the root.
            for (; keyParent != null; keyParent = keyParent.getParent()) {
              if (!linkedKeys.add(keyParent)) {
                Node copyParent = (Node) keyToCopy.get(keyParent);
                copy.createEdge(copyParent, copyChild);
                //stop here since the parent chain has already been created
                break;
              } else {
                Node copyParent = (Node) keyToCopy.get(keyParent);
                // An ancestor key that no source node carries gets a copy node of its own. That
                // node has no original node.
                if (copyParent == null) {
                  copyParent = copy.createNode();
                  keyToCopy.put(keyParent, copyParent);
                  copyToKey.set(copyParent, keyParent);
                }
                copy.createEdge(copyParent, copyChild);
                copyChild = copyParent;
                if (keyParent.getParent() == null) {
                  copy.createEdge(root, copyChild);
                  break;
                }
              }
            }
          }
        }
      }
    }
    //a root with a single child is replaced by that child
    if (root.outDegree() == 1) {
      Node oldRoot = root;
      root = root.firstOutEdge().target();
      copy.removeNode(oldRoot);
    }
    // Levels are measured from the root with edge directions ignored, so the root gets 0. Copies
    // that never got linked into the tree keep -1.
    DirectedTraversal.traverseMarked(copy, new NodeList(root), copyToLevel);
  }

  /**
   * Obtains the original node for the given copy node.
   *
   * @param copiedNode the copy to look up the original for.
   *
   * @return the looked up node or null.
   */
  Node originalNode(Node copiedNode) {
    return (Node) copyToNode.get(copiedNode);
  }

  /**
   * Obtains the copy for the given original node.
   *
   * @param originalNode the original to look up the copy for.
   *
   * @return the looked up node.
   */
  Node copyOf(Node originalNode) {
    Node copy = (Node) nodeToCopy.get(originalNode);
    // Only nodes of the source graph have copies. Any other node throws.
    if (copy == null) {
      throw new IllegalStateException();
    } else {
      return copy;
    }
  }

  /**
   * Obtains the key for the given copy node.
   *
   * @param copiedNode the copied node to obtain the key for.
   *
   * @return the looked up key, null only for the root.
   */
  GroupKey keyOf(Node copiedNode) {
    GroupKey key = (GroupKey) copyToKey.get(copiedNode);
    //null key is only allowed for the root
    if (copiedNode != root && key == null) {
      throw new IllegalStateException();
    }
    return key;
  }

  /**
   * Obtains the root of the copy.
   */
  Node root() {
    return root;
  }

  /**
   * Obtains the copied graph.
   */
  Graph copyGraph() {
    return copy;
  }

  /**
   * Obtains the level for the given copy.
   *
   * @param copiedNode the node in the copied graph to obtain the level for.
   *
   * @return the looked up level.
   */
  int levelOf(Node copiedNode) {
    return copyToLevel.getInt(copiedNode);
  }

  /**
   * Creates a chain object for the given upper and lower copy nodes.
   *
   * @param upperCopy the upper copy node.
   * @param lowerCopy the lower copy node.
   */
  CopyChain originalOf(Node upperCopy, Node lowerCopy) {

    return new CopyChain(this, upperCopy, lowerCopy);
  }

  /**
   * Obtains the parent of this node. This method returns either null, if the
   * given node has no incoming edge, or the source of its first incoming edge.
   *
   * @param node the node to get the parent of.
   *
   * @return the parent.
   */
  Node parentOf(Node node) {
    // Only the first incoming edge is consulted.
    if (node.inDegree() == 0) {
      return null;
    }
    //has one parent
    else {
      return node.firstInEdge().source();
    }
  }

  /**
   * Obtains the direct children of the given node.
   *
   * @param node the node to get children from.
   */
  NodeList fragmentOf(Node node) {
    return new NodeList(node.successors());
  }

  /**
   * Frees the internally stored maps.
   */
  void releaseMaps() {
    // Only the graph-created node maps are disposed. Lookups through them must not be made after
    // this call.
    sourceGraph.disposeNodeMap(nodeToCopy);
    sourceGraph.disposeNodeMap(nodeToKey);
    copy.disposeNodeMap(copyToNode);
    copy.disposeNodeMap(copyToKey);
    copy.disposeNodeMap(copyToLevel);
  }

}
