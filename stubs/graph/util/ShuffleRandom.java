// Stand-in for the bundled graph library's core: a seeded random source that shuffles arrays.
package graph.util;

import java.util.Random;

public class ShuffleRandom extends Random {
  public ShuffleRandom(long seed) {
    super(seed);
  }

  public void shuffle(Object[] items) {
    for (int i = items.length - 1; i > 0; i--) {
      int j = nextInt(i + 1);
      Object t = items[i];
      items[i] = items[j];
      items[j] = t;
    }
  }
}
