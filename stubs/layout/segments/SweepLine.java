// Stand-in for the bundled graph library's core: a sweep line holding a position for each edge on it.
package layout.segments;

import app.reflect.Edge;
import diagram.base.Position;

import java.util.LinkedHashMap;
import java.util.Map;

public class SweepLine {
  final Map<Edge, Position> positions = new LinkedHashMap<>();

  Position positionOf(Edge edge) {
    return positions.computeIfAbsent(edge, Position::new);
  }

  void removePosition(Position p) {
    positions.values().remove(p);
  }
}
