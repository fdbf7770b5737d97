// Stand-in for the bundled graph library's view side: an edit mode, told of left mouse presses and
// releases in the view it is active in.
package app.view;

public class EditMode {
  protected ViewAdapter view;
  boolean pushed;

  void setPushed(boolean pushed) {
    this.pushed = pushed;
  }

  void setActiveView(ViewAdapter view) {
    this.view = view;
  }

  public void mousePressedLeft(double x, double y) {
  }

  public void mouseReleasedLeft(double x, double y) {
  }
}
