// Stand-in for the bundled graph library's core: an item with a value.
package diagram.geom;

public interface Item {
  double getValue();
}
