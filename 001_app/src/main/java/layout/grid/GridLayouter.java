package layout.grid;

import app.geom.Insets;
import app.layout.table.Grid;
import app.layout.table.GridArea;
import app.layout.table.GridColumn;
import app.layout.table.GridRow;
import app.reflect.CellList;
import app.reflect.CellNode;
import app.reflect.NodeIterator;
import app.util.GridLines;
import app.util.Lists;
import app.view.LayoutState;
import app.view.Painter;
import app.view.graph.NodeGraph;
import graph.base.DataProvider;
import graph.base.EdgeMap;
import graph.base.Node;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Arranges group nodes and their leaves in a grid, with one band of rows or
 * columns per group.
 * <p>
 * Root nodes share the last column or the last row.
 */
public class GridLayouter
{
  public GridLayouter()
  {
    horizontal = true;

    spacing = 30.0;
  }

  /**
   * Indicates whether nodes should be sorted according to their position.  The
   * default is <code>false</code>.
   */
  public boolean getSortNodes()
  {
    return sortNodes;
  }

  /**
   * Indicates whether nodes should be sorted according to their position.
   *
   * @param flag <code>true</code> to sort nodes
   */
  public void setSortNodes(boolean flag)
  {
    sortNodes = flag;
  }

  /**
   * Indicates the size of the separators between groups.
   */
  public double getSpacing()
  {
    return spacing;
  }

  /**
   * Indicates the size of the separators between groups.
   *
   * @param size The spacing to apply
   */
  public void setSpacing(double size)
  {
    spacing = size;
  }

  /**
   * Indicates whether groups are stacked instead of placed side by side.
   */
  public boolean getFlipped()
  {
    return flipped;
  }

  /**
   * Requests that groups be stacked instead of placed side by side.
   *
   * @param flag <code>true</code> to stack groups
   */
  public void setFlipped(boolean flag)
  {
    flipped = flag;
  }

  /**
   * Indicates whether slot extents use the width (the default) rather than the
   * height of each item.
   */
  public boolean getHorizontal()
  {
    return horizontal;
  }

  /**
   * Indicates whether slot extents use the width (the default) rather than the
   * height of each item.
   *
   * @param flag <code>true</code> to use the width
   */
  public void setHorizontal(boolean flag)
  {
    horizontal = flag;
  }

  public void layout(LayoutState cache)
  {
    hideGroups(cache);
    arrange(cache);
  }

  /** Temporarily expands collapsed groups, remembering them for restoreGroups. */
  public void hideGroups(LayoutState cache)
  {
    // Rebuilt on each call, and restoreGroups collapses only the groups listed here.
    collapsedGroups = new HashSet();

    NodeGraph graph = cache.getGraph();

    for (NodeIterator nodes = nodeCursor(cache, graph); nodes.hasNext(); nodes.advance())
    {
      Node node = nodes.current();
      if (graph.isGroupNode(node))
      {
        Painter box = getNodeBox(cache, node);
        if (box instanceof GroupNodeInfo)
        {
          GroupNodeInfo treeBox = (GroupNodeInfo)box;
          if (treeBox.isCollapsed())
          {
            // Expanded so the group's children are measured and placed; restoreGroups collapses it
            // again.
            treeBox.setCollapsed(false);
            collapsedGroups.add(treeBox);
          }
        }
      }
    }
  }

  /** Provides the root node for initial arrangement. */
  protected Node chooseRoot(LayoutState cache, NodeGraph graph)
  {
    // Subclasses override this to choose the node whose children are arranged.
    return null;
  }

  /** Iterates over the nodes to be included in initial arrangement. */
  NodeIterator nodeCursor(LayoutState cache, NodeGraph graph)
  {
    return graph.childrenOf(chooseRoot(cache, graph));
  }

  /**
   * Arranges the selected nodes into column and row positions.
   */
  public void arrange(LayoutState cache)
  {
    context = LayoutContext.create(this, cache);
    // LayoutContext.create may return null. Then no grid is built and release does nothing.
    if (context != null)
      buildGrid(cache);
  }

