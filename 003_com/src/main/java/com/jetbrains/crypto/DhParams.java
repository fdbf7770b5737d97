/*
 * Holds BigInteger constants and static number routines whose arithmetic runs through methods and
 * fields that MemberResolver looks up by a numeric id plus a long key and that java.lang.reflect
 * then invokes. The static initializer first decodes a string table into strings, then fills the
 * constants, so decryptString and the prime depend on that order. modRoot, reduceMod and isResidue
 * each read ConfigProvider.getMarker() once and branch on whether it is null, and reduceMod may
 * pass a marker on to ClientSession.setMarker. Each method with a try block routes any Throwable,
 * including the unwrapped cause of an InvocationTargetException, through sneakyThrow, so checked
 * exceptions leave without being declared.
 */
package com.jetbrains.crypto;

import com.intellij.ide.deferred.ClientSession;
import app.reflect.MemberResolver;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Final, with only static members; its state is the set of static finals assigned once during
 * class initialization.
 */
public final class DhParams {

  /**
   * These four public constants all come from the same resolved static method, called with a
   * different index argument each time: 0 for generatorY through 3 for cofactor. A failing call
   * aborts class initialization.
   */
  public static final BigInteger generatorY;
  public static final BigInteger generator;
  public static final BigInteger order;
  private static final BigInteger cofactor;
  /**
   * Parsed as base-16 text from a decoded table entry, so it needs strings and decodedStrings to
   * be set first.
   */
  private static final BigInteger prime;
  /**
   * The Integer result of a no-argument resolved call made on the object returned for argument
   * 743.
   */
  private static final int bits;

