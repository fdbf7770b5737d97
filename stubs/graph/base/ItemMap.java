// Stand-in for the bundled graph library's core: a node and edge map that holds what is put in it.
package graph.base;

import java.util.HashMap;

public class ItemMap extends HashMap<Object, Object> implements NodeMap, EdgeMap {
  public Object get(Object key) {
    return super.get(key);
  }

  public void set(Object key, Object value) {
    put(key, value);
  }

  public int getInt(Object key) {
    Object v = get(key);
    return v == null ? 0 : ((Number) v).intValue();
  }

  public double getDouble(Object key) {
    Object v = get(key);
    return v == null ? 0 : ((Number) v).doubleValue();
  }

  public boolean getBool(Object key) {
    return Boolean.TRUE.equals(get(key));
  }

  public void setInt(Object key, int value) {
    put(key, value);
  }

  public void setBool(Object key, boolean value) {
    put(key, value);
  }
}
