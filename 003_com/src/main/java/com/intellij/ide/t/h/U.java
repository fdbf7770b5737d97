/*
 * Shows error dialogs and builds texts and URLs about a descriptor D, with nearly every member
 * access done reflectively. Fields and methods are found by MemberResolver from a constant plus a
 * 64-bit key and then invoked; an InvocationTargetException is unwrapped so the callee's own
 * exception carries on. The static initializer unpacks a string table, and a(int, int, int)
 * decodes single entries from it on first use and caches them. Dialog steps run inside
 * EdtInvocationManager.invokeAndWaitIfNeeded, are parented to the JOptionPane root frame, and some
 * open a URL with BrowserUtil depending on the button picked. Several methods read
 * ControlFlags.current() first, and a non-null value sends them down alternate branches; checked
 * throwables leave through sneakyThrow.
 */
package com.intellij.ide.t.h;

import app.reflect.MemberResolver;
import com.jetbrains.codec.xml.ControlFlags;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote2.tL;
import com.intellij.ide.remote2.tn;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Methods take their key either as one long or split into a short and two ints. The split form is
 * put back together with the same shift-and-mask expression in each method. Sub-keys for single
 * lookups are derived by XORing that key with a constant, and a derived key that feeds a
 * split-form method is cut back into three parts.
 */
public class U implements com.intellij.ide.t.s {
  /**
   * No line in this class names this field directly; any access to it goes through fields resolved
   * by MemberResolver.
   */
  protected W v;
  // Encoded string table, unpacked by the static initializer.
  private static final String[] a;
  // Decoded strings, filled on first lookup through a(int, int, int).
  private static final String[] b;

