// Stand-in for the bundled graph library's table layout: table groups with the most shared lines
// (columns, or rows when flipped) first.
package layout.grid;

import java.util.Comparator;
import java.util.Map;

class ReverseComparator implements Comparator<Object> {
  private final GridLayouter layouter;
  private final boolean columnsShared;

  ReverseComparator(GridLayouter layouter, boolean columnsShared) {
    this.layouter = layouter;
    this.columnsShared = columnsShared;
  }

  public int compare(Object a, Object b) {
    Map boxes = columnsShared ? GridLayouter.startBoxesOf(layouter) : GridLayouter.endBoxesOf(layouter);
    return Integer.compare(((SideBounds) boxes.get(b)).members.size(), ((SideBounds) boxes.get(a)).members.size());
  }
}
