package com.intellij.ide.deferred.logging;

import com.intellij.ide.deferred.DeferredContext;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event-logging facade. Methods and fields are reached through {@link MemberResolver},
 * which resolves them from a member key and the seed passed to each entry point.
 */
public class FusEventLogger {

  private static final AtomicInteger toggleCounter;

  private final long groupId;
  private final int version;

  private volatile PendingEvent pendingEvent;

  private volatile PendingHolder pendingHolder;

  private static String[] marks;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Decodes the packed string table read later by decryptString.
  static {
    String[] decoded = new String[15];
    String[] initialMarks = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    setMarks(initialMarks);
    char chunkLength = '*';
    int offset = -1;
    outer:
    while (true) {
      int salt = 71;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int chunkSalt = salt;
        int decodedAll;
        if (length <= 1) {
          decodedAll = 0;
        } else {
          decodedAll = 1;
        }
        while (true) {
          if (decodedAll != 0) {
            if (end <= index) {
              String value = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = decoded;
                  decryptedStrings = new String[15];
                  toggleCounter = new AtomicInteger(0);
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              salt = 79;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            decodedAll = 0;
            continue;
          }
          int charSalt = chunkSalt;
          char[] target = buffer;
          int position = index;
          while (true) {
            char current = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 15;
                break;
              case 1:
                mask = 106;
                break;
              case 2:
                mask = 24;
                break;
              case 3:
                mask = 5;
                break;
              case 4:
                mask = 59;
                break;
              case 5:
                mask = 118;
                break;
              default:
                mask = 12;
                break;
            }
            target[position] = (char) (current ^ (charSalt ^ mask));
            index++;
            if (chunkSalt != 0) {
              decodedAll = 1;
              break;
            }
            charSalt = chunkSalt;
            target = buffer;
            position = chunkSalt;
          }
        }
      }
    }
  }

  FusEventLogger() {
    try {
      long seed = 15076608567522L;
      Object[] timeArgs = MemberResolver.emptyArgs();
      Method timeMethod = MemberResolver.resolveMethod(-1626331716575851708L, seed);
      long time;
      try {
        time = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      groupId = time;
      Object source = MemberResolver.resolveField(-1582630703298008309L, seed).get(null);
      Object[] versionArgs = MemberResolver.emptyArgs();
      Method versionMethod = MemberResolver.resolveMethod(-1582706221290839245L, seed);
      int versionValue;
      try {
        versionValue = (Integer) versionMethod.invoke(source, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      version = versionValue;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void logVarargEvent(long seed, VarargEventId id, List list) {
    try {
      long runKey = seed ^ 0x7d147a76c76dL;
      Object[] runArgs = MemberResolver.args((short) (int) (runKey >>> 48), (int) (runKey << 16 >>> 32),
          (Runnable) () -> id.log(list), (int) (runKey << 48 >>> 48));
      Method runMethod = MemberResolver.resolveMethod(-3207111941741224909L, seed);
      try {
        runMethod.invoke(null, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private EventData buildData(long key) {
    try {
      long addKey = key ^ 0x5ab88a6bf2caL;
      try {
        EventData eventData = new EventData();
        Object[] versionArgs = MemberResolver.args(addKey,
            MemberResolver.resolveField(7257541136932458920L, key).get(null),
            Integer.valueOf(MemberResolver.resolveField(7255378154117944484L, key).getInt(this)));
        Method addVersion = MemberResolver.resolveMethod(7256607023780992266L, key);
        Object withVersion;
        try {
          withVersion = addVersion.invoke(eventData, versionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField durationField = (EventField) MemberResolver.resolveField(7257430832451977045L, key).get(null);
        Object[] timeArgs = MemberResolver.emptyArgs();
        Method timeMethod = MemberResolver.resolveMethod(7480576636150875642L, key);
        long now;
        try {
          now = (Long) timeMethod.invoke(null, timeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] durationArgs = MemberResolver.args(addKey, durationField,
            Long.valueOf(now
                - MemberResolver.resolveField(7255331125148067631L, key).getLong(this)));
        Method addDuration = MemberResolver.resolveMethod(7256607023780992266L, key);
        EventData result;
        try {
          result = (EventData) addDuration.invoke(withVersion, durationArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] reportArgs = MemberResolver.args(0);
          Method reportMethod = MemberResolver.resolveMethod(7255539958522744180L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void resetState(long key) {
    try {
      Object[] resetArgs = MemberResolver.args(key ^ 0x7ea1cba77c6fL);
      Method resetMethod = MemberResolver.resolveMethod(2658747266189078517L, key);
      try {
        resetMethod.invoke(null, resetArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logFourFlags(boolean val1, boolean val2, long sessionId, boolean val3) {
    try {
      long dataKey = sessionId ^ 0x633f55187ef5L;
      long addKey = sessionId ^ 0x3987df738c3fL;
      long buildKey = sessionId ^ 0x5048ab2a470dL;
      long logKey = sessionId ^ 0x1d61d1a7c9d5L;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(1891581944636955671L, sessionId);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(1893195550908545083L, sessionId).get(null), Boolean.valueOf(val1));
      Method firstAdd = MemberResolver.resolveMethod(1892011688602528767L, sessionId);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(1892663421602313329L, sessionId).get(null), Boolean.valueOf(val2));
      Method secondAdd = MemberResolver.resolveMethod(1892011688602528767L, sessionId);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(1892720353463749499L, sessionId).get(null), Boolean.valueOf(val3));
      Method thirdAdd = MemberResolver.resolveMethod(1892011688602528767L, sessionId);
      Object withThird;
      try {
        withThird = thirdAdd.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(1891605502603360025L, sessionId);
      List list;
      try {
        list = (List) buildMethod.invoke(withThird, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey,
          MemberResolver.resolveField(1892832949897597575L, sessionId).get(null), list);
      Method logMethod = MemberResolver.resolveMethod(1891679099110635467L, sessionId);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logTwoFlags(boolean val1, long sessionId, boolean val2) {
    try {
      long dataKey = sessionId ^ 0x45a8f94baaabL;
      long addKey = sessionId ^ 0x1f1073205861L;
      long buildKey = sessionId ^ 0x76df07799353L;
      long logKey = sessionId ^ 0x3bf67df41d8bL;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-3594407594934728631L, sessionId);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3600894050118186138L, sessionId).get(null), Boolean.valueOf(val1));
      Method firstAdd = MemberResolver.resolveMethod(-3593907631475277919L, sessionId);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3600799594749238938L, sessionId).get(null), Boolean.valueOf(val2));
      Method secondAdd = MemberResolver.resolveMethod(-3593907631475277919L, sessionId);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-3594308213760384185L, sessionId);
      List list;
      try {
        list = (List) buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey,
          MemberResolver.resolveField(-3600751958497713615L, sessionId).get(null), list);
      Method logMethod = MemberResolver.resolveMethod(-3594225954427837547L, sessionId);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void submitAction(short major, int minor, int patch) {
    try {
      long seed = (long) major << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      long dataKey = seed ^ 0x71496428dd14L;
      long buildKey = seed ^ 0x423e9a1ae4ecL;
      long logKey = seed ^ 0xf17e0976a34L;
      Object eventId = MemberResolver.resolveField(-5063133619810377167L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-5070721439283249162L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-5070693259929955080L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-5070619525981563862L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logSimple(long seed) {
    try {
      long dataKey = seed ^ 0x5524b35ad204L;
      long buildKey = seed ^ 0x66534d68ebfcL;
      long logKey = seed ^ 0x2b7a37e56524L;
      Object eventId = MemberResolver.resolveField(-5283760327514041561L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-5282430054546902810L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-5282331807241839640L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-5282249547709965510L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void commitChanges(short major, int minor, int patch) {
    try {
      long seed = (long) major << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      long dataKey = seed ^ 0x3646482549b6L;
      long buildKey = seed ^ 0x531b617704eL;
      long logKey = seed ^ 0x4818cc9afe96L;
      Object eventId = MemberResolver.resolveField(3251313655747166447L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(3243553498039446356L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(3243436533132673114L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(3243661999551807624L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logStatus(long eventCount) {
    try {
      long dataKey = eventCount ^ 0x36b02754f174L;
      long buildKey = eventCount ^ 0x5c7d966c88cL;
      long logKey = eventCount ^ 0x48eea3eb4654L;
      Object eventId = MemberResolver.resolveField(-7648060641618397812L, eventCount).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-7655721005026094186L, eventCount);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-7655837196715001704L, eventCount);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-7655611867661223862L, eventCount);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void applyOptions(short major, boolean val1, int minor, int patch, boolean val2) {
    try {
      long sessionId = (long) major << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      Object[] flagArgs = MemberResolver.args(val1, val2, null, sessionId ^ 0x37a39236ddfcL);
      Method flagMethod = MemberResolver.resolveMethod(1343764792984594502L, sessionId);
      try {
        flagMethod.invoke(this, flagArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordSetFlags(boolean val1, boolean val2, @Nullable Set numTotal, long size) {
    try {
      long dataKey = size ^ 0x364a14babf0L;
      long addKey = size ^ 0x59dc2b20593aL;
      long buildKey = size ^ 0x30135f799208L;
      long logKey = size ^ 0x7d3a25f41cd0L;
      boolean enabled = EventToggle.isEnabled();
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-3511295218262275822L, size);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3509697123261209428L, size).get(null), Boolean.valueOf(val1));
      Method firstAdd = MemberResolver.resolveMethod(-3511498462818877702L, size);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3509438510179786647L, size).get(null), Boolean.valueOf(val2));
      Method secondAdd = MemberResolver.resolveMethod(-3511498462818877702L, size);
      EventData eventData;
      boolean proceed;
      try {
        eventData = (EventData) secondAdd.invoke(withFirst, secondArgs);
        proceed = enabled;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label28: {
        try {
          if (!proceed) {
            return;
          }
          if (numTotal == null) {
            break label28;
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }
        try {
          Object firstField = MemberResolver.resolveField(-3509539638111892984L, size).get(null);
          Object[] firstContainsArgs = MemberResolver.args(MemberResolver.resolveField(-3511212612712497136L,
              size).get(null));
          Method firstContains = MemberResolver.resolveMethod(-3715628291413962963L, size);
          boolean hasFirst;
          try {
            hasFirst = (Boolean) firstContains.invoke(numTotal, firstContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstOptionArgs = MemberResolver.args(addKey, firstField, Boolean.valueOf(hasFirst));
          Method firstOptionAdd = MemberResolver.resolveMethod(-3511498462818877702L, size);
          try {
            firstOptionAdd.invoke(eventData, firstOptionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object secondField = MemberResolver.resolveField(-3511594461966404151L, size).get(null);
          Object[] secondContainsArgs = MemberResolver.args(MemberResolver.resolveField(-3511026737072600217L,
              size).get(null));
          Method secondContains = MemberResolver.resolveMethod(-3715628291413962963L, size);
          boolean hasSecond;
          try {
            hasSecond = (Boolean) secondContains.invoke(numTotal, secondContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondOptionArgs = MemberResolver.args(addKey, secondField, Boolean.valueOf(hasSecond));
          Method secondOptionAdd = MemberResolver.resolveMethod(-3511498462818877702L, size);
          try {
            secondOptionAdd.invoke(eventData, secondOptionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object thirdField = MemberResolver.resolveField(-3511620052892049468L, size).get(null);
          Object[] thirdContainsArgs = MemberResolver.args(MemberResolver.resolveField(-3511093550262247072L,
              size).get(null));
          Method thirdContains = MemberResolver.resolveMethod(-3715628291413962963L, size);
          boolean hasThird;
          try {
            hasThird = (Boolean) thirdContains.invoke(numTotal, thirdContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] thirdOptionArgs = MemberResolver.args(addKey, thirdField, Boolean.valueOf(hasThird));
          Method thirdOptionAdd = MemberResolver.resolveMethod(-3511498462818877702L, size);
          try {
            thirdOptionAdd.invoke(eventData, thirdOptionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object fourthField = MemberResolver.resolveField(-3511423905707231294L, size).get(null);
          Object[] fourthContainsArgs = MemberResolver.args(MemberResolver.resolveField(-3510857520128562254L,
              size).get(null));
          Method fourthContains = MemberResolver.resolveMethod(-3715628291413962963L, size);
          boolean hasFourth;
          try {
            hasFourth = (Boolean) fourthContains.invoke(numTotal, fourthContainsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] fourthOptionArgs = MemberResolver.args(addKey, fourthField, Boolean.valueOf(hasFourth));
          Method fourthOptionAdd = MemberResolver.resolveMethod(-3511498462818877702L, size);
          try {
            fourthOptionAdd.invoke(eventData, fourthOptionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }
      }
      Object eventId = MemberResolver.resolveField(-3510957507989178422L, size).get(null);
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-3511341556738350564L, size);
      Object pairs;
      try {
        pairs = buildMethod.invoke(eventData, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-3511127355742035250L, size);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logListEvent(boolean val1, long sessionId) {
    try {
      long dataKey = sessionId ^ 0x27606121ba2L;
      long addKey = sessionId ^ 0x58ce8c79e968L;
      long buildKey = sessionId ^ 0x3101f820225aL;
      long logKey = sessionId ^ 0x7c2882adac82L;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(9157892309292595520L, sessionId);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(9156550437401959788L, sessionId).get(null), Boolean.valueOf(val1));
      Method flagAdd = MemberResolver.resolveMethod(9157691412974669480L, sessionId);
      Object withFlag;
      try {
        withFlag = flagAdd.invoke(data, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(9157845988140028494L, sessionId);
      List list;
      try {
        list = (List) buildMethod.invoke(withFlag, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey,
          MemberResolver.resolveField(9156839205154918646L, sessionId).get(null), list);
      Method logMethod = MemberResolver.resolveMethod(9158062521092887196L, sessionId);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWithContext(@NotNull EventGroup group, @Nullable ClientSession contextFile, long seed) {
    try {
      long dataKey = seed ^ 0x366fd24f21bL;
      long addKey = seed ^ 0x59de774f00d1L;
      long buildKey = seed ^ 0x30110316cbe3L;
      long logKey = seed ^ 0x7d38799b453bL;
      try {
        if (group == null) {
          Object[] reportArgs = MemberResolver.args(1);
          Method reportMethod = MemberResolver.resolveMethod(-7589734975931252881L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = MemberResolver.resolveField(-7586435631587534510L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-7589023215203364615L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-7590461988603636748L, seed).get(null), group);
      Method groupAdd = MemberResolver.resolveMethod(-7588663491012663535L, seed);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(data, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-7590592106204595527L, seed).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(-7588663491012663535L, seed);
      Object withContext;
      try {
        withContext = contextAdd.invoke(withGroup, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-7589069536353813513L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withContext, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-7588855335767917787L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWithType(@NotNull short node, int idx, int patch, @NotNull EventGroup val1) {
    try {
      long seed = (long) node << 48 | (long) idx << 32 >>> 16 | (long) patch << 48 >>> 48;
      long dataKey = seed ^ 0x18a263a2e037L;
      long addKey = seed ^ 0x421ae9c912fdL;
      long buildKey = seed ^ 0x2bd59d90d9cfL;
      long logKey = seed ^ 0x66fce71d5717L;
      try {
        if (val1 == null) {
          Object[] reportArgs = MemberResolver.args(2);
          Method reportMethod = MemberResolver.resolveMethod(-8896927562936849085L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = MemberResolver.resolveField(-8891720774532346671L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-8898474749536353579L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-8897607851062935080L, seed).get(null), val1);
      Method groupAdd = MemberResolver.resolveMethod(-8898060603328760515L, seed);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(data, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-8898498565192390181L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-8898299761728182007L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWithData(@NotNull EventGroup group, @Nullable short major, int minor, @Nullable ClientSession contextFile, int patch) {
    try {
      long seed = (long) major << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      long dataKey = seed ^ 0x780c32dab362L;
      long addKey = seed ^ 0x22b4b8b141a8L;
      long buildKey = seed ^ 0x4b7bcce88a9aL;
      long logKey = seed ^ 0x652b6650442L;
      try {
        if (group == null) {
          Object[] reportArgs = MemberResolver.args(3);
          Method reportMethod = MemberResolver.resolveMethod(-2895072206780613098L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = MemberResolver.resolveField(-2896008688725816434L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-2893803610164817536L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-2895752560938675571L, seed).get(null), group);
      Method groupAdd = MemberResolver.resolveMethod(-2893881996280813976L, seed);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(data, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-2895330942833640512L, seed).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(-2893881996280813976L, seed);
      Object withContext;
      try {
        withContext = contextAdd.invoke(withGroup, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-2893758345576301938L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withContext, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-2893700004717266340L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logInputEvent(@Nullable FusInputEvent fusValue, @Nullable short major, @Nullable @NotNull ClientSession contextFile, int minor, int patch,
      @NotNull EventGroup idVal) {
    try {
      long seed = (long) major << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      long dataKey = seed ^ 0x184c8eb3aad0L;
      long addKey = seed ^ 0x42f404d8581aL;
      long buildKey = seed ^ 0x2b3b70819328L;
      long logKey = seed ^ 0x66120a0c1df0L;
      try {
        if (idVal == null) {
          Object[] reportArgs = MemberResolver.args(4);
          Method reportMethod = MemberResolver.resolveMethod(-3575643243698378844L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = MemberResolver.resolveField(-3567485041514205236L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-3574375196174645198L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3567447916862399631L, seed).get(null), fusValue);
      Method inputAdd = MemberResolver.resolveMethod(-3574523397517754406L, seed);
      Object withInput;
      try {
        withInput = inputAdd.invoke(data, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3574776630270418318L, seed).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(-3574523397517754406L, seed);
      Object withContext;
      try {
        withContext = contextAdd.invoke(withInput, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-3575198243010933953L, seed).get(null), idVal);
      Method groupAdd = MemberResolver.resolveMethod(-3574523397517754406L, seed);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(withContext, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-3574399750428744900L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-3574200668196510738L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void clearPending(long key) {
    try {
      long discardKey = key ^ 0x222e5b9ad3b0L;
      boolean suppressed = EventToggle.isSuppressed();

      PendingEvent pendingEvent;
      label28: {
        try {
          pendingEvent = (PendingEvent) MemberResolver.resolveField(-4808953580374105355L, key).get(this);
          if (suppressed) {
            break label28;
          }

          if (pendingEvent == null) {
            return;
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }

        pendingEvent = (PendingEvent) MemberResolver.resolveField(-4808953580374105355L, key).get(this);
      }

      Object[] discardArgs = MemberResolver.args(discardKey);
      Method discardMethod = MemberResolver.resolveMethod(-4807618608046918352L, key);
      try {
        discardMethod.invoke(pendingEvent, discardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logFullEvent(@NotNull EventGroup alphaKey, @Nullable ClientSession contextFile, @Nullable String idKey, @Nullable long minor, @Nullable FusInputEvent acVal) {
    try {
      long pendingKey = minor ^ 0x6ddaf280a347L;
      long dataKey = minor ^ 0x1ed39e042a68L;
      long addKey = minor ^ 0x446b146fd8a2L;
      long buildKey = minor ^ 0x2da460361390L;
      long logKey = minor ^ 0x608d1abb9d48L;
      boolean enabled = EventToggle.isEnabled();
      try {
        if (alphaKey == null) {
          Object[] reportArgs = MemberResolver.args(5);
          Method reportMethod = MemberResolver.resolveMethod(5681508586109445916L, minor);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      PendingEvent pendingEvent = new PendingEvent(this, alphaKey, pendingKey, contextFile, idKey, acVal);
      MemberResolver.resolveField(5676231064247374192L, minor).set(this, pendingEvent);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(5682771067911571594L, minor);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(5682365184227320522L, minor).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(5682622951910162274L, minor);
      Object withContext;
      try {
        withContext = contextAdd.invoke(data, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(5676351133209048477L, minor).get(null), idKey);
      Method textAdd = MemberResolver.resolveMethod(5682622951910162274L, minor);
      Object withText;
      try {
        withText = textAdd.invoke(withContext, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(5676197555055238089L, minor).get(null), acVal);
      Method inputAdd = MemberResolver.resolveMethod(5682622951910162274L, minor);
      Object withInput;
      try {
        withInput = inputAdd.invoke(withText, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(5681958045505817479L, minor).get(null), alphaKey);
      Method groupAdd = MemberResolver.resolveMethod(5682622951910162274L, minor);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(withInput, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(5682743120627016580L, minor);
      List list;
      try {
        list = (List) buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] logArgs = MemberResolver.args(logKey,
            MemberResolver.resolveField(5676446453765091865L, minor).get(null), list);
        Method logMethod = MemberResolver.resolveMethod(5682951136392864598L, minor);
        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (DeferredContext.current() == null) {
          return;
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      EventToggle.setEnabled(!enabled);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void recordHolderFlag(boolean val1, long idKey) {
    try {
      long startKey = idKey ^ 0x3971d27116a0L;
      int key = (int) (startKey >>> 48);
      int val = (int) (startKey << 16 >>> 32);
      int idVal = (int) (startKey << 48 >>> 48);
      boolean enabled = EventToggle.isEnabled();
      FusEventLogger target;
      label31: {
        label30: {
          try {
            target = this;
            if (!enabled) {
              break label31;
            }

            if ((PendingEvent) MemberResolver.resolveField(4118862577835632287L, idKey).get(target) == null) {
              break label30;
            }
          } catch (IllegalStateException e) {
            throw unwrap(e);
          }

          try {
            Object pendingEvent = MemberResolver.resolveField(4118862577835632287L, idKey).get(this);
            Object[] recordArgs = MemberResolver.args((short) key, val1, val, idVal);
            Method recordMethod = MemberResolver.resolveMethod(4120139333752281122L, idKey);
            try {
              recordMethod.invoke(pendingEvent, recordArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            throw unwrap(e);
          }
        }
        target = this;
      }

      MemberResolver.resolveField(4118862577835632287L, idKey).set(target, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void releaseHolder(long startKey) {
    try {
      long key = startKey ^ 0x543cca90dd9aL;
      boolean suppressed = EventToggle.isSuppressed();

      PendingHolder pendingHolder;
      label28: {
        try {
          pendingHolder = (PendingHolder) MemberResolver.resolveField(2874471627193367719L, startKey).get(this);
          if (suppressed) {
            break label28;
          }

          if (pendingHolder == null) {
            return;
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }

        pendingHolder = (PendingHolder) MemberResolver.resolveField(2874471627193367719L, startKey).get(this);
      }

      Object[] releaseArgs = MemberResolver.args(key);
      Method releaseMethod = MemberResolver.resolveMethod(2874507531051842045L, startKey);
      try {
        releaseMethod.invoke(pendingHolder, releaseArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void setHolderFlag(boolean val1, long idKey) {
    try {
      long sessionId = idKey ^ 0x149d2107dd8fL;
      boolean enabled = EventToggle.isEnabled();
      PendingHolder pendingHolder;
      label28: {
        try {
          pendingHolder = (PendingHolder) MemberResolver.resolveField(3760237596081631084L, idKey).get(this);
          if (!enabled) {
            break label28;
          }

          if (pendingHolder == null) {
            return;
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }

        pendingHolder = (PendingHolder) MemberResolver.resolveField(3760237596081631084L, idKey).get(this);
      }

      Object[] flagArgs = MemberResolver.args(sessionId, val1);
      Method flagMethod = MemberResolver.resolveMethod(3760368570629796224L, idKey);
      try {
        flagMethod.invoke(pendingHolder, flagArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void cancelHolder(long seed) {
    try {
      long cancelKey = seed ^ 0x36810de05827L;
      boolean enabled = EventToggle.isEnabled();

      PendingHolder pendingHolder;
      label28: {
        try {
          pendingHolder = (PendingHolder) MemberResolver.resolveField(2310679001737968466L, seed).get(this);
          if (!enabled) {
            break label28;
          }

          if (pendingHolder == null) {
            return;
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }

        pendingHolder = (PendingHolder) MemberResolver.resolveField(2310679001737968466L, seed).get(this);
      }

      Object[] cancelArgs = MemberResolver.args(cancelKey);
      Method cancelMethod = MemberResolver.resolveMethod(2310872545573662254L, seed);
      try {
        cancelMethod.invoke(pendingHolder, cancelArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void createPending(short major, int minor, int patch) {
    try {
      long packed = (long) major << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      PendingHolder holder = new PendingHolder(this, packed ^ 0xb57a23c5d4L);
      MemberResolver.resolveField(5786417651978193678L, packed).set(this, holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void clearHolderFlag(boolean val1, long sessionId) {
    try {
      long startKey = sessionId ^ 0x4c7780253682L;
      boolean suppressed = EventToggle.isSuppressed();
      FusEventLogger target;
      label33: {
        label32: {
          try {
            target = this;
            if (suppressed) {
              break label33;
            }

            if ((PendingHolder) MemberResolver.resolveField(2851162304436878546L, sessionId).get(target) == null) {
              break label32;
            }
          } catch (IllegalStateException e) {
            throw unwrap(e);
          }

          try {
            Object holder = MemberResolver.resolveField(2851162304436878546L, sessionId).get(this);
            Object[] clearArgs = MemberResolver.args(val1, startKey);
            Method clearMethod = MemberResolver.resolveMethod(2854795775688721959L, sessionId);
            try {
              clearMethod.invoke(holder, clearArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            throw unwrap(e);
          }
        }
        target = this;
      }

      MemberResolver.resolveField(2851162304436878546L, sessionId).set(target, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroupEvent(boolean val1, @NotNull EventGroup alphaKey, @NotNull EventSession idKey, @Nullable short minor, int patch,
      @Nullable EventOptions acVal, int major) {
    try {
      long seed = (long) minor << 48 | (long) patch << 32 >>> 16 | (long) major << 48 >>> 48;
      long dataKey = seed ^ 0x733889e4b3fdL;
      long addKey = seed ^ 0x2980038f4137L;
      long buildKey = seed ^ 0x404f77d68a05L;
      long logKey = seed ^ 0xd660d5b04ddL;
      try {
        if (alphaKey == null) {
          Object[] reportArgs = MemberResolver.args(6);
          Method reportMethod = MemberResolver.resolveMethod(-2932502935268868471L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      try {
        if (major > 0 && idKey == null) {
          Object[] reportArgs = MemberResolver.args(7);
          Method reportMethod = MemberResolver.resolveMethod(-2932502935268868471L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = MemberResolver.resolveField(-2931900243870336662L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-2934042627947097825L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-2932429030118640333L, seed).get(null), Boolean.valueOf(val1));
      Method flagAdd = MemberResolver.resolveMethod(-2933577714084960521L, seed);
      Object withFlag;
      try {
        withFlag = flagAdd.invoke(data, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-2932068379799023086L, seed).get(null), alphaKey);
      Method groupAdd = MemberResolver.resolveMethod(-2933577714084960521L, seed);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(withFlag, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sessionArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-2932028942377440290L, seed).get(null), idKey);
      Method sessionAdd = MemberResolver.resolveMethod(-2933577714084960521L, seed);
      Object withSession;
      try {
        withSession = sessionAdd.invoke(withGroup, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionsArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-2931943704839125534L, seed).get(null), acVal);
      Method optionsAdd = MemberResolver.resolveMethod(-2933577714084960521L, seed);
      Object withOptions;
      try {
        withOptions = optionsAdd.invoke(withSession, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-2934019113071920623L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withOptions, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-2933945512392787261L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logTypedEvent(boolean val1, @NotNull long sessionId, @NotNull EventGroup group) {
    try {
      long dataKey = sessionId ^ 0x5d5fd3356ee6L;
      long addKey = sessionId ^ 0x7e7595e9c2cL;
      long buildKey = sessionId ^ 0x6e282d07571eL;
      long logKey = sessionId ^ 0x2301578ad9c6L;
      try {
        if (group == null) {
          Object[] reportArgs = MemberResolver.args(8);
          Method reportMethod = MemberResolver.resolveMethod(744930643872572306L, sessionId);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object eventId = MemberResolver.resolveField(744552100829412132L, sessionId).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(743940155379665924L, sessionId);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(744999607593723944L, sessionId).get(null), Boolean.valueOf(val1));
      Method flagAdd = MemberResolver.resolveMethod(743930648680954860L, sessionId);
      Object withFlag;
      try {
        withFlag = flagAdd.invoke(data, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(744251933610299145L, sessionId).get(null), group);
      Method groupAdd = MemberResolver.resolveMethod(743930648680954860L, sessionId);
      Object withGroup;
      try {
        withGroup = groupAdd.invoke(withFlag, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(744056347069638410L, sessionId);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(744121426724267992L, sessionId);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroupFlag(boolean val1, EventSession idKey, long minor) {
    try {
      long dataKey = minor ^ 0x648715359000L;
      long addKey = minor ^ 0x3e3f9f5e62caL;
      long buildKey = minor ^ 0x57f0eb07a9f8L;
      long logKey = minor ^ 0x1ad9918a2720L;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-813682061275745566L, minor);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-814873446601386290L, minor).get(null), Boolean.valueOf(val1));
      Method flagAdd = MemberResolver.resolveMethod(-813813276543056630L, minor);
      Object withFlag;
      try {
        withFlag = flagAdd.invoke(data, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sessionArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(-814517622245914589L, minor).get(null), idKey);
      Method sessionAdd = MemberResolver.resolveMethod(-813813276543056630L, minor);
      EventData withSession;
      try {
        withSession = (EventData) sessionAdd.invoke(withFlag, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventData eventData = withSession;
      Object eventId = MemberResolver.resolveField(-814185218607324474L, minor).get(null);
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-813653349345453588L, minor);
      Object pairs;
      try {
        pairs = buildMethod.invoke(eventData, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-813568620282455746L, minor);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroupWithContext(boolean val1, EventSession idKey, @Nullable ClientSession contextFile, short minor, int patch, int major) {
    try {
      long seed = (long) minor << 48 | (long) patch << 32 >>> 16 | (long) major << 48 >>> 48;
      long dataKey = seed ^ 0x5180bbb21edL;
      long addKey = seed ^ 0x5fa081d0d327L;
      long buildKey = seed ^ 0x366ff5891815L;
      long logKey = seed ^ 0x7b468f0496cdL;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(4996842634954900239L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(4998324291329304355L, seed).get(null), Boolean.valueOf(val1));
      Method flagAdd = MemberResolver.resolveMethod(4997201991339422951L, seed);
      Object withFlag;
      try {
        withFlag = flagAdd.invoke(data, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sessionArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(4998750492465183182L, seed).get(null), idKey);
      Method sessionAdd = MemberResolver.resolveMethod(4997201991339422951L, seed);
      Object withSession;
      try {
        withSession = sessionAdd.invoke(withFlag, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(4998655617243916623L, seed).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(4997201991339422951L, seed);
      EventData withContext;
      try {
        withContext = (EventData) contextAdd.invoke(withSession, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventData eventData = withContext;
      Object eventId = MemberResolver.resolveField(4998579250019799216L, seed).get(null);
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(4996799904266037249L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(eventData, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(4997023309031172307L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logCounter(long eventCount) {
    try {
      long dataKey = eventCount ^ 0xec186d146ccL;
      long buildKey = eventCount ^ 0x3db678e37f34L;
      long logKey = eventCount ^ 0x709f026ef1ecL;
      Object eventId = MemberResolver.resolveField(2478457961892400850L, eventCount).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(2484107101659063342L, eventCount);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(2484079137188335392L, eventCount);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(2484287015790317554L, eventCount);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logContextEvent(@Nullable ClientSession contextFile, short state, int minor, int patch) {
    try {
      long seed = (long) state << 48 | (long) minor << 32 >>> 16 | (long) patch << 48 >>> 48;
      long dataKey = seed ^ 0x1d1088c35ca4L;
      long addKey = seed ^ 0x47a802a8ae6eL;
      long buildKey = seed ^ 0x2e6776f1655cL;
      long logKey = seed ^ 0x634e0c7ceb84L;
      Object eventId = MemberResolver.resolveField(4038217690618532174L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(4040082833006132806L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(4041930931037918214L, seed).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(4039931951666252206L, seed);
      Object withContext;
      try {
        withContext = contextAdd.invoke(data, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(4040057625768088904L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withContext, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(4040263442720757146L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logMetric(long eventCount) {
    try {
      long dataKey = eventCount ^ 0x1ca9975de98bL;
      long buildKey = eventCount ^ 0x2fde696fd073L;
      long logKey = eventCount ^ 0x62f713e25eabL;
      Object eventId = MemberResolver.resolveField(-8277007522369480472L, eventCount).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(-8269101121454912663L, eventCount);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(-8269124894036500377L, eventCount);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(-8268917290313932619L, eventCount);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logTick(long eventCount) {
    try {
      long dataKey = eventCount ^ 0x68fb5b794bb2L;
      long buildKey = eventCount ^ 0x5b8ca54b724aL;
      long logKey = eventCount ^ 0x16a5dfc6fc92L;
      Object eventId = MemberResolver.resolveField(3394452891486522527L, eventCount).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(3388734443916224848L, eventCount);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(3388781606884459102L, eventCount);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(3388839810035876492L, eventCount);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void finishSession(long key) {
    try {
      long dataKey = key ^ 0x3df6779b263dL;
      long buildKey = key ^ 0xe8189a91fc5L;
      long logKey = key ^ 0x43a8f324911dL;
      Object eventId = MemberResolver.resolveField(4797605653139057062L, key).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(4794188492792104159L, key);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(4794094892640612305L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(4794300430476013315L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void dispatchPending(long seed) {
    try {
      long dataKey = seed ^ 0x7c736da72fbfL;
      long buildKey = seed ^ 0x4f0493951647L;
      long logKey = seed ^ 0x22de918989fL;
      Object eventId = MemberResolver.resolveField(5410262815032246987L, seed).get(null);
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(5407170094874725725L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(5407216089751332435L, seed);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey, eventId, pairs);
      Method logMethod = MemberResolver.resolveMethod(5407283088922928769L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logSourceEvent(EventSource source, long seed) {
    try {
      long dataKey = seed ^ 0x11fb32932145L;
      long addKey = seed ^ 0x4b43b8f8d38fL;
      long buildKey = seed ^ 0x228ccca118bdL;
      long logKey = seed ^ 0x6fa5b62c9665L;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(5039612670490936231L, seed);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(5037904345518314029L, seed).get(null), source);
      Method sourceAdd = MemberResolver.resolveMethod(5040007778748413007L, seed);
      Object withSource;
      try {
        withSource = sourceAdd.invoke(data, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(5039571872532113577L, seed);
      List list;
      try {
        list = (List) buildMethod.invoke(withSource, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey,
          MemberResolver.resolveField(5038084793103331980L, seed).get(null), list);
      Method logMethod = MemberResolver.resolveMethod(5039786206595803259L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWithCache(@Nullable long state, @Nullable ClientSession contextFile) {
    try {
      long dataKey = state ^ 0x7ff834234862L;
      long addKey = state ^ 0x2540be48baa8L;
      long buildKey = state ^ 0x4c8fca11719aL;
      long logKey = state ^ 0x1a6b09cff42L;
      Object[] dataArgs = MemberResolver.args(dataKey);
      Method dataMethod = MemberResolver.resolveMethod(3231089769838275200L, state);
      Object data;
      try {
        data = dataMethod.invoke(this, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = MemberResolver.args(addKey,
          MemberResolver.resolveField(3229556115050971328L, state).get(null), contextFile);
      Method contextAdd = MemberResolver.resolveMethod(3231009871947193704L, state);
      Object withContext;
      try {
        withContext = contextAdd.invoke(data, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(buildKey);
      Method buildMethod = MemberResolver.resolveMethod(3231132526309523854L, state);
      List list;
      try {
        list = (List) buildMethod.invoke(withContext, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = MemberResolver.args(logKey,
          MemberResolver.resolveField(3228274453304890215L, state).get(null), list);
      Method logMethod = MemberResolver.resolveMethod(3231197326726791516L, state);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds and throws the error for a null argument (indices 1..8) or a null result (other indices).
  private static void reportNullArgument(int index) {
    long seed = 102108973559124L;
    boolean suppressed = EventToggle.isSuppressed();
    String format;
    try {
      switch (index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          format = decryptString(420996840 + (char) -12525, -421127910 - -(char) -1406, (int) seed);
          break;
        default:
          format = decryptString(420996840 + (char) -12526, -420996840 + -(char) -2427, (int) seed);
          break;
      }
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }

    int argCount;
    if (suppressed) {
      argCount = index;
    } else {
      switch (index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          argCount = 3;
          break;
        default:
          argCount = 2;
          break;
      }
    }

    Object[] formatArgs = new Object[argCount];
    if (!suppressed) {
      switch (index) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 8:
          formatArgs[0] = decryptString(420996840 + (char) -12527, 420996840 + (char) -2782, (int) seed);
          break;
        case 2:
        case 3:
          formatArgs[0] = decryptString(420996840 + (char) -12522, -420996840 + -(char) -23660, (int) seed);
          break;
        case 7:
          formatArgs[0] = decryptString(420996840 + (char) -12521, -420996840 + -(char) -3169, (int) seed);
          break;
        default:
          formatArgs[0] = decryptString(420996840 + (char) -12528, -421127910 - -(char) -5127, (int) seed);
          break;
      }
    }

    switch (index) {
      default:
        formatArgs[1] = decryptString(420996840 + (char) -12524, -420996840 + -(char) -7838, (int) seed);
        if (!suppressed) {
          break;
        }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        formatArgs[1] = decryptString(420996840 + (char) -12523, 421127910 - (char) -2054, (int) seed);
        break;
    }

    // When suppressed, each case falls through to the next one.
    switch (index) {
      default:
        if (!suppressed) {
          break;
        }
      case 1:
        formatArgs[2] = decryptString(420996840 + (char) -12534, -421127910 - -(char) -3208, (int) seed);
        if (!suppressed) {
          break;
        }
      case 2:
        formatArgs[2] = decryptString(420996840 + (char) -12533, -420996840 + -(char) -9325, (int) seed);
        if (!suppressed) {
          break;
        }
      case 3:
        formatArgs[2] = decryptString(420996840 + (char) -12536, -420996840 + -(char) -10785, (int) seed);
        if (!suppressed) {
          break;
        }
      case 4:
        formatArgs[2] = decryptString(420996840 + (char) -12535, 420996840 + (char) -17101, (int) seed);
        if (!suppressed) {
          break;
        }
      case 5:
        formatArgs[2] = decryptString(420996840 + (char) -12530, -420996840 + -(char) -18696, (int) seed);
        if (!suppressed) {
          break;
        }
      case 6:
      case 7:
        formatArgs[2] = decryptString(420996840 + (char) -12529, 420996840 + (char) -9051, (int) seed);
        if (!suppressed) {
          break;
        }
      case 8:
        formatArgs[2] = decryptString(420996840 + (char) -12532, -420996840 + -(char) -16012, (int) seed);
        break;
    }

    RuntimeException error;
    String message = String.format(format, formatArgs);
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  public static void setMarks(String[] newMarks) {
    marks = newMarks;
  }

  public static String[] getMarks() {
    return marks;
  }

  private static IllegalStateException unwrap(IllegalStateException cause) {
    return cause;
  }

  private static String decryptString(int id, int key, int seed) {
    int slot = (id ^ seed ^ 0x58ae) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 161; break;
        case 1: shift = 229; break;
        case 2: shift = 18; break;
        case 3: shift = 52; break;
        case 4: shift = 231; break;
        case 5: shift = 7; break;
        case 6: shift = 123; break;
        case 7: shift = 138; break;
        case 8: shift = 190; break;
        case 9: shift = 157; break;
        case 10: shift = 93; break;
        case 11: shift = 181; break;
        case 12: shift = 45; break;
        case 13: shift = 197; break;
        case 14: shift = 111; break;
        case 15: shift = 25; break;
        case 16: shift = 67; break;
        case 17: shift = 234; break;
        case 18: shift = 152; break;
        case 19: shift = 185; break;
        case 20: shift = 101; break;
        case 21: shift = 137; break;
        case 22: shift = 250; break;
        case 23: shift = 173; break;
        case 24: shift = 160; break;
        case 25: shift = 208; break;
        case 26: shift = 242; break;
        case 27: shift = 194; break;
        case 28: shift = 199; break;
        case 29: shift = 82; break;
        case 30: shift = 228; break;
        case 31: shift = 119; break;
        case 32: shift = 68; break;
        case 33: shift = 149; break;
        case 34: shift = 217; break;
        case 35: shift = 145; break;
        case 36: shift = 58; break;
        case 37: shift = 191; break;
        case 38: shift = 56; break;
        case 39: shift = 86; break;
        case 40: shift = 6; break;
        case 41: shift = 47; break;
        case 42: shift = 215; break;
        case 43: shift = 218; break;
        case 44: shift = 41; break;
        case 45: shift = 124; break;
        case 46: shift = 193; break;
        case 47: shift = 246; break;
        case 48: shift = 252; break;
        case 49: shift = 221; break;
        case 50: shift = 163; break;
        case 51: shift = 46; break;
        case 52: shift = 50; break;
        case 53: shift = 80; break;
        case 54: shift = 89; break;
        case 55: shift = 128; break;
        case 56: shift = 243; break;
        case 57: shift = 150; break;
        case 58: shift = 37; break;
        case 59: shift = 167; break;
        case 60: shift = 85; break;
        case 61: shift = 176; break;
        case 62: shift = 251; break;
        case 63: shift = 106; break;
        case 64: shift = 239; break;
        case 65: shift = 17; break;
        case 66: shift = 49; break;
        case 67: shift = 249; break;
        case 68: shift = 169; break;
        case 69: shift = 139; break;
        case 70: shift = 155; break;
        case 71: shift = 69; break;
        case 72: shift = 76; break;
        case 73: shift = 200; break;
        case 74: shift = 154; break;
        case 75: shift = 206; break;
        case 76: shift = 244; break;
        case 77: shift = 235; break;
        case 78: shift = 34; break;
        case 79: shift = 254; break;
        case 80: shift = 94; break;
        case 81: shift = 83; break;
        case 82: shift = 13; break;
        case 83: shift = 114; break;
        case 84: shift = 84; break;
        case 85: shift = 110; break;
        case 86: shift = 180; break;
        case 87: shift = 115; break;
        case 88: shift = 177; break;
        case 89: shift = 1; break;
        case 90: shift = 78; break;
        case 91: shift = 147; break;
        case 92: shift = 143; break;
        case 93: shift = 237; break;
        case 94: shift = 30; break;
        case 95: shift = 189; break;
        case 96: shift = 245; break;
        case 97: shift = 103; break;
        case 98: shift = 90; break;
        case 99: shift = 120; break;
        case 100: shift = 201; break;
        case 101: shift = 227; break;
        case 102: shift = 132; break;
        case 103: shift = 144; break;
        case 104: shift = 60; break;
        case 105: shift = 151; break;
        case 106: shift = 66; break;
        case 107: shift = 224; break;
        case 108: shift = 53; break;
        case 109: shift = 166; break;
        case 110: shift = 148; break;
        case 111: shift = 64; break;
        case 112: shift = 171; break;
        case 113: shift = 207; break;
        case 114: shift = 96; break;
        case 115: shift = 112; break;
        case 116: shift = 3; break;
        case 117: shift = 92; break;
        case 118: shift = 11; break;
        case 119: shift = 8; break;
        case 120: shift = 54; break;
        case 121: shift = 141; break;
        case 122: shift = 38; break;
        case 123: shift = 0; break;
        case 124: shift = 10; break;
        case 125: shift = 79; break;
        case 126: shift = 202; break;
        case 127: shift = 16; break;
        case 128: shift = 63; break;
        case 129: shift = 39; break;
        case 130: shift = 74; break;
        case 131: shift = 28; break;
        case 132: shift = 70; break;
        case 133: shift = 216; break;
        case 134: shift = 220; break;
        case 135: shift = 33; break;
        case 136: shift = 214; break;
        case 137: shift = 72; break;
        case 138: shift = 183; break;
        case 139: shift = 209; break;
        case 140: shift = 162; break;
        case 141: shift = 27; break;
        case 142: shift = 55; break;
        case 143: shift = 211; break;
        case 144: shift = 204; break;
        case 145: shift = 140; break;
        case 146: shift = 212; break;
        case 147: shift = 20; break;
        case 148: shift = 127; break;
        case 149: shift = 153; break;
        case 150: shift = 26; break;
        case 151: shift = 130; break;
        case 152: shift = 97; break;
        case 153: shift = 182; break;
        case 154: shift = 73; break;
        case 155: shift = 192; break;
        case 156: shift = 99; break;
        case 157: shift = 146; break;
        case 158: shift = 32; break;
        case 159: shift = 43; break;
        case 160: shift = 4; break;
        case 161: shift = 233; break;
        case 162: shift = 134; break;
        case 163: shift = 81; break;
        case 164: shift = 23; break;
        case 165: shift = 14; break;
        case 166: shift = 187; break;
        case 167: shift = 15; break;
        case 168: shift = 222; break;
        case 169: shift = 133; break;
        case 170: shift = 65; break;
        case 171: shift = 109; break;
        case 172: shift = 22; break;
        case 173: shift = 88; break;
        case 174: shift = 104; break;
        case 175: shift = 225; break;
        case 176: shift = 12; break;
        case 177: shift = 105; break;
        case 178: shift = 184; break;
        case 179: shift = 9; break;
        case 180: shift = 126; break;
        case 181: shift = 36; break;
        case 182: shift = 179; break;
        case 183: shift = 95; break;
        case 184: shift = 142; break;
        case 185: shift = 247; break;
        case 186: shift = 61; break;
        case 187: shift = 44; break;
        case 188: shift = 108; break;
        case 189: shift = 135; break;
        case 190: shift = 255; break;
        case 191: shift = 158; break;
        case 192: shift = 136; break;
        case 193: shift = 102; break;
        case 194: shift = 253; break;
        case 195: shift = 21; break;
        case 196: shift = 62; break;
        case 197: shift = 116; break;
        case 198: shift = 188; break;
        case 199: shift = 165; break;
        case 200: shift = 178; break;
        case 201: shift = 125; break;
        case 202: shift = 238; break;
        case 203: shift = 29; break;
        case 204: shift = 71; break;
        case 205: shift = 118; break;
        case 206: shift = 156; break;
        case 207: shift = 117; break;
        case 208: shift = 196; break;
        case 209: shift = 205; break;
        case 210: shift = 40; break;
        case 211: shift = 198; break;
        case 212: shift = 75; break;
        case 213: shift = 164; break;
        case 214: shift = 77; break;
        case 215: shift = 170; break;
        case 216: shift = 248; break;
        case 217: shift = 236; break;
        case 218: shift = 87; break;
        case 219: shift = 230; break;
        case 220: shift = 113; break;
        case 221: shift = 5; break;
        case 222: shift = 131; break;
        case 223: shift = 107; break;
        case 224: shift = 195; break;
        case 225: shift = 31; break;
        case 226: shift = 59; break;
        case 227: shift = 232; break;
        case 228: shift = 35; break;
        case 229: shift = 98; break;
        case 230: shift = 168; break;
        case 231: shift = 159; break;
        case 232: shift = 203; break;
        case 233: shift = 122; break;
        case 234: shift = 226; break;
        case 235: shift = 210; break;
        case 236: shift = 241; break;
        case 237: shift = 91; break;
        case 238: shift = 48; break;
        case 239: shift = 42; break;
        case 240: shift = 175; break;
        case 241: shift = 240; break;
        case 242: shift = 121; break;
        case 243: shift = 24; break;
        case 244: shift = 174; break;
        case 245: shift = 186; break;
        case 246: shift = 51; break;
        case 247: shift = 223; break;
        case 248: shift = 19; break;
        case 249: shift = 213; break;
        case 250: shift = 172; break;
        case 251: shift = 219; break;
        case 252: shift = 129; break;
        case 253: shift = 2; break;
        case 254: shift = 100; break;
        default: shift = 57; break;
      }
      int mixed;
      int evenKey = ((mixed = key ^ seed) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
