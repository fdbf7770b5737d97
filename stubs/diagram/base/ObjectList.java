// Stand-in for the bundled graph library's core: a list of objects read by index.
package diagram.base;

import java.util.ArrayList;

public class ObjectList extends ArrayList<Object> {
  public Object elementAt(int i) {
    return get(i);
  }
}
