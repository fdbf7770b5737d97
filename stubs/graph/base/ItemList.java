// Stand-in for the bundled graph library's core: a list of any items.
package graph.base;

import java.util.ArrayList;

public class ItemList extends ArrayList<Object> {
}
