package graph;

import example.GraphExample;
import graph.analysis.AnalysisContext;
import graph.analysis.ClusteringEntry;
import graph.analysis.GraphKeys;
import graph.analysis.NodeLabel;
import graph.base.Graph;
import graph.base.ItemMap;
import graph.base.Node;
import graph.base.NodeMap;
import graph.base.NodeList;
import org.junit.jupiter.api.Test;

import java.util.Collection;
import java.util.List;

import static example.GraphExample.call;
import static example.GraphExample.graph;
import static example.GraphExample.make;
import static example.GraphExample.type;
import static org.junit.jupiter.api.Assertions.*;

/** The graph-analysis jobs of 001_app, run as the library's example runs them. */
class GraphAnalysisTest {
  @Test
  void crossingsBetweenLayersAreCountedPerEdge() throws Exception {
    assertEquals("1 {n0->n3=1, n1->n2=1}", GraphExample.crossings());
  }

  @Test
  void directedWalkGivesOneListPerLevel() throws Exception {
    assertEquals("[[n0], [n1, n3], [n2]]", GraphExample.levels());
  }

  @Test
  void walkStopsAtTheLevelLimitAndRefusesUnknownDirections() throws Exception {
    Graph g = graph(3, 0, 1, 1, 2);
    Class<?> traversal = type("graph.analysis.DirectedTraversal");
    NodeList start = new NodeList(g.getNodeArray()[0]);
    ItemMap marks = new ItemMap();
    Object[] levels = (Object[]) call(traversal, "traverseByDirection", g, start, (byte) 2, marks, 2);
    assertEquals(2, levels.length);
    assertEquals(-1, marks.getInt(g.getNodeArray()[2]));
    assertThrows(IllegalArgumentException.class, () -> call(traversal, "traverseByDirection", g, start, (byte) 4, marks, 0));
  }

  @Test
  void nodesAreGroupedByConnectedComponent() throws Exception {
    assertEquals("eligible true, computed true, [[n0, n1, n2], [n3, n4]]", GraphExample.components());
  }

  @Test
  void groupedGraphsAreNotEligible() throws Exception {
    Graph g = graph(2, 0, 1);
    ItemMap ids = new ItemMap();
    ids.set(g.getNodeArray()[0], "group");
    g.addDataProvider(GraphKeys.GROUP_IDS, ids);
    assertEquals(false, call(make("graph.analysis.EdgeBetweenness"), "isEligible", new AnalysisContext(g)));
  }

  @Test
  void everyKeylessNodeHangsBelowTheRoot() throws Exception {
    assertEquals(List.of("root@0", "n0@2", "n1@2", "n2@1", "n3@1", "folder@1"), GraphExample.groupTree());
  }

  @Test
  void labelPropagationFindsTheTwoTriangles() throws Exception {
    assertEquals("2 labels {n0=0, n1=0, n2=0, n3=1, n4=1, n5=1}", GraphExample.labels());
  }

  @Test
  void anOversizedClusterIsSplitWithinTheBounds() throws Exception {
    Collection<?> clusters = (Collection<?>) GraphExample.uniformClusters();
    assertEquals(3, clusters.size());
    for (Object c : clusters) assertTrue(((List<?>) c).size() >= 2 && ((List<?>) c).size() <= 3, clusters.toString());
  }

  @Test
  void anUndersizedClusterMergesOnlyItsChildClusters() throws Exception {
    // T holds clusters A {a1, a2}, B {b1, b2} and the leaf x; with bounds 4..5 A and B merge into T
    Graph g = graph(5);
    NodeLabel top = new NodeLabel(null, false), a = new NodeLabel(top, false), b = new NodeLabel(top, false);
    NodeLabel[] parents = {a, a, b, b, top};
    NodeMap labels = g.createNodeMap();
    for (Node n : g.getNodeArray()) labels.set(n, new NodeLabel(parents[n.index()], false));
    call(make("graph.analysis.UniformClustering", 4, 5, (byte) 0), "update", g, labels, new ClusteringEntry(4, 5, (byte) 0, 0, 5000));
    for (Node n : g.getNodeArray()) assertSame(top, ((NodeLabel) labels.get(n)).getParent(), n.toString());
  }

  @Test
  void hiddenStringTablesDieAtLoad() {
    Throwable t = assertThrows(ExceptionInInitializerError.class, GraphExample::hiddenStrings);
    assertInstanceOf(UnsupportedOperationException.class, t.getCause());
  }
}
