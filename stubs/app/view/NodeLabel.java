// Stand-in for the bundled graph library's view side: a label of a node's realizer.
package app.view;

public class NodeLabel {
  private final Painter realizer;

  NodeLabel(Painter realizer) {
    this.realizer = realizer;
  }

  Painter getRealizer() {
    return realizer;
  }
}
