// Stand-in for the bundled graph library's core (outside code no registry serves): a directed graph with
// dense node and edge indices, node and edge maps and registered data providers.
package graph.base;

import app.reflect.Edge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Graph {
  final List<Node> nodes = new ArrayList<>();
  final List<Edge> edges = new ArrayList<>();
  private final Map<Object, DataProvider> providers = new HashMap<>();

  public Node createNode() {
    Node node = new Node(this, nodes.size());
    nodes.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(source, target, edges.size());
    edges.add(edge);
    source.out.add(edge);
    target.in.add(edge);
    return edge;
  }

  public void removeEdge(Edge edge) {
    if (edges.remove(edge)) {
      edge.source().out.remove(edge);
      edge.target().in.remove(edge);
      for (int i = 0; i < edges.size(); i++) edges.get(i).index = i;
    }
  }

  public void removeNode(Node node) {
    for (Edge e : node.edgeList()) removeEdge(e);
    if (nodes.remove(node)) {
      for (int i = 0; i < nodes.size(); i++) nodes.get(i).index = i;
    }
  }

  /** Moves the edge so that it runs from newSource to newTarget. */
  public void changeEdge(Edge edge, Node newSource, Node newTarget) {
    edge.source().out.remove(edge);
    edge.target().in.remove(edge);
    edge.source = newSource;
    edge.target = newTarget;
    newSource.out.add(edge);
    newTarget.in.add(edge);
  }

  public NodeCursor nodes() {
    return new NodeCursor(nodes);
  }

  public EdgeCursor edges() {
    return new EdgeCursor(edges);
  }

  public Node[] getNodeArray() {
    return nodes.toArray(new Node[0]);
  }

  public int nodeCount() {
    return nodes.size();
  }

  public int edgeCount() {
    return edges.size();
  }

  /** One more than the highest node index. */
  public int N() {
    return nodes.size();
  }

  public boolean isEmpty() {
    return nodes.isEmpty();
  }

  public NodeMap createNodeMap() {
    return new ItemMap();
  }

  public EdgeMap createEdgeMap() {
    return new ItemMap();
  }

  public void disposeNodeMap(NodeMap map) {
    ((ItemMap) map).clear();
  }

  public void disposeEdgeMap(EdgeMap map) {
    ((ItemMap) map).clear();
  }

  public DataProvider getDataProvider(Object key) {
    return providers.get(key);
  }

  public void addDataProvider(Object key, DataProvider provider) {
    providers.put(key, provider);
  }
}
