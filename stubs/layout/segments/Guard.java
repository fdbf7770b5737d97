// Stand-in for the bundled graph library's core: the Guard the edge router's helpers are handed (type only).
package layout.segments;

public class Guard {
}
