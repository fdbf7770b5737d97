package graph;

import app.geom.Insets;
import app.layout.table.Grid;
import app.layout.table.GridColumn;
import app.view.LayoutState;
import app.view.Painter;
import app.view.graph.NodeGraph;
import example.GraphExample;
import graph.base.Node;
import layout.grid.ColumnNode;
import layout.grid.GridLayouter;
import layout.grid.GroupItem;
import layout.grid.GroupNodeInfo;
import layout.grid.RowNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The grid layouter of 001_app, run as the library's example runs it. */
class GridLayouterTest {
  @Test
  void stackedTablesShareTheirColumnsAndNodesTakeTheirCells() throws Exception {
    String out = GraphExample.gridLayout().toString();
    assertTrue(out.contains("cell0=(c1,r1), cell1=(c2,r1), cell2=(c2,r2), cell3=(c2,r6), outside=(c5,r1)"), out);
    assertTrue(out.contains("[columns [120.0, 100.0] rows [40.0, 50.0], columns [120.0, 100.0] rows [30.0]], upper collapsed again true"), out);
    assertTrue(out.endsWith("bounds {upper=0.0,0.0 240.0x100.0, lower=0.0,150.0 240.0x40.0, cell0=20.0,10.0 120.0x40.0, cell1=140.0,10.0 100.0x40.0, "
        + "cell2=140.0,50.0 100.0x50.0, cell3=140.0,160.0 100.0x30.0, outside=270.0,10.0 10.0x40.0}"), out);
  }

  @Test
  void aNarrowerTableLeavesTheSharedMiddleColumnInPlace() throws Exception {
    NodeGraph g = new NodeGraph();
    LayoutState state = new LayoutState(g);
    table(g, state, 0, new double[]{80, 100}, 60, 150);
    table(g, state, 100, new double[]{60}, 50);
    new GridLayouter().layout(state);
    List<String> lines = new ArrayList<>();
    for (Object line : ((Grid) state.getValue(Grid.MARKERS).get(g)).columns()) lines.add(line + " " + ((GridColumn) line).getStart());
    assertTrue(lines.contains("c2 100.0"), lines.toString());
  }

  private static void table(NodeGraph g, LayoutState state, double y, double[] widths, double... cellCenters) {
    List<ColumnNode> columns = new ArrayList<>();
    for (double w : widths) columns.add(new ColumnNode(w, new Insets(10, 0, 0, 0), null));
    GroupNodeInfo box = new GroupNodeInfo(new GroupItem(columns, List.of(new RowNode(40, new Insets(0, 20, 0, 0), null)), new Insets(0, 0, 0, 0)));
    box.setFrame(0, y, 20 + Arrays.stream(widths).sum(), 50);
    Node group = g.createNode(null, true);
    state.setPainter(group, box);
    for (double x : cellCenters) {
      Painter cell = new Painter();
      cell.setFrame(x - 5, y + 25, 10, 10);
      state.setPainter(g.createNode(group, false), cell);
    }
  }
}
