// Stand-in for the bundled graph library's core: the crossing rule the crossing counters share. Two
// edges cross when the order of their first ends is the reverse of the order of their second ends.
package graph.analysis;

import app.reflect.Edge;
import graph.base.EdgeMap;
import graph.base.NodeMap;

import java.util.List;

final class Crossings {
  private Crossings() {
  }

  /** Counts crossing pairs between the edges of a and of b (pairs within one list when b is a). */
  static int count(List<Edge> a, List<Edge> b, int[][] ends, EdgeMap perEdge, NodeMap flags) {
    int crossings = 0;
    for (int i = 0; i < a.size(); i++) {
      for (int j = a == b ? i + 1 : 0; j < b.size(); j++) {
        int[] p = ends[a.get(i).index()], q = ends[b.get(j).index()];
        if ((long) (p[0] - q[0]) * (p[1] - q[1]) < 0) {
          crossings++;
          for (Edge e : new Edge[]{a.get(i), b.get(j)}) {
            if (perEdge != null) perEdge.setInt(e, perEdge.getInt(e) + 1);
            if (flags != null) {
              flags.setBool(e.source(), true);
              flags.setBool(e.target(), true);
            }
          }
        }
      }
    }
    return crossings;
  }
}
