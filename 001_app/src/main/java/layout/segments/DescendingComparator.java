package layout.segments;

import diagram.geom.Item;
import java.util.Comparator;

/**
 * Comparator ordering items by their values, from largest to lowest value.
 */
class DescendingComparator implements Comparator {
  private final Layout layout;

  /**
   * Constructor: save calling layout instance.
   */ 
  DescendingComparator(Layout layout) {
    this.layout = layout;
  }
  
  /** Returns the negated comparison of the values of both items. */
  public int compare(Object o1, Object o2) {
    Item item1 = (Item) o1;
    Item item2 = (Item) o2;
    
    // Negating reverses the order so that the largest value sorts first; equal values still give
    // 0.
    return -Geometry.compare(item1.getValue(), item2.getValue());
  }
}