  // --- Static initialization ---
  // Decodes the string table, then loads the constants through reflection
  static {
    try {
      // Passed with every resolveMethod id in this block, and truncated to int as the callerKey of
      // decryptString.
      long key = 36266442995945L;
      // Holds up to eight decoded entries and count indexes it, so the two tables together may
      // hold no more than eight segments.
      String[] decoded = new String[8];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      // Length of the first segment; every later length is read from the encoded text itself.
      char segmentLength = '#';
      int position = -1;
      // Per-table XOR base, combined below with a mask that depends on the position.
      int xorKey = 65;
      boolean secondTable = false;
      // Runs over the first table, resets its state once for the second, and stops when the second
      // is exhausted.
      while (true) {
        position++;
        // position has just been advanced past the length char, so the segment starts right after
        // it.
        char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
        int index = 0;
        do {
          int mask;
          // The mask cycles through seven entries by index, and positions 1 and 6 share 42. With
          // xorKey 65, index 0 is XORed with 65 ^ 115 = 50.
          switch (index % 7) {
            case 0:
              mask = 115;
              break;
            case 1:
              mask = 42;
              break;
            case 2:
              mask = 40;
              break;
            case 3:
              mask = 7;
              break;
            case 4:
              mask = 21;
              break;
            case 5:
              mask = 18;
              break;
            default:
              mask = 42;
              break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
        } while (index < chars.length);
        // Interning makes equal decoded strings share one instance.
        decoded[count++] = new String(chars).intern();
        // each segment is preceded by its length
        if ((position += segmentLength) < encodedLength) {
          segmentLength = encoded.charAt(position);
          continue;
        }
        // When the current table runs out, the flag decides between moving to the second table and
        // leaving the loop.
        if (secondTable) {
          break;
        }
        // Setup for the second table: its first segment is 28 chars long and its XOR base is 59.
        // position goes back to -1 so that the pre-increment lands on 0.
        encoded = "";
        encodedLength = "".length();
        segmentLength = '\u001c';
        position = -1;
        xorKey = 59;
        secondTable = true;
      }
      // Must be assigned before any decryptString call below, because that method indexes both
      // arrays. decodedStrings starts all null, which means nothing has been decoded yet.
      strings = decoded;
      decodedStrings = new String[8];

      // MemberResolver.args packs the call arguments; the index argument is the only thing that
      // differs among these four calls.
      Object[] generatorYArgs = MemberResolver.args(0L);
      Method generatorYMethod = MemberResolver.resolveMethod(-4903824449883100034L, key);
      BigInteger generatorYValue;
      try {
        // A static call with a null receiver. Its result is cast to BigInteger, so any other
        // return type raises ClassCastException here.
        generatorYValue = (BigInteger) generatorYMethod.invoke(null, generatorYArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      generatorY = generatorYValue;

      Object[] generatorArgs = MemberResolver.args(1L);
      Method generatorMethod = MemberResolver.resolveMethod(-4903824449883100034L, key);
      BigInteger generatorValue;
      try {
        generatorValue = (BigInteger) generatorMethod.invoke(null, generatorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      generator = generatorValue;

      Object[] orderArgs = MemberResolver.args(2L);
      Method orderMethod = MemberResolver.resolveMethod(-4903824449883100034L, key);
      BigInteger orderValue;
      try {
        orderValue = (BigInteger) orderMethod.invoke(null, orderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      order = orderValue;

      Object[] cofactorArgs = MemberResolver.args(3L);
      Method cofactorMethod = MemberResolver.resolveMethod(-4903824449883100034L, key);
      BigInteger cofactorValue;
      try {
        cofactorValue = (BigInteger) cofactorMethod.invoke(null, cofactorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      cofactor = cofactorValue;

      // The decoded text is read as hexadecimal, and decryptString receives the key truncated to
      // int.
      prime = new BigInteger(
        decryptString(260829300 + 4215, 260829300 + 7054, (int) key),
        16
      );

      // Unlike the constants above, this result is kept as a plain Object and serves only as the
      // receiver of the next call.
      Object[] sourceArgs = MemberResolver.args(743L);
      Method sourceMethod = MemberResolver.resolveMethod(-4903824449883100034L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bitsArgs = MemberResolver.emptyArgs();
      Method bitsMethod = MemberResolver.resolveMethod(-4935580191230599937L, key);
      int bitsValue;
      try {
        // An instance call on source with no arguments; the boxed Integer is unboxed into bits.
        bitsValue = (Integer) bitsMethod.invoke(source, bitsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bits = bitsValue;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a BigInteger chosen from a and p using rng. key resolves every member and also derives
   * the keys for nested calls. With a null marker and a positive key, the first comparison decides
   * the path: zero returns a, positive throws IllegalArgumentException, and negative leads either
   * to one direct sample or to a bounded rejection loop.
   */
  public static BigInteger modRoot(BigInteger a, BigInteger p, SecureRandom rng, long key) {
    try {
      // XOR with zero leaves key unchanged. boundKey goes to the direct sampler and randomKey to
      // the candidate draws.
      long boundKey = key ^ 0L;
      long randomKey = key ^ 0x2a299f86ce25L;
      // Read once; whether it is null or not steers every branch below.
      String marker = ConfigProvider.getMarker();
      Object[] compareArgs = MemberResolver.args(p);
      Method compareMethod = MemberResolver.resolveMethod(182240849204311195L, key);
      int comparison;
      try {
        // Invoked on a with p as the argument; only the sign of the Integer result is used here.
        comparison = (Integer) compareMethod.invoke(a, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int current = comparison;
      // Only with a positive key and a null marker are the zero and positive outcomes handled.
      // Otherwise current keeps the raw comparison.
      if (key > 0L && marker == null) {
        if (comparison >= 0) {
          if (comparison <= 0) {
            return a;
          }
          throw new IllegalArgumentException(decryptString(2069726370 + 13635, -2069726370 - 30311, (int) key));
        }
        Object[] lengthArgs = MemberResolver.emptyArgs();
        Method lengthMethod = MemberResolver.resolveMethod(182475405850011126L, key);
        try {
          // current becomes the no-argument Integer of a, which is later weighed against half of
          // p's.
          current = (Integer) lengthMethod.invoke(a, lengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Reuses the marker variable as a holder. For a non-negative key and a null marker it is
      // replaced by p's no-argument Integer.
      Object modulusLength = marker;
      int start;
      direct: {
        if (key >= 0L) {
          // A non-null marker skips the size test and starts the loop counter at current.
          if (modulusLength != null) {
            start = current;
            break direct;
          }
          Object[] lengthArgs = MemberResolver.emptyArgs();
          Method lengthMethod = MemberResolver.resolveMethod(182475405850011126L, key);
          try {
            modulusLength = lengthMethod.invoke(p, lengthArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        int modulusBits = (Integer) modulusLength;
        // Size test with integer halving. If p's value is 256 and a's is 200, then 200 > 128 takes
        // this single-sample path; with a's value at 100 the loop below runs instead. For an odd
        // 255 the threshold is 127.
        if (current > modulusBits / 2) {
          // Fetches a static field with a null receiver and pairs it with the result of a resolved
          // call on p with a to bound the sample. The final call on the sample with a forms the
          // returned value.
          Object base = MemberResolver.resolveField(387689807995396248L, key).get(null);
          Object[] offsetArgs = MemberResolver.args(a);
          Method offsetMethod = MemberResolver.resolveMethod(387530243026380543L, key);
          Object offset;
          try {
            offset = offsetMethod.invoke(p, offsetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] sampleArgs = MemberResolver.args(base, offset, rng, boundKey);
          Method sampleMethod = MemberResolver.resolveMethod(387641742114291741L, key);
          Object sample;
          try {
            sample = sampleMethod.invoke(null, sampleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] shiftArgs = MemberResolver.args(a);
          Method shiftMethod = MemberResolver.resolveMethod(182604614451590288L, key);
          try {
            return (BigInteger) shiftMethod.invoke(sample, shiftArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // On this path the attempt count starts from zero.
        start = 0;
      }

      // Draws candidates for up to 1000 attempts, then falls back to an offset sample
      int attempt = start;
      // Each pass of outer asks p for its no-argument Integer again and draws a candidate of that
      // size. The candidate is accepted only if its comparison against a is non-negative and its
      // comparison against p is non-positive.
      outer:
      while (true) {
        Object bitCount = null;
        boolean fallback;
        // Below 1000 attempts the candidate path runs, and at 1000 the fallback path is taken.
        // With a positive key and a null marker, the method therefore returns after at most 1000
        // rejected candidates.
        if (attempt < 1000) {
          Object[] lengthArgs = MemberResolver.emptyArgs();
          Method lengthMethod = MemberResolver.resolveMethod(182475405850011126L, key);
          try {
            bitCount = lengthMethod.invoke(p, lengthArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          fallback = false;
        } else {
          fallback = true;
        }
        // The inner loop repeats only to switch paths; every other exit either returns or
        // continues outer.
        while (true) {
          int randomBits;
          chosen: {
            if (!fallback) {
              int candidateBits = (Integer) bitCount;
              // A static call with the same parameter shape as randomBigInteger: a bit count, rng
              // and a derived key.
              Object[] randomArgs = MemberResolver.args(candidateBits, rng, randomKey);
              Method randomMethod = MemberResolver.resolveMethod(387799924413085939L, key);
              BigInteger candidate;
              try {
                candidate = (BigInteger) randomMethod.invoke(null, randomArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (key > 0L && marker == null) {
                Object[] lowerArgs = MemberResolver.args(a);
                Method lowerMethod = MemberResolver.resolveMethod(182240849204311195L, key);
                int lower;
                try {
                  lower = (Integer) lowerMethod.invoke(candidate, lowerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (marker != null) {
                  randomBits = lower;
                  break chosen;
                }
                if (lower >= 0) {
                  if (marker != null) {
                    return candidate;
                  }
                  Object[] upperArgs = MemberResolver.args(p);
                  Method upperMethod = MemberResolver.resolveMethod(182240849204311195L, key);
                  int upper;
                  try {
                    upper = (Integer) upperMethod.invoke(candidate, upperArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (upper <= 0) {
                    return candidate;
                  }
                }
                // Rejected: count the attempt and recompute p's size on the next pass.
                attempt++;
                continue outer;
              }
              if (marker != null) {
                fallback = true;
                continue;
              }
              continue outer;
            }
            // Fallback: a resolved call on p with a gives a range, and one draw is made whose size
            // is the range's no-argument Integer minus one. A range reporting 64 requests 63.
            Object[] offsetArgs = MemberResolver.args(a);
            Method offsetMethod = MemberResolver.resolveMethod(387530243026380543L, key);
            try {
              bitCount = offsetMethod.invoke(p, offsetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key <= 0L) {
              fallback = false;
              continue;
            }
            Object[] lengthArgs = MemberResolver.emptyArgs();
            Method lengthMethod = MemberResolver.resolveMethod(182475405850011126L, key);
            Object range = bitCount;
            try {
              randomBits = ((Integer) lengthMethod.invoke(range, lengthArgs)).intValue() - 1;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // randomBits comes from the fallback range. The draw is combined with a by the same
          // resolved call as on the direct path.
          Object[] randomArgs = MemberResolver.args(randomBits, rng, randomKey);
          Method randomMethod = MemberResolver.resolveMethod(387799924413085939L, key);
          Object sample;
          try {
            sample = randomMethod.invoke(null, randomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] shiftArgs = MemberResolver.args(a);
          Method shiftMethod = MemberResolver.resolveMethod(182604614451590288L, key);
          try {
            return (BigInteger) shiftMethod.invoke(sample, shiftArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a BigInteger computed from reduceval with respect to reducemod through resolved
   * word-array routines; the three key parts are repacked into one long. With a null marker, a
   * positive keyMiddle and a non-negative keyLow, reducemod must pass the resolved test with
   * argument 0 and have a no-argument Integer of exactly 1. Otherwise IllegalArgumentException or
   * ArithmeticException is thrown.
   */
  public static BigInteger reduceMod(short keyHigh, int keyMiddle, int keyLow, BigInteger reducemod, BigInteger reduceval) {
    try {
      Object operand = reduceval;
      // keyHigh fills bits 48-63, keyMiddle bits 16-47 and the low 16 bits of keyLow bits 0-15.
      // For keyHigh 1, keyMiddle 2 and keyLow 3 this gives 0x0001000000020003; randomBigInteger
      // splits a key the same way.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Each sub-call gets its own key, derived by XOR with a fixed constant.
      long wordsKey = key ^ 0x3f5521e72ab7L;
      long combineKey = key ^ 0x6d06ff719b49L;
      long resultKey = key ^ 0x6a0bcb7dcb0aL;
      String marker = ConfigProvider.getMarker();
      int value;
      sized: {
        reduced: {
          Object adjusted;
          replaced: {
            checked: {
              Object[] testArgs = MemberResolver.args(0);
              Method testMethod = MemberResolver.resolveMethod(-1297910341211953609L, key);
              try {
                // Maps the Boolean result to 1 or 0 so that value can later hold Integer results
                // too.
                value = ((Boolean) testMethod.invoke(reducemod, testArgs)).booleanValue() ? 1 : 0;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (keyLow >= 0) {
                if (marker == null) {
                  if (value == 0) {
                    // With a non-negative keyLow and a null marker, a false test rejects reducemod
                    // before any arithmetic.
                    throw new IllegalArgumentException(decryptString(224916120 - (char) -25607,
                      -224916120 - -(char) -20727, (int) key));
                  }
                  Object[] lengthArgs = MemberResolver.emptyArgs();
                  Method lengthMethod = MemberResolver.resolveMethod(-1521012187131243286L, key);
                  try {
                    value = (Integer) lengthMethod.invoke(reducemod, lengthArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                // A non-positive keyMiddle skips both the check that value equals 1 and the
                // replacement of value by reduceval's Integer.
                if (keyMiddle <= 0) {
                  break checked;
                }
              }
              if (marker != null) {
                break checked;
              }
              // Rejects reducemod unless its no-argument Integer is exactly 1.
              if (value != 1) {
                throw new ArithmeticException(decryptString(224916120 - (char) -25604,
                  224916120 - (char) -4888, (int) key));
              }
              adjusted = operand;
              if (keyMiddle > 0) {
                if (marker != null) {
                  break replaced;
                }
                // value becomes reduceval's no-argument Integer, which decides below whether
                // reduceval is replaced.
                Object[] lengthArgs = MemberResolver.emptyArgs();
                Method lengthMethod = MemberResolver.resolveMethod(-1521012187131243286L, key);
                Object target = adjusted;
                try {
                  adjusted = lengthMethod.invoke(target, lengthArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              value = (Integer) adjusted;
            }
            reduce: {
              // reduceval is replaced by the resolved call with reducemod when its value above is
              // negative, or when its size exceeds reducemod's. For sizes 5 versus 4 the call
              // runs; for 4 versus 4 it is skipped.
              if (keyLow >= 0) {
                if (value < 0) {
                  break reduce;
                }
                Object target = operand;
                Object[] sizeArgs = MemberResolver.emptyArgs();
                Method sizeMethod = MemberResolver.resolveMethod(-1300638146109273459L, key);
                try {
                  value = (Integer) sizeMethod.invoke(target, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (marker != null) {
                break sized;
              }
              Object[] sizeArgs = MemberResolver.emptyArgs();
              Method sizeMethod = MemberResolver.resolveMethod(-1300638146109273459L, key);
              int limit;
              try {
                limit = (Integer) sizeMethod.invoke(reducemod, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (value > limit) {
                break reduce;
              }
              // Skips the replacement and keeps reduceval as operand.
              break reduced;
            }
            Object target = operand;
            Object[] reduceArgs = MemberResolver.args(reducemod);
            Method reduceMethod = MemberResolver.resolveMethod(-1298047258693512090L, key);
            try {
              adjusted = (BigInteger) reduceMethod.invoke(target, reduceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Reached only after the replacement call, because break reduced jumps past it.
          operand = adjusted;
        }
        // Unless the marker skipped ahead, value becomes reducemod's size, which is the width used
        // for both word arrays.
        Object[] sizeArgs = MemberResolver.emptyArgs();
        Method sizeMethod = MemberResolver.resolveMethod(-1300638146109273459L, key);
        try {
          value = (Integer) sizeMethod.invoke(reducemod, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      int bitCount = value;
      // Both numbers are expanded to int arrays with the same bit count and key before the combine
      // step.
      Object[] valueWordsArgs = MemberResolver.args(bitCount, wordsKey, reducemod);
      Method valueWordsMethod = MemberResolver.resolveMethod(-1521077300174290572L, key);
      int[] valueWords;
      try {
        valueWords = (int[]) valueWordsMethod.invoke(null, valueWordsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] operandWordsArgs = MemberResolver.args(bitCount, wordsKey, operand);
      Method operandWordsMethod = MemberResolver.resolveMethod(-1521077300174290572L, key);
      int[] operandWords;
      try {
        operandWords = (int[]) operandWordsMethod.invoke(null, operandWordsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The result buffer takes its length from reducemod's array.
      int length = valueWords.length;
      Object[] allocateArgs = MemberResolver.args(length);
      Method allocateMethod = MemberResolver.resolveMethod(-1577596145374467164L, key);
      int[] resultWords;
      try {
        resultWords = (int[]) allocateMethod.invoke(null, allocateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stays 0 unless the combine step runs. A zero status from that step equals this initial 0
      // and throws.
      int resultLength = 0;
      int[] source = valueWords;
      // The combine step runs only for a non-negative keyMiddle and a null marker. Otherwise the
      // result is built from valueWords with length 0.
      if (keyMiddle >= 0 && marker == null) {
        Object[] combineArgs = MemberResolver.args(combineKey, source, operandWords, resultWords);
        Method combineMethod = MemberResolver.resolveMethod(-1577639385770148752L, key);
        int status;
        try {
          status = (Integer) combineMethod.invoke(null, combineArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (resultLength == status) {
          throw new ArithmeticException(decryptString(224916120 - (char) -25605, -224916120 - -30466, (int) key));
        }
        // After a non-zero status the full buffer length is used, for example 4 words when
        // valueWords had 4.
        resultLength = length;
        source = resultWords;
      }
      Object[] resultArgs = MemberResolver.args(resultLength, source, resultKey);
      Method resultMethod = MemberResolver.resolveMethod(-1577394570296066433L, key);
      BigInteger result;
      try {
        result = (BigInteger) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String flag = marker;
      // With a positive keyMiddle and a null marker the result is returned directly. Otherwise
      // setMarker receives the empty string when the marker was set and keyMiddle is positive, or
      // the marker as read in every other case.
      if (keyMiddle > 0) {
        if (flag == null) {
          return result;
        }
        flag = "";
      }
      ClientSession.setMarker(flag);
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a boolean about a relative to p, computed with resolved routines keyed by key. With a
   * positive key and a null marker, a must pass the resolved test with argument 0 and have a
   * no-argument Integer of 1. p may then be replaced through a call with a, and true is returned
   * at once if the result equals a resolved static field; otherwise a word-array comparison
   * decides.
   */
  public static boolean isResidue(long key, BigInteger a, BigInteger p) {
    try {
      // operand starts as p and is the value that gets replaced and compared; a stays unchanged.
      Object operand = p;
      long wordsKey = key ^ 0x4f5e1e33743aL;
      long compareKey = key ^ 0x3c84a4ed3f54L;
      String marker = ConfigProvider.getMarker();
      int value;
      String check;
      looked: {
        tested: {
          matched: {
            Object adjusted;
            replaced: {
              bounded: {
                Object[] testArgs = MemberResolver.args(0);
                Method testMethod = MemberResolver.resolveMethod(-5516463825142597446L, key);
                try {
                  value = ((Boolean) testMethod.invoke(a, testArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // With a non-negative key and a null marker, a false test throws before p is
                // touched.
                if (key >= 0L) {
                  if (marker == null) {
                    if (value == 0) {
                      throw new IllegalArgumentException(decryptString(850644300 - (char) -15051,
                        -850644300 - -(char) -18316, (int) key));
                    }
                    Object[] lengthArgs = MemberResolver.emptyArgs();
                    Method lengthMethod = MemberResolver.resolveMethod(-5446761310340199833L, key);
                    try {
                      value = (Integer) lengthMethod.invoke(a, lengthArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (key <= 0L) {
                    break bounded;
                  }
                }
                if (marker != null) {
                  break bounded;
                }
                // Requires a's no-argument Integer to be exactly 1.
                if (value != 1) {
                  throw new ArithmeticException(decryptString(850644300 - (char) -15050,
                    -850644300 - -(char) -27931, (int) key));
                }
                adjusted = operand;
                if (key >= 0L) {
                  if (marker != null) {
                    break replaced;
                  }
                  Object[] lengthArgs = MemberResolver.emptyArgs();
                  Method lengthMethod = MemberResolver.resolveMethod(-5446761310340199833L, key);
                  Object target = adjusted;
                  try {
                    adjusted = lengthMethod.invoke(target, lengthArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                value = (Integer) adjusted;
              }
              // Same rule as in reduceMod with the roles swapped: p is replaced by the resolved
              // call with a when its no-argument Integer is negative or its size exceeds a's.
              reduce: {
                if (key > 0L) {
                  if (value < 0) {
                    break reduce;
                  }
                  Object target = operand;
                  Object[] sizeArgs = MemberResolver.emptyArgs();
                  Method sizeMethod = MemberResolver.resolveMethod(-5512893626834627584L, key);
                  try {
                    value = (Integer) sizeMethod.invoke(target, sizeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                check = marker;
                // A negative key skips the equality test and goes straight to the marker check,
                // with check already set.
                if (key < 0L) {
                  break looked;
                }
                // A non-null marker skips the equality test, and value then holds p's size, which
                // becomes the word width.
                if (check != null) {
                  break tested;
                }
                Object[] sizeArgs = MemberResolver.emptyArgs();
                Method sizeMethod = MemberResolver.resolveMethod(-5512893626834627584L, key);
                int limit;
                try {
                  limit = (Integer) sizeMethod.invoke(a, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (value > limit) {
                  break reduce;
                }
                break matched;
              }
              Object target = operand;
              Object[] reduceArgs = MemberResolver.args(a);
              Method reduceMethod = MemberResolver.resolveMethod(-5516600655987143957L, key);
              try {
                adjusted = (BigInteger) reduceMethod.invoke(target, reduceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            operand = adjusted;
          }
          // Runs after both the replaced and the unreplaced paths: value becomes 1 when operand
          // equals the resolved static field, and 0 otherwise.
          Object target = operand;
          Object constant = MemberResolver.resolveField(-5446679552748951849L, key).get(null);
          Object[] equalArgs = MemberResolver.args(constant);
          Method equalMethod = MemberResolver.resolveMethod(-5516701976181043175L, key);
          try {
            value = ((Boolean) equalMethod.invoke(target, equalArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        check = marker;
      }
      // With a null marker, an equality hit returns true without the word comparison; otherwise
      // the width is reset to a's size.
      if (check == null) {
        if (value != 0) {
          return true;
        }
        Object[] sizeArgs = MemberResolver.emptyArgs();
        Method sizeMethod = MemberResolver.resolveMethod(-5512893626834627584L, key);
        try {
          value = (Integer) sizeMethod.invoke(a, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // a and operand are expanded with the same bit count and key.
      int bitCount = value;
      Object[] valueWordsArgs = MemberResolver.args(bitCount, wordsKey, a);
      Method valueWordsMethod = MemberResolver.resolveMethod(-5446685616640630791L, key);
      int[] valueWords;
      try {
        valueWords = (int[]) valueWordsMethod.invoke(null, valueWordsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] operandWordsArgs = MemberResolver.args(bitCount, wordsKey, operand);
      Method operandWordsMethod = MemberResolver.resolveMethod(-5446685616640630791L, key);
      int[] operandWords;
      try {
        operandWords = (int[]) operandWordsMethod.invoke(null, operandWordsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Boolean from this static comparison, made with compareKey, is the answer.
      Object[] compareArgs = MemberResolver.args(valueWords, compareKey, operandWords);
      Method compareMethod = MemberResolver.resolveMethod(-5446544320939327558L, key);
      try {
        return (Boolean) compareMethod.invoke(null, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // --- Random non-negative BigInteger built from random bytes ---
  public static BigInteger randomBigInteger(int bitCount, SecureRandom random, long key) {
    try {
      // Splits bytesKey into its top 16 bits, middle 32 bits and low 16 bits, the inverse of the
      // packing in randomBytes and reduceMod. For 0x0001000000020003 the parts are 1, 2 and 3.
      long bytesKey = key ^ 0x6dc146816739L;
      Object[] bytesArgs = MemberResolver.args((short) (int) (bytesKey >>> 48), bitCount,
        (int) (bytesKey << 16 >>> 32), (int) (bytesKey << 48 >>> 48), random);
      Method bytesMethod = MemberResolver.resolveMethod(-3799656765154251526L, key);
      byte[] bytes;
      try {
        bytes = (byte[]) bytesMethod.invoke(null, bytesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Signum 1 reads the bytes as a big-endian magnitude, so the result is never negative, and
      // an all-zero array gives zero.
      return new BigInteger(1, bytes);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fills a buffer of ceil(bitCount/8) bytes from random through a resolved call, then trims the
   * top byte so that at most bitCount bits can be set. With a non-null marker no range check is
   * made and the buffer gets bitCount bytes.
   */
  private static byte[] randomBytes(short keyHigh, int bitCount, int keyMiddle, int keyLow, SecureRandom random) throws IllegalArgumentException {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      String marker = ConfigProvider.getMarker();
      int numerator;
      int divisor;
      if (marker != null) {
        numerator = bitCount;
        divisor = 1;
      } else {
        // Zero and negative counts are rejected when the marker is null.
        if (bitCount < 1) {
          throw new IllegalArgumentException(decryptString(-1571136090 - 19623, -1571136090 - -1071, (int) key));
        }
        // Rounds up: 12 bits gives (12+7)/8 = 2 bytes, 16 gives 23/8 = 2, and 17 gives 3.
        numerator = bitCount + 7;
        divisor = 8;
      }
      // byteCount also sets the trim mask below. For 12 bits in 2 bytes the mask is 255 >>> (16 -
      // 12) = 15, which leaves 4 bits in bytes[0] and 12 in all. When bitCount is a multiple of 8
      // the shift is 0 and nothing is cleared.
      int byteCount = numerator / divisor;
      byte[] bytes = new byte[byteCount];
      Object[] fillArgs = MemberResolver.args(bytes);
      Method fillMethod = MemberResolver.resolveMethod(-6002174085063100409L, key);
      try {
        // Invoked on random with the buffer as its only argument; the buffer is filled in place,
        // because its reference is what gets returned.
        fillMethod.invoke(random, fillArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // clear the bits above the requested bit count
      bytes[0] &= (byte) (255 >>> 8 * byteCount - bitCount);
      return bytes;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Encoded string table and its decoded cache
  private static final String[] strings;
  /**
   * Cache parallel to strings. An entry stays null until decryptString first decodes it and then
   * keeps that result.
   */
  private static final String[] decodedStrings;

  /**
   * Returns its argument unchanged.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes and caches an entry of the string table
  private static String decryptString(int indexSeed, int keySeed, int callerKey) {
    // The index is the low 16 bits of both seeds XORed with a constant, so it must land inside the
    // eight-entry arrays.
    int stringIndex = (indexSeed ^ callerKey ^ 0xFFFFB805) & 0xFFFF;
    // Decoding happens once per index; later calls return the cached string.
    if (decodedStrings[stringIndex] == null) {
      char[] chars = strings[stringIndex].toCharArray();
      int key = 0;
      // The low byte of the encoded first char picks a base byte from a fixed 256-case table.
      switch (chars[0] & 0xFF) {
        case 0:
          key = 0xF5;
          break;
        case 1:
          key = 0xDB;
          break;
        case 2:
          key = 0x9D;
          break;
        case 3:
          key = 0xB4;
          break;
        case 4:
          key = 0x88;
          break;
        case 5:
          key = 0xBD;
          break;
        case 6:
          key = 0xDF;
          break;
        case 7:
          key = 0xF0;
          break;
        case 8:
          key = 6;
          break;
        case 9:
          key = 46;
          break;
        case 10:
          key = 44;
          break;
        case 11:
          key = 51;
          break;
        case 12:
          key = 130;
          break;
        case 13:
          key = 85;
          break;
        case 14:
          key = 60;
          break;
        case 15:
          key = 0xC7;
          break;
        case 16:
          key = 0xFD;
          break;
        case 17:
          key = 0x93;
          break;
        case 18:
          key = 67;
          break;
        case 19:
          key = 0xBB;
          break;
        case 20:
          key = 76;
          break;
        case 21:
          key = 38;
          break;
        case 22:
          key = 90;
          break;
        case 23:
          key = 0xEE;
          break;
        case 24:
          key = 80;
          break;
        case 25:
          key = 0xBF;
          break;
        case 26:
          key = 0x8A;
          break;
        case 27:
          key = 100;
          break;
        case 28:
          key = 0x8F;
          break;
        case 29:
          key = 0xD8;
          break;
        case 30:
          key = 0x86;
          break;
        case 31:
          key = 0xD7;
          break;
        case 32:
          key = 0x94;
          break;
        case 33:
          key = 75;
          break;
        case 34:
          key = 28;
          break;
        case 35:
          key = 0xA2;
          break;
        case 36:
          key = 0x91;
          break;
        case 37:
          key = 0xB0;
          break;
        case 38:
          key = 0xCD;
          break;
        case 39:
          key = 0x9B;
          break;
        case 40:
          key = 27;
          break;
        case 41:
          key = 0x98;
          break;
        case 42:
          key = 0xC3;
          break;
        case 43:
          key = 0xD0;
          break;
        case 44:
          key = 0xCA;
          break;
        case 45:
          key = 0xE5;
          break;
        case 46:
          key = 0xA5;
          break;
        case 47:
          key = 0xE4;
          break;
        case 48:
          key = 3;
          break;
        case 49:
          key = 0xBE;
          break;
        case 50:
          key = 0x8E;
          break;
        case 51:
          key = 2;
          break;
        case 52:
          key = 32;
          break;
        case 53:
          key = 19;
          break;
        case 54:
          key = 0xD4;
          break;
        case 55:
          key = 54;
          break;
        case 56:
          key = 0xE7;
          break;
        case 57:
          key = 0xDC;
          break;
        case 58:
          key = 0xCC;
          break;
        case 59:
          key = 0xEC;
          break;
        case 60:
          key = 0xC5;
          break;
        case 61:
          key = 0xE8;
          break;
        case 62:
          key = 0xB2;
          break;
        case 63:
          key = 65;
          break;
        case 64:
          key = 0xE3;
          break;
        case 65:
          key = 0xF4;
          break;
        case 66:
          key = 20;
          break;
        case 67:
          key = 0xF1;
          break;
        case 68:
          key = 108;
          break;
        case 69:
          key = 79;
          break;
        case 70:
          key = 0xF9;
          break;
        case 71:
          key = 34;
          break;
        case 72:
          key = 0x85;
          break;
        case 73:
          key = 0xC6;
          break;
        case 74:
          key = 0x87;
          break;
        case 75:
          key = 0xCE;
          break;
        case 76:
          key = 66;
          break;
        case 77:
          key = 86;
          break;
        case 78:
          key = 0xFA;
          break;
        case 79:
          key = 0xC0;
          break;
        case 80:
          key = 0xC4;
          break;
        case 81:
          key = 0x8D;
          break;
        case 82:
          key = 117;
          break;
        case 83:
          key = 0xDE;
          break;
        case 84:
          key = 24;
          break;
        case 85:
          key = 4;
          break;
        case 86:
          key = 93;
          break;
        case 87:
          key = 0x99;
          break;
        case 88:
          key = 72;
          break;
        case 89:
          key = 57;
          break;
        case 90:
          key = 0xDD;
          break;
        case 91:
          key = 0xEF;
          break;
        case 92:
          key = 84;
          break;
        case 93:
          key = 36;
          break;
        case 94:
          key = 0xF3;
          break;
        case 95:
          key = 0xFC;
          break;
        case 96:
          key = 7;
          break;
        case 97:
          key = 0xB1;
          break;
        case 98:
          key = 0xA9;
          break;
        case 99:
          key = 22;
          break;
        case 100:
          key = 0xA0;
          break;
        case 101:
          key = 82;
          break;
        case 102:
          key = 0xC8;
          break;
        case 103:
          key = 0xAD;
          break;
        case 104:
          key = 78;
          break;
        case 105:
          key = 0;
          break;
        case 106:
          key = 103;
          break;
        case 107:
          key = 122;
          break;
        case 108:
          key = 0xC1;
          break;
        case 109:
          key = 69;
          break;
        case 110:
          key = 99;
          break;
        case 111:
          key = 9;
          break;
        case 112:
          key = 1;
          break;
        case 113:
          key = 10;
          break;
        case 114:
          key = 53;
          break;
        case 115:
          key = 0xC2;
          break;
        case 116:
          key = 0x9F;
          break;
        case 117:
          key = 0xBA;
          break;
        case 118:
          key = 77;
          break;
        case 119:
          key = 35;
          break;
        case 120:
          key = 0xDA;
          break;
        case 121:
          key = 88;
          break;
        case 122:
          key = 23;
          break;
        case 123:
          key = 52;
          break;
        case 124:
          key = 0xCF;
          break;
        case 125:
          key = 0xD5;
          break;
        case 126:
          key = 0x92;
          break;
        case 127:
          key = 12;
          break;
        case 128:
          key = 8;
          break;
        case 129:
          key = 0x9E;
          break;
        case 130:
          key = 58;
          break;
        case 131:
          key = 31;
          break;
        case 132:
          key = 0xD1;
          break;
        case 133:
          key = 0xAB;
          break;
        case 134:
          key = 61;
          break;
        case 135:
          key = 106;
          break;
        case 136:
          key = 94;
          break;
        case 137:
          key = 121;
          break;
        case 138:
          key = 104;
          break;
        case 139:
          key = 0xA3;
          break;
        case 140:
          key = 33;
          break;
        case 141:
          key = 127;
          break;
        case 142:
          key = 0xA1;
          break;
        case 143:
          key = 81;
          break;
        case 144:
          key = 97;
          break;
        case 145:
          key = 5;
          break;
        case 146:
          key = 98;
          break;
        case 147:
          key = 56;
          break;
        case 148:
          key = 0xB3;
          break;
        case 149:
          key = 96;
          break;
        case 150:
          key = 105;
          break;
        case 151:
          key = 74;
          break;
        case 152:
          key = 41;
          break;
        case 153:
          key = 0x89;
          break;
        case 154:
          key = 40;
          break;
        case 155:
          key = 0x84;
          break;
        case 156:
          key = 0xFE;
          break;
        case 157:
          key = 91;
          break;
        case 158:
          key = 126;
          break;
        case 159:
          key = 45;
          break;
        case 160:
          key = 37;
          break;
        case 161:
          key = 113;
          break;
        case 162:
          key = 0xAE;
          break;
        case 163:
          key = 50;
          break;
        case 164:
          key = 124;
          break;
        case 165:
          key = 83;
          break;
        case 166:
          key = 0xB9;
          break;
        case 167:
          key = 120;
          break;
        case 168:
          key = 0xFF;
          break;
        case 169:
          key = 49;
          break;
        case 170:
          key = 47;
          break;
        case 171:
          key = 0xB7;
          break;
        case 172:
          key = 109;
          break;
        case 173:
          key = 0xE9;
          break;
        case 174:
          key = 0x8C;
          break;
        case 175:
          key = 0x96;
          break;
        case 176:
          key = 39;
          break;
        case 177:
          key = 119;
          break;
        case 178:
          key = 0xA7;
          break;
        case 179:
          key = 59;
          break;
        case 180:
          key = 25;
          break;
        case 181:
          key = 0xAC;
          break;
        case 182:
          key = 0xAF;
          break;
        case 183:
          key = 0xCB;
          break;
        case 184:
          key = 17;
          break;
        case 185:
          key = 0x83;
          break;
        case 186:
          key = 0x90;
          break;
        case 187:
          key = 0xBC;
          break;
        case 188:
          key = 0x9A;
          break;
        case 189:
          key = 128;
          break;
        case 190:
          key = 0xD2;
          break;
        case 191:
          key = 0xEA;
          break;
        case 192:
          key = 95;
          break;
        case 193:
          key = 0xD3;
          break;
        case 194:
          key = 11;
          break;
        case 195:
          key = 62;
          break;
        case 196:
          key = 110;
          break;
        case 197:
          key = 0xF7;
          break;
        case 198:
          key = 16;
          break;
        case 199:
          key = 125;
          break;
        case 200:
          key = 0xE6;
          break;
        case 201:
          key = 15;
          break;
        case 202:
          key = 87;
          break;
        case 203:
          key = 42;
          break;
        case 204:
          key = 0xE2;
          break;
        case 205:
          key = 0x8B;
          break;
        case 206:
          key = 0xAA;
          break;
        case 207:
          key = 101;
          break;
        case 208:
          key = 102;
          break;
        case 209:
          key = 0xA6;
          break;
        case 210:
          key = 0xB8;
          break;
        case 211:
          key = 30;
          break;
        case 212:
          key = 0x97;
          break;
        case 213:
          key = 0x9C;
          break;
        case 214:
          key = 64;
          break;
        case 215:
          key = 0xE0;
          break;
        case 216:
          key = 63;
          break;
        case 217:
          key = 114;
          break;
        case 218:
          key = 21;
          break;
        case 219:
          key = 43;
          break;
        case 220:
          key = 71;
          break;
        case 221:
          key = 0xF6;
          break;
        case 222:
          key = 0xA8;
          break;
        case 223:
          key = 0xD6;
          break;
        case 224:
          key = 14;
          break;
        case 225:
          key = 68;
          break;
        case 226:
          key = 13;
          break;
        case 227:
          key = 0xEB;
          break;
        case 228:
          key = 112;
          break;
        case 229:
          key = 111;
          break;
        case 230:
          key = 48;
          break;
        case 231:
          key = 0xF2;
          break;
        case 232:
          key = 0x95;
          break;
        case 233:
          key = 107;
          break;
        case 234:
          key = 0xD9;
          break;
        case 235:
          key = 118;
          break;
        case 236:
          key = 29;
          break;
        case 237:
          key = 116;
          break;
        case 238:
          key = 0xB6;
          break;
        case 239:
          key = 89;
          break;
        case 240:
          key = 0xED;
          break;
        case 241:
          key = 0x81;
          break;
        case 242:
          key = 123;
          break;
        case 243:
          key = 92;
          break;
        case 244:
          key = 70;
          break;
        case 245:
          key = 0xF8;
          break;
        case 246:
          key = 0xE1;
          break;
        case 247:
          key = 26;
          break;
        case 248:
          key = 55;
          break;
        case 249:
          key = 0xA4;
          break;
        case 250:
          key = 251;
          break;
        case 251:
          key = 0xC9;
          break;
        case 252:
          key = 18;
          break;
        case 253:
          key = 115;
          break;
        case 254:
          key = 73;
          break;
        case 255:
          key = 0xB5;
      }
      // base is taken from the first char before the loop rewrites it.
      int base = key;
      // The low and high bytes of the mixed seed, each minus base and wrapped into 0-255, start
      // the even and odd keys. Mixed 0x1234 with base 0x10 gives 0x24 and 0x02; with base 0x40 the
      // even key 0x34 - 0x40 = -12 wraps to 244.
      int mixed = (keySeed ^ callerKey) & 0xFFFF;
      int lowBits = mixed & 0xFF;
      int evenKey = (lowBits - base);
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xFFFF) >>> 8) - base;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions use separate running keys. After each use a key is rotated right by
      // 3 within 8 bits (0x24 becomes 0x84) and XORed with the char just produced, so every output
      // char depends on all earlier chars of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[i];
          evenKey &= 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[i];
          oddKey &= 0xFF;
        }
      }
      // Interned and cached, so repeated calls with the same index return the same instance.
      decodedStrings[stringIndex] = new String(chars).intern();
    }
    return decodedStrings[stringIndex];
  }

  /**
   * The unchecked cast to T is erased, so the original Throwable, checked or not, is thrown
   * unchanged and call sites need no throws clause. The RuntimeException return type only lets
   * callers write throw sneakyThrow(x), so the compiler treats the path as ending. It never
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
