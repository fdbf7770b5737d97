// Stand-in for the bundled graph library's core: a set of nodes that can be iterated.
package diagram.base;

import app.reflect.NodeIterator;
import graph.base.Node;

import java.util.ArrayList;

public class VertexSet extends ArrayList<Node> {
  public NodeIterator cursor() {
    return new NodeIterator(this);
  }
}
