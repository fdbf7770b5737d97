// Stand-in for the bundled graph library's core: decides whether a stored value is the one sought.
package layout.segments;

public interface Ordering {
  boolean matches(Object sought, Object stored);
}