  /** Creates the layout grid and positions each node span within it. */
  private void buildGrid(LayoutState cache)
  {
    // initialize layout objects
    edgeMap = cache.getEdgeMap();
    offsets = new HashMap();
    startBoxes = new HashMap();
    endBoxes = new HashMap();
    HashMap groupStarts = new HashMap();

    // find grid size and locations of each column/row
    boolean sideBySide = !getFlipped();         // side by side instead of top to bottom
    double firstSize = 0.0;
    double lastSize = 0.0;
    int groupCount = 0;
    int mainSize = 0;
    int maxSize = 0;
    int nextStart = 0;                  // next location in grid for group

    ArrayList order = new ArrayList(context.getGroups());
    if (sortNodes)
      Collections.sort(order, new PositionComparator(sideBySide, context, cache));

    for (Iterator elements = order.iterator(); elements.hasNext(); )
    {
      // gather info (columns and rows) for group
      GroupItem group = (GroupItem)elements.next();
      SideBounds group1Box = new SideBounds();  // start boxes
      RowMetrics gw1 = new TopMetrics(null, group1Box);
      measureAll(group.getColumns(), gw1, group1Box);
      startBoxes.put(group, group1Box);

      SideBounds group2Box = new SideBounds();  // end boxes
      RowMetrics gw2 = new BottomMetrics(null, group2Box);
      measureAll(group.getRows(), gw2, group2Box);
      endBoxes.put(group, group2Box);

      // calculate size of row
      groupCount++;
      SideBounds startBox;          // main row
      RowMetrics metrics;
      if (sideBySide)
      {
        startBox = group2Box;
        metrics = gw1;
        // Side by side, columns are shared, so the group with the most sets their count, while
        // rows add up across groups. Flipped swaps this.
        if (mainSize < group1Box.members.size())
          mainSize = group1Box.members.size();
        maxSize += group2Box.members.size();
      }
      else
      {
        startBox = group1Box;
        metrics = gw2;
        if (maxSize < group2Box.members.size())
          maxSize = group2Box.members.size();
        mainSize += group1Box.members.size();
      }

      // store group info
      groupStarts.put(group, new Integer(nextStart));
      // A group occupies its start slot, its members and its end slot, followed by one separator
      // slot. Groups of 2 and 3 members start at 0 and 5, with slot 4 as the separator. The box
      // span placed later runs from base to base + members + 1.
      nextStart += startBox.members.size() + 3; // spacing

      // track sizes for alignment of final row/column
      Insets insets = group.getInsets();
      // The outer fixed lines take the largest leading and trailing sizes of all groups, so every
      // group fits them.
      if (firstSize < startBox.leading + metrics.leadingOf(insets))
        firstSize = startBox.leading + metrics.leadingOf(insets);
      if (lastSize < startBox.trailing + metrics.trailingOf(insets))
        lastSize = startBox.trailing + metrics.trailingOf(insets);
    }

    // create locations for rows/columns, including first, last and separators
    if (sideBySide)
    {
      // Columns run from 0 to mainSize + 1, and the two outer ones hold the largest leading and
      // trailing extents. Each group gets a start slot, its members, an end slot and a separator,
      // with no separator after the last group. Two groups with 2 and 3 rows make 5 + 6 - 1 = 10
      // rows.
      grid = new Grid(mainSize + 2, maxSize + 3 * groupCount - 1);

      GridColumn col1 = grid.column(0);
      col1.setEnd(firstSize);
      col1.setFixed(true);

      GridColumn col2 = grid.column(mainSize + 1);
      col2.setEnd(lastSize);
      col2.setFixed(true);
    }
    else
    {
      // The flipped layout swaps the roles. Each group takes its columns plus three more, less one
      // separator, and rows 0 and maxSize + 1 hold the leading and trailing extents.
      grid = new Grid(mainSize + 3 * groupCount - 1, maxSize + 2);

      GridRow row1 = grid.row(0);
      row1.setEnd(firstSize);
      row1.setFixed(true);

      GridRow row2 = grid.row(maxSize + 1);
      row2.setEnd(lastSize);
      row2.setFixed(true);
    }

    // position each node in grid
    ArrayList groups2 = new ArrayList(context.getGroups());
    // Placement order is independent of groupStarts, which already fixed each group's slots in the
    // first pass.
    Lists.sort(groups2, new ReverseComparator(this, sideBySide));

    for (Iterator elements = groups2.iterator(); elements.hasNext(); )
    {
      GroupItem group = (GroupItem)elements.next();
      int base = ((Integer)groupStarts.get(group)).intValue();

      // create separator before this group
      if (base > 0)
      {
        // The slot just before a group's start is its separator and gets the spacing as its end.
        if (sideBySide)
          grid.row(base - 1).setEnd(getSpacing());
        else
          grid.column(base - 1).setEnd(getSpacing());
      }

      // determine leaves for box
      Node target = context.nodeOf(group);
      ArrayList leaves = new ArrayList();
      collectLeaves(NodeGraph.of(cache), target, leaves);

      // get bounds of box
      Painter box = cache.painterOf(target);
      Rectangle2D.Double targetBox =
        new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
      SideBounds gi = (SideBounds)startBoxes.get(group);
      SideBounds gi2 = (SideBounds)endBoxes.get(group);

      // sort leaves for column placement
      Lists.sort(leaves, new SubtreeSort(this, cache));

      // place horizontally
      Map columns = new HashMap();
      RowMetrics topMetrics = new TopMetrics(targetBox, gi);
      if (sideBySide)
        placeLeaves(topMetrics, new TopAdapter(grid), group.getInsets().leading + gi2.leading, leaves, columns, cache);
      else
        placeRow(topMetrics, new TopAdapter(grid), group, base, leaves, gi2, columns, cache);

      // sort leaves for row placement
      Lists.sort(leaves, new ChildSort(this, cache));

      // place vertically
      Map rows = new HashMap();
      BottomMetrics bottomMetrics = new BottomMetrics(targetBox, gi2);
      if (sideBySide)
        placeRow(bottomMetrics, new BottomAdapter(grid), group, base, leaves, gi, rows, cache);
      else
        placeLeaves(bottomMetrics, new BottomAdapter(grid), group.getInsets().trailing + gi.leading, leaves, rows, cache);

      // place box
      if (sideBySide)
        edgeMap.put(target, grid.span(0, base, mainSize + 1, base + gi2.members.size() + 1));
      else
        edgeMap.put(target, grid.span(base, 0, base + gi.members.size() + 1, maxSize + 1));

      // place leaves
      for (Iterator elements2 = leaves.iterator(); elements2.hasNext(); )
      {
        Node leaf = (Node)elements2.next();
        edgeMap.put(leaf, grid.area((GridColumn)columns.get(leaf), (GridRow)rows.get(leaf)));
      }
    }

    // add stretch lines
    for (Iterator elements = groups2.iterator(); elements.hasNext(); )
    {
      GroupItem group = (GroupItem)elements.next();
      int groupStart = ((Integer)groupStarts.get(group)).intValue();
      // Only groups with a separator before them are stretched. The separator takes the gap
      // between the previous group's end slot and this group's start slot, clamped at zero so
      // overlapping slots never give a negative size.
      if (groupStart > 1)
      {
        if (sideBySide)
        {
          GridRow beforeRow = grid.row(groupStart - 2);
          double row1End = beforeRow.getStart() + beforeRow.getSize();
          double row2Start = grid.row(groupStart).getStart();
          GridRow row = grid.row(groupStart - 1);
          row.setStart(row1End);
          row.setSize(Math.max(0.0, row2Start - row1End));
        }
        else
        {
          GridColumn col1 = grid.column(groupStart - 2);
          double col1End = col1.getStart() + col1.getSize();
          double col2Start = grid.column(groupStart).getStart();
          GridColumn col = grid.column(groupStart - 1);
          col.setStart(col1End);
          col.setSize(Math.max(0.0, col2Start - col1End));
        }
      }
    }

    // handle roots
    if (!context.getRootNodes().isEmpty())
    {
      // All root nodes share one area: row 1 of the last column when side by side, otherwise
      // column 1 of the last row, after a spacing separator.
      if (sideBySide)
      {
        // make separator before last column
        grid.lastColumn().setEnd(getSpacing());

        // associate nodes with last column/row 1
        GridArea place = grid.area(grid.lastColumn(), grid.row(1));
        for (Iterator elements = context.getRootNodes().iterator(); elements.hasNext(); )
        {
          Node node = (Node)elements.next();
          edgeMap.put(node, place);
        }
      }
      else
      {
        // make separator before last row
        grid.lastRow().setEnd(getSpacing());

        // associate nodes with column 1/last row
        GridArea place = grid.area(grid.column(1), grid.lastRow());
        for (Iterator elements = context.getRootNodes().iterator(); elements.hasNext(); )
        {
          Node node = (Node)elements.next();
          edgeMap.put(node, place);
        }
      }
    }

    // publish grid and edge map, saving the previous values
    savedPrimary = cache.getValue(Grid.MARKERS);
    // Previous values are kept so applyPositions can put them back after clearing its own.
    cache.setValue(Grid.MARKERS, GridLines.of(grid));
    savedSecondary = cache.getValue(Grid.EDGES);
    cache.setValue(Grid.EDGES, edgeMap);
  }

