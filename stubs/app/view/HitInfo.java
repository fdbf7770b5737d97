// Stand-in for the bundled graph library's view side: what a hit test found.
package app.view;

import graph.base.Node;

class HitInfo {
  private final Node node;

  HitInfo(Node node) {
    this.node = node;
  }

  Node getHitNode() {
    return node;
  }
}
