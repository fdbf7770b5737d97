// Stand-in for the bundled graph library's core: a clustering step that may be chained to another.
package graph.analysis;

import graph.base.Graph;
import graph.base.NodeMap;

interface Clustering {
  boolean accept(ClusteringEntry entry);

  boolean update(Graph graph, NodeMap labels, ClusteringEntry entry);
}
