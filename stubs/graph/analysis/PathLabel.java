// Stand-in for the bundled graph library's core: a label of the label propagation with its index and
// the weight gathered for it.
package graph.analysis;

class PathLabel {
  private final int label;
  private int index;
  private double weight;

  PathLabel(int label) {
    this.label = label;
  }

  static int getLabel(PathLabel l) {
    return l.label;
  }

  static int getIndex(PathLabel l) {
    return l.index;
  }

  static void setIndex(PathLabel l, int index) {
    l.index = index;
  }

  static double getWeight(PathLabel l) {
    return l.weight;
  }

  static void setWeight(PathLabel l, double weight) {
    l.weight = weight;
  }

  static void addWeight(PathLabel l, double weight) {
    l.weight += weight;
  }
}
