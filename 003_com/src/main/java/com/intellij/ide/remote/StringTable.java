package com.intellij.ide.remote;

import com.intellij.account.cache.CacheItem;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.remote2.NotificationActionHolder;
import com.intellij.ide.remote2.NotificationData;
import com.intellij.ide.remote2.NotificationKind;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codec.xml.Holder;
import app.reflect.MemberResolver;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class StringTable {

  static {
    String[] s = new String[21];
    int slot = 0;
    String raw = "";
    int end = raw.length();
    char slotSize = '\u000b';
    setCurrentStrings(null);
    int start = -1;
    boolean secondPart = false;
    // the table is stored as two encoded blocks of length-prefixed chunks
    while (true) {
      int xorKey = secondPart ? 100 : 54;
      start++;
      char[] chars = raw.substring(start, start + slotSize).toCharArray();

      // the first character is decoded before the length is checked
      for (int i = 0; i == 0 || i < chars.length; i++) {
        int mask;
        switch (i % 7) {
          case 0: mask = 107; break;
          case 1: mask = 5; break;
          case 2: mask = 32; break;
          case 3: mask = 93; break;
          case 4: mask = 98; break;
          case 5: mask = 27; break;
          default: mask = 44; break;
        }
        chars[i] = (char)(chars[i] ^ (xorKey ^ mask));
      }

      s[slot++] = new String(chars).intern();
      start += slotSize;
      if (start < end) {
        slotSize = raw.charAt(start);
        continue;
      }
      if (secondPart) {
        break;
      }
      raw = "";
      end = raw.length();
      slotSize = '\u0018';
      start = -1;
      secondPart = true;
    }
    lookupStrings = s;
    internedStrings = new String[21];
  }

  private static String[] currentStrings;
  private static final String[] lookupStrings;

  public static void applyFocusTraversalKeys(long key, JTextArea textArea) {
    try {
      Object[] forwardArgs = MemberResolver.args(KeyStroke.getKeyStroke(decodeString(-1600757910 - -(char)-14568, -1600626840 + -(char)-4753, (int)key)));
      Method forwardMethod = MemberResolver.resolveMethod(-4718849704021124522L, key);
      Set<AWTKeyStroke> forwardKeys;
      try {
        forwardKeys = (Set<AWTKeyStroke>)forwardMethod.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                                     forwardKeys);

      Object[] backwardArgs = MemberResolver.args(KeyStroke.getKeyStroke(decodeString(-1600757910 - -(char)-14567, -1600757910 - -(char)-9659, (int)key)));
      Method backwardMethod = MemberResolver.resolveMethod(-4718849704021124522L, key);
      Set<AWTKeyStroke> backwardKeys;
      try {
        backwardKeys = (Set<AWTKeyStroke>)backwardMethod.invoke(null, backwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                                     backwardKeys);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void throwBadArgument(int index) {
    long key = 6960700366520L;
    final String format = decodeString(1441638930 - (char)-23204, 1441638930 - (char)-22531, (int)key);
    Object[] args = new Object[3];
    switch (index) {
      case 3:
        args[0] = decodeString(1441638930 - (char)-23202, 1441638930 - 18022, (int)key);
        break;
      default:
        args[0] = decodeString(1441638930 - (char)-23203, -1441638930 - -21311, (int)key);
        break;
    }
    args[1] = decodeString(1441638930 - (char)-23193, 1441638930 - 17563, (int)key);
    switch (index) {
      case 1:
        args[2] = decodeString(1441638930 - (char)-23191, 1441638930 - 18696, (int)key);
        break;
      case 2:
        args[2] = decodeString(1441638930 - (char)-23190, -1441638930 - -15047, (int)key);
        break;
      case 3:
        args[2] = decodeString(1441638930 - (char)-23197, -1441638930 - -(char)-30796, (int)key);
        break;
      default:
        args[2] = decodeString(1441638930 - (char)-23192, 1441638930 - (char)-30032, (int)key);
        break;
    }

    final String message = String.format(format, args);

    throw new IllegalArgumentException(message);
  }

  private static final String[] internedStrings;

  public static boolean invokeLaterNonModal(long key, Runnable r) {
    try {
      Object[] args = MemberResolver.args(key ^ 0x62bc90cee17eL, r, ModalityState.nonModal());
      Method method = MemberResolver.resolveMethod(7691239166470235813L, key);
      try {
        return (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static boolean invokeAndWaitInState(
    final long key, @NotNull final Runnable r, @NotNull final ModalityState modalityState) {
    try {
      long initialKey = key ^ 0x3663dd408bd6L;
      long getKey = key ^ 0x4a104c4fcf82L;
      if (modalityState == null) {
        Object[] args = MemberResolver.args(3);
        Method method = MemberResolver.resolveMethod(-8634485657618072458L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      final Holder result = new Holder<>(Boolean.TRUE, initialKey);

      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long lambdaKey = 19322785315174L;
          long setKey = lambdaKey ^ 0x23a4482e3c3eL;
          String[] current = getCurrentStrings();
          final Application application = ApplicationManager.getApplication();
          if (application != null && !ModalityState.current().accepts(modalityState)) {
            Object[] setArgs = MemberResolver.args(Boolean.FALSE, setKey);
            Method setMethod = MemberResolver.resolveMethod(4279545034363006802L, lambdaKey);
            try {
              setMethod.invoke(result, setArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (current == null) {
              return;
            }
          }

          r.run();
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      Object[] getArgs = MemberResolver.args(getKey);
      Method getMethod = MemberResolver.resolveMethod(-8643839529342867783L, key);
      Object value;
      try {
        value = getMethod.invoke(result, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean)value;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static NotificationData parseNotification(
    @NlsContexts.NotificationTitle String title,
    String data,
    long key) {
    final String @NlsSafe [] current = getCurrentStrings();
    try {
      @NlsSafe Element root = JDOMUtil.load(data);
      if (!decodeString(-553246470 - -887, -553246470 - -2524, (int)key).equals(root.getName())) {
        return null;
      }

      Namespace ns = root.getNamespace();

      String childText = root.getChildText(decodeString(-553246470 - -886, -553246470 - -16916, (int)key), ns);
      String text;
      textRead:
      {
        text = childText;
        if (current != null) break textRead;
        if (text == null) return null;
        text = root.getChildText(decodeString(-553246470 - -893, 553246470 + 1724, (int)key), ns);
      }

      String typeText = root.getChildText(decodeString(-553246470 - -892, -553246470 - -13794, (int)key), ns);
      NotificationKind notificationKind;
      kindSelected:
      {
        boolean matches = decodeString(-553246470 - -891, -553246470 - -10802, (int)key).equals(typeText);
        if (key >= 0L && current == null) {
          if (matches) {
            notificationKind = (NotificationKind)MemberResolver.resolveField(-4876688816760675529L, key).get(null);
            break kindSelected;
          }
          matches = decodeString(-553246470 - -890, 553246470 - 12156, (int)key).equals(typeText);
        }
        if (current == null) {
          if (matches) {
            notificationKind = (NotificationKind)MemberResolver.resolveField(-4876695598163972686L, key).get(null);
            break kindSelected;
          }
          matches = decodeString(-553246470 - -897, 553246470 - 1102, (int)key).equals(typeText);
        }
        if (matches) {
          notificationKind = (NotificationKind)MemberResolver.resolveField(-4876774604347538728L, key).get(null);
          if (current == null) break kindSelected;
        }
        notificationKind = null;
      }

      Element actions = root.getChild(decodeString(-553246470 - -896, 553246470 + 7454, (int)key), ns);
      Object value = actions;
      List actionList;
      collected:
      {
        if (key >= 0L) {
          if (value != null) {
            actionList = new ArrayList<>();
            List children = actions.getChildren(decodeString(-553246470 - -895, -553246470 - -5464, (int)key), ns);
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            Method iteratorMethod = MemberResolver.resolveMethod(-4672867307098427830L, key);
            Iterator iterator;
            try {
              iterator = (Iterator)iteratorMethod.invoke(children, iteratorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            scan:
            while (true) {
              Object[] hasNextArgs = MemberResolver.emptyArgs();
              Method hasNextMethod = MemberResolver.resolveMethod(-4673093756741620865L, key);
              boolean hasNext;
              try {
                hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              boolean exhausted;
              if (hasNext) {
                Object[] nextArgs = MemberResolver.emptyArgs();
                Method nextMethod = MemberResolver.resolveMethod(-4673014039025900147L, key);
                try {
                  value = nextMethod.invoke(iterator, nextArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                exhausted = false;
              }
              else {
                exhausted = true;
              }
              while (true) {
                if (!exhausted) {
                  Element e = (Element)value;
                  String id = e.getChildText(decodeString(-553246470 - -894, -553246470 - -8602, (int)key), ns);
                  if (current != null) break collected;
                  if (id != null) {
                    String text2 = e.getChildText(decodeString(-553246470 - -901, 553246470 - 1974, (int)key), ns);
                    if (key >= 0L && text2 != null) {
                      Object[] addArgs = MemberResolver.args(new NotificationDataItem(id, text2));
                      Method addMethod = MemberResolver.resolveMethod(-4620769631322989114L, key);
                      try {
                        addMethod.invoke(actionList, addArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                    }
                  }
                  break;
                }
                value = current;
                if (key > 0L) {
                  if (value != null) break scan;
                  break collected;
                }
                exhausted = false;
              }
            }
          }
          Object[] defaultArgs = MemberResolver.emptyArgs();
          Method defaultListMethod = MemberResolver.resolveMethod(-4624189729794681208L, key);
          try {
            value = defaultListMethod.invoke(null, defaultArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        actionList = (List)value;
      }

      return new ParsedNotificationData(notificationKind, text, title, childText, actionList);
    }
    catch (Throwable t) {
      return null;
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String content, short keyHigh, int keyMiddle,
                                      NotificationType notificationType, int keyLow) {
    try {
      // the three parts together form the key for the reflective calls
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long parseKey = key ^ 0x1dfb8ad3fa6cL;
      long postKey = key ^ 0x7746a4f48d0eL;
      long kindKey = key ^ 0x767bf54bcdf2L;
      long titleKey = key ^ 0x4cb1f518e053L;
      int titleKeyHigh = (int)(titleKey >>> 48);
      int titleKeyMiddle = (int)(titleKey << 16 >>> 32);
      int titleKeyLow = (int)(titleKey << 48 >>> 48);
      long contentKey = key ^ 0x6faeaa2219c7L;
      long typeKey = key ^ 0x55fe01a00446L;
      int typeKeyHigh = (int)(typeKey >>> 48);
      int typeKeyMiddle = (int)(typeKey << 16 >>> 32);
      int typeKeyLow = (int)(typeKey << 48 >>> 48);
      String[] b = getCurrentStrings();

      Object[] parseArgs = MemberResolver.args(title, content, parseKey);
      Method parseMethod = MemberResolver.resolveMethod(5060134887761871718L, key);
      NotificationData notificationData;
      try {
        notificationData = (NotificationData)parseMethod.invoke(null, parseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] kindArgs = b;
      if (keyMiddle > 0) {
        if (kindArgs == null && notificationData == null) {
          Object[] plainArgs = MemberResolver.args(title, content, notificationType,
                                                         (Function<Notification, Notification>)notification -> notification,
                                                         postKey);
          Method plainMethod = MemberResolver.resolveMethod(5015140620019101209L, key);
          try {
            plainMethod.invoke(null, plainArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        kindArgs = MemberResolver.args(kindKey);
      }
      Method kindMethod = MemberResolver.resolveMethod(5062044324454624852L, key);
      NotificationKind kind;
      try {
        kind = (NotificationKind)kindMethod.invoke(notificationData, kindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = MemberResolver.args((short)titleKeyHigh, titleKeyMiddle, titleKeyLow);
      Method titleMethod = MemberResolver.resolveMethod(5059797964811774883L, key);
      String notificationTitle;
      try {
        notificationTitle = (String)titleMethod.invoke(notificationData, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = MemberResolver.args(contentKey);
      Method contentMethod = MemberResolver.resolveMethod(5059880619929044889L, key);
      String notificationContent;
      try {
        notificationContent = (String)contentMethod.invoke(notificationData, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      NotificationType resolvedType;
      typeResolved:
      {
        Object[] typeArgs = b;
        if (keyMiddle > 0) {
          if (typeArgs == null && kind == null) {
            resolvedType = notificationType;
            break typeResolved;
          }
          typeArgs = MemberResolver.args((short)typeKeyHigh, typeKeyMiddle, typeKeyLow);
        }
        Method typeMethod = MemberResolver.resolveMethod(5059944060070526730L, key);
        try {
          resolvedType = (NotificationType)typeMethod.invoke(kind, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] postArgs = MemberResolver.args(notificationTitle, notificationContent, resolvedType,
        (Function<Notification, Notification>)notification -> {
          try {
            long lambdaKey = 108281637903802L;
            long actionsKey = lambdaKey ^ 0x100f4d1f7637L;
            long actionKey = lambdaKey ^ 0x278a16617552L;
            int actionKeyHigh = (int)(actionKey >>> 48);
            int actionKeyMiddle = (int)(actionKey << 16 >>> 32);
            int actionKeyLow = (int)(actionKey << 48 >>> 48);
            String[] lambdaCurrent = getCurrentStrings();
            Object[] actionsArgs = MemberResolver.args(actionsKey);
            Method actionsMethod = MemberResolver.resolveMethod(2276772398167819740L, lambdaKey);
            Object actions;
            try {
              actions = actionsMethod.invoke(notificationData, actionsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            Method iteratorMethod = MemberResolver.resolveMethod(2082312559722241212L, lambdaKey);
            Iterator iterator;
            try {
              iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            while (true) {
              Object[] hasNextArgs = MemberResolver.emptyArgs();
              Method hasNextMethod = MemberResolver.resolveMethod(2085089488437528757L, lambdaKey);
              boolean hasNext;
              try {
                hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = MemberResolver.emptyArgs();
              Method nextMethod = MemberResolver.resolveMethod(2084166441612543559L, lambdaKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              NotificationActionHolder holder = (NotificationActionHolder)next;
              Object[] actionArgs = MemberResolver.args((short)actionKeyHigh, actionKeyMiddle, actionKeyLow);
              Method actionMethod = MemberResolver.resolveMethod(2276983538045388039L, lambdaKey);
              NotificationAction action;
              try {
                action = (NotificationAction)actionMethod.invoke(holder, actionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Notification result = notification.addAction(action);
              if (lambdaCurrent != null) {
                return result;
              }
            }
            return notification;
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, postKey);
      Method postMethod = MemberResolver.resolveMethod(5015140620019101209L, key);
      try {
        postMethod.invoke(null, postArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static String decodeString(final int id, final int salt, final int key) {
    final int slot = (id ^ key ^ 0xffff9a03) & 0xffff;
    if (internedStrings[slot] == null) {
      final char[] cs = lookupStrings[slot].toCharArray();
      int k10;

      // the first character selects the start value of both key streams
      switch (cs[0] & 0xff) {
        case 0: k10 = 157; break; case 1: k10 = 145; break; case 2: k10 = 185; break; case 3: k10 = 133; break;
        case 4: k10 = 173; break; case 5: k10 = 54; break; case 6: k10 = 214; break; case 7: k10 = 175; break;
        case 8: k10 = 143; break; case 9: k10 = 162; break; case 10: k10 = 97; break; case 11: k10 = 122; break;
        case 12: k10 = 47; break; case 13: k10 = 196; break; case 14: k10 = 63; break; case 15: k10 = 103; break;
        case 16: k10 = 116; break; case 17: k10 = 13; break; case 18: k10 = 155; break; case 19: k10 = 4; break;
        case 20: k10 = 212; break; case 21: k10 = 46; break; case 22: k10 = 170; break; case 23: k10 = 24; break;
        case 24: k10 = 18; break; case 25: k10 = 12; break; case 26: k10 = 142; break; case 27: k10 = 6; break;
        case 28: k10 = 244; break; case 29: k10 = 184; break; case 30: k10 = 141; break; case 31: k10 = 33; break;
        case 32: k10 = 164; break; case 33: k10 = 20; break; case 34: k10 = 209; break; case 35: k10 = 246; break;
        case 36: k10 = 146; break; case 37: k10 = 171; break; case 38: k10 = 200; break; case 39: k10 = 190; break;
        case 40: k10 = 56; break; case 41: k10 = 218; break; case 42: k10 = 70; break; case 43: k10 = 153; break;
        case 44: k10 = 152; break; case 45: k10 = 38; break; case 46: k10 = 193; break; case 47: k10 = 104; break;
        case 48: k10 = 132; break; case 49: k10 = 247; break; case 50: k10 = 62; break; case 51: k10 = 88; break;
        case 52: k10 = 254; break; case 53: k10 = 233; break; case 54: k10 = 131; break; case 55: k10 = 117; break;
        case 56: k10 = 17; break; case 57: k10 = 82; break; case 58: k10 = 71; break; case 59: k10 = 36; break;
        case 60: k10 = 87; break; case 61: k10 = 8; break; case 62: k10 = 22; break; case 63: k10 = 32; break;
        case 64: k10 = 126; break; case 65: k10 = 130; break; case 66: k10 = 79; break; case 67: k10 = 72; break;
        case 68: k10 = 25; break; case 69: k10 = 177; break; case 70: k10 = 221; break; case 71: k10 = 102; break;
        case 72: k10 = 238; break; case 73: k10 = 179; break; case 74: k10 = 166; break; case 75: k10 = 198; break;
        case 76: k10 = 81; break; case 77: k10 = 203; break; case 78: k10 = 44; break; case 79: k10 = 136; break;
        case 80: k10 = 253; break; case 81: k10 = 105; break; case 82: k10 = 180; break; case 83: k10 = 14; break;
        case 84: k10 = 74; break; case 85: k10 = 195; break; case 86: k10 = 92; break; case 87: k10 = 108; break;
        case 88: k10 = 183; break; case 89: k10 = 125; break; case 90: k10 = 235; break; case 91: k10 = 168; break;
        case 92: k10 = 174; break; case 93: k10 = 151; break; case 94: k10 = 2; break; case 95: k10 = 167; break;
        case 96: k10 = 35; break; case 97: k10 = 237; break; case 98: k10 = 205; break; case 99: k10 = 144; break;
        case 100: k10 = 197; break; case 101: k10 = 51; break; case 102: k10 = 208; break; case 103: k10 = 21; break;
        case 104: k10 = 30; break; case 105: k10 = 11; break; case 106: k10 = 106; break; case 107: k10 = 139; break;
        case 108: k10 = 211; break; case 109: k10 = 206; break; case 110: k10 = 251; break; case 111: k10 = 225; break;
        case 112: k10 = 60; break; case 113: k10 = 68; break; case 114: k10 = 135; break; case 115: k10 = 227; break;
        case 116: k10 = 234; break; case 117: k10 = 123; break; case 118: k10 = 154; break; case 119: k10 = 39; break;
        case 120: k10 = 231; break; case 121: k10 = 128; break; case 122: k10 = 220; break; case 123: k10 = 15; break;
        case 124: k10 = 112; break; case 125: k10 = 80; break; case 126: k10 = 7; break; case 127: k10 = 210; break;
        case 128: k10 = 236; break; case 129: k10 = 120; break; case 130: k10 = 57; break; case 131: k10 = 85; break;
        case 132: k10 = 176; break; case 133: k10 = 194; break; case 134: k10 = 248; break; case 135: k10 = 78; break;
        case 136: k10 = 219; break; case 137: k10 = 241; break; case 138: k10 = 29; break; case 139: k10 = 229; break;
        case 140: k10 = 1; break; case 141: k10 = 76; break; case 142: k10 = 150; break; case 143: k10 = 215; break;
        case 144: k10 = 137; break; case 145: k10 = 45; break; case 146: k10 = 149; break; case 147: k10 = 226; break;
        case 148: k10 = 31; break; case 149: k10 = 0; break; case 150: k10 = 110; break; case 151: k10 = 58; break;
        case 152: k10 = 96; break; case 153: k10 = 204; break; case 154: k10 = 23; break; case 155: k10 = 250; break;
        case 156: k10 = 186; break; case 157: k10 = 124; break; case 158: k10 = 75; break; case 159: k10 = 99; break;
        case 160: k10 = 243; break; case 161: k10 = 187; break; case 162: k10 = 37; break; case 163: k10 = 192; break;
        case 164: k10 = 77; break; case 165: k10 = 163; break; case 166: k10 = 67; break; case 167: k10 = 232; break;
        case 168: k10 = 65; break; case 169: k10 = 90; break; case 170: k10 = 84; break; case 171: k10 = 228; break;
        case 172: k10 = 252; break; case 173: k10 = 240; break; case 174: k10 = 255; break; case 175: k10 = 9; break;
        case 176: k10 = 199; break; case 177: k10 = 242; break; case 178: k10 = 189; break; case 179: k10 = 114; break;
        case 180: k10 = 69; break; case 181: k10 = 217; break; case 182: k10 = 201; break; case 183: k10 = 64; break;
        case 184: k10 = 224; break; case 185: k10 = 26; break; case 186: k10 = 113; break; case 187: k10 = 41; break;
        case 188: k10 = 61; break; case 189: k10 = 138; break; case 190: k10 = 93; break; case 191: k10 = 42; break;
        case 192: k10 = 49; break; case 193: k10 = 207; break; case 194: k10 = 216; break; case 195: k10 = 73; break;
        case 196: k10 = 230; break; case 197: k10 = 94; break; case 198: k10 = 86; break; case 199: k10 = 121; break;
        case 200: k10 = 165; break; case 201: k10 = 169; break; case 202: k10 = 161; break; case 203: k10 = 202; break;
        case 204: k10 = 55; break; case 205: k10 = 181; break; case 206: k10 = 52; break; case 207: k10 = 191; break;
        case 208: k10 = 188; break; case 209: k10 = 40; break; case 210: k10 = 98; break; case 211: k10 = 107; break;
        case 212: k10 = 59; break; case 213: k10 = 119; break; case 214: k10 = 10; break; case 215: k10 = 156; break;
        case 216: k10 = 19; break; case 217: k10 = 115; break; case 218: k10 = 160; break; case 219: k10 = 16; break;
        case 220: k10 = 48; break; case 221: k10 = 109; break; case 222: k10 = 159; break; case 223: k10 = 95; break;
        case 224: k10 = 53; break; case 225: k10 = 178; break; case 226: k10 = 27; break; case 227: k10 = 3; break;
        case 228: k10 = 66; break; case 229: k10 = 249; break; case 230: k10 = 182; break; case 231: k10 = 34; break;
        case 232: k10 = 43; break; case 233: k10 = 140; break; case 234: k10 = 134; break; case 235: k10 = 213; break;
        case 236: k10 = 91; break; case 237: k10 = 101; break; case 238: k10 = 148; break; case 239: k10 = 50; break;
        case 240: k10 = 28; break; case 241: k10 = 239; break; case 242: k10 = 127; break; case 243: k10 = 223; break;
        case 244: k10 = 129; break; case 245: k10 = 89; break; case 246: k10 = 100; break; case 247: k10 = 83; break;
        case 248: k10 = 172; break; case 249: k10 = 222; break; case 250: k10 = 111; break; case 251: k10 = 158; break;
        case 252: k10 = 245; break; case 253: k10 = 5; break; case 254: k10 = 118; break;
        default: k10 = 147; break;
      }

      // even and odd characters use separate key streams
      final int mixed = salt ^ key;
      int xorK0 = (mixed & 0xff) - k10;
      if (xorK0 < 0) {
        xorK0 += 256;
      }
      int xorK1 = ((mixed & 0xffff) >>> 8) - k10;
      if (xorK1 < 0) {
        xorK1 += 256;
      }

      for (int k30 = 0; k30 < cs.length; k30++) {
        if (k30 % 2 == 0) {
          cs[k30] = (char)(cs[k30] ^ xorK0);
          xorK0 = ((xorK0 >>> 3 | xorK0 << 5) ^ cs[k30]) & 0xff;
        }
        else {
          cs[k30] = (char)(cs[k30] ^ xorK1);
          xorK1 = ((xorK1 >>> 3 | xorK1 << 5) ^ cs[k30]) & 0xff;
        }
      }

      internedStrings[slot] = new String(cs).intern();
    }
    return internedStrings[slot];
  }

  public static void postNotification(
    @NlsContexts.NotificationTitle
    String title,
    @NlsContexts.NotificationContent
    String content,
    NotificationType type,
    Function fn,
    long key) {
    try {
      Object[] args = MemberResolver.args((TaskCallback)application -> {
        try {
          long callbackKey = 64731934357041L;
          long expireKey = callbackKey ^ 0x68f76c61f58bL;
          long notificationKey = callbackKey ^ 0x7b87c2b399c6L;
          // expire earlier notifications with the same type, title and content
          Object[] expireArgs = MemberResolver.args((Predicate<Notification>)notification -> {
            try {
              long predicateKey = 127521409807258L;
              String[] current = getCurrentStrings();
              boolean matches;
              mismatch:
              {
                Object[] typeArgs = MemberResolver.args(type, notification.getType());
                Method typeEquals = MemberResolver.resolveMethod(3616006157678506162L, predicateKey);
                try {
                  matches = (Boolean)typeEquals.invoke(null, typeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (current == null) {
                  if (!matches) break mismatch;
                  Object[] titleArgs = MemberResolver.args(title, notification.getTitle());
                  Method titleEquals = MemberResolver.resolveMethod(3616006157678506162L, predicateKey);
                  try {
                    matches = (Boolean)titleEquals.invoke(null, titleArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (current == null) {
                  if (!matches) break mismatch;
                  Object[] contentArgs = MemberResolver.args(content, notification.getContent());
                  Method contentEquals = MemberResolver.resolveMethod(3616006157678506162L, predicateKey);
                  try {
                    matches = (Boolean)contentEquals.invoke(null, contentArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (current != null) {
                  return matches;
                }
                if (matches) {
                  return true;
                }
              }
              return false;
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, expireKey);
          Method expireMethod = MemberResolver.resolveMethod(-858522676752957003L, callbackKey);
          try {
            expireMethod.invoke(null, expireArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] notificationArgs = MemberResolver.args(new ManagedNotification(title, notificationKey, content, type));
          Method applyMethod = MemberResolver.resolveMethod(-611741724951313284L, callbackKey);
          Object created;
          try {
            created = applyMethod.invoke(fn, notificationArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Notifications.Bus.notify((Notification)created);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, key ^ 0x43cd4b348e41L);
      Method method = MemberResolver.resolveMethod(-3996763089648170809L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void expireNotifications(Predicate predicate, long key) {
    try {
      final String[] b = getCurrentStrings();
      ManagedNotification[] notifications =
        NotificationsManager.getNotificationsManager().getNotificationsOfType(ManagedNotification.class, null);
      int count = notifications.length;
      int index = 0;
      while (index < count) {
        ManagedNotification frontendNotification = notifications[index];
        next:
        {
          if (key < 0L) break next;
          if (b != null) break next;
          Object[] args = MemberResolver.args(frontendNotification);
          Method method = MemberResolver.resolveMethod(150469464813363160L, key);
          boolean matches;
          try {
            matches = (Boolean)method.invoke(predicate, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            frontendNotification.expire();
          }
          index++;
        }
        if (b != null) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void showInProductNotification(final CacheItem sender, long key, final NotificationData notificationData) {
    try {
      long enabledKey = key ^ 0x6a125b58a08dL;
      long levelKey = key ^ 0x7872eaf67ddaL;
      int levelKeyHigh = (int)(levelKey >>> 48);
      int levelKeyMiddle = (int)(levelKey << 16 >>> 32);
      int levelKeyLow = (int)(levelKey << 48 >>> 48);
      long titleKey = key ^ 0x146ba8a55a04L;
      int titleKeyHigh = (int)(titleKey >>> 48);
      int titleKeyMiddle = (int)(titleKey << 16 >>> 32);
      int titleKeyLow = (int)(titleKey << 48 >>> 48);
      long contentKey = key ^ 0x3774f79fa390L;
      long kindKey = key ^ 0x2ea1a8f677a5L;
      long typeKey = key ^ 0xd245c1dbe11L;
      int typeKeyHigh = (int)(typeKey >>> 48);
      int typeKeyMiddle = (int)(typeKey << 16 >>> 32);
      int typeKeyLow = (int)(typeKey << 48 >>> 48);
      long postKey = key ^ 0x2f9cf9493759L;
      final String[] b = getCurrentStrings();

      Object[] titleArgs;
      titleArgsReady:
      {
        notify:
        {
          int value;
          checked:
          {
            Object[] senderArgs = MemberResolver.args(enabledKey);
            Method senderMethod = MemberResolver.resolveMethod(-263398152974060409L, key);
            try {
              value = ((Boolean)senderMethod.invoke(sender, senderArgs)).booleanValue() ? 1 : 0;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (b != null) break checked;
            if (value == 0) break notify;
            titleArgs = b;
            if (key < 0L) break titleArgsReady;
            Object[] levelArgs = MemberResolver.args((short)levelKeyHigh, levelKeyMiddle, levelKeyLow);
            Method levelMethod = MemberResolver.resolveMethod(-258734254255030332L, key);
            try {
              value = (Integer)levelMethod.invoke(notificationData, levelArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (key >= 0L) {
            if (value < 0) break notify;
            value = InProductNotificationDialog.enabled() ? 1 : 0;
          }
          if (value == 0) break notify;

          Application application = ApplicationManager.getApplication();
          Object[] laterArgs = MemberResolver.args((Runnable)() -> {
            try {
              long dialogKey = 11122378632897L;
              long valueKey = dialogKey ^ 0x391ebc0ced50L;
              Object[] valueArgs = MemberResolver.args((short)(int)(valueKey >>> 48),
                                                             (int)(valueKey << 16 >>> 32), (int)(valueKey << 48 >>> 48));
              Method valueMethod = MemberResolver.resolveMethod(7845987421138038606L, dialogKey);
              int intValue;
              try {
                intValue = (Integer)valueMethod.invoke(notificationData, valueArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] longArgs = MemberResolver.emptyArgs();
              Method longMethod = MemberResolver.resolveMethod(8020097573828365671L, dialogKey);
              long longValue;
              try {
                longValue = (Long)longMethod.invoke(null, longArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              InProductNotificationDialog dialog = new InProductNotificationDialog(null, intValue, longValue);
              dialog.show();
              dialog.handleAction();
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, ModalityState.nonModal());
          Method laterMethod = MemberResolver.resolveMethod(-11273877266102791L, key);
          try {
            laterMethod.invoke(application, laterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (b != null) break notify;
          return;
        }
        titleArgs = MemberResolver.args((short)titleKeyHigh, titleKeyMiddle, titleKeyLow);
      }

      Method titleMethod = MemberResolver.resolveMethod(-256885864907140620L, key);
      Object title;
      try {
        title = titleMethod.invoke(notificationData, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = MemberResolver.args(contentKey);
      Method contentMethod = MemberResolver.resolveMethod(-256962156023726642L, key);
      Object content;
      try {
        content = contentMethod.invoke(notificationData, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = MemberResolver.args(kindKey);
      Method kindMethod = MemberResolver.resolveMethod(-258773754835119101L, key);
      Object kind;
      try {
        kind = kindMethod.invoke(notificationData, kindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = MemberResolver.args((short)typeKeyHigh, typeKeyMiddle, typeKeyLow);
      Method typeMethod = MemberResolver.resolveMethod(-256757362505530019L, key);
      Object type;
      try {
        type = typeMethod.invoke(kind, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] postArgs = MemberResolver.args(title, content, type,
        (Function<Notification, Notification>)n -> {
          try {
            long lambdaKey = 27957865180933L;
            long actionsKey = lambdaKey ^ 0x6b1977100488L;
            long actionKey = lambdaKey ^ 0x5c9c2c6e07edL;
            int actionKeyHigh = (int)(actionKey >>> 48);
            int actionKeyMiddle = (int)(actionKey << 16 >>> 32);
            int actionKeyLow = (int)(actionKey << 48 >>> 48);
            String[] lambdaCurrent = getCurrentStrings();
            Object[] actionsArgs = MemberResolver.args(actionsKey);
            Method actionsMethod = MemberResolver.resolveMethod(7865470197899622243L, lambdaKey);
            Object actions;
            try {
              actions = actionsMethod.invoke(notificationData, actionsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            Method iteratorMethod = MemberResolver.resolveMethod(7951851898080554499L, lambdaKey);
            Iterator iterator;
            try {
              iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            while (true) {
              Object[] hasNextArgs = MemberResolver.emptyArgs();
              Method hasNextMethod = MemberResolver.resolveMethod(7949067478929717770L, lambdaKey);
              boolean hasNext;
              try {
                hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = MemberResolver.emptyArgs();
              Method nextMethod = MemberResolver.resolveMethod(7949707938511484152L, lambdaKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              NotificationActionHolder action = (NotificationActionHolder)next;
              Object[] actionArgs = MemberResolver.args((short)actionKeyHigh, actionKeyMiddle, actionKeyLow);
              Method actionMethod = MemberResolver.resolveMethod(7864977514304960440L, lambdaKey);
              NotificationAction notificationAction;
              try {
                notificationAction = (NotificationAction)actionMethod.invoke(action, actionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Notification result = n.addAction(notificationAction);
              if (lambdaCurrent != null) {
                return result;
              }
            }
            return n;
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, postKey);
      Method postMethod = MemberResolver.resolveMethod(-14070412461517746L, key);
      try {
        postMethod.invoke(null, postArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void runWhenAppStarted(@NotNull long key, @NotNull final Runnable runnable) {
    try {
      long retryKey = key ^ 0x3f33531f85edL;
      if (runnable == null) {
        Object[] args = MemberResolver.args(2);
        Method method = MemberResolver.resolveMethod(-7045248586841052576L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      started:
      {
        LoadingState state = LoadingState.APP_READY;
        if (key <= 0L) return;
        if (!state.isOccurred()) break started;
        Application application = ApplicationManager.getApplication();
        if (application == null) break started;
        application = ApplicationManager.getApplication();
        if (application.isDisposed()) {
          runnable.run();
          return;
        }
        application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new RunnableListener(runnable));
        return;
      }

      // not started yet: try again later
      Object[] args = MemberResolver.args(3000L, (Runnable)() -> {
        try {
          long lambdaKey = 115071399519614L;
          Object[] retryArgs = MemberResolver.args(lambdaKey ^ 0x23a3371af967L, runnable);
          Method retryMethod = MemberResolver.resolveMethod(7208110879463073327L, lambdaKey);
          try {
            retryMethod.invoke(null, retryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, retryKey);
      Method method = MemberResolver.resolveMethod(-7044704634310654786L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void runOnAppExecutor(@NotNull final short keyHigh, final int keyMiddle, @NotNull final Runnable r, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      if (r == null) {
        Object[] args = MemberResolver.args(1);
        Method method = MemberResolver.resolveMethod(1455288790552780904L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      notReady:
      {
        LoadingState state = LoadingState.APP_READY;
        if (keyHigh < 0) return;
        if (!state.isOccurred()) break notReady;
        Application application = ApplicationManager.getApplication();
        if (keyMiddle < 0) return;
        if (application == null) break notReady;
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] args = MemberResolver.args(r);
        Method method = MemberResolver.resolveMethod(1717001646362319677L, key);
        try {
          method.invoke(executor, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      // the application is not ready yet: try again after a delay
      ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
      Object[] args = MemberResolver.args((Runnable)() -> {
        try {
          long retryKey = 29606862686227L;
          long callKey = retryKey ^ 0x572b6df39e02L;
          Object[] retryArgs = MemberResolver.args((short)(int)(callKey >>> 48),
                                                         (int)(callKey << 16 >>> 32), r, (int)(callKey << 48 >>> 48));
          Method retryMethod = MemberResolver.resolveMethod(-8497968616550136484L, retryKey);
          try {
            retryMethod.invoke(null, retryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, 3000L, TimeUnit.MILLISECONDS);
      Method method = MemberResolver.resolveMethod(1692741931881726801L, key);
      try {
        method.invoke(scheduler, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void invokeWithCallbacks(short keyHigh, int keyMiddle,
                                         Consumer c,
                                         Runnable r,
                                         int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      Object[] args = MemberResolver.args(new ConsumerCallback(c, r), key ^ 0x4a9a9764b6e0L);
      Method method = MemberResolver.resolveMethod(-1141191422478585754L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void invokeWhenAppReady(@NotNull TaskCallback callback, long key) {
    try {
      String[] b = getCurrentStrings();
      if (key <= 0L) {
        return;
      }
      if (b == null && callback == null) {
        Object[] args = MemberResolver.args(0);
        Method method = MemberResolver.resolveMethod(5003591096229490986L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long readyKey = 92996568473812L;
          long scheduleKey = readyKey ^ 0x20ac328cf920L;
          long disposedKey = readyKey ^ 0x62c16a3baf04L;
          String[] b2 = getCurrentStrings();
          final Application application = ApplicationManager.getApplication();
          ready:
          {
            if (b2 == null && application != null && LoadingState.APP_READY.isOccurred()) {
              break ready;
            }
            // not ready yet: try again later
            Object[] scheduleArgs = MemberResolver.args(application == null ? 3000L : 100L, (Runnable)() -> {
              try {
                long retryKey = 66811423193747L;
                Object[] retryArgs = MemberResolver.args(callback, retryKey ^ 0x1be3facf3dc0L);
                Method retryMethod = MemberResolver.resolveMethod(8865895569434573638L, retryKey);
                try {
                  retryMethod.invoke(null, retryArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, scheduleKey);
            Method scheduleMethod = MemberResolver.resolveMethod(-2093837467339786125L, readyKey);
            try {
              scheduleMethod.invoke(null, scheduleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (b2 == null) {
              return;
            }
          }
          boolean disposed = application.isDisposed();
          if (disposed) {
            Object[] disposedArgs = MemberResolver.args(disposedKey);
            Method disposedMethod = MemberResolver.resolveMethod(-2093623400806634539L, readyKey);
            try {
              disposedMethod.invoke(callback, disposedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (b2 == null) {
              return;
            }
          }
          Object[] readyArgs = MemberResolver.args(application);
          Method readyMethod = MemberResolver.resolveMethod(-2232112228046705551L, readyKey);
          try {
            readyMethod.invoke(callback, readyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void setCurrentStrings(String[] strings) {
    currentStrings = strings;
  }

  public static String[] getCurrentStrings() {
    return currentStrings;
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