  static {
    // Receives up to 48 unpacked entries. It is published as the table a only after the last chunk
    // of the second packed string is stored.
    String[] table = new String[48];
    // index is the next free slot in table and grows by one per chunk across both packed strings.
    int index = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Holds the length of the first chunk up front. After that, each chunk's length is read from
    // the single char that follows the previous chunk.
    char chunkLength = '<';
    // Starts at -1 so that the increment before each substring lands on the first char of a chunk.
    // The same increment later steps over the length char that precedes each following chunk.
    int offset = -1;
    chunks: while (true) {
      // The seed is mixed into every XOR of the first packed string; a different seed is set when
      // the loop switches to the second string.
      int seed = 50;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 marks the first packed string and 0 the second. After each chunk the switch below uses
      // it to decide whether running out of input means moving to the second string or finishing.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        // The chunk's chars are changed in place in buffer and become the entry once every
        // position has been processed.
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedValue = seed;
        int pending;
        // pending chooses whether the loop first checks the chunk bound (1) or goes straight to
        // XORing the char at position (0). Only chunks longer than one char start with the bound
        // check.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitValue = limit;
            char[] bufferAlias = buffer;
            int seedAlias = seedValue;
            limit = limitValue;
            // When position reaches the chunk length, the buffer becomes a string. It is interned
            // so that equal entries share one instance.
            if (limitValue <= position) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentStage) {
                case 0:
                  // Second packed string: store the entry and read the next chunk length. When the
                  // input runs out, the filled table becomes a, the decode cache b is created with
                  // the same 48 slots, and the whole loop ends.
                  table[index++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = table;
                  b = new String[48];
                  break chunks;
                default:
                  // First packed string: store the entry and carry on with the next chunk. At its
                  // end, the code switches to the second packed string with its own first length
                  // and an offset of -1.
                  table[index++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001c';
                  offset = -1;
                  break;
              }
              // Restarts with the second string's seed and first chunk. Stage 0 makes the end of
              // this string finish the table rather than switch again.
              seed = 7;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            // Clearing pending makes the next pass XOR the char at position before the bound is
            // checked again.
            pending = 0;
            continue;
          }
          int mixSeed = seedValue;
          char[] target = buffer;
          int charIndex = position;
          while (true) {
            char[] targetAlias = target;
            int targetIndex = charIndex;
            int mixValue = mixSeed;
            char original = target[charIndex];
            int xorKey;
            // The XOR value for each char combines the seed with one of seven key values chosen by
            // position modulo 7, so the pattern repeats every seven chars.
            switch (position % 7) {
              case 0:
                xorKey = 55;
                break;
              case 1:
                xorKey = 120;
                break;
              case 2:
                xorKey = 113;
                break;
              case 3:
                xorKey = 11;
                break;
              case 4:
                xorKey = 93;
                break;
              case 5:
                xorKey = 101;
                break;
              default:
                xorKey = 76;
                break;
            }
            targetAlias[targetIndex] = (char) (original ^ (mixValue ^ xorKey));
            position++;
            // The seed is nonzero in both passes, so after each char control returns to the bound
            // check.
            if (seedValue != 0) {
              pending = 1;
              break;
            }
            mixSeed = seedValue;
            target = buffer;
            charIndex = seedValue;
          }
        }
      }
    }
  }

  /**
   * Packs the parts into one key. keyHigh fills bits 48 to 63, the low 32 bits of keyMiddle fill
   * bits 16 to 47, and the low 16 bits of keyLow fill bits 0 to 15. For keyHigh 1, keyMiddle 2 and
   * keyLow 3 the key is 0x0001000000020003. The provider is written into the field that
   * MemberResolver resolves for that key, and any failure is rethrown unchecked.
   */
  public U(short keyHigh, int keyMiddle, W provider, int keyLow) {
    try {
      // The shift pair on keyMiddle drops its sign extension. A keyMiddle of -1 contributes
      // 0x0000FFFFFFFF0000, not all ones, so it cannot overwrite keyHigh's bits.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      MemberResolver.resolveField(7925429276533593365L, key).set(this, provider);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows an error dialog whose message and title are table entries, each turned into text by a
   * static method resolved with the lambda's own key. The step runs on the event dispatch thread
   * and waits for it when called from elsewhere. Any throwable from the step is dropped by the
   * outer catch, so the method returns normally even if no dialog appears.
   */
  @Override
  public void v(com.intellij.ide.deferred.D descriptor, long key) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // The lambda uses a constant key rather than the method's key parameter; argsKey is
          // derived from it by XOR.
          long lambdaKey = 12152596223244L;
          long argsKey = lambdaKey ^ 0x5612eb8a3a1L;
          Frame rootFrame = JOptionPane.getRootFrame();
          // MemberResolver.args packs the table entry, argsKey and an empty argument array. The
          // resolved static method receives them and returns the String used as the message.
          Object[] messageArgs = MemberResolver.args(a(-2133688530 + -(char) -17411,
              2133688530 + (char) -23983, (int) lambdaKey), argsKey, new Object[0]);
          Method messageCall = MemberResolver.resolveMethod(6082195699089903643L, lambdaKey);
          String message;
          try {
            // A static method is invoked with a null receiver. An exception thrown inside the
            // callee arrives wrapped in InvocationTargetException, and rethrowing
            // getTargetException lets the callee's own exception propagate; every reflective call
            // in this class uses this pattern.
            message = (String) messageCall.invoke(null, messageArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The title entry sits next to the message entry and is resolved through the same static
          // method with the same keys.
          Object[] titleArgs = MemberResolver.args(a(-2133688530 + -(char) -17410,
              -2133688530 + -(char) -14233, (int) lambdaKey), argsKey, new Object[0]);
          Method titleCall = MemberResolver.resolveMethod(6082195699089903643L, lambdaKey);
          String title;
          try {
            title = (String) titleCall.invoke(null, titleArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // Both texts are shown with the platform error icon on the shared root frame, so no
          // project window is needed.
          Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
        } catch (Throwable thrown) {
          // sneakyThrow lets checked throwables leave the Runnable lambda, which cannot declare
          // them.
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable e) {}
  }

  /**
   * Shows an error dialog for a failure on the event dispatch thread and waits until it is
   * dismissed. Unlike the previous method, there is no outer catch that drops errors from the
   * dialog step.
   */
  @Override
  public void v(short keyHigh, int keyMiddle, com.intellij.ide.deferred.D descriptor, int keyLow, com.intellij.ide.t.q.vf failure) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long lambdaKey = 122765912326557L;
        long argsKey = lambdaKey ^ 0x61cbfb0eb730L;
        // A non-null value from ControlFlags.current() makes the detail lookup below go straight
        // to the cause without the null check.
        String[] flowGuard = ControlFlags.current();
        Throwable cause = failure.getCause();
        String[] guard = flowGuard;
        String message;
        // Picks the detail text. With a null guard, it is the cause's message when failure has a
        // cause and failure's own message when it does not.
        messageChosen: {
          Throwable source;
          useSource: {
            checkCause: {
              com.intellij.v.l.v.h fault;
              try {
                source = cause;
                if (guard != null) {
                  break useSource;
                }
                if (source != null) {
                  break checkCause;
                }
              } catch (com.intellij.v.l.v.h rethrown) {
                try {
                  throw a(rethrown);
                } catch (com.intellij.v.l.v.h pending) {
                  fault = pending;
                  throw a(fault);
                }
              }
              try {
                message = failure.getMessage();
                break messageChosen;
              } catch (com.intellij.v.l.v.h rethrown) {
                fault = rethrown;
              }
              throw a(fault);
            }
            source = cause;
          }
          message = source.getMessage();
        }
        String detail = message;
        Frame rootFrame = JOptionPane.getRootFrame();
        // As in the previous dialog, the message and title come from neighboring table entries
        // resolved through one static method with the lambda's constant key.
        Object[] messageArgs = MemberResolver.args(a(1432857240 + 11530, -1432857240 - 13651, (int) lambdaKey),
            argsKey, new Object[]{});
        Method messageCall = MemberResolver.resolveMethod(4681817721868878986L, lambdaKey);
        String text;
        try {
          text = (String) messageCall.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] titleArgs = MemberResolver.args(a(1432857240 + 11531, 1432857240 + 7015, (int) lambdaKey), argsKey,
            new Object[0]);
        Method titleCall = MemberResolver.resolveMethod(4681817721868878986L, lambdaKey);
        String title;
        try {
          title = (String) titleCall.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The dialog shows the resolved texts with the error icon on the root frame.
        Messages.showMessageDialog(rootFrame, text, title, Messages.getErrorIcon());
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    });
  }

  /**
   * Builds the lines describing item for descriptor and returns a List. Items of type vN take the
   * holder path, which queries a vv state object and collects up to three entries in lines before
   * converting that list. Any other item takes the plain path, which joins a date or status
   * fragment with the item's own text into one string and converts that string instead. The
   * branches are steered by the signs of the key parts and by ControlFlags.current(); the comments
   * below trace the case where all three parts are positive and the guard is null.
   */
  @Override
  public List v(short keyHigh, com.intellij.ide.deferred.D descriptor, com.intellij.v.q.Y item, int keyMiddle, int keyLow) {
    try {
      // Each lookup gets its own sub-key by XOR with a constant. queryKey and checkKey are split
      // back into short, int and int, which reverses the packing: >>>48 keeps the top 16 bits,
      // <<16>>>32 the middle 32 and <<48>>>48 the low 16.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long holderKey = key ^ 0x648a510a540aL;
      long nameKey = key ^ 0x268830d92fb7L;
      long holderDateKey = key ^ 0x36b0fc727ccbL;
      long entryKey = key ^ 0x3614ee01c883L;
      long queryKey = key ^ 0x6de590e5138eL;
      int queryHigh = (int) (queryKey >>> 48);
      int queryMiddle = (int) (queryKey << 16 >>> 32);
      int queryLow = (int) (queryKey << 48 >>> 48);
      long messageKey = key ^ 0x652a2b352227L;
      long dateKey = key ^ 0x2aca8a1fbeaL;
      long authorKey = key ^ 0x908d60a9e8aL;
      long textKey = key ^ 0x29812c3a8eedL;
      long firstFlagKey = key ^ 0x9571715347dL;
      long secondFlagKey = key ^ 0x3d7c302ceeaeL;
      long checkKey = key ^ 0x473919a81fceL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMiddle = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      String[] flowGuard = ControlFlags.current();
      // Only the holder path fills lines; the plain path returns its own converted result.
      ArrayList lines = new ArrayList<>();
      String[] guard = flowGuard;
      com.intellij.v.q.Y candidate;
      // Chooses the path. A non-null guard or an item of type vN jumps to the holder path, where
      // candidate is cast to vN; any other item with a null guard goes on to the plain path.
      holderPath: {
        plainPath: {
          com.intellij.v.l.v.h fault;
          try {
            candidate = item;
            if (guard != null) {
              break holderPath;
            }
            if (!(candidate instanceof com.intellij.ide.t.q.vN)) {
              break plainPath;
            }
          } catch (com.intellij.v.l.v.h rethrown) {
            try {
              throw a(rethrown);
            } catch (com.intellij.v.l.v.h pending) {
              fault = pending;
              throw a(fault);
            }
          }
          try {
            candidate = item;
            break holderPath;
          } catch (com.intellij.v.l.v.h rethrown) {
            fault = rethrown;
          }
          throw a(fault);
        }
        // Plain path: builder first collects an optional date or status fragment, and the item's
        // text is appended after it.
        StringBuilder builder = new StringBuilder();
        // The Date comes from item through a method resolved with the method key. A null date or a
        // negative keyLow skips the date part and goes to the status check.
        Object[] callArgs = MemberResolver.args(dateKey);
        Method method = MemberResolver.resolveMethod(-2988330120950189292L, key);
        Date date;
        try {
          date = (Date) method.invoke(item, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.v.q.Y textSource;
        Object[] textArgs;
        textArgsReady: {
          textSourceReady: {
            checkDone: {
              com.intellij.v.l.v.h fault;
              com.intellij.v.l.v.h rethrown;
              checkFailed: {
                com.intellij.v.l.v.h pending;
                guardFailed: {
                  datePartDone: {
                    // typeFlag starts as whether item is a remote2.A and, with a null guard, is
                    // inverted. notType is therefore 1 for items that are not A, and it picks
                    // between alternate texts further down.
                    int typeFlag;
                    typeFlagReady: {
                      com.intellij.v.l.v.h caught;
                      try {
                        if (keyLow < 0 || date == null) {
                          break datePartDone;
                        }
                        typeFlag = item instanceof com.intellij.ide.remote2.A ? 1 : 0;
                        if (guard != null) {
                          break typeFlagReady;
                        }
                      } catch (com.intellij.v.l.v.h inner) {
                        try {
                          throw a(inner);
                        } catch (com.intellij.v.l.v.h nested) {
                          caught = nested;
                          throw a(caught);
                        }
                      }
                      try {
                        typeFlag = typeFlag == 0 ? 1 : 0;
                        break typeFlagReady;
                      } catch (com.intellij.v.l.v.h inner) {
                        caught = inner;
                      }
                      throw a(caught);
                    }
                    int notType = typeFlag;
                    // Builds the date fragment. One resolved static call turns the Date into a
                    // String, and that String becomes the only format argument of a second call
                    // that fills the table entry held in text.
                    String text = a(-2057536860 - 14346, -2057536860 - 9616, (int) key);
                    Object[] lookupArgs = new Object[1];
                    Object[] formatArgs = MemberResolver.args(date);
                    Method call = MemberResolver.resolveMethod(-2952114495216534100L, key);
                    String value;
                    try {
                      value = (String) call.invoke(null, formatArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    lookupArgs[0] = value;
                    Object[] entryArgs = MemberResolver.args(text, messageKey, lookupArgs);
                    Method nextCall = MemberResolver.resolveMethod(-3031436534547738211L, key);
                    String line;
                    try {
                      line = (String) nextCall.invoke(null, entryArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    String[] guardCopy;
                    // With positive key parts and a null guard, this block works as follows. If
                    // the first boolean read from item is true, one of two texts chosen by notType
                    // is appended in place of the date line. Otherwise a second boolean is read,
                    // and if it is true one of two other texts is appended the same way. If both
                    // are false, the date line is appended only for items that are not remote2.A.
                    flagsDone: {
                      textAppended: {
                        int flag;
                        flagReady: {
                          com.intellij.v.l.v.h caught;
                          com.intellij.v.l.v.h inner;
                          secondFailed: {
                            com.intellij.v.l.v.h nested;
                            firstFailed: {
                              String[] guardAlias;
                              lowBranch: {
                                secondFlagRead: {
                                  com.intellij.v.l.v.h raised;
                                  readSecondFlag: {
                                    com.intellij.v.l.v.h thrown;
                                    com.intellij.v.l.v.h escaped;
                                    firstCatch: {
                                      try {
                                        // The first flag is read from item through a resolved
                                        // method returning Boolean.
                                        Object[] flagArgs = MemberResolver.args(firstFlagKey);
                                        Method flagCall = MemberResolver.resolveMethod(-2983470627264452450L,
                                            key);
                                        try {
                                          flag = ((Boolean) flagCall.invoke(item, flagArgs))
                                              .booleanValue() ? 1 : 0;
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                        guardAlias = guard;
                                        // A non-positive keyMiddle skips the second flag and keeps
                                        // the first flag's value for the checks further down.
                                        if (keyMiddle <= 0) {
                                          break lowBranch;
                                        }
                                        if (guardAlias != null) {
                                          break secondFlagRead;
                                        }
                                        if (flag == 0) {
                                          break readSecondFlag;
                                        }
                                      } catch (com.intellij.v.l.v.h error) {
                                        try {
                                          throw a(error);
                                        } catch (com.intellij.v.l.v.h wrapped) {
                                          thrown = wrapped;
                                          break firstCatch;
                                        }
                                      }
                                      String entry;
                                      flagTextReady: {
                                        int textIndex;
                                        defaultText: {
                                          alternateText: {
                                            try {
                                              try {
                                                textIndex = notType;
                                                // Items that are not remote2.A resolve their own
                                                // entry directly, while A items are given a fixed
                                                // index that is resolved further down. With a
                                                // negative keyHigh the fixed index is skipped and
                                                // notType itself is passed as the index.
                                                if (keyHigh < 0) {
                                                  break defaultText;
                                                }
                                                if (textIndex == 0) {
                                                  break alternateText;
                                                }
                                              } catch (com.intellij.v.l.v.h error) {
                                                thrown = error;
                                                break firstCatch;
                                              }
                                              Object[] flagArgs = MemberResolver.args(a(-2057536860
                                                  - 14343, 2057536860 + 25871, (int) key),
                                                  messageKey, new Object[]{});
                                              Method flagCall = MemberResolver.resolveMethod(-3031436534547738211L,
                                                  key);
                                              try {
                                                entry = (String) flagCall.invoke(null, flagArgs);
                                                break flagTextReady;
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                            } catch (com.intellij.v.l.v.h error) {
                                              escaped = error;
                                              throw a(escaped);
                                            }
                                          }
                                          textIndex = -2057536860 - 14344;
                                        }
                                        Object[] flagArgs = MemberResolver.args(a(textIndex,
                                            2057536860 + 16248, (int) key), messageKey,
                                            new Object[0]);
                                        Method flagCall = MemberResolver.resolveMethod(-3031436534547738211L,
                                            key);
                                        try {
                                          entry = (String) flagCall.invoke(null, flagArgs);
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                      }
                                      // Once a flag text is appended, the date line is left out
                                      // and control goes on to the item's text. A negative keyLow
                                      // also skips the keyMiddle check on the way.
                                      try {
                                        builder.append(entry);
                                        guardCopy = guard;
                                        if (keyLow >= 0) {
                                          if (guardCopy != null) {
                                            break readSecondFlag;
                                          }
                                          break textAppended;
                                        }
                                        break flagsDone;
                                      } catch (com.intellij.v.l.v.h error) {
                                        raised = error;
                                        throw a(raised);
                                      }
                                    }
                                    try {
                                      throw a(thrown);
                                    } catch (com.intellij.v.l.v.h error) {
                                      escaped = error;
                                    }
                                    throw a(escaped);
                                  }
                                  // The second flag is read only after the first came back false.
                                  try {
                                    Object[] flagArgs = MemberResolver.args(secondFlagKey);
                                    Method flagCall = MemberResolver.resolveMethod(-2983227957565434623L,
                                        key);
                                    try {
                                      flag = ((Boolean) flagCall.invoke(item, flagArgs))
                                          .booleanValue() ? 1 : 0;
                                      break secondFlagRead;
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                  } catch (com.intellij.v.l.v.h thrown) {
                                    raised = thrown;
                                  }
                                  throw a(raised);
                                }
                                try {
                                  // With a non-positive keyLow, the second flag alone decides
                                  // whether the date line is appended.
                                  if (keyLow <= 0) {
                                    break flagReady;
                                  }
                                  guardAlias = guard;
                                } catch (com.intellij.v.l.v.h raised) {
                                  nested = raised;
                                  break firstFailed;
                                }
                              }
                              com.intellij.v.l.v.h raised;
                              noFlag: {
                                try {
                                  if (guardAlias != null) {
                                    break flagReady;
                                  }
                                  // Both flags are false here, so flag takes notType and only
                                  // items other than remote2.A get the date line.
                                  if (flag == 0) {
                                    break noFlag;
                                  }
                                } catch (com.intellij.v.l.v.h thrown) {
                                  nested = thrown;
                                  break firstFailed;
                                }
                                String entry;
                                lowTextReady: {
                                  int textIndex;
                                  lowDefault: {
                                    lowAlternate: {
                                      try {
                                        try {
                                          // Chooses between the second pair of texts with the same
                                          // notType rule as for the first flag, using a negative
                                          // keyMiddle as the test instead of keyHigh.
                                          textIndex = notType;
                                          if (keyMiddle <= 0) {
                                            break lowDefault;
                                          }
                                          if (textIndex == 0) {
                                            break lowAlternate;
                                          }
                                        } catch (com.intellij.v.l.v.h thrown) {
                                          caught = thrown;
                                          break secondFailed;
                                        }
                                        Object[] flagArgs = MemberResolver.args(a(-2057536860
                                            - 14341, 2057536860 + 7178, (int) key),
                                            messageKey, new Object[]{});
                                        Method flagCall = MemberResolver.resolveMethod(-3031436534547738211L,
                                            key);
                                        try {
                                          entry = (String) flagCall.invoke(null, flagArgs);
                                          break lowTextReady;
                                        } catch (InvocationTargetException e) {
                                          throw e.getTargetException();
                                        }
                                      } catch (com.intellij.v.l.v.h thrown) {
                                        inner = thrown;
                                        throw a(inner);
                                      }
                                    }
                                    textIndex = -2057536860 - 14342;
                                  }
                                  Object[] flagArgs = MemberResolver.args(a(textIndex,
                                      -2057536860 - 6160, (int) key), messageKey,
                                      new Object[0]);
                                  Method flagCall = MemberResolver.resolveMethod(-3031436534547738211L,
                                      key);
                                  try {
                                    entry = (String) flagCall.invoke(null, flagArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                }
                                try {
                                  // As with the first pair, appending a flag text means the date
                                  // line is not added.
                                  builder.append(entry);
                                  guardCopy = guard;
                                  if (keyLow < 0) {
                                    break flagsDone;
                                  }
                                  if (guardCopy == null) {
                                    break textAppended;
                                  }
                                } catch (com.intellij.v.l.v.h thrown) {
                                  raised = thrown;
                                  throw a(raised);
                                }
                              }
                              try {
                                flag = notType;
                                break flagReady;
                              } catch (com.intellij.v.l.v.h thrown) {
                                raised = thrown;
                              }
                              throw a(raised);
                            }
                            try {
                              throw a(nested);
                            } catch (com.intellij.v.l.v.h raised) {
                              caught = raised;
                            }
                          }
                          try {
                            throw a(caught);
                          } catch (com.intellij.v.l.v.h nested) {
                            inner = nested;
                          }
                          throw a(inner);
                        }
                        try {
                          // Appends the date fragment when the chosen flag is set.
                          if (flag != 0) {
                            builder.append(line);
                          }
                        } catch (com.intellij.v.l.v.h caught) {
                          throw a(caught);
                        }
                      }
                      try {
                        // A non-positive keyMiddle leaves the date part and moves on to the status
                        // check instead of reading the item's text directly.
                        if (keyMiddle <= 0) {
                          break datePartDone;
                        }
                        guardCopy = guard;
                      } catch (com.intellij.v.l.v.h caught) {
                        pending = caught;
                        break guardFailed;
                      }
                    }
                    try {
                      if (guardCopy == null) {
                        break checkDone;
                      }
                    } catch (com.intellij.v.l.v.h caught) {
                      pending = caught;
                      break guardFailed;
                    }
                  }
                  // Status check, reached when the date is null or keyLow is negative. With a
                  // non-negative keyHigh and a null guard, a boolean method on item called with
                  // checkKey's three parts decides whether a fixed status entry is appended.
                  try {
                    try {
                      textSource = item;
                      textArgs = guard;
                      if (keyHigh < 0) {
                        break textArgsReady;
                      }
                      if (textArgs != null) {
                        break textSourceReady;
                      }
                    } catch (com.intellij.v.l.v.h caught) {
                      pending = caught;
                      break guardFailed;
                    }
                    Object[] lookupArgs = MemberResolver.args((short) checkHigh, checkMiddle, checkLow);
                    Method call = MemberResolver.resolveMethod(-2982662850768816444L, key);
                    com.intellij.v.q.Y invokeTarget = textSource;
                    boolean flag;
                    try {
                      flag = (Boolean) call.invoke(invokeTarget, lookupArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!flag) {
                      break checkDone;
                    }
                  } catch (com.intellij.v.l.v.h caught) {
                    fault = caught;
                    break checkFailed;
                  }
                  try {
                    Object[] lookupArgs = MemberResolver.args(a(-2057536860 - 14355,
                        -2057536860 - 9843, (int) key), messageKey, new Object[0]);
                    Method call = MemberResolver.resolveMethod(-3031436534547738211L, key);
                    String text;
                    try {
                      text = (String) call.invoke(null, lookupArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    builder.append(text);
                    break checkDone;
                  } catch (com.intellij.v.l.v.h caught) {
                    rethrown = caught;
                    throw a(rethrown);
                  }
                }
                try {
                  throw a(pending);
                } catch (com.intellij.v.l.v.h caught) {
                  fault = caught;
                }
              }
              try {
                throw a(fault);
              } catch (com.intellij.v.l.v.h pending) {
                rethrown = pending;
              }
              throw a(rethrown);
            }
            // The paths meet here, and the item's text is read through a method resolved with
            // textKey.
            textSource = item;
          }
          textArgs = MemberResolver.args(textKey);
        }
        Method call = MemberResolver.resolveMethod(-2974391852995299162L, key);
        com.intellij.v.q.Y invokeTarget = textSource;
        Object[] lookupArgs = textArgs;
        String text;
        try {
          text = (String) call.invoke(invokeTarget, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object outcome;
        InvocationTargetException e;
        // Joins the fragments. A null or empty item text leaves only the builder's content.
        // Otherwise, when the builder already holds a fragment, a separator entry goes in before
        // the text is appended. For a builder holding X and a text Y, the joined string is X, then
        // the separator, then Y; with an empty builder it is just Y.
        converted: {
          rawValue: {
            StringBuilder result;
            appended: {
              bareBuilder: {
                com.intellij.v.l.v.h fault;
                com.intellij.v.l.v.h rethrown;
                emptyCheckFailed: {
                  com.intellij.v.l.v.h pending;
                  lengthCheckFailed: {
                    com.intellij.v.l.v.h caught;
                    nullCheckFailed: {
                      try {
                        outcome = text;
                        if (guard != null) {
                          break rawValue;
                        }
                        if (outcome == null) {
                          break bareBuilder;
                        }
                      } catch (com.intellij.v.l.v.h inner) {
                        try {
                          throw a(inner);
                        } catch (com.intellij.v.l.v.h nested) {
                          caught = nested;
                          break nullCheckFailed;
                        }
                      }
                      try {
                        try {
                          outcome = text;
                          if (guard != null) {
                            break rawValue;
                          }
                        } catch (com.intellij.v.l.v.h inner) {
                          caught = inner;
                          break nullCheckFailed;
                        }
                        if (((String) outcome).isEmpty()) {
                          break bareBuilder;
                        }
                      } catch (com.intellij.v.l.v.h inner) {
                        pending = inner;
                        break lengthCheckFailed;
                      }
                      boolean empty;
                      try {
                        try {
                          // isEmpty is inverted when the guard is null, so hasText is true exactly
                          // when the builder already has a fragment that needs a separator.
                          empty = builder.isEmpty();
                          if (guard == null) {
                            empty = !empty;
                          }
                        } catch (com.intellij.v.l.v.h inner) {
                          fault = inner;
                          break emptyCheckFailed;
                        }
                      } catch (com.intellij.v.l.v.h inner) {
                        rethrown = inner;
                        throw a(rethrown);
                      }
                      boolean hasText = empty;
                      boolean needsSeparator;
                      separatorChecked: {
                        noSeparator: {
                          com.intellij.v.l.v.h inner;
                          try {
                            needsSeparator = hasText;
                            if (keyHigh < 0 || guard != null) {
                              break separatorChecked;
                            }
                            if (!needsSeparator) {
                              break noSeparator;
                            }
                          } catch (com.intellij.v.l.v.h nested) {
                            try {
                              throw a(nested);
                            } catch (com.intellij.v.l.v.h raised) {
                              inner = raised;
                              throw a(inner);
                            }
                          }
                          try {
                            // The separator is a table entry appended between the existing
                            // fragment and the item's text.
                            builder.append(a(-2057536860 - 14356, 2057536860 + 18005,
                                (int) key));
                            break noSeparator;
                          } catch (com.intellij.v.l.v.h nested) {
                            inner = nested;
                          }
                          throw a(inner);
                        }
                        try {
                          // A non-negative keyHigh appends the item's text and keeps a reference
                          // to the builder as the result.
                          if (keyHigh >= 0) {
                            result = builder.append(text);
                            if (guard != null) {
                              break appended;
                            }
                          }
                          needsSeparator = hasText;
                        } catch (com.intellij.v.l.v.h inner) {
                          throw a(inner);
                        }
                      }
                      com.intellij.v.l.v.h inner;
                      com.intellij.v.l.v.h nested;
                      suffixFailed: {
                        try {
                          if (!needsSeparator) {
                            break bareBuilder;
                          }
                          outcome = text;
                          // A non-positive keyMiddle makes outcome the raw item text and skips the
                          // conversion step.
                          if (keyMiddle <= 0) {
                            break converted;
                          }
                          if (guard != null) {
                            break rawValue;
                          }
                        } catch (com.intellij.v.l.v.h raised) {
                          try {
                            throw a(raised);
                          } catch (com.intellij.v.l.v.h thrown) {
                            inner = thrown;
                            break suffixFailed;
                          }
                        }
                        try {
                          try {
                            if (((String) outcome).endsWith("")) {
                              break bareBuilder;
                            }
                          } catch (com.intellij.v.l.v.h raised) {
                            inner = raised;
                            break suffixFailed;
                          }
                          builder.append("");
                          break bareBuilder;
                        } catch (com.intellij.v.l.v.h raised) {
                          nested = raised;
                          throw a(nested);
                        }
                      }
                      try {
                        throw a(inner);
                      } catch (com.intellij.v.l.v.h raised) {
                        nested = raised;
                      }
                      throw a(nested);
                    }
                    try {
                      throw a(caught);
                    } catch (com.intellij.v.l.v.h inner) {
                      pending = inner;
                    }
                  }
                  try {
                    throw a(pending);
                  } catch (com.intellij.v.l.v.h caught) {
                    fault = caught;
                  }
                }
                try {
                  throw a(fault);
                } catch (com.intellij.v.l.v.h pending) {
                  rethrown = pending;
                }
                throw a(rethrown);
              }
              result = builder;
            }
            outcome = result.toString();
          }
          // The joined string is passed to a resolved static method, and its result is the List
          // this path returns.
          Object[] formatArgs = MemberResolver.args(outcome);
          Method nextCall = MemberResolver.resolveMethod(-2967996950422796469L, key);
          try {
            outcome = nextCall.invoke(null, formatArgs);
          } catch (InvocationTargetException ex) {
            e = ex;
            throw e.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          return (List) outcome;
        } catch (InvocationTargetException ex) {
          e = ex;
        }
        throw e.getTargetException();
      }
      // Holder path. state is read from the holder, and a tn request is built from a name read
      // from descriptor, a Date read from the holder, and entryKey.
      com.intellij.ide.t.q.vN holder = (com.intellij.ide.t.q.vN) candidate;
      Object[] callArgs = MemberResolver.args(holderKey);
      Method method = MemberResolver.resolveMethod(-3030870478540753636L, key);
      com.intellij.ide.t.q.vv state;
      try {
        state = (com.intellij.ide.t.q.vv) method.invoke(holder, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.t.q.vv stateRef = state;
      Boolean expected = Boolean.TRUE;
      Object[] textArgs = MemberResolver.args(nameKey);
      Method call = MemberResolver.resolveMethod(-3026744148409276493L, key);
      String text;
      try {
        text = (String) call.invoke(descriptor, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lookupArgs = MemberResolver.args(holderDateKey);
      Method nextCall = MemberResolver.resolveMethod(-3029250192801328493L, key);
      Date date;
      try {
        date = (Date) nextCall.invoke(holder, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tn request = new tn(text, date, entryKey);
      queryDone: {
        com.intellij.v.l.v.h fault;
        try {
          // The state answers the request through a resolved method that takes queryKey's split
          // parts. Only a result equal to Boolean.TRUE, with a null guard, adds a message entry;
          // because expected.equals is used, a null or non-Boolean result counts as no match
          // instead of failing.
          Object[] formatArgs = MemberResolver.args((short) queryHigh, request, queryMiddle, queryLow);
          Method flagCall = MemberResolver.resolveMethod(-3030646390316834556L, key);
          Object outcome;
          try {
            outcome = flagCall.invoke(stateRef, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean matches = expected.equals(outcome);
          if (guard != null || !matches) {
            break queryDone;
          }
        } catch (com.intellij.v.l.v.h rethrown) {
          try {
            throw a(rethrown);
          } catch (com.intellij.v.l.v.h pending) {
            fault = pending;
            throw a(fault);
          }
        }
        try {
          Object[] formatArgs = MemberResolver.args(a(-2057536860 - 14347, 2057536860 + 22135,
              (int) key), messageKey, new Object[0]);
          Method flagCall = MemberResolver.resolveMethod(-3031436534547738211L, key);
          Object outcome;
          try {
            outcome = flagCall.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] entryArgs = MemberResolver.args(outcome);
          // The entry is added to lines through a reflected call whose boolean result is read and
          // then dropped.
          Method addCall = MemberResolver.resolveMethod(-3087816130760345796L, key);
          try {
            ((Boolean) addCall.invoke(lines, entryArgs)).booleanValue();
            break queryDone;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (com.intellij.v.l.v.h rethrown) {
          fault = rethrown;
        }
        throw a(fault);
      }
      // Reads item's date, then asks the state again, this time with a tL built from authorKey and
      // the descriptor's name, and treats the answer as a Date.
      Object[] formatArgs = MemberResolver.args(dateKey);
      Method flagCall = MemberResolver.resolveMethod(-2988330120950189292L, key);
      Date itemDate;
      try {
        itemDate = (Date) flagCall.invoke(item, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date lastDate = itemDate;
      Object[] entryArgs = MemberResolver.args(nameKey);
      Method addCall = MemberResolver.resolveMethod(-3026744148409276493L, key);
      String value;
      try {
        value = (String) addCall.invoke(descriptor, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.args((short) queryHigh, new tL(authorKey, value), queryMiddle, queryLow);
      Method queryCall = MemberResolver.resolveMethod(-3030646390316834556L, key);
      Object outcome;
      try {
        outcome = queryCall.invoke(stateRef, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date expiry = (Date) outcome;
      Object lastValue;
      InvocationTargetException e;
      // Status line. It is added only when keyHigh is non-negative, the guard is null, and both
      // the state's Date and the item's date are non-null. A resolved method called on the current
      // time with the state's Date chooses between two table entries, and the chosen one is added
      // to lines.
      valueRead: {
        textFallback: {
          try {
            lastValue = expiry;
            if (keyHigh >= 0 && guard == null) {
              if (lastValue == null) {
                break textFallback;
              }
              lastValue = lastDate;
            }
          } catch (com.intellij.v.l.v.h fault) {
            throw a(fault);
          }
          String line;
          lineChosen: {
            futureDate: {
              com.intellij.v.l.v.h fault;
              try {
                if (keyHigh < 0) {
                  break valueRead;
                }
                if (lastValue == null) {
                  break textFallback;
                }
                // now is taken when the list is built, so the same state can produce either entry
                // depending on when the call is made.
                Date now = new Date();
                Object[] lineArgs = MemberResolver.args(expiry);
                Method lineCall = MemberResolver.resolveMethod(-2974521526763005980L, key);
                boolean flag;
                try {
                  flag = (Boolean) lineCall.invoke(now, lineArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (!flag) {
                  break futureDate;
                }
              } catch (com.intellij.v.l.v.h rethrown) {
                try {
                  throw a(rethrown);
                } catch (com.intellij.v.l.v.h pending) {
                  fault = pending;
                  throw a(fault);
                }
              }
              try {
                Object[] lineArgs = MemberResolver.args(a(-2057536860 - 14348,
                    2057536860 + 7199, (int) key), messageKey,
                    new Object[]{});
                Method lineCall = MemberResolver.resolveMethod(-3031436534547738211L, key);
                try {
                  line = (String) lineCall.invoke(null, lineArgs);
                  break lineChosen;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (com.intellij.v.l.v.h rethrown) {
                fault = rethrown;
              }
              throw a(fault);
            }
            Object[] lineArgs = MemberResolver.args(a(-2057536860 - 14345, 2057536860 + 4939,
                (int) key), messageKey, new Object[]{});
            Method lineCall = MemberResolver.resolveMethod(-3031436534547738211L, key);
            try {
              line = (String) lineCall.invoke(null, lineArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          Object[] lineArgs = MemberResolver.args(line);
          Method lineCall = MemberResolver.resolveMethod(-3087816130760345796L, key);
          try {
            lineCall.invoke(lines, lineArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Whether or not a status line was added, the item's text is read next as the last
        // candidate entry.
        Object[] lineArgs = MemberResolver.args(textKey);
        Method lineCall = MemberResolver.resolveMethod(-2974391852995299162L, key);
        try {
          lastValue = lineCall.invoke(item, lineArgs);
        } catch (InvocationTargetException ex) {
          e = ex;
          throw e.getTargetException();
        }
      }
      String line;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        line = (String) lastValue;
      } catch (InvocationTargetException ex) {
        e = ex;
        throw e.getTargetException();
      }
      Object finalValue;
      InvocationTargetException ex;
      // The item's text is added to lines when it is not empty; StringUtil.isEmpty also treats
      // null as empty. The whole lines list is then passed through a resolved static method, and
      // its result is returned.
      listDone: {
        listFinished: {
          String entry;
          lineReady: {
            String current;
            needsSuffix: {
              com.intellij.v.l.v.h fault;
              com.intellij.v.l.v.h rethrown;
              suffixCheckFailed: {
                try {
                  finalValue = line;
                  if (keyLow <= 0) {
                    break listDone;
                  }
                  if (StringUtil.isEmpty((String) finalValue)) {
                    break listFinished;
                  }
                  current = line;
                  if (guard != null) {
                    break needsSuffix;
                  }
                } catch (com.intellij.v.l.v.h pending) {
                  try {
                    throw a(pending);
                  } catch (com.intellij.v.l.v.h caught) {
                    fault = caught;
                    break suffixCheckFailed;
                  }
                }
                try {
                  try {
                    if (current.endsWith("")) {
                      entry = line;
                      break lineReady;
                    }
                    current = line;
                    break needsSuffix;
                  } catch (com.intellij.v.l.v.h pending) {
                    fault = pending;
                  }
                } catch (com.intellij.v.l.v.h pending) {
                  rethrown = pending;
                  throw a(rethrown);
                }
              }
              try {
                throw a(fault);
              } catch (com.intellij.v.l.v.h pending) {
                rethrown = pending;
              }
              throw a(rethrown);
            }
            entry = current + "";
          }
          Object[] lineArgs = MemberResolver.args(entry);
          Method lineCall = MemberResolver.resolveMethod(-3087816130760345796L, key);
          try {
            lineCall.invoke(lines, lineArgs);
          } catch (InvocationTargetException cause) {
            throw cause.getTargetException();
          }
        }
        // Converts the collected lines. A null item text still reaches this step with only the
        // earlier entries in the list.
        Object[] lineArgs = MemberResolver.args(lines);
        Method lineCall = MemberResolver.resolveMethod(-3012887858447589952L, key);
        try {
          finalValue = lineCall.invoke(null, lineArgs);
        } catch (InvocationTargetException cause) {
          ex = cause;
          throw ex.getTargetException();
        }
      }
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        return (List) finalValue;
      } catch (InvocationTargetException cause) {
        ex = cause;
      }
      throw ex.getTargetException();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves a URL and shows a two-button dialog on the event dispatch thread. The choice of
   * fromDescriptor and variant is logged through an EventId2 event, and the URL opens in the
   * browser when the dialog's exit code is 1 and keyLow is positive. The method returns the k
   * instance held in a static field resolved through MemberResolver.
   */
  @Override
  public com.intellij.ide.t.k v(short keyHigh, com.intellij.ide.deferred.D descriptor, boolean fromDescriptor, int keyMiddle, int keyLow, boolean variant) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long idKey = key ^ 0x1d5317c317ccL;
      long urlKey = key ^ 0x3399de3b4899L;
      long defaultKey = key ^ 0x435e529ded20L;
      int defaultHigh = (int) (defaultKey >>> 48);
      int defaultMiddle = (int) (defaultKey << 16 >>> 32);
      int defaultLow = (int) (defaultKey << 48 >>> 48);
      // exitCode is a one-element array so the lambda can write the dialog's result. It stays -1
      // when the dialog step fails, and -1 never opens the browser.
      int[] exitCode = {-1};
      String url;
      urlChosen: {
        try {
          // fromDescriptor picks the URL source. It is either an id read from descriptor and
          // passed to a method of the object held in a resolved field of this instance, or a
          // default URL from that same object built with defaultKey's three parts.
          if (fromDescriptor) {
            Object source = MemberResolver.resolveField(-1189932132906395755L, key).get(this);
            Object[] idArgs = MemberResolver.args(idKey);
            Method idCall = MemberResolver.resolveMethod(-1331407559729831992L, key);
            Object id;
            try {
              id = idCall.invoke(descriptor, idArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] urlArgs = MemberResolver.args(id, urlKey);
            Method urlCall = MemberResolver.resolveMethod(-1189137665012306797L, key);
            try {
              url = (String) urlCall.invoke(source, urlArgs);
              break urlChosen;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          // a(Throwable) returns its argument, so this rethrows the original failure.
          throw a(e);
        }
        Object source = MemberResolver.resolveField(-1189932132906395755L, key).get(this);
        Object[] urlArgs = MemberResolver.args((short) defaultHigh, defaultMiddle, defaultLow);
        Method urlCall = MemberResolver.resolveMethod(-1189198825332780083L, key);
        try {
          url = (String) urlCall.invoke(source, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String browseUrl = url;
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long lambdaKey = 107204467500576L;
            long nameKey = lambdaKey ^ 0x545a7c3c5c9bL;
            long messageKey = lambdaKey ^ 0x6fec2da2d08dL;
            long dialogKey = lambdaKey ^ 0x375bcb837d98L;
            String[] flowGuard = ControlFlags.current();
            Object[] nameArgs = MemberResolver.args(descriptor, fromDescriptor, nameKey);
            Method nameCall = MemberResolver.resolveMethod(2715350032958415377L, lambdaKey);
            String productName;
            String[] guard;
            try {
              productName = (String) nameCall.invoke(null, nameArgs);
              guard = flowGuard;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // With a null guard, the title entry depends on both flags: fromDescriptor selects one
            // pair of entries and variant selects within the pair, giving four titles in all. A
            // non-null guard skips the first pair and picks from the second pair by
            // fromDescriptor.
            String resolvedTitle;
            titleChosen: {
              boolean choice;
              flagChosen: {
                variantOnly: {
                  com.intellij.v.l.v.h fault;
                  com.intellij.v.l.v.h rethrown;
                  caughtFailure: {
                    try {
                      choice = fromDescriptor;
                      if (guard != null) {
                        break flagChosen;
                      }
                      if (!choice) {
                        break variantOnly;
                      }
                    } catch (com.intellij.v.l.v.h pending) {
                      try {
                        throw a(pending);
                      } catch (com.intellij.v.l.v.h caught) {
                        fault = caught;
                        break caughtFailure;
                      }
                    }
                    String pattern;
                    patternChosen: {
                      plainPattern: {
                        try {
                          try {
                            if (!variant) {
                              break plainPattern;
                            }
                          } catch (com.intellij.v.l.v.h pending) {
                            fault = pending;
                            break caughtFailure;
                          }
                          pattern = a(-2083750860 + -(char) -13305, -2083750860 + -(char) -26930,
                              (int) lambdaKey);
                          break patternChosen;
                        } catch (com.intellij.v.l.v.h pending) {
                          rethrown = pending;
                          throw a(rethrown);
                        }
                      }
                      pattern = a(-2083750860 + -(char) -13304, 2083750860 + (char) -4228, (int) lambdaKey);
                    }
                    Object[] textArgs = MemberResolver.args(pattern, messageKey, new Object[]{});
                    Method textCall = MemberResolver.resolveMethod(2829428584252433207L, lambdaKey);
                    try {
                      resolvedTitle = (String) textCall.invoke(null, textArgs);
                      break titleChosen;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  try {
                    throw a(fault);
                  } catch (com.intellij.v.l.v.h pending) {
                    rethrown = pending;
                  }
                  throw a(rethrown);
                }
                choice = variant;
              }
              String pattern;
              fallbackChosen: {
                try {
                  if (choice) {
                    pattern = a(-2083750860 + -(char) -13279, 2083750860 + (char) -20467, (int) lambdaKey);
                    break fallbackChosen;
                  }
                } catch (com.intellij.v.l.v.h fault) {
                  throw a(fault);
                }
                pattern = a(-2083750860 + -(char) -13278, -2083750860 + -(char) -3922, (int) lambdaKey);
              }
              Object[] textArgs = MemberResolver.args(pattern, messageKey, new Object[]{});
              Method textCall = MemberResolver.resolveMethod(2829428584252433207L, lambdaKey);
              try {
                resolvedTitle = (String) textCall.invoke(null, textArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            String title = resolvedTitle;
            String message;
            // variant selects the message entry. With a non-null guard, the variant message is
            // overwritten by the default one.
            messageChosen: {
              if (variant) {
                Object[] textArgs = MemberResolver.args(a(-2083750860 + -(char) -13286,
                    2083750860 + (char) -19690, (int) lambdaKey), messageKey, new Object[]{});
                Method textCall = MemberResolver.resolveMethod(2829428584252433207L, lambdaKey);
                String option;
                try {
                  option = (String) textCall.invoke(null, textArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                message = option;
                if (guard == null) {
                  break messageChosen;
                }
              }
              Object[] textArgs = MemberResolver.args(a(-2083750860 + -(char) -13285,
                  -2083750860 + -(char) -24437, (int) lambdaKey), messageKey, new Object[]{});
              Method textCall = MemberResolver.resolveMethod(2829428584252433207L, lambdaKey);
              try {
                message = (String) textCall.invoke(null, textArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            // The two button labels are resolved from table entries and passed to vW in this
            // order.
            String[] options = new String[2];
            Object[] textArgs = MemberResolver.args(a(-2083750860 + -(char) -13284,
                -2083750860 + -(char) -21602, (int) lambdaKey), messageKey, new Object[0]);
            Method textCall = MemberResolver.resolveMethod(2829428584252433207L, lambdaKey);
            String option;
            try {
              option = (String) textCall.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            options[0] = option;
            Object[] optionArgs = MemberResolver.args(a(-2083750860 + -(char) -13282,
                -2083750860 + -(char) -24301, (int) lambdaKey), messageKey, new Object[0]);
            Method optionCall = MemberResolver.resolveMethod(2829428584252433207L, lambdaKey);
            String secondOption;
            try {
              secondOption = (String) optionCall.invoke(null, optionArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            options[1] = secondOption;
            // The dialog gets the root frame, the texts, the labels, dialogKey, 0 and the error
            // icon. The event logged next records fromDescriptor and variant before the dialog is
            // shown.
            vW dialog = new vW(JOptionPane.getRootFrame(), message, title, options, dialogKey, 0, Messages.getErrorIcon());
            ((EventId2) MemberResolver.resolveField(2715527198482974966L, lambdaKey).get(null)).log(fromDescriptor, variant);
            Object[] showArgs = MemberResolver.emptyArgs();
            // The dialog is shown through a resolved method with no arguments, and its exit code
            // is read only after that call returns.
            Method showCall = MemberResolver.resolveMethod(2715400731122387424L, lambdaKey);
            try {
              showCall.invoke(dialog, showArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            exitCode[0] = dialog.getExitCode();
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      } catch (Throwable e) {}
      // Only an exit code of 1 together with a positive keyLow opens browseUrl. Any other code,
      // including the -1 left by a failed dialog, goes straight to the return.
      int selected = exitCode[0];
      try {
        if (keyLow > 0 && selected == 1) {
          BrowserUtil.browse(browseUrl);
        }
      } catch (Throwable e) {
        throw a(e);
      }
      return (com.intellij.ide.t.k) MemberResolver.resolveField(-1189247132322481150L, key).get(null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a dialog on the event dispatch thread and reports the button chosen. When fromDescriptor
   * is true, the dialog has three buttons and choosing the second opens the descriptor's URL
   * inside the dialog step; otherwise it has two buttons.
   */
  @Override
  public boolean v(com.intellij.ide.deferred.D descriptor, boolean fromDescriptor, long key, boolean variant) {
    try {
      String[] flowGuard = ControlFlags.current();
      // result carries the dialog's return value out of the lambda to the caller's thread.
      Ref result = new Ref();
      String[] guard = flowGuard;
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long lambdaKey = 129586101919393L;
            long nameKey = lambdaKey ^ 0x40019d9ae41aL;
            long messageKey = lambdaKey ^ 0x7bb7cc04680cL;
            long idKey = lambdaKey ^ 0x3815d7e8659cL;
            long urlKey = lambdaKey ^ 0x49b392feacd1L;
            String[] innerGuard = ControlFlags.current();
            Object[] nameArgs = MemberResolver.args(descriptor, fromDescriptor, nameKey);
            Method nameCall = MemberResolver.resolveMethod(-7120252394361693552L, lambdaKey);
            String productName;
            String[] guardCopy;
            try {
              productName = (String) nameCall.invoke(null, nameArgs);
              guardCopy = innerGuard;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            String resolvedTitle;
            // Chooses among four title entries by fromDescriptor and variant, in the same way as
            // the other dialog methods; a non-null guard picks from the second pair by
            // fromDescriptor.
            titleChosen: {
              int flag;
              flagChosen: {
                variantOnly: {
                  com.intellij.v.l.v.h fault;
                  com.intellij.v.l.v.h rethrown;
                  caughtFailure: {
                    try {
                      flag = fromDescriptor ? 1 : 0;
                      if (guardCopy != null) {
                        break flagChosen;
                      }
                      if (flag == 0) {
                        break variantOnly;
                      }
                    } catch (com.intellij.v.l.v.h pending) {
                      try {
                        throw a(pending);
                      } catch (com.intellij.v.l.v.h caught) {
                        fault = caught;
                        break caughtFailure;
                      }
                    }
                    String pattern;
                    patternChosen: {
                      plainPattern: {
                        try {
                          try {
                            if (!variant) {
                              break plainPattern;
                            }
                          } catch (com.intellij.v.l.v.h pending) {
                            fault = pending;
                            break caughtFailure;
                          }
                          pattern = a(1651350930 - (char) -27418, 1651350930 - 16299, (int) lambdaKey);
                          break patternChosen;
                        } catch (com.intellij.v.l.v.h pending) {
                          rethrown = pending;
                          throw a(rethrown);
                        }
                      }
                      pattern = a(1651350930 - (char) -27419, -1651350930 - -26971, (int) lambdaKey);
                    }
                    Object[] textArgs = MemberResolver.args(pattern, messageKey, new Object[]{});
                    Method textCall = MemberResolver.resolveMethod(-6934080983073989706L, lambdaKey);
                    try {
                      resolvedTitle = (String) textCall.invoke(null, textArgs);
                      break titleChosen;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  try {
                    throw a(fault);
                  } catch (com.intellij.v.l.v.h pending) {
                    rethrown = pending;
                  }
                  throw a(rethrown);
                }
                flag = variant ? 1 : 0;
              }
              String pattern;
              fallbackChosen: {
                try {
                  if (flag != 0) {
                    pattern = a(1651350930 - (char) -27392, -1651350930 - -10474, (int) lambdaKey);
                    break fallbackChosen;
                  }
                } catch (com.intellij.v.l.v.h fault) {
                  throw a(fault);
                }
                pattern = a(1651350930 - (char) -27393, 1651350930 - 27275, (int) lambdaKey);
              }
              Object[] textArgs = MemberResolver.args(pattern, messageKey, new Object[]{});
              Method textCall = MemberResolver.resolveMethod(-6934080983073989706L, lambdaKey);
              try {
                resolvedTitle = (String) textCall.invoke(null, textArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            String title = resolvedTitle;
            String messagePattern;
            // The message entry depends only on variant.
            messagePatternChosen: {
              try {
                if (variant) {
                  messagePattern = a(1651350930 - (char) -27390, -1651350930 - -(char) -31989, (int) lambdaKey);
                  break messagePatternChosen;
                }
              } catch (com.intellij.v.l.v.h fault) {
                throw a(fault);
              }
              messagePattern = a(1651350930 - (char) -27391, 1651350930 - 29360, (int) lambdaKey);
            }
            Object[] textArgs = MemberResolver.args(messagePattern, messageKey, new Object[]{});
            Method textCall = MemberResolver.resolveMethod(-6934080983073989706L, lambdaKey);
            String message;
            try {
              message = (String) textCall.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            com.intellij.v.l.v.h fault;
            // fromDescriptor decides the layout. False jumps to the two-button dialog at the end,
            // while true builds three labels and handles the middle answer here.
            twoOptions: {
              guardedExit: {
                int flag;
                answerRead: {
                  com.intellij.v.l.v.h rethrown;
                  com.intellij.v.l.v.h pending;
                  dialogFailed: {
                    try {
                      flag = fromDescriptor ? 1 : 0;
                      if (guardCopy != null) {
                        break answerRead;
                      }
                      if (flag == 0) {
                        break twoOptions;
                      }
                    } catch (com.intellij.v.l.v.h caught) {
                      try {
                        throw a(caught);
                      } catch (com.intellij.v.l.v.h inner) {
                        rethrown = inner;
                        break dialogFailed;
                      }
                    }
                    try {
                      try {
                        Frame rootFrame = JOptionPane.getRootFrame();
                        String[] options = new String[3];
                        Object[] firstArgs = MemberResolver.args(a(1651350930
                            - (char) -27396, 1651350930 - (char) -30732, (int) lambdaKey), messageKey,
                            new Object[0]);
                        Method firstCall = MemberResolver.resolveMethod(-6934080983073989706L,
                            lambdaKey);
                        String firstOption;
                        try {
                          firstOption = (String) firstCall.invoke(null, firstArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        options[0] = firstOption;
                        Object[] secondArgs = MemberResolver.args(a(1651350930
                            - (char) -27397, 1651350930 - 14834, (int) lambdaKey), messageKey,
                            new Object[0]);
                        Method secondCall = MemberResolver.resolveMethod(-6934080983073989706L,
                            lambdaKey);
                        String secondOption;
                        try {
                          secondOption = (String) secondCall.invoke(null, secondArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        options[1] = secondOption;
                        Object[] thirdArgs = MemberResolver.args(a(1651350930
                            - (char) -27394, -1651350930 - -28599, (int) lambdaKey), messageKey,
                            new Object[0]);
                        Method thirdCall = MemberResolver.resolveMethod(-6934080983073989706L,
                            lambdaKey);
                        String thirdOption;
                        try {
                          thirdOption = (String) thirdCall.invoke(null, thirdArgs);
                        } catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        options[2] = thirdOption;
                        // Messages.showDialog returns the index of the chosen button, and that
                        // value is stored in result for the caller.
                        result.set(Messages.showDialog(rootFrame, message, title, options, 0,
                            Messages.getErrorIcon()));
                        if (guardCopy != null) {
                          break guardedExit;
                        }
                      } catch (com.intellij.v.l.v.h caught) {
                        rethrown = caught;
                        break dialogFailed;
                      }
                      // With a null guard the stored answer is read back, and only the value 1
                      // continues to the browser.
                      flag = (Integer) result.get();
                      break answerRead;
                    } catch (com.intellij.v.l.v.h caught) {
                      pending = caught;
                      throw a(pending);
                    }
                  }
                  try {
                    throw a(rethrown);
                  } catch (com.intellij.v.l.v.h caught) {
                    pending = caught;
                  }
                  throw a(pending);
                }
                try {
                  // Any answer other than the second button ends the dialog step without opening a
                  // URL.
                  if (flag != 1) {
                    return;
                  }
                  // The URL is built as elsewhere: an id read from descriptor is passed to a
                  // method of the object held in a resolved field of this instance.
                  Object source = MemberResolver.resolveField(-7121134111210478139L, lambdaKey).get(this);
                  Object[] idArgs = MemberResolver.args(idKey);
                  Method idCall = MemberResolver.resolveMethod(-6929414034716103272L, lambdaKey);
                  Object id;
                  try {
                    id = idCall.invoke(descriptor, idArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] urlArgs = MemberResolver.args(id, urlKey);
                  Method urlCall = MemberResolver.resolveMethod(-7120268703457009618L, lambdaKey);
                  String url;
                  try {
                    url = (String) urlCall.invoke(source, urlArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  BrowserUtil.browse(url);
                } catch (com.intellij.v.l.v.h rethrown) {
                  throw a(rethrown);
                }
              }
              try {
                if (guardCopy == null) {
                  return;
                }
              } catch (com.intellij.v.l.v.h rethrown) {
                fault = rethrown;
                throw a(fault);
              }
            }
            // Two-button layout, used when fromDescriptor is false. The answer is stored and no
            // URL is opened here.
            try {
              Frame rootFrame = JOptionPane.getRootFrame();
              String[] options = new String[2];
              Object[] firstArgs = MemberResolver.args(a(1651350930 - (char) -27395,
                  -1651350930 - -(char) -32129, (int) lambdaKey), messageKey, new Object[0]);
              Method firstCall = MemberResolver.resolveMethod(-6934080983073989706L, lambdaKey);
              String firstOption;
              try {
                firstOption = (String) firstCall.invoke(null, firstArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              options[0] = firstOption;
              Object[] secondArgs = MemberResolver.args(a(1651350930 - (char) -27400,
                  1651350930 - 25931, (int) lambdaKey), messageKey, new Object[0]);
              Method secondCall = MemberResolver.resolveMethod(-6934080983073989706L, lambdaKey);
              String secondOption;
              try {
                secondOption = (String) secondCall.invoke(null, secondArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              options[1] = secondOption;
              result.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
              return;
            } catch (com.intellij.v.l.v.h rethrown) {
              fault = rethrown;
            }
            throw a(fault);
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      } catch (Throwable e) {}
      // Back on the caller's thread. With a null guard, the answer is mapped so that 0 becomes 1
      // and every other value becomes 0, and the low bit decides the result; an answer of 0
      // returns true, while 1, 2 or -1 return false. If the dialog step failed before storing an
      // answer, unboxing the empty Ref throws and the failure is rethrown.
      try {
        int selected = (Integer) result.get();
        if (guard == null) {
          selected = selected == 0 ? 1 : 0;
        }
        return (selected & 1) != 0;
      } catch (Throwable e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a two-button dialog on the calling thread, with no event dispatch wrapping. With a
   * positive key and a null guard, only the first button leads to opening a URL: the descriptor's
   * URL when fromDescriptor is true, and the default URL otherwise.
   */
  @Override
  public void v(com.intellij.ide.deferred.D descriptor, long key, boolean fromDescriptor, boolean variant) {
    try {
      long nameKey = key ^ 0x7042b748d93cL;
      long messageKey = key ^ 0x4bf4e6d6552aL;
      long idKey = key ^ 0x856fd3a58baL;
      long urlKey = key ^ 0x269c34c207efL;
      long defaultKey = key ^ 0x565bb864a256L;
      int defaultHigh = (int) (defaultKey >>> 48);
      int defaultMiddle = (int) (defaultKey << 16 >>> 32);
      int defaultLow = (int) (defaultKey << 48 >>> 48);
      String[] flowGuard = ControlFlags.current();
      // The name is resolved by a static method from descriptor, fromDescriptor and nameKey.
      Object[] nameArgs = MemberResolver.args(descriptor, fromDescriptor, nameKey);
      Method nameCall = MemberResolver.resolveMethod(-6914722596686633034L, key);
      String productName;
      String[] guard;
      try {
        productName = (String) nameCall.invoke(null, nameArgs);
        guard = flowGuard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String resolvedTitle;
      // With a positive key and a null guard, the title follows the same four-way choice by
      // fromDescriptor and variant as elsewhere. A non-positive key or non-null guard goes
      // straight to the second pair, chosen by fromDescriptor. In that pair, a non-positive key
      // passes the flag value itself as the table index.
      titleChosen: {
        int flag;
        flagChosen: {
          variantOnly: {
            String pattern;
            patternChosen: {
              int patternIndex;
              patternIndexed: {
                defaultPattern: {
                  Throwable failure;
                  failed: {
                    Throwable pendingFailure;
                    try {
                      flag = fromDescriptor ? 1 : 0;
                      if (key <= 0L || guard != null) {
                        break flagChosen;
                      }
                      try {
                        if (flag != 0) {
                          try {
                            patternIndex = variant ? 1 : 0;
                            if (key >= 0L) {
                              if (patternIndex != 0) {
                                pattern = a(1220523840 - (char) -32350, 1220523840 - 16306,
                                    (int) key);
                                break patternChosen;
                              }
                              break defaultPattern;
                            }
                            break patternIndexed;
                          } catch (Throwable caught) {
                            failure = caught;
                            break failed;
                          }
                        }
                        break variantOnly;
                      } catch (Throwable caught) {
                        pendingFailure = caught;
                      }
                    } catch (Throwable caught) {
                      try {
                        throw a(caught);
                      } catch (Throwable rethrown) {
                        pendingFailure = rethrown;
                      }
                    }
                    try {
                      throw a(pendingFailure);
                    } catch (Throwable caught) {
                      failure = caught;
                    }
                  }
                  throw a(failure);
                }
                patternIndex = 1220523840 - (char) -32351;
              }
              pattern = a(patternIndex, 1220523840 - (char) -25222, (int) key);
            }
            Object[] textArgs = MemberResolver.args(pattern, messageKey, new Object[]{});
            Method textCall = MemberResolver.resolveMethod(-6709516448327833968L, key);
            try {
              resolvedTitle = (String) textCall.invoke(null, textArgs);
              break titleChosen;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          flag = variant ? 1 : 0;
        }
        String pattern;
        fallbackChosen: {
          try {
            if (key > 0L) {
              if (flag != 0) {
                pattern = a(1220523840 - (char) -32344, -1220523840 - -(char) -24970, (int) key);
                break fallbackChosen;
              }
              flag = 1220523840 - (char) -32345;
            }
          } catch (Throwable e) {
            throw a(e);
          }
          pattern = a(flag, -1220523840 - -21690, (int) key);
        }
        Object[] textArgs = MemberResolver.args(pattern, messageKey, new Object[]{});
        Method textCall = MemberResolver.resolveMethod(-6709516448327833968L, key);
        try {
          resolvedTitle = (String) textCall.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String title = resolvedTitle;
      String resolvedMessage;
      // The message is chosen the same way as the title, except that only a negative key is turned
      // away, so a key of zero still takes the four-way choice here.
      messageChosen: {
        int flag;
        messageFlagChosen: {
          messageVariantOnly: {
            String messagePattern;
            messagePatternChosen: {
              int patternIndex;
              messagePatternIndexed: {
                messageDefaultPattern: {
                  Throwable failure;
                  messageFailed: {
                    Throwable pendingFailure;
                    try {
                      flag = fromDescriptor ? 1 : 0;
                      if (key < 0L || guard != null) {
                        break messageFlagChosen;
                      }
                      try {
                        if (flag != 0) {
                          try {
                            patternIndex = variant ? 1 : 0;
                            if (key >= 0L) {
                              if (patternIndex != 0) {
                                messagePattern = a(1220523840 - (char) -32346,
                                    1220523840 - (char) -31017, (int) key);
                                break messagePatternChosen;
                              }
                              break messageDefaultPattern;
                            }
                            break messagePatternIndexed;
                          } catch (Throwable caught) {
                            failure = caught;
                            break messageFailed;
                          }
                        }
                        break messageVariantOnly;
                      } catch (Throwable caught) {
                        pendingFailure = caught;
                      }
                    } catch (Throwable caught) {
                      try {
                        throw a(caught);
                      } catch (Throwable rethrown) {
                        pendingFailure = rethrown;
                      }
                    }
                    try {
                      throw a(pendingFailure);
                    } catch (Throwable caught) {
                      failure = caught;
                    }
                  }
                  throw a(failure);
                }
                patternIndex = 1220523840 - (char) -32347;
              }
              messagePattern = a(patternIndex, 1220523840 - (char) -29271, (int) key);
            }
            Object[] textArgs = MemberResolver.args(messagePattern, messageKey, new Object[]{});
            Method textCall = MemberResolver.resolveMethod(-6709516448327833968L, key);
            try {
              resolvedMessage = (String) textCall.invoke(null, textArgs);
              break messageChosen;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          flag = variant ? 1 : 0;
        }
        String messagePattern;
        messageFallbackChosen: {
          try {
            if (key >= 0L) {
              if (flag != 0) {
                messagePattern = a(1220523840 - (char) -32324, 1220523840 - 19039, (int) key);
                break messageFallbackChosen;
              }
              flag = 1220523840 - (char) -32325;
            }
          } catch (Throwable e) {
            throw a(e);
          }
          messagePattern = a(flag, -1220523840 - -14520, (int) key);
        }
        Object[] textArgs = MemberResolver.args(messagePattern, messageKey, new Object[]{});
        Method textCall = MemberResolver.resolveMethod(-6709516448327833968L, key);
        try {
          resolvedMessage = (String) textCall.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String message = resolvedMessage;
      // exitCode starts at 1, so a failure while building or showing the dialog, which is dropped,
      // counts as the second button. With a positive key and a null guard, that means returning
      // without opening the browser.
      int exitCode = 1;
      try {
        Frame rootFrame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        Object[] firstArgs = MemberResolver.args(a(1220523840 - (char) -32326,
            -1220523840 - -(char) -30131, (int) key), messageKey, new Object[0]);
        Method firstCall = MemberResolver.resolveMethod(-6709516448327833968L, key);
        String firstOption;
        try {
          firstOption = (String) firstCall.invoke(null, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        options[0] = firstOption;
        Object[] secondArgs = MemberResolver.args(a(1220523840 - (char) -32327, -1220523840 - -23534,
            (int) key), messageKey, new Object[0]);
        Method secondCall = MemberResolver.resolveMethod(-6709516448327833968L, key);
        String secondOption;
        try {
          secondOption = (String) secondCall.invoke(null, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        options[1] = secondOption;
        exitCode = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
      } catch (Throwable e) {}
      int answer;
      try {
        answer = exitCode;
        // With a positive key and a null guard, any answer other than 0 returns, and answer 0 is
        // replaced by fromDescriptor to pick the URL source. Otherwise the raw answer picks the
        // source and the browser opens whatever was pressed.
        if (key > 0L && guard == null) {
          if (answer != 0) {
            return;
          }
          answer = fromDescriptor ? 1 : 0;
        }
      } catch (Throwable e) {
        throw a(e);
      }
      String url;
      urlChosen: {
        try {
          // A nonzero answer takes the URL from the descriptor's id; zero uses the default URL
          // built from defaultKey's three parts.
          if (answer != 0) {
            Object source = MemberResolver.resolveField(-6914549340430935837L, key).get(this);
            Object[] idArgs = MemberResolver.args(idKey);
            Method idCall = MemberResolver.resolveMethod(-6704743956582641474L, key);
            Object id;
            try {
              id = idCall.invoke(descriptor, idArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] urlArgs = MemberResolver.args(id, urlKey);
            Method urlCall = MemberResolver.resolveMethod(-6914924705952685083L, key);
            try {
              url = (String) urlCall.invoke(source, urlArgs);
              break urlChosen;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          throw a(e);
        }
        Object source = MemberResolver.resolveField(-6914549340430935837L, key).get(this);
        Object[] urlArgs = MemberResolver.args((short) defaultHigh, defaultMiddle, defaultLow);
        Method urlCall = MemberResolver.resolveMethod(-6914985865932235589L, key);
        try {
          url = (String) urlCall.invoke(source, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a text for descriptor. With withName, it is a table entry filled with a name that a
   * static method resolves from descriptor and false; otherwise it is a fixed entry with no
   * arguments.
   */
  @Override
  public String l(long key, com.intellij.ide.deferred.D descriptor, boolean withName) {
    try {
      long nameKey = key ^ 0x31291c9e1666L;
      long messageKey = key ^ 0xa9f4d009a70L;
      try {
        if (withName) {
          String pattern = a(-479585130 - 8636, -479585130 - 28617, (int) key);
          Object[] patternArgs = new Object[1];
          // false is passed as the second argument, so the name lookup is never told to use the
          // descriptor's own name here.
          Object[] nameArgs = MemberResolver.args(descriptor, false, nameKey);
          Method nameCall = MemberResolver.resolveMethod(8021958790456191212L, key);
          String productName;
          try {
            productName = (String) nameCall.invoke(null, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          patternArgs[0] = productName;
          Object[] messageArgs = MemberResolver.args(pattern, messageKey, patternArgs);
          Method messageCall = MemberResolver.resolveMethod(7906424550384052682L, key);
          try {
            return (String) messageCall.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (com.intellij.v.l.v.h fault) {
        throw a(fault);
      }
      Object[] messageArgs = MemberResolver.args(a(-479585130 - 8635, 479585130 + 21568, (int) key), messageKey,
          new Object[0]);
      Method messageCall = MemberResolver.resolveMethod(7906424550384052682L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Formats the date in the long date style with the English locale, so the text does not depend
   * on the default locale.
   */
  private static String v(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  /**
   * Returns the URL for descriptor. With fromDescriptor, it is the descriptor's id passed to a
   * method of the object held in a resolved field; otherwise it is that object's default URL,
   * built from defaultKey's three parts.
   */
  @Override
  public String t(com.intellij.ide.deferred.D descriptor, long key, boolean fromDescriptor) {
    try {
      long idKey = key ^ 0x4d30c17320d5L;
      long urlKey = key ^ 0x63fa088b7f80L;
      long defaultKey = key ^ 0x133d842dda39L;
      int defaultHigh = (int) (defaultKey >>> 48);
      int defaultMiddle = (int) (defaultKey << 16 >>> 32);
      int defaultLow = (int) (defaultKey << 48 >>> 48);
      try {
        if (fromDescriptor) {
          Object source = MemberResolver.resolveField(-2853642361312206708L, key).get(this);
          Object[] idArgs = MemberResolver.args(idKey);
          Method idCall = MemberResolver.resolveMethod(-2694081101018126127L, key);
          Object id;
          try {
            id = idCall.invoke(descriptor, idArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] urlArgs = MemberResolver.args(id, urlKey);
          Method urlCall = MemberResolver.resolveMethod(-2853586734651319414L, key);
          try {
            return (String) urlCall.invoke(source, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (com.intellij.v.l.v.h fault) {
        throw a(fault);
      }
      Object source = MemberResolver.resolveField(-2853642361312206708L, key).get(this);
      Object[] urlArgs = MemberResolver.args((short) defaultHigh, defaultMiddle, defaultLow);
      Method urlCall = MemberResolver.resolveMethod(-2853507982454790956L, key);
      try {
        return (String) urlCall.invoke(source, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null when skip is true. Otherwise it calls one of this object's own methods
   * reflectively to get a details value, passes that value with formatKey's three parts to a
   * method of the object held in a resolved field, and returns the resulting String.
   */
  @Override
  public String Y(short keyHigh, int keyMiddle, com.intellij.ide.deferred.D descriptor, boolean skip, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long detailsKey = key ^ 0x3f002bbc8509L;
      long formatKey = key ^ 0x430d4b2d2800L;
      int formatHigh = (int) (formatKey >>> 48);
      int formatMiddle = (int) (formatKey << 16 >>> 32);
      int formatLow = (int) (formatKey << 48 >>> 48);
      try {
        if (skip) {
          return null;
        }
      } catch (com.intellij.v.l.v.h fault) {
        throw a(fault);
      }
      Object source = MemberResolver.resolveField(-8730815006732779972L, key).get(this);
      Object[] detailsArgs = MemberResolver.args(detailsKey);
      Method detailsCall = MemberResolver.resolveMethod(-8730283518535719731L, key);
      Object details;
      try {
        details = detailsCall.invoke(this, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] formatArgs = MemberResolver.args(details, (short) formatHigh, formatMiddle, formatLow);
      Method formatCall = MemberResolver.resolveMethod(-8734706606359316387L, key);
      try {
        return (String) formatCall.invoke(source, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the table entry selected by key, decoded on the first request and cached after that.
   */
  protected String v_3(long key) {
    return a(1119468870 + (char) -9970, -1119599940 - -(char) -9355, (int) key);
  }

  /**
   * Returns one fixed text: a table entry passed with a derived key and no arguments to a resolved
   * static method. descriptor and fromDescriptor do not change the result.
   */
  @Override
  public String v(com.intellij.ide.deferred.D descriptor, boolean fromDescriptor, long key) {
    try {
      Object[] messageArgs = MemberResolver.args(a(-1453828440 - 7784, 1453828440 - 4521, (int) key),
          key ^ 0x692a073158e9L, new Object[0]);
      Method messageCall = MemberResolver.resolveMethod(-5827622147800929453L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same scheme as the text methods around it, with its own entry, XOR constant and resolved
   * method; only key affects the result.
   */
  @Override
  public String h(long key, com.intellij.ide.deferred.D descriptor, boolean fromDescriptor) {
    try {
      Object[] messageArgs = MemberResolver.args(a(-1480042440 + -(char) -16564, -1480042440 - 31771,
          (int) key), key ^ 0x4bdb09aef84aL, new Object[0]);
      Method messageCall = MemberResolver.resolveMethod(1117739852670946288L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the W held in the field that MemberResolver resolves for key on this instance.
   */
  @Override
  public W v(long key) {
    try {
      return (W) MemberResolver.resolveField(8941582954725180671L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Picks a display name: with fromDescriptor, the name read from descriptor; otherwise the full
   * product name from ApplicationNamesInfo. A non-null guard returns that choice as it is.
   * Otherwise a null choice falls back to reading the name from descriptor, so a descriptor whose
   * name is null still yields null.
   */
  private static String q(com.intellij.ide.deferred.D descriptor, boolean fromDescriptor, long key) {
    try {
      long nameKey = key ^ 0x57e714b1bd9cL;
      String[] flowGuard = ControlFlags.current();
      String name;
      nameChosen: {
        try {
          if (fromDescriptor) {
            Object[] nameArgs = MemberResolver.args(nameKey);
            Method nameCall = MemberResolver.resolveMethod(8880823877622172310L, key);
            try {
              name = (String) nameCall.invoke(descriptor, nameArgs);
              break nameChosen;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (com.intellij.v.l.v.h fault) {
          throw a(fault);
        }
        // Used when fromDescriptor is false, so the result does not depend on descriptor at all
        // unless the product name is null.
        name = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      String chosen = name;
      String result;
      try {
        result = chosen;
        if (flowGuard != null) {
          return result;
        }
        if (result != null) {
          return chosen;
        }
      } catch (com.intellij.v.l.v.h fault) {
        throw a(fault);
      }
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameCall = MemberResolver.resolveMethod(8880823877622172310L, key);
      try {
        result = (String) nameCall.invoke(descriptor, nameArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a fixed table entry resolved through a static method; descriptor is not passed on.
   */
  @Override
  public String t(long key, com.intellij.ide.deferred.D descriptor) {
    try {
      Object[] messageArgs = MemberResolver.args(a(478798710 - (char) -8290, 478798710 - (char) -18999,
          (int) key), key ^ 0x5c8b2e0637fL, new Object[0]);
      Method messageCall = MemberResolver.resolveMethod(-7730907688175841083L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Like the other fixed-text methods, the entry and XOR constant are fixed, and only key varies
   * the lookup.
   */
  @Override
  public String v(long key, com.intellij.ide.deferred.D descriptor) {
    try {
      Object[] messageArgs = MemberResolver.args(a(-817221450 - -(char) -23289, -817221450 - -22784,
          (int) key), key ^ 0x69486123b519L, new Object[0]);
      Method messageCall = MemberResolver.resolveMethod(4814384192080217763L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reassembles the split key and returns a fixed table entry resolved through a static method.
   */
  @Override
  public String l(com.intellij.ide.deferred.D descriptor, short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] messageArgs = MemberResolver.args(a(-1147255710 + -(char) -32346, 1147255710 + 32150,
          (int) key), key ^ 0x48515f4a219L, new Object[0]);
      Method messageCall = MemberResolver.resolveMethod(6183527119518536099L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * value is not passed to the lookup, so the returned text depends only on key.
   */
  @Override
  public String v(com.intellij.ide.deferred.D descriptor, long key, String value) {
    try {
      Object[] messageArgs = MemberResolver.args(a(127400040 + (char) -5357, -127400040 + -(char) -9101,
          (int) key), key ^ 0x3235a9f183d9L, new Object[]{});
      Method messageCall = MemberResolver.resolveMethod(8363320400622432355L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reassembles the split key; value does not reach the resolved static method, which only
   * receives the table entry and derived key.
   */
  @Override
  public String v(String value, short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] messageArgs = MemberResolver.args(a(471458790 - (char) -26675, 471458790 - 26121, (int) key),
          key ^ 0x5c49b2702cbaL, new Object[]{});
      Method messageCall = MemberResolver.resolveMethod(-2633737254020768000L, key);
      try {
        return (String) messageCall.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Returns the given throwable unchanged.
  private static Throwable a(Throwable e) {
    // Lets handlers write throw a(e), which rethrows e itself.
    return e;
  }

  // Decodes one entry of the string table and caches it.
  private static String a(int index, int seedBits, int key) {
    // The slot is index XOR key XOR a constant, cut to 16 bits. The cache b and the packed table a
    // are both indexed by it, so each slot is decoded at most once.
    int slot = (index ^ key ^ 0xffff9613) & 0xffff;
    // b[slot] is null only until the first lookup, and later calls return the cached interned
    // string.
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      // The low byte of the entry's first char selects an offset from a fixed table of 256 values.
      switch (chars[0] & 0xff) {
        case 0: shift = 10; break;
        case 1: shift = 111; break;
        case 2: shift = 169; break;
        case 3: shift = 222; break;
        case 4: shift = 151; break;
        case 5: shift = 253; break;
        case 6: shift = 18; break;
        case 7: shift = 144; break;
        case 8: shift = 233; break;
        case 9: shift = 197; break;
        case 10: shift = 62; break;
        case 11: shift = 115; break;
        case 12: shift = 104; break;
        case 13: shift = 139; break;
        case 14: shift = 55; break;
        case 15: shift = 65; break;
        case 16: shift = 225; break;
        case 17: shift = 145; break;
        case 18: shift = 176; break;
        case 19: shift = 81; break;
        case 20: shift = 254; break;
        case 21: shift = 58; break;
        case 22: shift = 249; break;
        case 23: shift = 135; break;
        case 24: shift = 90; break;
        case 25: shift = 178; break;
        case 26: shift = 201; break;
        case 27: shift = 17; break;
        case 28: shift = 226; break;
        case 29: shift = 150; break;
        case 30: shift = 60; break;
        case 31: shift = 47; break;
        case 32: shift = 193; break;
        case 33: shift = 4; break;
        case 34: shift = 28; break;
        case 35: shift = 25; break;
        case 36: shift = 199; break;
        case 37: shift = 198; break;
        case 38: shift = 192; break;
        case 39: shift = 220; break;
        case 40: shift = 183; break;
        case 41: shift = 247; break;
        case 42: shift = 40; break;
        case 43: shift = 232; break;
        case 44: shift = 5; break;
        case 45: shift = 167; break;
        case 46: shift = 11; break;
        case 47: shift = 162; break;
        case 48: shift = 1; break;
        case 49: shift = 83; break;
        case 50: shift = 205; break;
        case 51: shift = 59; break;
        case 52: shift = 108; break;
        case 53: shift = 156; break;
        case 54: shift = 219; break;
        case 55: shift = 252; break;
        case 56: shift = 146; break;
        case 57: shift = 191; break;
        case 58: shift = 27; break;
        case 59: shift = 127; break;
        case 60: shift = 91; break;
        case 61: shift = 237; break;
        case 62: shift = 240; break;
        case 63: shift = 20; break;
        case 64: shift = 31; break;
        case 65: shift = 251; break;
        case 66: shift = 95; break;
        case 67: shift = 123; break;
        case 68: shift = 109; break;
        case 69: shift = 154; break;
        case 70: shift = 177; break;
        case 71: shift = 7; break;
        case 72: shift = 213; break;
        case 73: shift = 230; break;
        case 74: shift = 80; break;
        case 75: shift = 134; break;
        case 76: shift = 211; break;
        case 77: shift = 158; break;
        case 78: shift = 93; break;
        case 79: shift = 147; break;
        case 80: shift = 203; break;
        case 81: shift = 119; break;
        case 82: shift = 187; break;
        case 83: shift = 112; break;
        case 84: shift = 215; break;
        case 85: shift = 94; break;
        case 86: shift = 71; break;
        case 87: shift = 202; break;
        case 88: shift = 255; break;
        case 89: shift = 132; break;
        case 90: shift = 140; break;
        case 91: shift = 0; break;
        case 92: shift = 82; break;
        case 93: shift = 238; break;
        case 94: shift = 53; break;
        case 95: shift = 39; break;
        case 96: shift = 33; break;
        case 97: shift = 143; break;
        case 98: shift = 209; break;
        case 99: shift = 212; break;
        case 100: shift = 229; break;
        case 101: shift = 49; break;
        case 102: shift = 66; break;
        case 103: shift = 84; break;
        case 104: shift = 9; break;
        case 105: shift = 196; break;
        case 106: shift = 165; break;
        case 107: shift = 210; break;
        case 108: shift = 15; break;
        case 109: shift = 207; break;
        case 110: shift = 41; break;
        case 111: shift = 214; break;
        case 112: shift = 38; break;
        case 113: shift = 79; break;
        case 114: shift = 122; break;
        case 115: shift = 116; break;
        case 116: shift = 235; break;
        case 117: shift = 166; break;
        case 118: shift = 149; break;
        case 119: shift = 245; break;
        case 120: shift = 204; break;
        case 121: shift = 106; break;
        case 122: shift = 19; break;
        case 123: shift = 50; break;
        case 124: shift = 133; break;
        case 125: shift = 195; break;
        case 126: shift = 172; break;
        case 127: shift = 239; break;
        case 128: shift = 54; break;
        case 129: shift = 128; break;
        case 130: shift = 75; break;
        case 131: shift = 244; break;
        case 132: shift = 69; break;
        case 133: shift = 148; break;
        case 134: shift = 136; break;
        case 135: shift = 243; break;
        case 136: shift = 141; break;
        case 137: shift = 221; break;
        case 138: shift = 182; break;
        case 139: shift = 34; break;
        case 140: shift = 46; break;
        case 141: shift = 43; break;
        case 142: shift = 96; break;
        case 143: shift = 241; break;
        case 144: shift = 45; break;
        case 145: shift = 77; break;
        case 146: shift = 161; break;
        case 147: shift = 8; break;
        case 148: shift = 70; break;
        case 149: shift = 129; break;
        case 150: shift = 44; break;
        case 151: shift = 113; break;
        case 152: shift = 223; break;
        case 153: shift = 250; break;
        case 154: shift = 3; break;
        case 155: shift = 168; break;
        case 156: shift = 103; break;
        case 157: shift = 86; break;
        case 158: shift = 68; break;
        case 159: shift = 26; break;
        case 160: shift = 67; break;
        case 161: shift = 57; break;
        case 162: shift = 184; break;
        case 163: shift = 88; break;
        case 164: shift = 6; break;
        case 165: shift = 126; break;
        case 166: shift = 100; break;
        case 167: shift = 107; break;
        case 168: shift = 52; break;
        case 169: shift = 231; break;
        case 170: shift = 14; break;
        case 171: shift = 21; break;
        case 172: shift = 138; break;
        case 173: shift = 142; break;
        case 174: shift = 152; break;
        case 175: shift = 51; break;
        case 176: shift = 87; break;
        case 177: shift = 16; break;
        case 178: shift = 12; break;
        case 179: shift = 74; break;
        case 180: shift = 37; break;
        case 181: shift = 180; break;
        case 182: shift = 189; break;
        case 183: shift = 42; break;
        case 184: shift = 175; break;
        case 185: shift = 24; break;
        case 186: shift = 102; break;
        case 187: shift = 23; break;
        case 188: shift = 137; break;
        case 189: shift = 121; break;
        case 190: shift = 216; break;
        case 191: shift = 124; break;
        case 192: shift = 206; break;
        case 193: shift = 228; break;
        case 194: shift = 22; break;
        case 195: shift = 78; break;
        case 196: shift = 153; break;
        case 197: shift = 73; break;
        case 198: shift = 246; break;
        case 199: shift = 181; break;
        case 200: shift = 179; break;
        case 201: shift = 76; break;
        case 202: shift = 92; break;
        case 203: shift = 114; break;
        case 204: shift = 217; break;
        case 205: shift = 2; break;
        case 206: shift = 160; break;
        case 207: shift = 85; break;
        case 208: shift = 157; break;
        case 209: shift = 35; break;
        case 210: shift = 171; break;
        case 211: shift = 159; break;
        case 212: shift = 208; break;
        case 213: shift = 99; break;
        case 214: shift = 89; break;
        case 215: shift = 188; break;
        case 216: shift = 186; break;
        case 217: shift = 218; break;
        case 218: shift = 61; break;
        case 219: shift = 118; break;
        case 220: shift = 227; break;
        case 221: shift = 234; break;
        case 222: shift = 105; break;
        case 223: shift = 242; break;
        case 224: shift = 32; break;
        case 225: shift = 63; break;
        case 226: shift = 130; break;
        case 227: shift = 56; break;
        case 228: shift = 101; break;
        case 229: shift = 185; break;
        case 230: shift = 200; break;
        case 231: shift = 117; break;
        case 232: shift = 64; break;
        case 233: shift = 163; break;
        case 234: shift = 155; break;
        case 235: shift = 170; break;
        case 236: shift = 131; break;
        case 237: shift = 97; break;
        case 238: shift = 248; break;
        case 239: shift = 164; break;
        case 240: shift = 30; break;
        case 241: shift = 236; break;
        case 242: shift = 125; break;
        case 243: shift = 36; break;
        case 244: shift = 29; break;
        case 245: shift = 120; break;
        case 246: shift = 174; break;
        case 247: shift = 194; break;
        case 248: shift = 110; break;
        case 249: shift = 190; break;
        case 250: shift = 72; break;
        case 251: shift = 173; break;
        case 252: shift = 98; break;
        case 253: shift = 224; break;
        case 254: shift = 48; break;
        default: shift = 13; break;
      }
      int offset = shift;
      int mixed;
      // Two 8-bit keys come from mixed = seedBits ^ key: its low byte and its second byte, each
      // reduced by the offset and wrapped into 0 to 255. For a low byte of 16 and an offset of 20,
      // evenKey is 16 - 20 + 256 = 252.
      int evenKey = ((mixed = seedBits ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey, so the two halves are decoded as
      // separate streams.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int charIndex = pos;
        char ch = chars[charIndex];
        if (parity == 0) {
          chars[charIndex] = (char) (ch ^ evenKey);
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the char
          // just decoded, so each output depends on all earlier chars of the same parity. For a
          // key of 0x01 the rotation gives 0x20, which is then XORed with the char.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[charIndex] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning makes repeated lookups of equal texts return one shared instance.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked throwable leave methods that do not declare it. The
    // RuntimeException return type lets callers write throw sneakyThrow(e), which the compiler
    // sees as ending the method.
    throw (T) thrown;
  }
}
