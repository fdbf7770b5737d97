// Stand-in for the bundled graph library's core: which ids depend on which.
package diagram.base;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DependencyGraph {
  private final Map<Integer, Set<Integer>> dependencies = new TreeMap<>();

  public void addDependency(int from, int to) {
    dependencies.computeIfAbsent(from, k -> new TreeSet<>()).add(to);
  }

  public String toString() {
    return dependencies.toString();
  }
}
