// Stand-in for the bundled graph library's core: an area that edges must avoid.
package diagram.layout;

import diagram.geom.Rect;

public class Obstacle {
  private final Rect rect;

  public Obstacle(Rect rect) {
    this.rect = rect;
  }

  public Rect getRect() {
    return rect;
  }
}
