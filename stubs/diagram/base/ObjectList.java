// Stand-in for the bundled graph library's core: a list of objects read by index or as a read-only collection.
package diagram.base;

import java.util.ArrayList;

public class ObjectList extends ArrayList<Object> {
  public Object elementAt(int i) {
    return get(i);
  }

  public app.reflect.ModeCollection toCollection() {
    return new app.reflect.ModeCollection(this);
  }
}
