// Stand-in for the bundled graph library's core: the edge router, with the edges it skips.
package layout.segments;

import graph.base.ItemMap;

public class Router {
  private final ItemMap skipped = new ItemMap();

  static ItemMap skippedEdges(Router router) {
    return router.skipped;
  }
}
