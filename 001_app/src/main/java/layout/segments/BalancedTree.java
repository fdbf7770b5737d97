package layout.segments;

import diagram.base.ObjectList;
import diagram.util.TraversalStack;

/**
 * Stores Object values in ascending order and allows
 * for their traversal.  The order is based on the numeric
 * value that is associated with an Object.
 */
class BalancedTree {
  /** Reference to the initial entry of the tree structure. */
  private TreeNode root;

  /** Number of elements stored within the tree. */
  private int size;

  /** Predicate deciding whether a stored value matches. */
  private Ordering ordering;

  /** Associated tree instance. */
  private final Tree tree;

  /** Initializes a new tree for objects.
    * @param t tree instance to create the nodes
    * @param c predicate deciding which stored value matches on removal */
  public BalancedTree(Tree t, Ordering c) {
    tree = t;
    ordering = c;
    root = null;
    size = 0;
  }

  /** Perform an insert operation for the specified object with
    * the key k.
    * @return true if the operation was performed successfully.
    */
  public boolean insert(double k, Object o) {
    // In an empty tree the new entry becomes the root.
    if (size == 0) {
      root = new TreeNode(tree, k, o);
      if (root != null) {
        size++;
        return true;
      }

      return false;
    }

    TreeNode t = root;
    TreeNode p = root;
    t = p;

    while (t != null) {
      p = t;

      // Equal keys go right, so duplicates are kept and values() returns them in insertion order.
      if (k < TreeNode.key(t))
        t = TreeNode.left(t);
      else
        t = TreeNode.right(t);
    }

    t = new TreeNode(tree, k, o);
    if (t != null) {
      // This repeats the test used in the descent, so the new node attaches on the side the loop
      // last took.
      if (k < TreeNode.key(p)) {
        TreeNode.setLeft(p, t);
      } else {
        TreeNode.setRight(p, t);
      }

      size++;
      return true;
    }

    size++;
    return false;
  } // insert(double,Object)

  /**
   * Search the entry with the given key below the given TreeNode. If there
   * is such an entry, its parent and the entry itself are returned;
   * otherwise both returned references are null.
   * 
   * @param t TreeNode instance to start the search operation
   * @param k key of the searched entry
   * @return parent and entry, or two null references
   */
  private TreeNode[] neighborsOf(TreeNode t, double k) {
    // When the start node itself matches, the returned parent is that same node.
    TreeNode p = t;
    t = p;
    boolean found = false;

    while (t != null && !found) {
      // Exact double equality; NaN keys are never found.
      if (k == TreeNode.key(t))
        found = true;
      else {
        p = t;

        if (k < TreeNode.key(t))
          t = TreeNode.left(t);
        else
          t = TreeNode.right(t);
      }
    } //while - entry found or not
    
    if (!found) {
      p = null;
      t = null;
    }
    TreeNode[] result = new TreeNode[2];
    result[0] = p;
    result[1] = t;
    return result;
  } //neighborsOf(TreeNode,double) - TreeNode

  /** Perform a remove operation for the specified object
    * using key k.
    * @return the removed object, or null if it was not found.
    */
  public Object remove(double k, Object o) {
    TreeNode t;
    TreeNode p;
    boolean found = false;
    if (size == 0)
      return null;

    p = root;
    t = root;

    while (t != null && !found) {
      TreeNode[] neighbors = neighborsOf(t, k);
      if (neighbors[0] != null || neighbors[1] != null) {
        // Equal references mean the start node matched, so p keeps the parent found earlier.
        if (neighbors[0] != neighbors[1])
          p = neighbors[0];

        t = neighbors[1];

        //check for values
        if (ordering.matches(o, TreeNode.value(t)))
          found = true;
        else {
          p = t;
          t = TreeNode.right(t);
        }
      } else {
        // key does not exist
        t = null;
      }
    } //while

    if (!found)
      return null;

    TreeNode r = t;
    // TreeNode without right successor
    if (TreeNode.right(r) == null)
      t = TreeNode.left(t);
    else if (TreeNode.left(TreeNode.right(r)) == null) {
      // TreeNode's successor without left child
      t = TreeNode.right(t);
      TreeNode.setLeft(t, TreeNode.left(r));
    } else {
      // search for nearest successor
      TreeNode s = TreeNode.right(t);
      // This stops with left(s) as the leftmost node of the right subtree and s as its parent.
      while (TreeNode.left(TreeNode.left(s)) != null) {
        s = TreeNode.left(s);
      }
      // place the successor instead the removed TreeNode
      t = TreeNode.left(s);
      // The successor's right subtree takes the successor's old place under s.
      TreeNode.setLeft(s, TreeNode.right(t));
      TreeNode.setLeft(t, TreeNode.left(r));
      TreeNode.setRight(t, TreeNode.right(r));
    }

    // p equals r only when the root itself was removed.
    if (p == r)
      root = t;
    else if (TreeNode.key(r) < TreeNode.key(p)) {
      TreeNode.setLeft(p, t);
    } else
      TreeNode.setRight(p, t);

    size--;
    return TreeNode.value(r);
  } //remove(double,Object) - Object

  /** Return the elements of the tree used for representing.
   * This list is sorted from smallest to highest value of
   * the corresponding numeric values.
   * @return list of Objects maintained in ordered sequence
   */
  public ObjectList values() {
    ObjectList entries = new ObjectList();
    // The stack is sized to the entry count, enough for any path in the tree.
    TraversalStack stack = new TraversalStack(size);
    boolean finished = false;

    for (TreeNode t = root ; !finished ; ) {
      // while there are nodes to be visited
      if (t != null) {
        stack.push(t);
        t = TreeNode.left(t);
      } else if (!stack.isEmpty()) {
        t = (TreeNode)stack.pop();
        entries.add(TreeNode.value(t));
        t = TreeNode.right(t);
      } else
        finished = true;
    } // while - finished

    return entries;
  } //values()

  /**
   * Collect the nodes of the tree beginning from the given TreeNode. The
   * output is sorted from lowest to largest key.
   * 
   * @param t treeNode in whose sub-hierarchy should be stored
   * @param entries the to be modified list to push the entries
   * @return the list instance stored in <code>entries</code>
   */
  private ObjectList collectInOrder(TreeNode t, ObjectList entries) {
    if (t != null) {
      collectInOrder(TreeNode.left(t), entries);
      entries.add(TreeNode.value(t));
      collectInOrder(TreeNode.right(t), entries);
    }

    return entries;
  } //collectInOrder(TreeNode,ObjectList)
}
