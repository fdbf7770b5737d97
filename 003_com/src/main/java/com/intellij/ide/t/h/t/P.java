/*
 * Stores derived state values and an item list under property identifiers, chooses and stores a
 * current entry, attaches listeners and callbacks, opens links in the browser and checks installed
 * plugins' product codes. Nearly every access to another member goes through MemberResolver, which
 * yields a Field or Method from a constant id together with a long key. The key travels either as
 * one long or split into a short, an int and an int, and each call site derives its own key by XOR
 * with a constant no wider than 48 bits, so the top 16 bits, and with them the sign, stay the same
 * along the whole chain. Each reflective call unwraps InvocationTargetException, and each method
 * that makes such calls sends any Throwable through rethrow, so callers see the original
 * exception, unchecked. The constructor assigns its collaborators before it runs two reflective
 * calls on the new instance. Strings come from a table decoded once at class load and from a
 * second cache filled on demand.
 */
package com.intellij.ide.t.h.t;

import app.reflect.MemberResolver;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.remote.vL;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * The keyed methods take their key either as a single long or as a high short, a middle int and a
 * low int, and rebuild the long with the same shift pattern. A caller splitting a long k therefore
 * passes (short) (k >>> 48), (int) (k << 16 >>> 32) and (int) (k << 48 >>> 48). For example, k =
 * 0x0001000000020003 splits into 1, 2 and 3.
 */
public class P extends t implements A {
  /**
   * Assigned in the static initializer only after the string table is published. That assignment
   * sits on the single path that leaves the decode loop, so the final field is set exactly once.
   */
  private static final Logger k_2;
  /**
   * Set from the constructor's first argument and never reassigned afterwards.
   */
  @NotNull
  private final com.intellij.ide.deferred.C C;
  /**
   * Filled from the constructor's raw Map argument. The assignment is an unchecked conversion, so
   * nothing checks the key and value types when the map is stored.
   */
  private final Map<com.intellij.ide.deferred.D, va> L;
  /**
   * Set from the constructor's state argument before any reflective call runs.
   */
  private final com.intellij.ide.t.h.vC D;
  /**
   * Set from the constructor's registry argument before any reflective call runs.
   */
  private final com.intellij.ide.consent.W Q;
  /**
   * Taken from AppExecutorUtil's shared application pool when the field initializers run, before
   * the constructor body.
   */
  private final Executor g = AppExecutorUtil.getAppExecutorService();
  /**
   * The decoded string table. The static initializer fills it in chunk order and publishes it in
   * one assignment once both packed strings are consumed.
   */
  private static final String[] a;
  /**
   * A cache indexed like the table. A slot stays null until a(int, int, int) first asks for it,
   * and after that the stored string is returned as is.
   */
  private static final String[] b;

