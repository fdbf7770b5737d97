package issue4;

import example.GraphExample;
import diagram.geom.Point;
import diagram.layout.LayoutGraph;
import graph.base.ItemMap;
import graph.base.Node;
import layout.segments.Ordering;
import layout.segments.Router;
import layout.segments.Tree;
import org.junit.jupiter.api.Test;

import java.util.List;

import static example.GraphExample.call;
import static example.GraphExample.make;
import static org.junit.jupiter.api.Assertions.*;

/** The edge router's helpers of 001_app, run as the library's example runs them. */
class EdgeRouterHelpersTest {
  @Test
  void treeKeepsValuesInKeyOrderThroughRemovals() throws Exception {
    assertEquals("[[b, d, a, e, c], d, a, [b, e, c]]", GraphExample.balancedTree().toString());
  }

  @Test
  void treeRemovesNothingForAnUnknownKeyOrValue() throws Exception {
    Object tree = make("layout.segments.BalancedTree", new Tree(), (Ordering) Object::equals);
    call(tree, "insert", 1.0, "a");
    assertNull(call(tree, "remove", 2.0, "a"));
    assertNull(call(tree, "remove", 1.0, "b"));
    assertEquals(List.of("a"), call(tree, "values"));
  }

  @Test
  void sidesComeFullestFirst() throws Exception {
    assertEquals("[side 1: [n2->n0, n3->n0], side 0: [n0->n1], side 2: [n0->n4], side 3: []]", GraphExample.sides().toString());
  }

  @Test
  void markersKeepOnlySidesWithAMarkedEdge() throws Exception {
    LayoutGraph g = new LayoutGraph();
    Node[] n = new Node[3];
    for (int i = 0; i < 3; i++) {
      n[i] = g.newVertex();
      g.place(n[i], new Point(0, i * 50 - 50));
      g.setSize(n[i], 10, 10);
    }
    g.createEdge(n[1], n[0]);
    ItemMap marked = new ItemMap();
    marked.setBool(g.createEdge(n[1], n[2]), true);
    Object selector = make("layout.segments.SideSelector", new Router(), n[1], marked);
    assertEquals(0, ((List<?>) call(selector, "nodeForSide", (byte) 1)).size());
    assertEquals(1, ((List<?>) call(selector, "nodeForSide", (byte) 2)).size());
  }

  @Test
  void comparatorsOrderEdgesCandidatesAndItems() throws Exception {
    assertEquals("[[n0->n2, n0->n3, n0->n1], [y(source)/1.0, x(source)/1.0, x/5.0, z/1.0], [3.0, 2.0, 1.0], [n0->n3, n0->n2, n0->n1]]",
        GraphExample.comparators().toString());
  }

  @Test
  void uncoveredObstaclesGetATemporaryNode() throws Exception {
    assertEquals("1 made, 2 nodes, new one at 30.0,0.0 size 1.0x10.0", GraphExample.obstacles());
  }

  @Test
  void crossingsAreJoinedAtTheirIntersection() throws Exception {
    assertEquals("Point2D.Double[5.0, 5.0] Point2D.Double[5.0, 5.0], dependencies {1=[2]}", GraphExample.intersections());
  }
}
