/*
 * Runs a sequence of dialogs and confirmations for the vC session passed to v. Nearly every
 * collaborator is reached through a Method that MemberResolver.resolveMethod finds from a numeric
 * id plus a key, with arguments packed by MemberResolver.args. v loads a state object and a P
 * object, then asks the state whether to go on. Depending on the answers, it either finishes the P
 * object at once, or drives an O object and applies its result to the session's items, or loads a
 * session model and may show a Q. Each call site derives its own sub-key by XORing the incoming
 * key with a constant, and several branches also depend on the sign of key and on whether
 * ControlFlags.current() returned null. Literal strings come from decryptString, which decodes
 * entries of the table that the static initializer fills and caches each result.
 */
package com.intellij.ide.t.h;

import app.reflect.MemberResolver;
import com.jetbrains.codec.xml.ControlFlags;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * The class is deprecated for removal, so uses outside it raise removal warnings. v overrides a vZ
 * method, and the rest are static helpers; getDialogText, getConnectionState, closeWindow and
 * sendMessage are package-private, and the others are private.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class ve implements vZ {
  /**
   * Encoded strings, one per slot, filled by the static initializer. decryptString reads a slot
   * chosen from its first argument and its seed.
   */
  private static final String[] stringTable;
  /**
   * Decoded strings, indexed by the same slot as stringTable. A null entry means the slot has not
   * been decoded yet, so a slot is decoded on its first request and then served from here.
   */
  private static final String[] stringCache;

  // Fills the string table that decryptString reads from.
  static {
    // Nine slots, the same size as stringCache. count is the next free slot and rises by one for
    // each decoded chunk.
    String[] table = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Each packed source is a run of length-prefixed chunks. The first chunk's length is set here,
    // and each later length is the character that follows the previous chunk.
    char chunkLength = '\u0015';
    int offset = -1;
    decode: while (true) {
      // The first source is decoded with seed 127 and pass -1. The second source, entered once the
      // first is used up, is decoded with seed 73 and pass 0.
      int seed = 127;
      // offset starts at -1, so this increment lands on the first chunk character. On later chunks
      // it steps past the length character that was just read.
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        int ready;
        // Chooses whether the loop starts by testing for the chunk's end (ready 1) or by decoding
        // one character (ready 0). For a one-character chunk, the character is XORed first and the
        // end test then stores it, so each character of a non-empty chunk is XORed exactly once.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = currentSeed;
            limit = limitCopy;
            // Once index reaches the chunk length, every character has been XORed in place in
            // buffer. The chunk is then interned, stored in the next slot, and the next chunk is
            // chosen.
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int remaining = limit;
              // currentPass tells the two sources apart: -1 for the first and 0 for the second.
              switch (currentPass) {
                case 0:
                  table[count++] = decoded;
                  // More chunks remain while the offset just past this chunk is still inside the
                  // source. The character there becomes the next length. Example: a 21-character
                  // first chunk at offset 0 moves offset to 21, and the character at 21 gives the
                  // next length.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // The second source is finished. The filled table is published and an empty
                  // cache of the same size is allocated, which ends the initializer.
                  stringTable = table;
                  stringCache = new String[9];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  // The first source is finished. The code switches to the second source with
                  // chunk length 19, and the lines after the switch read its first chunk with seed
                  // 73 and pass 0.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0013';
                  offset = -1;
                  break;
              }
              seed = 73;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mixSeed = currentSeed;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetRef = target;
            int positionRef = position;
            int mixSeedRef = mixSeed;
            char current = target[position];
            int salt;
            // The salt cycles through seven values by character position, so positions 0 and 7
            // share salt 70. The XOR key for a character is seed ^ salt; for example, position 1
            // in the first pass uses 127 ^ 99 = 28.
            switch (index % 7) {
              case 0:
                salt = 70;
                break;
              case 1:
                salt = 99;
                break;
              case 2:
                salt = 47;
                break;
              case 3:
                salt = 38;
                break;
              case 4:
                salt = 15;
                break;
              case 5:
                salt = 96;
                break;
              default:
                salt = 102;
                break;
            }
            targetRef[positionRef] = (char) (current ^ (mixSeedRef ^ salt));
            index++;
            // Both seeds used here are non-zero, so after one character control goes back to the
            // end test.
            if (currentSeed != 0) {
              ready = 1;
              break;
            }
            mixSeed = currentSeed;
            target = buffer;
            position = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Traced with ControlFlags.current() null and key positive, there are four outcomes. If the
   * state check passes, the P object is finished at once. If the flag call is true or the O exit
   * code is 3, the method returns without finishing. Otherwise, after the O result is applied to
   * the items, the P object is finished. If the fallback answers false, the session model is
   * loaded, a Q may be shown, and the P object is finished. All three finishing calls use the same
   * method id and finishKey.
   */
  @Override
  public void v(long key, vC session) {
    try {
      // Each call site gets its own sub-key, made by XORing key with a fixed constant. Callers
      // pass one key, and the resolved methods receive the derived ones.
      long stateKey = key ^ 0x5d3455217830L;
      long dialogKey = key ^ 0x301fd394ab5fL;
      long checkKey = key ^ 0x1cd460ad8de3L;
      // Splits checkKey into its top 16 bits, the 32 bits below them, and its low 16 bits, the
      // layout that showConfirmation rebuilds. For example, 0x0001_00000002_0003 gives 1, 2 and 3.
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long finishKey = key ^ 0x71f0ff46827aL;
      long fallbackKey = key ^ 0x76de7bae2c6eL;
      long progressKey = key ^ 0x155cd22e0cdeL;
      long showKey = key ^ 0x5ba864774a48L;
      long flagKey = key ^ 0x676ab84f9067L;
      long resultKey = key ^ 0x7a3def457e8aL;
      long modelKey = key ^ 0x5d9885c6dce9L;
      long noticeKey = key ^ 0x4bbf0d8d9ca3L;
      int noticeHigh = (int) (noticeKey >>> 48);
      int noticeMid = (int) (noticeKey << 16 >>> 32);
      int noticeLow = (int) (noticeKey << 48 >>> 48);
      long popupKey = key ^ 0x2e747b52e9fbL;
      int popupHigh = (int) (popupKey >>> 48);
      int popupMid = (int) (popupKey << 16 >>> 32);
      int popupLow = (int) (popupKey << 48 >>> 48);
      // Read once and kept in flow, so every branch test below sees the same value.
      String[] flowToken = ControlFlags.current();
      Object[] stateArgs = MemberResolver.args(stateKey);
      // resolveMethod takes a method id and the caller's key. The Method is invoked with a null
      // receiver, so it must be static; it returns the state object.
      Method stateMethod = MemberResolver.resolveMethod(-204844053848717989L, key);
      com.intellij.ide.deferred.C loadedState;
      try {
        loadedState = (com.intellij.ide.deferred.C) stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the exception the target threw propagates as itself.
        // The outer catch then passes it through sneakyThrow.
        throw e.getTargetException();
      }
      com.intellij.ide.deferred.C state = loadedState;
      String[] flow = flowToken;
      Object[] dialogArgs = MemberResolver.args(session, dialogKey);
      Method dialogMethod = MemberResolver.resolveMethod(-34059861021387225L, key);
      P dialog;
      try {
        dialog = (P) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean proceed;
      checked: {
        IllegalStateException error;
        fallback: {
          IllegalStateException pending;
          failed: {
            try {
              Object[] checkArgs = MemberResolver.args((short) checkHigh, checkMid, checkLow);
              Method checkMethod = MemberResolver.resolveMethod(-156302467542112321L, key);
              try {
                // Asks the state object whether to go on, passing the three parts of checkKey. The
                // result is unboxed, so a null return would throw NullPointerException.
                proceed = (Boolean) checkMethod.invoke(state, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (flow != null) {
                break checked;
              }
              // False sends control to the fallback call. True falls through to finish the P
              // object and return without showing anything else.
              if (!proceed) {
                break fallback;
              }
            } catch (IllegalStateException caught) {
              try {
                // passThrough hands back the same exception object. It is kept in pending and
                // rethrown after the labelled block.
                throw passThrough(caught);
              } catch (IllegalStateException rethrown) {
                pending = rethrown;
                break failed;
              }
            }
            try {
              try {
                Object[] finishArgs = MemberResolver.args(finishKey);
                Method finishMethod = MemberResolver.resolveMethod(-35708854661569787L, key);
                try {
                  finishMethod.invoke(dialog, finishArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (flow != null) {
                  break fallback;
                }
                return;
              } catch (IllegalStateException caught) {
                pending = caught;
              }
            } catch (IllegalStateException caught) {
              error = caught;
              throw passThrough(error);
            }
          }
          try {
            throw passThrough(pending);
          } catch (IllegalStateException caught) {
            error = caught;
            throw passThrough(error);
          }
        }
        try {
          Object[] fallbackArgs = MemberResolver.args(fallbackKey);
          Method fallbackMethod = MemberResolver.resolveMethod(-8849068956897636L, key);
          try {
            // The fallback's boolean replaces proceed. True leads to the O step, and false leads
            // to the model-and-notice step after it.
            proceed = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
            break checked;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalStateException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      Object model;
      InvocationTargetException invocationError;
      modelReady: {
        if (proceed) {
          // Builds the O object from the session and progressKey through a static resolved method.
          Object[] progressArgs = MemberResolver.args(session, progressKey);
          Method progressMethod = MemberResolver.resolveMethod(-35655785850575285L, key);
          O progress;
          try {
            progress = (O) progressMethod.invoke(null, progressArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          O target;
          Object[] resultArgs;
          resultArgsReady: {
            loadResult: {
              IllegalStateException failure;
              finished: {
                int code;
                codeReady: {
                  IllegalStateException checkError;
                  IllegalStateException rethrownError;
                  checkFailed: {
                    try {
                      Object[] showArgs = MemberResolver.args(showKey);
                      Method showMethod = MemberResolver.resolveMethod(-35581285713502487L, key);
                      try {
                        // Invoked on the O object before the flag is read, so it runs even when
                        // the flag then ends the method.
                        showMethod.invoke(progress, showArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] flagArgs = MemberResolver.args(session, flagKey);
                      Method flagMethod = MemberResolver.resolveMethod(-35493106053606247L, key);
                      try {
                        // The flag call's boolean becomes code 1 or 0. Code 1 returns at once
                        // without finishing the P object; code 0 goes on to read the O exit code.
                        code = ((Boolean) flagMethod.invoke(null, flagArgs)).booleanValue() ? 1
                            : 0;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (flow != null) {
                        break codeReady;
                      }
                      if (code != 0) {
                        break finished;
                      }
                    } catch (IllegalStateException caught) {
                      try {
                        throw passThrough(caught);
                      } catch (IllegalStateException rethrown) {
                        checkError = rethrown;
                        break checkFailed;
                      }
                    }
                    try {
                      try {
                        target = progress;
                        resultArgs = flow;
                        // A key of zero or less skips the exit code and calls the result method
                        // with resultArgs set to flow. flow is null here, because a non-null flow
                        // already left the block above.
                        if (key <= 0L) {
                          break resultArgsReady;
                        }
                        if (resultArgs != null) {
                          break loadResult;
                        }
                      } catch (IllegalStateException caught) {
                        checkError = caught;
                        break checkFailed;
                      }
                      // getExitCode is the one direct call on O, and its value picks the next
                      // step.
                      code = target.getExitCode();
                      break codeReady;
                    } catch (IllegalStateException caught) {
                      rethrownError = caught;
                      throw passThrough(rethrownError);
                    }
                  }
                  try {
                    throw passThrough(checkError);
                  } catch (IllegalStateException caught) {
                    rethrownError = caught;
                  }
                  throw passThrough(rethrownError);
                }
                try {
                  // Exit code 3 returns without taking the result or finishing the P object. Any
                  // other code builds the result arguments from resultKey.
                  if (code != 3) {
                    target = progress;
                    break loadResult;
                  }
                } catch (IllegalStateException caught) {
                  failure = caught;
                  throw passThrough(failure);
                }
              }
              try {
                return;
              } catch (IllegalStateException caught) {
                failure = caught;
              }
              throw passThrough(failure);
            }
            resultArgs = MemberResolver.args(resultKey);
          }
          Method resultMethod = MemberResolver.resolveMethod(-36019077971281197L, key);
          O resultTarget = target;
          Object[] resultInput = resultArgs;
          vL result;
          try {
            // Reads the result from the O object. A null result skips the item update but still
            // finishes the P object.
            result = (vL) resultMethod.invoke(resultTarget, resultInput);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          resultHandled: {
            afterApply: {
              applyDone: {
                IllegalStateException applyError;
                try {
                  model = flow;
                  // A negative key skips both the item update and the finishing call, then leaves
                  // the model block with model still equal to flow.
                  if (key < 0L) {
                    break resultHandled;
                  }
                  if (model != null || key < 0L) {
                    break afterApply;
                  }
                  if (result == null) {
                    break applyDone;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalStateException rethrown) {
                    applyError = rethrown;
                    throw passThrough(applyError);
                  }
                }
                try {
                  // The session model is fetched by an instance call and passed to a static wrap
                  // method. The mapping and consuming calls below act on what that method returns.
                  Object[] modelArgs = MemberResolver.args(modelKey);
                  Method modelMethod = MemberResolver.resolveMethod(-124920811648734082L, key);
                  Object currentModel;
                  try {
                    currentModel = modelMethod.invoke(session, modelArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] wrapArgs = MemberResolver.args(currentModel);
                  Method wrapMethod = MemberResolver.resolveMethod(-141278919184837121L, key);
                  Object wrapped;
                  try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Each item handed in is converted by a method on the P object, called with a
                  // fixed key rather than the caller's. Function.apply declares no checked
                  // exceptions, so failures leave through sneakyThrow.
                  Object[] mapArgs = MemberResolver.args((Function<com.intellij.ide.deferred.D, vi>) item -> {
                    try {
                      long lambdaKey = 38650466826562L;
                      Object[] itemArgs = MemberResolver.args(item, lambdaKey ^ 0x54368909878bL);
                      Method itemMethod = MemberResolver.resolveMethod(8835926598404248434L,
                          lambdaKey);
                      try {
                        return (vi) itemMethod.invoke(dialog, itemArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable undeclared) {
                      throw sneakyThrow(undeclared);
                    }
                  });
                  Method mapMethod = MemberResolver.resolveMethod(-141217993272725502L, key);
                  Object mapped;
                  try {
                    mapped = mapMethod.invoke(wrapped, mapArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] consumeArgs = MemberResolver.args((Consumer<vi>) value -> {
                    try {
                      long lambdaKey = 129199498376335L;
                      long mixedKey = lambdaKey ^ 0x56c2065658b9L;
                      // Arguments, in order: the top 16 bits of mixedKey, its middle 32 bits, the
                      // O result captured from v, and its low 16 bits.
                      Object[] valueArgs = MemberResolver.args((short) (int) (mixedKey >>> 48),
                          (int) (mixedKey << 16 >>> 32), result, (int) (mixedKey << 48 >>> 48));
                      Method valueMethod = MemberResolver.resolveMethod(-5237060569720058403L,
                          lambdaKey);
                      try {
                        valueMethod.invoke(value, valueArgs);
                        return;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable undeclared) {
                      throw sneakyThrow(undeclared);
                    }
                  });
                  Method consumeMethod = MemberResolver.resolveMethod(-141152886042827341L, key);
                  try {
                    consumeMethod.invoke(mapped, consumeArgs);
                    break applyDone;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalStateException caught) {
                  applyError = caught;
                }
                throw passThrough(applyError);
              }
              // Uses the same method id and finishKey as the early exit, so the P object is
              // finished the same way whether or not the items were updated.
              Object[] closeArgs = MemberResolver.args(finishKey);
              Method closeMethod = MemberResolver.resolveMethod(-35708854661569787L, key);
              try {
                closeMethod.invoke(dialog, closeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            model = flow;
          }
          if (key < 0L) {
            break modelReady;
          }
          // model still holds flow, so with a null flow the method returns here after the update,
          // and a non-null flow continues into the notice step.
          if (model == null) {
            return;
          }
        }
        // Reached when proceed is false, or after the update when flow was non-null. It loads the
        // session model with the same method id used before the update.
        Object[] fallbackModelArgs = MemberResolver.args(modelKey);
        Method fallbackModelMethod = MemberResolver.resolveMethod(-124920811648734082L, key);
        try {
          model = fallbackModelMethod.invoke(session, fallbackModelArgs);
        } catch (InvocationTargetException caught) {
          invocationError = caught;
          throw invocationError.getTargetException();
        }
      }
      com.intellij.ide.deferred.D entry;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        // A plain cast of the loaded model. The if (false) branch never runs; it only keeps the
        // catch clause legal, since Java rejects catching a checked exception the try body cannot
        // throw.
        entry = (com.intellij.ide.deferred.D) model;
      } catch (InvocationTargetException caught) {
        invocationError = caught;
        throw invocationError.getTargetException();
      }
      noticeDone: {
        boolean showNotice;
        noticeChecked: {
          IllegalStateException noticeError;
          try {
            // Reads the same flag as the O step. True ends the notice step without asking; false
            // asks the confirmation method below.
            Object[] flagArgs = MemberResolver.args(session, flagKey);
            Method flagMethod = MemberResolver.resolveMethod(-35493106053606247L, key);
            try {
              showNotice = (Boolean) flagMethod.invoke(null, flagArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flow != null) {
              break noticeChecked;
            }
            if (showNotice) {
              break noticeDone;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException rethrown) {
              noticeError = rethrown;
              throw passThrough(noticeError);
            }
          }
          try {
            // The confirmation method receives noticeKey's three parts and the entry, and its
            // boolean replaces showNotice.
            Object[] noticeArgs = MemberResolver.args((short) noticeHigh, noticeMid, noticeLow, entry);
            Method noticeMethod = MemberResolver.resolveMethod(-8794856286491918L, key);
            Boolean confirmed;
            try {
              confirmed = (Boolean) noticeMethod.invoke(null, noticeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            showNotice = confirmed;
            break noticeChecked;
          } catch (IllegalStateException caught) {
            noticeError = caught;
          }
          throw passThrough(noticeError);
        }
        // Only a confirmed notice fetches the entry's text from the session and shows a Q built
        // from popupKey's three parts and that text.
        if (showNotice) {
          Object[] textArgs = MemberResolver.args(entry);
          Method textMethod = MemberResolver.resolveMethod(-112738073652800824L, key);
          String text;
          try {
            text = (String) textMethod.invoke(session, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          new Q((short) popupHigh, popupMid, popupLow, text).show();
        }
      }
      // Finishes the P object after the notice step, whether or not a Q was shown.
      Object[] doneArgs = MemberResolver.args(finishKey);
      Method doneMethod = MemberResolver.resolveMethod(-35708854661569787L, key);
      try {
        doneMethod.invoke(dialog, doneArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns a boolean for the session by chaining resolved calls: a session source, a static wrap,
   * three mapping steps that share one method id, and a final call given false.
   */
  private static boolean isShowed(vC session, long key) {
    try {
      Object[] sourceArgs = MemberResolver.args(key ^ 0x3af23d894c8eL);
      Method sourceMethod = MemberResolver.resolveMethod(7936281825877441561L, key);
      Object source;
      try {
        source = sourceMethod.invoke(session, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = MemberResolver.args(source);
      Method wrapMethod = MemberResolver.resolveMethod(7957144729294144920L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first mapping step turns each item into an S by calling a session method with a fixed
      // key.
      Object[] toSArgs = MemberResolver.args((Function<com.intellij.ide.deferred.D, com.intellij.ide.deferred.S>) item -> {
        try {
          long lambdaKey = 92201668736835L;
          Object[] itemArgs = MemberResolver.args(item, lambdaKey ^ 0x29d0b9db55fcL);
          Method itemMethod = MemberResolver.resolveMethod(8455794971062835649L, lambdaKey);
          try {
            return (com.intellij.ide.deferred.S) itemMethod.invoke(session, itemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
      Method toSMethod = MemberResolver.resolveMethod(7957066217483296869L, key);
      Object mappedToS;
      try {
        mappedToS = toSMethod.invoke(wrapped, toSArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second step asks each S for its Y through an instance method.
      Object[] toYArgs = MemberResolver.args((Function<com.intellij.ide.deferred.S, com.intellij.v.q.Y>) entry -> {
        try {
          long lambdaKey = 99106641922530L;
          Object[] entryArgs = MemberResolver.args(lambdaKey ^ 0x2a4375c24fbcL);
          Method entryMethod = MemberResolver.resolveMethod(-3992327130733080019L, lambdaKey);
          try {
            return (com.intellij.v.q.Y) entryMethod.invoke(entry, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
      // Uses the same id as the previous step, so the same mapping method is applied to each
      // intermediate value in turn.
      Method toYMethod = MemberResolver.resolveMethod(7957066217483296869L, key);
      Object mappedToY;
      try {
        mappedToY = toYMethod.invoke(mappedToS, toYArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third step reads a boolean from the Y.
      Object[] toFlagArgs = MemberResolver.args((Function<com.intellij.v.q.Y, Boolean>) option -> {
        try {
          long lambdaKey = 63007272962970L;
          long flagKey = lambdaKey ^ 0xa7db734e112L;
          String[] flowToken = ControlFlags.current();
          boolean flag;
          try {
            Object[] optionArgs = MemberResolver.args(flagKey);
            Method optionMethod = MemberResolver.resolveMethod(-8439449905491389189L, lambdaKey);
            try {
              flag = (Boolean) optionMethod.invoke(option, optionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Inverts the flag when ControlFlags.current() returned null, so on that path a Y
            // answering true yields false.
            if (flowToken == null) {
              flag = !flag;
            }
          } catch (IllegalStateException caught) {
            throw passThrough(caught);
          }
          return flag;
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      });
      Method toFlagMethod = MemberResolver.resolveMethod(7957066217483296869L, key);
      Object mappedToFlag;
      try {
        mappedToFlag = toFlagMethod.invoke(mappedToY, toFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The chain ends in a call given Boolean false. Its return value is cast to Boolean and
      // unboxed as the result, so a null there would throw NullPointerException.
      Object[] defaultArgs = MemberResolver.args(Boolean.valueOf(false));
      Method defaultMethod = MemberResolver.resolveMethod(8010093861277701088L, key);
      Object resolved;
      try {
        resolved = defaultMethod.invoke(mappedToFlag, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) resolved;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Builds an O from the session and a derived key, packs it, then widens it to at least 670 while
   * keeping the packed height. For example, packed 520x300 becomes 670x300, and 800x300 stays as
   * is. It is then made modal and not resizable before being returned.
   */
  private static O createSettingsDialog(vC session, long key) {
    O dialog = new O(session, key ^ 0x780b016d172eL);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  @NotNull
  private static P createConnectionWindow(vC session, long key) {
    try {
      long dialogKey = key ^ 0x6fe5dd81bcc9L;
      long titleKey = key ^ 0x12268cfda1afL;
      String[] flowToken = ControlFlags.current();
      P dialog = new P(dialogKey, session);
      dialog.setModal(true);
      // The title lookup receives a decoded key string, titleKey and an empty argument array.
      Object[] titleArgs = MemberResolver.args(decryptString(580246890 - (char) -7927, 580115820 + (char) -22837,
          (int) key), titleKey, new Object[0]);
      Method titleMethod = MemberResolver.resolveMethod(6225764160885264917L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      Dimension preferredSize = dialog.getPreferredSize();
      String[] flow = flowToken;
      P result;
      int width;
      sized: {
        IllegalStateException error;
        try {
          // JBUI.scale applies the IDE's UI scale, so at scale 2 the floor is 1600x1080. At scale
          // 1, a packed preferred size of 700x600 becomes 800x600.
          preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
          preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
          result = dialog;
          // A negative key returns the P object packed and titled, but without the size or minimum
          // size applied.
          if (key < 0L) {
            return result;
          }
          width = preferredSize.width;
          // A non-null flow skips setSize and the minimum size, and passes the width to a static
          // resolved method before returning.
          if (flow != null) {
            break sized;
          }
          result.setSize(width, preferredSize.height);
          // JBDimension scales its values too, so the minimum size matches the scaled floor used
          // for the size.
          dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
          result = dialog;
          if (result != null) {
            return result;
          }
        } catch (IllegalStateException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalStateException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          width = 0;
          break sized;
        } catch (IllegalStateException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      Object[] widthArgs = MemberResolver.args(width);
      Method widthMethod = MemberResolver.resolveMethod(6114095717055582941L, key);
      try {
        widthMethod.invoke(null, widthArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nls
  @NotNull
  static String getDialogText(long key, vC session) {
    try {
      long textKey = key ^ 0x31503a0ffe67L;
      try {
        Object[] textArgs = MemberResolver.args(textKey, session);
        Method textMethod = MemberResolver.resolveMethod(4526891850663427902L, key);
        String text;
        try {
          text = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && text == null) {
          Object[] errorArgs = MemberResolver.args(1);
          Method errorMethod = MemberResolver.resolveMethod(4570013776901028207L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return text;
      } catch (IllegalStateException caught) {
        throw passThrough(caught);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Rebuilds a long key from three parts and loads four strings through one resolved lookup. It
   * then shows a two-button message over component and returns true only when the returned text
   * equals the confirm label.
   */
  private static boolean showConfirmation(short high, Component component, int mid, int low) {
    try {
      // Reverses the split done in v: high fills the top 16 bits, mid the next 32 and low the
      // bottom 16. For example, high 1, mid 2 and low 3 give 0x0001_00000002_0003. Sign bits of a
      // negative short or int are shifted out, so they do not leak into other fields.
      long key = (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
      long bundleKey = key ^ 0x7e88a0d91e17L;
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      // Each lookup receives a decoded key string, bundleKey and an empty argument array; the four
      // lookups differ only in that key string.
      Object[] messageArgs = MemberResolver.args(decryptString(246411600 + 21128, -246411600 - 10972, (int) key), bundleKey,
          new Object[0]);
      Method messageMethod = MemberResolver.resolveMethod(-1594776560273445459L, key);
      String loadedMessage;
      try {
        loadedMessage = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message = loadedMessage;
      Object[] titleArgs = MemberResolver.args(decryptString(246411600 + 21131, -246411600 - 15168, (int) key), bundleKey,
          new Object[]{});
      Method titleMethod = MemberResolver.resolveMethod(-1594776560273445459L, key);
      String loadedTitle;
      try {
        loadedTitle = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title = loadedTitle;
      Object[] confirmArgs = MemberResolver.args(decryptString(246411600 + 21130, -246411600 - 26866, (int) key), bundleKey,
          new Object[0]);
      Method confirmMethod = MemberResolver.resolveMethod(-1594776560273445459L, key);
      String loadedConfirm;
      try {
        loadedConfirm = (String) confirmMethod.invoke(null, confirmArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String confirmButton = loadedConfirm;
      Object[] otherArgs = MemberResolver.args(decryptString(246411600 + 21133, 246411600 + 18097, (int) key), bundleKey,
          new Object[0]);
      Method otherMethod = MemberResolver.resolveMethod(-1594776560273445459L, key);
      String otherButton;
      try {
        otherButton = (String) otherMethod.invoke(null, otherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Buttons are given in the order other, then confirm. show returns the chosen button's text,
      // so equals tells them apart; if both labels are equal, either button counts as confirmed.
      return confirmButton.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{otherButton, confirmButton})
          .show(null, component));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Passes the session and a derived key to a static resolved method and casts its result to
   * com.intellij.ide.t.v.g.
   */
  static com.intellij.ide.t.v.g getConnectionState(long key, vC session) {
    try {
      Object[] args = MemberResolver.args(session, key ^ 0x33a8987a0d1dL);
      Method method = MemberResolver.resolveMethod(1321075636175648618L, key);
      try {
        return (com.intellij.ide.t.v.g) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Passes the session and a derived key to a static resolved method and ignores any result.
   */
  static void closeWindow(vC session, long key) {
    try {
      Object[] args = MemberResolver.args(session, key ^ 0x4d6783fe45a9L);
      Method method = MemberResolver.resolveMethod(77098109542466998L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Like closeWindow, but the derived key comes first and the session second in the argument list.
   */
  static void sendMessage(vC session, long key) {
    try {
      Object[] args = MemberResolver.args(key ^ 0x1d4689a63191L, session);
      Method method = MemberResolver.resolveMethod(-8616914253945764350L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Never returns normally. It builds a format string and two arguments from decoded strings and
   * throws IllegalStateException with the formatted text, using a fixed key rather than one from a
   * caller.
   */
  private static void throwError(int code) {
    long key = 74128105915510L;
    String[] flowToken = ControlFlags.current();
    String format;
    Object[] formatArgs;
    formatted: {
      IllegalStateException error;
      alternative: {
        IllegalStateException pending;
        failed: {
          try {
            format = decryptString(-1265349780 - -9124, -1265349780 - 3039, (int) key);
            formatArgs = new Object[2];
            // formatArgs[0] is the same decoded string for every code.
            formatArgs[0] = decryptString(-1265349780 - -9127, 1265349780 + 165, (int) key);
            if (flowToken != null) {
              break formatted;
            }
            // Code 1 selects one decoded string for formatArgs[1]; every other code selects a
            // different one.
            switch (code) {
              case 1:
                break alternative;
              default:
                break;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException rethrown) {
              pending = rethrown;
              break failed;
            }
          }
          try {
            try {
              formatArgs[1] = decryptString(-1265349780 - -9126, -1265349780 - 18137, (int) key);
              if (flowToken != null) {
                break alternative;
              }
              break formatted;
            } catch (IllegalStateException caught) {
              pending = caught;
            }
          } catch (IllegalStateException caught) {
            error = caught;
            throw passThrough(error);
          }
        }
        try {
          throw passThrough(pending);
        } catch (IllegalStateException caught) {
          error = caught;
          throw passThrough(error);
        }
      }
      try {
        formatArgs[1] = decryptString(-1265349780 - -9137, -1265349780 - -12993, (int) key);
        break formatted;
      } catch (IllegalStateException caught) {
        error = caught;
      }
      throw passThrough(error);
    }
    // String.format fills the format with both arguments, and the result becomes the exception's
    // message.
    String text = String.format(format, formatArgs);
    throw new IllegalStateException(text);
  }

  // Returns the given exception unchanged.
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decryptString(int first, int second, int seed) {
    // The slot is the low 16 bits of first ^ seed ^ 0xffffab63, and it must fall in 0..8, the
    // table's size, or the array access throws. For example, if first ^ seed equals 0xffffab65,
    // the slot is 6.
    int slot = (first ^ seed ^ 0xffffab63) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The low byte of the first encoded character selects a shift from this fixed 256-entry
      // table. The first character is still decoded by the loop below like the rest.
      switch (chars[0] & 0xff) {
        case 0: shift = 2; break;
        case 1: shift = 167; break;
        case 2: shift = 88; break;
        case 3: shift = 1; break;
        case 4: shift = 235; break;
        case 5: shift = 246; break;
        case 6: shift = 138; break;
        case 7: shift = 226; break;
        case 8: shift = 29; break;
        case 9: shift = 39; break;
        case 10: shift = 70; break;
        case 11: shift = 76; break;
        case 12: shift = 26; break;
        case 13: shift = 13; break;
        case 14: shift = 46; break;
        case 15: shift = 9; break;
        case 16: shift = 137; break;
        case 17: shift = 193; break;
        case 18: shift = 171; break;
        case 19: shift = 161; break;
        case 20: shift = 90; break;
        case 21: shift = 228; break;
        case 22: shift = 250; break;
        case 23: shift = 142; break;
        case 24: shift = 158; break;
        case 25: shift = 72; break;
        case 26: shift = 165; break;
        case 27: shift = 47; break;
        case 28: shift = 216; break;
        case 29: shift = 175; break;
        case 30: shift = 176; break;
        case 31: shift = 169; break;
        case 32: shift = 15; break;
        case 33: shift = 113; break;
        case 34: shift = 77; break;
        case 35: shift = 217; break;
        case 36: shift = 42; break;
        case 37: shift = 196; break;
        case 38: shift = 160; break;
        case 39: shift = 107; break;
        case 40: shift = 63; break;
        case 41: shift = 205; break;
        case 42: shift = 124; break;
        case 43: shift = 18; break;
        case 44: shift = 119; break;
        case 45: shift = 245; break;
        case 46: shift = 73; break;
        case 47: shift = 221; break;
        case 48: shift = 194; break;
        case 49: shift = 40; break;
        case 50: shift = 22; break;
        case 51: shift = 106; break;
        case 52: shift = 87; break;
        case 53: shift = 247; break;
        case 54: shift = 27; break;
        case 55: shift = 74; break;
        case 56: shift = 23; break;
        case 57: shift = 168; break;
        case 58: shift = 96; break;
        case 59: shift = 35; break;
        case 60: shift = 134; break;
        case 61: shift = 129; break;
        case 62: shift = 81; break;
        case 63: shift = 187; break;
        case 64: shift = 4; break;
        case 65: shift = 67; break;
        case 66: shift = 108; break;
        case 67: shift = 127; break;
        case 68: shift = 101; break;
        case 69: shift = 98; break;
        case 70: shift = 97; break;
        case 71: shift = 152; break;
        case 72: shift = 54; break;
        case 73: shift = 135; break;
        case 74: shift = 110; break;
        case 75: shift = 14; break;
        case 76: shift = 238; break;
        case 77: shift = 60; break;
        case 78: shift = 218; break;
        case 79: shift = 232; break;
        case 80: shift = 199; break;
        case 81: shift = 31; break;
        case 82: shift = 30; break;
        case 83: shift = 252; break;
        case 84: shift = 213; break;
        case 85: shift = 121; break;
        case 86: shift = 3; break;
        case 87: shift = 102; break;
        case 88: shift = 240; break;
        case 89: shift = 136; break;
        case 90: shift = 222; break;
        case 91: shift = 191; break;
        case 92: shift = 12; break;
        case 93: shift = 186; break;
        case 94: shift = 182; break;
        case 95: shift = 237; break;
        case 96: shift = 185; break;
        case 97: shift = 148; break;
        case 98: shift = 251; break;
        case 99: shift = 6; break;
        case 100: shift = 25; break;
        case 101: shift = 24; break;
        case 102: shift = 220; break;
        case 103: shift = 253; break;
        case 104: shift = 28; break;
        case 105: shift = 178; break;
        case 106: shift = 7; break;
        case 107: shift = 157; break;
        case 108: shift = 10; break;
        case 109: shift = 233; break;
        case 110: shift = 117; break;
        case 111: shift = 80; break;
        case 112: shift = 45; break;
        case 113: shift = 122; break;
        case 114: shift = 206; break;
        case 115: shift = 49; break;
        case 116: shift = 211; break;
        case 117: shift = 5; break;
        case 118: shift = 224; break;
        case 119: shift = 195; break;
        case 120: shift = 230; break;
        case 121: shift = 126; break;
        case 122: shift = 227; break;
        case 123: shift = 225; break;
        case 124: shift = 198; break;
        case 125: shift = 204; break;
        case 126: shift = 188; break;
        case 127: shift = 17; break;
        case 128: shift = 174; break;
        case 129: shift = 150; break;
        case 130: shift = 48; break;
        case 131: shift = 20; break;
        case 132: shift = 82; break;
        case 133: shift = 236; break;
        case 134: shift = 223; break;
        case 135: shift = 153; break;
        case 136: shift = 83; break;
        case 137: shift = 61; break;
        case 138: shift = 170; break;
        case 139: shift = 123; break;
        case 140: shift = 132; break;
        case 141: shift = 140; break;
        case 142: shift = 36; break;
        case 143: shift = 179; break;
        case 144: shift = 68; break;
        case 145: shift = 116; break;
        case 146: shift = 164; break;
        case 147: shift = 242; break;
        case 148: shift = 131; break;
        case 149: shift = 151; break;
        case 150: shift = 52; break;
        case 151: shift = 104; break;
        case 152: shift = 114; break;
        case 153: shift = 86; break;
        case 154: shift = 254; break;
        case 155: shift = 65; break;
        case 156: shift = 125; break;
        case 157: shift = 147; break;
        case 158: shift = 62; break;
        case 159: shift = 166; break;
        case 160: shift = 184; break;
        case 161: shift = 79; break;
        case 162: shift = 120; break;
        case 163: shift = 85; break;
        case 164: shift = 103; break;
        case 165: shift = 71; break;
        case 166: shift = 94; break;
        case 167: shift = 162; break;
        case 168: shift = 143; break;
        case 169: shift = 78; break;
        case 170: shift = 180; break;
        case 171: shift = 255; break;
        case 172: shift = 139; break;
        case 173: shift = 38; break;
        case 174: shift = 21; break;
        case 175: shift = 41; break;
        case 176: shift = 69; break;
        case 177: shift = 183; break;
        case 178: shift = 210; break;
        case 179: shift = 91; break;
        case 180: shift = 145; break;
        case 181: shift = 64; break;
        case 182: shift = 19; break;
        case 183: shift = 100; break;
        case 184: shift = 159; break;
        case 185: shift = 92; break;
        case 186: shift = 209; break;
        case 187: shift = 8; break;
        case 188: shift = 154; break;
        case 189: shift = 57; break;
        case 190: shift = 249; break;
        case 191: shift = 51; break;
        case 192: shift = 95; break;
        case 193: shift = 181; break;
        case 194: shift = 214; break;
        case 195: shift = 200; break;
        case 196: shift = 50; break;
        case 197: shift = 219; break;
        case 198: shift = 99; break;
        case 199: shift = 197; break;
        case 200: shift = 118; break;
        case 201: shift = 84; break;
        case 202: shift = 32; break;
        case 203: shift = 11; break;
        case 204: shift = 144; break;
        case 205: shift = 248; break;
        case 206: shift = 93; break;
        case 207: shift = 37; break;
        case 208: shift = 16; break;
        case 209: shift = 207; break;
        case 210: shift = 105; break;
        case 211: shift = 229; break;
        case 212: shift = 243; break;
        case 213: shift = 66; break;
        case 214: shift = 130; break;
        case 215: shift = 156; break;
        case 216: shift = 212; break;
        case 217: shift = 146; break;
        case 218: shift = 53; break;
        case 219: shift = 239; break;
        case 220: shift = 192; break;
        case 221: shift = 202; break;
        case 222: shift = 244; break;
        case 223: shift = 133; break;
        case 224: shift = 128; break;
        case 225: shift = 149; break;
        case 226: shift = 190; break;
        case 227: shift = 59; break;
        case 228: shift = 234; break;
        case 229: shift = 215; break;
        case 230: shift = 177; break;
        case 231: shift = 155; break;
        case 232: shift = 43; break;
        case 233: shift = 34; break;
        case 234: shift = 189; break;
        case 235: shift = 241; break;
        case 236: shift = 208; break;
        case 237: shift = 56; break;
        case 238: shift = 89; break;
        case 239: shift = 75; break;
        case 240: shift = 172; break;
        case 241: shift = 141; break;
        case 242: shift = 115; break;
        case 243: shift = 163; break;
        case 244: shift = 203; break;
        case 245: shift = 0; break;
        case 246: shift = 44; break;
        case 247: shift = 231; break;
        case 248: shift = 201; break;
        case 249: shift = 33; break;
        case 250: shift = 109; break;
        case 251: shift = 55; break;
        case 252: shift = 112; break;
        case 253: shift = 173; break;
        case 254: shift = 58; break;
        default: shift = 111; break;
      }
      int shiftValue = shift;
      int mixed;
      // Two running keys come from second ^ seed: the low byte minus shift for even positions, and
      // bits 8 to 15 minus shift for odd positions, each wrapped into 0..255. For example, a low
      // byte of 10 with shift 29 gives 10 - 29 + 256 = 237.
      int evenKey = ((mixed = second ^ seed) & 0xff) - shiftValue;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shiftValue;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          // After decoding, the key is rotated right by 3 within 8 bits and XORed with the decoded
          // character. Each position therefore depends on every earlier one of the same parity, so
          // the loop must run in order. For example, 237 rotates to 189 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // The result is interned and cached, so later calls for the same slot return the same String
      // without decoding again.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  /**
   * Rethrows thrown unchanged. The unchecked cast to T lets a checked Throwable leave a method
   * that does not declare it. The RuntimeException return type lets callers write throw
   * sneakyThrow(x), so the compiler treats the path as ended. It never actually returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
