// Stand-in for the bundled graph library's core: the place of an edge at a sweep line.
package diagram.base;

public class Position {
  public final Object item;

  public Position(Object item) {
    this.item = item;
  }
}
