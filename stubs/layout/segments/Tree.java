// Stand-in for the bundled graph library's core: the Tree the edge router's helpers are handed (type only).
package layout.segments;

public class Tree {
}
