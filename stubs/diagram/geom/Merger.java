// Stand-in for the bundled graph library's core: merges two objects found together.
package diagram.geom;

public interface Merger {
  void merge(Object first, Object second);
}
