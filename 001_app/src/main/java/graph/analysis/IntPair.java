/*
 * Holds an immutable int pair with value equality, usable as a key in hash-based collections.
 */
package graph.analysis;

class IntPair {
  final int first;
  final int second;

  IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    IntPair intPair = (IntPair) obj;

    return first == intPair.first && second == intPair.second;

  }

  public int hashCode() {
    int result;
    result = first;
    // Mixing gives 31*first+second, so (1,2) hashes to 33 but (2,1) to 63.
    result = 31 * result + second;
    return result;
  }
}
