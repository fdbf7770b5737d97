// Stand-in for the bundled graph library's core: tells a long computation to stop when its thread is
// interrupted.
package graph.analysis;

import graph.base.Graph;

class AbortHandler {
  private final Thread thread = Thread.currentThread();

  static AbortHandler forGraph(Graph graph) {
    return new AbortHandler();
  }

  boolean shouldStop() {
    return thread.isInterrupted();
  }
}
