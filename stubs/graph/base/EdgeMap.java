// Stand-in for the bundled graph library's core: values kept per edge.
package graph.base;

public interface EdgeMap extends DataProvider {
  void set(Object key, Object value);

  Object put(Object key, Object value);

  void setInt(Object key, int value);
}