  /** Positions leaves in the slots of the given sequence, starting at slot 1. */
  private void placeLeaves(RowMetrics gw, SlotSequence as,
    double startSize, List leaves, Map rows, LayoutState cache)
  {
    // set start alignment
    double currPos = gw.getStart();
    Object start = as.at(0);
    if (start instanceof GridRow)
    {
      GridRow row = (GridRow)start;
      row.setSize(row.getPreferred());
      row.setStart(currPos);
    }
    else
    {
      GridColumn col = (GridColumn)start;
      col.setSize(col.getPreferred());
      col.setStart(currPos);
    }

    // place each leaf
    int idx = 1;
    int leafIdx = 0;
    double pending = startSize;
    Iterator elements = gw.members().iterator();
    while (elements.hasNext())
    {
      // track columns
      Object colData = elements.next();
      Object area = as.at(idx);
      as.markPlaced(area, true);

      // find column size
      Insets inset = gw.insetsOf(colData);
      double currSize = Math.max(gw.leadingOf(inset), 0.0);
      double endSize = Math.max(gw.trailingOf(inset), 0.0);
      boolean horiz = getHorizontal();
      double thisSize = horiz ? gw.widthOf(colData) : gw.heightOf(colData);
      // The extent is at least the two insets together. For the last member it then loses the
      // extents of the unused slots before the end slot, so with six slots a group of two members
      // also spans slots 3 and 4. The first member loses what slot 0 covers beyond startSize, e.g.
      // 20 - 12 = 8.
      if (thisSize < currSize + endSize)
        thisSize = currSize + endSize;

      // spread last column if last
      if (!elements.hasNext() && idx + 1 < as.count() - 1)
        for (int idx2 = idx + 1; idx2 < as.count() - 1; idx2++)
          thisSize -= as.getExtent(as.at(idx2));

      // the first slot also covers the start slot
      if (idx == 1)
        thisSize -= as.getExtent(as.at(0)) - startSize;

      // add space for column, if any
      double leadSize = currSize;
      double trailSize = endSize;
      Insets spacer = gw.spacerOf(colData);
      if (spacer != null)
      {
        double spaceStart = gw.leadingOf(spacer);
        double spaceEnd = gw.trailingOf(spacer);
        leadSize += spaceStart;
        trailSize += spaceEnd;
        thisSize += spaceStart + spaceEnd;
        offsets.put(colData, new Offset(area, spaceStart, spaceEnd));
      }
      else
        offsets.put(colData, new Offset(area, 0.0, 0.0));

      // store column data
      if (as.getSize(area) < leadSize)
        as.setSize(area, leadSize);
      if (as.getOffset(area) < trailSize)
        as.setOffset(area, trailSize);
      if (as.getExtent(area) < thisSize)
        as.setExtent(area, thisSize);

      // calculate next position
      double prevPos = currPos;
      if (elements.hasNext())
      {
        // pending holds startSize and is added only on the first advance, so the start offset
        // shifts positions once. The last member instead ends exactly at gw.getEnd().
        currPos += pending + leadSize - currSize + gw.heightOf(colData) + trailSize - endSize;
        pending = 0.0;
      }
      else
        currPos = gw.getEnd();

      // store next location
      if (area instanceof GridRow)
      {
        GridRow row = (GridRow)area;
        thisSize = gw.heightOf(colData);
        row.setSize(thisSize);
        // The slot ends before the spacer's trailing part. With currPos 100, height 30 and a
        // spacer trailing of 4, the start is 66.
        row.setStart(currPos - thisSize - trailSize + endSize);
      }
      else
      {
        GridColumn col = (GridColumn)area;
        thisSize = gw.heightOf(colData);
        col.setSize(thisSize);
        col.setStart(currPos - thisSize - trailSize + endSize);
      }

      // place leaves handled by this column
      int count = leaves.size();
      // leafIdx carries over from the previous slot, and the loop stops at the first leaf outside
      // this slot. Leaves must therefore be sorted by position, as the sort before the call does.
      // A leaf that fits no slot is never put in rows.
      for (; leafIdx < count; leafIdx++)
      {
        Node leaf = (Node)leaves.get(leafIdx);
        double where = gw.positionOf(cache, leaf);
        // the first slot takes all earlier leaves, the last all later ones
        if ((idx == 1 || prevPos <= where) &&
          (!elements.hasNext() || where < currPos))
        {
          rows.put(leaf, area);
        }
        else
          break;
      }

      idx++;
    }

    // align the slot after the last column
    Object end = as.at(as.count() - 1);
    if (end instanceof GridRow)
    {
      GridRow row = (GridRow)end;
      row.setSize(row.getPreferred());
      row.setStart(currPos);
    }
    else
    {
      GridColumn col = (GridColumn)end;
      col.setSize(col.getPreferred());
      col.setStart(currPos);
    }
  }

