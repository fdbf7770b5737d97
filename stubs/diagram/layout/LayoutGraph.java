// Stand-in for the bundled graph library's core: a graph whose nodes have bounds and obstacles; an
// edge's chain runs from its source's center to its target's center.
package diagram.layout;

import app.reflect.Edge;
import app.reflect.NodeIterator;
import diagram.base.ObjectList;
import diagram.geom.Point;
import diagram.geom.Rect;
import graph.base.Graph;
import graph.base.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutGraph extends Graph {
  private final Map<Node, double[]> bounds = new HashMap<>();
  private final Map<Node, List<Obstacle>> obstacles = new HashMap<>();

  public NodeIterator vertices() {
    return new NodeIterator(Arrays.asList(getNodeArray()));
  }

  public Node newVertex() {
    return createNode();
  }

  public void removeVertex(Node node) {
    removeNode(node);
    bounds.remove(node);
    obstacles.remove(node);
  }

  private double[] b(Node node) {
    return bounds.computeIfAbsent(node, k -> new double[4]);
  }

  public void setSize(Node node, double width, double height) {
    b(node)[2] = width;
    b(node)[3] = height;
  }

  public void place(Node node, Point location) {
    b(node)[0] = location.x;
    b(node)[1] = location.y;
  }

  public double getX(Node node) {
    return b(node)[0];
  }

  public double getY(Node node) {
    return b(node)[1];
  }

  public double getWidth(Node node) {
    return b(node)[2];
  }

  public double getHeight(Node node) {
    return b(node)[3];
  }

  public Rect boundsOf(Node node) {
    return new Rect(getX(node), getY(node), getWidth(node), getHeight(node));
  }

  public void addObstacle(Node node, Obstacle obstacle) {
    obstacles.computeIfAbsent(node, k -> new ArrayList<>()).add(obstacle);
  }

  public Obstacle[] obstaclesAt(Node node) {
    return obstacles.getOrDefault(node, List.of()).toArray(new Obstacle[0]);
  }

  public ObjectList edgeChain(Edge edge) {
    ObjectList chain = new ObjectList();
    for (Node n : new Node[]{edge.source(), edge.target()}) {
      chain.add(new Point(getX(n) + getWidth(n) / 2, getY(n) + getHeight(n) / 2));
    }
    return chain;
  }
}
