// Stand-in for the bundled graph library's core: a cursor over a snapshot of nodes.
package graph.base;

import java.util.ArrayList;
import java.util.List;

public class NodeCursor {
  private final List<Node> items;
  private int pos;

  NodeCursor(List<Node> items) {
    this.items = new ArrayList<>(items);
  }

  public boolean ok() {
    return pos < items.size();
  }

  public void next() {
    pos++;
  }

  public Node node() {
    return items.get(pos);
  }
}
