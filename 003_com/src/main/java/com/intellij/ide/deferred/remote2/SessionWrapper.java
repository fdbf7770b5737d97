/*
 * Implements ClientChannel by forwarding: most operations get a delegate channel through a
 * reflective call on this instance, then invoke the matching operation on that delegate
 * reflectively. getDefaultText, getDefaultTitle, getErrorContext and getDefaultMessage instead
 * read an instance field reflectively and call into its value. Each method carries a 64-bit key,
 * sometimes split into short, int and int parts. It XORs the key with a per-method constant for
 * the lookup and hands the unmodified key to MemberResolver. For the @NotNull methods, a null
 * result leads to a static call with an int code, which failWithMessage turns into an exception.
 */
package com.intellij.ide.deferred.remote2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientChannel;
import com.intellij.ide.deferred.ReportResult;
import com.intellij.ide.deferred.ServerSession;
import com.intellij.ide.remote.ErrorContext;
import com.intellij.ide.remote.ErrorReportDialogs;
import com.intellij.ide.remote2.ClientPluginService;
import app.reflect.MemberResolver;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards each call to the channel that serves the given context, falling back to the default messages.
 */
public class SessionWrapper implements ClientChannel {
  /**
   * Final and set once by the constructor. The methods below never name this field or service
   * directly; they reach instance fields only through MemberResolver.resolveField(id,
   * key).get(this).
   */
  private final ErrorReportDialogs defaultMessages;
  /**
   * Final and assigned only in the constructor, with no null check, so whatever the caller passes
   * is what any reflective field read later sees.
   */
  private final ClientPluginService service;
  /**
   * Table filled by the static initializer in chunk order, one entry per decoded chunk.
   * unwrapDecoded indexes it with a value derived from its arguments, so that value must land in 0
   * to 10.
   */
  private static final String[] decodedStrings;
  /**
   * Parallel to decodedStrings and of the same length. A null slot means that entry has not been
   * through the second decoding step yet; once filled, a slot is never cleared.
   */
  private static final String[] decodeCache;

  // Unpacks the string table; the second decoding step happens lazily in unwrapDecoded.
  static {
    // The array length caps the total number of chunks both passes may yield; one more chunk would
    // overflow at strings[count++].
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '*';
    // Starts one before the text because the loop increments position before reading, so the first
    // chunk begins at offset 0.
    int position = -1;
    // XORed with the rotating mask to form each character's key; the second pass replaces it with
    // a different seed.
    int seed = 107;
    boolean lastPart = false;
    while (true) {
      position++;
      // chunkLength is a char used as an int count. The substring runs from position for that many
      // characters, so the packed text must hold at least that many from there.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the character index. For example, index 8 gives 8 % 7
        // = 1, mask 44, and with seed 107 the key is 107 ^ 44 = 71.
        switch (index % 7) {
          case 0:
            mask = 109;
            break;
          case 1:
            mask = 44;
            break;
          case 2:
            mask = 33;
            break;
          case 3:
            mask = 90;
            break;
          case 4:
            mask = 40;
            break;
          case 5:
            mask = 94;
            break;
          default:
            mask = 49;
            break;
        }
        // XOR with the same key twice restores a character, so this step both encodes and decodes.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // After this, position points at the character that stores the next chunk's length.
      position += chunkLength;
      // When more text remains, that character becomes the new length. The continue then re-enters
      // the loop, whose increment steps past it to the chunk body.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The current text is used up; exit only if the second pass was the one just finished.
      if (lastPart) {
        break;
      }
      // Sets up the second pass with its own text, first chunk length and seed. Setting lastPart
      // means the next time the text runs out, the loop ends.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0014';
      position = -1;
      seed = 30;
      lastPart = true;
    }
    // Assigned only after both passes complete, so the static fields never see a partly filled
    // table.
    decodedStrings = strings;
    // Created empty; unwrapDecoded fills slots on first request.
    decodeCache = new String[11];
  }

  /**
   * Stores both collaborators as given. Nothing is looked up or validated until an interface
   * method runs.
   */
  public SessionWrapper(ClientPluginService service, ErrorReportDialogs defaultMessages) {
    this.service = service;
    this.defaultMessages = defaultMessages;
  }