  // Decodes the packed string table into a and prepares the cache b.
  static {
    // Twelve slots, with count pointing at the next free one. The chunks of both packed strings
    // together must not exceed twelve, or storing a value throws and class initialization fails.
    String[] decoded = new String[12];
    int count = 0;
    // Chunks are read from this string in sequence. Only the first chunk's length is given here.
    // Every later length is the char that sits just before its chunk.
    String packed = "";
    int packedLength = ""
      .length();
    // The length is held as a char and used as an int. Later lengths come from
    // packed.charAt(offset), so a single chunk holds at most 65535 chars.
    char chunkLength = '+';
    // Starts at -1 because each chunk begins one past the current offset. With a length of 3, the
    // first chunk covers 0..2, offset += 3 lands on the length char at 3, and the pre-increment
    // moves to 4, where the next chunk starts.
    int offset = -1;
    chunks:
    while (true) {
      // Salt for chunks of the first packed string. Chunks of the second string use 54.
      int salt = 6;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 sends finished chunks to the default branch of the switch below, which handles the
      // first string. 0 sends them to case 0, which handles the second.
      int stage = -1;
      while (true) {
        int mode = stage;
        int modeCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int saltCopy = salt;
        int pending;
        // pending = 1 means check for the end before decoding. A chunk longer than one char starts
        // with that check, which fails at position 0 and falls through to decoding. Either way,
        // each char below limit is XORed exactly once before the string is built.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int previousLimit = limit;
            char[] previousBuffer = buffer;
            int previousSalt = saltCopy;
            limit = previousLimit;
            // Once position reaches limit, every char of the buffer has been XORed in place. The
            // buffer then holds the finished text, and interning makes equal strings share one
            // instance.
            if (previousLimit <= position) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              switch (mode) {
                case 0:
                  // Both branches store the value in the next slot and move offset onto the length
                  // char of the following chunk, if any remains.
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Publishing happens only here, after the last chunk of the second string. Until
                  // then the table field stays unassigned.
                  a = decoded;
                  b = new String[12];
                  k_2 = Logger.getInstance(P.class);
                  // This labelled break is the loop's only exit.
                  break chunks;
                default:
                  // First-string chunks continue with the next chunk at salt 6. When the first
                  // string is exhausted, the branch switches to the second string with a fixed
                  // length of 16 and offset reset to -1.
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              // Reached both after the first string runs out and after each non-final chunk of the
              // second string. In both cases the next chunk is read with salt 54 and handled by
              // case 0.
              salt = 54;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              // Leaves the char loop. The enclosing loop restarts with mode 0 on the freshly cut
              // chunk.
              break;
            }
            // Not at the end yet, so clear pending and let the next pass decode the char at
            // position.
            pending = 0;
            continue;
          }
          int xorSalt = saltCopy;
          char[] target = buffer;
          int cursor = position;
          while (true) {
            char[] output = target;
            int slot = cursor;
            int currentSalt = xorSalt;
            char current = target[cursor];
            int mask;
            // The mask cycles through seven constants by position modulo 7. For example, position
            // 9 gives 9 % 7 = 2, so the mask is 93, and with salt 6 the char is XORed with 6 ^ 93
            // = 91.
            switch (position % 7) {
              case 0:
                mask = 51;
                break;
              case 1:
                mask = 24;
                break;
              case 2:
                mask = 93;
                break;
              case 3:
                mask = 124;
                break;
              case 4:
                mask = 7;
                break;
              case 5:
                mask = 14;
                break;
              default:
                mask = 48;
                break;
            }
            // Because XOR undoes itself, applying the same salt and mask sequence to decoded text
            // would give back the packed form.
            output[slot] = (char) (current ^ (currentSalt ^ mask));
            position++;
            // The salt is only ever 6 or 54, so this always breaks after one char. The end check
            // therefore runs between every two chars.
            if (saltCopy != 0) {
              pending = 1;
              break;
            }
            xorSalt = saltCopy;
            target = buffer;
            cursor = saltCopy;
          }
        }
      }
    }
  }

  /**
   * Java requires the superclass call to come first, so it runs before any field here is set. The
   * body then stores the four collaborators and makes two reflective calls on this, in a fixed
   * order: the first must finish before the second starts.
   */
  P(@NotNull com.intellij.ide.deferred.C component, @NotNull com.intellij.ide.consent.W registry, @NotNull long key,
    @NotNull com.intellij.ide.t.h.vC state, @NotNull Map map) throws IllegalAccessException {
    // The first superclass argument is read from a static field (get with a null receiver)
    // resolved by MemberResolver. The second is key XOR a constant, so the superclass receives a
    // key different from this constructor's own.
    super((com.intellij.ide.remote.J) MemberResolver.resolveField(4405003320575749938L, key).get(null),
          key ^ 0x162efba32817L);
    // Split into high 16, middle 32 and low 16 bits for a call that takes the three-part form. The
    // XOR constant fits in 48 bits, so refreshKeyHigh equals the top 16 bits of key.
    long refreshKey = key ^ 0x5eec08b70980L;
    int refreshKeyHigh = (int) (refreshKey >>> 48);
    int refreshKeyMiddle = (int) (refreshKey << 16 >>> 32);
    int refreshKeyLow = (int) (refreshKey << 48 >>> 48);
    long initKey = key ^ 0x450b858ce3d7L;
    // Field.get and the invoked methods can throw checked exceptions. Wrapping the whole body lets
    // every Throwable leave through rethrow with its original type.
    try {
      // Fields are assigned before the reflective calls so that the methods they reach already see
      // these values.
      C = component;
      L = map;
      D = state;
      Q = registry;
      // The first call receives the split form of refreshKey.
      Object[] refreshArgs = MemberResolver.args((short) refreshKeyHigh, refreshKeyMiddle, refreshKeyLow);
      Method refresh = MemberResolver.resolveMethod(4367779429689498961L, key);
      try {
        refresh.invoke(this, refreshArgs);
      }
      catch (InvocationTargetException wrapped) {
        // Surfaces the exception the invoked method threw rather than the reflection wrapper. The
        // same unwrapping follows every reflective invoke in this class.
        throw wrapped.getTargetException();
      }
      // The second call receives initKey as a single long, and runs only after the first call has
      // returned normally.
      Object[] initArgs = MemberResolver.args(initKey);
      Method init = MemberResolver.resolveMethod(4367667147285223895L, key);
      try {
        init.invoke(this, initArgs);
        return;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // rethrow never returns. Writing throw here tells the compiler the constructor ends on this
      // path.
      throw rethrow(thrown);
    }
  }

  @Override
  public void T(short keyHigh, int keyMiddle, int keyLow) {
    try {
      // The middle part is shifted left 32 then right 16 without sign, which places its 32 bits at
      // bits 16..47 and drops any sign extension. The low part is shifted left 48 then right 48,
      // keeping only 16 bits so a negative int cannot spill upward. The short's sign becomes the
      // sign of key. Example: (1, 2, 3) gives 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long forwardKey = key ^ 0x2eb7aefac524L;
      // Reads an instance field and calls a method on the object it holds, passing the derived key
      // and a null second argument.
      Object holder = MemberResolver.resolveField(4080690991878094622L, key).get(this);
      Object[] args = MemberResolver.args(forwardKey, null);
      Method forward = MemberResolver.resolveMethod(4162856642735960687L, key);
      try {
        forward.invoke(holder, args);
        return;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void x(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long actionKey = key ^ 0x6861f9dc582fL;
      // The receiver is null, so the resolved method is static. It gets the split actionKey, the
      // value of an instance field, true and null. Since the XOR constant is below 2^48, the high
      // part passed on equals keyHigh.
      Object[] args = MemberResolver.args((short) (int) (actionKey >>> 48), (int) (actionKey << 16 >>> 32),
                                                         (int) (actionKey << 48 >>> 48),
                                                         MemberResolver.resolveField(1787236517569142642L, key).get(this),
                                                         true, null);
      Method action = MemberResolver.resolveMethod(1850726295631310697L, key);
      try {
        action.invoke(null, args);
        return;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void c(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0x5cd960c6ca8aL;
      long refreshKey = key ^ 0x1f3df1bd5940L;
      long applyKey = key ^ 0x428cd46b08bcL;
      int applyKeyHigh = (int) (applyKey >>> 48);
      int applyKeyMiddle = (int) (applyKey << 16 >>> 32);
      int applyKeyLow = (int) (applyKey << 48 >>> 48);
      // When this array is null, the check and refresh below are skipped and the apply step runs
      // on the state as read.
      String[] marker = d.v();
      com.intellij.ide.t.h.vC state;
      resolveState:
      {
        IllegalStateException error;
        try {
          // The state object is read from its field reflectively here, and read again after the
          // refresh.
          state = (com.intellij.ide.t.h.vC) MemberResolver.resolveField(-8237674252157148363L, key).get(this);
          if (marker == null) {
            break resolveState;
          }
          Object[] checkArgs = MemberResolver.args(checkKey);
          Method check = MemberResolver.resolveMethod(-8241138714050680516L, key);
          com.intellij.ide.t.h.vC checked = state;
          boolean ready;
          try {
            // The check receives checkKey and must return a Boolean. If it returns false, the
            // method returns without refreshing or applying anything.
            ready = (Boolean) check.invoke(checked, checkArgs);
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          if (!ready) {
            return;
          }
        }
        catch (IllegalStateException caught) {
          // a(IllegalStateException) returns its argument unchanged, so this handler rethrows the
          // same exception object. The nested catch receives that very object and throws it once
          // more.
          try {
            throw a(caught);
          }
          catch (IllegalStateException rethrown) {
            error = rethrown;
            throw a(error);
          }
        }
        try {
          // The refresh goes through a different instance field. Re-reading the state field
          // afterwards means the apply step acts on whatever that field holds once the refresh has
          // finished.
          Object holder = MemberResolver.resolveField(-8237780112698570222L, key).get(this);
          Object[] refreshArgs = MemberResolver.args(refreshKey);
          Method refresh = MemberResolver.resolveMethod(-8302279125190467563L, key);
          try {
            refresh.invoke(holder, refreshArgs);
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
          state = (com.intellij.ide.t.h.vC) MemberResolver.resolveField(-8237674252157148363L, key).get(this);
          break resolveState;
        }
        catch (IllegalStateException caught) {
          error = caught;
        }
        throw a(error);
      }
      // The apply call receives the split applyKey and targets the state object chosen above.
      Object[] applyArgs = MemberResolver.args((short) applyKeyHigh, applyKeyMiddle, applyKeyLow);
      Method apply = MemberResolver.resolveMethod(-8241067605060020832L, key);
      com.intellij.ide.t.h.vC target = state;
      try {
        apply.invoke(target, applyArgs);
        return;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void K(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // The Runnable is only built and handed to the object in this field. It runs whenever that
      // object decides to call it, not during this method.
      Object holder = MemberResolver.resolveField(2149919030443666291L, key).get(this);
      Object[] args = MemberResolver.args((Runnable) () -> {
        try {
          // The lambda uses its own literal key rather than capturing the method's key, so its
          // lookups are the same whatever key K was called with.
          long lambdaKey = 35286033799249L;
          long urlKey = lambdaKey ^ 0x5c7e8ed146eeL;
          try {
            Object[] urlArgs = MemberResolver.args(urlKey);
            Method urlMethod = MemberResolver.resolveMethod(-7347677382334178243L, lambdaKey);
            String url;
            try {
              // The URL comes from a static method (null receiver) called with a key derived from
              // the literal.
              url = (String) urlMethod.invoke(null, urlArgs);
            }
            catch (InvocationTargetException urlWrapped) {
              throw urlWrapped.getTargetException();
            }
            // BrowserUtil.browse opens the URL with the system's browser.
            BrowserUtil.browse(url);
          }
          catch (Exception failure) {
            ((Logger) MemberResolver.resolveField(-7247537293193689754L, lambdaKey).get(null)).error(failure);
          }
        }
        catch (Throwable lambdaThrown) {
          throw rethrow(lambdaThrown);
        }
      });
      Method register = MemberResolver.resolveMethod(2059456852659338142L, key);
      try {
        register.invoke(holder, args);
        return;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the current entry through the layout state field and validates it. When keyHigh is not
   * negative, a null entry or a passing check returns quietly. Otherwise the method throws an
   * IllegalStateException whose message comes from the string cache.
   */
  private void v(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long currentKey = key ^ 0x57595ba51692L;
      Object layoutState = MemberResolver.resolveField(3824075825757821833L, key).get(this);
      Object[] currentArgs = MemberResolver.args(currentKey);
      Method currentQuery = MemberResolver.resolveMethod(3764793710567253509L, key);
      com.intellij.ide.deferred.D current;
      try {
        current = (com.intellij.ide.deferred.D) currentQuery.invoke(layoutState, currentArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      IllegalStateException error;
      try {
        Object check = current;
        InvocationTargetException wrapped;
        // keyHigh carries the sign of the rebuilt key, so this test is the same as asking whether
        // key is not negative.
        if (keyHigh >= 0) {
          if (check == null) {
            return;
          }
          Object checker = MemberResolver.resolveField(3827549738950384590L, key).get(this);
          Object[] checkArgs = MemberResolver.args(current);
          // The checker object comes from another instance field. It receives the current entry
          // and must yield a Boolean, which is unboxed below.
          Method checkMethod = MemberResolver.resolveMethod(4009830055364586264L, key);
          try {
            check = checkMethod.invoke(checker, checkArgs);
          }
          catch (InvocationTargetException caught) {
            wrapped = caught;
            throw wrapped.getTargetException();
          }
        }
        boolean valid;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          valid = (Boolean) check;
        }
        catch (InvocationTargetException caught) {
          wrapped = caught;
          throw wrapped.getTargetException();
        }
        if (valid) {
          return;
        }
      }
      catch (IllegalStateException caught) {
        try {
          throw a(caught);
        }
        catch (IllegalStateException rethrown) {
          error = rethrown;
          throw a(error);
        }
      }
      try {
        // The message text comes from a(int, int, int), using two constant ints and the low 32
        // bits of key as the salt. Which slot and text result therefore depends on the key.
        throw new IllegalStateException(a(795070620 - 15431, 795070620 - 405, (int) key));
      }
      catch (IllegalStateException caught) {
        error = caught;
      }
      throw a(error);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets up the instance in stages. It stores two wrapped state values, registers a mapping
   * function, and attaches listeners and a subscription to the current entry's view. It then
   * stores the item list and a chosen entry, applies the layout to the selected value, registers a
   * context callback, and ends with a static finishing call. Every stored value goes through the
   * same put method on this, with propertyKey as its key.
   */
  private void t(long key) {
    try {
      // Each derived key differs from key only in the low 48 bits, so its sign matches key. That
      // keeps the later key < 0 and key > 0 tests consistent with the caller's key.
      long stateQueryKey = key ^ 0x25e262abebL;
      long propertyKey = key ^ 0x18ec26a34c1L;
      long secondQueryKey = key ^ 0x4c3facf1f0d0L;
      int secondQueryHigh = (int) (secondQueryKey >>> 48);
      int secondQueryMiddle = (int) (secondQueryKey << 16 >>> 32);
      int secondQueryLow = (int) (secondQueryKey << 48 >>> 48);
      long mapperKey = key ^ 0x21ef718376b2L;
      long currentQueryKey = key ^ 0x4cbed69efcc5L;
      long listenerKey = key ^ 0x7b07be0fc661L;
      long subscriptionKey = key ^ 0x2a45a9b96351L;
      int subscriptionHigh = (int) (subscriptionKey >>> 48);
      int subscriptionMiddle = (int) (subscriptionKey << 16 >>> 32);
      int subscriptionLow = (int) (subscriptionKey << 48 >>> 48);
      long fallbackQueryKey = key ^ 0x3baf52710903L;
      long pluginCheckKey = key ^ 0x2500a7f173b9L;
      int pluginCheckHigh = (int) (pluginCheckKey >>> 48);
      int pluginCheckMiddle = (int) (pluginCheckKey << 16 >>> 32);
      int pluginCheckLow = (int) (pluginCheckKey << 48 >>> 48);
      long layoutQueryKey = key ^ 0xd55791860e1L;
      long lookupKey = key ^ 0x6949d497d91bL;
      // Uses the same XOR constant as propertyKey, so the two values are always equal.
      long panelPropertyKey = key ^ 0x18ec26a34c1L;
      // Uses the same XOR constant as subscriptionKey, so the callback is registered with the same
      // three-part key as the subscription.
      long callbackKey = key ^ 0x2a45a9b96351L;
      int callbackHigh = (int) (callbackKey >>> 48);
      int callbackMiddle = (int) (callbackKey << 16 >>> 32);
      int callbackLow = (int) (callbackKey << 48 >>> 48);
      long registrationKey = key ^ 0x568ecfd5b041L;
      // The property identifier is a static field value. The value stored under it is queried from
      // the state holder field and then passed through a static wrapping method, so what gets
      // stored is the wrapped result.
      Object sessionProperty = MemberResolver.resolveField(-2446332920619204096L, key).get(null);
      Object stateHolder = MemberResolver.resolveField(-2358017997763356423L, key).get(this);
      Object[] stateQueryArgs = MemberResolver.args(stateQueryKey);
      Method stateQuery = MemberResolver.resolveMethod(-2432335668745878077L, key);
      Object stateValue;
      try {
        stateValue = stateQuery.invoke(stateHolder, stateQueryArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Object[] wrapArgs = MemberResolver.args(stateValue);
      Method wrap = MemberResolver.resolveMethod(-2449444874985656011L, key);
      Object wrappedState;
      try {
        wrappedState = wrap.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // Stores the wrapped value under the property on this. The same put method is used for all
      // five stores in this method.
      Object[] putArgs = MemberResolver.args(propertyKey, sessionProperty, wrappedState);
      Method put = MemberResolver.resolveMethod(-2431483156863122719L, key);
      try {
        put.invoke(this, putArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // Same pattern as the first property, except that the query on the state holder takes the
      // split form of secondQueryKey.
      Object secondProperty = MemberResolver.resolveField(-2449672966272435632L, key).get(null);
      Object secondStateHolder = MemberResolver.resolveField(-2358017997763356423L, key).get(this);
      Object[] secondQueryArgs = MemberResolver.args((short) secondQueryHigh, secondQueryMiddle, secondQueryLow);
      Method secondQuery = MemberResolver.resolveMethod(-2423235320115846826L, key);
      Object secondStateValue;
      try {
        secondStateValue = secondQuery.invoke(secondStateHolder, secondQueryArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Object[] secondWrapArgs = MemberResolver.args(secondStateValue);
      Method secondWrap = MemberResolver.resolveMethod(-2449444874985656011L, key);
      Object secondWrappedState;
      try {
        secondWrappedState = secondWrap.invoke(null, secondWrapArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Object[] secondPutArgs = MemberResolver.args(propertyKey, secondProperty, secondWrappedState);
      Method secondPut = MemberResolver.resolveMethod(-2431483156863122719L, key);
      try {
        secondPut.invoke(this, secondPutArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // The mapper is registered together with two static field values. These same fields are read
      // again later: one names the property the chosen entry is stored under, and the other is
      // passed when looking up the selected value.
      Object[] mapperArgs = MemberResolver.args(MemberResolver.resolveField(-2357215612061786805L,
                                                                                                  key).get(null),
                                                               MemberResolver.resolveField(-2357146418680930622L, key).get(null),
                                                               mapperKey,
                                                               (Function<com.intellij.ide.deferred.D, va>) entryKey -> {
        try {
          // A fixed literal key, because the function is called later with only the entry key it
          // maps.
          long entryLambdaKey = 86421314833586L;
          long prepareKey = entryLambdaKey ^ 0x2bd4b5659988L;
          String[] entryMarker = d.v();
          Object entries = MemberResolver.resolveField(-8103567581939539622L, entryLambdaKey).get(this);
          Object[] entryArgs = MemberResolver.args(entryKey);
          Method entryLookup = MemberResolver.resolveMethod(-8227747798116175024L, entryLambdaKey);
          Object found;
          try {
            // Looks up the mapped value for entryKey in an instance field's container and casts it
            // to va.
            found = entryLookup.invoke(entries, entryArgs);
          }
          catch (InvocationTargetException entryWrapped) {
            throw entryWrapped.getTargetException();
          }
          va entry = (va) found;
          String[] entryMarkerCopy = entryMarker;
          va result;
          prepareEntry:
          {
            try {
              result = entry;
              // With a null marker the looked-up value is returned without preparation. A null
              // value also fails the instanceof test, so it is returned unchanged as well.
              if (entryMarkerCopy == null) {
                return result;
              }
              if (!(result instanceof vy)) {
                break prepareEntry;
              }
            }
            catch (IllegalStateException entryError) {
              throw a(entryError);
            }
            vy prepared = (vy) entry;
            Object[] prepareArgs = MemberResolver.args(prepareKey);
            Method prepareMethod = MemberResolver.resolveMethod(-8103191172903057579L, entryLambdaKey);
            try {
              // Only vy values get this preparation call, which receives prepareKey, before the
              // same object is returned.
              prepareMethod.invoke(prepared, prepareArgs);
            }
            catch (InvocationTargetException entryWrapped) {
              throw entryWrapped.getTargetException();
            }
          }
          result = entry;
          return result;
        }
        catch (Throwable entryThrown) {
          throw rethrow(entryThrown);
        }
      });
      Method registerMapper = MemberResolver.resolveMethod(-2386179924734337502L, key);
      try {
        registerMapper.invoke(this, mapperArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      String[] marker = d.v();
      Object layoutState = MemberResolver.resolveField(-2357982587570359842L, key).get(this);
      Object[] currentArgs = MemberResolver.args(currentQueryKey);
      Method currentQuery = MemberResolver.resolveMethod(-2420649575212151726L, key);
      com.intellij.ide.deferred.D current;
      String[] activeMarker;
      try {
        // The current entry comes from the layout state field. The same field later supplies the
        // fallback entry and the layout.
        current = (com.intellij.ide.deferred.D) currentQuery.invoke(layoutState, currentArgs);
        activeMarker = marker;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Object rawItems;
      resolveItems:
      {
        readItems:
        {
          IllegalStateException registerError;
          markDisabled:
          {
            Object view;
            resolveView:
            {
              IllegalStateException viewError;
              try {
                view = current;
                // With a null marker, current itself is cast to vy and used as the view, and no
                // view lookup happens.
                if (activeMarker == null) {
                  break resolveView;
                }
                // A null current entry skips all view setup and goes straight to storing the true
                // flag, after which the items are read.
                if (view == null) {
                  break markDisabled;
                }
              }
              catch (IllegalStateException caught) {
                try {
                  throw a(caught);
                }
                catch (IllegalStateException rethrown) {
                  viewError = rethrown;
                  throw a(viewError);
                }
              }
              try {
                // The view is obtained for the current entry from the view source field. That
                // field is also where the item list is read from.
                Object viewSource = MemberResolver.resolveField(-2357304745326202471L, key).get(this);
                Object[] viewArgs = MemberResolver.args(current);
                Method viewQuery = MemberResolver.resolveMethod(-2516851305525664877L, key);
                try {
                  view = viewQuery.invoke(viewSource, viewArgs);
                  break resolveView;
                }
                catch (InvocationTargetException wrapped) {
                  throw wrapped.getTargetException();
                }
              }
              catch (IllegalStateException caught) {
                viewError = caught;
              }
              throw a(viewError);
            }
            vy panel = (vy) view;
            try {
              // The listener is registered on the view with two static field values, a Consumer of
              // pairs and listenerKey.
              Object[] listenerArgs = MemberResolver.args(MemberResolver.resolveField(-2441358207544781357L,
                                                                                                            key).get(null),
                                                                         MemberResolver.resolveField(-2446851329603152931L, key).get(null),
                                                                         (Consumer<Pair>) pair -> {
                try {
                  long pairKey = 43581697273066L;
                  long validityKey = pairKey ^ 0x3c675cd49f06L;
                  long alternateKey = pairKey ^ 0x340328844e91L;
                  int alternateHigh = (int) (alternateKey >>> 48);
                  int alternateMiddle = (int) (alternateKey << 16 >>> 32);
                  int alternateLow = (int) (alternateKey << 48 >>> 48);
                  long selectKey = pairKey ^ 0x1b5eb858445aL;
                  String[] pairMarker = d.v();
                  // pair.first and pair.second are cast to vo and Y. The block below works out
                  // present from them, following the same rule every time the listener fires.
                  vo first = (vo) pair.first;
                  String[] pairMarkerCopy = pairMarker;
                  com.intellij.v.q.Y second = (com.intellij.v.q.Y) pair.second;
                  d kind;
                  boolean present;
                  decide:
                  {
                    IllegalStateException decideError;
                    presentCase:
                    {
                      IllegalStateException presentError;
                      failed:
                      {
                        checkSecond:
                        {
                          Object resolved;
                          resolveFirst:
                          {
                            IllegalStateException resolveError;
                            try {
                              kind = (d) MemberResolver.resolveField(-5868453769444322545L,
                                                                              pairKey).get(null);
                              resolved = first;
                              // With a null marker the validity check is skipped, and present
                              // becomes true when either first or second is non-null.
                              if (pairMarkerCopy == null) {
                                break resolveFirst;
                              }
                              Object[] validityArgs = MemberResolver.args(validityKey);
                              Method validity = MemberResolver.resolveMethod(-5864943314939035841L,
                                                                                   pairKey);
                              Object candidate = resolved;
                              boolean valid;
                              try {
                                valid = (Boolean) validity.invoke(candidate, validityArgs);
                              }
                              catch (InvocationTargetException pairWrapped) {
                                throw pairWrapped.getTargetException();
                              }
                              // With a non-null marker and a valid first element, present depends
                              // only on whether second is non-null.
                              if (valid) {
                                break checkSecond;
                              }
                            }
                            catch (IllegalStateException pairCaught) {
                              try {
                                throw a(pairCaught);
                              }
                              catch (IllegalStateException pairRethrown) {
                                resolveError = pairRethrown;
                                throw a(resolveError);
                              }
                            }
                            try {
                              // When first is not valid, it is replaced by the result of another
                              // call on first taking the split alternateKey. present is true if
                              // that result or second is non-null.
                              Object[] alternateArgs = MemberResolver.args((short) alternateHigh,
                                                                                          alternateMiddle, alternateLow);
                              Method alternate = MemberResolver.resolveMethod(-5871028553389449172L,
                                                                                    pairKey);
                              try {
                                resolved = alternate.invoke(first, alternateArgs);
                                break resolveFirst;
                              }
                              catch (InvocationTargetException pairWrapped) {
                                throw pairWrapped.getTargetException();
                              }
                            }
                            catch (IllegalStateException pairCaught) {
                              resolveError = pairCaught;
                            }
                            throw a(resolveError);
                          }
                          try {
                            if (resolved != null) {
                              break presentCase;
                            }
                          }
                          catch (IllegalStateException pairCaught) {
                            presentError = pairCaught;
                            break failed;
                          }
                        }
                        try {
                          try {
                            if (second != null) {
                              break presentCase;
                            }
                            present = false;
                            break decide;
                          }
                          catch (IllegalStateException pairCaught) {
                            presentError = pairCaught;
                          }
                        }
                        catch (IllegalStateException pairCaught) {
                          decideError = pairCaught;
                          throw a(decideError);
                        }
                      }
                      try {
                        throw a(presentError);
                      }
                      catch (IllegalStateException pairCaught) {
                        decideError = pairCaught;
                        throw a(decideError);
                      }
                    }
                    try {
                      present = true;
                      break decide;
                    }
                    catch (IllegalStateException pairCaught) {
                      decideError = pairCaught;
                    }
                    throw a(decideError);
                  }
                  // The result is passed to a method on this together with the kind from a static
                  // field. Example: with a non-null marker, a valid first and a null second, the
                  // method receives false.
                  Object[] selectArgs = MemberResolver.args(selectKey, kind, Boolean.valueOf(present));
                  Method select = MemberResolver.resolveMethod(-5847158701564726662L, pairKey);
                  try {
                    select.invoke(this, selectArgs);
                    return;
                  }
                  catch (InvocationTargetException pairWrapped) {
                    throw pairWrapped.getTargetException();
                  }
                }
                catch (Throwable pairThrown) {
                  throw rethrow(pairThrown);
                }
              }, listenerKey);
              Method addListener = MemberResolver.resolveMethod(-2384434384412855456L, key);
              try {
                addListener.invoke(panel, listenerArgs);
              }
              catch (InvocationTargetException wrapped) {
                throw wrapped.getTargetException();
              }
              // The split subscriptionKey is not contiguous in the argument list: the high part
              // comes first, then a static field value and the Consumer, and then the middle and
              // low parts.
              Object[] subscriptionArgs = MemberResolver.args((short) subscriptionHigh,
                                                                             MemberResolver.resolveField(-2444218429058793678L, key).get(null),
                                                                             (Consumer<com.intellij.ide.t.v.i>) update -> {
                try {
                  long updateLambdaKey = 102725118425382L;
                  // Each update is forwarded to a method on this along with a key derived from the
                  // lambda's own literal and a static field value.
                  Object[] forwardArgs = MemberResolver.args(updateLambdaKey ^ 0x619011fc9196L,
                                                                            MemberResolver.resolveField(8881947662852168293L, updateLambdaKey).get(null),
                                                                            update);
                  Method forward = MemberResolver.resolveMethod(8869490840897234870L, updateLambdaKey);
                  try {
                    forward.invoke(this, forwardArgs);
                    return;
                  }
                  catch (InvocationTargetException updateWrapped) {
                    throw updateWrapped.getTargetException();
                  }
                }
                catch (Throwable updateThrown) {
                  throw rethrow(updateThrown);
                }
              }, subscriptionMiddle, subscriptionLow);
              Method subscribe = MemberResolver.resolveMethod(-2443743398888044607L, key);
              try {
                subscribe.invoke(panel, subscriptionArgs);
              }
              catch (InvocationTargetException wrapped) {
                throw wrapped.getTargetException();
              }
              // rawItems holds the marker array only for a moment. With a non-negative key and a
              // non-null marker, it is replaced by the item query. With a negative key, the query
              // is skipped and the array itself goes on to the list conversion.
              rawItems = activeMarker;
              if (key < 0L) {
                break resolveItems;
              }
              // A null marker falls through to storing the true flag. So that store runs both when
              // current is null and when the marker is null, provided the key is not negative.
              if (rawItems != null) {
                break readItems;
              }
            }
            catch (IllegalStateException caught) {
              registerError = caught;
              throw a(registerError);
            }
          }
          try {
            // Stores Boolean.TRUE under a static property identifier, then continues on to read
            // the items.
            Object[] disabledArgs = MemberResolver.args(propertyKey,
                                                                       MemberResolver.resolveField(-2444316930060164204L, key).get(null),
                                                                       Boolean.valueOf(true));
            Method putDisabled = MemberResolver.resolveMethod(-2431483156863122719L, key);
            try {
              putDisabled.invoke(this, disabledArgs);
              break readItems;
            }
            catch (InvocationTargetException wrapped) {
              throw wrapped.getTargetException();
            }
          }
          catch (IllegalStateException caught) {
            registerError = caught;
          }
          throw a(registerError);
        }
        Object itemSource = MemberResolver.resolveField(-2357304745326202471L, key).get(this);
        Object[] itemArgs = MemberResolver.emptyArgs();
        // The item query on the view source takes no arguments.
        Method itemQuery = MemberResolver.resolveMethod(-2459670044911535815L, key);
        try {
          rawItems = itemQuery.invoke(itemSource, itemArgs);
        }
        catch (InvocationTargetException wrapped) {
          throw wrapped.getTargetException();
        }
      }
      Object[] listArgs = MemberResolver.args(rawItems);
      Method toList = MemberResolver.resolveMethod(-2357120525928664164L, key);
      List listed;
      try {
        // A static method turns the raw items into a List. The list is stored under its own
        // property and is also the pool the selection below is chosen from.
        listed = (List) toList.invoke(null, listArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      List itemList = listed;
      Object[] itemListArgs = MemberResolver.args(propertyKey,
                                                                 MemberResolver.resolveField(-2357596308393112570L, key).get(null), itemList);
      Method putItems = MemberResolver.resolveMethod(-2431483156863122719L, key);
      try {
        putItems.invoke(this, itemListArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Object fallbackState = MemberResolver.resolveField(-2357982587570359842L, key).get(this);
      Object[] fallbackArgs = MemberResolver.args(fallbackQueryKey);
      Method fallbackQuery = MemberResolver.resolveMethod(-2418449245972997381L, key);
      com.intellij.ide.deferred.D chosen;
      try {
        // The fallback entry is read from the layout state and is the first candidate for the
        // stored selection.
        chosen = (com.intellij.ide.deferred.D) fallbackQuery.invoke(fallbackState, fallbackArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      // With a positive key and a non-null marker, the fallback entry is kept if the item list
      // contains it. If it is missing, it is replaced by a static default when a static check on
      // it returns true, and kept otherwise. A null fallback falls back to current. If current is
      // also null, the first list item is used, or null when the list is empty.
      applyChosen:
      {
        putSelection:
        {
          IllegalStateException outerError;
          IllegalStateException finalError;
          outerFailure:
          {
            IllegalStateException checkError;
            checkFailure:
            {
              verifyChosen:
              {
                com.intellij.ide.deferred.D candidate;
                String[] candidateMarker;
                IllegalStateException candidateError;
                prepareCandidate:
                {
                  try {
                    candidate = chosen;
                    candidateMarker = activeMarker;
                    // A negative key never reaches the store at the end of this block: every path
                    // from here ends at break applyChosen.
                    if (key < 0L) {
                      break prepareCandidate;
                    }
                    // A non-null fallback jumps straight to the membership check against the list.
                    if (candidateMarker != null) {
                      if (candidate != null) {
                        break verifyChosen;
                      }
                      candidate = current;
                    }
                  }
                  catch (IllegalStateException caught) {
                    throw a(caught);
                  }
                  try {
                    candidateMarker = activeMarker;
                  }
                  catch (IllegalStateException caught) {
                    candidateError = caught;
                    throw a(candidateError);
                  }
                }
                IllegalStateException listError;
                IllegalStateException readError;
                listFailure:
                {
                  IllegalStateException branchError;
                  branchFailure:
                  {
                    fromList:
                    {
                      try {
                        if (candidateMarker != null) {
                          if (candidate == null) {
                            break fromList;
                          }
                          // Only reached when current is non-null, so the candidate and current
                          // agree here.
                          candidate = current;
                        }
                      }
                      catch (IllegalStateException caught) {
                        candidateError = caught;
                        throw a(candidateError);
                      }
                      chosen = candidate;
                      try {
                        if (key < 0L) {
                          break applyChosen;
                        }
                        if (activeMarker != null) {
                          break putSelection;
                        }
                      }
                      catch (IllegalStateException caught) {
                        branchError = caught;
                        break branchFailure;
                      }
                    }
                    takeFirst:
                    {
                      Object firstItem;
                      readFirst:
                      {
                        try {
                          try {
                            if (key < 0L) {
                              break takeFirst;
                            }
                            firstItem = itemList;
                            if (activeMarker == null) {
                              break readFirst;
                            }
                          }
                          catch (IllegalStateException caught) {
                            branchError = caught;
                            break branchFailure;
                          }
                          Object[] emptyArgs = MemberResolver.emptyArgs();
                          Method isEmpty = MemberResolver.resolveMethod(-2455032393851094637L,
                                                                               key);
                          Object listTarget = firstItem;
                          boolean empty;
                          try {
                            // An empty list stores chosen unchanged. On this path chosen still
                            // holds the fallback value, which was null.
                            empty = (Boolean) isEmpty.invoke(listTarget, emptyArgs);
                          }
                          catch (InvocationTargetException wrapped) {
                            throw wrapped.getTargetException();
                          }
                          if (empty) {
                            break putSelection;
                          }
                        }
                        catch (IllegalStateException caught) {
                          listError = caught;
                          break listFailure;
                        }
                        try {
                          // Takes the element at index 0 of the list as the entry to store.
                          Object[] getArgs = MemberResolver.args(0);
                          Method getFirst = MemberResolver.resolveMethod(-2425404585588233551L,
                                                                               key);
                          try {
                            firstItem = getFirst.invoke(itemList, getArgs);
                          }
                          catch (InvocationTargetException wrapped) {
                            throw wrapped.getTargetException();
                          }
                        }
                        catch (IllegalStateException caught) {
                          readError = caught;
                          throw a(readError);
                        }
                      }
                      chosen = (com.intellij.ide.deferred.D) firstItem;
                    }
                    try {
                      // With a positive key and a non-null marker, the first item is stored. With
                      // a key of zero or less, nothing is stored.
                      if (key > 0L) {
                        if (activeMarker == null) {
                          break verifyChosen;
                        }
                        break putSelection;
                      }
                      break applyChosen;
                    }
                    catch (IllegalStateException caught) {
                      checkError = caught;
                      break checkFailure;
                    }
                  }
                  try {
                    throw a(branchError);
                  }
                  catch (IllegalStateException caught) {
                    listError = caught;
                  }
                }
                try {
                  throw a(listError);
                }
                catch (IllegalStateException caught) {
                  readError = caught;
                }
                throw a(readError);
              }
              com.intellij.ide.deferred.D replacement;
              replace:
              {
                boolean accepted;
                evaluate:
                {
                  try {
                    try {
                      Object[] containsArgs = MemberResolver.args(chosen);
                      Method contains = MemberResolver.resolveMethod(-2415107033492094711L,
                                                                           key);
                      try {
                        // If the list contains the entry, it is stored as it is.
                        accepted = (Boolean) contains.invoke(itemList, containsArgs);
                      }
                      catch (InvocationTargetException wrapped) {
                        throw wrapped.getTargetException();
                      }
                      if (activeMarker == null) {
                        break evaluate;
                      }
                    }
                    catch (IllegalStateException caught) {
                      checkError = caught;
                      break checkFailure;
                    }
                    if (accepted) {
                      break putSelection;
                    }
                  }
                  catch (IllegalStateException caught) {
                    outerError = caught;
                    break outerFailure;
                  }
                  try {
                    replacement = chosen;
                    if (activeMarker == null) {
                      break replace;
                    }
                  }
                  catch (IllegalStateException caught) {
                    finalError = caught;
                    throw a(finalError);
                  }
                  com.intellij.ide.deferred.D checkedCandidate = replacement;
                  // The static check receives the split pluginCheckKey and the entry. It decides
                  // whether a missing entry is swapped for a default.
                  Object[] pluginArgs = MemberResolver.args((short) pluginCheckHigh, pluginCheckMiddle,
                                                                           pluginCheckLow, checkedCandidate);
                  Method hasPlugin = MemberResolver.resolveMethod(-2357509529793476194L, key);
                  try {
                    accepted = (Boolean) hasPlugin.invoke(null, pluginArgs);
                  }
                  catch (InvocationTargetException wrapped) {
                    throw wrapped.getTargetException();
                  }
                }
                if (!accepted) {
                  break putSelection;
                }
                // The replacement is the value of a static field, not an element of the list.
                replacement = (com.intellij.ide.deferred.D) MemberResolver.resolveField(-2419433017728232276L, key)
                  .get(null);
              }
              chosen = replacement;
              break putSelection;
            }
            try {
              throw a(checkError);
            }
            catch (IllegalStateException caught) {
              outerError = caught;
            }
          }
          try {
            throw a(outerError);
          }
          catch (IllegalStateException caught) {
            finalError = caught;
          }
          throw a(finalError);
        }
        // Stored under the same static property identifier that was given to the mapper
        // registration.
        Object[] chosenArgs = MemberResolver.args(propertyKey,
                                                                 MemberResolver.resolveField(-2357146418680930622L, key).get(null), chosen);
        Method putChosen = MemberResolver.resolveMethod(-2431483156863122719L, key);
        try {
          putChosen.invoke(this, chosenArgs);
        }
        catch (InvocationTargetException wrapped) {
          throw wrapped.getTargetException();
        }
      }
      Object layoutHolder = MemberResolver.resolveField(-2357982587570359842L, key).get(this);
      Object[] layoutArgs = MemberResolver.args(layoutQueryKey);
      Method layoutQuery = MemberResolver.resolveMethod(-2357424469413289622L, key);
      vL layout;
      try {
        // The layout value is read now but applied only if the selected value turns out to be a
        // vy.
        layout = (vL) layoutQuery.invoke(layoutHolder, layoutArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      vL layoutValue = layout;
      Object[] lookupArgs = MemberResolver.args(lookupKey,
                                                               MemberResolver.resolveField(-2357215612061786805L, key).get(null));
      Method lookup = MemberResolver.resolveMethod(-2432437429281323603L, key);
      Object lookedUp;
      try {
        // Looks up the selected value on this using the static field that was also passed to the
        // mapper registration.
        lookedUp = lookup.invoke(this, lookupArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      va selected = (va) lookedUp;
      registerCallbacks:
      {
        applyLayout:
        {
          try {
            // A null marker ends the method here, so it skips the layout, the callback and the
            // finishing call.
            if (activeMarker == null) {
              return;
            }
            // A key of zero or less skips applying the layout and registering the callback, but
            // the finishing call still runs.
            if (key <= 0L) {
              break registerCallbacks;
            }
            // Values that are not vy receive no layout, but the callback is still registered for
            // them.
            if (!(selected instanceof vy)) {
              break applyLayout;
            }
          }
          catch (IllegalStateException caught) {
            throw a(caught);
          }
          vy selectedPanel = (vy) selected;
          Object[] layoutApplyArgs = MemberResolver.args(panelPropertyKey,
                                                                        MemberResolver.resolveField(-2384924624620332273L, key).get(null), layoutValue);
          Method applyLayoutTo = MemberResolver.resolveMethod(-2442736980433687498L, key);
          try {
            applyLayoutTo.invoke(selectedPanel, layoutApplyArgs);
          }
          catch (InvocationTargetException wrapped) {
            throw wrapped.getTargetException();
          }
        }
        Object[] callbackArgs = MemberResolver.args((short) callbackHigh,
                                                                   MemberResolver.resolveField(-2444049740365619766L, key).get(null),
                                                                   (Consumer<com.intellij.ide.remote.T>) context -> {
          try {
            long contextKey = 93750851581574L;
            Object[] defaultsArgs = MemberResolver.args(MemberResolver.resolveField(-5476327956079972739L,
                                                                                                          contextKey).get(null), (Supplier<com.intellij.ide.remote.J>) () -> {
              try {
                return (com.intellij.ide.remote.J) MemberResolver.resolveField(-4115246598069381904L,
                                                                                   134498839610468L).get(null);
              }
              catch (Throwable supplierThrown) {
                throw rethrow(supplierThrown);
              }
            }, contextKey ^ 0x483a20cc56feL);
            Method applyDefaults = MemberResolver.resolveMethod(-5413308494570390179L, contextKey);
            try {
              // The defaults are applied to the context before any owner is notified.
              applyDefaults.invoke(context, defaultsArgs);
            }
            catch (InvocationTargetException contextWrapped) {
              throw contextWrapped.getTargetException();
            }
            Object ownerSource = MemberResolver.resolveField(-5350764653944349842L, contextKey).get(this);
            Object[] ownersArgs = MemberResolver.emptyArgs();
            Method listOwners = MemberResolver.resolveMethod(-5195391560161103219L, contextKey);
            Collection owners;
            try {
              owners = (Collection) listOwners.invoke(ownerSource, ownersArgs);
            }
            catch (InvocationTargetException contextWrapped) {
              throw contextWrapped.getTargetException();
            }
            // Owners are notified in the collection's iteration order. A throw from one owner
            // stops forEach, so the owners after it are not notified.
            owners.forEach((Consumer<va>) owner -> {
              try {
                long ownerKey = 52442417550223L;
                Object[] ownerArgs = MemberResolver.args(ownerKey ^ 0x134fac66bb3fL,
                                                                        MemberResolver.resolveField(5902793546239545908L, ownerKey).get(null), context);
                Method notifyOwner = MemberResolver.resolveMethod(5901885303555531720L, ownerKey);
                try {
                  notifyOwner.invoke(owner, ownerArgs);
                  return;
                }
                catch (InvocationTargetException ownerWrapped) {
                  throw ownerWrapped.getTargetException();
                }
              }
              catch (Throwable ownerThrown) {
                throw rethrow(ownerThrown);
              }
            });
          }
          catch (Throwable contextThrown) {
            throw rethrow(contextThrown);
          }
        }, callbackMiddle, callbackLow);
        Method registerCallback = MemberResolver.resolveMethod(-2433673602505212393L, key);
        try {
          registerCallback.invoke(this, callbackArgs);
        }
        catch (InvocationTargetException wrapped) {
          throw wrapped.getTargetException();
        }
      }
      // The static finishing call receives this, the state holder field and registrationKey. It
      // runs last on every path that does not return early or throw.
      Object[] finishArgs = MemberResolver.args(this,
                                                               MemberResolver.resolveField(-2358017997763356423L, key).get(this), registrationKey);
      Method finish = MemberResolver.resolveMethod(-2358092895177246333L, key);
      try {
        finish.invoke(null, finishArgs);
        return;
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true when at least one descriptor in the plugin list matches the target's product
   * code. ContainerUtil.exists stops at the first match and gives false for an empty list.
   */
  private static boolean v(@NotNull short keyHigh, int keyMiddle, int keyLow, @NotNull com.intellij.ide.deferred.D target) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long pluginsKey = key ^ 0x378b2b6b4831L;
      Object[] pluginsArgs = MemberResolver.args(pluginsKey);
      Method listPlugins = MemberResolver.resolveMethod(-5920792574528821061L, key);
      List plugins;
      try {
        // The list comes from a static method and is treated as raw. Each element is cast to
        // IdeaPluginDescriptor inside the predicate.
        plugins = (List) listPlugins.invoke(null, pluginsArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      return ContainerUtil.exists(plugins, plugin -> matchesProductCode(target, (IdeaPluginDescriptor) plugin));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void b(long key) {
    try {
      long clientKey = key ^ 0x1efb31a090edL;
      long selectionKey = key ^ 0x25955e348cbfL;
      long compareKey = key ^ 0x7a6d4009bf00L;
      long linkKey = key ^ 0x71515c0d523dL;
      // The client object is obtained by querying the object held in an instance field with
      // clientKey.
      Object clientHolder = MemberResolver.resolveField(-8435389431748483395L, key).get(this);
      Object[] clientArgs = MemberResolver.args(clientKey);
      Method clientQuery = MemberResolver.resolveMethod(-8624096455708242186L, key);
      com.intellij.ide.t.s resolvedClient;
      try {
        resolvedClient = (com.intellij.ide.t.s) clientQuery.invoke(clientHolder, clientArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      com.intellij.ide.t.s client = resolvedClient;
      String[] marker = d.v();
      Object[] selectionArgs = MemberResolver.args(selectionKey,
                                                                  MemberResolver.resolveField(-8435814884602344602L, key).get(null));
      Method selectionQuery = MemberResolver.resolveMethod(-8387263987763261431L, key);
      Object selection;
      try {
        // The selected entry is looked up on this through a static field value and selectionKey.
        selection = selectionQuery.invoke(this, selectionArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      com.intellij.ide.deferred.D selected = (com.intellij.ide.deferred.D) selection;
      String[] markerCopy = marker;
      boolean differs;
      try {
        Object[] compareArgs = MemberResolver.args(compareKey, selected);
        Method compare = MemberResolver.resolveMethod(-8435500549782598786L, key);
        try {
          differs = (Boolean) compare.invoke(this, compareArgs);
        }
        catch (InvocationTargetException wrapped) {
          throw wrapped.getTargetException();
        }
        // The compare result is inverted when the array is non-null. For example, a comparison
        // that returns true sends false to the link query.
        if (markerCopy != null) {
          differs = !differs;
        }
      }
      catch (IllegalStateException caught) {
        throw a(caught);
      }
      Object[] linkArgs = MemberResolver.args(selected, linkKey, differs);
      Method linkQuery = MemberResolver.resolveMethod(-8623720380419263989L, key);
      String link;
      try {
        // The link comes from the client, built from the selected entry, linkKey and the flag, and
        // is then opened with BrowserUtil.browse.
        link = (String) linkQuery.invoke(client, linkArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      BrowserUtil.browse(link);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Compares the candidate with the entry currently held by the layout state field. equals is
   * called on the candidate, which is marked not null, and a null current entry yields false under
   * the equals contract.
   */
  private boolean t(@NotNull long key, @NotNull com.intellij.ide.deferred.D candidate) {
    try {
      long currentKey = key ^ 0x7a0f1c341661L;
      Object layoutState = MemberResolver.resolveField(3882936195392805754L, key).get(this);
      Object[] currentArgs = MemberResolver.args(currentKey);
      Method currentQuery = MemberResolver.resolveMethod(3804440767392212726L, key);
      com.intellij.ide.deferred.D current;
      try {
        current = (com.intellij.ide.deferred.D) currentQuery.invoke(layoutState, currentArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      return candidate.equals(current);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Called once per descriptor from the predicate, which passes no key, so it uses a fixed literal
   * key. It reads the descriptor's product code, reads the expected code from the target
   * reflectively, and lets a static comparison method decide. The Boolean result is unboxed on
   * return.
   */
  private static boolean matchesProductCode(com.intellij.ide.deferred.D target, IdeaPluginDescriptor descriptor) {
    try {
      long matchKey = 58086390356123L;
      long codeQueryKey = matchKey ^ 0x791a00d323a6L;
      String productCode = descriptor.getProductCode();
      Object[] codeArgs = MemberResolver.args(codeQueryKey);
      Method codeQuery = MemberResolver.resolveMethod(-2742824484097971294L, matchKey);
      Object expectedCode;
      try {
        expectedCode = codeQuery.invoke(target, codeArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
      Object[] compareArgs = MemberResolver.args(productCode, expectedCode);
      Method compare = MemberResolver.resolveMethod(-2796764645091599437L, matchKey);
      try {
        return (Boolean) compare.invoke(null, compareArgs);
      }
      catch (InvocationTargetException wrapped) {
        throw wrapped.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the same exception it receives. The throw sites above therefore throw the original
   * object unchanged.
   */
  private static IllegalStateException a(IllegalStateException error) {
    return error;
  }

  // Decodes one entry of the string table and caches it in b.
  private static String a(int slotKey, int cipherKey, int salt) {
    // The slot is the low 16 bits of slotKey ^ salt ^ 0xffffa273 and must be below 12. Example: if
    // slotKey ^ salt is 0xffffa279, the XOR gives 0x0000000a and the slot is 10. Once a slot is
    // cached, later calls reaching it get the cached string whatever cipherKey and salt they pass.
    int slot = (slotKey ^ salt ^ 0xffffa273) & 0xffff;
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int seed;
      // The low byte of the first char picks a seed from a fixed 256-entry table. The first char
      // is then decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0: seed = 64; break;
        case 1: seed = 225; break;
        case 2: seed = 20; break;
        case 3: seed = 117; break;
        case 4: seed = 175; break;
        case 5: seed = 254; break;
        case 6: seed = 236; break;
        case 7: seed = 155; break;
        case 8: seed = 244; break;
        case 9: seed = 178; break;
        case 10: seed = 188; break;
        case 11: seed = 80; break;
        case 12: seed = 246; break;
        case 13: seed = 227; break;
        case 14: seed = 116; break;
        case 15: seed = 223; break;
        case 16: seed = 12; break;
        case 17: seed = 163; break;
        case 18: seed = 169; break;
        case 19: seed = 144; break;
        case 20: seed = 249; break;
        case 21: seed = 113; break;
        case 22: seed = 21; break;
        case 23: seed = 61; break;
        case 24: seed = 60; break;
        case 25: seed = 118; break;
        case 26: seed = 18; break;
        case 27: seed = 46; break;
        case 28: seed = 234; break;
        case 29: seed = 112; break;
        case 30: seed = 15; break;
        case 31: seed = 38; break;
        case 32: seed = 146; break;
        case 33: seed = 127; break;
        case 34: seed = 220; break;
        case 35: seed = 196; break;
        case 36: seed = 93; break;
        case 37: seed = 240; break;
        case 38: seed = 159; break;
        case 39: seed = 237; break;
        case 40: seed = 156; break;
        case 41: seed = 165; break;
        case 42: seed = 171; break;
        case 43: seed = 184; break;
        case 44: seed = 97; break;
        case 45: seed = 154; break;
        case 46: seed = 212; break;
        case 47: seed = 24; break;
        case 48: seed = 67; break;
        case 49: seed = 210; break;
        case 50: seed = 161; break;
        case 51: seed = 19; break;
        case 52: seed = 172; break;
        case 53: seed = 78; break;
        case 54: seed = 126; break;
        case 55: seed = 137; break;
        case 56: seed = 11; break;
        case 57: seed = 235; break;
        case 58: seed = 194; break;
        case 59: seed = 29; break;
        case 60: seed = 238; break;
        case 61: seed = 47; break;
        case 62: seed = 25; break;
        case 63: seed = 37; break;
        case 64: seed = 253; break;
        case 65: seed = 133; break;
        case 66: seed = 193; break;
        case 67: seed = 56; break;
        case 68: seed = 104; break;
        case 69: seed = 136; break;
        case 70: seed = 187; break;
        case 71: seed = 215; break;
        case 72: seed = 91; break;
        case 73: seed = 63; break;
        case 74: seed = 160; break;
        case 75: seed = 190; break;
        case 76: seed = 125; break;
        case 77: seed = 6; break;
        case 78: seed = 189; break;
        case 79: seed = 36; break;
        case 80: seed = 81; break;
        case 81: seed = 243; break;
        case 82: seed = 95; break;
        case 83: seed = 68; break;
        case 84: seed = 213; break;
        case 85: seed = 105; break;
        case 86: seed = 135; break;
        case 87: seed = 72; break;
        case 88: seed = 52; break;
        case 89: seed = 134; break;
        case 90: seed = 167; break;
        case 91: seed = 247; break;
        case 92: seed = 59; break;
        case 93: seed = 71; break;
        case 94: seed = 131; break;
        case 95: seed = 201; break;
        case 96: seed = 115; break;
        case 97: seed = 232; break;
        case 98: seed = 82; break;
        case 99: seed = 180; break;
        case 100: seed = 203; break;
        case 101: seed = 241; break;
        case 102: seed = 239; break;
        case 103: seed = 230; break;
        case 104: seed = 50; break;
        case 105: seed = 158; break;
        case 106: seed = 2; break;
        case 107: seed = 44; break;
        case 108: seed = 162; break;
        case 109: seed = 40; break;
        case 110: seed = 182; break;
        case 111: seed = 174; break;
        case 112: seed = 16; break;
        case 113: seed = 23; break;
        case 114: seed = 103; break;
        case 115: seed = 100; break;
        case 116: seed = 151; break;
        case 117: seed = 168; break;
        case 118: seed = 128; break;
        case 119: seed = 45; break;
        case 120: seed = 177; break;
        case 121: seed = 26; break;
        case 122: seed = 252; break;
        case 123: seed = 119; break;
        case 124: seed = 181; break;
        case 125: seed = 98; break;
        case 126: seed = 109; break;
        case 127: seed = 73; break;
        case 128: seed = 191; break;
        case 129: seed = 205; break;
        case 130: seed = 141; break;
        case 131: seed = 216; break;
        case 132: seed = 85; break;
        case 133: seed = 123; break;
        case 134: seed = 88; break;
        case 135: seed = 58; break;
        case 136: seed = 79; break;
        case 137: seed = 75; break;
        case 138: seed = 22; break;
        case 139: seed = 5; break;
        case 140: seed = 206; break;
        case 141: seed = 143; break;
        case 142: seed = 7; break;
        case 143: seed = 17; break;
        case 144: seed = 62; break;
        case 145: seed = 186; break;
        case 146: seed = 150; break;
        case 147: seed = 153; break;
        case 148: seed = 157; break;
        case 149: seed = 166; break;
        case 150: seed = 248; break;
        case 151: seed = 51; break;
        case 152: seed = 226; break;
        case 153: seed = 219; break;
        case 154: seed = 217; break;
        case 155: seed = 43; break;
        case 156: seed = 101; break;
        case 157: seed = 152; break;
        case 158: seed = 197; break;
        case 159: seed = 139; break;
        case 160: seed = 222; break;
        case 161: seed = 224; break;
        case 162: seed = 53; break;
        case 163: seed = 204; break;
        case 164: seed = 149; break;
        case 165: seed = 130; break;
        case 166: seed = 94; break;
        case 167: seed = 185; break;
        case 168: seed = 69; break;
        case 169: seed = 34; break;
        case 170: seed = 10; break;
        case 171: seed = 27; break;
        case 172: seed = 122; break;
        case 173: seed = 87; break;
        case 174: seed = 99; break;
        case 175: seed = 207; break;
        case 176: seed = 199; break;
        case 177: seed = 251; break;
        case 178: seed = 242; break;
        case 179: seed = 228; break;
        case 180: seed = 107; break;
        case 181: seed = 140; break;
        case 182: seed = 57; break;
        case 183: seed = 0; break;
        case 184: seed = 120; break;
        case 185: seed = 229; break;
        case 186: seed = 233; break;
        case 187: seed = 231; break;
        case 188: seed = 13; break;
        case 189: seed = 214; break;
        case 190: seed = 202; break;
        case 191: seed = 138; break;
        case 192: seed = 176; break;
        case 193: seed = 183; break;
        case 194: seed = 250; break;
        case 195: seed = 1; break;
        case 196: seed = 195; break;
        case 197: seed = 124; break;
        case 198: seed = 147; break;
        case 199: seed = 110; break;
        case 200: seed = 211; break;
        case 201: seed = 84; break;
        case 202: seed = 9; break;
        case 203: seed = 66; break;
        case 204: seed = 49; break;
        case 205: seed = 132; break;
        case 206: seed = 41; break;
        case 207: seed = 90; break;
        case 208: seed = 48; break;
        case 209: seed = 218; break;
        case 210: seed = 14; break;
        case 211: seed = 8; break;
        case 212: seed = 96; break;
        case 213: seed = 55; break;
        case 214: seed = 39; break;
        case 215: seed = 54; break;
        case 216: seed = 28; break;
        case 217: seed = 92; break;
        case 218: seed = 77; break;
        case 219: seed = 209; break;
        case 220: seed = 200; break;
        case 221: seed = 102; break;
        case 222: seed = 164; break;
        case 223: seed = 198; break;
        case 224: seed = 111; break;
        case 225: seed = 170; break;
        case 226: seed = 208; break;
        case 227: seed = 76; break;
        case 228: seed = 74; break;
        case 229: seed = 86; break;
        case 230: seed = 221; break;
        case 231: seed = 30; break;
        case 232: seed = 142; break;
        case 233: seed = 4; break;
        case 234: seed = 245; break;
        case 235: seed = 35; break;
        case 236: seed = 129; break;
        case 237: seed = 65; break;
        case 238: seed = 145; break;
        case 239: seed = 108; break;
        case 240: seed = 89; break;
        case 241: seed = 121; break;
        case 242: seed = 106; break;
        case 243: seed = 70; break;
        case 244: seed = 255; break;
        case 245: seed = 33; break;
        case 246: seed = 114; break;
        case 247: seed = 42; break;
        case 248: seed = 32; break;
        case 249: seed = 179; break;
        case 250: seed = 83; break;
        case 251: seed = 3; break;
        case 252: seed = 31; break;
        case 253: seed = 173; break;
        case 254: seed = 192; break;
        default: seed = 148; break;
      }
      int shift = seed;
      int mixed;
      // Both starting keys are bytes of cipherKey ^ salt minus the seed, wrapped into 0..255.
      // Example: with mixed = 0x1234 and seed 0x40, evenKey = 0x34 - 0x40 = -12, so 244, and
      // oddKey = 0x12 - 0x40 = -46, so 210.
      int evenKey = ((mixed = cipherKey ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey. After each char, its key becomes
      // a 3-bit right rotation of the byte, XORed with the just-decoded char and masked to 8 bits.
      // Example: key 244 rotates to 0x9E, and XOR with 'A' (0x41) gives 0xDF, which is 223.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int index = position;
        char current = chars[index];
        if (parity == 0) {
          chars[index] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned so that repeated texts share one instance. It is cached so later calls for this
      // slot skip decoding.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no check happens at runtime. At call sites written
    // as throw rethrow(x), T is inferred as RuntimeException, which lets checked exceptions pass
    // without a throws clause. The method never returns normally.
    throw (T) thrown;
  }
}
