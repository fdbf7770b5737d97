// Stand-in for the bundled graph library's core: a list of edges.
package graph.base;

import app.reflect.Edge;

import java.util.ArrayList;

public class EdgeList extends ArrayList<Edge> {
  public EdgeList() {
  }

  public EdgeList(EdgeCursor edges) {
    for (; edges.ok(); edges.next()) add(edges.edge());
  }

  public EdgeCursor edges() {
    return new EdgeCursor(this);
  }
}
