// Stand-in for the bundled graph library's core: an edge iterator whose next() returns the current edge
// and advance() moves on.
package diagram.base;

import app.reflect.Edge;

import java.util.ArrayList;
import java.util.List;

public class EdgeIterator {
  private final List<Edge> items;
  private int pos;

  public EdgeIterator(List<Edge> items) {
    this.items = new ArrayList<>(items);
  }

  public boolean hasNext() {
    return pos < items.size();
  }

  public Edge next() {
    return items.get(pos);
  }

  public void advance() {
    pos++;
  }
}
