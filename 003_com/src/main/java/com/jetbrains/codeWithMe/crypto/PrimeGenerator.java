/*
 * Runs a multi-round check of a BigInteger candidate in which each BigInteger operation, each
 * comparison of BigIntegers and each returned result comes from a method or field that
 * MemberResolver looks up by a numeric id together with the caller's key. The value of key and of
 * ProbablePrime.flag() decide which branches run. test first checks its inputs through a looked-up
 * method whose argument list mirrors checkArgument. It then derives lowered, bound, shift and
 * oddPart from the candidate and runs up to rounds passes, each drawing a base from random and
 * returning early when a looked-up comparison calls for it. Error messages come from decodeString,
 * which decodes entries of f_strings on first use and caches them in b_strings; the static
 * initializer fills both tables and the three BigInteger constants before any method can run.
 */
package com.jetbrains.codeWithMe.crypto;

import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through its static methods.
 */
public abstract class PrimeGenerator {


  /**
   * Returns a ProbablePrime chosen by looked-up methods, or throws IllegalArgumentException for
   * rejected input. The same key must be passed to every MemberResolver lookup in one call,
   * because each id is resolved together with it. Exceptions raised inside looked-up targets reach
   * the caller unchanged, not wrapped in InvocationTargetException.
   */
  public static ProbablePrime test(BigInteger candidate, SecureRandom random, int rounds, long key) throws Throwable {
    // Key parts forwarded to the argument check
    long checkKey = key ^ 0x599e79ef812cL;
    // checkKey is split into a 16-bit top part, a 32-bit middle and a 16-bit bottom. For example,
    // checkKey 0x0001_0000_0002_0003 gives keyHigh 1, keyMiddle 2 and keyLow 3. These are exactly
    // the pieces checkArgument reassembles with its shifts.
    int keyHigh = (int) (checkKey >>> 48);
    int keyMiddle = (int) (checkKey << 16 >>> 32);
    int keyLow = (int) (checkKey << 48 >>> 48);

    // randomKey is a separate derivation of key, used only as the last argument of the looked-up
    // method that draws each round's base from random.
    long randomKey = key ^ 0x6f4754a57ff7L;

    // Read once per call. Every later branch that tests flag sees this same value, even if
    // ProbablePrime.flag() would answer differently later.
    int flag = ProbablePrime.flag();

    Object[] arguments;
    Method target;

    try {
      // Builds the argument list in the order checkArgument expects: candidate, a decoded message
      // string, then the three key pieces. keyHigh is narrowed to short so that it matches a short
      // parameter.
      arguments = MemberResolver.args(candidate,
        decodeString(-804769800 + -(char) -56, -804900870 - -(char) -232, (int) key), (short) keyHigh, keyMiddle,
        keyLow);
      // The looked-up target is invoked statically, with null as the receiver.
      target = MemberResolver.resolveMethod(8874833729531759085L, key);
      try {
        target.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        // Unwrapping here means an IllegalArgumentException thrown by the target is caught by the
        // catch clause below, the same as one thrown directly in this block.
        throw e.getTargetException();
      }
      // random is only checked after the looked-up argument check has returned normally, so a
      // rejected candidate is reported before a null random.
      if (random == null) {
        throw new IllegalArgumentException(decodeString(-804769800 + -(char) -57, 804900870 - (char) -9955, (int) key));
      }
    } catch (IllegalArgumentException e) {
      // unwrapError returns its argument, so this rethrows the very exception that was caught,
      // with its original stack trace.
      throw unwrapError(e);
    }

    int value;
    int expected;
    // A negative key or a zero flag compares rounds itself with 1, so rounds == 1 takes the early
    // return below. Otherwise a looked-up Integer property of candidate is compared with 2.
    if (key < 0L || flag == 0) {
      value = rounds;
      expected = 1;
    } else {
      // rounds below 1 is rejected only on this branch. On the other branch no such check is made,
      // and a non-positive rounds simply skips every base draw later.
      if (rounds < 1) {
        throw unwrapError(new IllegalArgumentException(
          decodeString(-804769800 + -(char) -58, 804769800 + (char) -4319, (int) key)));
      }
      arguments = MemberResolver.emptyArgs();
      target = MemberResolver.resolveMethod(9042989652709612033L, key);
      try {
        // Invoked on candidate as the receiver, with no arguments. The result is unboxed from
        // Integer.
        value = (Integer) target.invoke(candidate, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      expected = 2;
    }

    // A match returns at once the result of a no-argument static method. The same method id is
    // used by the finished path of the round loop.
    if (value == expected) {
      arguments = MemberResolver.emptyArgs();
      target = MemberResolver.resolveMethod(8874474850313807699L, key);
      try {
        return (ProbablePrime) target.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }

    // For a positive key, bit is forced to 0. Otherwise it carries flag, which is then non-zero
    // whenever this block is entered with key > 0, because of the condition above.
    if (key <= 0L || flag != 0) {
      int bit = flag;
      if (key > 0L) {
        bit = 0;
      }
      arguments = MemberResolver.args(bit);
      target = MemberResolver.resolveMethod(9038995181023459003L, key);
      boolean bitSet;
      try {
        // A looked-up Boolean test on candidate with bit as its only argument. A false answer
        // returns early below.
        bitSet = (Boolean) target.invoke(candidate, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!bitSet) {
        // The early result is built by a looked-up static method from the value of a looked-up
        // static field. The same method id later turns common or divisor into a ProbablePrime.
        arguments = MemberResolver.args(MemberResolver.resolveField(8874388868079488329L, key).get(null));
        target = MemberResolver.resolveMethod(8874555082527173387L, key);
        try {
          return (ProbablePrime) target.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }

    // lowered and bound come from the same looked-up method on candidate, applied to two different
    // looked-up static fields. The field used for lowered is the one later compared with current.
    arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
    target = MemberResolver.resolveMethod(8833713863744264456L, key);
    BigInteger lowered;
    try {
      lowered = (BigInteger) target.invoke(candidate, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    arguments = MemberResolver.args(MemberResolver.resolveField(8874388868079488329L, key).get(null));
    target = MemberResolver.resolveMethod(8833713863744264456L, key);
    BigInteger bound;
    try {
      bound = (BigInteger) target.invoke(candidate, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    // shift is an Integer property of lowered. It later bounds how many repeated steps each round
    // may take.
    arguments = MemberResolver.emptyArgs();
    target = MemberResolver.resolveMethod(8887687886706461190L, key);
    int shift;
    try {
      shift = (Integer) target.invoke(lowered, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    // oddPart is derived from lowered and shift. It becomes the exponent argument when flag is
    // non-zero and key is positive.
    arguments = MemberResolver.args(shift);
    target = MemberResolver.resolveMethod(9043078427011274021L, key);
    BigInteger oddPart;
    try {
      oddPart = (BigInteger) target.invoke(lowered, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }

    // Counts finished rounds. It is only incremented after a round leaves the checkRound block by
    // a break.
    int round = 0;
    roundLoop:
    while (true) {
      Object base = null;
      boolean finished;
      // While rounds remain, a base is drawn from random using bound, a looked-up field value and
      // randomKey. Once rounds is reached, finished makes the inner loop produce the final result
      // instead.
      if (round < rounds) {
        arguments = MemberResolver.args(MemberResolver.resolveField(8874388868079488329L, key).get(null), bound, random,
          randomKey);
        target = MemberResolver.resolveMethod(8833319578339868650L, key);
        try {
          base = target.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        finished = false;
      } else {
        finished = true;
      }

      while (true) {
        // With a non-negative key, reaching this branch returns the result of the same no-argument
        // static method as the early return above. For example, with rounds = 3, flag non-zero and
        // key positive, three bases are drawn and then this return happens.
        if (finished) {
          arguments = MemberResolver.emptyArgs();
          target = MemberResolver.resolveMethod(8874474850313807699L, key);
          try {
            base = (ProbablePrime) target.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key >= 0L) {
            return (ProbablePrime) base;
          }
          finished = false;
          continue;
        }

        BigInteger witness = (BigInteger) base;

        // common is a looked-up method on witness with candidate as argument. When key <= 0 it is
        // used as current directly.
        arguments = MemberResolver.args(candidate);
        target = MemberResolver.resolveMethod(8887586834772546218L, key);
        BigInteger common;
        try {
          common = (BigInteger) target.invoke(witness, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        BigInteger current;
        if (key <= 0L) {
          current = common;
        } else {
          BigInteger exponent = (BigInteger) MemberResolver.resolveField(8874498153062014599L, key).get(null);
          BigInteger powerBase = common;
          // With a non-zero flag, common is first compared with the looked-up field value. A
          // positive comparison ends the whole test with a result built from common. Otherwise the
          // power base and exponent switch to witness and oddPart.
          if (flag != 0) {
            arguments = MemberResolver.args(exponent);
            target = MemberResolver.resolveMethod(9038755588175432556L, key);
            int comparison;
            try {
              comparison = (Integer) target.invoke(common, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (comparison > 0) {
              arguments = MemberResolver.args(common);
              target = MemberResolver.resolveMethod(8874555082527173387L, key);
              try {
                return (ProbablePrime) target.invoke(null, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            powerBase = witness;
            exponent = oddPart;
          }
          // One looked-up method takes a receiver plus an exponent and candidate. The repeated
          // steps below reuse it with a looked-up field value in place of the exponent.
          arguments = MemberResolver.args(exponent, candidate);
          target = MemberResolver.resolveMethod(9043116411664722430L, key);
          try {
            current = (BigInteger) target.invoke(powerBase, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // The round-level checks run only for a non-negative key with a non-zero flag. In that
        // case round is advanced once the labelled block is left.
        if (key >= 0L && flag != 0) {
          // Leaving this block moves on to the next round
          checkRound:
          {
            // A current equal to either the looked-up field value or lowered ends this round at
            // once, with no further steps.
            arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
            target = MemberResolver.resolveMethod(9039251741362839064L, key);
            boolean equalsBase;
            try {
              equalsBase = (Boolean) target.invoke(current, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (equalsBase) {
              break checkRound;
            }

            arguments = MemberResolver.args(lowered);
            target = MemberResolver.resolveMethod(9039251741362839064L, key);
            boolean equalsLowered;
            try {
              equalsLowered = (Boolean) target.invoke(current, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (equalsLowered) {
              break checkRound;
            }

            // found records a match with lowered, and previous keeps the value from before the
            // latest step. Both are used after the loop to decide between passing the round and
            // building a result.
            boolean found = false;
            BigInteger previous = current;
            int step = 1;
            // At most shift - 1 repeated steps run. With shift 1 the loop body never executes, so
            // current and previous stay equal.
            while (step < shift) {
              arguments = MemberResolver.args(MemberResolver.resolveField(8874388868079488329L, key).get(null), candidate);
              target = MemberResolver.resolveMethod(9043116411664722430L, key);
              try {
                current = (BigInteger) target.invoke(current, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              arguments = MemberResolver.args(lowered);
              target = MemberResolver.resolveMethod(9039251741362839064L, key);
              try {
                equalsLowered = (Boolean) target.invoke(current, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A match with lowered passes the round. A match with the field value instead stops
              // the loop without passing, and falls through to the result built below.
              if (equalsLowered) {
                found = true;
                break;
              }

              arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
              target = MemberResolver.resolveMethod(9039251741362839064L, key);
              try {
                equalsBase = (Boolean) target.invoke(current, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (equalsBase) {
                break;
              }
              previous = current;
              step++;
            }

            // Only a lowered match skips the result computation. Running out of steps or hitting
            // the field value both continue below.
            if (found) {
              break checkRound;
            }

            // This is re-evaluated because the loop may have exited either by hitting the field
            // value or by running out of steps, and the two exits pick different values for last.
            arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
            target = MemberResolver.resolveMethod(9039251741362839064L, key);
            try {
              equalsBase = (Boolean) target.invoke(current, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // If current equals the field value, last is the value before the final step.
            // Otherwise one more step is applied to current, and last becomes that squared value
            // unless it equals the field value, in which case last stays current.
            BigInteger last = previous;
            if (!equalsBase) {
              last = current;
              arguments = MemberResolver.args(MemberResolver.resolveField(8874388868079488329L, key).get(null), candidate);
              target = MemberResolver.resolveMethod(9043116411664722430L, key);
              BigInteger squared;
              try {
                squared = (BigInteger) target.invoke(current, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
              target = MemberResolver.resolveMethod(9039251741362839064L, key);
              boolean squaredEqualsBase;
              try {
                squaredEqualsBase = (Boolean) target.invoke(squared, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!squaredEqualsBase) {
                last = squared;
              }
            }

            // difference combines last with the looked-up field value using the same method that
            // produced lowered from candidate. divisor then applies to difference the same method
            // that produced common from witness, with candidate as the argument.
            arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
            target = MemberResolver.resolveMethod(8833713863744264456L, key);
            Object difference;
            try {
              difference = target.invoke(last, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            arguments = MemberResolver.args(candidate);
            target = MemberResolver.resolveMethod(8887586834772546218L, key);
            BigInteger divisor;
            try {
              divisor = (BigInteger) target.invoke(difference, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object result = divisor;
            // For a positive key, divisor is compared with the looked-up field value. A
            // non-positive comparison returns a no-argument result; any larger divisor is turned
            // into a ProbablePrime by the method also used for the early returns.
            if (key > 0L) {
              arguments = MemberResolver.args(MemberResolver.resolveField(8874498153062014599L, key).get(null));
              target = MemberResolver.resolveMethod(9038755588175432556L, key);
              int comparison;
              try {
                comparison = (Integer) target.invoke(divisor, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (comparison <= 0) {
                arguments = MemberResolver.emptyArgs();
                target = MemberResolver.resolveMethod(8887824367760647489L, key);
                try {
                  return (ProbablePrime) target.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              arguments = MemberResolver.args(divisor);
              target = MemberResolver.resolveMethod(8874555082527173387L, key);
              try {
                result = target.invoke(null, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return (ProbablePrime) result;
          }
          // Reached only when checkRound was left by a break, so only a round that passed its
          // checks is counted.
          round++;
        }

        // A non-zero flag sends control back to the outer loop to draw the next base. A zero flag
        // sets finished, so the next inner iteration produces the final result.
        if (flag != 0) {
          continue roundLoop;
        }
        finished = true;
      }
    }
  }

  /**
   * Validates a BigInteger against one or two looked-up Integer properties and throws
   * IllegalArgumentException, with str as the message prefix, when a check fails. k1, k2 and k3
   * must be the pieces of one long split the way test splits checkKey, or the lookups run with a
   * different key.
   */
  private static void checkArgument(BigInteger bigInteger, String str, short k1, int k2, int k3) throws Throwable {
    // Reassembles the key. k1 fills the top 16 bits, k2 fills bits 16 to 47 after its sign
    // extension is cleared by the shifts, and k3 keeps only its low 16 bits. For example, pieces
    // 1, 2 and 3 give 0x0001_0000_0002_0003.
    long k = (long) k1 << 48 | (long) k2 << 32 >>> 16 | (long) k3 << 48 >>> 48;

    int flag = ProbablePrime.flag();

    // Leaving this block rejects the argument
    invalid:
    {
      // A null value is rejected here only when flag is non-zero. With a zero flag it goes on to
      // the looked-up invocation.
      if (flag != 0 && bigInteger == null) {
        break invalid;
      }

      Object[] arguments = MemberResolver.emptyArgs();
      Method target = MemberResolver.resolveMethod(-341132599987501750L, k);
      int value;
      try {
        value = (Integer) target.invoke(bigInteger, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first property must be at least 1 in every case.
      int minimum = 1;

      // When the top key part is non-negative and flag is non-zero, the first property must reach
      // 1. A second property then replaces value and must reach 2.
      if (k1 >= 0 && flag != 0) {
        if (value < minimum) {
          break invalid;
        }
        arguments = MemberResolver.emptyArgs();
        target = MemberResolver.resolveMethod(-264728645339866323L, k);
        try {
          value = (Integer) target.invoke(bigInteger, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        minimum = 2;
      }

      // Passing returns normally. Every rejection, either a break out of the block or falling
      // short here, reaches the single throw below.
      if (value >= minimum) {
        return;
      }
    }

    // The message is str followed by a decoded suffix. The string concatenation turns a null str
    // into the text null, not an exception.
    throw unwrapError(new IllegalArgumentException("" + str +
      decodeString(-1444391400 - -23303, -1444391400 - -(char) -30158, (int) k)));
  }

  /**
   * Returns the exception it is given, unchanged. Callers still write throw around it, so each
   * rejection site reads as a throw.
   */
  private static IllegalArgumentException unwrapError(IllegalArgumentException illegalArgumentException) {
     return illegalArgumentException;
  }

  /**
   * Encoded source strings, one per table index. They are filled by the static initializer and
   * decoded on demand by decodeString.
   */
  private static final String[] f_strings;
    /**
     * Built in the static initializer from 1L, 2L and 3L through one looked-up static method.
     */
    private static final BigInteger baseOne;
    private static final BigInteger baseTwo;
    private static final BigInteger baseThree;


    /**
     * Cache of decoded strings, with the same length as f_strings. A null entry means that index
     * has not been decoded yet.
     */
    private static final String[] b_strings;

  // String decryption
  private static String decodeString(int endIndex, int keyIndex, int seed1) {
    // The table index comes from endIndex, seed1 and a constant, masked to 16 bits. For example,
    // endIndex ^ seed1 equal to 20007 gives index 0. Only indexes below the table length of 4 are
    // usable.
    int arrayIndex = (endIndex ^ seed1 ^ 20007) & 65535;


    // The char array is only built when the cache entry is empty. Once an entry is filled, later
    // calls return it whatever keyIndex they pass.
    char[] decodeArray = b_strings[arrayIndex] == null ? f_strings[arrayIndex].toCharArray() : null;
    if (b_strings[arrayIndex] == null) {

      int baseIndex;

      // The low byte of the first encoded character selects baseIndex from a fixed table of 256
      // values. Any value not listed falls to the default.
      switch ((int) decodeArray[0] & 0xff) {
        case 0:
          baseIndex = 226;
          break;
        case 1:
          baseIndex = 194;
          break;
        case 2:
          baseIndex = 170;
          break;
        case 3:
          baseIndex = 77;
          break;
        case 4:
          baseIndex = 92;
          break;
        case 5:
          baseIndex = 58;
          break;
        case 6:
          baseIndex = 119;
          break;
        case 7:
          baseIndex = 85;
          break;
        case 8:
          baseIndex = 147;
          break;
        case 9:
          baseIndex = 127;
          break;
        case 10:
          baseIndex = 22;
          break;
        case 11:
          baseIndex = 107;
          break;
        case 12:
          baseIndex = 64;
          break;
        case 13:
          baseIndex = 11;
          break;
        case 14:
          baseIndex = 115;
          break;
        case 15:
          baseIndex = 215;
          break;
        case 16:
          baseIndex = 182;
          break;
        case 17:
          baseIndex = 8;
          break;
        case 18:
          baseIndex = 100;
          break;
        case 19:
          baseIndex = 244;
          break;
        case 20:
          baseIndex = 60;
          break;
        case 21:
          baseIndex = 219;
          break;
        case 22:
          baseIndex = 255;
          break;
        case 23:
          baseIndex = 174;
          break;
        case 24:
          baseIndex = 46;
          break;
        case 25:
          baseIndex = 122;
          break;
        case 26:
          baseIndex = 198;
          break;
        case 27:
          baseIndex = 218;
          break;
        case 28:
          baseIndex = 251;
          break;
        case 29:
          baseIndex = 59;
          break;
        case 30:
          baseIndex = 61;
          break;
        case 31:
          baseIndex = 118;
          break;
        case 32:
          baseIndex = 44;
          break;
        case 33:
          baseIndex = 117;
          break;
        case 34:
          baseIndex = 80;
          break;
        case 35:
          baseIndex = 207;
          break;
        case 36:
          baseIndex = 232;
          break;
        case 37:
          baseIndex = 35;
          break;
        case 38:
          baseIndex = 113;
          break;
        case 39:
          baseIndex = 139;
          break;
        case 40:
          baseIndex = 47;
          break;
        case 41:
          baseIndex = 29;
          break;
        case 42:
          baseIndex = 236;
          break;
        case 43:
          baseIndex = 39;
          break;
        case 44:
          baseIndex = 38;
          break;
        case 45:
          baseIndex = 190;
          break;
        case 46:
          baseIndex = 149;
          break;
        case 47:
          baseIndex = 2;
          break;
        case 48:
          baseIndex = 21;
          break;
        case 49:
          baseIndex = 155;
          break;
        case 50:
          baseIndex = 234;
          break;
        case 51:
          baseIndex = 129;
          break;
        case 52:
          baseIndex = 49;
          break;
        case 53:
          baseIndex = 242;
          break;
        case 54:
          baseIndex = 45;
          break;
        case 55:
          baseIndex = 178;
          break;
        case 56:
          baseIndex = 193;
          break;
        case 57:
          baseIndex = 196;
          break;
        case 58:
          baseIndex = 33;
          break;
        case 59:
          baseIndex = 98;
          break;
        case 60:
          baseIndex = 10;
          break;
        case 61:
          baseIndex = 135;
          break;
        case 62:
          baseIndex = 120;
          break;
        case 63:
          baseIndex = 163;
          break;
        case 64:
          baseIndex = 145;
          break;
        case 65:
          baseIndex = 87;
          break;
        case 66:
          baseIndex = 70;
          break;
        case 67:
          baseIndex = 216;
          break;
        case 68:
          baseIndex = 132;
          break;
        case 69:
          baseIndex = 250;
          break;
        case 70:
          baseIndex = 27;
          break;
        case 71:
          baseIndex = 7;
          break;
        case 72:
          baseIndex = 55;
          break;
        case 73:
          baseIndex = 28;
          break;
        case 74:
          baseIndex = 222;
          break;
        case 75:
          baseIndex = 48;
          break;
        case 76:
          baseIndex = 188;
          break;
        case 77:
          baseIndex = 1;
          break;
        case 78:
          baseIndex = 101;
          break;
        case 79:
          baseIndex = 71;
          break;
        case 80:
          baseIndex = 231;
          break;
        case 81:
          baseIndex = 123;
          break;
        case 82:
          baseIndex = 213;
          break;
        case 83:
          baseIndex = 150;
          break;
        case 84:
          baseIndex = 57;
          break;
        case 85:
          baseIndex = 62;
          break;
        case 86:
          baseIndex = 143;
          break;
        case 87:
          baseIndex = 133;
          break;
        case 88:
          baseIndex = 162;
          break;
        case 89:
          baseIndex = 89;
          break;
        case 90:
          baseIndex = 108;
          break;
        case 91:
          baseIndex = 112;
          break;
        case 92:
          baseIndex = 210;
          break;
        case 93:
          baseIndex = 5;
          break;
        case 94:
          baseIndex = 200;
          break;
        case 95:
          baseIndex = 19;
          break;
        case 96:
          baseIndex = 4;
          break;
        case 97:
          baseIndex = 53;
          break;
        case 98:
          baseIndex = 91;
          break;
        case 99:
          baseIndex = 146;
          break;
        case 100:
          baseIndex = 102;
          break;
        case 101:
          baseIndex = 181;
          break;
        case 102:
          baseIndex = 43;
          break;
        case 103:
          baseIndex = 41;
          break;
        case 104:
          baseIndex = 134;
          break;
        case 105:
          baseIndex = 160;
          break;
        case 106:
          baseIndex = 9;
          break;
        case 107:
          baseIndex = 209;
          break;
        case 108:
          baseIndex = 82;
          break;
        case 109:
          baseIndex = 111;
          break;
        case 110:
          baseIndex = 75;
          break;
        case 111:
          baseIndex = 128;
          break;
        case 112:
          baseIndex = 169;
          break;
        case 113:
          baseIndex = 116;
          break;
        case 114:
          baseIndex = 79;
          break;
        case 115:
          baseIndex = 228;
          break;
        case 116:
          baseIndex = 185;
          break;
        case 117:
          baseIndex = 18;
          break;
        case 118:
          baseIndex = 249;
          break;
        case 119:
          baseIndex = 176;
          break;
        case 120:
          baseIndex = 54;
          break;
        case 121:
          baseIndex = 65;
          break;
        case 122:
          baseIndex = 97;
          break;
        case 123:
          baseIndex = 126;
          break;
        case 124:
          baseIndex = 40;
          break;
        case 125:
          baseIndex = 164;
          break;
        case 126:
          baseIndex = 52;
          break;
        case 127:
          baseIndex = 24;
          break;
        case 128:
          baseIndex = 199;
          break;
        case 129:
          baseIndex = 248;
          break;
        case 130:
          baseIndex = 31;
          break;
        case 131:
          baseIndex = 67;
          break;
        case 132:
          baseIndex = 238;
          break;
        case 133:
          baseIndex = 205;
          break;
        case 134:
          baseIndex = 95;
          break;
        case 135:
          baseIndex = 90;
          break;
        case 136:
          baseIndex = 227;
          break;
        case 137:
          baseIndex = 69;
          break;
        case 138:
          baseIndex = 68;
          break;
        case 139:
          baseIndex = 16;
          break;
        case 140:
          baseIndex = 224;
          break;
        case 141:
          baseIndex = 214;
          break;
        case 142:
          baseIndex = 230;
          break;
        case 143:
          baseIndex = 159;
          break;
        case 144:
          baseIndex = 72;
          break;
        case 145:
          baseIndex = 50;
          break;
        case 146:
          baseIndex = 26;
          break;
        case 147:
          baseIndex = 180;
          break;
        case 148:
          baseIndex = 237;
          break;
        case 149:
          baseIndex = 125;
          break;
        case 150:
          baseIndex = 247;
          break;
        case 151:
          baseIndex = 17;
          break;
        case 152:
          baseIndex = 152;
          break;
        case 153:
          baseIndex = 223;
          break;
        case 154:
          baseIndex = 81;
          break;
        case 155:
          baseIndex = 36;
          break;
        case 156:
          baseIndex = 20;
          break;
        case 157:
          baseIndex = 166;
          break;
        case 158:
          baseIndex = 130;
          break;
        case 159:
          baseIndex = 252;
          break;
        case 160:
          baseIndex = 191;
          break;
        case 161:
          baseIndex = 175;
          break;
        case 162:
          baseIndex = 78;
          break;
        case 163:
          baseIndex = 142;
          break;
        case 164:
          baseIndex = 211;
          break;
        case 165:
          baseIndex = 154;
          break;
        case 166:
          baseIndex = 240;
          break;
        case 167:
          baseIndex = 192;
          break;
        case 168:
          baseIndex = 184;
          break;
        case 169:
          baseIndex = 23;
          break;
        case 170:
          baseIndex = 161;
          break;
        case 171:
          baseIndex = 254;
          break;
        case 172:
          baseIndex = 99;
          break;
        case 173:
          baseIndex = 15;
          break;
        case 174:
          baseIndex = 74;
          break;
        case 175:
          baseIndex = 195;
          break;
        case 176:
          baseIndex = 245;
          break;
        case 177:
          baseIndex = 6;
          break;
        case 178:
          baseIndex = 12;
          break;
        case 179:
          baseIndex = 158;
          break;
        case 180:
          baseIndex = 225;
          break;
        case 181:
          baseIndex = 93;
          break;
        case 182:
          baseIndex = 241;
          break;
        case 183:
          baseIndex = 83;
          break;
        case 184:
          baseIndex = 167;
          break;
        case 185:
          baseIndex = 86;
          break;
        case 186:
          baseIndex = 114;
          break;
        case 187:
          baseIndex = 88;
          break;
        case 188:
          baseIndex = 137;
          break;
        case 189:
          baseIndex = 229;
          break;
        case 190:
          baseIndex = 144;
          break;
        case 191:
          baseIndex = 221;
          break;
        case 192:
          baseIndex = 148;
          break;
        case 193:
          baseIndex = 51;
          break;
        case 194:
          baseIndex = 104;
          break;
        case 195:
          baseIndex = 201;
          break;
        case 196:
          baseIndex = 0;
          break;
        case 197:
          baseIndex = 131;
          break;
        case 198:
          baseIndex = 165;
          break;
        case 199:
          baseIndex = 37;
          break;
        case 200:
          baseIndex = 220;
          break;
        case 201:
          baseIndex = 239;
          break;
        case 202:
          baseIndex = 156;
          break;
        case 203:
          baseIndex = 171;
          break;
        case 204:
          baseIndex = 177;
          break;
        case 205:
          baseIndex = 141;
          break;
        case 206:
          baseIndex = 168;
          break;
        case 207:
          baseIndex = 206;
          break;
        case 208:
          baseIndex = 246;
          break;
        case 209:
          baseIndex = 63;
          break;
        case 210:
          baseIndex = 235;
          break;
        case 211:
          baseIndex = 172;
          break;
        case 212:
          baseIndex = 66;
          break;
        case 213:
          baseIndex = 186;
          break;
        case 214:
          baseIndex = 243;
          break;
        case 215:
          baseIndex = 106;
          break;
        case 216:
          baseIndex = 76;
          break;
        case 217:
          baseIndex = 189;
          break;
        case 218:
          baseIndex = 94;
          break;
        case 219:
          baseIndex = 151;
          break;
        case 220:
          baseIndex = 14;
          break;
        case 221:
          baseIndex = 202;
          break;
        case 222:
          baseIndex = 42;
          break;
        case 223:
          baseIndex = 187;
          break;
        case 224:
          baseIndex = 3;
          break;
        case 225:
          baseIndex = 109;
          break;
        case 226:
          baseIndex = 56;
          break;
        case 227:
          baseIndex = 197;
          break;
        case 228:
          baseIndex = 84;
          break;
        case 229:
          baseIndex = 140;
          break;
        case 230:
          baseIndex = 34;
          break;
        case 231:
          baseIndex = 96;
          break;
        case 232:
          baseIndex = 13;
          break;
        case 233:
          baseIndex = 124;
          break;
        case 234:
          baseIndex = 110;
          break;
        case 235:
          baseIndex = 25;
          break;
        case 236:
          baseIndex = 217;
          break;
        case 237:
          baseIndex = 138;
          break;
        case 238:
          baseIndex = 208;
          break;
        case 239:
          baseIndex = 233;
          break;
        case 240:
          baseIndex = 212;
          break;
        case 241:
          baseIndex = 73;
          break;
        case 242:
          baseIndex = 183;
          break;
        case 243:
          baseIndex = 103;
          break;
        case 244:
          baseIndex = 30;
          break;
        case 245:
          baseIndex = 173;
          break;
        case 246:
          baseIndex = 121;
          break;
        case 247:
          baseIndex = 32;
          break;
        case 248:
          baseIndex = 153;
          break;
        case 249:
          baseIndex = 157;
          break;
        case 250:
          baseIndex = 105;
          break;
        case 251:
          baseIndex = 179;
          break;
        case 252:
          baseIndex = 136;
          break;
        case 253:
          baseIndex = 203;
          break;
        case 254:
          baseIndex = 253;
          break;
        default:
          baseIndex = 204;
          break;
      }
      int k = baseIndex;
      // Two starting keys come from the low and high bytes of keyIndex ^ seed1, each reduced by
      // baseIndex and wrapped into 0 to 255. For example, with keyIndex ^ seed1 = 0x1234 and a
      // baseIndex of 64, the low key is 52 - 64 + 256 = 244 and the high key is 18 - 64 + 256 =
      // 210.
      int xorKeyLow = ((keyIndex ^ seed1) & 255) - k;
      if (xorKeyLow < 0) {
        xorKeyLow = xorKeyLow + 256;
      }
      int xorKeyHigh = ((((keyIndex ^ seed1) & 65535) >>> 8) - k);
      if (xorKeyHigh < 0) {
        xorKeyHigh = xorKeyHigh  + 256;
      }
      // Even positions use the low key and odd positions the high key. Each key then evolves
      // independently from the characters at its own positions.
      for (int i = 0; i < decodeArray.length; i++) {
        if ((i % 2) == 0) {
          decodeArray[i] = (char) (decodeArray[i] ^ xorKeyLow);
          // The key is rotated right by 3 within 8 bits, XORed with the just-decoded character and
          // masked back to a byte. For example, 244 rotates to 158 before the XOR.
          xorKeyLow = (((xorKeyLow >>> 3 | xorKeyLow << 5)) ^ decodeArray[i]) & 255;
        } else {
          decodeArray[i] = (char) (decodeArray[i] ^ xorKeyHigh);
          xorKeyHigh = (((xorKeyHigh >>> 3 | xorKeyHigh << 5)) ^ decodeArray[i]) & 255;
        }
      }
      // The decoded result is interned and cached, so every later call for this index returns the
      // same String instance.
      b_strings[arrayIndex] = new String(decodeArray).intern();
    }

    return b_strings[arrayIndex];
  }

  // The following block contains encoded strings.
  static {
      // Any Throwable from building the tables or the constants is passed on through rethrow, so
      // the initializer needs no checked-exception declarations.
      try {

          // The fixed key used for every lookup in this initializer. It is independent of any
          // caller's key.
          long l1 = 22946670599177L;

          // The string table is stored as two segments of length-prefixed chunks
          String[] arrayOfString = new String[4];
          // i is the next free slot in arrayOfString, so together the two segments may hold at
          // most 4 chunks.
          int i = 0;
          String str1 = "";
          int k = "".length();
          // The first chunk of a segment has no length character; its length is i1, which is 9
          // here and 24 in the second segment.
          int i1 = '\t';
          int n = -1;
          // Each segment has its own key, 54 here and 106 for the second, which is combined with a
          // position mask for every character.
          int key = 54;
          boolean lastSegment = false;
          while (true) {
            n++;
            // n is first advanced by one, so each chunk starts just after the length character
            // that was read for it.
            char[] chars = str1.substring(n, n + i1).toCharArray();
            int index = 0;
            do {
              int mask;
              // The mask repeats every 7 characters within a chunk. For example, character 8 uses
              // the same mask as character 1, since 8 % 7 = 1.
              switch (index % 7) {
                case 0:
                  mask = 120;
                  break;
                case 1:
                  mask = 90;
                  break;
                case 2:
                  mask = 49;
                  break;
                case 3:
                  mask = 42;
                  break;
                case 4:
                  mask = 4;
                  break;
                case 5:
                  mask = 52;
                  break;
                default:
                  mask = 110;
                  break;
              }
              chars[index] = (char) (chars[index] ^ (key ^ mask));
              index++;
            } while (index < chars.length);
            arrayOfString[i++] = new String(chars).intern();
            // After a chunk, n points at the character following it. If that is still inside the
            // segment, it gives the next chunk's length. For example, a first chunk of 9 occupies
            // positions 0 to 8, its successor's length is read at position 9, and that successor
            // starts at 10.
            if ((n += i1) < k) {
              i1 = str1.charAt(n);
              continue;
            }
            // The first exhausted segment switches to the second segment's settings. Exhausting
            // the second ends the loop.
            if (lastSegment) {
              break;
            }
            str1 = "";
            k = "".length();
            i1 = 24;
            n = -1;
            key = 106;
            lastSegment = true;
          }
      // Both tables are assigned before the constants below are built, so decodeString can already
      // work if anything below needs it.
      f_strings = arrayOfString;
      b_strings = new String[4];

      // The same looked-up static method turns 1L, 2L and 3L into the three BigInteger constants.
      // Its exceptions are unwrapped the same way as in test.
      Object[] arguments = MemberResolver.args(1L);
      Method target = MemberResolver.resolveMethod(6850583620290234526L, l1);
      BigInteger value;
      try {
        value = (BigInteger) target.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      baseOne = value;

      arguments = MemberResolver.args(2L);
      target = MemberResolver.resolveMethod(6850583620290234526L, l1);
      try {
        value = (BigInteger) target.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      baseTwo = value;

      arguments = MemberResolver.args(3L);
      target = MemberResolver.resolveMethod(6850583620290234526L, l1);
      try {
        value = (BigInteger) target.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      baseThree = value;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Casting to the unchecked type variable lets any Throwable, checked or not, escape without a
   * throws clause. The body always throws, and the RuntimeException return type only lets callers
   * write throw rethrow(t) so the compiler sees control ending there.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
