// Stand-in for the bundled graph library's core: told of graph changes.
package app.reflect;

public interface GraphListener {
  void onGraphEvent(GraphEvent event);
}
