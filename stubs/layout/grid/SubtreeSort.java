// Stand-in for the bundled graph library's table layout: nodes by the x of their center.
package layout.grid;

import app.view.LayoutState;
import app.view.Painter;
import graph.base.Node;

import java.util.Comparator;

class SubtreeSort implements Comparator<Object> {
  private final LayoutState state;

  SubtreeSort(GridLayouter layouter, LayoutState state) {
    this.state = state;
  }

  public int compare(Object a, Object b) {
    Painter pa = GridLayouter.findNodeBox(state, (Node) a), pb = GridLayouter.findNodeBox(state, (Node) b);
    return Double.compare(pa.getX() + pa.getWidth() / 2, pb.getX() + pb.getWidth() / 2);
  }
}
