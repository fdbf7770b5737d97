// Stand-in for the bundled graph library's view side: the controller of an edge being edited; it
// counts the removals it is told of.
package app.view;

class EdgeController {
  int removed;

  static void handleEdgeRemoved(EdgeController controller) {
    controller.removed++;
  }
}
