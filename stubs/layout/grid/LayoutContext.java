// Stand-in for the bundled graph library's table layout: the table groups among the nodes a GridLayouter
// arranges (group nodes whose painter holds a table), and the other nodes there (the root nodes).
package layout.grid;

import app.reflect.NodeIterator;
import app.view.LayoutState;
import app.view.Painter;
import graph.base.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LayoutContext {
  private final Map<GroupItem, Node> groups = new LinkedHashMap<>();
  private final List<Node> rootNodes = new ArrayList<>();

  /** The context of the layouter's nodes, or null when none of them is a table group. */
  static LayoutContext create(GridLayouter layouter, LayoutState state) {
    LayoutContext context = new LayoutContext();
    for (NodeIterator nodes = layouter.nodeCursor(state, state.getGraph()); nodes.hasNext(); nodes.advance()) {
      Node node = nodes.current();
      Painter painter = NodeLookup.find(state, node);
      if (state.getGraph().isGroupNode(node) && painter instanceof GroupNodeInfo info) context.groups.put(info.getTable(), node);
      else context.rootNodes.add(node);
    }
    return context.groups.isEmpty() ? null : context;
  }

  Collection<GroupItem> getGroups() {
    return groups.keySet();
  }

  Collection<Node> getRootNodes() {
    return rootNodes;
  }

  Node nodeOf(GroupItem group) {
    return groups.get(group);
  }
}
