// Stand-in for the bundled graph library's core: a node iterator; current() and next() both return the
// current node, advance() moves on.
package app.reflect;

import graph.base.Node;

import java.util.ArrayList;
import java.util.List;

public class NodeIterator {
  private final List<Node> items;
  private int pos;

  public NodeIterator(List<Node> items) {
    this.items = new ArrayList<>(items);
  }

  public boolean hasNext() {
    return pos < items.size();
  }

  public void advance() {
    pos++;
  }

  public Node current() {
    return items.get(pos);
  }

  public Node next() {
    return items.get(pos);
  }
}
