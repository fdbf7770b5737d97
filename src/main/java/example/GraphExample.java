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
import diagram.base.DependencyGraph;
import app.io.graphml.input.CreationProperties;
import app.io.graphml.input.DeserializationEvent;
import app.io.graphml.input.GraphMLParseContext;
import app.io.graphml.input.ReferenceResolver;
import app.io.graphml.output.GraphMLWriteContext;
import app.io.graphml.output.IdProvider;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.XmlWriter;
import app.geom.Insets;
import app.layout.table.Grid;
import app.layout.table.GridColumn;
import app.layout.table.GridRow;
import app.view.AlignmentController;
import app.view.ClickedNodeSelector;
import app.view.ConfigFactory;
import app.view.ConfigHolder;
import app.view.ConfigurableRealizer;
import app.view.EditMode;
import app.view.EntryKey;
import app.view.GraphView;
import app.view.LayoutState;
import app.view.ModeManager;
import app.view.Painter;
import app.view.PortLabelModel;
import app.view.PortLabelModelHandler;
import app.view.PortLabelModelParameter;
import app.view.RealizerInitializer;
import app.view.graph.NodeGraph;
import diagram.geom.Item;
import diagram.geom.Merger;
import diagram.geom.Point;
import diagram.geom.Rect;
import diagram.layout.LayoutGraph;
import diagram.layout.Obstacle;
import layout.grid.ColumnNode;
import layout.grid.GridLayouter;
import layout.grid.GroupItem;
import layout.grid.GroupNodeInfo;
import layout.grid.RowNode;
import layout.segments.Builder;
import layout.segments.Candidate;
import layout.segments.Crossing;
import layout.segments.DependencyNode;
import layout.segments.Guard;
import layout.segments.Layout;
import layout.segments.Ordering;
import layout.segments.Placement;
import layout.segments.Router;
import layout.segments.Tree;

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
    jobs.put("grid layout", GraphExample::gridLayout);
    jobs.put("balanced tree", GraphExample::balancedTree);
    jobs.put("sides", GraphExample::sides);
    jobs.put("router comparators", GraphExample::comparators);
    jobs.put("obstacle nodes", GraphExample::obstacles);
    jobs.put("joined intersections", GraphExample::intersections);
    jobs.put("mode stack", GraphExample::modes);
    jobs.put("clicked node", GraphExample::clickedNode);
    jobs.put("align", GraphExample::align);
    jobs.put("registries", GraphExample::registries);
    jobs.put("port label model GraphML", GraphExample::portLabelGraphml);
    jobs.put("cubic", GraphExample::cubic);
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

  /**
   * Two stacked table groups sharing two columns (80 and 100 wide in the upper, 120 and 60 in the
   * lower, 10 high headers, 20 wide row headers), the upper one collapsed, a node in four cells and one
   * outside both: each node's grid area and the grid's lines, then each table's column and row sizes and
   * the nodes' bounds once the layout is applied.
   */
  public static Object gridLayout() throws Exception {
    NodeGraph g = new NodeGraph();
    LayoutState state = new LayoutState(g);
    Map<Node, String> names = new LinkedHashMap<>();
    GroupItem upper = table(g, state, names, "upper", 0, new double[]{80, 100}, new double[]{40, 50}, true);
    GroupItem lower = table(g, state, names, "lower", 150, new double[]{120, 60}, new double[]{30}, false);
    double[][] centers = {{60, 30}, {150, 30}, {150, 80}, {170, 175}, {300, 50}};
    Node[] groups = names.keySet().toArray(new Node[0]);
    for (int i = 0; i < centers.length; i++) {
      Node n = g.createNode(i < 3 ? groups[0] : i < 4 ? groups[1] : null, false);
      Painter p = new Painter();
      p.setFrame(centers[i][0] - 5, centers[i][1] - 5, 10, 10);
      state.setPainter(n, p);
      names.put(n, i < 4 ? "cell" + i : "outside");
    }
    GridLayouter layouter = new GridLayouter();
    layouter.layout(state);
    Map<String, Object> areas = new LinkedHashMap<>();
    names.forEach((n, name) -> areas.put(name, state.getValue(Grid.EDGES).get(n)));
    Grid grid = (Grid) state.getValue(Grid.MARKERS).get(g);
    List<String> lines = new ArrayList<>();
    for (Object line : grid.columns()) lines.add(line + " " + ((GridColumn) line).getStart() + "+" + ((GridColumn) line).getLayoutSize());
    for (Object line : grid.rows()) lines.add(line + " " + ((GridRow) line).getStart() + "+" + ((GridRow) line).getLayoutSize());
    layouter.reset(state);
    Map<String, String> bounds = new LinkedHashMap<>();
    names.forEach((n, name) -> {
      Painter p = state.painterOf(n);
      bounds.put(name, p.getX() + "," + p.getY() + " " + p.getWidth() + "x" + p.getHeight());
    });
    List<String> sizes = new ArrayList<>();
    for (GroupItem t : List.of(upper, lower)) {
      sizes.add("columns " + t.getColumns().stream().map(ColumnNode::getSize).toList() + " rows " + t.getRows().stream().map(RowNode::getSize).toList());
    }
    return "areas " + areas + ", lines " + lines + ", then " + sizes + ", upper collapsed again "
        + ((GroupNodeInfo) state.painterOf(groups[0])).isCollapsed() + ", bounds " + bounds;
  }

  private static GroupItem table(NodeGraph g, LayoutState state, Map<Node, String> names, String name, double y, double[] widths, double[] heights, boolean collapsed) {
    List<ColumnNode> columns = new ArrayList<>();
    for (double w : widths) columns.add(new ColumnNode(w, new Insets(10, 0, 0, 0), null));
    List<RowNode> rows = new ArrayList<>();
    for (double h : heights) rows.add(new RowNode(h, new Insets(0, 20, 0, 0), null));
    GroupItem table = new GroupItem(columns, rows, new Insets(0, 0, 0, 0));
    GroupNodeInfo box = new GroupNodeInfo(table);
    box.setFrame(0, y, 20 + Arrays.stream(widths).sum(), 10 + Arrays.stream(heights).sum());
    box.setCollapsed(collapsed);
    Node group = g.createNode(null, true);
    state.setPainter(group, box);
    names.put(group, name);
    return table;
  }

  /** Values kept by key in a search tree: all in key order, then after removing a duplicate key and the root. */
  public static Object balancedTree() throws Exception {
    Object tree = make("layout.segments.BalancedTree", new Tree(), (Ordering) Object::equals);
    double[] keys = {5, 2, 8, 2, 7};
    for (int i = 0; i < keys.length; i++) call(tree, "insert", keys[i], String.valueOf((char) ('a' + i)));
    List<Object> out = new ArrayList<>(List.of(call(tree, "values")));
    out.add(call(tree, "remove", 2.0, "d"));
    out.add(call(tree, "remove", 5.0, "a"));
    out.add(call(tree, "values"));
    return out;
  }

  /** A node away from the origin with one edge above, two below and one to the left: its sides, fullest first. */
  public static Object sides() throws Exception {
    LayoutGraph g = new LayoutGraph();
    Node center = box(g, 100, 0), above = box(g, 100, -50), below1 = box(g, 100, 50), below2 = box(g, 100, 90), left = box(g, 50, 0);
    g.createEdge(center, above);
    g.createEdge(below1, center);
    g.createEdge(below2, center);
    g.createEdge(center, left);
    Object selector = make("layout.segments.SideSelector", new Router(), center, null);
    List<String> out = new ArrayList<>();
    while ((Boolean) call(selector, "hasNext")) out.add("side " + call(selector, "currentIndex") + ": " + call(selector, "currentNode"));
    return out;
  }

  private static Node box(LayoutGraph g, double x, double y) {
    Node n = g.newVertex();
    g.place(n, new Point(x, y));
    g.setSize(n, 10, 10);
    return n;
  }

  /** Edges by descending penalty, candidates by distance then direction then weight, items by descending value, edges by the distance of their far end. */
  public static Object comparators() throws Exception {
    Graph g = graph(4, 0, 1, 0, 2, 0, 3);
    List<Object> edges = new ArrayList<>(List.of(g.edges().edge(), g.getNodeArray()[0].firstOutEdge().nextOutEdge(), g.getNodeArray()[3].firstInEdge()));
    List<Object> out = new ArrayList<>();
    edges.sort((java.util.Comparator<Object>) make("layout.segments.PenaltyComparator", new Guard(), new int[]{1, 3, 2}));
    out.add(List.copyOf(edges));
    ItemMap distances = new ItemMap();
    distances.set("x", 2.0);
    distances.set("y", 1.0);
    distances.set("z", 2.0);
    List<Object> candidates = new ArrayList<>(List.of(new Candidate("x", true, 1), new Candidate("y", true, 1), new Candidate("z", false, 1), new Candidate("x", false, 5)));
    candidates.sort((java.util.Comparator<Object>) make("layout.segments.TotalDistanceComparator", new Layout(), distances));
    out.add(candidates);
    List<Object> items = new ArrayList<>();
    for (double v : new double[]{1, 3, 2}) items.add((Item) () -> v);
    items.sort((java.util.Comparator<Object>) make("layout.segments.DescendingComparator", new Layout()));
    out.add(items.stream().map(i -> ((Item) i).getValue()).toList());
    ItemMap placements = new ItemMap();
    Node[] n = g.getNodeArray();
    placements.set(n[1], new Placement(9, 0, true));
    placements.set(n[2], new Placement(0, -4, false));
    Object byDistance = make("layout.segments.DistanceComparator", new Point(0, 0), placements);
    call(byDistance, "setAnchor", n[0]);
    edges.sort((java.util.Comparator<Object>) byDistance);
    out.add(edges);
    return out;
  }

  /** A node with an obstacle inside its bounds and one outside: a temporary node for the outside one, made afresh on each call. */
  public static Object obstacles() throws Exception {
    LayoutGraph g = new LayoutGraph();
    Node n = box(g, 0, 0);
    g.addObstacle(n, new Obstacle(new Rect(2, 2, 5, 5)));
    g.addObstacle(n, new Obstacle(new Rect(30, 0, 0, 10)));
    Object collector = make("layout.segments.PathCollector", g);
    call(collector, "findRoutes");
    List<?> made = (List<?>) call(collector, "findRoutes");
    Node p = (Node) made.get(0);
    return made.size() + " made, " + g.nodeCount() + " nodes, new one at " + g.getX(p) + "," + g.getY(p) + " size " + g.getWidth(p) + "x" + g.getHeight(p);
  }

  /** Two crossing segments joined at their intersection, and the dependencies of two merged pairs. */
  public static Object intersections() throws Exception {
    Crossing a = new Crossing(0, 0, 10, 10), b = new Crossing(0, 10, 10, 0);
    ((Merger) make("layout.segments.IntersectionJoiner", new Builder())).merge(a, b);
    DependencyGraph dependencies = new DependencyGraph();
    Merger updater = (Merger) make("layout.segments.DependencyEdgeUpdater", dependencies);
    updater.merge(new DependencyNode(1), new DependencyNode(2));
    updater.merge(new DependencyNode(3), new DependencyNode(3));
    return a.getPoint().getP1() + " " + b.getPoint().getP2() + ", dependencies " + dependencies;
  }

  /** Two modes pushed on a view's mode manager, then one popped: the active mode and the change events. */
  public static Object modes() throws Exception {
    GraphView view = new GraphView(new LayoutGraph());
    ModeManager manager = new ModeManager(view);
    List<String> events = new ArrayList<>();
    manager.addChangeListener(e -> events.add(e.getPropertyName() + " " + name(e.getOldValue()) + "->" + name(e.getNewValue())));
    EditMode first = new EditMode(), second = new ClickedNodeSelector();
    manager.pushMode(first);
    manager.pushMode(second);
    manager.popMode();
    return "current " + name(manager.getMode()) + ", active " + view.getViewChange().active.stream().map(GraphExample::name).toList() + ", " + events;
  }

  private static String name(Object o) {
    return o == null ? "none" : o.getClass().getSimpleName();
  }

  /** A thread waits for a node to be clicked; a click off every node is ignored, one on n1 ends the wait. */
  public static Object clickedNode() throws Exception {
    LayoutGraph g = new LayoutGraph();
    box(g, 0, 0);
    Node target = box(g, 40, 0);
    GraphView view = new GraphView(g);
    ClickedNodeSelector selector = new ClickedNodeSelector();
    new ModeManager(view).replaceMode(selector);
    java.util.concurrent.FutureTask<Node> wait = new java.util.concurrent.FutureTask<>(selector::waitForClickedNode);
    new Thread(wait).start();
    while (!wait.isDone()) {
      view.getViewChange().click(100, 100, 100, 101);
      view.getViewChange().click(45, 5, 46, 6);
      Thread.sleep(10);
    }
    return wait.get(5, java.util.concurrent.TimeUnit.SECONDS);
  }

  /** Three selected nodes aligned on their centers along a vertical line. */
  public static Object align() throws Exception {
    LayoutGraph g = new LayoutGraph();
    AlignmentController controller = new AlignmentController(g);
    for (double x : new double[]{0, 30, 90}) controller.selection.add(box(g, x, x));
    ((javax.swing.Action) make("app.view.AlignAction", controller, "Align centers", true, (byte) 1)).actionPerformed(null);
    return controller.selection.stream().map(n -> g.getX(n) + "," + g.getY(n)).toList();
  }

  /** Named configurations registered, applied and removed in the three registries. */
  public static Object registries() throws Exception {
    List<Object> out = new ArrayList<>();
    Map<Object, Object> defaults = Map.of(ConfigFactory.class, factory("default factory"));
    Object configs = make("app.view.ConfigRegistry", defaults);
    call(configs, "addConfiguration", "plain", Map.of());
    call(configs, "addConfiguration", "own", Map.of(ConfigFactory.class, factory("own factory")));
    ConfigHolder holder = new ConfigHolder(defaults);
    call(configs, "applyConfiguration", holder, "own");
    out.add(holder.getFactory() + " after " + holder.refreshed + " refresh, names " + new java.util.TreeSet<>((java.util.Set<?>) call(configs, "getNames")));
    Object realizers = make("app.view.RealizerConfigRegistry");
    List<String> initialized = new ArrayList<>();
    Map<Object, Object> parts = new java.util.HashMap<>();
    parts.put(RealizerInitializer.class, (RealizerInitializer) r -> initialized.add("initialized"));
    call(realizers, "register", "round", parts);
    ConfigurableRealizer realizer = new ConfigurableRealizer();
    call(realizers, "applyConfig", realizer, "round");
    out.add(realizer.getConfigName() + " " + initialized + " revalidated " + realizer.revalidated);
    Object settings = make("app.view.SettingsRegistry");
    Map<?, ?> factories = (Map<?, ?>) call(settings, "createDefaultFactories");
    call(settings, "addEntry", "basic", factories);
    EntryKey key = new EntryKey();
    call(settings, "applyEntry", key, "basic");
    out.add(key.getEntryName() + " refreshed " + key.refreshed);
    try {
      call(settings, "addEntry", "broken", Map.of());
    } catch (IllegalArgumentException e) {
      out.add(e.getMessage());
    }
    return out;
  }

  private static ConfigFactory factory(String name) {
    return new ConfigFactory() {
      public String toString() {
        return name;
      }
    };
  }

  /** A port label model and a parameter written as GraphML and read back. */
  public static Object portLabelGraphml() throws Exception {
    PortLabelModelHandler handler = new PortLabelModelHandler();
    Painter realizer = new Painter();
    Object anchor = new Object();
    app.view.NodeLabel label = realizer.addLabel(anchor);
    GraphMLWriteContext writeContext = new GraphMLWriteContext();
    writeContext.setProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER", realizer);
    writeContext.setCurrentNode(graph(1).getNodeArray()[0]);
    writeContext.register(IdProvider.class, (IdProvider) (l, n, c) -> l == label ? "label1" : null);
    XmlWriter writer = new XmlWriter();
    writer.writeStartElement("labels", "urn:example");
    for (Object item : new Object[]{new PortLabelModel(2.5, false), new PortLabelModelParameter(anchor, (byte) 3)}) {
      handler.writeNode(new SerializationEvent(item, writer, writeContext));
    }
    writer.writeEndElement();
    String xml = writer.toString();
    javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    org.w3c.dom.NodeList elements = factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement().getChildNodes();
    GraphMLParseContext readContext = new GraphMLParseContext();
    CreationProperties properties = new CreationProperties();
    properties.put("y.io.graphml.input.CreationPropertyKeys.NODE_ID", "labels");
    readContext.register(CreationProperties.class, properties);
    readContext.register(ReferenceResolver.class, (ReferenceResolver) (c, scope, id) -> "labels".equals(scope) && "label1".equals(id) ? label : null);
    List<String> read = new ArrayList<>();
    for (int i = 0; i < elements.getLength(); i++) {
      DeserializationEvent event = new DeserializationEvent(elements.item(i), readContext);
      handler.parseNode(event);
      Object r = event.getResult();
      read.add(r instanceof PortLabelModel m ? "model " + m.getOffset() + " " + m.isLocalCandidatesEnabled()
          : "parameter " + ((PortLabelModelParameter) r).position + (((PortLabelModelParameter) r).data == anchor ? " of label1" : ""));
    }
    return xml + " read back as " + read;
  }

  /** 1 + 2x + x^3 at x = 2. */
  public static Object cubic() throws Exception {
    return call(make("app.view.CubicPolynomial", 1f, 2f, 0f, 1f), "evaluate", 2f);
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
