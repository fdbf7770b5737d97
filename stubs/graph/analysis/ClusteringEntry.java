// Stand-in for the bundled graph library's core: the size bounds, linkage and time budget of a
// clustering run; its clock starts when it is made.
package graph.analysis;

public class ClusteringEntry {
  private final int minSize, maxSize, fixedMode;
  private final byte linkage;
  private final long timeLimit, start = System.currentTimeMillis();

  public ClusteringEntry(int minSize, int maxSize, byte linkage, int fixedMode, long timeLimit) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.linkage = linkage;
    this.fixedMode = fixedMode;
    this.timeLimit = timeLimit;
  }

  public int getMinSize() {
    return minSize;
  }

  public int getMaxSize() {
    return maxSize;
  }

  public byte getLinkage() {
    return linkage;
  }

  public int getFixedMode() {
    return fixedMode;
  }

  public long getTimeLimit() {
    return timeLimit;
  }

  public boolean hasTimeLeft() {
    return System.currentTimeMillis() - start < timeLimit;
  }
}
