// Stand-in for the bundled graph library's core: the edges at one side of a node.
package diagram.base;

import app.reflect.Edge;

import java.util.ArrayList;

public class EdgeBucket extends ArrayList<Edge> {
}
