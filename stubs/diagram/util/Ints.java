// Stand-in for the bundled graph library's core: int comparison.
package diagram.util;

public final class Ints {
  private Ints() {
  }

  public static int compare(int a, int b) {
    return Integer.compare(a, b);
  }
}
