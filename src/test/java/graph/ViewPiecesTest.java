package graph;

import app.view.ClickedNodeSelector;
import app.view.ConfigHolder;
import example.GraphExample;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static example.GraphExample.call;
import static example.GraphExample.make;
import static org.junit.jupiter.api.Assertions.*;

/** The edit modes, registries and GraphML handler of 001_app, run as the library's example runs them. */
class ViewPiecesTest {
  @Test
  void poppingAModeBringsBackThePushedOne() throws Exception {
    assertEquals("current EditMode, active [EditMode], [Mode none->EditMode, Mode EditMode->ClickedNodeSelector, Mode ClickedNodeSelector->EditMode]",
        GraphExample.modes());
  }

  @Test
  void waiterGetsTheClickedNode() throws Exception {
    assertEquals("n1", GraphExample.clickedNode().toString());
  }

  @Test
  void anInterruptedWaiterStopsWaiting() throws Exception {
    ClickedNodeSelector selector = new ClickedNodeSelector();
    Thread waiter = new Thread(selector::waitForClickedNode);
    waiter.start();
    waiter.interrupt();
    waiter.join(5000);
    assertFalse(waiter.isAlive());
  }

  @Test
  void selectedNodesAreAlignedOnTheirMeanCenter() throws Exception {
    assertEquals(List.of("40.0,0.0", "40.0,30.0", "40.0,90.0"), GraphExample.align());
  }

  @Test
  void configurationsAreAppliedByName() throws Exception {
    assertEquals("[own factory after 1 refresh, names [own, plain], round [initialized] revalidated 1, basic refreshed 1, Need FactoryMap instance!]",
        GraphExample.registries().toString());
  }

  @Test
  void unknownConfigurationLeavesTheHolderAlone() throws Exception {
    Object configs = make("app.view.ConfigRegistry", Map.of());
    ConfigHolder holder = new ConfigHolder(Map.of());
    assertThrows(IllegalArgumentException.class, () -> call(configs, "applyConfiguration", holder, "missing"));
    assertEquals(0, holder.refreshed);
    assertThrows(IllegalArgumentException.class, () -> call(make("app.view.RealizerConfigRegistry"), "getConfig", "missing"));
  }

  @Test
  void portLabelModelSurvivesAGraphmlRoundTrip() throws Exception {
    assertTrue(GraphExample.portLabelGraphml().toString().endsWith("id=\"label1\" position=\"west\"/></labels> read back as [model 2.5 false, parameter 3 of label1]"));
  }

  @Test
  void cubicIsEvaluated() throws Exception {
    assertEquals(13f, GraphExample.cubic());
  }
}
