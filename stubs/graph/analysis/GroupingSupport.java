// Stand-in for the bundled graph library's core: tells whether a graph's nodes carry group ids.
package graph.analysis;

import graph.base.DataProvider;
import graph.base.Graph;
import graph.base.NodeCursor;

final class GroupingSupport {
  private GroupingSupport() {
  }

  static boolean isGroupedContext(AnalysisContext context) {
    Graph graph = context.getGraph();
    return isGrouped(graph, graph.getDataProvider(GraphKeys.GROUP_IDS));
  }

  /** True when some node has a group id. */
  static boolean isGrouped(Graph graph, DataProvider groupIds) {
    if (groupIds == null) return false;
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      if (groupIds.get(nc.node()) != null) return true;
    }
    return false;
  }
}
