// Stand-in for the bundled graph library's core: a change of a graph (type 5: an edge was removed).
package app.reflect;

public class GraphEvent {
  private final int type;
  private final Edge edge;

  public GraphEvent(int type, Edge edge) {
    this.type = type;
    this.edge = edge;
  }

  public int getType() {
    return type;
  }

  public Edge getEdge() {
    return edge;
  }
}
