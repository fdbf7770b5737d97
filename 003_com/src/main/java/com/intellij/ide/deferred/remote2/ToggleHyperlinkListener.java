package com.intellij.ide.deferred.remote2;

import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientChannel;
import com.intellij.ide.deferred.ClientSession2;
import com.intellij.ide.deferred.EventHandler;
import com.intellij.ide.remote.ErrorReportDialogs;
import com.intellij.ide.remote.TaskCallback;
import com.intellij.ide.remote2.ModelBinding;
import com.intellij.ide.remote2.ProjectHandler;
import com.intellij.ide.session.FeedbackConsent;
import com.intellij.ide.session.PluginBuildRecord;
import com.intellij.ide.session.ProductInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import app.reflect.MemberResolver;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class ToggleHyperlinkListener extends FlagsHelper {

  private final ClientSession2 clientState;
  private final BuildInfoSource sharedContext;

  private final ClientChannel projectProvider;

  private final BiConsumer<? super Project, Boolean> onProjectReady;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicenseReady;

  private final Future<? extends Project> projectFuture;
  private final CacheContext owner;
  private final String sessionName;
  private final File storageFile;
  private final Collection<FeedbackConsent> participants;
  private final String sessionId;
  private volatile boolean closing;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; entries are decoded lazily by decodeString.
  static {
    String[] table = new String[13];
    int index = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0015';
    int offset = -1;
    tableLoop:
    while (true) {
      int salt = 3;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkKey = salt;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (limit <= position) {
              String decoded = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  table[index++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[13];
                  break tableLoop;
                default:
                  table[index++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue tableLoop;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              salt = 22;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int mixKey = chunkKey;
          char[] target = buffer;
          int slot = position;
          while (true) {
            char original = target[slot];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 62;
                break;
              case 1:
                mask = 106;
                break;
              case 2:
                mask = 65;
                break;
              case 3:
                mask = 69;
                break;
              case 4:
                mask = 80;
                break;
              case 5:
                mask = 79;
                break;
              default:
                mask = 23;
                break;
            }
            target[slot] = (char) (original ^ (mixKey ^ mask));
            position++;
            if (chunkKey != 0) {
              checkEnd = 1;
              break;
            }
            mixKey = chunkKey;
            target = buffer;
            slot = chunkKey;
          }
        }
      }
    }
  }

  public ToggleHyperlinkListener(CacheContext owner, int bindingMode, String sessionName, Collection participants,
                                 short keyHigh, String sessionId, Future projectFuture, BiConsumer onProjectReady,
                                 @NotNull BiConsumer onLicenseReady, @NotNull File storageFile, int keyMid, int keyLow) {
    super(new LazyValue(() -> null),
        (short) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)
            ^ 0x23fdfcb78bf0L) >>> 48),
        (int) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)
            ^ 0x23fdfcb78bf0L) << 16 >>> 32),
        (int) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)
            ^ 0x23fdfcb78bf0L) << 48 >>> 48));
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long bindingKey = key ^ 0x22ececb57b18L;
    int bindingHigh = (int) (bindingKey >>> 48);
    int bindingMid = (int) (bindingKey << 16 >>> 32);
    int bindingLow = (int) (bindingKey << 48 >>> 48);
    long sessionKey = key ^ 0x58500f715ab6L;
    long nameKey = key ^ 0x54c636a5d0a4L;
    long productKey = key ^ 0x9bbaac7c284L;
    long providerKey = key ^ 0x228e58ab79f2L;
    int providerHigh = (int) (providerKey >>> 48);
    int providerMid = (int) (providerKey << 16 >>> 32);
    int providerLow = (int) (providerKey << 48 >>> 48);
    if (storageFile == null) {
      failWithMessage(0);
    }

    try {
      MemberResolver.resolveField(1524831832082883391L, key).setBoolean(this, true);
      this.owner = owner;
      this.sessionId = sessionId;
      Object[] copyArgs = MemberResolver.args(participants);
      Method copyMethod = MemberResolver.resolveMethod(1598667957306786133L, key);
      Collection copy;
      try {
        copy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.participants = copy;
      this.projectFuture = projectFuture;
      this.sessionName = sessionName;
      this.storageFile = storageFile;
      this.sharedContext = new ModelBinding((short) bindingHigh, bindingMid, owner, sessionName, bindingMode, bindingLow);
      this.clientState = new ClientSession2(sessionKey, owner);
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameMethod = MemberResolver.resolveMethod(1587243315230566318L, key);
      String ownerName;
      try {
        ownerName = (String) nameMethod.invoke(owner, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.projectProvider = new ErrorReportDialogs((short) providerHigh, providerMid,
          new ProductInfo(productKey, ownerName), providerLow);
      this.onProjectReady = onProjectReady;
      this.onLicenseReady = onLicenseReady;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean isFlagged(short keyHigh, int keyMid, int keyLow) {
    try {
      return MemberResolver.resolveField(-2317623255244543552L,
          (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public ClientChannel createSession(long key) {
    try {
      return (ClientChannel) MemberResolver.resolveField(1987047642543617036L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public ClientSession2 findFirstEnabled(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      try {
        ClientSession2 state = (ClientSession2) MemberResolver.resolveField(-2259948024845445135L, key).get(this);
        if (state == null) {
          Object[] args = MemberResolver.args(1);
          Method method = MemberResolver.resolveMethod(-2260245138572200061L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return state;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getPresentableName(long key) {
    try {
      Object[] args = MemberResolver.args(decodeString(1218426720 + 31421, 1218426720 + (char) -29640, (int) key),
          key ^ 0x5fbc1936f7c9L,
          new Object[]{});
      Method method = MemberResolver.resolveMethod(24319265064051L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public BuildInfoSource getSettings(long key) {
    try {
      try {
        BuildInfoSource context = (BuildInfoSource) MemberResolver.resolveField(7866868149641542967L, key).get(this);
        if (key >= 0L && context == null) {
          Object[] args = MemberResolver.args(2);
          Method method = MemberResolver.resolveMethod(7867398773113895436L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return context;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected final boolean isEnabled(long key) {
    return false;
  }

  @Override
  public void setHandler(@NotNull long key, @NotNull EventHandler handler) {
    try {
      long iterKey = key ^ 0x368b77d3b14cL;
      int iterHigh = (int) (iterKey >>> 48);
      int iterMid = (int) (iterKey << 16 >>> 32);
      int iterLow = (int) (iterKey << 48 >>> 48);
      long collectKey = key ^ 0x26b1ede6ac3cL;
      int collectHigh = (int) (collectKey >>> 48);
      int collectMid = (int) (collectKey << 16 >>> 32);
      int collectLow = (int) (collectKey << 48 >>> 48);
      long scheduleKey = key ^ 0x4e470907fd10L;
      int scheduleHigh = (int) (scheduleKey >>> 48);
      int scheduleMid = (int) (scheduleKey << 16 >>> 32);
      int scheduleLow = (int) (scheduleKey << 48 >>> 48);
      long delayKey = key ^ 0x7cea5ef06f08L;
      long timerKey = key ^ 0x1e881ddb470aL;
      long resolveKey = key ^ 0x35beb16de87bL;
      long submitKey = key ^ 0x2b4d05c54518L;
      int[] flags = FlagsHelper.flags();
      Throwable failure;
      failed: {
        EventHandler target;
        started: {
          checked: {
            IllegalArgumentException rejection;
            try {
              target = handler;
              if (flags != null) {
                break started;
              }
              try {
                if (target == null) {
                  Object[] args = MemberResolver.args(3);
                  Method method = MemberResolver.resolveMethod(7188855700852651233L, key);
                  try {
                    method.invoke(null, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                break checked;
              } catch (IllegalArgumentException e) {
                rejection = e;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException passed) {
                rejection = passed;
              }
            }
            throw passThrough(rejection);
          }
          try {
            target = handler;
          } catch (Throwable e) {
            failure = e;
            break failed;
          }
        }
        try {
          Object[] args = MemberResolver.emptyArgs();
          Method method = MemberResolver.resolveMethod(6986070333374216401L, key);
          EventHandler receiver = target;
          try {
            method.invoke(receiver, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable e) {
          failure = e;
          break failed;
        }
        Object[] args = MemberResolver.args((short) iterHigh, iterMid, (Iterable<Object>) () -> {
          try {
            long sourceKey = 22335559692161L;
            Object[] sourceArgs = MemberResolver.args(sourceKey ^ 0x709e0847c282L,
                MemberResolver.resolveField(-1356382185314207917L, sourceKey).get(this));
            Method sourceMethod = MemberResolver.resolveMethod(-1267755247673585581L, sourceKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] mapArgs = MemberResolver.args(source,
                (Function<FeedbackConsent, ProjectHandler>) consent -> {
                  try {
                    long handlerKey = 31297267746577L;
                    return new ProjectHandler(this, consent, handlerKey ^ 0x41d2f10f6ebaL,
                        new PluginBuildRecord(consent,
                            (String) MemberResolver.resolveField(-4198074800600002977L, handlerKey).get(this),
                            (File) MemberResolver.resolveField(-4198052070355811859L, handlerKey).get(this),
                            handlerKey ^ 0x4e1c7463d868L));
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
            Method mapMethod = MemberResolver.resolveMethod(-1286556503840791412L, sourceKey);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, iterLow);
        Method method = MemberResolver.resolveMethod(6963408558762370095L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = MemberResolver.args((short) collectHigh, collectMid, true, null, collectLow);
        Method collectMethod = MemberResolver.resolveMethod(6985161788475390136L, key);
        Collection handlers;
        try {
          handlers = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object result;
        InvocationTargetException invocationFailure;
        resolved: {
          selected: {
            IllegalArgumentException stepFailure;
            rejected: {
              scheduled: {
                IllegalArgumentException checkFailure;
                try {
                  MemberResolver.resolveField(6986161675218884342L, key).setBoolean(this, true);
                  result = handlers;
                  if (key <= 0L) {
                    break resolved;
                  }
                  if (flags != null) {
                    break selected;
                  }
                  try {
                    Object[] stepArgs = MemberResolver.emptyArgs();
                    Method stepMethod = MemberResolver.resolveMethod(6981436283894243778L, key);
                    Object current = result;
                    boolean empty;
                    try {
                      empty = (Boolean) stepMethod.invoke(current, stepArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (empty) {
                      try {
                        Object[] nextArgs = MemberResolver.args((short) scheduleHigh, scheduleMid, scheduleLow,
                            MemberResolver.resolveField(6989038737088873142L, key).get(null));
                        Method nextMethod = MemberResolver.resolveMethod(6963277435403666923L, key);
                        try {
                          nextMethod.invoke(this, nextArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (flags == null) {
                          return;
                        }
                      } catch (IllegalArgumentException e) {
                        stepFailure = e;
                        break rejected;
                      }
                    }
                    break scheduled;
                  } catch (IllegalArgumentException e) {
                    checkFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException passed) {
                    checkFailure = passed;
                  }
                }
                try {
                  throw passThrough(checkFailure);
                } catch (IllegalArgumentException passed) {
                  stepFailure = passed;
                  break rejected;
                }
              }
              try {
                Object timer = MemberResolver.resolveField(6985096095068161082L, key).get(this);
                Object[] stepArgs = MemberResolver.args(delayKey);
                Method stepMethod = MemberResolver.resolveMethod(6985315439179728383L, key);
                long delay;
                try {
                  delay = (Long) stepMethod.invoke(null, stepArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] nextArgs = MemberResolver.args(Math.min(Math.max(5000L, delay), 900000L), timerKey, this);
                Method nextMethod = MemberResolver.resolveMethod(6983605305247600135L, key);
                try {
                  nextMethod.invoke(timer, nextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] iteratorArgs = MemberResolver.emptyArgs();
                Method iteratorMethod = MemberResolver.resolveMethod(6932703176301764716L, key);
                Object iterator;
                try {
                  iterator = iteratorMethod.invoke(handlers, iteratorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] firstArgs = MemberResolver.emptyArgs();
                Method firstMethod = MemberResolver.resolveMethod(6934495201939389079L, key);
                try {
                  result = (Object) firstMethod.invoke(iterator, firstArgs);
                  break selected;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                stepFailure = e;
              }
            }
            throw passThrough(stepFailure);
          }
          ProjectHandler first = (ProjectHandler) result;
          Object[] stepArgs = MemberResolver.args(resolveKey);
          Method stepMethod = MemberResolver.resolveMethod(6989250307372402329L, key);
          try {
            result = stepMethod.invoke(first, stepArgs);
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
        }
        CacheContext context;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          context = (CacheContext) result;
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
        Object[] submitArgs = MemberResolver.args(MemberResolver.resolveField(7188780252285615213L,
            key).get(this), submitKey, (TaskCallback) application -> {
          try {
            long callbackKey = 10292759024460L;
            Object[] callbackArgs = MemberResolver.args(application, context, callbackKey ^ 0x5fc374ac7c11L, null);
            Method callbackMethod = MemberResolver.resolveMethod(-3270367014699240110L, callbackKey);
            try {
              callbackMethod.invoke(this, callbackArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method submitMethod = MemberResolver.resolveMethod(6957864405833423694L, key);
        try {
          submitMethod.invoke(null, submitArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = MemberResolver.args((short) iterHigh, iterMid, (Iterable<Object>) () -> {
        try {
          long sourceKey = 22335559692161L;
          Object[] sourceArgs = MemberResolver.args(sourceKey ^ 0x709e0847c282L,
              MemberResolver.resolveField(-1356382185314207917L, sourceKey).get(this));
          Method sourceMethod = MemberResolver.resolveMethod(-1267755247673585581L, sourceKey);
          Object source;
          try {
            source = sourceMethod.invoke(null, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] mapArgs = MemberResolver.args(source, (Function<FeedbackConsent, ProjectHandler>) consent -> {
            try {
              long handlerKey = 31297267746577L;
              return new ProjectHandler(this, consent, handlerKey ^ 0x41d2f10f6ebaL,
                  new PluginBuildRecord(consent,
                      (String) MemberResolver.resolveField(-4198074800600002977L, handlerKey).get(this),
                      (File) MemberResolver.resolveField(-4198052070355811859L, handlerKey).get(this),
                      handlerKey ^ 0x4e1c7463d868L));
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method mapMethod = MemberResolver.resolveMethod(-1286556503840791412L, sourceKey);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, iterLow);
      Method method = MemberResolver.resolveMethod(6963408558762370095L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = MemberResolver.args((short) collectHigh, collectMid, true, null, collectLow);
      Method collectMethod = MemberResolver.resolveMethod(6985161788475390136L, key);
      Collection handlers;
      try {
        handlers = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      retried: {
        Object result;
        InvocationTargetException invocationFailure;
        retryResolved: {
          retrySelected: {
            IllegalArgumentException stepFailure;
            retryScheduled: {
              IllegalArgumentException checkFailure;
              retryRejected: {
                try {
                  MemberResolver.resolveField(6986161675218884342L, key).setBoolean(this, true);
                  result = handlers;
                  if (key < 0L) {
                    break retryResolved;
                  }
                  if (flags != null) {
                    break retrySelected;
                  }
                  Object[] stepArgs = MemberResolver.emptyArgs();
                  Method stepMethod = MemberResolver.resolveMethod(6981436283894243778L, key);
                  Object current = result;
                  boolean empty;
                  try {
                    empty = (Boolean) stepMethod.invoke(current, stepArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!empty) {
                    break retryScheduled;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException passed) {
                    checkFailure = passed;
                    break retryRejected;
                  }
                }
                try {
                  try {
                    Object[] stepArgs = MemberResolver.args((short) scheduleHigh, scheduleMid, scheduleLow,
                        MemberResolver.resolveField(6989038737088873142L, key).get(null));
                    Method stepMethod = MemberResolver.resolveMethod(6963277435403666923L, key);
                    try {
                      stepMethod.invoke(this, stepArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flags != null) {
                      break retryScheduled;
                    }
                    break retried;
                  } catch (IllegalArgumentException e) {
                    checkFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  stepFailure = e;
                  throw passThrough(stepFailure);
                }
              }
              try {
                throw passThrough(checkFailure);
              } catch (IllegalArgumentException e) {
                stepFailure = e;
                throw passThrough(stepFailure);
              }
            }
            try {
              Object timer = MemberResolver.resolveField(6985096095068161082L, key).get(this);
              Object[] stepArgs = MemberResolver.args(delayKey);
              Method stepMethod = MemberResolver.resolveMethod(6985315439179728383L, key);
              long delay;
              try {
                delay = (Long) stepMethod.invoke(null, stepArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] nextArgs = MemberResolver.args(Math.min(Math.max(5000L, delay), 900000L), timerKey, this);
              Method nextMethod = MemberResolver.resolveMethod(6983605305247600135L, key);
              try {
                nextMethod.invoke(timer, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] iteratorArgs = MemberResolver.emptyArgs();
              Method iteratorMethod = MemberResolver.resolveMethod(6932703176301764716L, key);
              Object iterator;
              try {
                iterator = iteratorMethod.invoke(handlers, iteratorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] firstArgs = MemberResolver.emptyArgs();
              Method firstMethod = MemberResolver.resolveMethod(6934495201939389079L, key);
              try {
                result = (Object) firstMethod.invoke(iterator, firstArgs);
                break retrySelected;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              stepFailure = e;
            }
            throw passThrough(stepFailure);
          }
          ProjectHandler first = (ProjectHandler) result;
          Object[] stepArgs = MemberResolver.args(resolveKey);
          Method stepMethod = MemberResolver.resolveMethod(6989250307372402329L, key);
          try {
            result = stepMethod.invoke(first, stepArgs);
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
        }
        CacheContext context;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          context = (CacheContext) result;
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
        Object[] submitArgs = MemberResolver.args(MemberResolver.resolveField(7188780252285615213L,
            key).get(this), submitKey, (TaskCallback) application -> {
          try {
            long callbackKey = 10292759024460L;
            Object[] callbackArgs = MemberResolver.args(application, context, callbackKey ^ 0x5fc374ac7c11L, null);
            Method callbackMethod = MemberResolver.resolveMethod(-3270367014699240110L, callbackKey);
            try {
              callbackMethod.invoke(this, callbackArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method submitMethod = MemberResolver.resolveMethod(6957864405833423694L, key);
        try {
          submitMethod.invoke(null, submitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected final void onStart(long key) {
    try {
      Object[] args = MemberResolver.args(false, key ^ 0x47478a634662L);
      Method method = MemberResolver.resolveMethod(-875755468795396623L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected final void onStop(long key) {
    try {
      Object[] args = MemberResolver.args(true, key ^ 0x26bb157c01a6L);
      Method method = MemberResolver.resolveMethod(-5468266092096423371L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void notifyProjectReady(boolean localDev, long key) {
    int[] flags = FlagsHelper.flags();
    try {
      Object future = MemberResolver.resolveField(-5352270059366159850L, key).get(this);
      Object[] args = MemberResolver.args(10L, TimeUnit.MILLISECONDS);
      Method method = MemberResolver.resolveMethod(-5263355370145275436L, key);
      Object value;
      try {
        value = method.invoke(future, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) value;
      Project checkedProject;
      try {
        checkedProject = project;
        if (flags == null) {
          if (checkedProject == null) {
            return;
          }
          checkedProject = project;
        }
      } catch (Throwable e) {
        throw passThrough(e);
      }
      if (!checkedProject.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application checkedApplication;
        try {
          checkedApplication = application;
          if (key <= 0L) {
            return;
          }
          if (flags == null) {
            if (checkedApplication == null) {
              return;
            }
            checkedApplication = application;
          }
        } catch (Throwable e) {
          throw passThrough(e);
        }
        Object[] laterArgs = MemberResolver.args((Runnable) () -> {
          try {
            long callbackKey = 16614421404228L;
            try {
              if (!project.isDisposed()) {
                Object consumer = MemberResolver.resolveField(-7426757849342629268L, callbackKey).get(this);
                Object[] acceptArgs = MemberResolver.args(project, Boolean.valueOf(localDev));
                Method acceptMethod = MemberResolver.resolveMethod(-7268142071361716452L, callbackKey);
                try {
                  acceptMethod.invoke(consumer, acceptArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return;
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ModalityState.nonModal());
        Method laterMethod = MemberResolver.resolveMethod(-5292388452352570205L, key);
        Application receiver = checkedApplication;
        try {
          laterMethod.invoke(receiver, laterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable ignored) {}
  }

  @Override
  @NotNull
  public Deferred loadAsync(long key) {
    try {
      long superKey = key ^ 0L;
      long mapKey = key ^ 0x36c2d1494ebcL;
      int[] flags = FlagsHelper.flags();
      Deferred deferred = super.loadAsync(superKey);
      int[] checkFlags = flags;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        unchanged: {
          boolean matches;
          checked: {
            IllegalArgumentException checkFailure;
            try {
              Object state = MemberResolver.resolveField(4330719097748448183L, key).get(this);
              Object[] args = MemberResolver.emptyArgs();
              Method method = MemberResolver.resolveMethod(4601652167214426227L, key);
              try {
                matches = (Boolean) method.invoke(state, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (checkFlags != null) {
                break checked;
              }
              if (!matches) {
                break unchanged;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException passed) {
                checkFailure = passed;
                throw passThrough(checkFailure);
              }
            }
            try {
              Object state = MemberResolver.resolveField(4330719097748448183L, key).get(this);
              Object[] args = MemberResolver.emptyArgs();
              Method method = MemberResolver.resolveMethod(4564544446448220342L, key);
              try {
                matches = (Boolean) method.invoke(state, args);
                break checked;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              checkFailure = e;
            }
            throw passThrough(checkFailure);
          }
          try {
            if (matches) {
              break unchanged;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
          try {
            Object[] args = MemberResolver.args(GlobalScope.INSTANCE, deferred, mapKey,
                (Function<Object, Object>) value -> {
              try {
                long callbackKey = 139099024641255L;
                int[] innerFlags = FlagsHelper.flags();
                Object current;
                notLicense: {
                  try {
                    current = value;
                    if (innerFlags != null) {
                      return current;
                    }
                    if (!(current instanceof LicensingFacade)) {
                      break notLicense;
                    }
                  } catch (Throwable e) {
                    throw passThrough(e);
                  }
                  try {
                    Object supplier = MemberResolver.resolveField(-3580777835900169760L, callbackKey).get(this);
                    Object[] projectArgs = MemberResolver.emptyArgs();
                    Method projectMethod = MemberResolver.resolveMethod(-3674553255227207185L, callbackKey);
                    Object projectValue;
                    try {
                      projectValue = projectMethod.invoke(supplier, projectArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Project project = (Project) projectValue;
                    Application application = ApplicationManager.getApplication();
                    Object[] laterArgs = MemberResolver.args((Runnable) () -> {
                      try {
                        long acceptKey = 19733537719831L;
                        Object consumer = MemberResolver.resolveField(-8881738714190711097L, acceptKey).get(this);
                        Object[] acceptArgs = MemberResolver.args(project, (LicensingFacade) value);
                        Method acceptMethod = MemberResolver.resolveMethod(-8687090026858175665L, acceptKey);
                        try {
                          acceptMethod.invoke(consumer, acceptArgs);
                          return;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                      }
                    }, ModalityState.any());
                    Method laterMethod = MemberResolver.resolveMethod(-3640096501596407979L, callbackKey);
                    try {
                      laterMethod.invoke(application, laterArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable ignored) {}
                }
                current = value;
                return current;
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
            Method method = MemberResolver.resolveMethod(4564632231840584443L, key);
            Deferred mapped;
            try {
              mapped = (Deferred) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key >= 0L && mapped == null) {
              Object[] checkArgs = MemberResolver.args(5);
              Method checkMethod = MemberResolver.resolveMethod(4330652726695652155L, key);
              try {
                checkMethod.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return mapped;
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
        }
        try {
          try {
            if (deferred != null) {
              return deferred;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
          Object[] args = MemberResolver.args(4);
          Method method = MemberResolver.resolveMethod(4330652726695652155L, key);
          try {
            method.invoke(null, args);
            return deferred;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          rethrown = e;
          throw passThrough(rethrown);
        }
      }
      try {
        throw passThrough(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void resetSession(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long releaseKey = key ^ 0x737330c4eae1L;
      long superKey = key ^ 0L;
      int superHigh = (int) (superKey >>> 48);
      int superMid = (int) (superKey << 16 >>> 32);
      int superLow = (int) (superKey << 48 >>> 48);
      try {
        MemberResolver.resolveField(7610333964230614923L, key).setBoolean(this, false);
        Object[] args = MemberResolver.args(MemberResolver.resolveField(7687143065274517919L,
            key).get(this), releaseKey);
        Method method = MemberResolver.resolveMethod(7706856884041788211L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.resetSession((short) superHigh, superMid, superLow);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void failWithMessage(int code) {
    try {
      long messageKey = 50349779385030L;
      int[] flags = FlagsHelper.flags();
      String format;
      formatChosen: {
        try {
          switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              format = decodeString(-122288310 - -(char) -15757, -122288310 - -(char) -16363, (int) messageKey);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        format = decodeString(-122288310 - -(char) -15758, 122288310 - (char) -28573, (int) messageKey);
      }
      int argCount;
      sized: {
        IllegalArgumentException failure;
        try {
          argCount = code;
          if (flags != null) {
            break sized;
          }
          switch (argCount) {
            case 1:
            case 2:
            case 4:
            case 5:
              argCount = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException passed) {
            failure = passed;
            throw passThrough(failure);
          }
        }
        try {
          argCount = 3;
          break sized;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      Object[] formatArgs;
      firstDone: {
        IllegalArgumentException outerFailure;
        firstOther: {
          IllegalArgumentException middleFailure;
          firstRejected: {
            firstAlt: {
              IllegalArgumentException innerFailure;
              firstFailed: {
                try {
                  formatArgs = new Object[argCount];
                  if (flags != null) {
                    break firstDone;
                  }
                  switch (code) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break firstAlt;
                    case 3:
                      break firstOther;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException passed) {
                    innerFailure = passed;
                    break firstFailed;
                  }
                }
                try {
                  try {
                    formatArgs[0] = decodeString(-122288310 - -(char) -15759, -122288310 - -(char) -31928,
                        (int) messageKey);
                    if (flags != null) {
                      break firstAlt;
                    }
                    break firstDone;
                  } catch (IllegalArgumentException e) {
                    innerFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  middleFailure = e;
                  break firstRejected;
                }
              }
              try {
                throw passThrough(innerFailure);
              } catch (IllegalArgumentException e) {
                middleFailure = e;
                break firstRejected;
              }
            }
            try {
              try {
                formatArgs[0] = decodeString(-122288310 - -(char) -15760, 122288310 - (char) -25307, (int) messageKey);
                if (flags != null) {
                  break firstOther;
                }
                break firstDone;
              } catch (IllegalArgumentException e) {
                middleFailure = e;
              }
            } catch (IllegalArgumentException e) {
              outerFailure = e;
              throw passThrough(outerFailure);
            }
          }
          try {
            throw passThrough(middleFailure);
          } catch (IllegalArgumentException e) {
            outerFailure = e;
            throw passThrough(outerFailure);
          }
        }
        try {
          formatArgs[0] = decodeString(-122288310 - -(char) -15761, -122288310 - -(char) -10222, (int) messageKey);
          break firstDone;
        } catch (IllegalArgumentException e) {
          outerFailure = e;
        }
        throw passThrough(outerFailure);
      }
      secondDone: {
        IllegalArgumentException outerFailure;
        secondOther: {
          IllegalArgumentException middleFailure;
          secondRejected: {
            secondAlt: {
              IllegalArgumentException innerFailure;
              secondFailed: {
                try {
                  switch (code) {
                    case 1:
                      break;
                    case 2:
                      break secondAlt;
                    case 4:
                    case 5:
                      break secondOther;
                    default:
                      formatArgs[1] = decodeString(-122288310 - -(char) -15762, 122288310 - (char) -15537,
                          (int) messageKey);
                      if (flags != null) {
                        break;
                      }
                      break secondDone;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException passed) {
                    innerFailure = passed;
                    break secondFailed;
                  }
                }
                try {
                  try {
                    formatArgs[1] = decodeString(-122288310 - -(char) -15763, 122288310 - (char) -27950,
                        (int) messageKey);
                    if (flags != null) {
                      break secondAlt;
                    }
                    break secondDone;
                  } catch (IllegalArgumentException e) {
                    innerFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  middleFailure = e;
                  break secondRejected;
                }
              }
              try {
                throw passThrough(innerFailure);
              } catch (IllegalArgumentException e) {
                middleFailure = e;
                break secondRejected;
              }
            }
            try {
              try {
                formatArgs[1] = decodeString(-122288310 - -(char) -15764, -122288310 - -(char) -18249,
                    (int) messageKey);
                if (flags != null) {
                  break secondOther;
                }
                break secondDone;
              } catch (IllegalArgumentException e) {
                middleFailure = e;
              }
            } catch (IllegalArgumentException e) {
              outerFailure = e;
              throw passThrough(outerFailure);
            }
          }
          try {
            throw passThrough(middleFailure);
          } catch (IllegalArgumentException e) {
            outerFailure = e;
            throw passThrough(outerFailure);
          }
        }
        try {
          formatArgs[1] = decodeString(-122288310 - -(char) -15765, -122288310 - -(char) -2319, (int) messageKey);
          break secondDone;
        } catch (IllegalArgumentException e) {
          outerFailure = e;
        }
        throw passThrough(outerFailure);
      }
      thirdDone: {
        IllegalArgumentException outerFailure;
        thirdOther: {
          IllegalArgumentException middleFailure;
          thirdFailed: {
            try {
              switch (code) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break thirdOther;
                default:
                  formatArgs[2] = decodeString(-122288310 - -(char) -15766, -122288310 - -(char) -17349,
                      (int) messageKey);
                  if (flags != null) {
                    break;
                  }
                  break thirdDone;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException passed) {
                middleFailure = passed;
                break thirdFailed;
              }
            }
            try {
              try {
                if (flags != null) {
                  break thirdOther;
                }
                break thirdDone;
              } catch (IllegalArgumentException e) {
                middleFailure = e;
              }
            } catch (IllegalArgumentException e) {
              outerFailure = e;
              throw passThrough(outerFailure);
            }
          }
          try {
            throw passThrough(middleFailure);
          } catch (IllegalArgumentException e) {
            outerFailure = e;
            throw passThrough(outerFailure);
          }
        }
        try {
          formatArgs[2] = decodeString(-122288310 - -(char) -15767, 122288310 - (char) -16147, (int) messageKey);
          break thirdDone;
        } catch (IllegalArgumentException e) {
          outerFailure = e;
        }
        throw passThrough(outerFailure);
      }
      RuntimeException error;
      created: {
        String message;
        try {
          message = String.format(format, formatArgs);
          switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              error = new IllegalArgumentException(message);
              break created;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Returns the given throwable unchanged.
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decodes a table entry on first use and caches the result.
  private static String decodeString(int id, int salt, int key) {
    int slot = (id ^ key ^ 0x3379) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 225; break;
        case 1: shift = 181; break;
        case 2: shift = 179; break;
        case 3: shift = 73; break;
        case 4: shift = 169; break;
        case 5: shift = 100; break;
        case 6: shift = 185; break;
        case 7: shift = 191; break;
        case 8: shift = 104; break;
        case 9: shift = 48; break;
        case 10: shift = 71; break;
        case 11: shift = 17; break;
        case 12: shift = 153; break;
        case 13: shift = 40; break;
        case 14: shift = 200; break;
        case 15: shift = 161; break;
        case 16: shift = 67; break;
        case 17: shift = 50; break;
        case 18: shift = 63; break;
        case 19: shift = 248; break;
        case 20: shift = 137; break;
        case 21: shift = 254; break;
        case 22: shift = 228; break;
        case 23: shift = 62; break;
        case 24: shift = 220; break;
        case 25: shift = 165; break;
        case 26: shift = 213; break;
        case 27: shift = 208; break;
        case 28: shift = 140; break;
        case 29: shift = 29; break;
        case 30: shift = 249; break;
        case 31: shift = 182; break;
        case 32: shift = 74; break;
        case 33: shift = 183; break;
        case 34: shift = 210; break;
        case 35: shift = 167; break;
        case 36: shift = 127; break;
        case 37: shift = 101; break;
        case 38: shift = 240; break;
        case 39: shift = 194; break;
        case 40: shift = 35; break;
        case 41: shift = 78; break;
        case 42: shift = 72; break;
        case 43: shift = 235; break;
        case 44: shift = 128; break;
        case 45: shift = 222; break;
        case 46: shift = 97; break;
        case 47: shift = 189; break;
        case 48: shift = 157; break;
        case 49: shift = 173; break;
        case 50: shift = 174; break;
        case 51: shift = 68; break;
        case 52: shift = 69; break;
        case 53: shift = 85; break;
        case 54: shift = 76; break;
        case 55: shift = 103; break;
        case 56: shift = 250; break;
        case 57: shift = 211; break;
        case 58: shift = 111; break;
        case 59: shift = 12; break;
        case 60: shift = 144; break;
        case 61: shift = 98; break;
        case 62: shift = 152; break;
        case 63: shift = 147; break;
        case 64: shift = 186; break;
        case 65: shift = 102; break;
        case 66: shift = 14; break;
        case 67: shift = 218; break;
        case 68: shift = 150; break;
        case 69: shift = 38; break;
        case 70: shift = 92; break;
        case 71: shift = 234; break;
        case 72: shift = 207; break;
        case 73: shift = 203; break;
        case 74: shift = 214; break;
        case 75: shift = 82; break;
        case 76: shift = 134; break;
        case 77: shift = 16; break;
        case 78: shift = 176; break;
        case 79: shift = 233; break;
        case 80: shift = 255; break;
        case 81: shift = 94; break;
        case 82: shift = 252; break;
        case 83: shift = 39; break;
        case 84: shift = 7; break;
        case 85: shift = 58; break;
        case 86: shift = 242; break;
        case 87: shift = 5; break;
        case 88: shift = 243; break;
        case 89: shift = 236; break;
        case 90: shift = 6; break;
        case 91: shift = 99; break;
        case 92: shift = 121; break;
        case 93: shift = 64; break;
        case 94: shift = 245; break;
        case 95: shift = 27; break;
        case 96: shift = 196; break;
        case 97: shift = 21; break;
        case 98: shift = 151; break;
        case 99: shift = 56; break;
        case 100: shift = 118; break;
        case 101: shift = 45; break;
        case 102: shift = 232; break;
        case 103: shift = 110; break;
        case 104: shift = 204; break;
        case 105: shift = 231; break;
        case 106: shift = 146; break;
        case 107: shift = 47; break;
        case 108: shift = 215; break;
        case 109: shift = 52; break;
        case 110: shift = 170; break;
        case 111: shift = 61; break;
        case 112: shift = 180; break;
        case 113: shift = 113; break;
        case 114: shift = 1; break;
        case 115: shift = 247; break;
        case 116: shift = 129; break;
        case 117: shift = 114; break;
        case 118: shift = 163; break;
        case 119: shift = 171; break;
        case 120: shift = 193; break;
        case 121: shift = 49; break;
        case 122: shift = 28; break;
        case 123: shift = 66; break;
        case 124: shift = 239; break;
        case 125: shift = 79; break;
        case 126: shift = 135; break;
        case 127: shift = 253; break;
        case 128: shift = 34; break;
        case 129: shift = 4; break;
        case 130: shift = 130; break;
        case 131: shift = 31; break;
        case 132: shift = 93; break;
        case 133: shift = 83; break;
        case 134: shift = 105; break;
        case 135: shift = 159; break;
        case 136: shift = 131; break;
        case 137: shift = 172; break;
        case 138: shift = 33; break;
        case 139: shift = 81; break;
        case 140: shift = 187; break;
        case 141: shift = 22; break;
        case 142: shift = 91; break;
        case 143: shift = 115; break;
        case 144: shift = 2; break;
        case 145: shift = 229; break;
        case 146: shift = 13; break;
        case 147: shift = 154; break;
        case 148: shift = 138; break;
        case 149: shift = 219; break;
        case 150: shift = 116; break;
        case 151: shift = 106; break;
        case 152: shift = 188; break;
        case 153: shift = 244; break;
        case 154: shift = 227; break;
        case 155: shift = 59; break;
        case 156: shift = 11; break;
        case 157: shift = 9; break;
        case 158: shift = 109; break;
        case 159: shift = 195; break;
        case 160: shift = 251; break;
        case 161: shift = 32; break;
        case 162: shift = 205; break;
        case 163: shift = 80; break;
        case 164: shift = 145; break;
        case 165: shift = 238; break;
        case 166: shift = 70; break;
        case 167: shift = 216; break;
        case 168: shift = 246; break;
        case 169: shift = 43; break;
        case 170: shift = 120; break;
        case 171: shift = 190; break;
        case 172: shift = 3; break;
        case 173: shift = 117; break;
        case 174: shift = 148; break;
        case 175: shift = 77; break;
        case 176: shift = 10; break;
        case 177: shift = 23; break;
        case 178: shift = 89; break;
        case 179: shift = 75; break;
        case 180: shift = 141; break;
        case 181: shift = 197; break;
        case 182: shift = 107; break;
        case 183: shift = 143; break;
        case 184: shift = 133; break;
        case 185: shift = 166; break;
        case 186: shift = 84; break;
        case 187: shift = 158; break;
        case 188: shift = 136; break;
        case 189: shift = 30; break;
        case 190: shift = 96; break;
        case 191: shift = 156; break;
        case 192: shift = 132; break;
        case 193: shift = 199; break;
        case 194: shift = 149; break;
        case 195: shift = 126; break;
        case 196: shift = 122; break;
        case 197: shift = 60; break;
        case 198: shift = 18; break;
        case 199: shift = 87; break;
        case 200: shift = 36; break;
        case 201: shift = 217; break;
        case 202: shift = 142; break;
        case 203: shift = 95; break;
        case 204: shift = 124; break;
        case 205: shift = 241; break;
        case 206: shift = 237; break;
        case 207: shift = 86; break;
        case 208: shift = 160; break;
        case 209: shift = 119; break;
        case 210: shift = 51; break;
        case 211: shift = 88; break;
        case 212: shift = 20; break;
        case 213: shift = 230; break;
        case 214: shift = 112; break;
        case 215: shift = 123; break;
        case 216: shift = 198; break;
        case 217: shift = 65; break;
        case 218: shift = 26; break;
        case 219: shift = 0; break;
        case 220: shift = 224; break;
        case 221: shift = 90; break;
        case 222: shift = 54; break;
        case 223: shift = 168; break;
        case 224: shift = 15; break;
        case 225: shift = 24; break;
        case 226: shift = 37; break;
        case 227: shift = 226; break;
        case 228: shift = 155; break;
        case 229: shift = 53; break;
        case 230: shift = 19; break;
        case 231: shift = 209; break;
        case 232: shift = 25; break;
        case 233: shift = 139; break;
        case 234: shift = 41; break;
        case 235: shift = 178; break;
        case 236: shift = 164; break;
        case 237: shift = 221; break;
        case 238: shift = 8; break;
        case 239: shift = 108; break;
        case 240: shift = 44; break;
        case 241: shift = 57; break;
        case 242: shift = 162; break;
        case 243: shift = 46; break;
        case 244: shift = 223; break;
        case 245: shift = 192; break;
        case 246: shift = 202; break;
        case 247: shift = 42; break;
        case 248: shift = 184; break;
        case 249: shift = 55; break;
        case 250: shift = 125; break;
        case 251: shift = 177; break;
        case 252: shift = 206; break;
        case 253: shift = 212; break;
        case 254: shift = 175; break;
        default: shift = 201; break;
      }
      int base = shift;
      int mixed;
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
