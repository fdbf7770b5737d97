// Stand-in for the bundled graph library's core: list helpers.
package app.util;

import java.util.Comparator;
import java.util.List;

public final class Lists {
  private Lists() {
  }

  public static void sort(List list, Comparator comparator) {
    list.sort(comparator);
  }
}
