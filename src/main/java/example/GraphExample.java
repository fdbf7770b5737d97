package example;

import app.reflect.Edge;
import graph.analysis.AnalysisContext;
import graph.analysis.ClusteringEntry;
import graph.analysis.GroupKey;
import graph.analysis.NodeLabel;
import graph.base.Graph;
import graph.base.ItemMap;
import graph.base.Node;
import graph.base.NodeList;
import graph.base.NodeMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * The bundled graph library's short example: runs each job on a small graph it builds and prints the
 * result. The library's classes are package-private (their public callers are not in the sources), so
 * the example reaches them by name, as the library's own callers would from inside.
 * Run: mvn -B -q compile exec:java -Dexec.mainClass=example.GraphExample
 */
public final class GraphExample {
  private GraphExample() {
  }

  public static void main(String[] args) {
    Map<String, Callable<Object>> jobs = new LinkedHashMap<>();
    jobs.put("crossings", GraphExample::crossings);
    jobs.put("levels", GraphExample::levels);
    jobs.put("components", GraphExample::components);
    jobs.put("group tree", GraphExample::groupTree);
    jobs.put("label propagation", GraphExample::labels);
    jobs.put("uniform clusters", GraphExample::uniformClusters);
    jobs.put("hidden strings", GraphExample::hiddenStrings);
    for (Map.Entry<String, Callable<Object>> job : jobs.entrySet()) {
      try {
        System.out.println(job.getKey() + ": " + job.getValue().call());
      } catch (Throwable t) {
        System.out.println(job.getKey() + ": failed with " + t + (t.getCause() == null ? "" : " caused by " + t.getCause()));
      }
    }
  }

  /** Nodes n0..n(count-1) and an edge for each pair of indices. */
  public static Graph graph(int count, int... edges) {
    Graph g = new Graph();
    for (int i = 0; i < count; i++) g.createNode();
    Node[] nodes = g.getNodeArray();
    for (int i = 0; i < edges.length; i += 2) g.createEdge(nodes[edges[i]], nodes[edges[i + 1]]);
    return g;
  }

  /** Two layers n0,n1 over n2,n3 (positions 0 and 1 in each); n0-n3 and n1-n2 cross, n0-n2 crosses none. */
  public static Object crossings() throws Exception {
    Graph g = graph(4, 0, 3, 1, 2, 0, 2);
    NodeMap positions = g.createNodeMap();
    for (Node n : g.getNodeArray()) positions.setInt(n, n.index() % 2);
    ItemMap perEdge = new ItemMap();
    Object total = call(type("graph.analysis.CrossingCounter"), "countCrossingsOnCopy", g, positions, positions, null, perEdge, g.createNodeMap());
    return total + " " + new TreeMap<>(byName(perEdge));
  }

  /** a->b->c and a->d, walked along the edges from a. */
  public static Object levels() throws Exception {
    Graph g = graph(4, 0, 1, 1, 2, 0, 3);
    Object[] levels = (Object[]) call(type("graph.analysis.DirectedTraversal"), "traverseDirected",
        g, new NodeList(g.getNodeArray()[0]), true, g.createNodeMap());
    return Arrays.toString(levels);
  }

  /** The connected components of n0-n1-n2 and n3-n4, each node grouped under its component's folder. */
  public static Object components() throws Exception {
    Graph g = graph(5, 0, 1, 1, 2, 4, 3);
    Object algorithm = make("graph.analysis.EdgeBetweenness");
    AnalysisContext context = new AnalysisContext(g);
    NodeMap groups = g.createNodeMap();
    Object ok = call(algorithm, "isEligible", context);
    Object done = call(algorithm, "computeEdgeBetweenness", g, groups, context);
    Map<GroupKey, List<Node>> byFolder = new LinkedHashMap<>();
    for (Node n : g.getNodeArray()) byFolder.computeIfAbsent(((GroupKey) groups.get(n)).getParent(), k -> new ArrayList<>()).add(n);
    return "eligible " + ok + ", computed " + done + ", " + byFolder.values();
  }