  @Override
  public ReportResult createReport(short keyHigh, CacheContext context, boolean option, int keyMid, int keyLow, boolean extraOption) {
    try {
      // Rebuilds one 64-bit key from its parts: keyHigh fills bits 48 to 63, keyMid bits 16 to 47
      // and keyLow bits 0 to 15. Each shift pair drops sign-extension bits. For example, parts 1,
      // 2 and 3 give 0x0001_0000_0002_0003.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // XOR with a per-method constant gives the lookup call its own key, distinct from the key
      // passed to the forwarded call.
      long lookupKey = key ^ 0x1d5fec8fd0e9L;
      // Splitting mirrors the assembly. The top 16 bits arrive as 0 to 65535 and regain their sign
      // when cast to short; mid takes bits 16 to 47; low takes the bottom 16 bits.
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      // XOR with zero leaves the value unchanged, so callKey equals key and the delegate sees the
      // caller's own key.
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // This argument order, short, CacheContext, int, int, boolean, is the parameter shape of
      // resolveSession.
      Object[] lookupArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, option);
      // Each reflective member is found by a fixed id together with the current key. The returned
      // Method is invoked on this instance to produce the delegate.
      Method lookup = MemberResolver.resolveMethod(-1364377197060221276L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping lets the caller see the exception the target itself threw, not the reflection
        // wrapper.
        throw e.getTargetException();
      }
      // The parts keep the order of createReport's own parameters, so the delegate receives an
      // equivalent call rebuilt from the same key.
      Object[] callArgs = MemberResolver.args((short) callHigh, context, option, callMid, callLow, extraOption);
      Method call = MemberResolver.resolveMethod(-1338021378520621209L, key);
      try {
        // A null result passes the cast unchanged; a value of another type fails here with
        // ClassCastException.
        return (ReportResult) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // sneakyThrow rethrows any Throwable, including checked ones, unwrapped. Callers of this
      // interface method can therefore receive exceptions it does not declare.
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isEnabled(CacheContext context, boolean option, long key, boolean extraOption) {
    try {
      // Here the key arrives as one long. It is split only for the lookup call; the forwarded call
      // takes it whole.
      long lookupKey = key ^ 0x66febc63394fL;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      // The same resolveSession-shaped argument list as in createReport, built from this method's
      // own XOR constant.
      Object[] lookupArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, option);
      Method lookup = MemberResolver.resolveMethod(339662825703735042L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args(context, option, callKey, extraOption);
      Method call = MemberResolver.resolveMethod(347530352201948302L, key);
      try {
        // Unboxing the reflective result means a null return from the delegate ends in
        // NullPointerException rather than false.
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void update(CacheContext context, long key, boolean option, boolean extraOption) {
    try {
      // Same lookup-then-forward pattern as isEnabled, with the forwarded arguments reordered to
      // match update's parameters.
      long lookupKey = key ^ 0x85a06769f9fL;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] lookupArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, option);
      Method lookup = MemberResolver.resolveMethod(-6744466795355416110L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args(context, callKey, option, extraOption);
      Method call = MemberResolver.resolveMethod(-6773171287392096104L, key);
      try {
        // The delegate's return value, if any, is discarded because update is void.
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void reset(CacheContext context, long key) {
    try {
      // Only a whole long and the context are passed to the lookup, the parameter shape of
      // findSession.
      long lookupKey = key ^ 0x2e914a87e9b6L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = MemberResolver.args(lookupKey, context);
      Method lookup = MemberResolver.resolveMethod(-845570567847349143L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args(context, callKey);
      Method call = MemberResolver.resolveMethod(-847611475987637991L, key);
      try {
        // As with update, the reflective return value is ignored.
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void process(short keyHigh, int keyMid, CacheContext context, int keyLow, SessionCallback callback) {
    try {
      // Same key assembly as createReport. The parts are split again for the forwarded call, and
      // callback is passed through unchanged.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x161f404df8eeL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // The lookup uses findSession's shape, while the forwarded call keeps process's own argument
      // order.
      Object[] lookupArgs = MemberResolver.args(lookupKey, context);
      Method lookup = MemberResolver.resolveMethod(-1937719359138634447L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args((short) callHigh, callMid, context, callLow, callback);
      Method call = MemberResolver.resolveMethod(-1935719606855497372L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public List getItems(short keyHigh, CacheContext context, CacheItem item, int keyMid, int keyLow) {
    try {
      // The CacheItem argument is not inspected here and goes to the delegate as received.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x4c02f768c89eL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = MemberResolver.args(lookupKey, context);
      Method lookup = MemberResolver.resolveMethod(-3068204103055059647L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args((short) callHigh, context, item, callMid, callLow);
      Method call = MemberResolver.resolveMethod(-3086770916608863465L, key);
      try {
        // Returned as a raw List cast from the reflective result; its element type is not checked.
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getText(long key, CacheContext context, boolean option) {
    try {
      // Lookup and forwarded call both take the key whole, so no splitting is needed in this
      // method.
      long lookupKey = key ^ 0x23b7915d70c9L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = MemberResolver.args(lookupKey, context);
      Method lookup = MemberResolver.resolveMethod(7871416021305027862L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args(callKey, context, option);
      Method call = MemberResolver.resolveMethod(7872949701111421968L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getTitle(CacheContext context, long key, boolean option) {
    try {
      // The lookup gets split parts in resolveSession's shape, but the delegate receives the key
      // whole.
      long lookupKey = key ^ 0x4d3c3a3fe7f0L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] lookupArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, option);
      Method lookup = MemberResolver.resolveMethod(-2735494457173139011L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args(context, callKey, option);
      Method call = MemberResolver.resolveMethod(-2706921415556374474L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getDescription(short keyHigh, int keyMid, CacheContext context, boolean option, int keyLow) {
    try {
      // Both calls need split parts here: resolveSession's shape for the lookup and
      // getDescription's own order for the forwarded call.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x745a27cfb940L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, option);
      Method lookup = MemberResolver.resolveMethod(-8882880572484649203L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = MemberResolver.args((short) callHigh, callMid, context, option, callLow);
      Method call = MemberResolver.resolveMethod(-8882770753024633881L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getDefaultText(CacheContext context, boolean option, long key) {
    try {
      // No delegate lookup happens here. The target comes from a field of this instance read
      // reflectively, so the context plays no part in choosing it.
      long callKey = key ^ 0L;
      // Field.get on this instance reads the stored value directly; the id and key choose which
      // field.
      Object target = MemberResolver.resolveField(-5790095510389444928L, key).get(this);
      Object[] callArgs = MemberResolver.args(context, option, callKey);
      Method call = MemberResolver.resolveMethod(-5789380713839145037L, key);
      try {
        return (String) call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getDefaultTitle(long key, CacheContext context, boolean option) {
    try {
      long callKey = key ^ 0L;
      // Same field-then-call pattern as getDefaultText, with arguments in getDefaultTitle's order.
      Object target = MemberResolver.resolveField(1082640989546909283L, key).get(this);
      Object[] callArgs = MemberResolver.args(callKey, context, option);
      Method call = MemberResolver.resolveMethod(1082139518803716897L, key);
      try {
        return (String) call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public ErrorContext getErrorContext(long key) {
    try {
      long callKey = key ^ 0L;
      // Only the key travels, since the field value itself is the target and no context is
      // involved.
      Object target = MemberResolver.resolveField(9113636658634751775L, key).get(this);
      Object[] callArgs = MemberResolver.args(callKey);
      Method call = MemberResolver.resolveMethod(9115051999772384381L, key);
      try {
        return (ErrorContext) call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getName(@Nullable long key, @Nullable CacheContext context) {
    try {
      // The inner try around the whole body exists so an IllegalStateException can pass through
      // unwrapState before the generic handler sees it.
      long lookupKey = key ^ 0x2ce06ebd89c6L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = MemberResolver.args(lookupKey, context);
        Method lookup = MemberResolver.resolveMethod(-7767604909413460967L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.args(callKey, context);
        Method call = MemberResolver.resolveMethod(-7768616370036582245L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The null report fires only when key is positive; with key zero or negative, a null
        // result is returned unchanged. The static call receives code 0, the argument shape
        // failWithMessage takes.
        if (key > 0L && result == null) {
          Object[] reportArgs = MemberResolver.args(0);
          Method report = MemberResolver.resolveMethod(-7768535090896378146L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        // unwrapState returns the same exception object, so this rethrows it unchanged.
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getLabel(@Nullable long key, @Nullable CacheContext context) {
    try {
      long lookupKey = key ^ 0x4060bd7e5fa0L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = MemberResolver.args(lookupKey, context);
        Method lookup = MemberResolver.resolveMethod(4779868406207169151L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.args(callKey, context);
        Method call = MemberResolver.resolveMethod(4780166035920264634L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Unlike getName, the test is key >= 0, so a zero key also triggers the report, here with
        // code 1.
        if (key >= 0L && result == null) {
          Object[] reportArgs = MemberResolver.args(1);
          Method report = MemberResolver.resolveMethod(4780275228749410488L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getHint(@Nullable CacheContext context, short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x2dadc9a948a0L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      try {
        Object[] lookupArgs = MemberResolver.args(lookupKey, context);
        Method lookup = MemberResolver.resolveMethod(6149081660647298431L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = MemberResolver.args(context, (short) callHigh, callMid, callLow);
        Method call = MemberResolver.resolveMethod(6149420174924979923L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The report condition tests only keyLow, the low 16-bit part of the assembled key, and
        // passes code 2.
        if (keyLow > 0 && result == null) {
          Object[] reportArgs = MemberResolver.args(2);
          Method report = MemberResolver.resolveMethod(6149277383399712696L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getMessage(@Nullable CacheContext context, @NotNull long key, @NotNull String message) {
    try {
      long lookupKey = key ^ 0x1b1d75ac6960L;
      long callKey = key ^ 0L;
      // Read once, this value decides the whole path. When it is non-null, no null check on
      // message and no delegation happen, and message itself is the result.
      int[] flags = FlagsHelper.flags();
      String result = message;
      if (flags == null) {
        try {
          // Checks the incoming message before any delegation. Code 3 is the one failWithMessage
          // turns into IllegalArgumentException, while other codes become IllegalStateException.
          if (result == null) {
            Object[] reportArgs = MemberResolver.args(3);
            Method report = MemberResolver.resolveMethod(8401088537476662904L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw unwrapState(e);
        }
        Object[] lookupArgs = MemberResolver.args(lookupKey, context);
        Method lookup = MemberResolver.resolveMethod(8400862024103720127L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The original message, not result, is forwarded; the two are still equal at this point.
        Object[] callArgs = MemberResolver.args(context, callKey, message);
        Method call = MemberResolver.resolveMethod(8401321734873648163L, key);
        try {
          // The delegate's answer replaces message as the value checked and returned below.
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // The check on the returned value uses code 4 with the same reporting method id as the
        // code 3 check, and only for a positive key.
        if (key > 0L && result == null) {
          Object[] reportArgs = MemberResolver.args(4);
          Method report = MemberResolver.resolveMethod(8401088537476662904L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public String getDefaultMessage(String message, short keyHigh, int keyMid, int keyLow) {
    try {
      // The key is rebuilt only to be re-split and forwarded. No XOR constant is used because no
      // delegate lookup is made.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      try {
        // Reads the target from a field of this instance reflectively, as getDefaultText does.
        Object target = MemberResolver.resolveField(-2596809327668471149L, key).get(this);
        Object[] callArgs = MemberResolver.args(message, (short) callHigh, callMid, callLow);
        Method call = MemberResolver.resolveMethod(-2597718706993671486L, key);
        String result;
        try {
          result = (String) call.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The report depends on keyMid alone; code 5 is the last code used in this class.
        if (keyMid > 0 && result == null) {
          Object[] reportArgs = MemberResolver.args(5);
          Method report = MemberResolver.resolveMethod(-2596949709773428453L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a channel in non-nested mode first. If the result is the fallback field value, it
   * repeats the lookup in nested mode. The key is split and XORed into resolveSession's parameter
   * shape.
   */
  private ClientChannel findSession(long key, CacheContext context) {
    try {
      long lookupKey = key ^ 0x6a863cfd200cL;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMid = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      int[] flags = FlagsHelper.flags();
      // The final false selects the cheaper non-nested comparison for the first attempt.
      Object[] lookupArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, false);
      Method lookup = MemberResolver.resolveMethod(2158831650969478721L, key);
      ClientChannel session;
      try {
        session = (ClientChannel) lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Starts as the flags array; on a non-negative key with flags null it is replaced by the
        // fallback field read below.
        Object fallback = flags;
        // With a non-negative key and non-null flags, the first result is returned without any
        // comparison.
        if (key >= 0L) {
          if (fallback != null) {
            return session;
          }
          fallback = MemberResolver.resolveField(2158687455208512656L, key).get(this);
        }
        // A reference comparison, not equals: only the exact fallback instance counts as nothing
        // found.
        if (session != (ErrorReportDialogs) fallback) {
          return session;
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // Nothing found directly, so look through the nested sessions as well.
      Object[] retryArgs = MemberResolver.args((short) lookupHigh, context, lookupMid, lookupLow, true);
      // Same method id as the first lookup; only the final boolean differs.
      Method retry = MemberResolver.resolveMethod(2158831650969478721L, key);
      try {
        return (ClientChannel) retry.invoke(this, retryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Returns the channel of the first registry whose session context equals the given one.
  private ClientChannel resolveSession(short keyHigh, CacheContext context, int keyMid, int keyLow, boolean nested) {
    // The nested flag picks the comparison. When false, each registry's primary session context is
    // compared. When true, every session the registry lists is checked. The first match returns
    // that registry's channel, and running out of registries yields the fallback field value.
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Four derived keys, one per reflective step: listing sessions, reading a session's context,
      // fetching the registry's channel, and fetching the primary session.
      long entriesKey = key ^ 0x1e5eea04899dL;
      long contextKey = key ^ 0x39b72d83982fL;
      long channelKey = key ^ 0x229657922520L;
      long primaryKey = key ^ 0x1664c046de10L;
      int primaryHigh = (int) (primaryKey >>> 48);
      int primaryMid = (int) (primaryKey << 16 >>> 32);
      int primaryLow = (int) (primaryKey << 48 >>> 48);
      int[] flags = FlagsHelper.flags();
      try {
        // A null context short-circuits to the fallback field before any registry is touched. This
        // also keeps context.equals below from running on null.
        if (context == null) {
          return (ErrorReportDialogs) MemberResolver.resolveField(4465697587214072988L, key).get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      // A two-step field read: first a field of this instance, then a field of that object holding
      // the registries.
      Object owner = MemberResolver.resolveField(4465634876335692577L, key).get(this);
      Object registries = MemberResolver.resolveField(4450684172000211592L, key).get(owner);
      Object[] valuesArgs = MemberResolver.emptyArgs();
      // A no-argument method on the registries object supplies the collection that is then
      // iterated.
      Method valuesMethod = MemberResolver.resolveMethod(4450872151050011305L, key);
      Object values;
      try {
        values = valuesMethod.invoke(registries, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = MemberResolver.emptyArgs();
      Method iteratorMethod = MemberResolver.resolveMethod(4415765709669416222L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      registryLoop:
      while (true) {
        // hasNext is resolved again on every pass; its result doubles as the flag choosing whether
        // next is called.
        Object[] hasNextArgs = MemberResolver.emptyArgs();
        Method hasNext = MemberResolver.resolveMethod(4417352210097006871L, key);
        boolean matched;
        try {
          matched = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        advance:
        while (true) {
          Object current = null;
          boolean exhausted;
          if (matched) {
            Object[] nextArgs = MemberResolver.emptyArgs();
            Method next = MemberResolver.resolveMethod(4417571569547421669L, key);
            try {
              current = next.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = false;
          } else {
            exhausted = true;
          }
          candidate:
          while (true) {
            // Reached when the registries are used up. The fallback field value is returned as
            // long as keyLow is non-negative.
            if (exhausted) {
              current = (ErrorReportDialogs) MemberResolver.resolveField(4465697587214072988L, key).get(this);
              if (keyLow >= 0) {
                return (ClientChannel) current;
              }
              exhausted = false;
              continue;
            }
            // Each registry element is cast to FlagsHelper; an element of another type fails here
            // with ClassCastException.
            FlagsHelper registry = (FlagsHelper) current;
            // The mode is reset to the caller's choice for every registry, since comparisons below
            // overwrite matched.
            matched = nested;
            check:
            while (true) {
              Object entry = null;
              proceed:
              {
                unmatched:
                {
                  compared:
                  {
                    viaEntries:
                    {
                      // A negative keyHigh or non-null flags skips both comparisons and tests
                      // matched as it stands.
                      if (keyHigh < 0 || flags != null) {
                        break compared;
                      }
                      // Non-nested mode skips the session list and goes straight to the primary
                      // session comparison.
                      if (!matched) {
                        break viaEntries;
                      }
                      // The registry's sessions come back as an Iterable, but stepping through
                      // them still goes through reflective hasNext and next.
                      Object[] entriesArgs = MemberResolver.args(entriesKey);
                      Method entriesMethod = MemberResolver.resolveMethod(4438827288976149406L, key);
                      Iterable sessions;
                      try {
                        sessions = (Iterable) entriesMethod.invoke(registry, entriesArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Iterator sessionIterator = sessions.iterator();
                      entries:
                      while (true) {
                        Object[] hasEntryArgs = MemberResolver.emptyArgs();
                        Method hasEntryMethod = MemberResolver.resolveMethod(4417352210097006871L, key);
                        boolean hasEntry;
                        try {
                          hasEntry = (Boolean) hasEntryMethod.invoke(sessionIterator, hasEntryArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        boolean entriesDone;
                        if (hasEntry) {
                          Object[] nextEntryArgs = MemberResolver.emptyArgs();
                          Method nextEntry = MemberResolver.resolveMethod(4417571569547421669L, key);
                          try {
                            entry = nextEntry.invoke(sessionIterator, nextEntryArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          entriesDone = false;
                        } else {
                          entriesDone = true;
                        }
                        while (true) {
                          // The registry's sessions are used up. On the usual path with keyHigh
                          // non-negative and keyLow positive, flags being null sends control to
                          // the next registry.
                          if (entriesDone) {
                            entry = flags;
                            if (keyHigh >= 0) {
                              if (keyLow > 0) {
                                if (entry != null) {
                                  break entries;
                                }
                                break unmatched;
                              }
                              // A zero or negative keyLow also ends this registry's scan and moves
                              // on to the next one.
                              break proceed;
                            }
                            entriesDone = false;
                            continue;
                          }
                          ServerSession session = (ServerSession) entry;
                          Object[] sessionContextArgs = MemberResolver.args(contextKey);
                          Method sessionContextMethod = MemberResolver.resolveMethod(4423256868274431104L, key);
                          CacheContext sessionContext;
                          try {
                            sessionContext = (CacheContext) sessionContextMethod.invoke(session, sessionContextArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          // equals is called on the given, non-null context, so a null session
                          // context simply compares unequal.
                          matched = context.equals(sessionContext);
                          if (flags != null) {
                            // Non-null flags abandon the current registry's scan and restart from
                            // the advance step.
                            continue advance;
                          }
                          // With a non-positive keyMid, the check loop restarts and the comparison
                          // just made decides the next branch.
                          if (keyMid <= 0) {
                            continue check;
                          }
                          // The first session whose context matches ends the whole search with
                          // this registry's channel.
                          if (matched) {
                            Object[] channelArgs = MemberResolver.args(channelKey);
                            Method channelMethod = MemberResolver.resolveMethod(4439477870963505979L, key);
                            try {
                              return (ClientChannel) channelMethod.invoke(registry, channelArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                          // With flags null this leaves the inner loop only, so the entries loop
                          // fetches the next session.
                          if (flags == null) {
                            break;
                          }
                          entriesDone = true;
                        }
                      }
                    }
                    // The primary session is fetched with the split parts of its own derived key.
                    Object[] primaryArgs = MemberResolver.args((short) primaryHigh, primaryMid, primaryLow);
                    Method primaryMethod = MemberResolver.resolveMethod(4438362273530698914L, key);
                    Object primary;
                    try {
                      primary = primaryMethod.invoke(registry, primaryArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] primaryContextArgs = MemberResolver.args(contextKey);
                    Method primaryContextMethod = MemberResolver.resolveMethod(4423256868274431104L, key);
                    CacheContext primaryContext;
                    try {
                      primaryContext = (CacheContext) primaryContextMethod.invoke(primary, primaryContextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // In non-nested mode this single comparison decides whether the registry
                    // matches.
                    matched = context.equals(primaryContext);
                  }
                  if (matched) {
                    Object[] channelArgs = MemberResolver.args(channelKey);
                    Method channelMethod = MemberResolver.resolveMethod(4439477870963505979L, key);
                    try {
                      return (ClientChannel) channelMethod.invoke(registry, channelArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
                // Only non-null flags reach the candidate branch below; otherwise the walk
                // continues with the next registry.
                entry = flags;
              }
              if (entry != null) {
                exhausted = true;
                continue candidate;
              }
              continue registryLoop;
            }
          }
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Always ends by throwing. Code 3 yields IllegalArgumentException and every other code
   * IllegalStateException, with text assembled from entries of the string table.
   */
  private static void failWithMessage(int code) {
    long key = 118488890866342L;
    int[] flags = FlagsHelper.flags();
    String format;
    // The format entry is chosen by code: code 3 has its own format, and all other codes share
    // one.
    switch (code) {
      case 3:
        format = unwrapDecoded(666884160 + 18293, 666884160 + (char) -25852, (int) key);
        break;
      default:
        format = unwrapDecoded(666884160 + 18292, -666884160 - 31972, (int) key);
        break;
    }
    // With flags null the argument count is fixed: three slots for code 3, two for every other
    // code.
    int size = code;
    if (flags == null) {
      switch (code) {
        case 3:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }
    Object[] args = new Object[size];
    if (flags == null) {
      switch (code) {
        case 3:
          // The first format argument also depends only on whether the code is 3.
          args[0] = unwrapDecoded(666884160 + 18295, -666884160 - 26500, (int) key);
          break;
        default:
          args[0] = unwrapDecoded(666884160 + 18294, 666884160 + (char) -32662, (int) key);
          break;
      }
    }
    // The cases fall through on purpose. With flags null, each case breaks right after its own
    // assignment, so args[1] gets exactly one entry per code, and code 0 or any unlisted code
    // takes the default entry.
    switch (code) {
      default:
        args[1] = unwrapDecoded(666884160 + 18288, -666884160 + -(char) -24344, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
        args[1] = unwrapDecoded(666884160 + 18289, 666884160 + (char) -29684, (int) key);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = unwrapDecoded(666884160 + 18290, -666884160 + -(char) -23338, (int) key);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = unwrapDecoded(666884160 + 18291, 666884160 + (char) -29174, (int) key);
        if (flags == null) {
          break;
        }
      case 4:
        args[1] = unwrapDecoded(666884160 + 18300, -666884160 - 29363, (int) key);
        if (flags == null) {
          break;
        }
      case 5:
        args[1] = unwrapDecoded(666884160 + 18301, 666884160 + 21878, (int) key);
        break;
    }
    // Only the three-slot array for code 3 receives a third argument.
    if (code == 3 || flags != null) {
      args[2] = unwrapDecoded(666884160 + 18302, -666884160 + -(char) -27004, (int) key);
    }
    // String.format ignores surplus arguments but throws if the format refers to more arguments
    // than the array holds.
    String message = String.format(format, args);
    RuntimeException error;
    switch (code) {
      case 3:
        // IllegalArgumentException for the code-3 null-argument check; everything else reports a
        // broken state.
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  /**
   * Returns its argument untouched, so every catch that passes an exception through here rethrows
   * the same object.
   */
  private static IllegalStateException unwrapState(IllegalStateException th) {
    return th;
  }

  private static String unwrapDecoded(int mh, int ml, int key) {
    // Only mh and key choose the slot; ml feeds the character keys below. The masked result must
    // fall between 0 and 10 to fit both arrays.
    int index = (mh ^ key ^ 0xffffe512) & 0xffff;
    // Each slot is decoded once on first request; later calls return the cached string directly.
    if (decodeCache[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
      int shift;
      // The low byte of the stored string's first character selects a value from a fixed 256-entry
      // table, so every possible byte has an entry.
      switch (chars[0] & 0xff) {
        case 0: shift = 249; break;
        case 1: shift = 104; break;
        case 2: shift = 116; break;
        case 3: shift = 172; break;
        case 4: shift = 135; break;
        case 5: shift = 230; break;
        case 6: shift = 56; break;
        case 7: shift = 41; break;
        case 8: shift = 255; break;
        case 9: shift = 206; break;
        case 10: shift = 17; break;
        case 11: shift = 226; break;
        case 12: shift = 79; break;
        case 13: shift = 94; break;
        case 14: shift = 129; break;
        case 15: shift = 244; break;
        case 16: shift = 137; break;
        case 17: shift = 53; break;
        case 18: shift = 110; break;
        case 19: shift = 144; break;
        case 20: shift = 240; break;
        case 21: shift = 34; break;
        case 22: shift = 158; break;
        case 23: shift = 24; break;
        case 24: shift = 63; break;
        case 25: shift = 97; break;
        case 26: shift = 253; break;
        case 27: shift = 19; break;
        case 28: shift = 217; break;
        case 29: shift = 37; break;
        case 30: shift = 216; break;
        case 31: shift = 50; break;
        case 32: shift = 151; break;
        case 33: shift = 195; break;
        case 34: shift = 85; break;
        case 35: shift = 71; break;
        case 36: shift = 40; break;
        case 37: shift = 225; break;
        case 38: shift = 209; break;
        case 39: shift = 68; break;
        case 40: shift = 194; break;
        case 41: shift = 219; break;
        case 42: shift = 45; break;
        case 43: shift = 48; break;
        case 44: shift = 191; break;
        case 45: shift = 27; break;
        case 46: shift = 133; break;
        case 47: shift = 25; break;
        case 48: shift = 153; break;
        case 49: shift = 114; break;
        case 50: shift = 250; break;
        case 51: shift = 165; break;
        case 52: shift = 141; break;
        case 53: shift = 231; break;
        case 54: shift = 47; break;
        case 55: shift = 69; break;
        case 56: shift = 140; break;
        case 57: shift = 109; break;
        case 58: shift = 1; break;
        case 59: shift = 212; break;
        case 60: shift = 218; break;
        case 61: shift = 174; break;
        case 62: shift = 190; break;
        case 63: shift = 251; break;
        case 64: shift = 239; break;
        case 65: shift = 146; break;
        case 66: shift = 152; break;
        case 67: shift = 186; break;
        case 68: shift = 122; break;
        case 69: shift = 100; break;
        case 70: shift = 8; break;
        case 71: shift = 30; break;
        case 72: shift = 10; break;
        case 73: shift = 5; break;
        case 74: shift = 155; break;
        case 75: shift = 220; break;
        case 76: shift = 222; break;
        case 77: shift = 187; break;
        case 78: shift = 113; break;
        case 79: shift = 215; break;
        case 80: shift = 21; break;
        case 81: shift = 180; break;
        case 82: shift = 14; break;
        case 83: shift = 91; break;
        case 84: shift = 203; break;
        case 85: shift = 7; break;
        case 86: shift = 198; break;
        case 87: shift = 161; break;
        case 88: shift = 245; break;
        case 89: shift = 221; break;
        case 90: shift = 28; break;
        case 91: shift = 103; break;
        case 92: shift = 112; break;
        case 93: shift = 168; break;
        case 94: shift = 188; break;
        case 95: shift = 16; break;
        case 96: shift = 119; break;
        case 97: shift = 81; break;
        case 98: shift = 98; break;
        case 99: shift = 13; break;
        case 100: shift = 84; break;
        case 101: shift = 181; break;
        case 102: shift = 171; break;
        case 103: shift = 229; break;
        case 104: shift = 178; break;
        case 105: shift = 176; break;
        case 106: shift = 3; break;
        case 107: shift = 169; break;
        case 108: shift = 150; break;
        case 109: shift = 86; break;
        case 110: shift = 196; break;
        case 111: shift = 252; break;
        case 112: shift = 0; break;
        case 113: shift = 93; break;
        case 114: shift = 147; break;
        case 115: shift = 159; break;
        case 116: shift = 74; break;
        case 117: shift = 73; break;
        case 118: shift = 65; break;
        case 119: shift = 134; break;
        case 120: shift = 23; break;
        case 121: shift = 173; break;
        case 122: shift = 166; break;
        case 123: shift = 128; break;
        case 124: shift = 58; break;
        case 125: shift = 29; break;
        case 126: shift = 170; break;
        case 127: shift = 106; break;
        case 128: shift = 77; break;
        case 129: shift = 52; break;
        case 130: shift = 242; break;
        case 131: shift = 60; break;
        case 132: shift = 224; break;
        case 133: shift = 177; break;
        case 134: shift = 76; break;
        case 135: shift = 125; break;
        case 136: shift = 55; break;
        case 137: shift = 89; break;
        case 138: shift = 126; break;
        case 139: shift = 138; break;
        case 140: shift = 236; break;
        case 141: shift = 208; break;
        case 142: shift = 107; break;
        case 143: shift = 210; break;
        case 144: shift = 228; break;
        case 145: shift = 46; break;
        case 146: shift = 182; break;
        case 147: shift = 227; break;
        case 148: shift = 132; break;
        case 149: shift = 62; break;
        case 150: shift = 205; break;
        case 151: shift = 12; break;
        case 152: shift = 82; break;
        case 153: shift = 95; break;
        case 154: shift = 59; break;
        case 155: shift = 200; break;
        case 156: shift = 246; break;
        case 157: shift = 199; break;
        case 158: shift = 70; break;
        case 159: shift = 75; break;
        case 160: shift = 143; break;
        case 161: shift = 64; break;
        case 162: shift = 235; break;
        case 163: shift = 72; break;
        case 164: shift = 31; break;
        case 165: shift = 241; break;
        case 166: shift = 136; break;
        case 167: shift = 101; break;
        case 168: shift = 131; break;
        case 169: shift = 90; break;
        case 170: shift = 154; break;
        case 171: shift = 80; break;
        case 172: shift = 193; break;
        case 173: shift = 115; break;
        case 174: shift = 105; break;
        case 175: shift = 32; break;
        case 176: shift = 102; break;
        case 177: shift = 117; break;
        case 178: shift = 2; break;
        case 179: shift = 179; break;
        case 180: shift = 39; break;
        case 181: shift = 192; break;
        case 182: shift = 99; break;
        case 183: shift = 202; break;
        case 184: shift = 189; break;
        case 185: shift = 38; break;
        case 186: shift = 248; break;
        case 187: shift = 124; break;
        case 188: shift = 67; break;
        case 189: shift = 197; break;
        case 190: shift = 204; break;
        case 191: shift = 88; break;
        case 192: shift = 49; break;
        case 193: shift = 233; break;
        case 194: shift = 33; break;
        case 195: shift = 51; break;
        case 196: shift = 92; break;
        case 197: shift = 145; break;
        case 198: shift = 111; break;
        case 199: shift = 162; break;
        case 200: shift = 237; break;
        case 201: shift = 61; break;
        case 202: shift = 35; break;
        case 203: shift = 130; break;
        case 204: shift = 163; break;
        case 205: shift = 127; break;
        case 206: shift = 232; break;
        case 207: shift = 211; break;
        case 208: shift = 123; break;
        case 209: shift = 254; break;
        case 210: shift = 207; break;
        case 211: shift = 213; break;
        case 212: shift = 11; break;
        case 213: shift = 167; break;
        case 214: shift = 78; break;
        case 215: shift = 6; break;
        case 216: shift = 243; break;
        case 217: shift = 18; break;
        case 218: shift = 148; break;
        case 219: shift = 139; break;
        case 220: shift = 26; break;
        case 221: shift = 149; break;
        case 222: shift = 22; break;
        case 223: shift = 96; break;
        case 224: shift = 247; break;
        case 225: shift = 223; break;
        case 226: shift = 118; break;
        case 227: shift = 160; break;
        case 228: shift = 108; break;
        case 229: shift = 15; break;
        case 230: shift = 57; break;
        case 231: shift = 185; break;
        case 232: shift = 234; break;
        case 233: shift = 36; break;
        case 234: shift = 201; break;
        case 235: shift = 238; break;
        case 236: shift = 66; break;
        case 237: shift = 43; break;
        case 238: shift = 214; break;
        case 239: shift = 87; break;
        case 240: shift = 121; break;
        case 241: shift = 164; break;
        case 242: shift = 44; break;
        case 243: shift = 20; break;
        case 244: shift = 4; break;
        case 245: shift = 157; break;
        case 246: shift = 83; break;
        case 247: shift = 120; break;
        case 248: shift = 175; break;
        case 249: shift = 54; break;
        case 250: shift = 9; break;
        case 251: shift = 42; break;
        case 252: shift = 142; break;
        case 253: shift = 183; break;
        case 254: shift = 156; break;
        default: shift = 184; break;
      }
      // Both running keys start from ml ^ key minus the table value, wrapped into 0 to 255. For
      // example, a low byte of 10 with a table value of 30 gives -20, corrected to 236.
      int seed = ml ^ key;
      int low = (seed & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      // The second key comes from bits 8 to 15 of the same seed, wrapped the same way.
      int high = ((seed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      // Even positions use the first running key and odd positions the second, so the two halves
      // of the string are decoded as independent streams.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ low);
          // Rotates the key right by 3 within 8 bits, then mixes in the just-decoded character.
          // Each key therefore depends on earlier characters of the same parity, so decoding must
          // go in order. For example, key 1 rotates to 32, and XOR with 'A' (65) gives 97.
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning keeps one shared instance per decoded text.
      decodeCache[index] = new String(chars).intern();
    }
    return decodeCache[index];
  }

  /**
   * The unchecked cast to T lets a checked Throwable leave without a throws clause, since T is
   * inferred as an unchecked type at call sites. It never returns, so writing throw in front of
   * each call just marks the path as ending.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
