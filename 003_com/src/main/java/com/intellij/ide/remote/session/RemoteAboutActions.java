package com.intellij.ide.remote.session;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.deferred.CacheFormatException;
import com.intellij.ide.remote.ClientEnvironment;
import com.intellij.ide.remote.Connector;
import com.intellij.ide.remote.LinkService;
import com.intellij.ide.remote.SessionDetails;
import com.intellij.ide.remote.bridge.BridgeMode;
import com.intellij.ide.consent.SessionBridgeImpl;
import com.intellij.ide.deferred.logging.ErrorKind;
import com.intellij.ide.deferred.logging.FusEventLogger;
import com.intellij.ide.remote.model.ConnectionMode;
import com.intellij.ide.remote.model.ConnectRequest;
import com.intellij.ide.remote.model.FallbackConnector;
import com.intellij.ide.remote.model.ModelConnection;
import com.intellij.ide.remote2.ConnectionSettings;
import com.intellij.ide.remote.model.PrimaryConnector;
import com.intellij.ide.remote2.ClientContext;
import com.intellij.ide.remote.session.ClientSession;
import com.intellij.ide.remote.DataSnapshot;
import com.intellij.ide.remote.SessionInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.relay.protocol.ProtocolConnection;
import com.intellij.util.net.HttpConfigurable;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteAboutActions {

  private final List<Consumer<String>> listeners = new ArrayList<>();
  private static final Logger logger;
  @NotNull
  private final FusEventLogger scheduler;
  @NotNull
  private final Runnable onDone;

  private final @NotNull ClientSession context;
  private final @NotNull com.intellij.ide.consent.ClientSession bridge;
  private @Nullable DataSnapshot session;
  private static final String[] strings;
  private static final String[] stringCache = new String[20];

  // Decodes the string table and creates the logger.
  static {
    long seed = 32635181004986L;
    String[] decoded = new String[20];
    int count = 0;
    String data = "";
    int length = ""
        .length();
    char chunkLength = '\u0018';
    int offset = -1;
    decode: while (true) {
      int salt = 111;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSalt = salt;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = currentSalt;
            limit = limitCopy;
            if (limitCopy <= position) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  strings = decoded;
                  logger = Logger.getInstance(decrypt(-2019526560 - -(char) -20462, -2019526560 - -(char) -8628,
                      (int) seed));
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    continue decode;
                  }
                  data = "";
                  length = ""
                      .length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              salt = 124;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorSalt = currentSalt;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] targetChars = target;
            int slot = targetIndex;
            int saltValue = xorSalt;
            char original = target[targetIndex];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 89;
                break;
              case 1:
                mask = 5;
                break;
              case 2:
                mask = 44;
                break;
              case 3:
                mask = 60;
                break;
              case 4:
                mask = 46;
                break;
              case 5:
                mask = 54;
                break;
              default:
                mask = 91;
                break;
            }
            targetChars[slot] = (char) (original ^ (saltValue ^ mask));
            position++;
            if (currentSalt != 0) {
              pending = 1;
              break;
            }
            xorSalt = currentSalt;
            target = buffer;
            targetIndex = currentSalt;
          }
        }
      }
    }
  }

  public RemoteAboutActions(@NotNull long key, @NotNull ClientSession context, @NotNull FusEventLogger scheduler,
      @NotNull Runnable onDone) {
    try {
      long modelKey = key ^ 0x71ee0168a468L;
      if (context == null) {
        fail(0);
      }
      if (scheduler == null) {
        fail(1);
      }
      if (onDone == null) {
        fail(2);
      }
      this.context = context;
      Object[] args = MemberResolver.args(modelKey);
      Method method = MemberResolver.resolveMethod(3729543961104988709L, key);
      ClientContext model;
      try {
        model = (ClientContext) method.invoke(context, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.bridge = new SessionBridgeImpl(model, (ConnectionSettings) MemberResolver.resolveField(3729236533159873978L, key).get(null));
      this.onDone = onDone;
      this.scheduler = scheduler;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public DataSnapshot getSession(long key) {
    try {
      return (DataSnapshot) MemberResolver.resolveField(-7443323348076474825L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String getFullApplicationName(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (fullApplicationName == null) {
          Object[] args = MemberResolver.args(3);
          Method method = MemberResolver.resolveMethod(-7478732394239962595L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return fullApplicationName;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public String getVersionName(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key >= 0L && versionName == null) {
          Object[] args = MemberResolver.args(4);
          Method method = MemberResolver.resolveMethod(7474135425694444946L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return versionName;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public List createActions(long key) {
    try {
      long messageKey = key ^ 0x51d5ecf80d88L;
      long nameKey = key ^ 0x70a429f09f3eL;
      long detailsKey = key ^ 0x2e743657db91L;
      long stateKey = key ^ 0x6c8969515840L;
      String[] flags = ControlFlags.getFlags();
      Object[] connectArgs = MemberResolver.args(decrypt(1116847470 - (char) -28278, -1116847470 - -26848, (int) key), messageKey,
          new Object[0]);
      Method connectMethod = MemberResolver.resolveMethod(-414022788393124302L, key);
      String connectText;
      try {
        connectText = (String) connectMethod.invoke(null, connectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction connectAction = new ConnectAction(this, connectText);
      Object[] closeArgs = MemberResolver.args(decrypt(1116847470 - (char) -28279, -1116847470 - -28840, (int) key), messageKey,
          new Object[0]);
      Method closeMethod = MemberResolver.resolveMethod(-414022788393124302L, key);
      String closeText;
      try {
        closeText = (String) closeMethod.invoke(null, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CloseAction closeAction = new CloseAction(this, closeText);
      String applicationPattern = decrypt(1116847470 - (char) -28280, 1116847470 - 25388, (int) key);
      Object[] patternArgs = new Object[1];
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameMethod = MemberResolver.resolveMethod(-524608965650497551L, key);
      String applicationName;
      try {
        applicationName = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      patternArgs[0] = applicationName;
      Object[] textArgs = MemberResolver.args(applicationPattern, messageKey, patternArgs);
      Method textMethod = MemberResolver.resolveMethod(-414022788393124302L, key);
      String applicationText;
      try {
        applicationText = (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction applicationAction = new ApplicationAction(this, applicationText);
      String[] flagsCopy = flags;
      Object detailsOwner = MemberResolver.resolveField(-524431177393866666L, key).get(this);
      Object[] detailsArgs = MemberResolver.args(detailsKey);
      Method detailsMethod = MemberResolver.resolveMethod(-487441251305608442L, key);
      SessionDetails details;
      try {
        details = (SessionDetails) detailsMethod.invoke(detailsOwner, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int actionCount;
      counted: {
        twoActions: {
          markDefault: {
            IllegalArgumentException fault;
            IllegalArgumentException failure;
            faultRaised: {
              IllegalArgumentException problem;
              problemRaised: {
                try {
                  if (flagsCopy == null) {
                    break twoActions;
                  }
                  if (details == null) {
                    break markDefault;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalArgumentException rethrown) {
                    problem = rethrown;
                    break problemRaised;
                  }
                }
                try {
                  try {
                    Object[] stateArgs = MemberResolver.args(stateKey);
                    Method stateMethod = MemberResolver.resolveMethod(-433062981274116847L, key);
                    try {
                      actionCount = ((Boolean) stateMethod.invoke(details, stateArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flagsCopy == null) {
                      break counted;
                    }
                  } catch (IllegalArgumentException caught) {
                    problem = caught;
                    break problemRaised;
                  }
                  if (actionCount == 0) {
                    break markDefault;
                  }
                } catch (IllegalArgumentException caught) {
                  fault = caught;
                  break faultRaised;
                }
                try {
                  applicationAction.putValue(decrypt(1116847470 - (char) -28281, -1116847470 - -(char) -27676,
                      (int) key), true);
                  Object[] listArgs = MemberResolver.args(new Action[]{applicationAction, closeAction});
                  Method listMethod = MemberResolver.resolveMethod(-492928087416937292L, key);
                  try {
                    return (List) listMethod.invoke(null, listArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw passThrough(failure);
                }
              }
              try {
                throw passThrough(problem);
              } catch (IllegalArgumentException caught) {
                fault = caught;
              }
            }
            try {
              throw passThrough(fault);
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw passThrough(failure);
          }
          connectAction.putValue(decrypt(1116847470 - (char) -28274, -1116847470 - -20760, (int) key), true);
        }
        actionCount = 2;
      }
      Action[] actions = new Action[actionCount];
      actions[0] = connectAction;
      actions[1] = closeAction;
      Object[] listArgs = MemberResolver.args(actions);
      Method listMethod = MemberResolver.resolveMethod(-492928087416937292L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void openBrowser(long key) {
    try {
      long eventKey = key ^ 0x5bcfed0b538aL;
      long servicesKey = key ^ 0x6744ba4343a0L;
      long linkServiceKey = key ^ 0x79710739def5L;
      long tokenKey = key ^ 0x67e86aa4e779L;
      long urlKey = key ^ 0x16db6a941c25L;
      Object eventLogger = MemberResolver.resolveField(-4292947549421905169L, key).get(this);
      Object[] eventArgs = MemberResolver.args(MemberResolver.resolveField(-4292504035300198945L, key).get(null),
          MemberResolver.resolveField(-4292587876440172625L, key).get(null), eventKey);
      Method eventMethod = MemberResolver.resolveMethod(-4293009675202515089L, key);
      try {
        eventMethod.invoke(eventLogger, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] servicesArgs = MemberResolver.args(servicesKey);
      Method servicesMethod = MemberResolver.resolveMethod(-4127543440791748917L, key);
      Object services;
      try {
        services = servicesMethod.invoke(null, servicesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkServiceArgs = MemberResolver.args(linkServiceKey);
      Method linkServiceMethod = MemberResolver.resolveMethod(-4158675693676838674L, key);
      LinkService found;
      try {
        found = (LinkService) linkServiceMethod.invoke(services, linkServiceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LinkService linkService = found;
      Object tokenOwner = MemberResolver.resolveField(-4300778201149389634L, key).get(this);
      Object[] tokenArgs = MemberResolver.args(tokenKey);
      Method tokenMethod = MemberResolver.resolveMethod(-4191712846566025234L, key);
      Object token;
      try {
        token = tokenMethod.invoke(tokenOwner, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = MemberResolver.args(token, urlKey, false);
      Method urlMethod = MemberResolver.resolveMethod(-4158507410047534061L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(linkService, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void connect(Runnable onStart, Runnable onFinish, long key) {
    try {
      long eventKey = key ^ 0x22356f1464acL;
      long backgroundKey = key ^ 0x37b21368002dL;
      Object eventLogger = MemberResolver.resolveField(5160305689393387806L, key).get(this);
      Object[] eventArgs = MemberResolver.args(eventKey);
      Method eventMethod = MemberResolver.resolveMethod(5160786258023521029L, key);
      try {
        eventMethod.invoke(eventLogger, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      onStart.run();
      Object[] backgroundArgs = MemberResolver.args((Callable<ConnectionAttempt>) () -> {
        try {
          long attemptKey = 60743268677223L;
          Object[] attemptArgs = MemberResolver.args(attemptKey ^ 0x5352488fbe0bL);
          Method attemptMethod = MemberResolver.resolveMethod(-5349002241742757999L, attemptKey);
          try {
            return (ConnectionAttempt) attemptMethod.invoke(this, attemptArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, (Consumer<ConnectionAttempt>) attempt -> {
        try {
          long resultKey = 127913474395331L;
          long messageKey = resultKey ^ 0x7a3a7ca2fa6eL;
          long errorKey = resultKey ^ 0x4d729126df8L;
          long modeKey = resultKey ^ 0x59ba60d2c77L;
          long applyKey = resultKey ^ 0x1436514705e4L;
          long nameKey = resultKey ^ 0x52f0cbf2bfccL;
          int nameHigh = (int) (nameKey >>> 48);
          int nameMiddle = (int) (nameKey << 16 >>> 32);
          int nameLow = (int) (nameKey << 48 >>> 48);
          long stateKey = resultKey ^ 0x760e1205c1ecL;
          String[] flags = ControlFlags.getFlags();
          checked: {
            Exception failure;
            try {
              if (flags == null) {
                return;
              }
              try {
                if ((ProtocolConnection) MemberResolver.resolveField(1106982469145142520L, resultKey).get(attempt) == null) {
                  ((Logger) MemberResolver.resolveField(1106895298851606679L, resultKey).get(null))
                      .error(decrypt(-758371020 - 20783, -758371020 - 24683, (int) resultKey));
                  Object[] messageArgs = MemberResolver.args(decrypt(-758371020 - 20778, -758371020 + -(char) -23269,
                      (int) resultKey), messageKey, new Object[0]);
                  Method messageMethod = MemberResolver.resolveMethod(983811772080441812L, resultKey);
                  Object message;
                  try {
                    message = messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  Object[] notifyArgs = MemberResolver.args(message, errorKey, MemberResolver.resolveField(1107319068148138220L, resultKey).get(null));
                  Method notifyMethod = MemberResolver.resolveMethod(1106810881320401430L, resultKey);
                  try {
                    notifyMethod.invoke(this, notifyArgs);
                    onFinish.run();
                    return;
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                }
                break checked;
              } catch (Exception caught) {
                failure = caught;
              }
            } catch (Exception caught) {
              try {
                throw passThrough(caught);
              } catch (Exception rethrown) {
                failure = rethrown;
              }
            }
            throw passThrough(failure);
          }
          try {
            Object target = MemberResolver.resolveField(1107590224937390000L, resultKey).get(this);
            Object source = MemberResolver.resolveField(1107590224937390000L, resultKey).get(this);
            Object[] modeArgs = MemberResolver.args(modeKey);
            Method modeMethod = MemberResolver.resolveMethod(1070283499813231840L, resultKey);
            Object current;
            try {
              current = modeMethod.invoke(source, modeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] applyArgs = MemberResolver.args(current, applyKey, MemberResolver.resolveField(1106959206318288336L, resultKey).get(attempt));
            Method applyMethod = MemberResolver.resolveMethod(940462640116923995L, resultKey);
            try {
              applyMethod.invoke(target, applyArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            ((Runnable) MemberResolver.resolveField(1108848953113518057L, resultKey).get(this)).run();
            Object[] nameArgs = MemberResolver.args((short) nameHigh, nameMiddle, nameLow);
            Method nameMethod = MemberResolver.resolveMethod(1108735303186739673L, resultKey);
            try {
              nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object holder = MemberResolver.resolveField(1107590224937390000L, resultKey).get(this);
            Object[] stateArgs = MemberResolver.args(stateKey, false);
            Method stateMethod = MemberResolver.resolveMethod(1107220076244863500L, resultKey);
            try {
              stateMethod.invoke(holder, stateArgs);
              return;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Exception caught) {
            ((Logger) MemberResolver.resolveField(1106895298851606679L, resultKey).get(null)).error(caught);
            Object[] notifyArgs = MemberResolver.args(caught.getMessage(), errorKey,
                MemberResolver.resolveField(1107319068148138220L, resultKey).get(null));
            Method notifyMethod = MemberResolver.resolveMethod(1106810881320401430L, resultKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } finally {
            onFinish.run();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, backgroundKey, (Consumer<Exception>) error -> {
        try {
          long failureKey = 124730590007095L;
          long detailKey = failureKey ^ 0x23d0355b0394L;
          long notifyKey = failureKey ^ 0x1f01ea4ee0cL;
          ((Logger) MemberResolver.resolveField(-8311254230984879261L, failureKey).get(null)).error(error);
          String[] flags = ControlFlags.getFlags();
          String message = error.getMessage();
          String[] flagsCopy = flags;
          boolean matches;
          chosen: {
            plain: {
              try {
                matches = error instanceof CacheFormatException;
                if (flagsCopy == null) {
                  break chosen;
                }
                if (!matches) {
                  break plain;
                }
              } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
              }
              CacheFormatException formatError = (CacheFormatException) error;
              try {
                Object[] detailArgs = MemberResolver.args(detailKey);
                Method detailMethod = MemberResolver.resolveMethod(-8174326560448629475L, failureKey);
                String detail;
                try {
                  detail = (String) detailMethod.invoke(formatError, detailArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                matches = StringUtil.isEmpty(detail);
                if (flagsCopy == null) {
                  break chosen;
                }
                if (matches) {
                  break plain;
                }
              } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
              }
              Object[] detailArgs = MemberResolver.args(detailKey);
              Method detailMethod = MemberResolver.resolveMethod(-8174326560448629475L, failureKey);
              try {
                message = (String) detailMethod.invoke(formatError, detailArgs);
              } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
            }
            matches = error instanceof ConnectorUnavailableException;
          }
          ErrorKind kind;
          picked: {
            try {
              if (matches) {
                kind = (ErrorKind) MemberResolver.resolveField(-8316202867413071141L, failureKey).get(null);
                break picked;
              }
            } catch (IllegalArgumentException caught) {
              throw passThrough(caught);
            }
            kind = (ErrorKind) MemberResolver.resolveField(-8310836809184967912L, failureKey).get(null);
          }
          ErrorKind selectedKind = kind;
          Object[] notifyArgs = MemberResolver.args(message, notifyKey, selectedKind);
          Method notifyMethod = MemberResolver.resolveMethod(-8311345254278809118L, failureKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          onFinish.run();
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method backgroundMethod = MemberResolver.resolveMethod(5160724212480434672L, key);
      try {
        backgroundMethod.invoke(null, backgroundArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void openFeedbackUrl(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long environmentKey = key ^ 0x57c7bd183762L;
      long buildSourceKey = key ^ 0x1f853c63dc88L;
      long buildKey = key ^ 0xa63f61c9e7cL;
      int buildHigh = (int) (buildKey >>> 48);
      int buildMiddle = (int) (buildKey << 16 >>> 32);
      int buildLow = (int) (buildKey << 48 >>> 48);
      long detailsKey = key ^ 0x576b6dff93bbL;
      long detailsTextKey = key ^ 0x6b68acbc4832L;
      long stateKey = key ^ 0x57ea17909faeL;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMiddle = (int) (stateKey << 16 >>> 32);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long stateTextKey = key ^ 0x1c0b19bf143eL;
      int stateTextHigh = (int) (stateTextKey >>> 48);
      int stateTextMiddle = (int) (stateTextKey << 16 >>> 32);
      int stateTextLow = (int) (stateTextKey << 48 >>> 48);
      long configKey = key ^ 0x49f20062aa37L;
      long linksKey = key ^ 0x176e8e20cc94L;
      long urlKey = key ^ 0x2910d4a45911L;
      String[] flags = ControlFlags.getFlags();
      Object[] environmentArgs = MemberResolver.args(environmentKey);
      Method environmentMethod = MemberResolver.resolveMethod(-5586093456557192695L, key);
      ClientEnvironment found;
      try {
        found = (ClientEnvironment) environmentMethod.invoke(null, environmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientEnvironment environment = found;
      String[] flagsCopy = flags;
      Object[] buildSourceArgs = MemberResolver.args(buildSourceKey);
      Method buildSourceMethod = MemberResolver.resolveMethod(-5585634828163129446L, key);
      Object buildSource;
      try {
        buildSource = buildSourceMethod.invoke(environment, buildSourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args((short) buildHigh, buildMiddle, buildLow);
      Method buildMethod = MemberResolver.resolveMethod(-5572110204379789654L, key);
      int buildNumber;
      try {
        buildNumber = (Integer) buildMethod.invoke(buildSource, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String buildText = Integer.toString(buildNumber);
      Object detailsOwner = MemberResolver.resolveField(-5723334604469555076L, key).get(this);
      Object[] detailsArgs = MemberResolver.args(detailsKey);
      Method detailsMethod = MemberResolver.resolveMethod(-5686291659459468500L, key);
      SessionDetails details;
      try {
        details = (SessionDetails) detailsMethod.invoke(detailsOwner, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String detailsText;
      resolved: {
        SessionDetails detailsTarget;
        Object[] textArgs;
        callText: {
          makeArgs: {
            keepDetails: {
              IllegalArgumentException failure;
              try {
                detailsTarget = details;
                textArgs = flagsCopy;
                if (keyHigh < 0) {
                  break callText;
                }
                if (textArgs == null) {
                  break makeArgs;
                }
                if (detailsTarget != null) {
                  break keepDetails;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw passThrough(caught);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw passThrough(failure);
                }
              }
              try {
                detailsText = null;
                break resolved;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
              throw passThrough(failure);
            }
            detailsTarget = details;
          }
          textArgs = MemberResolver.args(detailsTextKey);
        }
        Method textMethod = MemberResolver.resolveMethod(-5585706143441240010L, key);
        SessionDetails target = detailsTarget;
        Object[] targetArgs = textArgs;
        try {
          detailsText = (String) textMethod.invoke(target, targetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String detailsValue = detailsText;
      Object stateOwner = MemberResolver.resolveField(-5723250281519648755L, key).get(this);
      Object[] stateArgs = MemberResolver.args((short) stateHigh, stateMiddle, stateLow);
      Method stateMethod = MemberResolver.resolveMethod(-5683283773107352024L, key);
      Object state;
      try {
        state = stateMethod.invoke(stateOwner, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateTextArgs = MemberResolver.args((short) stateTextHigh, stateTextMiddle, stateTextLow);
      Method stateTextMethod = MemberResolver.resolveMethod(-5692232381372133851L, key);
      String stateText;
      try {
        stateText = (String) stateTextMethod.invoke(state, stateTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String stateValue = stateText;
      Object[] configArgs = MemberResolver.args(configKey);
      Method configMethod = MemberResolver.resolveMethod(-5581267264196561876L, key);
      Object config;
      try {
        config = configMethod.invoke(environment, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linksArgs = MemberResolver.args(linksKey);
      Method linksMethod = MemberResolver.resolveMethod(-5677485184801203183L, key);
      Object links;
      try {
        links = linksMethod.invoke(config, linksArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = MemberResolver.args(urlKey, detailsValue, buildText, stateValue);
      Method urlMethod = MemberResolver.resolveMethod(-5665660063954472859L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(links, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String link;
      try {
        link = url;
        if (flagsCopy != null) {
          if (link == null) {
            return;
          }
          link = url;
        }
      } catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
      BrowserUtil.browse(link);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void editProxySettings(long key, JComponent component) {
    try {
      long eventKey = key ^ 0x6673be7115aL;
      int eventHigh = (int) (eventKey >>> 48);
      int eventMiddle = (int) (eventKey << 16 >>> 32);
      int eventLow = (int) (eventKey << 48 >>> 48);
      Object eventLogger = MemberResolver.resolveField(-7741647495520286189L, key).get(this);
      Object[] args = MemberResolver.args((short) eventHigh, eventMiddle, eventLow, MemberResolver.resolveField(-7741212500457528029L, key).get(null));
      Method method = MemberResolver.resolveMethod(-7741481759191033277L, key);
      try {
        method.invoke(eventLogger, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void addListener(Consumer consumer, long key) {
    try {
      Object listenerList = MemberResolver.resolveField(2125633462298259875L, key).get(this);
      Object[] args = MemberResolver.args(consumer);
      Method method = MemberResolver.resolveMethod(2255349125621693781L, key);
      try {
        method.invoke(listenerList, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ConnectionAttempt createSession(long key) throws CacheFormatException {
    try {
      long modeKey = key ^ 0x593a13b97ff6L;
      long connectorKey = key ^ 0x7fccd389822aL;
      long messageKey = key ^ 0x6a00fdeafec1L;
      long errorKey = key ^ 0x64e0283a2566L;
      long infoKey = key ^ 0x15205d2a24cdL;
      int infoHigh = (int) (infoKey >>> 48);
      int infoMiddle = (int) (infoKey << 16 >>> 32);
      int infoLow = (int) (infoKey << 48 >>> 48);
      long requestKey = key ^ 0xb6c731abeafL;
      long connectKey = key ^ 0x654e70611f99L;
      long resultKey = key ^ 0x7fe49f7b7968L;
      long fallbackKey = key ^ 0x191cb2e50806L;
      long settingsKey = key ^ 0x4e0e16d63cd1L;
      long configureKey = key ^ 0x1271cf5d9aa2L;
      int configureHigh = (int) (configureKey >>> 48);
      int configureMiddle = (int) (configureKey << 16 >>> 32);
      int configureLow = (int) (configureKey << 48 >>> 48);
      String[] flags = ControlFlags.getFlags();
      RemoteAboutActions owner;
      useFallback: {
        checkMode: {
          try {
            owner = this;
            if (flags == null) {
              break useFallback;
            }
            Object bridgeValue = MemberResolver.resolveField(860659199517346670L, key).get(owner);
            Object[] modeArgs = MemberResolver.args(modeKey);
            Method modeMethod = MemberResolver.resolveMethod(730641451120595422L, key);
            BridgeMode mode;
            try {
              mode = (BridgeMode) modeMethod.invoke(bridgeValue, modeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (mode != (BridgeMode) MemberResolver.resolveField(732202047438258964L, key).get(null)) {
              break checkMode;
            }
          } catch (CacheFormatException caught) {
            throw passThrough(caught);
          }
          Object[] connectorArgs = MemberResolver.args(connectorKey, MemberResolver.resolveField(860718912841354015L, key).get(this));
          Method connectorMethod = MemberResolver.resolveMethod(860873502625706586L, key);
          PrimaryConnector primary;
          try {
            primary = (PrimaryConnector) connectorMethod.invoke(null, connectorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            if (primary == null) {
              Object[] messageArgs = MemberResolver.args(decrypt(1401138300 + 11308, -1401138300 - 16451, (int) key), messageKey,
                  new Object[0]);
              Method messageMethod = MemberResolver.resolveMethod(650809327564344699L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new ConnectorUnavailableException(message, errorKey);
            }
          } catch (CacheFormatException caught) {
            throw passThrough(caught);
          }
          Object bridgeValue = MemberResolver.resolveField(860659199517346670L, key).get(this);
          Object[] infoArgs = MemberResolver.args((short) infoHigh, infoMiddle, infoLow);
          Method infoMethod = MemberResolver.resolveMethod(739620921669285195L, key);
          SessionInfo info;
          try {
            info = (SessionInfo) infoMethod.invoke(bridgeValue, infoArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ConnectionMode connectMode = (ConnectionMode) MemberResolver.resolveField(719653632137941422L, key).get(null);
          Object[] optionsArgs = MemberResolver.emptyArgs();
          Method optionsMethod = MemberResolver.resolveMethod(707058322583429268L, key);
          List options;
          try {
            options = (List) optionsMethod.invoke(null, optionsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] connectArgs = MemberResolver.args(new ConnectRequest(info, connectMode, options, requestKey), connectKey);
          Method connectMethod = MemberResolver.resolveMethod(719787209845482462L, key);
          try {
            connectMethod.invoke(primary, connectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = MemberResolver.args(resultKey);
          Method resultMethod = MemberResolver.resolveMethod(719959361276230299L, key);
          ModelConnection connection;
          try {
            connection = (ModelConnection) resultMethod.invoke(primary, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new ConnectionAttempt(primary, connection);
        }
        owner = this;
      }
      Object[] fallbackArgs = MemberResolver.args(MemberResolver.resolveField(860718912841354015L, key).get(owner), fallbackKey);
      Method fallbackMethod = MemberResolver.resolveMethod(860805863256730494L, key);
      FallbackConnector fallback;
      try {
        fallback = (FallbackConnector) fallbackMethod.invoke(null, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      FallbackConnector selected;
      Object[] selectedArgs;
      open: {
        resetArgs: {
          configure: {
            CacheFormatException failure;
            try {
              if (false) {
                throw (CacheFormatException) null;
              }
              selected = fallback;
              selectedArgs = flags;
              if (key <= 0L) {
                break open;
              }
              if (selectedArgs == null) {
                break resetArgs;
              }
              if (selected != null) {
                break configure;
              }
            } catch (CacheFormatException caught) {
              try {
                throw passThrough(caught);
              } catch (CacheFormatException rethrown) {
                failure = rethrown;
                throw passThrough(failure);
              }
            }
            try {
              Object[] messageArgs = MemberResolver.args(decrypt(1401138300 + 11311, -1401138300 - 21004, (int) key), messageKey,
                  new Object[0]);
              Method messageMethod = MemberResolver.resolveMethod(650809327564344699L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new ConnectorUnavailableException(message, errorKey);
            } catch (CacheFormatException caught) {
              failure = caught;
            }
            throw passThrough(failure);
          }
          Object[] settingsArgs = MemberResolver.args(settingsKey);
          Method settingsMethod = MemberResolver.resolveMethod(711739715838614510L, key);
          Object settings;
          try {
            settings = settingsMethod.invoke(fallback, settingsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] configureArgs = MemberResolver.args(settings, (short) configureHigh, configureMiddle, configureLow);
          Method configureMethod = MemberResolver.resolveMethod(711955408984110688L, key);
          try {
            configureMethod.invoke(fallback, configureArgs);
            selected = fallback;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        selectedArgs = MemberResolver.emptyArgs();
      }
      Method openMethod = MemberResolver.resolveMethod(711836672924032293L, key);
      FallbackConnector target = selected;
      Object[] targetArgs = selectedArgs;
      ProtocolConnection protocolConnection;
      try {
        protocolConnection = (ProtocolConnection) openMethod.invoke(target, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new ConnectionAttempt(fallback, protocolConnection);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void notifyError(String message, long key, ErrorKind kind) {
    try {
      long kindKey = key ^ 0x2ff6c7072622L;
      Object eventLogger = MemberResolver.resolveField(7104996129559378969L, key).get(this);
      Object[] args = MemberResolver.args(kind, kindKey);
      Method method = MemberResolver.resolveMethod(7104524646492780252L, key);
      try {
        method.invoke(eventLogger, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) MemberResolver.resolveField(7108822172631092859L, key).get(this))
          .forEach((Consumer<Consumer>) listener -> {
        try {
          long listenerKey = 55921228845154L;
          Object[] listenerArgs = MemberResolver.args(message);
          Method acceptMethod = MemberResolver.resolveMethod(1231249012769844574L, listenerKey);
          try {
            acceptMethod.invoke(listener, listenerArgs);
            return;
          } catch (InvocationTargetException failedCall) {
            throw failedCall.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static PrimaryConnector findPrimaryConnector(long key, ClientSession session) {
    try {
      long typeKey = key ^ 0x6a6df4ccaaf2L;
      long serviceKey = key ^ 0x51dc02a10261L;
      Object[] typeArgs = MemberResolver.args(typeKey);
      Method typeMethod = MemberResolver.resolveMethod(-8620163626418447771L, key);
      Object serviceType;
      try {
        serviceType = typeMethod.invoke(session, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = MemberResolver.args(serviceType, serviceKey);
      Method serviceMethod = MemberResolver.resolveMethod(-8615469155960199625L, key);
      Object service;
      try {
        service = serviceMethod.invoke(session, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = MemberResolver.emptyArgs();
      Method streamMethod = MemberResolver.resolveMethod(-8390010888432608056L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(service, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = MemberResolver.args((Predicate<Connector>) connector -> connector instanceof PrimaryConnector);
      Method filterMethod = MemberResolver.resolveMethod(-8390199463531767989L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = MemberResolver.args((Function<Connector, PrimaryConnector>) connector -> (PrimaryConnector) connector);
      Method mapMethod = MemberResolver.resolveMethod(-8394173492779710213L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = MemberResolver.emptyArgs();
      Method firstMethod = MemberResolver.resolveMethod(-8513206970233286009L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] defaultArgs = MemberResolver.args((Object) null);
      Method defaultMethod = MemberResolver.resolveMethod(-8550715618972961380L, key);
      Object found;
      try {
        found = defaultMethod.invoke(first, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (PrimaryConnector) found;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static FallbackConnector findFallbackConnector(ClientSession session, long key) {
    try {
      long typeKey = key ^ 0xcbd95a020deL;
      long serviceKey = key ^ 0x370c63cd884dL;
      Object[] typeArgs = MemberResolver.args(typeKey);
      Method typeMethod = MemberResolver.resolveMethod(176590406815404105L, key);
      Object serviceType;
      try {
        serviceType = typeMethod.invoke(session, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = MemberResolver.args(serviceType, serviceKey);
      Method serviceMethod = MemberResolver.resolveMethod(163205610794707995L, key);
      Object service;
      try {
        service = serviceMethod.invoke(session, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = MemberResolver.emptyArgs();
      Method streamMethod = MemberResolver.resolveMethod(125211683894073060L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(service, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = MemberResolver.args((Predicate<Connector>) connector -> connector instanceof FallbackConnector);
      Method filterMethod = MemberResolver.resolveMethod(125081382919118183L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = MemberResolver.args((Function<Connector, FallbackConnector>) connector -> (FallbackConnector) connector);
      Method mapMethod = MemberResolver.resolveMethod(120895146843767511L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = MemberResolver.emptyArgs();
      Method firstMethod = MemberResolver.resolveMethod(285808761630693547L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] defaultArgs = MemberResolver.args((Object) null);
      Method defaultMethod = MemberResolver.resolveMethod(250415572193902512L, key);
      Object found;
      try {
        found = defaultMethod.invoke(first, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (FallbackConnector) found;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void runInBackground(Callable task, Consumer onSuccess, long key, Consumer onError) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] args = MemberResolver.args((Runnable) () -> {
        try {
          long taskKey = 53020638475538L;
          try {
            Object[] callArgs = MemberResolver.emptyArgs();
            Method callMethod = MemberResolver.resolveMethod(8552731506001175668L, taskKey);
            Object result;
            try {
              result = callMethod.invoke(task, callArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 51591740002034L;
                Object[] successArgs = MemberResolver.args(result);
                Method successMethod = MemberResolver.resolveMethod(1118680806284293070L, successKey);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                  return;
                } catch (InvocationTargetException failedCall) {
                  throw failedCall.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
          } catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long errorKey = 117391183652581L;
                Object[] errorArgs = MemberResolver.args(failure);
                Method errorMethod = MemberResolver.resolveMethod(2851093489566112729L, errorKey);
                try {
                  errorMethod.invoke(onError, errorArgs);
                  return;
                } catch (InvocationTargetException failedCall) {
                  throw failedCall.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method method = MemberResolver.resolveMethod(5092927803776159304L, key);
      try {
        method.invoke(application, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws the error for a null argument or a null result.
  private static void fail(int index) {
    try {
      long seed = 30316735165592L;
      String[] flags = ControlFlags.getFlags();
      String format;
      formatChosen: {
        try {
          switch (index) {
            case 3:
            case 4:
              break;
            default:
              format = decrypt(1439017530 - (char) -31257, 1439017530 - (char) -30213, (int) seed);
              break formatChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        format = decrypt(1439017530 - (char) -31256, 1439017530 - 12366, (int) seed);
      }
      int argCount;
      countChosen: {
        IllegalArgumentException fault;
        try {
          argCount = index;
          if (flags == null) {
            break countChosen;
          }
          switch (argCount) {
            case 3:
            case 4:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException rethrown) {
            fault = rethrown;
            throw passThrough(fault);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException caught) {
          fault = caught;
        }
        throw passThrough(fault);
      }
      Object[] args;
      firstArgDone: {
        IllegalArgumentException fault;
        returnValueCase: {
          IllegalArgumentException failure;
          failureRaised: {
            secondIndexCase: {
              IllegalArgumentException problem;
              problemRaised: {
                firstIndexCase: {
                  IllegalArgumentException issue;
                  issueRaised: {
                    try {
                      args = new Object[argCount];
                      if (flags == null) {
                        break firstArgDone;
                      }
                      switch (index) {
                        case 1:
                          break firstIndexCase;
                        case 2:
                          break secondIndexCase;
                        case 3:
                        case 4:
                          break returnValueCase;
                        default:
                          break;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw passThrough(caught);
                      } catch (IllegalArgumentException rethrown) {
                        issue = rethrown;
                        break issueRaised;
                      }
                    }
                    try {
                      try {
                        args[0] = decrypt(1439017530 - (char) -31259, -1439017530 - -19505, (int) seed);
                        if (flags == null) {
                          break firstIndexCase;
                        }
                        break firstArgDone;
                      } catch (IllegalArgumentException caught) {
                        issue = caught;
                      }
                    } catch (IllegalArgumentException caught) {
                      problem = caught;
                      break problemRaised;
                    }
                  }
                  try {
                    throw passThrough(issue);
                  } catch (IllegalArgumentException caught) {
                    problem = caught;
                    break problemRaised;
                  }
                }
                try {
                  try {
                    args[0] = decrypt(1439017530 - (char) -31258, -1439017530 - -(char) -31689, (int) seed);
                    if (flags == null) {
                      break secondIndexCase;
                    }
                    break firstArgDone;
                  } catch (IllegalArgumentException caught) {
                    problem = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break failureRaised;
                }
              }
              try {
                throw passThrough(problem);
              } catch (IllegalArgumentException caught) {
                failure = caught;
                break failureRaised;
              }
            }
            try {
              try {
                args[0] = decrypt(1439017530 - (char) -31261, 1439017530 - 20801, (int) seed);
                if (flags == null) {
                  break returnValueCase;
                }
                break firstArgDone;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            } catch (IllegalArgumentException caught) {
              fault = caught;
              throw passThrough(fault);
            }
          }
          try {
            throw passThrough(failure);
          } catch (IllegalArgumentException caught) {
            fault = caught;
            throw passThrough(fault);
          }
        }
        try {
          args[0] = decrypt(1439017530 - (char) -31260, 1439017530 - (char) -23403, (int) seed);
          break firstArgDone;
        } catch (IllegalArgumentException caught) {
          fault = caught;
        }
        throw passThrough(fault);
      }
      secondArgDone: {
        IllegalArgumentException fault;
        fourthIndexCase: {
          IllegalArgumentException failure;
          failureRaised: {
            try {
              switch (index) {
                case 3:
                  break;
                case 4:
                  break fourthIndexCase;
                default:
                  args[1] = decrypt(1439017530 - (char) -31247, 1439017530 - (char) -32467, (int) seed);
                  if (flags == null) {
                    break;
                  }
                  break secondArgDone;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                break failureRaised;
              }
            }
            try {
              try {
                args[1] = decrypt(1439017530 - (char) -31246, -1439017530 - -18916, (int) seed);
                if (flags == null) {
                  break fourthIndexCase;
                }
                break secondArgDone;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            } catch (IllegalArgumentException caught) {
              fault = caught;
              throw passThrough(fault);
            }
          }
          try {
            throw passThrough(failure);
          } catch (IllegalArgumentException caught) {
            fault = caught;
            throw passThrough(fault);
          }
        }
        try {
          args[1] = decrypt(1439017530 - (char) -31249, 1439017530 - (char) -22933, (int) seed);
          break secondArgDone;
        } catch (IllegalArgumentException caught) {
          fault = caught;
        }
        throw passThrough(fault);
      }
      try {
        switch (index) {
          case 3:
          case 4:
            break;
          default:
            args[2] = decrypt(1439017530 - (char) -31248, 1439017530 - 27409, (int) seed);
            break;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
      RuntimeException exception;
      exceptionChosen: {
        String message;
        try {
          message = String.format(format, args);
          switch (index) {
            case 3:
            case 4:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break exceptionChosen;
          }
        } catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        exception = new IllegalStateException(message);
      }
      throw exception;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Exception passThrough(Exception exception) {
    return exception;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int id, int mask, int seed) {
    int index = (id ^ seed ^ 0xffffd0c1) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 34;
          break;
        case 1:
          shift = 191;
          break;
        case 2:
          shift = 200;
          break;
        case 3:
          shift = 73;
          break;
        case 4:
          shift = 52;
          break;
        case 5:
          shift = 113;
          break;
        case 6:
          shift = 119;
          break;
        case 7:
          shift = 51;
          break;
        case 8:
          shift = 98;
          break;
        case 9:
          shift = 196;
          break;
        case 10:
          shift = 157;
          break;
        case 11:
          shift = 97;
          break;
        case 12:
          shift = 131;
          break;
        case 13:
          shift = 39;
          break;
        case 14:
          shift = 55;
          break;
        case 15:
          shift = 169;
          break;
        case 16:
          shift = 201;
          break;
        case 17:
          shift = 46;
          break;
        case 18:
          shift = 217;
          break;
        case 19:
          shift = 130;
          break;
        case 20:
          shift = 41;
          break;
        case 21:
          shift = 160;
          break;
        case 22:
          shift = 87;
          break;
        case 23:
          shift = 137;
          break;
        case 24:
          shift = 12;
          break;
        case 25:
          shift = 199;
          break;
        case 26:
          shift = 48;
          break;
        case 27:
          shift = 207;
          break;
        case 28:
          shift = 86;
          break;
        case 29:
          shift = 255;
          break;
        case 30:
          shift = 15;
          break;
        case 31:
          shift = 181;
          break;
        case 32:
          shift = 20;
          break;
        case 33:
          shift = 58;
          break;
        case 34:
          shift = 128;
          break;
        case 35:
          shift = 135;
          break;
        case 36:
          shift = 243;
          break;
        case 37:
          shift = 155;
          break;
        case 38:
          shift = 2;
          break;
        case 39:
          shift = 117;
          break;
        case 40:
          shift = 165;
          break;
        case 41:
          shift = 180;
          break;
        case 42:
          shift = 216;
          break;
        case 43:
          shift = 162;
          break;
        case 44:
          shift = 245;
          break;
        case 45:
          shift = 0;
          break;
        case 46:
          shift = 44;
          break;
        case 47:
          shift = 244;
          break;
        case 48:
          shift = 233;
          break;
        case 49:
          shift = 235;
          break;
        case 50:
          shift = 189;
          break;
        case 51:
          shift = 120;
          break;
        case 52:
          shift = 250;
          break;
        case 53:
          shift = 206;
          break;
        case 54:
          shift = 80;
          break;
        case 55:
          shift = 96;
          break;
        case 56:
          shift = 175;
          break;
        case 57:
          shift = 110;
          break;
        case 58:
          shift = 38;
          break;
        case 59:
          shift = 50;
          break;
        case 60:
          shift = 108;
          break;
        case 61:
          shift = 176;
          break;
        case 62:
          shift = 145;
          break;
        case 63:
          shift = 71;
          break;
        case 64:
          shift = 29;
          break;
        case 65:
          shift = 132;
          break;
        case 66:
          shift = 123;
          break;
        case 67:
          shift = 246;
          break;
        case 68:
          shift = 134;
          break;
        case 69:
          shift = 14;
          break;
        case 70:
          shift = 124;
          break;
        case 71:
          shift = 237;
          break;
        case 72:
          shift = 47;
          break;
        case 73:
          shift = 99;
          break;
        case 74:
          shift = 151;
          break;
        case 75:
          shift = 111;
          break;
        case 76:
          shift = 193;
          break;
        case 77:
          shift = 45;
          break;
        case 78:
          shift = 129;
          break;
        case 79:
          shift = 70;
          break;
        case 80:
          shift = 26;
          break;
        case 81:
          shift = 220;
          break;
        case 82:
          shift = 172;
          break;
        case 83:
          shift = 6;
          break;
        case 84:
          shift = 240;
          break;
        case 85:
          shift = 101;
          break;
        case 86:
          shift = 7;
          break;
        case 87:
          shift = 126;
          break;
        case 88:
          shift = 143;
          break;
        case 89:
          shift = 146;
          break;
        case 90:
          shift = 90;
          break;
        case 91:
          shift = 213;
          break;
        case 92:
          shift = 225;
          break;
        case 93:
          shift = 139;
          break;
        case 94:
          shift = 140;
          break;
        case 95:
          shift = 229;
          break;
        case 96:
          shift = 232;
          break;
        case 97:
          shift = 195;
          break;
        case 98:
          shift = 84;
          break;
        case 99:
          shift = 249;
          break;
        case 100:
          shift = 136;
          break;
        case 101:
          shift = 125;
          break;
        case 102:
          shift = 21;
          break;
        case 103:
          shift = 54;
          break;
        case 104:
          shift = 179;
          break;
        case 105:
          shift = 69;
          break;
        case 106:
          shift = 153;
          break;
        case 107:
          shift = 236;
          break;
        case 108:
          shift = 91;
          break;
        case 109:
          shift = 5;
          break;
        case 110:
          shift = 247;
          break;
        case 111:
          shift = 92;
          break;
        case 112:
          shift = 204;
          break;
        case 113:
          shift = 64;
          break;
        case 114:
          shift = 74;
          break;
        case 115:
          shift = 81;
          break;
        case 116:
          shift = 186;
          break;
        case 117:
          shift = 17;
          break;
        case 118:
          shift = 154;
          break;
        case 119:
          shift = 152;
          break;
        case 120:
          shift = 187;
          break;
        case 121:
          shift = 68;
          break;
        case 122:
          shift = 66;
          break;
        case 123:
          shift = 227;
          break;
        case 124:
          shift = 208;
          break;
        case 125:
          shift = 150;
          break;
        case 126:
          shift = 32;
          break;
        case 127:
          shift = 241;
          break;
        case 128:
          shift = 223;
          break;
        case 129:
          shift = 65;
          break;
        case 130:
          shift = 85;
          break;
        case 131:
          shift = 147;
          break;
        case 132:
          shift = 127;
          break;
        case 133:
          shift = 253;
          break;
        case 134:
          shift = 11;
          break;
        case 135:
          shift = 114;
          break;
        case 136:
          shift = 102;
          break;
        case 137:
          shift = 43;
          break;
        case 138:
          shift = 10;
          break;
        case 139:
          shift = 221;
          break;
        case 140:
          shift = 209;
          break;
        case 141:
          shift = 57;
          break;
        case 142:
          shift = 105;
          break;
        case 143:
          shift = 230;
          break;
        case 144:
          shift = 115;
          break;
        case 145:
          shift = 3;
          break;
        case 146:
          shift = 83;
          break;
        case 147:
          shift = 192;
          break;
        case 148:
          shift = 56;
          break;
        case 149:
          shift = 242;
          break;
        case 150:
          shift = 36;
          break;
        case 151:
          shift = 202;
          break;
        case 152:
          shift = 77;
          break;
        case 153:
          shift = 122;
          break;
        case 154:
          shift = 168;
          break;
        case 155:
          shift = 133;
          break;
        case 156:
          shift = 37;
          break;
        case 157:
          shift = 42;
          break;
        case 158:
          shift = 222;
          break;
        case 159:
          shift = 106;
          break;
        case 160:
          shift = 148;
          break;
        case 161:
          shift = 40;
          break;
        case 162:
          shift = 28;
          break;
        case 163:
          shift = 112;
          break;
        case 164:
          shift = 159;
          break;
        case 165:
          shift = 63;
          break;
        case 166:
          shift = 219;
          break;
        case 167:
          shift = 226;
          break;
        case 168:
          shift = 142;
          break;
        case 169:
          shift = 27;
          break;
        case 170:
          shift = 104;
          break;
        case 171:
          shift = 75;
          break;
        case 172:
          shift = 72;
          break;
        case 173:
          shift = 184;
          break;
        case 174:
          shift = 211;
          break;
        case 175:
          shift = 156;
          break;
        case 176:
          shift = 170;
          break;
        case 177:
          shift = 224;
          break;
        case 178:
          shift = 239;
          break;
        case 179:
          shift = 163;
          break;
        case 180:
          shift = 107;
          break;
        case 181:
          shift = 167;
          break;
        case 182:
          shift = 161;
          break;
        case 183:
          shift = 231;
          break;
        case 184:
          shift = 252;
          break;
        case 185:
          shift = 59;
          break;
        case 186:
          shift = 1;
          break;
        case 187:
          shift = 197;
          break;
        case 188:
          shift = 182;
          break;
        case 189:
          shift = 158;
          break;
        case 190:
          shift = 141;
          break;
        case 191:
          shift = 254;
          break;
        case 192:
          shift = 174;
          break;
        case 193:
          shift = 173;
          break;
        case 194:
          shift = 100;
          break;
        case 195:
          shift = 118;
          break;
        case 196:
          shift = 185;
          break;
        case 197:
          shift = 210;
          break;
        case 198:
          shift = 205;
          break;
        case 199:
          shift = 9;
          break;
        case 200:
          shift = 214;
          break;
        case 201:
          shift = 251;
          break;
        case 202:
          shift = 35;
          break;
        case 203:
          shift = 61;
          break;
        case 204:
          shift = 177;
          break;
        case 205:
          shift = 16;
          break;
        case 206:
          shift = 198;
          break;
        case 207:
          shift = 30;
          break;
        case 208:
          shift = 215;
          break;
        case 209:
          shift = 62;
          break;
        case 210:
          shift = 183;
          break;
        case 211:
          shift = 82;
          break;
        case 212:
          shift = 60;
          break;
        case 213:
          shift = 248;
          break;
        case 214:
          shift = 4;
          break;
        case 215:
          shift = 103;
          break;
        case 216:
          shift = 89;
          break;
        case 217:
          shift = 171;
          break;
        case 218:
          shift = 94;
          break;
        case 219:
          shift = 23;
          break;
        case 220:
          shift = 33;
          break;
        case 221:
          shift = 138;
          break;
        case 222:
          shift = 49;
          break;
        case 223:
          shift = 121;
          break;
        case 224:
          shift = 164;
          break;
        case 225:
          shift = 18;
          break;
        case 226:
          shift = 178;
          break;
        case 227:
          shift = 13;
          break;
        case 228:
          shift = 190;
          break;
        case 229:
          shift = 24;
          break;
        case 230:
          shift = 79;
          break;
        case 231:
          shift = 228;
          break;
        case 232:
          shift = 31;
          break;
        case 233:
          shift = 212;
          break;
        case 234:
          shift = 53;
          break;
        case 235:
          shift = 166;
          break;
        case 236:
          shift = 188;
          break;
        case 237:
          shift = 203;
          break;
        case 238:
          shift = 19;
          break;
        case 239:
          shift = 194;
          break;
        case 240:
          shift = 116;
          break;
        case 241:
          shift = 88;
          break;
        case 242:
          shift = 234;
          break;
        case 243:
          shift = 109;
          break;
        case 244:
          shift = 144;
          break;
        case 245:
          shift = 22;
          break;
        case 246:
          shift = 149;
          break;
        case 247:
          shift = 78;
          break;
        case 248:
          shift = 218;
          break;
        case 249:
          shift = 93;
          break;
        case 250:
          shift = 67;
          break;
        case 251:
          shift = 25;
          break;
        case 252:
          shift = 8;
          break;
        case 253:
          shift = 95;
          break;
        case 254:
          shift = 76;
          break;
        default:
          shift = 238;
          break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = mask ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int slot = position;
        char original = chars[slot];
        if (parity == 0) {
          chars[slot] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[slot] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
