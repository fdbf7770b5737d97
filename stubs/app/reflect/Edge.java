// Stand-in for the bundled graph library's core: a directed edge of a graph.base.Graph.
package app.reflect;

import graph.base.Node;

public class Edge {
  public Node source;
  public Node target;
  public int index;
  private boolean marked;

  public Edge(Node source, Node target, int index) {
    this.source = source;
    this.target = target;
    this.index = index;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public Node getStart() {
    return source;
  }

  public int index() {
    return index;
  }

  public int getIndex() {
    return index;
  }

  public Node opposite(Node end) {
    return end == source ? target : source;
  }

  public Object otherEnd(Node end) {
    return opposite(end);
  }

  public Edge nextOutEdge() {
    return source.after(this, true);
  }

  public Edge nextInEdge() {
    return target.after(this, false);
  }

  public boolean isMarked() {
    return marked;
  }

  public void setMarked(boolean marked) {
    this.marked = marked;
  }

  public String toString() {
    return source + "->" + target;
  }
}