  /** Positions leaves in the slots of the given sequence, starting at the group's base. */
  private void placeRow(RowMetrics gw, SlotSequence rs, GroupItem group,
    int base, List leaves, SideBounds group2Box, Map rows, LayoutState cache)
  {
    // get sizes
    double startSize = gw.leadingOf(group.getInsets()) + group2Box.leading;
    double currPos = gw.getStart();

    // set start alignment
    int idx = base;
    // Slot base is the group's start slot, and members begin at base + 1. Its extent is the
    // group's leading inset plus the largest leading size measured in the other direction.
    Object start = rs.at(idx++);
    rs.setExtent(start, startSize);
    rs.markPlaced(start, true);
    if (start instanceof GridRow)
    {
      GridRow row = (GridRow)start;
      row.setSize(startSize);
      row.setStart(currPos);
    }
    else
    {
      GridColumn col = (GridColumn)start;
      col.setSize(startSize);
      col.setStart(currPos);
    }

    // place each leaf
    int leafIdx = 0;
    Iterator elements = gw.members().iterator();
    while (elements.hasNext())
    {
      // get next column
      Object colData = elements.next();
      Object area = rs.at(idx);
      rs.markPlaced(area, true);

      // find current column size
      Insets inset = gw.insetsOf(colData);
      double currSize = Math.max(gw.leadingOf(inset), 0.0);
      double endSize = Math.max(gw.trailingOf(inset), 0.0);
      double thisSize2 = getHorizontal() ? gw.widthOf(colData) : gw.heightOf(colData);
      double thisSize3 = currSize + endSize;
      if (thisSize3 < thisSize2)
        thisSize3 = thisSize2;

      // add space for column, if any
      double leadSize = currSize;
      double trailSize = endSize;
      Insets spacer = gw.spacerOf(colData);
      if (spacer != null)
      {
        double spaceStart = gw.leadingOf(spacer);
        double spaceEnd = gw.trailingOf(spacer);
        leadSize += spaceStart;
        trailSize += spaceEnd;
        thisSize3 += spaceStart + spaceEnd;
        offsets.put(colData, new Offset(area, spaceStart, spaceEnd));
      }
      else
        offsets.put(colData, new Offset(area, 0.0, 0.0));

      // store column data
      rs.setSize(area, leadSize);
      // Unlike placeLeaves, which only ever enlarges a slot, these values overwrite it, since in
      // this direction each group owns its own slots.
      rs.setOffset(area, trailSize);
      rs.setExtent(area, thisSize3);

      // calculate next position
      double prevPos = currPos;
      if (elements.hasNext())
      {
        currPos += startSize + leadSize - currSize + gw.heightOf(colData) + trailSize - endSize;
        startSize = 0.0;
      }
      else
        currPos = gw.getEnd();

      // store next location
      if (area instanceof GridRow)
      {
        GridRow row = (GridRow)area;
        thisSize2 = gw.heightOf(colData);
        row.setSize(thisSize2);
        row.setStart(currPos - thisSize2 - trailSize + endSize);
      }
      else
      {
        GridColumn col = (GridColumn)area;
        thisSize2 = gw.heightOf(colData);
        col.setSize(thisSize2);
        col.setStart(currPos - thisSize2 - trailSize + endSize);
      }

      // place leaves (if any) under this column
      int count = leaves.size();
      // Same rule as in placeLeaves: leafIdx carries over, and the first leaf outside this slot
      // ends the scan.
      for (; leafIdx < count; leafIdx++)
      {
        Node leaf = (Node)leaves.get(leafIdx);
        double where = gw.positionOf(cache, leaf);
        // the first slot takes all earlier leaves, the last all later ones
        if ((idx == base + 1 || prevPos <= where) &&
          (!elements.hasNext() || where < currPos))
        {
          rows.put(leaf, area);
        }
        else
          break;
      }

      idx++;
    }

    // size the slot after the last column
    double finalSize = gw.trailingOf(group.getInsets()) + group2Box.trailing;
    // The end slot is always base + members + 1, matching the span given to the group's box.
    Object end = rs.at(idx);
    rs.setExtent(end, finalSize);
    rs.markPlaced(end, true);
    if (end instanceof GridRow)
    {
      GridRow row = (GridRow)end;
      row.setSize(finalSize);
      row.setStart(currPos);
    }
    else
    {
      GridColumn col = (GridColumn)end;
      col.setSize(finalSize);
      col.setStart(currPos);
    }
  }

