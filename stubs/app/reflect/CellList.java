// Stand-in for the bundled graph library's core: a list walked cell by cell from first().
package app.reflect;

import java.util.ArrayList;
import java.util.Collection;

public class CellList extends ArrayList<Object> {
  public CellList(Collection<?> items) {
    super(items);
  }

  /** The first cell, or null when the list is empty. */
  public CellNode first() {
    return isEmpty() ? null : new CellNode(this, 0);
  }
}
