// Stand-in for the bundled graph library's view side: collects edges into a queue, knowing which node
// indices are already reached.
package app.view;

import app.reflect.Edge;

import java.util.ArrayDeque;
import java.util.BitSet;

class EdgeCollector {
  final ArrayDeque<Edge> queue = new ArrayDeque<>();
  final BitSet reached = new BitSet();

  void enqueue(Edge edge) {
    queue.add(edge);
  }
}