  /** Copies leaf objects from subtree to specified List. */
  private static void collectLeaves(NodeGraph model, Node root, Collection leaves)
  {
    // collect leaves in node order
    for (NodeIterator elements = model.childrenOf(root); elements.hasNext(); elements.advance())
    {
      // handle child
      Node node = elements.current();
      if (model.isGroupNode(node) && model.childrenOf(node).hasNext())
      {
        // add box leaves
        collectLeaves(model, node, leaves);
      }
      else
        leaves.add(node);
    }
  }

  /** Determines sizes from orientation manager for the given children. */
  private void measureAll(Collection kids, RowMetrics gw, SideBounds gi)
  {
    // measure each child
    double start = 0.0;
    double end = 0.0;
    for (Iterator elements = kids.iterator(); elements.hasNext(); )
    {
      // measure leader
      Object colData = elements.next();
      measureNode(colData, gw, gi);
      // measureNode overwrites leading and trailing for each child, so the maximum is kept here
      // and stored after the loop.
      if (start < gi.leading)
        start = gi.leading;
      if (end < gi.trailing)
        end = gi.trailing;
    }

    // store alignment info
    gi.leading = start;
    gi.trailing = end;
  }

  /** Determines sizes from orientation manager for the given node. */
  private void measureNode(Object colData, RowMetrics gw, SideBounds gi)
  {
    // get insets and current location
    Insets insets = gw.insetsOf(colData);

    // a node without children is a leaf
    if (gw.childCountOf(colData) == 0)
    {
      // A leaf records its point from the offsets its parents set, and its extents are its own
      // inset totals.
      gi.members.add(colData);
      gi.positions.put(colData, gw.pointAt(gi.along, gi.across));
      gi.leading = gw.totalOf(insets);
      gi.trailing = gw.crossTotalOf(insets);
      return;
    }

    double start = 0.0;
    double end = 0.0;
    double mainOffset = gi.along;
    double otherOffset = gi.across;
    boolean first = true;
    for (Iterator elements = gw.childrenOf(colData).iterator(); elements.hasNext(); )
    {
      // get next child
      Object child = elements.next();

      // set base alignment
      if (first)
      {
        // Only the first child gets the parent's leading inset and incoming offset, and only the
        // last child gets the trailing inset. Leaves at a band's edges thus carry all enclosing
        // insets.
        gi.along = gw.leadingOf(insets) + mainOffset;
        first = false;
      }
      else
        gi.along = 0.0;
      if (elements.hasNext())
        gi.across = 0.0;
      else
        gi.across = gw.trailingOf(insets) + otherOffset;

      // measure subtree
      measureNode(child, gw, gi);
      if (start < gi.leading)
        start = gi.leading;
      if (end < gi.trailing)
        end = gi.trailing;
    }

    // store sizes
    gi.along = mainOffset;
    gi.across = otherOffset;
    // The extent is this node's insets plus the largest child extent, not the sum.
    gi.leading = gw.totalOf(insets) + start;
    gi.trailing = gw.crossTotalOf(insets) + end;
  }

