package graph.analysis;

import graph.base.DataProvider;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeMap;

/**
 * A clustering that puts the nodes of each computed component into a group of
 * its own.
 *
 */
class EdgeBetweenness {
  //no public instantiation
  EdgeBetweenness() {
  }

  public boolean isEligible(AnalysisContext context) {
    //don't do anything for empty contexts,
    //for grouped contexts
    //or for graphs with 500 or more edges
    return !context.isEmpty() && !GroupingSupport.isGroupedContext(context)
        && context.getGraph().edgeCount() < 500;
  }

  /**
   * Each component gets its own folder key under one shared parent. Each node gets its own leaf
   * key under its component's folder. Any exception returns false, and nodeGroups may then be
   * partly filled.
   */
  public boolean computeEdgeBetweenness(Graph graph, NodeMap nodeGroups, AnalysisContext context) {
    boolean success = false;
    try {
      NodeMap connectivity = graph.createNodeMap();
      DataProvider groupIds = graph.getDataProvider(GraphKeys.GROUP_IDS);
      boolean ungrouped = !GroupingSupport.isGrouped(graph, groupIds);
      // Component numbers are used directly as array indices, so they must lie between 0 and
      // numOfGroups-1.
      int numOfGroups = ComponentFinder.findComponents(graph, connectivity, ungrouped, 0, graph.nodeCount(), null);
      GroupKey parent = new GroupKey(null, true);
      GroupKey[] folders = new GroupKey[numOfGroups];
      for (int i = 0; i < folders.length; i++) {
        folders[i] = new GroupKey(parent, true);
      }
      for (NodeCursor nc = graph.nodes(); nc.ok();
           nc.next()) {
        Node n = nc.node();
        GroupKey folder = folders[connectivity.getInt(n)];
        // A new key is created per node, so no two nodes share a key.
        nodeGroups.set(n, new GroupKey(folder, false));
      }
      graph.disposeNodeMap(connectivity);
      success = true;
    } catch (Exception ex) {
      //any failure is reported as an unsuccessful computation
    }
    return success;
  }

  public String toString() {
    return "EdgeBetweennessAlgorithm{}";
  }
}
