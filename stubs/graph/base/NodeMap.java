// Stand-in for the bundled graph library's core: values kept per node.
package graph.base;

public interface NodeMap extends DataProvider {
  void set(Object key, Object value);

  void setInt(Object key, int value);

  void setBool(Object key, boolean value);
}
