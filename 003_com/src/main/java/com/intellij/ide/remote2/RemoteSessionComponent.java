/*
 * Builds a remote-session component on top of RemoteBase. Its constructor derives two boolean
 * settings and an optional address from a 64-bit id. Its runInitialStart override either defers to
 * the base start or hands the application a Runnable that fires a state-change event. Nearly every
 * member access goes through MemberResolver, which maps a long constant plus a key to a reflective
 * Method or Field. Each call unwraps InvocationTargetException so the callee's own exception
 * propagates, and sneakyThrow rethrows any throwable unchecked. Long keys are split into 16-, 32-
 * and 16-bit parts for the calls and reassembled by the receivers.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.EventHandler;
import com.intellij.ide.deferred.Handler;
import com.intellij.ide.remote.DataSnapshot;
import com.intellij.ide.remote2.ModeChecker;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.licensing.grants.Grant;

import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

final class RemoteSessionComponent extends RemoteBase {
  /**
   * Set once in the constructor from the Boolean returned by a reflectively resolved static method
   * that receives gatewayLocalAddress and a key derived from gatewayLocalId.
   */
  private final boolean hostVisible;
  /**
   * Set once in the constructor, just after hostVisible, by a second resolved static method with
   * its own derived key.
   */
  private final boolean guestEditable;
  /**
   * Also passed to the super constructor; being package-private, other classes in this package can
   * read it directly.
   */
  final PluginSessionManager feedbackSession;
  /**
   * Raw entries filled by the static initializer, one per chunk read; lookupString indexes into
   * it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache, parallel to encodedStrings; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table that lookupString decodes on demand.
  static {
    // Seven slots, one per chunk; count advances once per loop pass.
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = ')';
    // Starts at -1 because the loop pre-increments, and in later passes that increment steps over
    // the length char that precedes each chunk.
    int position = -1;
    int key = 103;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // Each char is XORed with key XOR a mask picked by index mod 7, so the masks repeat every
      // seven chars; index 9, for example, uses the case 2 mask.
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 24; break;
          case 1: mask = 32; break;
          case 2: mask = 7; break;
          case 3: mask = 127; break;
          case 4: mask = 84; break;
          case 5: mask = 80; break;
          default: mask = 74; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read; if data remains, the char found there is the next chunk's
      // length.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // When the first block runs out, the loop reloads data, length, first chunk length and key
      // for a second block, exactly once; secondBlock ends the loop after that block.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0017';
      position = -1;
      key = 64;
      secondBlock = true;
    }
    encodedStrings = strings;
    // Starts empty; lookupString fills a slot on first use.
    decodedStrings = new String[7];
  }

  RemoteSessionComponent(PluginSessionManager feedbackSession, String sessionId, @NotNull CacheContext context,
                         @NotNull DataSnapshot snapshot,
                         long gatewayLocalId,
                         @NlsContexts.DetailedDescription ModeChecker mode,
                         @NlsContexts.DetailedDescription EventHandler eventHandler,
                         String gatewayLocalAddress) {
    // Each key is split three ways: top 16 bits via >>> 48 cast to short, middle 32 bits via << 16
    // >>> 32, low 16 bits via << 48 >>> 48. A value 0xAAAABBBBCCCCDDDD gives 0xAAAA, 0xBBBBCCCC
    // and 0xDDDD. The address is passed as null when checkFlag returns true for it.
    super((short) ((gatewayLocalId ^ 0x37f29cd7c6c9L) >>> 48), feedbackSession, sessionId, context, snapshot,
          (int) ((gatewayLocalId ^ 0x37f29cd7c6c9L) << 16 >>> 32), mode, eventHandler,
          checkFlag(gatewayLocalId ^ 0x5f817087654cL, gatewayLocalAddress) ? null : gatewayLocalAddress,
          (int) ((gatewayLocalId ^ 0x37f29cd7c6c9L) << 48 >>> 48));
    this.feedbackSession = feedbackSession;
    // Each later call gets its own key: gatewayLocalId XOR a different constant, split the same
    // three ways as for the super call.
    long visibleKey = gatewayLocalId ^ 0x574f6ed4c071L;
    int visibleShort = (int) (visibleKey >>> 48);
    int visibleHigh = (int) (visibleKey << 16 >>> 32);
    int visibleLow = (int) (visibleKey << 48 >>> 48);
    long editableKey = gatewayLocalId ^ 0x688c41c755d6L;
    int editableShort = (int) (editableKey >>> 48);
    int editableHigh = (int) (editableKey << 16 >>> 32);
    int editableLow = (int) (editableKey << 48 >>> 48);
    // Both fields are final, so every normal path must assign them; any failure leaves through
    // sneakyThrow instead.
    try {
      // The address comes first here and last in editableArgs; each order must match the parameter
      // list of the method resolved for that call.
      Object[] visibleArgs = MemberResolver.args(gatewayLocalAddress, (short) visibleShort, visibleHigh, visibleLow);
      Method visibleMethod = MemberResolver.resolveMethod(3293014486501700858L, gatewayLocalId);
      boolean visible;
      try {
        // Invoked with a null receiver, so the resolved method is static; the Boolean result is
        // cast and unboxed into a primitive.
        visible = (Boolean) visibleMethod.invoke(null, visibleArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the callee's own exception instead of the reflection wrapper; every reflective
        // call in this class uses the same pattern.
        throw e.getTargetException();
      }
      this.hostVisible = visible;
      Object[] editableArgs = MemberResolver.args((short) editableShort, editableHigh, editableLow, gatewayLocalAddress);
      Method editableMethod = MemberResolver.resolveMethod(3293084759014235776L, gatewayLocalId);
      boolean editable;
      try {
        editable = (Boolean) editableMethod.invoke(null, editableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.guestEditable = editable;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns at once when FlagsHelper.getFlags() is non-null, and runs the base start on the first
   * call. Otherwise it obtains a Handler and, through it, a Grant, from which an AccessStatus is
   * derived. The base start runs when a positive id's status check returns true; otherwise a
   * Runnable that calls notifyStateChanged is passed to a method on the Application object.
   */
  @Override
  public void runInitialStart(long id, boolean firstTime) {
    try {
      // All keys are derived up front, although a given path uses only some of them.
      long modeKey = id ^ 0x40f11f322b5cL;
      int modeShort = (int) (modeKey >>> 48);
      int modeHigh = (int) (modeKey << 16 >>> 32);
      int modeLow = (int) (modeKey << 48 >>> 48);
      long requestKey = id ^ 0x4a705ef9f92L;
      long statusKey = id ^ 0x32626cdfabadL;
      int statusShort = (int) (statusKey >>> 48);
      int statusHigh = (int) (statusKey << 16 >>> 32);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long frozenKey = id ^ 0x4ef7f67d48aL;
      // XOR with zero leaves the value equal to id, so the base class receives the caller's id
      // unchanged.
      long superKey = id ^ 0L;
      int[] flags = FlagsHelper.getFlags();
      // Non-null flags end the call before anything else: neither the base start nor the
      // notification happens.
      if (flags != null) {
        return;
      }
      // The first run goes straight to the base implementation and skips every check below.
      if (firstTime) {
        super.runInitialStart(superKey, firstTime);
        return;
      }
      Object modeResult = this;
      // For a non-negative id the handler comes from a method on an object reached through two
      // fields, this to controller to holder.
      if (id >= 0L) {
        // Without either flag set there is nothing to reschedule.
        if (id > 0L
            && !MemberResolver.resolveField(-3470184876527875486L, id).getBoolean(this)
            && !MemberResolver.resolveField(-3470100225883584382L, id).getBoolean(this)) {
          super.runInitialStart(superKey, firstTime);
          return;
        }
        // The same controller field is read again in the Grant branch; the value read here is not
        // reused there.
        Object controller = MemberResolver.resolveField(-3470049976091539727L, id).get(this);
        Object modeHolder = MemberResolver.resolveField(-3699992181233932338L, id).get(controller);
        Object[] modeArgs = MemberResolver.args((short) modeShort, modeHigh, modeLow);
        Method modeMethod = MemberResolver.resolveMethod(-3707117143929702119L, id);
        try {
          modeResult = modeMethod.invoke(modeHolder, modeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A null handler leaves request null, so the Grant branch is skipped and the static status
      // field is used.
      Handler handler = (Handler) modeResult;
      Object request = handler;
      // With a positive id and a non-null handler, the request comes from a no-argument method on
      // the handler; otherwise the handler object itself is cast to Grant.
      if (id > 0L && handler != null) {
        Object[] requestArgs = MemberResolver.emptyArgs();
        Method requestMethod = MemberResolver.resolveMethod(-3700983933793204068L, id);
        try {
          request = requestMethod.invoke(handler, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Grant modeRequest = (Grant) request;
      AccessStatus status;
      // With a Grant, status comes from a method on the object in the controller field; it
      // receives the value the holder returns for requestKey and the handler. Without one, a
      // static field supplies the status.
      if (modeRequest != null) {
        // target and controller are read from the same field, so both name the same object unless
        // that field changes between the two reads.
        Object target = MemberResolver.resolveField(-3470049976091539727L, id).get(this);
        Object controller = MemberResolver.resolveField(-3470049976091539727L, id).get(this);
        Object modeHolder = MemberResolver.resolveField(-3699992181233932338L, id).get(controller);
        Object[] requestedArgs = MemberResolver.args(requestKey);
        Method requestedMethod = MemberResolver.resolveMethod(-3707891329860948224L, id);
        Object requested;
        try {
          requested = requestedMethod.invoke(modeHolder, requestedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Argument order short, requested, int, int, handler must match the resolved method's
        // parameters.
        Object[] statusArgs = MemberResolver.args((short) statusShort, requested, statusHigh, statusLow, handler);
        Method statusMethod = MemberResolver.resolveMethod(-3701868378673443529L, id);
        try {
          status = (AccessStatus) statusMethod.invoke(target, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // A null receiver means the resolved field is static.
        status = (AccessStatus) MemberResolver.resolveField(-3701541518694093997L, id).get(null);
      }
      Object frozen = null;
      // Only a positive id queries the status, passing frozenKey.
      if (id > 0L) {
        Object[] frozenArgs = MemberResolver.args(frozenKey);
        Method frozenMethod = MemberResolver.resolveMethod(-3700377949813932196L, id);
        try {
          frozen = frozenMethod.invoke(status, frozenArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // true runs the base start and stops; false falls through to the notification.
      if ((Boolean) frozen) {
        super.runInitialStart(superKey, firstTime);
        return;
      }
      Application application = ApplicationManager.getApplication();
      // The method reference is bound to this, so notifyStateChanged runs on this component
      // whenever the resolved method invokes the Runnable.
      Object[] laterArgs = MemberResolver.args((Runnable) this::notifyStateChanged);
      Method laterMethod = MemberResolver.resolveMethod(-3689640941367659826L, id);
      try {
        laterMethod.invoke(application, laterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns true when either of two reflectively resolved static predicates accepts at; the
   * secondary one is consulted only after the primary returns false. The constructor uses a true
   * result to pass null instead of the address. Each predicate gets its own key, id XOR a
   * constant, split into short, high int and low int.
   */
  private static boolean checkFlag(long id, String at) {
    try {
      long primaryKey = id ^ 0x8ce1e53a53dL;
      int primaryShort = (int) (primaryKey >>> 48);
      int primaryHigh = (int) (primaryKey << 16 >>> 32);
      int primaryLow = (int) (primaryKey << 48 >>> 48);
      long secondaryKey = id ^ 0x370d3140309aL;
      int secondaryShort = (int) (secondaryKey >>> 48);
      int secondaryHigh = (int) (secondaryKey << 16 >>> 32);
      int secondaryLow = (int) (secondaryKey << 48 >>> 48);
      // Flags are read before the primary call but consulted only after it, so the primary
      // predicate runs on every call.
      int[] flags = FlagsHelper.getFlags();
      Object[] primaryArgs = MemberResolver.args(at, (short) primaryShort, primaryHigh, primaryLow);
      Method primaryMethod = MemberResolver.resolveMethod(5260060032470438326L, id);
      boolean matches;
      try {
        matches = (Boolean) primaryMethod.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With non-null flags the primary result is returned and the secondary predicate never runs.
      if (flags != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      // Same argument orders as the constructor uses: string first for the primary call, last for
      // the secondary.
      Object[] secondaryArgs = MemberResolver.args((short) secondaryShort, secondaryHigh, secondaryLow, at);
      Method secondaryMethod = MemberResolver.resolveMethod(5259989571253091276L, id);
      try {
        matches = (Boolean) secondaryMethod.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      return false;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Reassembles the 64-bit key from its three pieces, the inverse of the split used by callers:
   * 0xAAAA, 0xBBBBCCCC and 0xDDDD give 0xAAAABBBBCCCCDDDD. It then passes a string from
   * lookupString and value to a resolved static method and returns its Boolean result. Parameter
   * order matches the primaryArgs built in checkFlag.
   */
  private static boolean matchesPrimary(String value, short keyShort, int keyHigh, int keyLow) {
    try {
      long key = (long) keyShort << 48 | (long) keyHigh << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // (int) key keeps only the low 32 bits, which lookupString uses as keySalt for both the
      // table index and the decoding seed.
      Object[] args = MemberResolver.args(lookupString(842649030 + (char) -12616, 842649030 + (char) -19264,
          (int) key), value);
      Method method = MemberResolver.resolveMethod(-1256611125019890669L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Mirrors matchesPrimary with the string parameter moved last, matching the secondaryArgs order
   * in checkFlag; it reassembles the key the same way and returns the resolved static method's
   * Boolean result.
   */
  private static boolean matchesSecondary(short keyShort, int keyHigh, int keyLow, String value) {
    try {
      long key = (long) keyShort << 48 | (long) keyHigh << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] args = MemberResolver.args(lookupString(489284310 - (char) -9986, 489284310 - 30648, (int) key),
          value);
      Method method = MemberResolver.resolveMethod(8874520181048687028L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Fires a change event. It takes an events object from the owner field, reads a state from a
   * holder inside that same owner, then calls a method on events with that state. Called through
   * the Runnable built in runInitialStart.
   */
  private void notifyStateChanged() {
    try {
      // Fixed here because the Runnable supplies no arguments; every field and method key below is
      // derived from it.
      long key = 79521803653470L;
      long eventsKey = key ^ 0x2707fa7fc866L;
      long stateKey = key ^ 0x2b65b802584fL;
      long changeKey = key ^ 0xdcbab9b72d9L;
      Object owner = MemberResolver.resolveField(-3195675683596789120L, key).get(this);
      Object[] eventsArgs = MemberResolver.args(eventsKey);
      Method eventsMethod = MemberResolver.resolveMethod(-3406989855147676861L, key);
      Object events;
      try {
        events = eventsMethod.invoke(owner, eventsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the same owner field as above; the holder it yields supplies the state.
      Object stateOwner = MemberResolver.resolveField(-3195675683596789120L, key).get(this);
      Object stateHolder = MemberResolver.resolveField(-3398046467502490689L, key).get(stateOwner);
      Object[] stateArgs = MemberResolver.args(stateKey);
      Method stateMethod = MemberResolver.resolveMethod(-3401677025334298963L, key);
      Object state;
      try {
        state = stateMethod.invoke(stateHolder, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third argument is a literal false; the fourth is a boolean field of this, read when
      // the event is sent rather than cached.
      Object[] changeArgs = MemberResolver.args(state, changeKey, false,
          MemberResolver.resolveField(-3195602788052708109L, key).getBoolean(this));
      Method changeMethod = MemberResolver.resolveMethod(-3397454292691123647L, key);
      try {
        changeMethod.invoke(events, changeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Maps raw, keySalt and a constant to a slot; (raw ^ keySalt ^ 0x7345) & 0xffff must land in 0
   * to 6, the size of both arrays. The first call for a slot decodes and caches it. Later calls
   * return the cached string whatever cookie they pass, so cookie matters only on first use.
   */
  private static String lookupString(final int raw, int cookie, int keySalt) {
    int index = (raw ^ keySalt ^ 0x7345) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the entry's first char selects a per-entry offset subtracted from both
      // starting keys.
      switch (chars[0] & 0xff) {
        case 0: offset = 73; break;
        case 1: offset = 67; break;
        case 2: offset = 74; break;
        case 3: offset = 3; break;
        case 4: offset = 183; break;
        case 5: offset = 105; break;
        case 6: offset = 75; break;
        case 7: offset = 40; break;
        case 8: offset = 98; break;
        case 9: offset = 126; break;
        case 10: offset = 247; break;
        case 11: offset = 41; break;
        case 12: offset = 145; break;
        case 13: offset = 121; break;
        case 14: offset = 134; break;
        case 15: offset = 226; break;
        case 16: offset = 17; break;
        case 17: offset = 91; break;
        case 18: offset = 167; break;
        case 19: offset = 147; break;
        case 20: offset = 103; break;
        case 21: offset = 177; break;
        case 22: offset = 182; break;
        case 23: offset = 188; break;
        case 24: offset = 244; break;
        case 25: offset = 94; break;
        case 26: offset = 187; break;
        case 27: offset = 135; break;
        case 28: offset = 71; break;
        case 29: offset = 127; break;
        case 30: offset = 72; break;
        case 31: offset = 106; break;
        case 32: offset = 251; break;
        case 33: offset = 13; break;
        case 34: offset = 171; break;
        case 35: offset = 119; break;
        case 36: offset = 0; break;
        case 37: offset = 22; break;
        case 38: offset = 209; break;
        case 39: offset = 179; break;
        case 40: offset = 116; break;
        case 41: offset = 242; break;
        case 42: offset = 80; break;
        case 43: offset = 189; break;
        case 44: offset = 30; break;
        case 45: offset = 165; break;
        case 46: offset = 109; break;
        case 47: offset = 130; break;
        case 48: offset = 8; break;
        case 49: offset = 203; break;
        case 50: offset = 58; break;
        case 51: offset = 115; break;
        case 52: offset = 206; break;
        case 53: offset = 164; break;
        case 54: offset = 246; break;
        case 55: offset = 219; break;
        case 56: offset = 125; break;
        case 57: offset = 236; break;
        case 58: offset = 213; break;
        case 59: offset = 157; break;
        case 60: offset = 141; break;
        case 61: offset = 39; break;
        case 62: offset = 152; break;
        case 63: offset = 139; break;
        case 64: offset = 211; break;
        case 65: offset = 143; break;
        case 66: offset = 245; break;
        case 67: offset = 175; break;
        case 68: offset = 122; break;
        case 69: offset = 35; break;
        case 70: offset = 195; break;
        case 71: offset = 241; break;
        case 72: offset = 31; break;
        case 73: offset = 162; break;
        case 74: offset = 85; break;
        case 75: offset = 168; break;
        case 76: offset = 36; break;
        case 77: offset = 68; break;
        case 78: offset = 34; break;
        case 79: offset = 218; break;
        case 80: offset = 153; break;
        case 81: offset = 29; break;
        case 82: offset = 50; break;
        case 83: offset = 170; break;
        case 84: offset = 214; break;
        case 85: offset = 16; break;
        case 86: offset = 159; break;
        case 87: offset = 194; break;
        case 88: offset = 231; break;
        case 89: offset = 51; break;
        case 90: offset = 4; break;
        case 91: offset = 61; break;
        case 92: offset = 205; break;
        case 93: offset = 44; break;
        case 94: offset = 161; break;
        case 95: offset = 32; break;
        case 96: offset = 198; break;
        case 97: offset = 146; break;
        case 98: offset = 138; break;
        case 99: offset = 221; break;
        case 100: offset = 92; break;
        case 101: offset = 69; break;
        case 102: offset = 7; break;
        case 103: offset = 140; break;
        case 104: offset = 102; break;
        case 105: offset = 222; break;
        case 106: offset = 233; break;
        case 107: offset = 19; break;
        case 108: offset = 56; break;
        case 109: offset = 207; break;
        case 110: offset = 243; break;
        case 111: offset = 27; break;
        case 112: offset = 253; break;
        case 113: offset = 227; break;
        case 114: offset = 191; break;
        case 115: offset = 235; break;
        case 116: offset = 89; break;
        case 117: offset = 190; break;
        case 118: offset = 169; break;
        case 119: offset = 117; break;
        case 120: offset = 23; break;
        case 121: offset = 15; break;
        case 122: offset = 166; break;
        case 123: offset = 111; break;
        case 124: offset = 70; break;
        case 125: offset = 110; break;
        case 126: offset = 173; break;
        case 127: offset = 132; break;
        case 128: offset = 108; break;
        case 129: offset = 1; break;
        case 130: offset = 254; break;
        case 131: offset = 215; break;
        case 132: offset = 87; break;
        case 133: offset = 234; break;
        case 134: offset = 123; break;
        case 135: offset = 26; break;
        case 136: offset = 114; break;
        case 137: offset = 24; break;
        case 138: offset = 107; break;
        case 139: offset = 84; break;
        case 140: offset = 55; break;
        case 141: offset = 186; break;
        case 142: offset = 148; break;
        case 143: offset = 77; break;
        case 144: offset = 216; break;
        case 145: offset = 128; break;
        case 146: offset = 192; break;
        case 147: offset = 9; break;
        case 148: offset = 252; break;
        case 149: offset = 137; break;
        case 150: offset = 99; break;
        case 151: offset = 37; break;
        case 152: offset = 150; break;
        case 153: offset = 158; break;
        case 154: offset = 95; break;
        case 155: offset = 151; break;
        case 156: offset = 250; break;
        case 157: offset = 62; break;
        case 158: offset = 112; break;
        case 159: offset = 212; break;
        case 160: offset = 238; break;
        case 161: offset = 59; break;
        case 162: offset = 240; break;
        case 163: offset = 178; break;
        case 164: offset = 66; break;
        case 165: offset = 20; break;
        case 166: offset = 113; break;
        case 167: offset = 12; break;
        case 168: offset = 38; break;
        case 169: offset = 118; break;
        case 170: offset = 18; break;
        case 171: offset = 97; break;
        case 172: offset = 154; break;
        case 173: offset = 220; break;
        case 174: offset = 45; break;
        case 175: offset = 65; break;
        case 176: offset = 11; break;
        case 177: offset = 202; break;
        case 178: offset = 131; break;
        case 179: offset = 120; break;
        case 180: offset = 79; break;
        case 181: offset = 60; break;
        case 182: offset = 237; break;
        case 183: offset = 155; break;
        case 184: offset = 160; break;
        case 185: offset = 28; break;
        case 186: offset = 228; break;
        case 187: offset = 49; break;
        case 188: offset = 46; break;
        case 189: offset = 96; break;
        case 190: offset = 180; break;
        case 191: offset = 142; break;
        case 192: offset = 25; break;
        case 193: offset = 185; break;
        case 194: offset = 224; break;
        case 195: offset = 124; break;
        case 196: offset = 230; break;
        case 197: offset = 136; break;
        case 198: offset = 197; break;
        case 199: offset = 217; break;
        case 200: offset = 5; break;
        case 201: offset = 174; break;
        case 202: offset = 57; break;
        case 203: offset = 199; break;
        case 204: offset = 81; break;
        case 205: offset = 104; break;
        case 206: offset = 225; break;
        case 207: offset = 163; break;
        case 208: offset = 196; break;
        case 209: offset = 47; break;
        case 210: offset = 176; break;
        case 211: offset = 82; break;
        case 212: offset = 64; break;
        case 213: offset = 6; break;
        case 214: offset = 129; break;
        case 215: offset = 193; break;
        case 216: offset = 53; break;
        case 217: offset = 229; break;
        case 218: offset = 14; break;
        case 219: offset = 2; break;
        case 220: offset = 54; break;
        case 221: offset = 86; break;
        case 222: offset = 208; break;
        case 223: offset = 63; break;
        case 224: offset = 200; break;
        case 225: offset = 210; break;
        case 226: offset = 52; break;
        case 227: offset = 90; break;
        case 228: offset = 144; break;
        case 229: offset = 88; break;
        case 230: offset = 255; break;
        case 231: offset = 100; break;
        case 232: offset = 223; break;
        case 233: offset = 184; break;
        case 234: offset = 181; break;
        case 235: offset = 10; break;
        case 236: offset = 21; break;
        case 237: offset = 83; break;
        case 238: offset = 248; break;
        case 239: offset = 239; break;
        case 240: offset = 249; break;
        case 241: offset = 172; break;
        case 242: offset = 204; break;
        case 243: offset = 43; break;
        case 244: offset = 156; break;
        case 245: offset = 78; break;
        case 246: offset = 76; break;
        case 247: offset = 101; break;
        case 248: offset = 133; break;
        case 249: offset = 201; break;
        case 250: offset = 48; break;
        case 251: offset = 149; break;
        case 252: offset = 33; break;
        case 253: offset = 42; break;
        case 254: offset = 93; break;
        default: offset = 232; break;
      }
      // Both starting keys come from seed minus offset, wrapped into 0 to 255. A low seed byte of
      // 16 with an offset of 200 gives -184, then 72 after adding 256.
      int seed = cookie ^ keySalt;
      int evenKey = (seed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each key depends on every
      // earlier output char of its parity. A key of 1 rotates to 32 before that XOR.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and cached, so repeated lookups of a slot return the same String instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * At call sites T is inferred as RuntimeException, so a checked throwable can be thrown without
   * being declared. The erased cast makes no runtime check and throws the original object. The
   * method never returns; its return type lets callers write throw sneakyThrow(e), so the compiler
   * treats that path as ending.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
