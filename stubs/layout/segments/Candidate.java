// Stand-in for the bundled graph library's core: a segment candidate with its key, direction and weight.
package layout.segments;

public class Candidate {
  private final Object key;
  private final boolean source;
  private final double weight;

  public Candidate(Object key, boolean source, double weight) {
    this.key = key;
    this.source = source;
    this.weight = weight;
  }

  public Object getKey() {
    return key;
  }

  public boolean isSource() {
    return source;
  }

  public double getWeight() {
    return weight;
  }

  public String toString() {
    return key + (source ? "(source)" : "") + "/" + weight;
  }
}
