/*
 * Shows consent and prompt dialogs and builds futures that later yield a consent result. Almost
 * every step is a member that MemberResolver looks up from a numeric id and a long key and then
 * invokes reflectively. Each entry point takes a key, either as one long or split into a short and
 * two ints. It derives its callees' keys by XOR with fixed constants and passes them along, so
 * each callee gets the key its own lookups need. The dialog paths end by calling show on a
 * DialogWrapper, and the future paths return a CompletableFuture before the work behind it
 * finishes. User-visible text comes from two packed string tables decoded at class load and cached
 * per slot on first use.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.remote.host.ResultInfo;
import com.intellij.ide.remote2.ClientContext;
import com.intellij.ide.remote2.ConnectionSettings;
import com.intellij.ide.remote2.ConsentFuture;
import com.intellij.ide.remote2.ConsentResult;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apart from decodeString and sneakyThrow, the methods here reach each other, if at all, only
 * through MemberResolver lookups. The argument lists built for those lookups line up with helper
 * signatures. For example, the seven values requestConsentAsync passes match createFutureDialog's
 * parameters in order.
 */
public final class ConsentDialogs {
  /**
   * Raw entries of both tables, in the order the static block produces them, indexed by the slot
   * that decodeString computes.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decoded text, the same length as encodedStrings, where a null entry means
   * the slot has not been decoded yet. There is no locking, so two threads can both decode one
   * slot, and each stores an equal interned string.
   */
  private static final String[] decodedStrings;

