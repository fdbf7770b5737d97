// Stand-in for the bundled graph library's core: the graph an analysis runs on.
package graph.analysis;

import graph.base.Graph;

public class AnalysisContext {
  private final Graph graph;

  public AnalysisContext(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }

  public boolean isEmpty() {
    return graph == null || graph.isEmpty();
  }
}
