// Stand-in for the bundled graph library's core: one cell of a CellList.
package app.reflect;

public class CellNode {
  private final CellList list;
  private final int index;

  CellNode(CellList list, int index) {
    this.list = list;
    this.index = index;
  }

  /** The following cell, or null at the end. */
  public CellNode next() {
    return index + 1 < list.size() ? new CellNode(list, index + 1) : null;
  }

  public Object value() {
    return list.get(index);
  }
}