  // Decodes the two packed string tables; decoded entries are filled in lazily by decodeString.
  static {
    // Fifteen slots hold the entries of both tables together, and count keeps running into the
    // second table, so its entries follow the first table's.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // partLength is the length of the next chunk to read. position starts at -1 because the loop
    // pre-increments it, so the first chunk begins at index 0.
    char partLength = '\u0012';
    int position = -1;
    int tableKey = 92;
    boolean lastTable = false;
    while (true) {
      position++;
      // After the first chunk, every chunk is preceded by one char that holds its own length, and
      // the pre-increment steps past that char.
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Each char is XORed with tableKey combined with one of seven masks picked by its index
        // modulo 7, so index 9 uses the same mask as index 2.
        switch (index % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 38;
            break;
          case 2:
            mask = 109;
            break;
          case 3:
            mask = 127;
            break;
          case 4:
            mask = 72;
            break;
          case 5:
            mask = 81;
            break;
          default:
            mask = 83;
            break;
        }
        chars[index] = (char) (chars[index] ^ (tableKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal text loaded anywhere share one String instance.
      strings[count++] = new String(chars).intern();
      // Step past the chunk just read. If data remains, the char at the new position gives the
      // next chunk's length.
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      // When the first table's data runs out, the loop switches to the second table with its own
      // first length and tableKey, and the lastTable flag stops the loop after that table.
      if (lastTable) {
        break;
      }
      data = "";
      dataLength = "".length();
      partLength = '\u0014';
      position = -1;
      tableKey = 68;
      lastTable = true;
    }
    encodedStrings = strings;
    // The cache starts all null, and only decodeString fills it.
    decodedStrings = new String[15];
  }

  /**
   * Shows the prompt dialog for a given version. The value of a resolved static field takes the
   * prompt position in a four-value call whose order (context, prompt, version, key) matches
   * showPromptDialogForVersion. key selects the resolved members and also yields, by XOR with a
   * constant, the dialogKey that is forwarded.
   */
  public static void showDefaultPromptDialog(ClientContext clientContext, @NotNull @NlsSafe String versionName, long key) {
    try {
      long dialogKey = key ^ 0x9F8B2A389E9L;
      // versionName is annotated not null, yet it is still checked. On null, a resolved static
      // method is called with the code 0, and each such check in this class uses its own small
      // integer. The method continues if that call returns.
      if (versionName == null) {
        Object[] args = MemberResolver.args(0);
        Method method = MemberResolver.resolveMethod(1535218386575071061L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          // Unwrapping InvocationTargetException rethrows the exception the invoked method itself
          // threw, so callers see it instead of a reflection wrapper. Every reflective call in
          // this class follows this pattern.
          throw e.getTargetException();
        }
      }
      Object[] args = MemberResolver.args(clientContext, MemberResolver.resolveField(1534941324498999358L, key).get(null), versionName, dialogKey);
      Method method = MemberResolver.resolveMethod(1534962698007900660L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      // Any Throwable, checked or not, leaves unchanged through sneakyThrow, so the method needs
      // no throws clause.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Shows the EAP consent dialog when a consent is found for it, hiding the splash screen first.
   * The key arrives in three parts and is packed back into one long before any lookup.
   */
  public static void showEapConsentDialog(@NotNull @NlsSafe short keyHigh, @NotNull @NlsSafe String versionName, int keyMiddle, int keyLow) {
    try {
      // the three parts are packed back into a single 64-bit key
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // consentKey goes to the consent lookup and dialogKey to the dialog factory. Each is derived
      // separately because the two callees use different keys.
      long consentKey = key ^ 0x251F75786734L;
      long dialogKey = key ^ 0x7927DE7F650AL;
      if (versionName == null) {
        Object[] args = MemberResolver.args(1);
        Method method = MemberResolver.resolveMethod(-909393851351404166L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The single argument matches findEapConsent's signature, and the code below handles a null
      // result.
      Object[] args = MemberResolver.args(consentKey);
      Method method = MemberResolver.resolveMethod(-908829948413607510L, key);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object dialog = consent;
      // The sign test uses keyLow as passed, not its masked 16 bits. With keyLow at zero or above,
      // a null consent ends the method with nothing shown. A non-null consent is passed with
      // versionName and dialogKey in createConsentDialog's order.
      if (keyLow >= 0) {
        if (dialog == null) {
          return;
        }
        Object[] dialogArgs = MemberResolver.args(versionName, dialogKey, consent);
        Method dialogMethod = MemberResolver.resolveMethod(-908796697382397011L, key);
        try {
          dialog = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Fetches the version name through a resolved no-argument static method, which lines up with
   * getVersionName. Context, prompt, that name and a derived key are then forwarded in
   * showPromptDialogForVersion's order, with the name passed as an untyped Object.
   */
  public static void showPromptDialog(ClientContext clientContext, long key, ConsentPrompt prompt) {
    try {
      long dialogKey = key ^ 0x2D077819600AL;
      Object[] args = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(-242996453041257372L, key);
      Object versionName;
      try {
        versionName = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dialogArgs = MemberResolver.args(clientContext, prompt, versionName, dialogKey);
      Method dialogMethod = MemberResolver.resolveMethod(-239134367752480745L, key);
      try {
        dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Builds the dialog through a resolved static method whose four arguments (key, context, prompt,
   * version) match createDialogWrapper. It then hides the splash screen and shows the
   * DialogWrapper that comes back.
   */
  public static void showPromptDialogForVersion(ClientContext clientContext, ConsentPrompt prompt, @NotNull @NlsSafe String versionName, long key) {
    try {
      long dialogKey = key ^ 0x1E5DAF4C0FEEL;
      // The same not-null guard as in the other entry points, here with code 2.
      if (versionName == null) {
        Object[] args = MemberResolver.args(2);
        Method method = MemberResolver.resolveMethod(-7158690386178269508L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = MemberResolver.args(dialogKey, clientContext, prompt, versionName);
      Method method = MemberResolver.resolveMethod(-7157908011463593887L, key);
      DialogWrapper wrapper;
      try {
        wrapper = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Takes the key in three parts, packed exactly as in showEapConsentDialog, and fetches the
   * version name through a resolved no-argument method. It then passes key, session, flag, details
   * and that name, the same five-value order that createFutureDialog uses for its show call.
   */
  public static void showSessionDialog(short keyHigh, int keyMiddle, @Nullable int keyLow, ClientSession session, boolean flag, @Nullable String details) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x2934E7CEC70EL;
      Object[] args = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(4741700347467561225L, key);
      Object versionName;
      try {
        versionName = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dialogArgs = MemberResolver.args(dialogKey, session, flag, details, versionName);
      Method dialogMethod = MemberResolver.resolveMethod(4738495242159632159L, key);
      try {
        dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static void showSessionDialogForVersion(long key, ClientSession session, @Nullable boolean flag, @Nullable @NotNull @NlsSafe String details,
                                                 @NotNull @NlsSafe String versionName) {
    try {
      // packedKey is split back into 16, 32 and 16 bits, the inverse of the packing in
      // showEapConsentDialog, so 0x0001000000020003 gives 1, 2 and 3. They travel as separate
      // arguments, and createPluginDialog repacks them.
      long packedKey = key ^ 0x924723607C0L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // sessionKey serves only the later call on the session.
      long sessionKey = key ^ 0x56A8CA48E573L;
      if (versionName == null) {
        Object[] args = MemberResolver.args(3);
        Method method = MemberResolver.resolveMethod(-8732921257253862187L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The order (short, int, session, static field value, version, int) matches
      // createPluginDialog, so the dialog is constructed before the session is touched.
      Object[] args = MemberResolver.args((short) keyHigh, keyMiddle, session,
        MemberResolver.resolveField(-8733050780362092310L, key).get(null), versionName, keyLow);
      Method method = MemberResolver.resolveMethod(-8733033869023148645L, key);
      DialogWrapper wrapper;
      try {
        wrapper = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The session itself receives sessionKey, flag and details as the receiver of this call. The
      // call runs after the dialog is built and before show.
      Object[] sessionArgs = MemberResolver.args(sessionKey, flag, details);
      Method sessionMethod = MemberResolver.resolveMethod(-8733120028916884967L, key);
      try {
        sessionMethod.invoke(session, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      wrapper.show();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Asks the client context for a ConsentFuture, then returns a future whose supplier reads the
   * ConsentResult from it.
   */
  public static CompletableFuture requestConsentFuture(@Nullable long key, @Nullable String name, ClientContext clientContext, ConnectionSettings connectionSettings, Map map) {
    try {
      // The context is the receiver of this call, which gets name, a derived key, settings and map
      // and returns the ConsentFuture the supplier reads.
      Object[] args = MemberResolver.args(name, key ^ 0x7E855913F44BL, connectionSettings, map);
      Method method = MemberResolver.resolveMethod(-4519680137775515594L, key);
      ConsentFuture consentFuture;
      try {
        consentFuture = (ConsentFuture) method.invoke(clientContext, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier reads the ConsentResult through a resolved no-argument method on
      // consentFuture. It uses a fixed key of its own, not one derived from key.
      Object[] asyncArgs = MemberResolver.args((Supplier<ConsentResult>) () -> {
        try {
          long resultKey = 57539035153651L;
          Object[] resultArgs = MemberResolver.emptyArgs();
          Method resultMethod = MemberResolver.resolveMethod(5016643576566937945L, resultKey);
          Object result;
          try {
            result = resultMethod.invoke(consentFuture, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (ConsentResult) result;
        } catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      }, AppExecutorUtil.getAppExecutorService());
      // The supplier and the application's pooled executor service go to a resolved static method,
      // and its CompletableFuture is returned.
      Method asyncMethod = MemberResolver.resolveMethod(-4449891275166831572L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Starts the dialog flow with flag true and null details. The seven values line up with
   * createFutureDialog's parameters, and the resolved method's future is returned unchanged.
   */
  public static CompletableFuture requestConsentAsync(ClientContext clientContext, ConnectionSettings connectionSettings, @NotNull @NlsSafe String consent, long key, Map map) {
    try {
      long dialogKey = key ^ 0x210A320652DBL;
      // The not-null guard for consent, with code 5.
      if (consent == null) {
        Object[] args = MemberResolver.args(5);
        Method method = MemberResolver.resolveMethod(1032300794515131464L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] data = MemberResolver.args(dialogKey, clientContext, connectionSettings, true, null, consent, map);
      Method method = MemberResolver.resolveMethod(1031954262528560049L, key);
      try {
        return (CompletableFuture) method.invoke(null, data);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns a fresh CompletableFuture and schedules the dialog on the Swing event dispatch thread.
   * The future is handed to a ConsentCallback registered on a new SessionBridgeImpl, and nothing
   * else in this method completes it.
   */
  private static CompletableFuture createFutureDialog(long key, ClientContext context, ConnectionSettings settings, @Nullable boolean flag,
                                                      @Nullable @NotNull @NlsSafe String details, @NotNull @NlsSafe String versionName, Map map) {
    try {
      // Unlike most guards here, this one also needs a non-negative key, so a negative key skips
      // the null check.
      if (key >= 0L && versionName == null) {
        Object[] args = MemberResolver.args(6);
        Method method = MemberResolver.resolveMethod(6667677175126941331L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The future is returned before the scheduled task runs, so callers must not expect the
      // dialog to exist yet.
      CompletableFuture future = new CompletableFuture<>();

      // An exception thrown inside this task propagates on the event dispatch thread and never
      // reaches the caller or the returned future.
      SwingUtilities.invokeLater(() -> {
        try {
          // These keys are fixed constants, independent of the key parameter.
          long baseKey = 126406240082060L;
          long callbackKey = baseKey ^ 0x10423FABFA3DL;
          long listenerKey = baseKey ^ 0x2B12798B0DBDL;
          long showKey = baseKey ^ 0x27EA16BA1C57L;
          SessionBridgeImpl sessionBridgeImpl = new SessionBridgeImpl(context, settings);
          // The callback is attached to the bridge before the show call, so it is in place by the
          // time the dialog is displayed.
          Object[] listenerArgs = MemberResolver.args(listenerKey, new ConsentCallback(future, callbackKey));
          Method listenerMethod = MemberResolver.resolveMethod(-7305978399163271370L, baseKey);
          try {
            listenerMethod.invoke(sessionBridgeImpl, listenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // showKey, the bridge, flag, details and version name, in the same five-value order that
          // showSessionDialog passes on.
          Object[] showArgs = MemberResolver.args(showKey, sessionBridgeImpl, flag, details, versionName);
          Method showMethod = MemberResolver.resolveMethod(-7306093619940068282L, baseKey);
          try {
            showMethod.invoke(null, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      });
      return future;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Reads the version name from ApplicationInfoImpl's shadow instance, with no lookup or key
   * involved.
   */
  @NlsSafe
  private static String getVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * When CardId.getMarkers is non-null and key is non-negative, this returns true if the result,
   * its info or that info's text is missing. Otherwise it returns the Boolean from a resolved
   * method called on the result with checkKey.
   */
  private static boolean needsConsentPrompt(ConsentResult result, long key) {
    try {
      long checkKey = key ^ 0x3116C5FB6881L;
      // The marker array serves only as a null test here, as in the other methods that read it.
      String[] strings = CardId.getMarkers();
      Object value = result;
      if (strings != null) {
        if (value == null) {
          return true;
        }
        Object[] infoArgs = MemberResolver.emptyArgs();
        Method infoMethod = MemberResolver.resolveMethod(7086331578997645721L, key);
        try {
          value = infoMethod.invoke(result, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a non-negative key the info is fetched a second time under the same lookup id, cast
      // to ResultInfo, and its text is read through another no-argument method.
      if (key >= 0L) {
        if (strings != null) {
          if (value == null) {
            return true;
          }
          Object[] infoArgs = MemberResolver.emptyArgs();
          Method infoMethod = MemberResolver.resolveMethod(7086331578997645721L, key);
          try {
            value = infoMethod.invoke(result, infoArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ResultInfo info = (ResultInfo) value;
        Object[] textArgs = MemberResolver.emptyArgs();
        Method textMethod = MemberResolver.resolveMethod(7048770671375759439L, key);
        try {
          value = textMethod.invoke(info, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) value;
      // A missing text counts as needing a prompt, before the final check is consulted.
      if (text == null) {
        return true;
      }
      Object[] checkArgs = MemberResolver.args(checkKey);
      Method checkMethod = MemberResolver.resolveMethod(7086371965078819436L, key);
      try {
        return (Boolean) checkMethod.invoke(result, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * When CardId.getMarkers is non-null, this returns the first consent matching the EAP feedback
   * condition, or null when the list is empty. Elements after the first are never examined.
   */
  @Nullable
  static Consent findEapConsent(long key) {
    try {
      String[] strings = CardId.getMarkers();
      // The first component of the pair that getConsents returns is the list of consents.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Object[] iteratorArgs = MemberResolver.emptyArgs();
      // Iteration goes through resolved iterator, hasNext and next lookups instead of direct
      // calls.
      Method iteratorMethod = MemberResolver.resolveMethod(-7559682448787405190L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(consents, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object found = iterator;
      Object[] hasNextArgs = strings;
      // With a non-negative key the marker array is only a null test and is replaced by an empty
      // argument array.
      if (key >= 0L) {
        if (hasNextArgs == null) {
          return (Consent) found;
        }
        hasNextArgs = MemberResolver.emptyArgs();
      }
      Method hasNextMethod = MemberResolver.resolveMethod(-7559878219058855089L, key);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(found, hasNextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An empty list yields null.
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = MemberResolver.emptyArgs();
      Method nextMethod = MemberResolver.resolveMethod(-7559818288659984963L, key);
      try {
        found = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) found;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Splits the XOR-derived packedKey into 16, 32 and 16 bits and passes them in
   * createPluginDialog's order, together with a new SessionBridgeImpl and the prompt. The bridge
   * is built from the given context and a ConnectionSettings read from a resolved static field, so
   * every call gets its own bridge.
   */
  private static DialogWrapper createDialogWrapper(long key, ClientContext context, @NotNull @NlsSafe ConsentPrompt consent, @NotNull @NlsSafe String versionName) {
    try {
      long packedKey = key ^ 0x401EC6401247L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // The not-null guard, with code 7.
      if (versionName == null) {
        Object[] args = MemberResolver.args(7);
        Method method = MemberResolver.resolveMethod(-7833686817829613230L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] data = MemberResolver.args((short) keyHigh, keyMiddle,
        new SessionBridgeImpl(context, (ConnectionSettings) MemberResolver.resolveField(-8054477602027567014L, key).get(null)), consent, versionName, keyLow);
      Method method = MemberResolver.resolveMethod(-7833643432091480036L, key);
      try {
        return (DialogWrapper) method.invoke(null, data);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Builds the EAP consent dialog for a session and prompt through a resolved static method that
   * receives the version, a seed and a supplier of the dialog.
   */
  private static DialogWrapper createPluginDialog(short id, int startIdx, @NotNull @NlsSafe ClientSession session, ConsentPrompt consent, @NotNull @NlsSafe String versionName, int endIdx) {
    try {
      // id, startIdx and endIdx are packed exactly as in showEapConsentDialog, undoing the split
      // that createDialogWrapper and showSessionDialogForVersion make.
      long key = (long) id << 48 | (long) startIdx << 32 >>> 16 | (long) endIdx << 48 >>> 48;
      long seed = key ^ 0x654A7AC6B4AFL;
      String[] strings = CardId.getMarkers();
      // Here the null guard, with code 8, runs only when CardId.getMarkers is non-null.
      if (strings != null && versionName == null) {
        Object[] args = MemberResolver.args(8);
        Method method = MemberResolver.resolveMethod(-9147260239511616747L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // versionName, seed and the supplier follow createWrappedDialog's order, and the
      // EapConsentDialog is constructed only when the supplier is asked. Its key is a fixed
      // constant, split into 16, 32 and 16 bits around the session, prompt and version.
      Object[] data = MemberResolver.args(versionName, seed, (Supplier<DialogWrapper>) () -> {
        long dialogKey = 0x72B7B9304706L ^ 0xCB1BD13EC0FL;
        return new EapConsentDialog((short) (int) (dialogKey >>> 48), session, consent, versionName,
          (int) (dialogKey << 16 >>> 32), (int) (dialogKey << 48 >>> 48));
      });
      Method method = MemberResolver.resolveMethod(-9150468087660892477L, key);
      try {
        return (DialogWrapper) method.invoke(null, data);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Mirrors createPluginDialog, but its supplier builds a ConsentDialog from the version name and
   * Consent. It uses a fixed split key whose parts sit in the constructor's order: short, version,
   * int, int, consent.
   */
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String versionName, long key, Consent consent) {
    try {
      long supplierKey = key ^ 0x54372624A3CAL;
      String[] strings = CardId.getMarkers();
      // The guard, with code 9, again applies only when CardId.getMarkers is non-null.
      if (strings != null && versionName == null) {
        Object[] args = MemberResolver.args(9);
        Method method = MemberResolver.resolveMethod(-7607892331437943696L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] data = MemberResolver.args(versionName, supplierKey, (Supplier<DialogWrapper>) () -> {
        long dialogKey = 0x4215257F1F3L ^ 0xBA3271D4B2DL;
        return new ConsentDialog((short) (int) (dialogKey >>> 48),
          versionName, (int) (dialogKey << 16 >>> 32), (int) (dialogKey << 48 >>> 48),
          consent);
      });
      Method method = MemberResolver.resolveMethod(-7609340935468566106L, key);
      try {
        return (DialogWrapper) method.invoke(null, data);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * When CardId.getMarkers is non-null, obtains the dialog from the supplier through a resolved
   * get lookup. It then gives the dialog a fixed 600 by 500 non-resizable frame, the theme
   * background and a titled window with a ConsentWindowListener.
   */
  private static DialogWrapper createWrappedDialog(@NotNull @NlsSafe String versionName, @NotNull long key, @NotNull Supplier dialogSupplier) {
    try {
      String[] strings = CardId.getMarkers();
      // Two guards share one lookup id with different codes: 10 for a null versionName when key is
      // non-negative, and 11 for a null supplier when markers exist.
      if (key >= 0L && versionName == null) {
        Object[] args = MemberResolver.args(10);
        Method method = MemberResolver.resolveMethod(3864372208929191866L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object created = dialogSupplier;
      if (strings != null) {
        if (created == null) {
          Object[] args = MemberResolver.args(11);
          Method method = MemberResolver.resolveMethod(3864372208929191866L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] getArgs = MemberResolver.emptyArgs();
        Method getMethod = MemberResolver.resolveMethod(3905805077863157974L, key);
        try {
          created = getMethod.invoke(dialogSupplier, getArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) created;
      dialog.setSize(600, 500);
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The message key comes from the string table, decoded with the low 32 bits of key, and
      // versionName is the only format argument.
      dialog.setTitle(IdeBundle.message(decodeString(558096060 - (char) -19659, 558096060 - (char) -21474, (int) key),
        new Object[]{versionName}));
      dialog.getWindow().addWindowListener(new ConsentWindowListener(dialog));
      return dialog;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Calls a resolved method on the ConsentFuture with 30000 and TimeUnit.MILLISECONDS, a bound of
   * 30 seconds, and returns the value as a ConsentResult. The key is a fixed constant.
   */
  private static ConsentResult awaitConsentResult(ConsentFuture consentFuture) {
    try {
      long key = 33949717477481L;
      Object[] data = MemberResolver.args(30000L, TimeUnit.MILLISECONDS);
      Method method = MemberResolver.resolveMethod(-5114726885762263979L, key);
      try {
        return (ConsentResult) method.invoke(consentFuture, data);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Maps a ConsentResult to the next stage. When markers exist and a resolved check on the result
   * and key2 returns true, it opens a new dialog flow. Otherwise it returns a future from a
   * resolved static method given the result. That check lines up with needsConsentPrompt's
   * parameters.
   */
  private static CompletionStage chainConsentFuture(ClientContext clientContext, ConnectionSettings connectionSettings, String consent, Map map, ConsentResult consentResult) {
    try {
      // Every key here is a fixed constant, so the method needs no key from its caller.
      long key = 31952653620045L;
      long key2 = key ^ 0x2A5190D7F30FL;
      long key3 = key ^ 0x7F604AA4CDD0L;
      String[] strings = CardId.getMarkers();
      if (strings != null) {
        Object[] data = MemberResolver.args(consentResult, key2);
        Method method = MemberResolver.resolveMethod(-7973182696770317019L, key);
        boolean needsPrompt;
        try {
          needsPrompt = (Boolean) method.invoke(null, data);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (needsPrompt) {
          Object[] consentReturn = MemberResolver.emptyArgs();
          Method m1 = MemberResolver.resolveMethod(-7973285025399991167L, key);
          Object results;
          try {
            results = m1.invoke(consentResult, consentReturn);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Seven values in createFutureDialog's order. Compared with requestConsentAsync, flag is
          // false and details are taken from the result instead of being null.
          Object[] fc = MemberResolver.args(key3, clientContext, connectionSettings, false, results, consent, map);
          Method m2 = MemberResolver.resolveMethod(-7973233340522851142L, key);
          try {
            return (CompletableFuture) m2.invoke(null, fc);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] d1 = MemberResolver.args(consentResult);
      Method completedMethod = MemberResolver.resolveMethod(-7971698675942548930L, key);
      try {
        return (CompletableFuture) completedMethod.invoke(null, d1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Throws an IllegalArgumentException whose message is formatted from the strings selected by the check index.
  private static void throwFormattedError(int index) {
    // The low 32 bits of this fixed key decode every table entry used here.
    long key = 77836875070810L;
    String[] strings = CardId.getMarkers();
    // The format always receives three arguments. When markers are null, args[0] and args[2] stay
    // null.
    String format = decodeString(-817221450 - 20302, -817221450 - 19502, (int) key);
    Object[] args = new Object[3];
    if (strings != null) {
      // Index 11 picks one first argument, and every other index picks the default.
      switch (index) {
        case 11:
          args[0] = decodeString(-817221450 - 20300, 817221450 + 31925, (int) key);
          break;
        default:
          args[0] = decodeString(-817221450 - 20299, -817221450 + -(char) -25536, (int) key);
          break;
      }
    }
    // The middle argument is the same for every index.
    args[1] = decodeString(-817221450 - 20297, 817221450 + (char) -32283, (int) key);
    if (strings != null) {
      // Indexes 7 and 8 share a third argument, as do 10 and 11. Any index without a case, 0 among
      // them, falls to the default.
      switch (index) {
        case 1:
          args[2] = decodeString(-817221450 - 20295, 817221450 + (char) -26961, (int) key);
          break;
        case 2:
          args[2] = decodeString(-817221450 - 20296, -817221450 - 20915, (int) key);
          break;
        case 3:
          args[2] = decodeString(-817221450 - 20309, 817221450 + 26680, (int) key);
          break;
        case 4:
          args[2] = decodeString(-817221450 - 20310, 817221450 + 32558, (int) key);
          break;
        case 5:
          args[2] = decodeString(-817221450 - 20307, -817221450 + -(char) -28416, (int) key);
          break;
        case 6:
          args[2] = decodeString(-817221450 - 20308, 817221450 + (char) -31845, (int) key);
          break;
        case 7:
        case 8:
          args[2] = decodeString(-817221450 - 20305, -817221450 - 32461, (int) key);
          break;
        case 9:
          args[2] = decodeString(-817221450 - 20306, 817221450 + (char) -24042, (int) key);
          break;
        case 10:
        case 11:
          args[2] = decodeString(-817221450 - 20303, -817221450 - 13577, (int) key);
          break;
        default:
          args[2] = decodeString(-817221450 - 20298, -817221450 + -(char) -23074, (int) key);
          break;
      }
    }
    String message = String.format(format, args);
    // The method always ends here by throwing and never returns normally.
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged and throws nothing.
   */
  private static IllegalArgumentException passThroughError(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  // Decodes the table entry selected by id and key once and caches it.
  private static String decodeString(int id, int seed, int key) {
    // slot mixes id, key and a constant and keeps 16 bits. Callers must choose id and key so that
    // it lands in 0 to 14, the table size, or the array access fails.
    int slot = (id ^ key ^ 0x1C33) & 0xFFFF;
    // Each slot is decoded once and then served from the cache.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the entry's first char picks an offset from the fixed table below. The
      // cases cover 0 to 254, and the default takes 255, the only other value the mask allows.
      switch (chars[0] & 0xFF) {
        case 0:
          offset = 253;
          break;
        case 1:
          offset = 139;
          break;
        case 2:
          offset = 158;
          break;
        case 3:
          offset = 173;
          break;
        case 4:
          offset = 14;
          break;
        case 5:
          offset = 33;
          break;
        case 6:
          offset = 6;
          break;
        case 7:
          offset = 235;
          break;
        case 8:
          offset = 137;
          break;
        case 9:
          offset = 87;
          break;
        case 10:
          offset = 55;
          break;
        case 11:
          offset = 3;
          break;
        case 12:
          offset = 205;
          break;
        case 13:
          offset = 181;
          break;
        case 14:
          offset = 8;
          break;
        case 15:
          offset = 169;
          break;
        case 16:
          offset = 31;
          break;
        case 17:
          offset = 11;
          break;
        case 18:
          offset = 124;
          break;
        case 19:
          offset = 4;
          break;
        case 20:
          offset = 238;
          break;
        case 21:
          offset = 217;
          break;
        case 22:
          offset = 194;
          break;
        case 23:
          offset = 210;
          break;
        case 24:
          offset = 70;
          break;
        case 25:
          offset = 46;
          break;
        case 26:
          offset = 126;
          break;
        case 27:
          offset = 146;
          break;
        case 28:
          offset = 149;
          break;
        case 29:
          offset = 128;
          break;
        case 30:
          offset = 247;
          break;
        case 31:
          offset = 202;
          break;
        case 32:
          offset = 104;
          break;
        case 33:
          offset = 242;
          break;
        case 34:
          offset = 178;
          break;
        case 35:
          offset = 54;
          break;
        case 36:
          offset = 203;
          break;
        case 37:
          offset = 15;
          break;
        case 38:
          offset = 53;
          break;
        case 39:
          offset = 60;
          break;
        case 40:
          offset = 21;
          break;
        case 41:
          offset = 19;
          break;
        case 42:
          offset = 88;
          break;
        case 43:
          offset = 115;
          break;
        case 44:
          offset = 47;
          break;
        case 45:
          offset = 182;
          break;
        case 46:
          offset = 82;
          break;
        case 47:
          offset = 160;
          break;
        case 48:
          offset = 26;
          break;
        case 49:
          offset = 143;
          break;
        case 50:
          offset = 192;
          break;
        case 51:
          offset = 92;
          break;
        case 52:
          offset = 69;
          break;
        case 53:
          offset = 177;
          break;
        case 54:
          offset = 58;
          break;
        case 55:
          offset = 38;
          break;
        case 56:
          offset = 141;
          break;
        case 57:
          offset = 219;
          break;
        case 58:
          offset = 111;
          break;
        case 59:
          offset = 130;
          break;
        case 60:
          offset = 170;
          break;
        case 61:
          offset = 100;
          break;
        case 62:
          offset = 40;
          break;
        case 63:
          offset = 79;
          break;
        case 64:
          offset = 153;
          break;
        case 65:
          offset = 105;
          break;
        case 66:
          offset = 22;
          break;
        case 67:
          offset = 151;
          break;
        case 68:
          offset = 50;
          break;
        case 69:
          offset = 187;
          break;
        case 70:
          offset = 157;
          break;
        case 71:
          offset = 148;
          break;
        case 72:
          offset = 89;
          break;
        case 73:
          offset = 196;
          break;
        case 74:
          offset = 225;
          break;
        case 75:
          offset = 239;
          break;
        case 76:
          offset = 13;
          break;
        case 77:
          offset = 42;
          break;
        case 78:
          offset = 29;
          break;
        case 79:
          offset = 231;
          break;
        case 80:
          offset = 171;
          break;
        case 81:
          offset = 152;
          break;
        case 82:
          offset = 236;
          break;
        case 83:
          offset = 223;
          break;
        case 84:
          offset = 68;
          break;
        case 85:
          offset = 90;
          break;
        case 86:
          offset = 61;
          break;
        case 87:
          offset = 35;
          break;
        case 88:
          offset = 37;
          break;
        case 89:
          offset = 213;
          break;
        case 90:
          offset = 214;
          break;
        case 91:
          offset = 122;
          break;
        case 92:
          offset = 144;
          break;
        case 93:
          offset = 252;
          break;
        case 94:
          offset = 246;
          break;
        case 95:
          offset = 167;
          break;
        case 96:
          offset = 24;
          break;
        case 97:
          offset = 136;
          break;
        case 98:
          offset = 114;
          break;
        case 99:
          offset = 20;
          break;
        case 100:
          offset = 34;
          break;
        case 101:
          offset = 142;
          break;
        case 102:
          offset = 32;
          break;
        case 103:
          offset = 36;
          break;
        case 104:
          offset = 125;
          break;
        case 105:
          offset = 129;
          break;
        case 106:
          offset = 28;
          break;
        case 107:
          offset = 154;
          break;
        case 108:
          offset = 230;
          break;
        case 109:
          offset = 73;
          break;
        case 110:
          offset = 198;
          break;
        case 111:
          offset = 195;
          break;
        case 112:
          offset = 39;
          break;
        case 113:
          offset = 5;
          break;
        case 114:
          offset = 133;
          break;
        case 115:
          offset = 240;
          break;
        case 116:
          offset = 179;
          break;
        case 117:
          offset = 233;
          break;
        case 118:
          offset = 197;
          break;
        case 119:
          offset = 65;
          break;
        case 120:
          offset = 63;
          break;
        case 121:
          offset = 102;
          break;
        case 122:
          offset = 97;
          break;
        case 123:
          offset = 107;
          break;
        case 124:
          offset = 189;
          break;
        case 125:
          offset = 199;
          break;
        case 126:
          offset = 188;
          break;
        case 127:
          offset = 101;
          break;
        case 128:
          offset = 106;
          break;
        case 129:
          offset = 159;
          break;
        case 130:
          offset = 2;
          break;
        case 131:
          offset = 216;
          break;
        case 132:
          offset = 147;
          break;
        case 133:
          offset = 117;
          break;
        case 134:
          offset = 248;
          break;
        case 135:
          offset = 183;
          break;
        case 136:
          offset = 118;
          break;
        case 137:
          offset = 45;
          break;
        case 138:
          offset = 245;
          break;
        case 139:
          offset = 224;
          break;
        case 140:
          offset = 166;
          break;
        case 141:
          offset = 16;
          break;
        case 142:
          offset = 67;
          break;
        case 143:
          offset = 244;
          break;
        case 144:
          offset = 85;
          break;
        case 145:
          offset = 228;
          break;
        case 146:
          offset = 120;
          break;
        case 147:
          offset = 207;
          break;
        case 148:
          offset = 134;
          break;
        case 149:
          offset = 208;
          break;
        case 150:
          offset = 237;
          break;
        case 151:
          offset = 75;
          break;
        case 152:
          offset = 12;
          break;
        case 153:
          offset = 18;
          break;
        case 154:
          offset = 190;
          break;
        case 155:
          offset = 93;
          break;
        case 156:
          offset = 121;
          break;
        case 157:
          offset = 180;
          break;
        case 158:
          offset = 138;
          break;
        case 159:
          offset = 109;
          break;
        case 160:
          offset = 204;
          break;
        case 161:
          offset = 49;
          break;
        case 162:
          offset = 164;
          break;
        case 163:
          offset = 222;
          break;
        case 164:
          offset = 62;
          break;
        case 165:
          offset = 123;
          break;
        case 166:
          offset = 172;
          break;
        case 167:
          offset = 44;
          break;
        case 168:
          offset = 254;
          break;
        case 169:
          offset = 76;
          break;
        case 170:
          offset = 96;
          break;
        case 171:
          offset = 80;
          break;
        case 172:
          offset = 7;
          break;
        case 173:
          offset = 165;
          break;
        case 174:
          offset = 232;
          break;
        case 175:
          offset = 161;
          break;
        case 176:
          offset = 201;
          break;
        case 177:
          offset = 83;
          break;
        case 178:
          offset = 84;
          break;
        case 179:
          offset = 227;
          break;
        case 180:
          offset = 220;
          break;
        case 181:
          offset = 176;
          break;
        case 182:
          offset = 64;
          break;
        case 183:
          offset = 30;
          break;
        case 184:
          offset = 41;
          break;
        case 185:
          offset = 200;
          break;
        case 186:
          offset = 17;
          break;
        case 187:
          offset = 98;
          break;
        case 188:
          offset = 250;
          break;
        case 189:
          offset = 25;
          break;
        case 190:
          offset = 77;
          break;
        case 191:
          offset = 81;
          break;
        case 192:
          offset = 155;
          break;
        case 193:
          offset = 145;
          break;
        case 194:
          offset = 150;
          break;
        case 195:
          offset = 163;
          break;
        case 196:
          offset = 209;
          break;
        case 197:
          offset = 212;
          break;
        case 198:
          offset = 116;
          break;
        case 199:
          offset = 184;
          break;
        case 200:
          offset = 229;
          break;
        case 201:
          offset = 99;
          break;
        case 202:
          offset = 168;
          break;
        case 203:
          offset = 226;
          break;
        case 204:
          offset = 241;
          break;
        case 205:
          offset = 78;
          break;
        case 206:
          offset = 186;
          break;
        case 207:
          offset = 255;
          break;
        case 208:
          offset = 110;
          break;
        case 209:
          offset = 91;
          break;
        case 210:
          offset = 215;
          break;
        case 211:
          offset = 108;
          break;
        case 212:
          offset = 43;
          break;
        case 213:
          offset = 71;
          break;
        case 214:
          offset = 234;
          break;
        case 215:
          offset = 23;
          break;
        case 216:
          offset = 206;
          break;
        case 217:
          offset = 175;
          break;
        case 218:
          offset = 185;
          break;
        case 219:
          offset = 132;
          break;
        case 220:
          offset = 218;
          break;
        case 221:
          offset = 51;
          break;
        case 222:
          offset = 174;
          break;
        case 223:
          offset = 94;
          break;
        case 224:
          offset = 86;
          break;
        case 225:
          offset = 0;
          break;
        case 226:
          offset = 162;
          break;
        case 227:
          offset = 193;
          break;
        case 228:
          offset = 131;
          break;
        case 229:
          offset = 48;
          break;
        case 230:
          offset = 251;
          break;
        case 231:
          offset = 95;
          break;
        case 232:
          offset = 127;
          break;
        case 233:
          offset = 9;
          break;
        case 234:
          offset = 135;
          break;
        case 235:
          offset = 1;
          break;
        case 236:
          offset = 211;
          break;
        case 237:
          offset = 113;
          break;
        case 238:
          offset = 221;
          break;
        case 239:
          offset = 52;
          break;
        case 240:
          offset = 119;
          break;
        case 241:
          offset = 57;
          break;
        case 242:
          offset = 10;
          break;
        case 243:
          offset = 191;
          break;
        case 244:
          offset = 72;
          break;
        case 245:
          offset = 243;
          break;
        case 246:
          offset = 103;
          break;
        case 247:
          offset = 112;
          break;
        case 248:
          offset = 56;
          break;
        case 249:
          offset = 27;
          break;
        case 250:
          offset = 74;
          break;
        case 251:
          offset = 66;
          break;
        case 252:
          offset = 249;
          break;
        case 253:
          offset = 59;
          break;
        case 254:
          offset = 140;
          break;
        default:
          offset = 156;
          break;
      }
      // evenKey is the low byte of seed XOR key minus the offset, wrapped into 0 to 255, so a low
      // byte of 16 with offset 20 gives -4 and then 252.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey is built the same way from bits 8 to 15 of the mix.
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate keys. After each char is XORed, its key is rotated
      // right by 3 within 8 bits and XORed with the char's new value, so key 1 becomes 32 before
      // that XOR. Each step therefore depends on every earlier char of the same parity.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
        }
      }
      // toCharArray worked on a copy, so the raw entry stays as it was and only the cache gains
      // the decoded text.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * The cast to T is unchecked and erased, so the original Throwable is rethrown as is, checked or
   * not. The RuntimeException return type lets callers write throw sneakyThrow(t), which the
   * compiler treats as ending the block. It never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}
