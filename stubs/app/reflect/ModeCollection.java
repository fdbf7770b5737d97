// Stand-in for the bundled graph library's core: a read-only collection of edit modes.
package app.reflect;

import java.util.AbstractList;
import java.util.List;

public class ModeCollection extends AbstractList<Object> {
  private final List<Object> items;

  public ModeCollection(List<Object> items) {
    this.items = items;
  }

  public Object get(int i) {
    return items.get(i);
  }

  public int size() {
    return items.size();
  }
}
