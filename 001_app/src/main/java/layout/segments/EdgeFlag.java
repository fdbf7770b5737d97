package layout.segments;

import app.reflect.Edge;

/** Utility class pairing up an edge and a boolean value. */
class EdgeFlag {
  /**
   * Both fields are final, so a pair cannot change after construction.
   */
  final Edge edge;
  final boolean flag;

  EdgeFlag(Edge e, boolean b) {
    edge = e;
    flag = b;
  }
} // class EdgeFlag