  /** n0 and n1 in folder F, n2 and n3 without a key: the copy's tree with each copy's level. */
  public static Object groupTree() throws Exception {
    Graph g = graph(4);
    Node[] n = g.getNodeArray();
    GroupKey folder = new GroupKey(null, true);
    NodeMap keys = g.createNodeMap();
    keys.set(n[0], new GroupKey(folder, false));
    keys.set(n[1], new GroupKey(folder, false));
    Object copier = make("graph.analysis.GraphCopier", g, keys);
    Graph copy = (Graph) call(copier, "copyGraph");
    List<String> out = new ArrayList<>();
    for (Node c : copy.getNodeArray()) {
      Node original = (Node) call(copier, "originalNode", c);
      out.add((original == null ? c == call(copier, "root") ? "root" : "folder" : original.toString()) + "@" + call(copier, "levelOf", c));
    }
    return out;
  }

  /** Two triangles joined by one edge settle on one label each. */
  public static Object labels() throws Exception {
    Graph g = graph(6, 0, 1, 1, 2, 2, 0, 3, 4, 4, 5, 5, 3, 2, 3);
    NodeMap markers = g.createNodeMap();
    Object count = call(type("graph.analysis.PathSolver"), "solveIterated", g, null, null, null, null, markers, 100);
    return count + " labels " + new TreeMap<>(byName((ItemMap) markers));
  }

  /** Seven leaves in one cluster, rebalanced to clusters of 2 to 3. */
  public static Object uniformClusters() throws Exception {
    Graph g = graph(7, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6);
    NodeLabel top = new NodeLabel(null, false);
    NodeMap labels = g.createNodeMap();
    for (Node n : g.getNodeArray()) labels.set(n, new NodeLabel(top, false));
    Object algorithm = make("graph.analysis.UniformClustering", 2, 3, (byte) 0);
    call(algorithm, "update", g, labels, new ClusteringEntry(2, 3, (byte) 0, 0, 5000));
    Map<NodeLabel, List<Node>> clusters = new LinkedHashMap<>();
    for (Node n : g.getNodeArray()) clusters.computeIfAbsent(((NodeLabel) labels.get(n)).getParent(), k -> new ArrayList<>()).add(n);
    return clusters.values();
  }

  /** The obfuscator's string tables: their packed text and key schedule are not in the sources. */
  public static Object hiddenStrings() throws Exception {
    return Class.forName("com.intellij.crypt.strings.StringDecryptor");
  }

  private static Map<String, Object> byName(Map<Object, Object> map) {
    Map<String, Object> out = new LinkedHashMap<>();
    map.forEach((k, v) -> out.put(k.toString(), v));
    return out;
  }

  public static Class<?> type(String name) throws ClassNotFoundException {
    return Class.forName(name);
  }

  /** Makes the named library class with the constructor that takes these arguments. */
  public static Object make(String className, Object... args) throws Exception {
    for (Constructor<?> c : type(className).getDeclaredConstructors()) {
      if (fits(c, args)) return invoke(c, null, args);
    }
    throw new NoSuchMethodException(className + args.length);
  }

  /** Calls the named method of target (or, when target is a Class, its static method). */
  public static Object call(Object target, String name, Object... args) throws Exception {
    Class<?> type = target instanceof Class<?> c ? c : target.getClass();
    for (Class<?> t = type; t != null; t = t.getSuperclass()) {
      for (Method m : t.getDeclaredMethods()) {
        if (m.getName().equals(name) && fits(m, args)) return invoke(m, target instanceof Class<?> ? null : target, args);
      }
    }
    throw new NoSuchMethodException(type.getName() + "." + name);
  }

  private static boolean fits(Executable e, Object[] args) {
    Class<?>[] types = e.getParameterTypes();
    if (types.length != args.length) return false;
    for (int i = 0; i < args.length; i++) {
      Class<?> t = types[i].isPrimitive() ? java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType() : types[i];
      if (args[i] != null ? !t.isInstance(args[i]) : types[i].isPrimitive()) return false;
    }
    return true;
  }

  private static Object invoke(Executable e, Object target, Object[] args) throws Exception {
    e.setAccessible(true);
    try {
      return e instanceof Constructor<?> c ? c.newInstance(args) : ((Method) e).invoke(target, args);
    } catch (InvocationTargetException ex) {
      if (ex.getCause() instanceof Exception cause) throw cause;
      throw (Error) ex.getCause();
    }
  }
}
