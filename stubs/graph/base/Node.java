// Stand-in for the bundled graph library's core: a node with its in and out edges.
package graph.base;

import app.reflect.Edge;

import java.util.ArrayList;
import java.util.List;

public class Node {
  private final Graph graph;
  int index;
  final List<Edge> out = new ArrayList<>();
  final List<Edge> in = new ArrayList<>();

  Node(Graph graph, int index) {
    this.graph = graph;
    this.index = index;
  }

  public Graph getGraph() {
    return graph;
  }

  public int index() {
    return index;
  }

  public Edge firstOutEdge() {
    return out.isEmpty() ? null : out.get(0);
  }

  public Edge firstInEdge() {
    return in.isEmpty() ? null : in.get(0);
  }

  /** The edge after e in this node's out (source) or in (target) list, or null. */
  public Edge after(Edge e, boolean outgoing) {
    List<Edge> list = outgoing ? out : in;
    int i = list.indexOf(e) + 1;
    return i > 0 && i < list.size() ? list.get(i) : null;
  }

  List<Edge> edgeList() {
    List<Edge> all = new ArrayList<>(out);
    for (Edge e : in) if (!all.contains(e)) all.add(e);
    return all;
  }

  public EdgeCursor edges() {
    return new EdgeCursor(edgeList());
  }

  public EdgeCursor outEdges() {
    return new EdgeCursor(new ArrayList<>(out));
  }

  public diagram.base.EdgeIterator incidentEdges() {
    return new diagram.base.EdgeIterator(edgeList());
  }

  public NodeCursor successors() {
    List<Node> list = new ArrayList<>();
    for (Edge e : out) list.add(e.target());
    return new NodeCursor(list);
  }

  public NodeCursor predecessors() {
    List<Node> list = new ArrayList<>();
    for (Edge e : in) list.add(e.source());
    return new NodeCursor(list);
  }

  public NodeCursor neighbors() {
    List<Node> list = new ArrayList<>();
    for (Edge e : edgeList()) list.add(e.opposite(this));
    return new NodeCursor(list);
  }

  public Edge getEdgeTo(Node target) {
    for (Edge e : out) if (e.target() == target) return e;
    return null;
  }

  public int outDegree() {
    return out.size();
  }

  public int inDegree() {
    return in.size();
  }

  public int degree() {
    return out.size() + in.size();
  }

  public String toString() {
    return "n" + index;
  }
}
