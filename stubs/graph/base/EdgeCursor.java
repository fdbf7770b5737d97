// Stand-in for the bundled graph library's core: a cursor over a snapshot of edges.
package graph.base;

import app.reflect.Edge;

import java.util.ArrayList;
import java.util.List;

public class EdgeCursor {
  private final List<Edge> items;
  private int pos;

  EdgeCursor(List<Edge> items) {
    this.items = new ArrayList<>(items);
  }

  public boolean ok() {
    return pos < items.size();
  }

  public void next() {
    pos++;
  }

  public Edge edge() {
    return items.get(pos);
  }
}
