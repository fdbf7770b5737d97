// Stand-in for the bundled graph library's table layout: nodes by the y of their center.
package layout.grid;

import app.view.LayoutState;
import app.view.Painter;
import graph.base.Node;

import java.util.Comparator;

class ChildSort implements Comparator<Object> {
  private final LayoutState state;

  ChildSort(GridLayouter layouter, LayoutState state) {
    this.state = state;
  }

  public int compare(Object a, Object b) {
    Painter pa = GridLayouter.findNodeBox(state, (Node) a), pb = GridLayouter.findNodeBox(state, (Node) b);
    return Double.compare(pa.getY() + pa.getHeight() / 2, pb.getY() + pb.getHeight() / 2);
  }
}