  /** Applies the arranged sizes and restores the collapsed groups. */
  public void reset(LayoutState cache)
  {
    // Positions are applied first, while the expanded groups still show their children, and only
    // then are the groups collapsed again.
    release(cache);
    restoreGroups(cache);
  }

  /** Collapses again the groups expanded by hideGroups. */
  public void restoreGroups(LayoutState cache)
  {
    if (collapsedGroups != null)
    {
      for (Iterator elements = collapsedGroups.iterator(); elements.hasNext(); )
      {
        GroupNodeInfo box = (GroupNodeInfo)elements.next();
        box.setCollapsed(true);
      }
    }
    // Cleared so a second call collapses nothing.
    collapsedGroups = null;
  }

  /** Applies the arranged sizes and removes the temporary grid settings. */
  public void release(LayoutState cache)
  {
    if (context != null)
    {
      applyPositions(cache);
      // Cleared so later calls skip applyPositions until arrange sets a context again.
      context = null;
    }
  }

  /** Stores row/column sizes from the arranged grid lines. */
  private void applyPositions(LayoutState cache)
  {
    // size of the first line
    boolean sideBySide = !getFlipped(); // side by side instead of top to bottom
    double primeSize = 0.0;
    if (sideBySide)
      primeSize = grid.column(0).getLayoutSize();
    else
      primeSize = grid.row(0).getLayoutSize();
    CellList lines = sideBySide ? grid.columns() : grid.rows();

    // ignore separators
    if (!context.getRootNodes().isEmpty())
    {
      // With root nodes, the last two lines are left out of the trailing sums below.
      lines.remove(lines.size() - 1);
      lines.remove(lines.size() - 1);
    }

    // store all groups
    for (Iterator elements = context.getGroups().iterator(); elements.hasNext(); )
    {
      GroupItem group = (GroupItem)elements.next();
      Node target = context.nodeOf(group);
      if (sideBySide)
      {
        SideBounds gi = (SideBounds)startBoxes.get(group);
        List items = gi.members;
        int memberCount = items.size();

        // align box if it doesn't fit column
        GroupNodeInfo box = findNodeInfo(cache, target);
        // A box margin smaller than the first line takes the difference off the first member's
        // leading offset. A first line of 20 and a margin of 12 cut it by 8. At least one member
        // is required, as items.get(0) is read.
        double align = box.getLeftMargin();
        if (align < primeSize)
        {
          // shift first column
          ColumnNode node = (ColumnNode)items.get(0);
          Offset offset = (Offset)offsets.get(node);
          offsets.put(node, new Offset(offset.key, offset.start - primeSize + align, offset.end));
        }

        // sum the lines after the group's own lines
        CellNode slot = lines.first();
        // Skips line 0 and the group's members, so the sum covers every line after them that is
        // still in lines.
        for (int idx = 0; idx < memberCount + 1; idx++)
          slot = slot.next();
        double currPos = 0.0;
        for (; slot != null; slot = slot.next())
        {
          GridColumn col = (GridColumn)slot.value();
          currPos += col.getLayoutSize();
        }
        // Same adjustment on the trailing side, taken off the last member's trailing offset.
        align = box.getRightMargin();
        if (align < currPos)
        {
          // shift last column
          ColumnNode node = (ColumnNode)items.get(memberCount - 1);
          Offset offset = (Offset)offsets.get(node);
          offsets.put(node, new Offset(offset.key, offset.start, offset.end - currPos + align));
        }
      }
      else
      {
        SideBounds gi = (SideBounds)endBoxes.get(group);
        List items = gi.members;
        int memberCount = items.size();

        // align box if it doesn't fit row
        GroupNodeInfo box = findNodeInfo(cache, target);
        double align = box.getTopMargin();
        if (align < primeSize)
        {
          // shift first row
          RowNode node = (RowNode)items.get(0);
          Offset offset = (Offset)offsets.get(node);
          offsets.put(node, new Offset(offset.key, offset.start - primeSize + align, offset.end));
        }

        // sum the lines after the group's own lines
        CellNode slot = lines.first();
        for (int idx = 0; idx < memberCount + 1; idx++)
          slot = slot.next();
        double currPos = 0.0;
        for (; slot != null; slot = slot.next())
        {
          GridRow row = (GridRow)slot.value();
          currPos += row.getLayoutSize();
        }
        align = box.getBottomMargin();
        if (align < currPos)
        {
          // shift last row
          RowNode node = (RowNode)items.get(memberCount - 1);
          Offset offset = (Offset)offsets.get(node);
          offsets.put(node, new Offset(offset.key, offset.start, offset.end - currPos + align));
        }
      }

      // remove offsets
      for (Iterator elements1 = group.getColumns().iterator(); elements1.hasNext(); )
      {
        ColumnNode column = (ColumnNode)elements1.next();
        sizeColumn(column);
      }
      for (Iterator elements1 = group.getRows().iterator(); elements1.hasNext(); )
      {
        RowNode row = (RowNode)elements1.next();
        sizeRow(row);
      }
    }

    // remove old grid
    startBoxes = null;
    endBoxes = null;
    cache.clearValue(Grid.MARKERS);
    if (savedPrimary != null)
    {
      cache.setValue(Grid.MARKERS, savedPrimary);
      savedPrimary = null;
    }

    // set edges from generated map
    cache.clearValue(Grid.EDGES);
    // The generated edges are applied before any saved edges are put back.
    cache.applyEdges(edgeMap);
    edgeMap = null;
    if (savedSecondary != null)
    {
      cache.setValue(Grid.EDGES, savedSecondary);
      savedSecondary = null;
    }
  }

