// Stand-in for the bundled graph library's view side: holds the data of a running drag.
package app.view;

public class DragSourceHolder {
  Object source;

  static void setSource(DragSourceHolder holder, Object source) {
    holder.source = source;
  }
}
