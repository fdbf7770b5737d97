// Stand-in for the bundled graph library's view side: the part of a view that edit modes are active in;
// it hands the view's mouse events to its active modes.
package app.view;

import java.util.ArrayList;
import java.util.List;

public class ViewAdapter implements ViewChange {
  private final GraphView view;
  public final List<EditMode> active = new ArrayList<>();

  ViewAdapter(GraphView view) {
    this.view = view;
  }

  void activate(EditMode mode) {
    active.add(mode);
  }

  void deactivate(EditMode mode) {
    active.remove(mode);
  }

  HitInfo hitTest(double x, double y, int kind, boolean firstHit) {
    return view.hitTest(x, y, kind, firstHit);
  }

  public void click(double pressX, double pressY, double releaseX, double releaseY) {
    for (EditMode mode : new ArrayList<>(active)) {
      mode.mousePressedLeft(pressX, pressY);
      mode.mouseReleasedLeft(releaseX, releaseY);
    }
  }
}
