/*
 * Controls one plugin's client session. The constructor runs two boolean checks on the plugin id,
 * stores the given values, reads a client id through the outer manager and indexes the manager's
 * handlers by id. Lookups compare a CacheContext with the owner first and otherwise use that
 * index, while createState, unbind and processPlugins chain status and grant checks with attach,
 * revoke, disable, restart and reload steps. Members are reached through MemberResolver by numeric
 * id plus a long key that each method re-derives by XOR. Reflective failures are unwrapped and
 * rethrown unchecked, and many branches change when FlagsHelper.getFlags() is non-null.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.EventHandler;
import com.intellij.ide.deferred.Handler;
import com.intellij.ide.licensing.SessionState;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.DataSnapshot;
import com.intellij.ide.plugins.DynamicPaidPluginsService;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.licensing.grants.Grant;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class SessionPluginController extends SessionControllerBase implements ClientSession {
  /**
   * Set once in the constructor; NlsSafe marks it as text that is shown as it is, without
   * localization.
   */
  @NlsSafe
  private final String displayName;
  /**
   * Owner context taken from the constructor argument; final, so it never changes after
   * construction.
   */
  private final CacheContext ownerId;
  /**
   * Declared NotNull, so constructor callers must not pass null for the mode.
   */
  @NotNull
  private final DataSnapshot mode;
  /**
   * Stored from the constructor parameter annotated as a detailed description text.
   */
  private final EventHandler descriptor;
  /**
   * Not a constructor argument: the constructor gets it from a source object that a reflected call
   * on the outer manager returns.
   */
  private final CacheContext clientId;
  /**
   * Keyed by CacheContext through its equals and hashCode, so two handlers whose ids are equal
   * cannot both be held under separate keys.
   */
  private final Map<CacheContext, ProjectHandler> entries = new HashMap<>();
  /**
   * Result of the first reflected static boolean check on the plugin id, fixed at construction.
   */
  private final boolean guestEnabled;
  /**
   * Result of the second reflected static boolean check on the plugin id, fixed at construction.
   */
  private final boolean hostEnabled;
  private boolean initialized;
  final PluginSessionManager this$0;
  /**
   * Filled by the static initializer; decodeString reads one entry per slot.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Lazy cache with the same length as the encoded table. A null slot means not yet decoded, so
   * each entry is decoded once per class load, unless two threads race on it; both would then
   * store equal interned strings.
   */
  private static final String[] DECODED_STRINGS;

  // Unpacks the encrypted string table.
  static {
    // Each finished segment is stored by incrementing decodedCount, so this size of 14 must cover
    // every segment unpacked below.
    String[] decoded = new String[14];
    int decodedCount = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char segmentLength = ')';
    int offset = -1;
    segments:
    while (true) {
      int seed = 1;
      offset++;
      String segment = packed.substring(offset, offset + segmentLength);
      int state = -1;
      while (true) {
        int currentState = state;
        int stateCopy = state;
        char[] chars = segment.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int remaining = charCount;
        char[] buffer = chars;
        int activeSeed = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        }
        else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limit = remaining;
            char[] bufferCopy = buffer;
            int seedCopy = activeSeed;
            remaining = limit;
            if (limit <= position) {
              String value = new String(buffer).intern();
              int limitCopy = remaining;
              // State 0 finishes the table and publishes both arrays. Any other state either moves
              // on to the next segment or switches to the second packed input and its own segment
              // length.
              switch (currentState) {
                case 0:
                  decoded[decodedCount++] = value;
                  if ((offset += segmentLength) < packedLength) {
                    segmentLength = packed.charAt(offset);
                    break;
                  }
                  // The filled array becomes the encoded table, and a same-size array of nulls
                  // becomes the cache that decodeString fills on demand.
                  ENCRYPTED_STRINGS = decoded;
                  DECODED_STRINGS = new String[14];
                  break segments;
                default:
                  decoded[decodedCount++] = value;
                  if ((offset += segmentLength) < packedLength) {
                    segmentLength = packed.charAt(offset);
                    continue segments;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  segmentLength = '\u001a';
                  offset = -1;
                  break;
              }
              // The new seed together with state 0 marks the second pass, and a finished value in
              // that pass ends the outer loop through case 0.
              seed = 62;
              offset++;
              segment = packed.substring(offset, offset + segmentLength);
              state = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mix = activeSeed;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] output = target;
            int slot = index;
            int mixCopy = mix;
            char current = target[index];
            int shift;
            // The XOR mask for each char combines the seed with one of seven constants chosen by
            // position modulo 7, so the pattern repeats every seven chars.
            switch (position % 7) {
              case 0:
                shift = 100;
                break;
              case 1:
                shift = 1;
                break;
              case 2:
                shift = 75;
                break;
              case 3:
                shift = 102;
                break;
              case 4:
                shift = 9;
                break;
              case 5:
                shift = 37;
                break;
              default:
                shift = 104;
                break;
            }
            output[slot] = (char)(current ^ (mixCopy ^ shift));
            position++;
            if (activeSeed != 0) {
              ready = 1;
              break;
            }
            mix = activeSeed;
            target = buffer;
            index = activeSeed;
          }
        }
      }
    }
  }

  /**
   * Each step below XORs key with its own constant, so this one value yields every per-call key.
   * pluginId reaches the superclass only when shouldOmitId is false; otherwise null is passed.
   */
  public SessionPluginController(PluginSessionManager outer,
                                 String displayName,
                                 CacheContext ownerId,
                                 @NotNull DataSnapshot mode,
                                 @NlsContexts.DetailedDescription EventHandler descriptor,
                                 long key,
                                 String pluginId) {
    // The XORed key is split into its top 16 bits, middle 32 bits and low 16 bits, which match the
    // short/int/int parameters that shouldOmitId reassembles. Example: 0x0001000000020003 splits
    // into 1, 2 and 3.
    super(outer, shouldOmitId((short)((key ^ 0x6b8abb3d7b32L) >>> 48), (int)((key ^ 0x6b8abb3d7b32L) << 16 >>> 32),
                              pluginId, (int)((key ^ 0x6b8abb3d7b32L) << 48 >>> 48)) ? null : pluginId);
    this$0 = outer;
    long guestCheckKey = key ^ 0x2fdb8ca84f27L;
    long hostCheckKey = key ^ 0x38917ca3a839L;
    long sourceKey = key ^ 0x15d9557eb4c7L;
    int sourceKeyHigh = (int)(sourceKey >>> 48);
    int sourceKeyMid = (int)(sourceKey << 16 >>> 32);
    int sourceKeyLow = (int)(sourceKey << 48 >>> 48);
    long clientIdKey = key ^ 0x3a0ab8bbf2f8L;
    long entryIdKey = key ^ 0x2d4980d7dfdeL;
    // Read once and reused. The loop at the end needs it to be null to walk past the first
    // handler.
    int[] flags = FlagsHelper.getFlags();
    try {
      // Static call with no receiver. Its boolean result becomes guestEnabled for the life of the
      // controller.
      Object[] guestArgs = MemberResolver.args(guestCheckKey, pluginId);
      Method guestMethod = MemberResolver.resolveMethod(6109261830165258499L, key);
      boolean guest;
      try {
        guest = (Boolean)guestMethod.invoke(null, guestArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the exception the target threw propagates. The outer
        // catch then rethrows it unchecked.
        throw e.getTargetException();
      }
      guestEnabled = guest;
      Object[] hostArgs = MemberResolver.args(hostCheckKey, pluginId);
      Method hostMethod = MemberResolver.resolveMethod(6109179774549243094L, key);
      boolean host;
      try {
        host = (Boolean)hostMethod.invoke(null, hostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hostEnabled = host;
      this.displayName = displayName;
      this.ownerId = ownerId;
      this.mode = mode;
      this.descriptor = descriptor;
      // The source call on the outer manager takes the key as a short/int/int triple. Its result
      // is the receiver of the client id call below.
      Object[] sourceArgs = MemberResolver.args((short)sourceKeyHigh, sourceKeyMid, sourceKeyLow);
      Method sourceMethod = MemberResolver.resolveMethod(6109369837600194608L, key);
      Object source;
      try {
        source = sourceMethod.invoke(outer, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientIdArgs = MemberResolver.args(clientIdKey);
      Method clientIdMethod = MemberResolver.resolveMethod(6320119358592224855L, key);
      CacheContext id;
      try {
        id = (CacheContext)clientIdMethod.invoke(source, clientIdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      clientId = id;
      // The handlers come from a field of the outer manager and are walked with a reflected
      // iterator, so the constructor sees only what that collection holds at this moment.
      Object handlers = MemberResolver.resolveField(6293309287059272807L, key).get(outer);
      Object[] iteratorArgs = MemberResolver.emptyArgs();
      Method iteratorMethod = MemberResolver.resolveMethod(6312326896049407733L, key);
      Iterator iterator;
      try {
        iterator = (Iterator)iteratorMethod.invoke(handlers, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The body repeats only while flags is null. The loop ends by returning once hasNext is
      // false, so with a non-null flags array at most one handler is indexed.
      do {
        Object[] hasNextArgs = MemberResolver.emptyArgs();
        Method hasNextMethod = MemberResolver.resolveMethod(6312522564533355456L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          // Returning here is how the constructor ends normally; every field assignment comes
          // before the loop, so all fields are set by this point.
          return;
        }
        Object[] nextArgs = MemberResolver.emptyArgs();
        Method nextMethod = MemberResolver.resolveMethod(6312180061055569202L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ProjectHandler handler = (ProjectHandler)next;
        // Each handler is asked for its id with entryIdKey. The id and the handler are then passed
        // to a reflected put on a map field of this controller.
        Object[] handlerIdArgs = MemberResolver.args(entryIdKey);
        Method handlerIdMethod = MemberResolver.resolveMethod(6294861198391439676L, key);
        CacheContext handlerIdValue;
        try {
          handlerIdValue = (CacheContext)handlerIdMethod.invoke(handler, handlerIdArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        CacheContext handlerId = handlerIdValue;
        Object entryMap = MemberResolver.resolveField(6109306668376896643L, key).get(this);
        Object[] putArgs = MemberResolver.args(handlerId, handler);
        Method putMethod = MemberResolver.resolveMethod(6312242432147573553L, key);
        try {
          putMethod.invoke(entryMap, putArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      while (flags == null);
    }
    catch (Throwable undeclared) {
      // sneakyThrow rethrows any Throwable unchanged, checked or not, which is why the constructor
      // needs no throws clause.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns true, so the superclass gets null instead of pluginId, when either of two reflected
   * static checks on pluginId holds. The second check runs only if the first is false.
   */
  private static boolean shouldOmitId(short keyHigh, int keyMid, String pluginId, int keyLow) {
    try {
      // Rebuilds the 64-bit key. The short fills bits 48-63, the middle int fills bits 16-47 (the
      // shift pair removes its sign extension), and the last 16 bits of the low int fill bits
      // 0-15.
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long firstCheckKey = key ^ 0x445137953415L;
      long secondCheckKey = key ^ 0x531bc79ed30bL;
      int[] flags = FlagsHelper.getFlags();
      IllegalArgumentException e;
      IllegalArgumentException e1;
      failed:
      {
        boolean matches;
        try {
          Object[] args = MemberResolver.args(firstCheckKey, pluginId);
          Method method = MemberResolver.resolveMethod(3457109536520215089L, key);
          try {
            matches = (Boolean)method.invoke(null, args);
          }
          catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
          // With a non-null flags array the first result is returned as it is, and the second
          // check never runs.
          if (flags != null) {
            return matches;
          }
          if (matches) {
            matches = true;
            return matches;
          }
        }
        catch (IllegalArgumentException e2) {
          try {
            // wrapThrowable returns its argument, so this throw and catch only moves the same
            // exception into e before it is rethrown below.
            throw wrapThrowable(e2);
          }
          catch (IllegalArgumentException e3) {
            e = e3;
            break failed;
          }
        }
        try {
          try {
            Object[] args = MemberResolver.args(secondCheckKey, pluginId);
            Method method = MemberResolver.resolveMethod(3457147310998245348L, key);
            try {
              matches = (Boolean)method.invoke(null, args);
            }
            catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (flags != null) {
              return matches;
            }
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            break failed;
          }
          if (matches) {
            matches = true;
            return matches;
          }
          // Both checks are false, so the plugin id is passed on to the superclass.
          return false;
        }
        catch (IllegalArgumentException e2) {
          e1 = e2;
          throw wrapThrowable(e1);
        }
      }
      try {
        throw wrapThrowable(e);
      }
      catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw wrapThrowable(e1);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Passes a table string and pluginId to a reflected static boolean method. The two constants and
   * the low 32 bits of key pick the table slot, so key must lead to a slot below 14.
   */
  private static boolean checkFlag(long key, String pluginId) {
    try {
      Object[] args = MemberResolver.args(decodeString(-1465493670 - -3717, -1465493670 - 16671, (int)key), pluginId);
      Method method = MemberResolver.resolveMethod(1755471672472656576L, key);
      try {
        return (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Same shape as checkFlag, but it uses another table slot and a different reflected method.
   */
  private static boolean checkAllowed(long key, String pluginId) {
    try {
      Object[] args = MemberResolver.args(decodeString(1487775570 - 9362, 1487775570 + 15971, (int)key), pluginId);
      Method method = MemberResolver.resolveMethod(-53296190741692962L, key);
      try {
        return (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * With null flags and a positive key, returns true only when the current entry's status passes
   * the reflected allowed check and its handler is a HostHandler. It returns false when there is
   * no current entry.
   */
  private boolean shouldDisable(long key) {
    try {
      long currentKey = key ^ 0x38018ccc8ec3L;
      long handlerKey = key ^ 0x765f809c65ecL;
      int handlerKeyHigh = (int)(handlerKey >>> 48);
      int handlerKeyMid = (int)(handlerKey << 16 >>> 32);
      int handlerKeyLow = (int)(handlerKey << 48 >>> 48);
      long holderKey = key ^ 0x32099a41d122L;
      long statusKey = key ^ 0x303b6d680f9dL;
      long allowedKey = key ^ 0x3241e0c99a3aL;
      int[] flags = FlagsHelper.getFlags();
      // The manager is read from a field of this controller and then asked for its current entry
      // with currentKey.
      Object manager = MemberResolver.resolveField(-9108746510437954261L, key).get(this);
      Object[] currentArgs = MemberResolver.args(currentKey);
      Method currentMethod = MemberResolver.resolveMethod(-9054104839099120433L, key);
      ProjectHandler current;
      int[] activeFlags;
      try {
        current = (ProjectHandler)currentMethod.invoke(manager, currentArgs);
        activeFlags = flags;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object handlerValue;
      InvocationTargetException e;
      resolved:
      {
        try {
          handlerValue = current;
          // The missing-entry guard applies only for a non-negative key with a null flags array.
          if (key < 0L) {
            break resolved;
          }
          if (activeFlags == null) {
            if (handlerValue == null) {
              return false;
            }
            handlerValue = current;
          }
        }
        catch (IllegalArgumentException e1) {
          throw wrapThrowable(e1);
        }
        Object[] handlerArgs = MemberResolver.args((short)handlerKeyHigh, handlerKeyMid, handlerKeyLow);
        Method handlerMethod = MemberResolver.resolveMethod(-9061917310547036247L, key);
        Object handlerTarget = handlerValue;
        try {
          handlerValue = handlerMethod.invoke(handlerTarget, handlerArgs);
        }
        catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      Handler handler;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        handler = (Handler)handlerValue;
      }
      catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      // The status is a static default when the handler or its grant is null. Otherwise the
      // manager computes it from the entry's holder and the handler.
      AccessStatus status;
      statusResolved:
      {
        defaultStatus:
        {
          InvocationTargetException e1;
          IllegalArgumentException e2;
          rethrow:
          {
            Object grantValue;
            grantResolved:
            {
              try {
                grantValue = handler;
                if (key < 0L) {
                  break grantResolved;
                }
                if (activeFlags == null) {
                  if (grantValue == null) {
                    break defaultStatus;
                  }
                  grantValue = handler;
                }
              }
              catch (IllegalArgumentException e3) {
                throw wrapThrowable(e3);
              }
              try {
                Object[] grantArgs = MemberResolver.emptyArgs();
                Method grantMethod = MemberResolver.resolveMethod(-9073838360627624404L, key);
                Object grantTarget = grantValue;
                try {
                  grantValue = grantMethod.invoke(grantTarget, grantArgs);
                }
                catch (InvocationTargetException e3) {
                  e1 = e3;
                  break rethrow;
                }
              }
              catch (IllegalArgumentException e3) {
                e2 = e3;
                throw wrapThrowable(e2);
              }
            }
            try {
              Grant grant;
              try {
                if (false) {
                  throw (InvocationTargetException)null;
                }
                grant = (Grant)grantValue;
              }
              catch (InvocationTargetException e3) {
                e1 = e3;
                break rethrow;
              }
              if (grant != null) {
                Object statusSource = MemberResolver.resolveField(-9108746510437954261L, key).get(this);
                Object[] holderArgs = MemberResolver.args(holderKey);
                Method holderMethod = MemberResolver.resolveMethod(-9062690689379376720L, key);
                Object holder;
                try {
                  holder = holderMethod.invoke(current, holderArgs);
                }
                catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                Object[] statusArgs = MemberResolver.args(statusKey, holder, handler);
                Method statusMethod = MemberResolver.resolveMethod(-9052088442616578657L, key);
                try {
                  status = (AccessStatus)statusMethod.invoke(statusSource, statusArgs);
                  break statusResolved;
                }
                catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              }
              break defaultStatus;
            }
            catch (IllegalArgumentException e3) {
              e2 = e3;
              throw wrapThrowable(e2);
            }
          }
          try {
            throw e1.getTargetException();
          }
          catch (IllegalArgumentException e3) {
            e2 = e3;
          }
          throw wrapThrowable(e2);
        }
        // Static field read with a null receiver; this is the default status used when there is no
        // handler or grant.
        status = (AccessStatus)MemberResolver.resolveField(-9074386874762615325L, key).get(null);
      }
      AccessStatus currentStatus = status;
      boolean allowed;
      int[] checkFlags;
      IllegalArgumentException e1;
      result:
      {
        checked:
        {
          IllegalArgumentException e2;
          try {
            Object[] allowedArgs = MemberResolver.args(allowedKey);
            Method allowedMethod = MemberResolver.resolveMethod(-9073157365183237652L, key);
            try {
              allowed = (Boolean)allowedMethod.invoke(currentStatus, allowedArgs);
            }
            catch (InvocationTargetException e3) {
              throw e3.getTargetException();
            }
            checkFlags = activeFlags;
            // A key of zero or below returns the allowed result directly and skips the HostHandler
            // test.
            if (key <= 0L) {
              break result;
            }
            if (checkFlags != null) {
              break checked;
            }
            if (!allowed) {
              allowed = false;
              return allowed;
            }
          }
          catch (IllegalArgumentException e3) {
            try {
              throw wrapThrowable(e3);
            }
            catch (IllegalArgumentException e4) {
              e2 = e4;
              throw wrapThrowable(e2);
            }
          }
          try {
            // Reached only when allowed is true, the key is positive and flags is null. The answer
            // then becomes whether the handler is a HostHandler.
            allowed = handler instanceof HostHandler;
            break checked;
          }
          catch (IllegalArgumentException e3) {
            e2 = e3;
          }
          throw wrapThrowable(e2);
        }
        try {
          checkFlags = activeFlags;
        }
        catch (IllegalArgumentException e2) {
          e1 = e2;
          throw wrapThrowable(e1);
        }
      }
      // Every path ends here. Both branches return the value of allowed; the second only writes
      // out the false case.
      try {
        if (checkFlags != null) {
          return allowed;
        }
        if (!allowed) {
          allowed = false;
          return allowed;
        }
        return true;
      }
      catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw wrapThrowable(e1);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * First calls a reflected boolean method on this controller. If that is false, no dialog
   * appears, a boolean field is cleared and true is returned. Otherwise a yes/no dialog is built
   * from four strings, and the user's answer is stored and returned.
   */
  @Override
  public boolean confirmDisable(long key) {
    try {
      long checkKey = key ^ 0x70e15c7bc78fL;
      long messageKey = key ^ 0x4a7bad72b2bdL;
      int[] flags = FlagsHelper.getFlags();
      boolean confirmed;
      declined:
      {
        IllegalArgumentException e;
        try {
          Object[] args = MemberResolver.args(checkKey);
          Method method = MemberResolver.resolveMethod(5051797963974477063L, key);
          try {
            confirmed = (Boolean)method.invoke(this, args);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          // A non-null flags array returns the check result without touching the field and without
          // showing a dialog.
          if (flags != null) {
            return confirmed;
          }
          if (!confirmed) {
            break declined;
          }
        }
        catch (IllegalArgumentException e1) {
          try {
            throw wrapThrowable(e1);
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw wrapThrowable(e);
          }
        }
        try {
          // The title, message and both button labels come from the same static method and differ
          // only in the table string that picks them. An empty Object array is passed as the last
          // argument.
          Object[] titleArgs = MemberResolver.args(decodeString(-52165860 - -13577, 52165860 + 466, (int)key), messageKey,
                                                     new Object[0]);
          Method titleMethod = MemberResolver.resolveMethod(5004629320508080391L, key);
          String title;
          try {
            title = (String)titleMethod.invoke(null, titleArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] messageArgs = MemberResolver.args(decodeString(-52165860 - -13576, 52165860 - 738, (int)key), messageKey,
                                                       new Object[0]);
          Method messageMethod = MemberResolver.resolveMethod(5004629320508080391L, key);
          String message;
          try {
            message = (String)messageMethod.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          // guessWindowAndAsk chooses a parent window by itself, shows the dialog modally and
          // returns true when the yes button is chosen.
          MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
          Object[] yesArgs = MemberResolver.args(decodeString(-52165860 - -13575, 52165860 - 29053, (int)key), messageKey,
                                                   new Object[0]);
          Method yesMethod = MemberResolver.resolveMethod(5004629320508080391L, key);
          String yesText;
          try {
            yesText = (String)yesMethod.invoke(null, yesArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);
          Object[] noArgs = MemberResolver.args(decodeString(-52165860 - -13574, 52165860 - 20562, (int)key), messageKey,
                                                  new Object[0]);
          Method noMethod = MemberResolver.resolveMethod(5004629320508080391L, key);
          String noText;
          try {
            noText = (String)noMethod.invoke(null, noArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          boolean guessWindowAndAsk = withYes.noText(noText).guessWindowAndAsk();
          // The answer is written to a boolean field of this controller before it is returned.
          MemberResolver.resolveField(5051988468769991402L, key).setBoolean(this, guessWindowAndAsk);
          return guessWindowAndAsk;
        }
        catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw wrapThrowable(e);
      }
      // The declined path clears the same field and reports true.
      MemberResolver.resolveField(5051988468769991402L, key).setBoolean(this, false);
      confirmed = true;
      return confirmed;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Runs the reflected static reset only when a boolean field of this controller is true;
   * otherwise it returns without any side effect.
   */
  @Override
  public void resetPending(short keyHigh, int keyMid, int keyLow) {
    try {
      // Same reassembly as in shouldOmitId: the split key is joined back into one long before any
      // member lookup, because MemberResolver takes the full key.
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long resetKey = key ^ 0x171e9edcc5cdL;
      try {
        if (MemberResolver.resolveField(-8923219744727078692L, key).getBoolean(this)) {
          Object[] args = MemberResolver.args(resetKey);
          Method method = MemberResolver.resolveMethod(-8922137077388856466L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      }
      catch (IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Answers from a reflected static boolean method given the rebuilt key XORed with a constant. No
   * field of this object is read.
   */
  @Override
  public boolean isSupported(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      Object[] args = MemberResolver.args(key ^ 0x355cc7e8906dL);
      Method method = MemberResolver.resolveMethod(1539412103325830888L, key);
      try {
        return (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns a stored CacheContext field when it is non-null, and otherwise the result of a
   * reflected method on this controller. With a non-null flags array the stored value is returned
   * even when it is null.
   */
  @Override
  public CacheContext getOwnerId(long key) {
    try {
      long fallbackKey = key ^ 0x771184eff5c6L;
      int[] flags = FlagsHelper.getFlags();
      CacheContext stored = (CacheContext)MemberResolver.resolveField(-2918804535337395032L, key)
        .get(this);
      int[] activeFlags = flags;
      CacheContext result;
      try {
        result = stored;
        if (activeFlags != null) {
          return result;
        }
        if (result != null) {
          return stored;
        }
      }
      catch (IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
      Object[] args = MemberResolver.args(fallbackKey);
      Method method = MemberResolver.resolveMethod(-2919833254718508937L, key);
      try {
        result = (CacheContext)method.invoke(this, args);
        return result;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Plain field read by resolved id. Any reflective failure is rethrown unchecked, and the NotNull
   * contract depends on the field being set.
   */
  @Override
  @NotNull
  public DataSnapshot getMode(long key) {
    try {
      try {
        DataSnapshot snapshot = (DataSnapshot)MemberResolver.resolveField(-4711735542147955594L, key).get(this);
        return snapshot;
      }
      catch (IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Plain field read by resolved id, with no fallback when the value is null.
   */
  @Override
  public CacheContext getClientId(long key) {
    try {
      return (CacheContext)MemberResolver.resolveField(2501891538113199760L, key).get(this);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Reads a map field, takes a no-argument view of it and passes that view to a reflected static
   * method. That method's Collection is returned, so whether callers can change it depends on the
   * method.
   */
  @Override
  public Collection getPluginIds(long key) {
    try {
      Object entryMap = MemberResolver.resolveField(3015064018114431388L, key).get(this);
      Object[] viewArgs = MemberResolver.emptyArgs();
      Method viewMethod = MemberResolver.resolveMethod(3061386271810850456L, key);
      Object view;
      try {
        view = viewMethod.invoke(entryMap, viewArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = MemberResolver.args(view);
      Method wrapMethod = MemberResolver.resolveMethod(3061552990658903302L, key);
      try {
        return (Collection)wrapMethod.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * For the owner context, returns a default SessionState from a field of this controller. For any
   * other context, looks it up in a map field and builds a new SessionState from the entry's
   * handler and its holder's boolean, or returns null when there is no entry.
   */
  @Override
  public SessionState getSession(CacheContext cacheContext, long key) {
    try {
      long ownerKey = key ^ 0xbc66d54020bL;
      long defaultKey = key ^ 0x21ad971dc0b7L;
      int defaultKeyHigh = (int)(defaultKey >>> 48);
      int defaultKeyMid = (int)(defaultKey << 16 >>> 32);
      int defaultKeyLow = (int)(defaultKey << 48 >>> 48);
      long handlerKey = key ^ 0x38a2c66ec4ccL;
      int handlerKeyHigh = (int)(handlerKey >>> 48);
      int handlerKeyMid = (int)(handlerKey << 16 >>> 32);
      int handlerKeyLow = (int)(handlerKey << 48 >>> 48);
      long holderKey = key ^ 0x70e929f85227L;
      long attachedKey = key ^ 0xb36c63c826fL;
      long stateKey = key ^ 0x5f35fefe640bL;
      int[] flags = FlagsHelper.getFlags();
      Object entryValue;
      lookup:
      {
        notOwner:
        {
          IllegalArgumentException e;
          try {
            entryValue = cacheContext;
            if (flags != null) {
              break lookup;
            }
            Object[] args = MemberResolver.args(ownerKey);
            Method method = MemberResolver.resolveMethod(2357590184357955514L, key);
            CacheContext owner;
            try {
              owner = (CacheContext)method.invoke(this, args);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // equals is called on cacheContext, so a null context throws NullPointerException on
            // this path.
            if (!entryValue.equals(owner)) {
              break notOwner;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw wrapThrowable(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw wrapThrowable(e);
            }
          }
          try {
            Object source = MemberResolver.resolveField(2357482338905418763L, key).get(this);
            // The default key is passed split into a short/int/int triple for the callee to
            // rebuild.
            Object[] args = MemberResolver.args((short)defaultKeyHigh, defaultKeyMid, defaultKeyLow);
            Method method = MemberResolver.resolveMethod(2357884042818761792L, key);
            try {
              return (SessionState)method.invoke(source, args);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw wrapThrowable(e);
        }
        Object entryMap = MemberResolver.resolveField(2357821867951440115L, key).get(this);
        Object[] args = MemberResolver.args(cacheContext);
        Method method = MemberResolver.resolveMethod(2583973727731506525L, key);
        try {
          entryValue = method.invoke(entryMap, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ProjectHandler entry = (ProjectHandler)entryValue;
      try {
        if (entry != null) {
          Object[] handlerArgs = MemberResolver.args((short)handlerKeyHigh, handlerKeyMid, handlerKeyLow);
          Method handlerMethod = MemberResolver.resolveMethod(2530412532352669321L, key);
          Handler handler;
          try {
            handler = (Handler)handlerMethod.invoke(entry, handlerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] holderArgs = MemberResolver.args(holderKey);
          Method holderMethod = MemberResolver.resolveMethod(2528155782945049005L, key);
          Object holder;
          try {
            holder = holderMethod.invoke(entry, holderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] attachedArgs = MemberResolver.args(attachedKey);
          Method attachedMethod = MemberResolver.resolveMethod(2528061563771302916L, key);
          boolean attached;
          try {
            attached = (Boolean)attachedMethod.invoke(holder, attachedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The fourth argument is fixed at true, and the fifth carries the holder's reflected
          // boolean. stateKey is a derived key, not the raw key.
          return new SessionState(cacheContext, handler, stateKey, true, attached);
        }
        return null;
      }
      catch (IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns false for the owner context itself and for contexts that have no map entry. Otherwise
   * it returns the boolean the entry reports for ownedKey.
   */
  @Override
  public boolean isOwnedBy(CacheContext cacheContext, long key) {
    try {
      long ownerKey = key ^ 0x6bee3e4cb8aL;
      long ownedKey = key ^ 0x76430e67dfeeL;
      int[] flags = FlagsHelper.getFlags();
      Object entryValue;
      lookup:
      {
        notOwner:
        {
          IllegalArgumentException e;
          try {
            entryValue = cacheContext;
            if (flags != null) {
              break lookup;
            }
            Object[] args = MemberResolver.args(ownerKey);
            Method method = MemberResolver.resolveMethod(-1641884562161512901L, key);
            CacheContext owner;
            try {
              owner = (CacheContext)method.invoke(this, args);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            if (!entryValue.equals(owner)) {
              break notOwner;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw wrapThrowable(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw wrapThrowable(e);
            }
          }
          try {
            // The owner context is never counted as owned.
            return false;
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw wrapThrowable(e);
        }
        Object entryMap = MemberResolver.resolveField(-1641096937802036878L, key).get(this);
        Object[] args = MemberResolver.args(cacheContext);
        Method method = MemberResolver.resolveMethod(-1559068924869339940L, key);
        try {
          entryValue = method.invoke(entryMap, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ProjectHandler entry = (ProjectHandler)entryValue;
      InvocationTargetException e;
      IllegalArgumentException e1;
      failed:
      {
        Object ownedValue;
        boolean owned;
        resolved:
        {
          try {
            ownedValue = entry;
            // Only a non-negative key with null flags gets the early false for a missing entry.
            if (key < 0L) {
              break resolved;
            }
            if (flags == null) {
              if (ownedValue == null) {
                owned = false;
                return owned;
              }
              ownedValue = entry;
            }
          }
          catch (IllegalArgumentException e2) {
            throw wrapThrowable(e2);
          }
          try {
            Object[] args = MemberResolver.args(ownedKey);
            Method method = MemberResolver.resolveMethod(-1543426781595757038L, key);
            Object ownedTarget = ownedValue;
            try {
              ownedValue = method.invoke(ownedTarget, args);
            }
            catch (InvocationTargetException e2) {
              e = e2;
              break failed;
            }
          }
          catch (IllegalArgumentException e2) {
            e1 = e2;
            throw wrapThrowable(e1);
          }
        }
        try {
          try {
            if (false) {
              throw (InvocationTargetException)null;
            }
            owned = (Boolean)ownedValue;
          }
          catch (InvocationTargetException e2) {
            e = e2;
            break failed;
          }
          // Both remaining branches return the reflected result; the second only writes out the
          // false case.
          if (flags != null) {
            return owned;
          }
          if (!owned) {
            owned = false;
            return owned;
          }
          return true;
        }
        catch (IllegalArgumentException e2) {
          e1 = e2;
          throw wrapThrowable(e1);
        }
      }
      try {
        throw e.getTargetException();
      }
      catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw wrapThrowable(e1);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Picks a holder: the manager's holder for the owner context, otherwise the map entry for
   * cacheContext. A non-null holder gives the children through a reflected call with a split key,
   * and a null holder gives the List from a reflected no-argument static method.
   */
  @Override
  @NotNull
  public Collection getChildren(CacheContext cacheContext, long key) {
    try {
      long ownerKey = key ^ 0x3bb1f66da893L;
      long childrenKey = key ^ 0x668e3d299abeL;
      int childrenKeyHigh = (int)(childrenKey >>> 48);
      int childrenKeyMid = (int)(childrenKey << 16 >>> 32);
      int childrenKeyLow = (int)(childrenKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      SessionHolder holder;
      holderFound:
      {
        Object holderValue;
        lookup:
        {
          notOwner:
          {
            IllegalArgumentException e;
            try {
              holderValue = cacheContext;
              if (flags != null) {
                break lookup;
              }
              Object[] args = MemberResolver.args(ownerKey);
              Method method = MemberResolver.resolveMethod(-8489311962836816606L, key);
              CacheContext owner;
              try {
                owner = (CacheContext)method.invoke(this, args);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              if (!holderValue.equals(owner)) {
                break notOwner;
              }
            }
            catch (IllegalArgumentException e1) {
              try {
                throw wrapThrowable(e1);
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw wrapThrowable(e);
              }
            }
            try {
              // Two-step read: first a manager object from this controller's field, then the
              // holder from a field of that manager.
              Object manager = MemberResolver.resolveField(-8489490056844720493L, key).get(this);
              holder = (SessionHolder)MemberResolver.resolveField(-8513942523177558362L, key).get(manager);
              break holderFound;
            }
            catch (IllegalArgumentException e1) {
              e = e1;
            }
            throw wrapThrowable(e);
          }
          Object entryMap = MemberResolver.resolveField(-8493619534952043925L, key).get(this);
          Object[] args = MemberResolver.args(cacheContext);
          Method method = MemberResolver.resolveMethod(-8555662687099848763L, key);
          try {
            holderValue = method.invoke(entryMap, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        holder = (SessionHolder)holderValue;
      }
      SessionHolder currentHolder = holder;
      Collection collection;
      collected:
      {
        Object childrenValue;
        InvocationTargetException e;
        childrenFetched:
        {
          fetchChildren:
          {
            try {
              childrenValue = currentHolder;
              if (key <= 0L) {
                break childrenFetched;
              }
              if (flags != null) {
                break fetchChildren;
              }
              // A non-null holder is asked for its children. A null holder falls through to the
              // static list.
              if (childrenValue != null) {
                childrenValue = currentHolder;
                break fetchChildren;
              }
            }
            catch (IllegalArgumentException e1) {
              throw wrapThrowable(e1);
            }
            Object[] args = MemberResolver.emptyArgs();
            Method method = MemberResolver.resolveMethod(-8537461651409395489L, key);
            try {
              collection = (List)method.invoke(null, args);
              break collected;
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          Object[] args = MemberResolver.args((short)childrenKeyHigh, childrenKeyMid, childrenKeyLow);
          Method method = MemberResolver.resolveMethod(-8527087959218576967L, key);
          Object childrenTarget = childrenValue;
          try {
            childrenValue = method.invoke(childrenTarget, args);
          }
          catch (InvocationTargetException e1) {
            e = e1;
            throw e.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException)null;
          }
          collection = (Collection)childrenValue;
          break collected;
        }
        catch (InvocationTargetException e1) {
          e = e1;
        }
        throw e.getTargetException();
      }
      try {
        return collection;
      }
      catch (IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Runs access checks for handler in the given context and ends by returning the SessionState
   * that a reflected method on this controller gives for cacheContext and sessionKey. Before that,
   * depending on the handler type and on owner status, it may run support, context and build
   * checks, compute an AccessStatus, and, when access is allowed, record the grant, attach, notify
   * and refresh.
   */
  @Override
  public SessionState createState(CacheContext cacheContext, long key, Handler handler) {
    try {
      long ownerKey = key ^ 0x11adf74a2993L;
      long supportKey = key ^ 0x50e112217899L;
      int supportKeyHigh = (int)(supportKey >>> 48);
      int supportKeyMid = (int)(supportKey << 16 >>> 32);
      int supportKeyLow = (int)(supportKey << 48 >>> 48);
      long contextKey = key ^ 0x2dae3609f21aL;
      long buildKey = key ^ 0x2d48fbcce6edL;
      long refreshKey = key ^ 0x5576535f3797L;
      long holderKey = key ^ 0x669f46ad5b9aL;
      long statusKey = key ^ 0x64adb1848525L;
      long resolveKey = key ^ 0x32b982be6123L;
      int resolveKeyHigh = (int)(resolveKey >>> 48);
      int resolveKeyMid = (int)(resolveKey << 16 >>> 32);
      int resolveKeyLow = (int)(resolveKey << 48 >>> 48);
      long allowedKey = key ^ 0x66d73c251082L;
      long recordKey = key ^ 0x53b78289296cL;
      long attachKey = key ^ 0x5c8a2cb85988L;
      long notifyKey = key ^ 0x10598421c471L;
      int notifyKeyHigh = (int)(notifyKey >>> 48);
      int notifyKeyMid = (int)(notifyKey << 16 >>> 32);
      int notifyKeyLow = (int)(notifyKey << 48 >>> 48);
      long sessionKey = key ^ 0x1a6b9a1e2b98L;
      int[] flags = FlagsHelper.getFlags();
      Object[] ownerArgs = MemberResolver.args(ownerKey);
      Method ownerMethod = MemberResolver.resolveMethod(806088960475704354L, key);
      CacheContext owner;
      try {
        owner = (CacheContext)ownerMethod.invoke(this, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Compared once and reused later. A null cacheContext throws here, before any map lookup.
      boolean isOwner = cacheContext.equals(owner);
      int[] activeFlags = flags;
      Object entryMap = MemberResolver.resolveField(801834336721234795L, key).get(this);
      Object[] entryArgs = MemberResolver.args(cacheContext);
      Method entryMethod = MemberResolver.resolveMethod(595605455955228357L, key);
      Object entryValue;
      try {
        entryValue = entryMethod.invoke(entryMap, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ProjectHandler entry = (ProjectHandler)entryValue;
      SessionHolder holder;
      holderFound:
      {
        useEntry:
        {
          try {
            try {
              // The manager's own holder is used only for the owner context when it has no entry.
              // Every other context keeps its entry, which may be null.
              if (entry != null || !isOwner) {
                break useEntry;
              }
            }
            catch (IllegalArgumentException e) {
              throw wrapThrowable(e);
            }
            Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
            holder = (SessionHolder)MemberResolver.resolveField(637343452577603494L, key).get(manager);
            break holderFound;
          }
          catch (IllegalArgumentException e) {
            throw wrapThrowable(e);
          }
        }
        holder = entry;
      }
      SessionHolder currentHolder = holder;
      Object target;
      InvocationTargetException e;
      result:
      {
        openSession:
        {
          prepared:
          {
            boolean fromHolder;
            statusChoice:
            {
              IllegalArgumentException e1;
              IllegalArgumentException e2;
              refreshFailed:
              {
                IllegalArgumentException e3;
                buildCheckFailed:
                {
                  IllegalArgumentException e4;
                  contextStepFailed:
                  {
                    IllegalArgumentException e5;
                    contextCheckFailed:
                    {
                      IllegalArgumentException e6;
                      supportStepFailed:
                      {
                        IllegalArgumentException e7;
                        supportCheckFailed:
                        {
                          IllegalArgumentException e8;
                          guestCheckFailed:
                          {
                            IllegalArgumentException e9;
                            initialFailed:
                            {
                              try {
                                // With a positive key and no holder, every check and the attach
                                // step are skipped, so no holder method is called on null. The
                                // session lookup still runs.
                                if (key > 0L && currentHolder == null) {
                                  break prepared;
                                }
                                // fromHolder first means "handler is a GuestHandler". On the main
                                // path, non-guest handlers replace it with isOwner, and its final
                                // value picks how the status is computed.
                                fromHolder = handler instanceof GuestHandler;
                                // A key of zero or below, or a non-null flags array, goes straight
                                // to the status step with the guest test as the selector.
                                if (key <= 0L || activeFlags != null || key < 0L) {
                                  break statusChoice;
                                }
                              }
                              catch (IllegalArgumentException e10) {
                                try {
                                  throw wrapThrowable(e10);
                                }
                                catch (IllegalArgumentException e11) {
                                  e9 = e11;
                                  break initialFailed;
                                }
                              }
                              notGuest:
                              {
                                try {
                                  try {
                                    // On the main path a guest handler must pass three manager
                                    // checks in order: support, context value, then build time.
                                    // Any false result jumps to the session lookup without
                                    // computing a status.
                                    if (!fromHolder) {
                                      break notGuest;
                                    }
                                  }
                                  catch (IllegalArgumentException e10) {
                                    e9 = e10;
                                    break initialFailed;
                                  }
                                  target = this;
                                  if (activeFlags != null) {
                                    break openSession;
                                  }
                                }
                                catch (IllegalArgumentException e10) {
                                  e8 = e10;
                                  break guestCheckFailed;
                                }
                                try {
                                  try {
                                    Object manager = MemberResolver.resolveField(805985839420589971L, key).get(target);
                                    Object[] args = MemberResolver.args((short)supportKeyHigh, supportKeyMid, supportKeyLow);
                                    Method method = MemberResolver.resolveMethod(625718386054025925L, key);
                                    boolean supported;
                                    try {
                                      supported = (Boolean)method.invoke(manager, args);
                                    }
                                    catch (InvocationTargetException e10) {
                                      throw e10.getTargetException();
                                    }
                                    if (!supported) {
                                      break prepared;
                                    }
                                  }
                                  catch (IllegalArgumentException e10) {
                                    e7 = e10;
                                    break supportCheckFailed;
                                  }
                                  target = this;
                                  if (activeFlags != null) {
                                    break openSession;
                                  }
                                }
                                catch (IllegalArgumentException e10) {
                                  e6 = e10;
                                  break supportStepFailed;
                                }
                                try {
                                  try {
                                    Object manager = MemberResolver.resolveField(805985839420589971L, key).get(target);
                                    Object[] args = MemberResolver.args(contextKey);
                                    Method method = MemberResolver.resolveMethod(600055300212554270L, key);
                                    Object contextValue;
                                    try {
                                      contextValue = method.invoke(cacheContext, args);
                                    }
                                    catch (InvocationTargetException e10) {
                                      throw e10.getTargetException();
                                    }
                                    Object[] checkArgs = MemberResolver.args(contextValue);
                                    Method checkMethod = MemberResolver.resolveMethod(638422298609073717L, key);
                                    boolean accepted;
                                    try {
                                      accepted = (Boolean)checkMethod.invoke(manager, checkArgs);
                                    }
                                    catch (InvocationTargetException e10) {
                                      throw e10.getTargetException();
                                    }
                                    if (!accepted) {
                                      break prepared;
                                    }
                                  }
                                  catch (IllegalArgumentException e10) {
                                    e5 = e10;
                                    break contextCheckFailed;
                                  }
                                  target = this;
                                  if (key < 0L) {
                                    break result;
                                  }
                                  if (activeFlags != null) {
                                    break openSession;
                                  }
                                }
                                catch (IllegalArgumentException e10) {
                                  e4 = e10;
                                  break contextStepFailed;
                                }
                                try {
                                  try {
                                    Object manager = MemberResolver.resolveField(805985839420589971L, key).get(target);
                                    // The build check receives the holder, a Date made from the
                                    // application's build time, and buildKey.
                                    Object[] args = MemberResolver.args(currentHolder,
                                                                          new Date(ApplicationInfoImpl.getShadowInstance()
                                                                                     .getBuildTime().toInstant()
                                                                                     .toEpochMilli()), buildKey);
                                    Method method = MemberResolver.resolveMethod(638124867051352961L, key);
                                    boolean valid;
                                    try {
                                      valid = (Boolean)method.invoke(manager, args);
                                    }
                                    catch (InvocationTargetException e10) {
                                      throw e10.getTargetException();
                                    }
                                    if (!valid) {
                                      break prepared;
                                    }
                                  }
                                  catch (IllegalArgumentException e10) {
                                    e3 = e10;
                                    break buildCheckFailed;
                                  }
                                  // Once all three checks pass, the manager is refreshed. With
                                  // null flags the method then skips the status step and goes to
                                  // the session lookup, so a guest handler on this path never
                                  // reaches attach.
                                  Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
                                  Object[] args = MemberResolver.args(refreshKey);
                                  Method method = MemberResolver.resolveMethod(616875927392472847L, key);
                                  try {
                                    method.invoke(manager, args);
                                  }
                                  catch (InvocationTargetException e10) {
                                    throw e10.getTargetException();
                                  }
                                  if (activeFlags == null) {
                                    break prepared;
                                  }
                                }
                                catch (IllegalArgumentException e10) {
                                  e1 = e10;
                                  break refreshFailed;
                                }
                              }
                              try {
                                // Non-guest handlers use the holder-based status only when the
                                // context is the owner.
                                fromHolder = isOwner;
                                break statusChoice;
                              }
                              catch (IllegalArgumentException e10) {
                                e2 = e10;
                                throw wrapThrowable(e2);
                              }
                            }
                            try {
                              throw wrapThrowable(e9);
                            }
                            catch (IllegalArgumentException e10) {
                              e8 = e10;
                            }
                          }
                          try {
                            throw wrapThrowable(e8);
                          }
                          catch (IllegalArgumentException e9) {
                            e7 = e9;
                          }
                        }
                        try {
                          throw wrapThrowable(e7);
                        }
                        catch (IllegalArgumentException e8) {
                          e6 = e8;
                        }
                      }
                      try {
                        throw wrapThrowable(e6);
                      }
                      catch (IllegalArgumentException e7) {
                        e5 = e7;
                      }
                    }
                    try {
                      throw wrapThrowable(e5);
                    }
                    catch (IllegalArgumentException e6) {
                      e4 = e6;
                    }
                  }
                  try {
                    throw wrapThrowable(e4);
                  }
                  catch (IllegalArgumentException e5) {
                    e3 = e5;
                  }
                }
                try {
                  throw wrapThrowable(e3);
                }
                catch (IllegalArgumentException e4) {
                  e1 = e4;
                }
              }
              try {
                throw wrapThrowable(e1);
              }
              catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw wrapThrowable(e2);
            }
            AccessStatus status;
            statusResolved:
            {
              try {
                // Holder-based status: the manager evaluates the holder's value against the
                // handler. Otherwise the manager resolves the status from the entry and the
                // handler, using a split key and a null last argument.
                if (fromHolder) {
                  Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
                  Object[] args = MemberResolver.args(holderKey);
                  Method method = MemberResolver.resolveMethod(613208919076104968L, key);
                  Object holderValue;
                  try {
                    holderValue = method.invoke(currentHolder, args);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  Object[] statusArgs = MemberResolver.args(statusKey, holderValue, handler);
                  Method statusMethod = MemberResolver.resolveMethod(637489229534328615L, key);
                  try {
                    status = (AccessStatus)statusMethod.invoke(manager, statusArgs);
                    break statusResolved;
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                }
              }
              catch (IllegalArgumentException e1) {
                throw wrapThrowable(e1);
              }
              Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
              Object[] args = MemberResolver.args((short)resolveKeyHigh, entry, resolveKeyMid, resolveKeyLow, handler, null);
              Method method = MemberResolver.resolveMethod(615901270124031264L, key);
              try {
                status = (AccessStatus)method.invoke(manager, args);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            }
            AccessStatus currentStatus = status;
            Object[] allowedArgs = MemberResolver.args(allowedKey);
            Method allowedMethod = MemberResolver.resolveMethod(625437279835667284L, key);
            boolean allowed;
            try {
              allowed = (Boolean)allowedMethod.invoke(currentStatus, allowedArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // A denied status skips recording, attaching, notifying and refreshing, and goes on to
            // the session lookup.
            if (allowed) {
              Object[] grantArgs = MemberResolver.emptyArgs();
              Method grantMethod = MemberResolver.resolveMethod(624615516691418260L, key);
              Grant grant;
              try {
                grant = (Grant)grantMethod.invoke(handler, grantArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              beforeRefresh:
              {
                beforeNotify:
                {
                  beforeAttach:
                  {
                    IllegalArgumentException e1;
                    IllegalArgumentException e2;
                    recordFailed:
                    {
                      IllegalArgumentException e3;
                      checkFailed:
                      {
                        try {
                          // Inside the allowed branch, a non-positive key jumps to the session
                          // lookup, and a non-null flags array goes straight to the refresh.
                          if (key <= 0L) {
                            break prepared;
                          }
                          if (activeFlags != null) {
                            break beforeRefresh;
                          }
                          // The grant is recorded only for the owner context, only when the status
                          // is one specific static AccessStatus constant, and only when the
                          // handler has a grant. Failing any of these tests skips to attach.
                          if (!isOwner) {
                            break beforeAttach;
                          }
                        }
                        catch (IllegalArgumentException e4) {
                          try {
                            throw wrapThrowable(e4);
                          }
                          catch (IllegalArgumentException e5) {
                            e3 = e5;
                            break checkFailed;
                          }
                        }
                        try {
                          try {
                            if (key < 0L) {
                              break beforeNotify;
                            }
                            if (currentStatus != (AccessStatus)MemberResolver.resolveField(629128542502977009L, key).get(null)) {
                              break beforeAttach;
                            }
                          }
                          catch (IllegalArgumentException e4) {
                            e3 = e4;
                            break checkFailed;
                          }
                          if (key < 0L) {
                            break beforeNotify;
                          }
                          if (grant == null) {
                            break beforeAttach;
                          }
                        }
                        catch (IllegalArgumentException e4) {
                          e1 = e4;
                          break recordFailed;
                        }
                        try {
                          Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
                          Object recorder = MemberResolver.resolveField(629726643128560759L, key).get(manager);
                          Object[] args = MemberResolver.args(contextKey);
                          Method method = MemberResolver.resolveMethod(600055300212554270L, key);
                          Object contextValue;
                          try {
                            contextValue = method.invoke(cacheContext, args);
                          }
                          catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                          }
                          // The record holds the context's derived value, the grant and the
                          // current time from new Date().
                          Object[] recordArgs = MemberResolver.args(contextValue, recordKey, grant, new Date());
                          Method recordMethod = MemberResolver.resolveMethod(601341244745971604L, key);
                          try {
                            recordMethod.invoke(recorder, recordArgs);
                            break beforeAttach;
                          }
                          catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                          }
                        }
                        catch (IllegalArgumentException e4) {
                          e2 = e4;
                          throw wrapThrowable(e2);
                        }
                      }
                      try {
                        throw wrapThrowable(e3);
                      }
                      catch (IllegalArgumentException e4) {
                        e1 = e4;
                      }
                    }
                    try {
                      throw wrapThrowable(e1);
                    }
                    catch (IllegalArgumentException e3) {
                      e2 = e3;
                    }
                    throw wrapThrowable(e2);
                  }
                  // The handler is attached to the holder with a true flag. holder cannot be null
                  // here for a positive key, because that case left at the first check.
                  Object[] attachArgs = MemberResolver.args(handler, attachKey, true);
                  Method attachMethod = MemberResolver.resolveMethod(623966154189667885L, key);
                  try {
                    attachMethod.invoke(currentHolder, attachArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                }
                // The manager is notified after attach and refreshed after notify. A non-null
                // flags array reaches only the refresh.
                Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
                Object[] notifyArgs = MemberResolver.args((short)notifyKeyHigh, notifyKeyMid, true, null, notifyKeyLow);
                Method notifyMethod = MemberResolver.resolveMethod(629784091271778549L, key);
                try {
                  notifyMethod.invoke(manager, notifyArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
              Object manager = MemberResolver.resolveField(805985839420589971L, key).get(this);
              Object[] refreshArgs = MemberResolver.args(refreshKey);
              Method refreshMethod = MemberResolver.resolveMethod(616875927392472847L, key);
              try {
                refreshMethod.invoke(manager, refreshArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            }
          }
          target = this;
        }
        // Every normal exit arrives here with target set to this, so the result is whatever this
        // reflected session method returns for the context.
        Object[] sessionArgs = MemberResolver.args(cacheContext, sessionKey);
        Method sessionMethod = MemberResolver.resolveMethod(805346479387263923L, key);
        Object sessionTarget = target;
        try {
          target = sessionMethod.invoke(sessionTarget, sessionArgs);
        }
        catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        return (SessionState)target;
      }
      catch (InvocationTargetException e1) {
        e = e1;
      }
      throw e.getTargetException();
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns the name field for the owner context, or the holder's name for a context with a map
   * entry. If there is no entry or the name is null, it falls back to a name the context itself
   * reports.
   */
  @Override
  public String getName(CacheContext cacheContext) {
    try {
      // Fixed key: this method has no key parameter, so all its derived keys come from this
      // constant.
      long key = 46041467512380L;
      long ownerKey = key ^ 0x58125669c688L;
      long holderKey = key ^ 0x233d12c596a4L;
      long nameKey = key ^ 0x34d09c4eda02L;
      long fallbackKey = key ^ 0x4be2c9e9211bL;
      int[] flags = FlagsHelper.getFlags();
      String name = null;
      int[] activeFlags = flags;
      nameFound:
      {
        Object entryValue;
        lookup:
        {
          notOwner:
          {
            try {
              entryValue = cacheContext;
              if (activeFlags != null) {
                break lookup;
              }
              Object[] args = MemberResolver.args(ownerKey);
              Method method = MemberResolver.resolveMethod(-2002830677880913095L, key);
              CacheContext owner;
              try {
                owner = (CacheContext)method.invoke(this, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!entryValue.equals(owner)) {
                break notOwner;
              }
            }
            catch (IllegalArgumentException e) {
              throw wrapThrowable(e);
            }
            // Reads a String field of this controller by resolved id; a null value here still
            // leads to the fallback below.
            name = (String)MemberResolver.resolveField(-2002263530529635832L, key).get(this);
            break nameFound;
          }
          Object entryMap = MemberResolver.resolveField(-2000731096167676816L, key).get(this);
          Object[] args = MemberResolver.args(cacheContext);
          Method method = MemberResolver.resolveMethod(-1774614249497355810L, key);
          try {
            entryValue = method.invoke(entryMap, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ProjectHandler entry = (ProjectHandler)entryValue;
        ProjectHandler checked;
        try {
          checked = entry;
          if (activeFlags == null) {
            // A missing entry leaves name null, which sends control to the fallback.
            if (checked == null) {
              break nameFound;
            }
            checked = entry;
          }
        }
        catch (IllegalArgumentException e) {
          throw wrapThrowable(e);
        }
        Object[] holderArgs = MemberResolver.args(holderKey);
        Method holderMethod = MemberResolver.resolveMethod(-1759073889671459538L, key);
        ProjectHandler holderTarget = checked;
        Object holder;
        try {
          holder = holderMethod.invoke(holderTarget, holderArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = MemberResolver.args(nameKey);
        Method nameMethod = MemberResolver.resolveMethod(-1758718757119780444L, key);
        try {
          name = (String)nameMethod.invoke(holder, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result;
      try {
        result = name;
        if (activeFlags != null) {
          return result;
        }
        if (result != null) {
          return name;
        }
      }
      catch (IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
      // The fallback asks cacheContext itself, so this path needs a non-null context.
      Object[] args = MemberResolver.args(fallbackKey);
      Method method = MemberResolver.resolveMethod(-1749619566089955823L, key);
      try {
        result = (String)method.invoke(cacheContext, args);
        return result;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * With a positive key and null flags, walks the children of cacheContext twice. The first pass
   * detaches every handler and ignores failures. The second releases each handler, checks its
   * grant, and revokes the first handler whose check fails, which ends the pass. A field is then
   * cleared and, for the owner, a static notify runs; if a pass throws, both still run before the
   * exception is rethrown.
   */
  @Override
  public void unbind(long key, CacheContext cacheContext) {
    try {
      long ownerKey = key ^ 0x5a27a153966dL;
      long childrenKey = key ^ 0x6196573e3efeL;
      long detachKey = key ^ 0x4b3866645e72L;
      // detachKey is split into two 32-bit halves, not into the short/int/int triple used
      // elsewhere.
      int detachKeyHigh = (int)(detachKey >>> 32);
      int detachKeyLow = (int)(detachKey << 32 >>> 32);
      long releaseKey = key ^ 0x763aef489c19L;
      long grantKey = key ^ 0x18d99b41dc51L;
      long revokeKey = key ^ 0x4b8a5619bffeL;
      long clearKey = key ^ 0x1efc05468869L;
      long notifyKey = key ^ 0x66b6fcfff532L;
      int[] flags = FlagsHelper.getFlags();
      Object[] ownerArgs = MemberResolver.args(ownerKey);
      Method ownerMethod = MemberResolver.resolveMethod(-5417401362531150884L, key);
      CacheContext owner;
      try {
        owner = (CacheContext)ownerMethod.invoke(this, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Computed before teardown and reused by both notify sites.
      boolean isOwner = cacheContext.equals(owner);
      int[] activeFlags = flags;
      Throwable e;
      failed:
      {
        Throwable e1;
        cleanupFailed:
        {
          int[] checkFlags;
          notify:
          {
            released:
            {
              iterated:
              {
                try {
                  // The children come from a reflected method on this controller that takes the
                  // context and childrenKey.
                  Object[] childrenArgs = MemberResolver.args(cacheContext, childrenKey);
                  Method childrenMethod = MemberResolver.resolveMethod(-5417287212013070757L, key);
                  Collection children;
                  try {
                    children = (Collection)childrenMethod.invoke(this, childrenArgs);
                  }
                  catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Collection childList = children;
                  Object[] iteratorArgs = MemberResolver.emptyArgs();
                  Method iteratorMethod = MemberResolver.resolveMethod(-5222322147838478369L, key);
                  Object iterator;
                  try {
                    iterator = (Iterator)iteratorMethod.invoke(childList, iteratorArgs);
                  }
                  catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  while (true) {
                    Object iteratorRef = iterator;
                    Object[] hasNextArgs = MemberResolver.emptyArgs();
                    Method hasNextMethod = MemberResolver.resolveMethod(-5220533681205877802L, key);
                    boolean hasNext;
                    try {
                      hasNext = (Boolean)hasNextMethod.invoke(iteratorRef, hasNextArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object next = null;
                    int exhausted;
                    if (hasNext) {
                      Object cursor = iterator;
                      Object[] nextArgs = MemberResolver.emptyArgs();
                      Method nextMethod = MemberResolver.resolveMethod(-5219887715203306204L, key);
                      try {
                        next = nextMethod.invoke(cursor, nextArgs);
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      exhausted = 0;
                    }
                    else {
                      exhausted = 1;
                    }
                    while (true) {
                      Object hasMoreValue = null;
                      int checking;
                      stepReady:
                      {
                        // exhausted 0 means a handler is in hand for the first pass. 1 means the
                        // first iterator has run out and a fresh iterator starts the second pass.
                        if (exhausted == 0) {
                          Handler handler = (Handler)next;
                          detachFailed:
                          {
                            try {
                              Object[] detachArgs = MemberResolver.args(detachKeyHigh, detachKeyLow);
                              Method detachMethod = MemberResolver.resolveMethod(-5228502871700397802L, key);
                              try {
                                detachMethod.invoke(handler, detachArgs);
                              }
                              catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                              }
                            }
                            catch (Throwable e2) {
                              break detachFailed;
                            }
                            hasMoreValue = activeFlags;
                            if (key <= 0L) {
                              checking = 1;
                              break stepReady;
                            }
                            if (hasMoreValue != null) {
                              checking = 0;
                              break stepReady;
                            }
                          }
                          if (activeFlags != null) {
                            exhausted = 1;
                            continue;
                          }
                          // Breaking this loop returns to the outer loop, which fetches the next
                          // handler to detach.
                          break;
                        }
                        // Second pass: a new iterator over the same childList, so every child is
                        // visited again.
                        Object[] restartArgs = MemberResolver.emptyArgs();
                        Method restartMethod = MemberResolver.resolveMethod(-5222322147838478369L, key);
                        try {
                          next = (Iterator)restartMethod.invoke(childList, restartArgs);
                        }
                        catch (InvocationTargetException e2) {
                          throw e2.getTargetException();
                        }
                        if (key < 0L) {
                          exhausted = 0;
                          continue;
                        }
                        iterator = next;
                        checking = 0;
                      }
                      while (true) {
                        InvocationTargetException e2;
                        // checking 1 means hasMoreValue holds a fresh hasNext result to act on.
                        // checking 0 means hasNext must be asked first, further below.
                        if (checking != 0) {
                          boolean hasMore;
                          try {
                            if (false) {
                              throw (InvocationTargetException)null;
                            }
                            hasMore = (Boolean)hasMoreValue;
                          }
                          catch (InvocationTargetException e3) {
                            e2 = e3;
                            throw e2.getTargetException();
                          }
                          if (hasMore) {
                            Object cursor = iterator;
                            Object[] nextArgs = MemberResolver.emptyArgs();
                            Method nextMethod = MemberResolver.resolveMethod(-5219887715203306204L, key);
                            Object nextValue;
                            try {
                              nextValue = nextMethod.invoke(cursor, nextArgs);
                            }
                            catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                            }
                            Handler handler = (Handler)nextValue;
                            // release runs for each handler before its grant is read, whatever the
                            // grant turns out to be.
                            Object[] releaseArgs = MemberResolver.args(releaseKey);
                            Method releaseMethod = MemberResolver.resolveMethod(-5235989857545593945L, key);
                            try {
                              releaseMethod.invoke(handler, releaseArgs);
                            }
                            catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                            }
                            Object[] grantArgs = MemberResolver.emptyArgs();
                            Method grantMethod = MemberResolver.resolveMethod(-5236174492517043350L, key);
                            Grant grant;
                            try {
                              grant = (Grant)grantMethod.invoke(handler, grantArgs);
                            }
                            catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                            }
                            Throwable e3;
                            revokeFailed:
                            {
                              nextHandler:
                              {
                                Throwable e4;
                                checkFailed:
                                {
                                  InvocationTargetException e5;
                                  invokeFailed:
                                  {
                                    Object grantValue;
                                    grantChecked:
                                    {
                                      checkGrant:
                                      {
                                        grantPresent:
                                        {
                                          Throwable e6;
                                          try {
                                            checkFlags = activeFlags;
                                            if (key <= 0L) {
                                              break notify;
                                            }
                                            if (checkFlags != null) {
                                              break released;
                                            }
                                            try {
                                              grantValue = grant;
                                              if (key > 0L) {
                                                if (activeFlags == null) {
                                                  // A handler without a grant is skipped. A handler
                                                  // with a grant is checked with grantKey.
                                                  if (grantValue != null) {
                                                    break grantPresent;
                                                  }
                                                  break nextHandler;
                                                }
                                                break checkGrant;
                                              }
                                              break grantChecked;
                                            }
                                            catch (Throwable e7) {
                                              e6 = e7;
                                            }
                                          }
                                          catch (Throwable e7) {
                                            try {
                                              throw wrapThrowable(e7);
                                            }
                                            catch (Throwable e8) {
                                              e6 = e8;
                                            }
                                          }
                                          throw wrapThrowable(e6);
                                        }
                                        grantValue = grant;
                                      }
                                      try {
                                        Object[] checkArgs = MemberResolver.args(grantKey);
                                        Method checkMethod = MemberResolver.resolveMethod(-5214570636704323144L, key);
                                        Object grantTarget = grantValue;
                                        try {
                                          grantValue = checkMethod.invoke(grantTarget, checkArgs);
                                        }
                                        catch (InvocationTargetException e6) {
                                          e5 = e6;
                                          break invokeFailed;
                                        }
                                      }
                                      catch (Throwable e6) {
                                        e4 = e6;
                                        break checkFailed;
                                      }
                                    }
                                    try {
                                      boolean granted;
                                      try {
                                        if (false) {
                                          throw (InvocationTargetException)null;
                                        }
                                        granted = (Boolean)grantValue;
                                      }
                                      catch (InvocationTargetException e6) {
                                        e5 = e6;
                                        break invokeFailed;
                                      }
                                      // A failed grant check revokes this handler through a
                                      // reflected method on this controller. With a positive key
                                      // and null flags, the second pass stops after this first
                                      // revoke.
                                      if (!granted) {
                                        try {
                                          Object[] revokeArgs = MemberResolver.args(cacheContext, revokeKey, handler);
                                          Method revokeMethod = MemberResolver.resolveMethod(-5417813586090610556L, key);
                                          try {
                                            revokeMethod.invoke(this, revokeArgs);
                                          }
                                          catch (InvocationTargetException e6) {
                                            throw e6.getTargetException();
                                          }
                                          if (key > 0L) {
                                            if (activeFlags != null) {
                                              break nextHandler;
                                            }
                                            break;
                                          }
                                          break released;
                                        }
                                        catch (Throwable e6) {
                                          e3 = e6;
                                          break revokeFailed;
                                        }
                                      }
                                      break nextHandler;
                                    }
                                    catch (Throwable e6) {
                                      e4 = e6;
                                      break checkFailed;
                                    }
                                  }
                                  try {
                                    throw e5.getTargetException();
                                  }
                                  catch (Throwable e6) {
                                    e4 = e6;
                                  }
                                }
                                try {
                                  throw wrapThrowable(e4);
                                }
                                catch (Throwable e5) {
                                  e3 = e5;
                                  break revokeFailed;
                                }
                              }
                              try {
                                // Handlers that were not revoked keep the loop going by asking
                                // hasNext again.
                                if (activeFlags != null) {
                                  break;
                                }
                                checking = 0;
                                continue;
                              }
                              catch (Throwable e4) {
                                e3 = e4;
                              }
                            }
                            throw wrapThrowable(e3);
                          }
                          break;
                        }
                        Object cursor = iterator;
                        Object[] moreArgs = MemberResolver.emptyArgs();
                        Method moreMethod = MemberResolver.resolveMethod(-5220533681205877802L, key);
                        try {
                          hasMoreValue = moreMethod.invoke(cursor, moreArgs);
                          checking = 1;
                          continue;
                        }
                        catch (InvocationTargetException e3) {
                          e2 = e3;
                        }
                        throw e2.getTargetException();
                      }
                      break iterated;
                    }
                  }
                }
                catch (Throwable e2) {
                  // Works like a finally block. On any failure in the passes, the field is still
                  // cleared and, for a non-negative key and the owner, the notify runs; then the
                  // original exception is rethrown. If this cleanup itself throws, that exception
                  // replaces the original.
                  try {
                    Object clearTarget = MemberResolver.resolveField(-5417508935388006291L, key)
                      .get(this);
                    Object[] clearArgs = MemberResolver.args(clearKey);
                    Method clearMethod = MemberResolver.resolveMethod(-5228152598268317455L, key);
                    try {
                      clearMethod.invoke(clearTarget, clearArgs);
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    if (key >= 0L && isOwner) {
                      Object[] notifyArgs = MemberResolver.args(notifyKey);
                      Method notifyMethod = MemberResolver.resolveMethod(-5417476094724537455L, key);
                      try {
                        notifyMethod.invoke(null, notifyArgs);
                      }
                      catch (InvocationTargetException e3) {
                        throw e3.getTargetException();
                      }
                    }
                  }
                  catch (Throwable e3) {
                    throw wrapThrowable(e3);
                  }
                  throw e2;
                }
              }
              // Normal completion clears the same field as the failure path.
              Object clearTarget = MemberResolver.resolveField(-5417508935388006291L, key).get(this);
              Object[] clearArgs = MemberResolver.args(clearKey);
              Method clearMethod = MemberResolver.resolveMethod(-5228152598268317455L, key);
              try {
                clearMethod.invoke(clearTarget, clearArgs);
              }
              catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            }
            try {
              checkFlags = activeFlags;
            }
            catch (Throwable e2) {
              e1 = e2;
              break cleanupFailed;
            }
          }
          try {
            try {
              // The owner notify is skipped when flags is non-null.
              if (checkFlags == null && isOwner) {
                Object[] notifyArgs = MemberResolver.args(notifyKey);
                Method notifyMethod = MemberResolver.resolveMethod(-5417476094724537455L, key);
                try {
                  notifyMethod.invoke(null, notifyArgs);
                }
                catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              }
              return;
            }
            catch (Throwable e2) {
              e = e2;
              break failed;
            }
          }
          catch (Throwable e2) {
            e1 = e2;
          }
        }
        try {
          throw wrapThrowable(e1);
        }
        catch (Throwable e2) {
          e = e2;
        }
      }
      throw wrapThrowable(e);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Runs a reflected static step, then disables through PluginManagerCore the plugin whose
   * PluginId is held in a static field. It then passes a Runnable that calls restartApplication,
   * along with ModalityState.any(), to a reflected Application method.
   */
  private static void disablePluginAndRestart(long key) {
    try {
      Object[] args = MemberResolver.args(key ^ 0x718e1fac7c94L);
      Method method = MemberResolver.resolveMethod(4747516353844470059L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      PluginManagerCore.disablePlugin((PluginId)MemberResolver.resolveField(4768862033553747613L, key)
        .get(null));
      Application application = ApplicationManager.getApplication();
      Object[] invokeArgs = MemberResolver.args((Runnable)() -> restartApplication(application), ModalityState.any());
      Method invokeMethod = MemberResolver.resolveMethod(4789565399460132953L, key);
      try {
        invokeMethod.invoke(application, invokeArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * If either of two boolean fields is set, checks the current entry's status. When there is no
   * entry or the status fails, it runs applyInitializedState through a reflected Application call
   * and returns. Otherwise a startup call completes StartupUtil.isInitialStart with false if still
   * open, and processPluginsInBackground is submitted to the application executor.
   */
  @Override
  public void processPlugins(long key, boolean startup) {
    try {
      long currentKey = key ^ 0xeaf1362c073L;
      long handlerKey = key ^ 0x40f11f322b5cL;
      int handlerKeyHigh = (int)(handlerKey >>> 48);
      int handlerKeyMid = (int)(handlerKey << 16 >>> 32);
      int handlerKeyLow = (int)(handlerKey << 48 >>> 48);
      long holderKey = key ^ 0x4a705ef9f92L;
      long statusKey = key ^ 0x695f2c6412dL;
      long allowedKey = key ^ 0x4ef7f67d48aL;
      int[] flags = FlagsHelper.getFlags();
      enabledCheck:
      {
        boolean enabled;
        flagRead:
        {
          anyEnabled:
          {
            IllegalArgumentException e;
            IllegalArgumentException e1;
            failed:
            {
              try {
                // The second field is read only when the first is false. Either one being true
                // sets enabled.
                enabled = MemberResolver.resolveField(-3520044603495657730L, key).getBoolean(this);
                if (flags != null) {
                  break flagRead;
                }
                if (enabled) {
                  break anyEnabled;
                }
              }
              catch (IllegalArgumentException e2) {
                try {
                  throw wrapThrowable(e2);
                }
                catch (IllegalArgumentException e3) {
                  e = e3;
                  break failed;
                }
              }
              try {
                try {
                  enabled = MemberResolver.resolveField(-3519976318740648099L, key).getBoolean(this);
                  if (flags != null) {
                    break flagRead;
                  }
                }
                catch (IllegalArgumentException e2) {
                  e = e2;
                  break failed;
                }
                if (enabled) {
                  break anyEnabled;
                }
                // With neither field set, the status work is skipped and control goes to the
                // startup handling.
                break enabledCheck;
              }
              catch (IllegalArgumentException e2) {
                e1 = e2;
                throw wrapThrowable(e1);
              }
            }
            try {
              throw wrapThrowable(e);
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
            }
            throw wrapThrowable(e1);
          }
          enabled = true;
        }
        boolean shouldApply = enabled;
        Object manager = MemberResolver.resolveField(-3519829321467690085L, key).get(this);
        Object[] currentArgs = MemberResolver.args(currentKey);
        Method currentMethod = MemberResolver.resolveMethod(-3681291167372916097L, key);
        ProjectHandler current;
        try {
          current = (ProjectHandler)currentMethod.invoke(manager, currentArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        statusChecked:
        {
          Object handlerValue;
          InvocationTargetException e;
          handlerResolved:
          {
            try {
              handlerValue = current;
              if (key <= 0L) {
                break handlerResolved;
              }
              if (flags == null) {
                if (handlerValue == null) {
                  break statusChecked;
                }
                handlerValue = current;
              }
            }
            catch (IllegalArgumentException e1) {
              throw wrapThrowable(e1);
            }
            Object[] handlerArgs = MemberResolver.args((short)handlerKeyHigh, handlerKeyMid, handlerKeyLow);
            Method handlerMethod = MemberResolver.resolveMethod(-3707117143929702119L, key);
            Object handlerTarget = handlerValue;
            try {
              handlerValue = handlerMethod.invoke(handlerTarget, handlerArgs);
            }
            catch (InvocationTargetException e1) {
              e = e1;
              throw e.getTargetException();
            }
          }
          Handler handler;
          try {
            if (false) {
              throw (InvocationTargetException)null;
            }
            handler = (Handler)handlerValue;
          }
          catch (InvocationTargetException e1) {
            e = e1;
            throw e.getTargetException();
          }
          AccessStatus status;
          statusResolved:
          {
            defaultStatus:
            {
              InvocationTargetException e1;
              IllegalArgumentException e2;
              rethrow:
              {
                Object grantValue;
                grantResolved:
                {
                  try {
                    grantValue = handler;
                    if (key <= 0L) {
                      break grantResolved;
                    }
                    if (flags == null) {
                      if (grantValue == null) {
                        break defaultStatus;
                      }
                      grantValue = handler;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    throw wrapThrowable(e3);
                  }
                  try {
                    Object[] grantArgs = MemberResolver.emptyArgs();
                    Method grantMethod = MemberResolver.resolveMethod(-3700983933793204068L, key);
                    Object grantTarget = grantValue;
                    try {
                      grantValue = grantMethod.invoke(grantTarget, grantArgs);
                    }
                    catch (InvocationTargetException e3) {
                      e1 = e3;
                      break rethrow;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e2 = e3;
                    throw wrapThrowable(e2);
                  }
                }
                try {
                  Grant grant;
                  try {
                    if (false) {
                      throw (InvocationTargetException)null;
                    }
                    grant = (Grant)grantValue;
                  }
                  catch (InvocationTargetException e3) {
                    e1 = e3;
                    break rethrow;
                  }
                  if (grant != null) {
                    Object statusSource = MemberResolver.resolveField(-3519829321467690085L, key)
                      .get(this);
                    Object[] holderArgs = MemberResolver.args(holderKey);
                    Method holderMethod = MemberResolver.resolveMethod(-3707891329860948224L, key);
                    Object holder;
                    try {
                      holder = holderMethod.invoke(current, holderArgs);
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] statusArgs = MemberResolver.args(statusKey, holder, handler);
                    Method statusMethod = MemberResolver.resolveMethod(-3688251093763673297L, key);
                    try {
                      status = (AccessStatus)statusMethod.invoke(statusSource, statusArgs);
                      break statusResolved;
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  break defaultStatus;
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                  throw wrapThrowable(e2);
                }
              }
              try {
                throw e1.getTargetException();
              }
              catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw wrapThrowable(e2);
            }
            status = (AccessStatus)MemberResolver.resolveField(-3701541518694093997L, key).get(null);
          }
          AccessStatus currentStatus = status;
          boolean allowed;
          try {
            Object[] allowedArgs = MemberResolver.args(allowedKey);
            Method allowedMethod = MemberResolver.resolveMethod(-3700377949813932196L, key);
            try {
              allowed = (Boolean)allowedMethod.invoke(currentStatus, allowedArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // With null flags the allowed result is inverted. A passing status means no apply and
            // a fall-through to background processing; a failing status means apply.
            if (flags == null) {
              allowed = !allowed;
            }
          }
          catch (IllegalArgumentException e1) {
            throw wrapThrowable(e1);
          }
          shouldApply = allowed;
        }
        try {
          // A negative key returns here, before both the apply step and the background submission.
          if (key < 0L) {
            return;
          }
          if (shouldApply) {
            Application application = ApplicationManager.getApplication();
            // applyInitializedState is passed as a method reference bound to this controller, for
            // the reflected Application call to run.
            Object[] applyArgs = MemberResolver.args((Runnable)this::applyInitializedState);
            Method applyMethod = MemberResolver.resolveMethod(-3689640941367659826L, key);
            try {
              applyMethod.invoke(application, applyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
        }
        catch (IllegalArgumentException e) {
          throw wrapThrowable(e);
        }
      }
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      startupHandled:
      {
        IllegalArgumentException e;
        IllegalArgumentException e1;
        startupFailed:
        {
          try {
            if (flags != null) {
              return;
            }
            if (!startup) {
              break startupHandled;
            }
          }
          catch (IllegalArgumentException e2) {
            try {
              throw wrapThrowable(e2);
            }
            catch (IllegalArgumentException e3) {
              e = e3;
              break startupFailed;
            }
          }
          CompletableDeferred deferred;
          deferredResolved:
          {
            try {
              try {
                deferred = isInitialStart;
                if (key <= 0L || flags != null) {
                  break deferredResolved;
                }
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                break startupFailed;
              }
              // A null deferred skips the completion step.
              if (deferred == null) {
                break startupHandled;
              }
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
              throw wrapThrowable(e1);
            }
            deferred = isInitialStart;
          }
          IllegalArgumentException e2;
          try {
            // Only an open deferred is completed, with false. A completed one is left alone, since
            // a CompletableDeferred completes at most once.
            boolean completed = deferred.isCompleted();
            if (flags != null || completed) {
              break startupHandled;
            }
          }
          catch (IllegalArgumentException e3) {
            try {
              throw wrapThrowable(e3);
            }
            catch (IllegalArgumentException e4) {
              e2 = e4;
              throw wrapThrowable(e2);
            }
          }
          try {
            isInitialStart.complete(false);
            break startupHandled;
          }
          catch (IllegalArgumentException e3) {
            e2 = e3;
          }
          throw wrapThrowable(e2);
        }
        try {
          throw wrapThrowable(e);
        }
        catch (IllegalArgumentException e2) {
          e1 = e2;
        }
        throw wrapThrowable(e1);
      }
      // The work runs on the shared application executor instead of the calling thread, and the
      // lambda captures startup.
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] executeArgs = MemberResolver.args((Runnable)() -> processPluginsInBackground(startup));
      Method executeMethod = MemberResolver.resolveMethod(-3681045665894039549L, key);
      try {
        executeMethod.invoke(appExecutorService, executeArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Works out which entries stay active. It starts the manager state, may defer on startup,
   * gathers eligible candidates, may remove and disable the current entry, and applies the list;
   * then it restarts, refreshes or reloads paid plugins. Normal and failing exits from the main
   * block call finish on the manager with a field of this controller, but a non-null flags array
   * can return earlier without it.
   */
  private void processPluginsInBackground(boolean startup) {
    try {
      long key = 111375177078872L;
      long stateKey = key ^ 0x608d0e49441bL;
      int stateKeyHigh = (int)(stateKey >>> 48);
      int stateKeyMid = (int)(stateKey << 16 >>> 32);
      int stateKeyLow = (int)(stateKey << 48 >>> 48);
      long startKey = key ^ 0x7e02f038fe88L;
      long readyKey = key ^ 0x2744c3a65f63L;
      long deferKey = key ^ 0x33b43a5c292bL;
      long currentKey = key ^ 0x69bca18ed504L;
      long candidatesKey = key ^ 0x1572758f150eL;
      int candidatesKeyHigh = (int)(candidatesKey >>> 48);
      int candidatesKeyMid = (int)(candidatesKey << 16 >>> 32);
      int candidatesKeyLow = (int)(candidatesKey << 48 >>> 48);
      long holderKey = key ^ 0x6fa94248a8c0L;
      long activeKey = key ^ 0x601f51034d24L;
      long fallbackKey = key ^ 0x3c7269409002L;
      long pluginIdKey = key ^ 0x79cfe543d1a4L;
      long applyKey = key ^ 0x5e9032615b34L;
      long prepareKey = key ^ 0x599944e4e727L;
      long restartKey = key ^ 0x73d54ca79ae3L;
      long refreshKey = key ^ 0x438165d4f9d7L;
      int refreshKeyHigh = (int)(refreshKey >>> 48);
      int refreshKeyMid = (int)(refreshKey << 16 >>> 32);
      int refreshKeyLow = (int)(refreshKey << 48 >>> 48);
      long handlerKey = key ^ 0x27e2adde3e2bL;
      int handlerKeyHigh = (int)(handlerKey >>> 48);
      int handlerKeyMid = (int)(handlerKey << 16 >>> 32);
      int handlerKeyLow = (int)(handlerKey << 48 >>> 48);
      long reloadKey = key ^ 0x6c4bff7e21f5L;
      int reloadKeyHigh = (int)(reloadKey >>> 48);
      int reloadKeyMid = (int)(reloadKey << 16 >>> 32);
      int reloadKeyLow = (int)(reloadKey << 48 >>> 48);
      long reloadedKey = key ^ 0x3d976b134d6dL;
      long finishKey = key ^ 0x7d84916e4422L;
      int finishKeyHigh = (int)(finishKey >>> 48);
      int finishKeyMid = (int)(finishKey << 16 >>> 32);
      int finishKeyLow = (int)(finishKey << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      PluginSessionManager sessionManager = (PluginSessionManager)MemberResolver.resolveField(-2715552986800187668L, key).get(this);
      completed:
      {
        Throwable e;
        failed:
        {
          started:
          {
            // With null flags, the state object is started first. On a startup call, a false
            // readiness check makes the manager defer, and the method ends at the finish call.
            if (flags == null) {
              Object[] stateArgs = MemberResolver.args((short)stateKeyHigh, stateKeyMid, stateKeyLow);
              Method stateMethod = MemberResolver.resolveMethod(-2741172117226559415L, key);
              PluginSessionManager managerRef = sessionManager;
              Object state;
              try {
                state = stateMethod.invoke(managerRef, stateArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              Object[] startArgs = MemberResolver.args(startKey);
              Method startMethod = MemberResolver.resolveMethod(-2741273923238275591L, key);
              try {
                startMethod.invoke(state, startArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              try {
                IllegalArgumentException e1;
                startFailed:
                {
                  if (startup) {
                    try {
                      Object[] readyArgs = MemberResolver.args(readyKey);
                      Method readyMethod = MemberResolver.resolveMethod(-2714820382872665626L,
                                                                   key);
                      boolean ready;
                      try {
                        ready = (Boolean)readyMethod.invoke(null, readyArgs);
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      if (!ready) {
                        try {
                          Object manager = MemberResolver.resolveField(-2715552986800187668L,
                                                                  key).get(this);
                          Object[] deferArgs = MemberResolver.args(deferKey);
                          Method deferMethod = MemberResolver.resolveMethod(-2799405806764924915L,
                                                                       key);
                          try {
                            deferMethod.invoke(manager, deferArgs);
                          }
                          catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          if (flags == null) {
                            break completed;
                          }
                        }
                        catch (IllegalArgumentException e2) {
                          e1 = e2;
                          break startFailed;
                        }
                      }
                    }
                    catch (IllegalArgumentException e2) {
                      try {
                        throw wrapThrowable(e2);
                      }
                      catch (IllegalArgumentException e3) {
                        e1 = e3;
                        break startFailed;
                      }
                    }
                  }
                  // The manager field is read again before the main block uses it.
                  try {
                    sessionManager = (PluginSessionManager)MemberResolver.resolveField(-2715552986800187668L, key)
                      .get(this);
                    break started;
                  }
                  catch (IllegalArgumentException e2) {
                    e1 = e2;
                  }
                }
                throw wrapThrowable(e1);
              }
              catch (Throwable e1) {
                e = e1;
                break failed;
              }
            }
          }
          try {
            Object[] currentArgs = MemberResolver.args(currentKey);
            Method currentMethod = MemberResolver.resolveMethod(-2765761972646945016L, key);
            PluginSessionManager managerRef = sessionManager;
            ProjectHandler current;
            try {
              current = (ProjectHandler)currentMethod.invoke(managerRef, currentArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            ProjectHandler currentEntry = current;
            Object owner = MemberResolver.resolveField(-2715552986800187668L, key).get(this);
            // The manager gives the candidates, filtered by isEligible, with a false flag and the
            // split key. Copying them into an ArrayList means the later remove changes only this
            // copy.
            Object[] candidatesArgs = MemberResolver.args((short)candidatesKeyHigh, candidatesKeyMid, false,
                                                            (Predicate<Grant>)SessionPluginController::isEligible,
                                                            candidatesKeyLow);
            Method candidatesMethod = MemberResolver.resolveMethod(-2755512063565725302L, key);
            Collection collection;
            try {
              collection = (Collection)candidatesMethod.invoke(owner, candidatesArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            ArrayList list = new ArrayList<>(collection);
            boolean changed = false;
            boolean contained;
            containsChecked:
            {
              notContained:
              {
                IllegalArgumentException e1;
                try {
                  // contained is true only when the current entry is non-null and the list's
                  // equals-based contains finds it.
                  if (currentEntry == null) {
                    break notContained;
                  }
                  try {
                    Object[] containsArgs = MemberResolver.args(currentEntry);
                    Method containsMethod = MemberResolver.resolveMethod(-2714957223274871520L, key);
                    try {
                      contained = (Boolean)containsMethod.invoke(list, containsArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    if (flags == null) {
                      if (!contained) {
                        break notContained;
                      }
                      contained = true;
                    }
                    break containsChecked;
                  }
                  catch (IllegalArgumentException e2) {
                    e1 = e2;
                  }
                }
                catch (IllegalArgumentException e2) {
                  try {
                    throw wrapThrowable(e2);
                  }
                  catch (IllegalArgumentException e3) {
                    e1 = e3;
                  }
                }
                throw wrapThrowable(e1);
              }
              contained = false;
            }
            boolean wasContained = contained;
            boolean decision;
            applied:
            {
              apply:
              {
                decided:
                {
                  IllegalArgumentException e1;
                  decisionFailed:
                  {
                    fallback:
                    {
                      ProjectHandler checked;
                      checkActive:
                      {
                        hasCurrent:
                        {
                          IllegalArgumentException e2;
                          flagFailed:
                          {
                            IllegalArgumentException e3;
                            try {
                              // decision starts as contained. A current entry that is not in the
                              // list is asked whether its holder is active, and a true answer goes
                              // straight to apply. Every other case asks the static fallback
                              // check, passing false.
                              decision = wasContained;
                              if (flags != null) {
                                break decided;
                              }
                              try {
                                if (!decision) {
                                  try {
                                    checked = currentEntry;
                                    if (flags != null) {
                                      break checkActive;
                                    }
                                    if (checked != null) {
                                      break hasCurrent;
                                    }
                                  }
                                  catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break flagFailed;
                                  }
                                }
                                break fallback;
                              }
                              catch (IllegalArgumentException e4) {
                                e3 = e4;
                              }
                            }
                            catch (IllegalArgumentException e4) {
                              try {
                                throw wrapThrowable(e4);
                              }
                              catch (IllegalArgumentException e5) {
                                e3 = e5;
                              }
                            }
                            try {
                              throw wrapThrowable(e3);
                            }
                            catch (IllegalArgumentException e4) {
                              e2 = e4;
                            }
                          }
                          throw wrapThrowable(e2);
                        }
                        checked = currentEntry;
                      }
                      try {
                        Object[] holderArgs = MemberResolver.args(holderKey);
                        Method holderMethod = MemberResolver.resolveMethod(-2741901579765746870L,
                                                                      key);
                        ProjectHandler checkedRef = checked;
                        Object holder;
                        try {
                          holder = holderMethod.invoke(checkedRef, holderArgs);
                        }
                        catch (InvocationTargetException e2) {
                          throw e2.getTargetException();
                        }
                        Object[] activeArgs = MemberResolver.args(activeKey);
                        Method activeMethod = MemberResolver.resolveMethod(-2712547062229427233L,
                                                                      key);
                        try {
                          decision = (Boolean)activeMethod.invoke(holder, activeArgs);
                        }
                        catch (InvocationTargetException e2) {
                          throw e2.getTargetException();
                        }
                        if (flags != null) {
                          break applied;
                        }
                        try {
                          if (decision) {
                            break apply;
                          }
                        }
                        catch (IllegalArgumentException e2) {
                          e1 = e2;
                          break decisionFailed;
                        }
                      }
                      catch (IllegalArgumentException e2) {
                        try {
                          throw wrapThrowable(e2);
                        }
                        catch (IllegalArgumentException e3) {
                          e1 = e3;
                          break decisionFailed;
                        }
                      }
                    }
                    try {
                      Object[] fallbackArgs = MemberResolver.args(fallbackKey, false);
                      Method fallbackMethod = MemberResolver.resolveMethod(-2711487021703318239L,
                                                                      key);
                      try {
                        decision = (Boolean)fallbackMethod.invoke(null, fallbackArgs);
                        break decided;
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                    }
                    catch (IllegalArgumentException e2) {
                      e1 = e2;
                    }
                  }
                  throw wrapThrowable(e1);
                }
                try {
                  if (flags != null) {
                    break applied;
                  }
                  // A false decision goes to apply unchanged. A true one sets changed and, when
                  // the current entry was in the list, removes it and disables its plugin before
                  // apply.
                  if (!decision) {
                    break apply;
                  }
                }
                catch (IllegalArgumentException e1) {
                  throw wrapThrowable(e1);
                }
                changed = true;
                IllegalArgumentException e1;
                try {
                  decision = wasContained;
                  if (flags != null) {
                    break applied;
                  }
                  try {
                    if (decision) {
                      Object[] removeArgs = MemberResolver.args(currentEntry);
                      Method removeMethod = MemberResolver.resolveMethod(-2714702000242434387L,
                                                                    key);
                      try {
                        removeMethod.invoke(list, removeArgs);
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      Object[] holderArgs = MemberResolver.args(holderKey);
                      Method holderMethod = MemberResolver.resolveMethod(-2741901579765746870L,
                                                                    key);
                      Object holder;
                      try {
                        holder = holderMethod.invoke(currentEntry, holderArgs);
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      Object[] pluginIdArgs = MemberResolver.args(pluginIdKey);
                      Method pluginIdMethod = MemberResolver.resolveMethod(-2766361206005057837L,
                                                                      key);
                      PluginId id;
                      try {
                        id = (PluginId)pluginIdMethod.invoke(holder, pluginIdArgs);
                      }
                      catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      // Disables the PluginId that the entry's holder reports. The remove above
                      // keeps that entry out of the list being applied.
                      PluginManagerCore.disablePlugin(id);
                    }
                    break apply;
                  }
                  catch (IllegalArgumentException e2) {
                    e1 = e2;
                  }
                }
                catch (IllegalArgumentException e2) {
                  try {
                    throw wrapThrowable(e2);
                  }
                  catch (IllegalArgumentException e3) {
                    e1 = e3;
                  }
                }
                throw wrapThrowable(e1);
              }
              // The possibly shorter list goes to the manager, and a success boolean is read from
              // the result.
              Object manager = MemberResolver.resolveField(-2715552986800187668L, key).get(this);
              Object[] applyArgs = MemberResolver.args(list, applyKey);
              Method applyMethod = MemberResolver.resolveMethod(-2740072721592707455L, key);
              Object applyResult;
              try {
                applyResult = applyMethod.invoke(manager, applyArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              Object[] successArgs = MemberResolver.emptyArgs();
              Method successMethod = MemberResolver.resolveMethod(-2799514110132996509L, key);
              try {
                decision = (Boolean)successMethod.invoke(applyResult, successArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            }
            try {
              // A failed apply also counts as a change, so decision becomes changed or not
              // succeeded. Example: changed false and success false gives true.
              if (flags == null) {
                if (!decision) {
                  changed = true;
                }
                decision = changed;
              }
            }
            catch (IllegalArgumentException e1) {
              throw wrapThrowable(e1);
            }
            restartDecided:
            {
              IllegalArgumentException e1;
              restartFailed:
              {
                noRestart:
                {
                  IllegalArgumentException e2;
                  stepFailed:
                  {
                    IllegalArgumentException e3;
                    branchFailed:
                    {
                      IllegalArgumentException e4;
                      try {
                        if (flags != null) {
                          break restartDecided;
                        }
                        try {
                          // A change when the current entry was in the list triggers the prepare
                          // call and a manager restart with scheduleRestart as the callback, then
                          // the method goes to the finish call.
                          if (decision) {
                            try {
                              decision = wasContained;
                              if (flags == null) {
                                try {
                                  if (decision) {
                                    try {
                                      Object[] prepareArgs = MemberResolver.args(prepareKey);
                                      Method prepareMethod = MemberResolver.resolveMethod(-2715185762767635816L,
                                                                                     key);
                                      try {
                                        prepareMethod.invoke(null, prepareArgs);
                                      }
                                      catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                      Object manager = MemberResolver.resolveField(-2715552986800187668L,
                                                                              key).get(this);
                                      Object[] restartArgs = MemberResolver.args(restartKey,
                                                                                   (Runnable)SessionPluginController::scheduleRestart);
                                      Method restartMethod = MemberResolver.resolveMethod(-2770996102047464970L,
                                                                                     key);
                                      try {
                                        restartMethod.invoke(manager, restartArgs);
                                      }
                                      catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                      }
                                      if (flags == null) {
                                        break completed;
                                      }
                                    }
                                    catch (IllegalArgumentException e5) {
                                      e1 = e5;
                                      break restartFailed;
                                    }
                                  }
                                  break noRestart;
                                }
                                catch (IllegalArgumentException e5) {
                                  e2 = e5;
                                  break stepFailed;
                                }
                              }
                              break restartDecided;
                            }
                            catch (IllegalArgumentException e5) {
                              e3 = e5;
                              break branchFailed;
                            }
                          }
                          break noRestart;
                        }
                        catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      }
                      catch (IllegalArgumentException e5) {
                        try {
                          throw wrapThrowable(e5);
                        }
                        catch (IllegalArgumentException e6) {
                          e4 = e6;
                        }
                      }
                      try {
                        throw wrapThrowable(e4);
                      }
                      catch (IllegalArgumentException e5) {
                        e3 = e5;
                      }
                    }
                    try {
                      throw wrapThrowable(e3);
                    }
                    catch (IllegalArgumentException e4) {
                      e2 = e4;
                    }
                  }
                  try {
                    throw wrapThrowable(e2);
                  }
                  catch (IllegalArgumentException e3) {
                    e1 = e3;
                    break restartFailed;
                  }
                }
                // Otherwise decision falls back to changed, which drives the refresh below.
                try {
                  decision = changed;
                  break restartDecided;
                }
                catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              }
              throw wrapThrowable(e1);
            }
            try {
              // A change without a restart refreshes the manager and then goes to the finish call.
              if (decision) {
                Object manager = MemberResolver.resolveField(-2715552986800187668L, key).get(this);
                Object[] refreshArgs = MemberResolver.args((short)refreshKeyHigh, refreshKeyMid, refreshKeyLow);
                Method refreshMethod = MemberResolver.resolveMethod(-2741128024864627576L, key);
                try {
                  refreshMethod.invoke(manager, refreshArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (flags == null) {
                  break completed;
                }
              }
            }
            catch (IllegalArgumentException e1) {
              throw wrapThrowable(e1);
            }
            // With no change, a handler is taken from a registry field of the manager. If it has a
            // grant, the manager reloads, DynamicPaidPluginsService.loadPaidPlugins runs, and a
            // reflected static follow-up is called.
            Object managerValue = MemberResolver.resolveField(-2715552986800187668L, key).get(this);
            Object registry = MemberResolver.resolveField(-2763159213803712807L, key).get(managerValue);
            Object[] handlerArgs = MemberResolver.args((short)handlerKeyHigh, handlerKeyMid, handlerKeyLow);
            Method handlerMethod = MemberResolver.resolveMethod(-2739653625614488466L, key);
            Handler handler;
            try {
              handler = (Handler)handlerMethod.invoke(registry, handlerArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            IllegalArgumentException e1;
            reloadFailed:
            {
              IllegalArgumentException e2;
              try {
                if (flags != null) {
                  // A non-null flags array returns here, without the finish call.
                  return;
                }
                try {
                  if (handler != null) {
                    try {
                      Object[] grantArgs = MemberResolver.emptyArgs();
                      Method grantMethod = MemberResolver.resolveMethod(-2750554045336248853L,
                                                                   key);
                      Grant grant;
                      try {
                        grant = (Grant)grantMethod.invoke(handler, grantArgs);
                      }
                      catch (InvocationTargetException e3) {
                        throw e3.getTargetException();
                      }
                      if (grant != null) {
                        Object manager = MemberResolver.resolveField(-2715552986800187668L, key)
                          .get(this);
                        Object[] reloadArgs = MemberResolver.args((short)reloadKeyHigh, reloadKeyMid, reloadKeyLow);
                        Method reloadMethod = MemberResolver.resolveMethod(-2712655047679462737L,
                                                                      key);
                        try {
                          reloadMethod.invoke(manager, reloadArgs);
                        }
                        catch (InvocationTargetException e3) {
                          throw e3.getTargetException();
                        }
                        DynamicPaidPluginsService.getInstance().loadPaidPlugins();
                        Object[] reloadedArgs = MemberResolver.args(reloadedKey);
                        Method reloadedMethod = MemberResolver.resolveMethod(-2712321319850111570L,
                                                                        key);
                        try {
                          reloadedMethod.invoke(null, reloadedArgs);
                        }
                        catch (InvocationTargetException e3) {
                          throw e3.getTargetException();
                        }
                      }
                    }
                    catch (IllegalArgumentException e3) {
                      e1 = e3;
                      break reloadFailed;
                    }
                  }
                  break completed;
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              }
              catch (IllegalArgumentException e3) {
                try {
                  throw wrapThrowable(e3);
                }
                catch (IllegalArgumentException e4) {
                  e2 = e4;
                }
              }
              try {
                throw wrapThrowable(e2);
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
              }
            }
            throw wrapThrowable(e1);
          }
          catch (Throwable e1) {
            e = e1;
          }
        }
        // Failure path: finish still runs, and then the caught Throwable is rethrown. If finish
        // itself throws, that exception escapes instead.
        Object manager = MemberResolver.resolveField(-2715552986800187668L, key).get(this);
        Object[] finishArgs = MemberResolver.args((short)finishKeyHigh, finishKeyMid, finishKeyLow,
                                                    MemberResolver.resolveField(-2714567742206174243L, key).get(this));
        Method finishMethod = MemberResolver.resolveMethod(-2763880053261727969L, key);
        try {
          finishMethod.invoke(manager, finishArgs);
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        throw e;
      }
      // Normal-path finish, with the same arguments as the failure path.
      Object manager = MemberResolver.resolveField(-2715552986800187668L, key).get(this);
      Object[] finishArgs = MemberResolver.args((short)finishKeyHigh, finishKeyMid, finishKeyLow,
                                                  MemberResolver.resolveField(-2714567742206174243L, key).get(this));
      Method finishMethod = MemberResolver.resolveMethod(-2763880053261727969L, key);
      try {
        finishMethod.invoke(manager, finishArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Used as the Runnable in the manager's restart call. It makes one reflected static call with a
   * key derived from a fixed constant.
   */
  private static void scheduleRestart() {
    try {
      long key = 84328021072760L;
      Object[] args = MemberResolver.args(key ^ 0x146ec3730e4dL);
      Method method = MemberResolver.resolveMethod(-7387082233292665202L, key);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Filter for candidate grants. Any grant that is not a ConditionalGrant passes, null included,
   * since instanceof is false for null; a ConditionalGrant passes only if its reflected check is
   * true. With a non-null flags array, the result is only whether the grant is a ConditionalGrant.
   */
  private static boolean isEligible(Grant grant) {
    try {
      long key = 117095282437201L;
      long checkKey = key ^ 0xad953accc26L;
      int[] flags = FlagsHelper.getFlags();
      boolean eligible;
      unconditional:
      {
        try {
          eligible = grant instanceof ConditionalGrant;
          if (flags != null) {
            return eligible;
          }
          if (!eligible) {
            break unconditional;
          }
        }
        catch (IllegalArgumentException e) {
          throw wrapThrowable(e);
        }
        ConditionalGrant conditional = (ConditionalGrant)grant;
        try {
          Object[] args = MemberResolver.args(checkKey);
          Method method = MemberResolver.resolveMethod(-1313520896569811079L, key);
          try {
            eligible = (Boolean)method.invoke(conditional, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags != null) {
            return eligible;
          }
          if (!eligible) {
            return false;
          }
        }
        catch (IllegalArgumentException e) {
          throw wrapThrowable(e);
        }
      }
      eligible = true;
      return eligible;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Passes a boolean field of this controller and a derived key to a reflected method on an object
   * held in another field. processPlugins schedules it through the Application.
   */
  private void applyInitializedState() {
    try {
      long key = 89474940931610L;
      long applyKey = key ^ 0x13bfb6e58661L;
      Object target = MemberResolver.resolveField(869861965123141806L, key).get(this);
      Object[] args = MemberResolver.args(MemberResolver.resolveField(870279983414570088L, key)
                                              .getBoolean(this), applyKey);
      Method method = MemberResolver.resolveMethod(1125114468696693341L, key);
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Calls a reflected method on application with three true flags and the integer 7. It runs
   * through the Runnable that disablePluginAndRestart hands to the Application.
   */
  private static void restartApplication(Application application) {
    try {
      long key = 131870612390434L;
      Object[] args = MemberResolver.args(true, true, true, 7);
      Method method = MemberResolver.resolveMethod(284029662478701961L, key);
      try {
        method.invoke(application, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns the same Throwable, so each throw wrapThrowable(e) rethrows e unchanged, and the
   * nested catch chains only pass it along.
   */
  private static Throwable wrapThrowable(Throwable e) {
    return e;
  }

  // Decodes an entry of the string table and caches it.
  private static String decodeString(int indexKey, int seed, int key) {
    // The slot mixes indexKey with the low 32 bits of the caller's key and the constant. It must
    // land below 14, the table size, or the array access throws.
    int slot = (indexKey ^ key ^ 0x7c37) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int base;
      // The low byte of the first char picks a base offset from a fixed table. The first char is
      // then decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0: base = 139; break;
        case 1: base = 2; break;
        case 2: base = 234; break;
        case 3: base = 87; break;
        case 4: base = 35; break;
        case 5: base = 94; break;
        case 6: base = 108; break;
        case 7: base = 52; break;
        case 8: base = 136; break;
        case 9: base = 113; break;
        case 10: base = 10; break;
        case 11: base = 92; break;
        case 12: base = 71; break;
        case 13: base = 247; break;
        case 14: base = 121; break;
        case 15: base = 112; break;
        case 16: base = 11; break;
        case 17: base = 160; break;
        case 18: base = 189; break;
        case 19: base = 60; break;
        case 20: base = 49; break;
        case 21: base = 169; break;
        case 22: base = 44; break;
        case 23: base = 188; break;
        case 24: base = 80; break;
        case 25: base = 76; break;
        case 26: base = 95; break;
        case 27: base = 213; break;
        case 28: base = 63; break;
        case 29: base = 34; break;
        case 30: base = 150; break;
        case 31: base = 129; break;
        case 32: base = 114; break;
        case 33: base = 54; break;
        case 34: base = 124; break;
        case 35: base = 175; break;
        case 36: base = 171; break;
        case 37: base = 6; break;
        case 38: base = 30; break;
        case 39: base = 105; break;
        case 40: base = 48; break;
        case 41: base = 159; break;
        case 42: base = 140; break;
        case 43: base = 33; break;
        case 44: base = 253; break;
        case 45: base = 164; break;
        case 46: base = 154; break;
        case 47: base = 239; break;
        case 48: base = 45; break;
        case 49: base = 7; break;
        case 50: base = 14; break;
        case 51: base = 50; break;
        case 52: base = 84; break;
        case 53: base = 41; break;
        case 54: base = 179; break;
        case 55: base = 252; break;
        case 56: base = 126; break;
        case 57: base = 244; break;
        case 58: base = 151; break;
        case 59: base = 153; break;
        case 60: base = 26; break;
        case 61: base = 96; break;
        case 62: base = 200; break;
        case 63: base = 22; break;
        case 64: base = 78; break;
        case 65: base = 207; break;
        case 66: base = 117; break;
        case 67: base = 15; break;
        case 68: base = 55; break;
        case 69: base = 184; break;
        case 70: base = 214; break;
        case 71: base = 185; break;
        case 72: base = 135; break;
        case 73: base = 221; break;
        case 74: base = 59; break;
        case 75: base = 241; break;
        case 76: base = 228; break;
        case 77: base = 176; break;
        case 78: base = 31; break;
        case 79: base = 183; break;
        case 80: base = 70; break;
        case 81: base = 218; break;
        case 82: base = 156; break;
        case 83: base = 237; break;
        case 84: base = 16; break;
        case 85: base = 51; break;
        case 86: base = 74; break;
        case 87: base = 67; break;
        case 88: base = 187; break;
        case 89: base = 29; break;
        case 90: base = 180; break;
        case 91: base = 166; break;
        case 92: base = 173; break;
        case 93: base = 198; break;
        case 94: base = 243; break;
        case 95: base = 104; break;
        case 96: base = 148; break;
        case 97: base = 231; break;
        case 98: base = 210; break;
        case 99: base = 182; break;
        case 100: base = 242; break;
        case 101: base = 205; break;
        case 102: base = 196; break;
        case 103: base = 17; break;
        case 104: base = 132; break;
        case 105: base = 215; break;
        case 106: base = 13; break;
        case 107: base = 250; break;
        case 108: base = 130; break;
        case 109: base = 190; break;
        case 110: base = 137; break;
        case 111: base = 4; break;
        case 112: base = 229; break;
        case 113: base = 194; break;
        case 114: base = 191; break;
        case 115: base = 115; break;
        case 116: base = 3; break;
        case 117: base = 120; break;
        case 118: base = 209; break;
        case 119: base = 236; break;
        case 120: base = 245; break;
        case 121: base = 225; break;
        case 122: base = 97; break;
        case 123: base = 23; break;
        case 124: base = 83; break;
        case 125: base = 72; break;
        case 126: base = 155; break;
        case 127: base = 128; break;
        case 128: base = 98; break;
        case 129: base = 223; break;
        case 130: base = 93; break;
        case 131: base = 152; break;
        case 132: base = 134; break;
        case 133: base = 27; break;
        case 134: base = 142; break;
        case 135: base = 143; break;
        case 136: base = 222; break;
        case 137: base = 249; break;
        case 138: base = 193; break;
        case 139: base = 238; break;
        case 140: base = 79; break;
        case 141: base = 224; break;
        case 142: base = 255; break;
        case 143: base = 73; break;
        case 144: base = 107; break;
        case 145: base = 9; break;
        case 146: base = 145; break;
        case 147: base = 177; break;
        case 148: base = 119; break;
        case 149: base = 216; break;
        case 150: base = 204; break;
        case 151: base = 133; break;
        case 152: base = 167; break;
        case 153: base = 65; break;
        case 154: base = 47; break;
        case 155: base = 5; break;
        case 156: base = 240; break;
        case 157: base = 212; break;
        case 158: base = 88; break;
        case 159: base = 21; break;
        case 160: base = 226; break;
        case 161: base = 203; break;
        case 162: base = 235; break;
        case 163: base = 69; break;
        case 164: base = 109; break;
        case 165: base = 248; break;
        case 166: base = 36; break;
        case 167: base = 251; break;
        case 168: base = 219; break;
        case 169: base = 37; break;
        case 170: base = 102; break;
        case 171: base = 32; break;
        case 172: base = 227; break;
        case 173: base = 170; break;
        case 174: base = 43; break;
        case 175: base = 68; break;
        case 176: base = 118; break;
        case 177: base = 25; break;
        case 178: base = 146; break;
        case 179: base = 230; break;
        case 180: base = 233; break;
        case 181: base = 77; break;
        case 182: base = 82; break;
        case 183: base = 157; break;
        case 184: base = 178; break;
        case 185: base = 246; break;
        case 186: base = 20; break;
        case 187: base = 138; break;
        case 188: base = 61; break;
        case 189: base = 197; break;
        case 190: base = 46; break;
        case 191: base = 0; break;
        case 192: base = 42; break;
        case 193: base = 38; break;
        case 194: base = 208; break;
        case 195: base = 232; break;
        case 196: base = 99; break;
        case 197: base = 165; break;
        case 198: base = 211; break;
        case 199: base = 53; break;
        case 200: base = 116; break;
        case 201: base = 101; break;
        case 202: base = 147; break;
        case 203: base = 8; break;
        case 204: base = 162; break;
        case 205: base = 181; break;
        case 206: base = 75; break;
        case 207: base = 161; break;
        case 208: base = 254; break;
        case 209: base = 122; break;
        case 210: base = 202; break;
        case 211: base = 125; break;
        case 212: base = 127; break;
        case 213: base = 40; break;
        case 214: base = 144; break;
        case 215: base = 91; break;
        case 216: base = 149; break;
        case 217: base = 192; break;
        case 218: base = 24; break;
        case 219: base = 85; break;
        case 220: base = 100; break;
        case 221: base = 58; break;
        case 222: base = 131; break;
        case 223: base = 66; break;
        case 224: base = 201; break;
        case 225: base = 174; break;
        case 226: base = 106; break;
        case 227: base = 103; break;
        case 228: base = 163; break;
        case 229: base = 199; break;
        case 230: base = 111; break;
        case 231: base = 90; break;
        case 232: base = 57; break;
        case 233: base = 28; break;
        case 234: base = 123; break;
        case 235: base = 186; break;
        case 236: base = 168; break;
        case 237: base = 195; break;
        case 238: base = 56; break;
        case 239: base = 141; break;
        case 240: base = 81; break;
        case 241: base = 39; break;
        case 242: base = 220; break;
        case 243: base = 86; break;
        case 244: base = 110; break;
        case 245: base = 172; break;
        case 246: base = 1; break;
        case 247: base = 18; break;
        case 248: base = 64; break;
        case 249: base = 206; break;
        case 250: base = 89; break;
        case 251: base = 19; break;
        case 252: base = 217; break;
        case 253: base = 12; break;
        case 254: base = 62; break;
        default: base = 158; break;
      }
      int shift = base;
      int mixed;
      // The two starting keys come from the low byte and the second byte of seed XOR key, each
      // reduced by base and wrapped into 0-255. Example: a low byte of 10 with base 30 gives -20,
      // which wraps to 236.
      int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys. After each char, its key is rotated
      // right by three bits within a byte and XORed with the decoded char, so each output depends
      // on every earlier char of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char)(ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[at] = (char)(ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and cached, so later calls for this slot return the same instance without
      // decoding again.
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At call sites T is inferred as RuntimeException, so checked exceptions pass without a throws
    // clause. The RuntimeException return type lets callers write throw sneakyThrow(x), so the
    // compiler treats that path as ending there.
    throw (T)thrown;
  }
}
