// Stand-in for the bundled graph library's core: a stack for tree walks.
package diagram.util;

import java.util.ArrayDeque;

public class TraversalStack {
  private final ArrayDeque<Object> items;

  public TraversalStack(int capacity) {
    items = new ArrayDeque<>(Math.max(capacity, 1));
  }

  public void push(Object o) {
    items.push(o);
  }

  public Object pop() {
    return items.pop();
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }
}
