package issue4;

import example.GraphExample;
import org.junit.jupiter.api.Test;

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
}
