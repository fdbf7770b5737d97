// Stand-in for the bundled graph library's core: the Layout the edge router's helpers are handed (type only).
package layout.segments;

public class Layout {
}