  /** Stores the size of specified column, based on its children. */
  private void sizeColumn(ColumnNode column)
  {
    if (column.childCount() == 0)
    {
      // store default size less offsets
      Offset offset = (Offset)offsets.get(column);
      // A leaf's size is its slot's final size less the spacer offsets set during placement and
      // adjusted in applyPositions.
      column.setSize(((GridColumn)offset.key).getLayoutSize() - offset.start - offset.end);
      return;
    }

    // cache sizes of children
    double currPos = 0.0;
    // An inner node's size is the sum of its children plus its own offsets, so the children are
    // sized first.
    for (Iterator elements = column.children().iterator(); elements.hasNext(); )
    {
      // size child
      ColumnNode child = (ColumnNode)elements.next();
      sizeColumn(child);

      // track size
      currPos += child.getSize();
    }

    // add offsets to size
    column.setSize(column.getOffsets().leading + currPos + column.getOffsets().leadingEnd);
  }

  /** Stores the size of specified row, based on its children. */
  private void sizeRow(RowNode row)
  {
    if (row.childCount() == 0)
    {
      // store default size less offsets
      Offset offset = (Offset)offsets.get(row);
      row.setSize(((GridRow)offset.key).getLayoutSize() - offset.start - offset.end);
      return;
    }

    // cache sizes of children
    double currPos = 0.0;
    for (Iterator elements = row.children().iterator(); elements.hasNext(); )
    {
      // size child
      RowNode child = (RowNode)elements.next();
      sizeRow(child);

      // track size
      currPos += child.getSize();
    }

    // add offsets to size
    row.setSize(row.getOffsets().trailing + currPos + row.getOffsets().trailingEnd);
  }

