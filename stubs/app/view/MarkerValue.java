// Stand-in for the bundled graph library's view side: the marker values of edges.
package app.view;

public final class MarkerValue {
  public static final Object MARKED = "MARKED";

  private MarkerValue() {
  }
}
