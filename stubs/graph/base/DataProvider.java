// Stand-in for the bundled graph library's core: read access to values kept per node, edge or key.
package graph.base;

public interface DataProvider {
  Object get(Object key);

  int getInt(Object key);

  double getDouble(Object key);

  boolean getBool(Object key);
}
