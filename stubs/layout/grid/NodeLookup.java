// Stand-in for the bundled graph library's core: a node's painter in a layout state.
package layout.grid;

import app.view.LayoutState;
import app.view.Painter;
import graph.base.Node;

final class NodeLookup {
  private NodeLookup() {
  }

  static Painter find(LayoutState state, Node node) {
    return state.painterOf(node);
  }
}
