// Stand-in for the bundled graph library's core: the original nodes on the path from a lower copy node
// up to an upper one of a GraphCopier's tree.
package graph.analysis;

import graph.base.Node;
import graph.base.NodeList;

class CopyChain {
  final NodeList originals = new NodeList();

  CopyChain(GraphCopier copier, Node upperCopy, Node lowerCopy) {
    for (Node n = lowerCopy; n != null; n = n == upperCopy ? null : copier.parentOf(n)) {
      Node original = copier.originalNode(n);
      if (original != null) originals.add(original);
    }
  }
}
