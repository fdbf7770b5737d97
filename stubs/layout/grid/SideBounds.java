// Stand-in for the bundled graph library's table layout: what measuring one side of a table gives: its
// leaf columns or rows in order with their edge offsets, and the largest leading and trailing extents;
// along and across carry the offsets down while measuring.
package layout.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SideBounds {
  List members = new ArrayList();
  Map positions = new HashMap();
  double leading, trailing, along, across;
}
