// Stand-in for the bundled graph library's core: an entry of a binary search tree.
package layout.segments;

class TreeNode {
  private final double key;
  private final Object value;
  private TreeNode left, right;

  TreeNode(Tree tree, double key, Object value) {
    this.key = key;
    this.value = value;
  }

  static double key(TreeNode t) {
    return t.key;
  }

  static Object value(TreeNode t) {
    return t.value;
  }

  static TreeNode left(TreeNode t) {
    return t.left;
  }

  static TreeNode right(TreeNode t) {
    return t.right;
  }

  static void setLeft(TreeNode t, TreeNode left) {
    t.left = left;
  }

  static void setRight(TreeNode t, TreeNode right) {
    t.right = right;
  }
}