  /** Returns the node's GroupNodeInfo. */
  private static GroupNodeInfo findNodeInfo(LayoutState cache, Node node)
  {
    return (GroupNodeInfo)getNodeBox(cache, node);
  }

  /** Returns the node's Painter. */
  private static Painter getNodeBox(LayoutState cache, Node node)
  {
    return NodeLookup.find(cache, node);
  }

  /** Gives classes of this package access to the start boxes. */
  static Map startBoxesOf(GridLayouter layouter)
  {
    return layouter.startBoxes;
  }

  /** Gives classes of this package access to the end boxes. */
  static Map endBoxesOf(GridLayouter layouter)
  {
    return layouter.endBoxes;
  }

  /** Gives classes of this package access to a node's Painter. */
  static Painter findNodeBox(LayoutState cache, Node node)
  {
    return getNodeBox(cache, node);
  }

  private LayoutContext context;
  private EdgeMap edgeMap;
  private DataProvider savedPrimary;
  private DataProvider savedSecondary;
  private Map offsets;

  private boolean horizontal;
  private Grid grid;
  private Map startBoxes;                   // column measurements per group
  private Map endBoxes;                     // row measurements per group
  private boolean flipped;
  private boolean sortNodes = false;
  private double spacing;
  private HashSet collapsedGroups;
}
