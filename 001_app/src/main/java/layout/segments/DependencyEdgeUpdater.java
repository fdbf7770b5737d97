package layout.segments;

import diagram.base.DependencyGraph;
import diagram.geom.Merger;

/**
 * Merger adding dependencies of two nodes to a given
 * dependency graph. However, it does not add self dependencies.
 */
class DependencyEdgeUpdater implements Merger {
  private final DependencyGraph dependencyGraph;

  /**
   * Constructor: save the reference to the to be modified dependency graph.
   */
  DependencyEdgeUpdater(DependencyGraph dependencyGraph) {
    this.dependencyGraph = dependencyGraph;
  }

  /**
   * Merge the dependencies of the given nodes.
   */
  public void merge(Object o1, Object o2) {
    DependencyNode node1 = (DependencyNode) o1;
    DependencyNode node2 = (DependencyNode) o2;
    
    // do not add dependencies to self
    if (node1.getId() != node2.getId()) {
      dependencyGraph.addDependency(node1.getId(), node2.getId());
    }
  }

} // DependencyEdgeUpdater
