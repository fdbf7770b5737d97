package com.intellij.ide.remote.dispatch;

import com.intellij.ide.remote.AbstractPanel;
import com.intellij.ide.remote.client.session.ActionModel;
import com.intellij.ide.remote.session.ActionResult;
import com.intellij.ide.remote.session.BannerCloseHandler;
import com.intellij.ide.remote.session.BannerOwner;
import com.intellij.ide.remote.client.session.ConsentHolder;
import com.intellij.ide.remote.session.ConsentModel;
import com.intellij.ide.remote.client.session.DispatchResult;
import com.intellij.ide.remote.session.Expirable;
import com.intellij.ide.remote.client.session.ProjectModel;
import com.intellij.ide.remote.client.session.ReadableModel;
import com.intellij.ide.remote.session.Session;
import com.intellij.ide.remote.session.SessionModel;
import com.intellij.ide.remote.session.StepModel;
import com.intellij.ide.remote.TipsProvider;
import com.intellij.ide.remote.client.session.ToolModel;
import com.intellij.ide.deferred.logging.EventContext;
import com.intellij.ide.deferred.logging.EventGroup;
import app.reflect.MemberResolver;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for models that forward their calls to members looked up reflectively by key.
 */
public abstract class RemoteProxy<M extends BannerOwner> implements BannerOwner, com.intellij.ide.consent.RemoteEndpoint {
  // Wrapped model
  protected final M target;
  private static int[] flowState;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Decodes the encrypted string table in two passes
  static {
    String[] decoded = new String[4];
    int count = 0;
    setFlowState(null);
    String blob = "";
    int blobLength = "".length();
    int chunkLength = '*';
    int position = -1;
    int key = 68;
    boolean secondPass = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask = switch (index % 7) {
          case 0 -> 52;
          case 1 -> 17;
          case 2 -> 2;
          case 3 -> 78;
          case 4 -> 124;
          case 5 -> 88;
          default -> 35;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (secondPass) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\t';
      position = -1;
      key = 116;
      secondPass = true;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[4];
  }

  protected RemoteProxy(M target) {
    this.target = target;
  }

  public BannerOwner resolveField(short clientId, int rdId, int fieldId) {
    try {
      return (BannerOwner) MemberResolver.resolveField(-7997760366232567941L, ((long) (clientId) << 48) | ((((long)rdId) << 32) >>> 16) | ((((long)fieldId) << 48) >>> 48)).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the event that is currently being dispatched if it is an action event.
   * @return {@link ActionEvent} current event, or null
   */
  @Nullable
  protected ActionEvent currentActionEvent(long key) {
    var currentEvent = EventQueue.getCurrentEvent();
    return (currentEvent instanceof ActionEvent) ? (ActionEvent) currentEvent : null;
  }

  /**
   * Invokes the matching method on a delegate that is looked up reflectively.
   * A null result is passed to the reflectively resolved null check handler.
   */
  @Override
  @NotNull
  public AbstractPanel invokeForResult(long key) {
    try {
      var delegate = MemberResolver.resolveField(2750376087847159890L, key).get(this);
      var args = MemberResolver.args(key);
      var method = MemberResolver.resolveMethod(2395978512294302084L, key);
      AbstractPanel result;
      try {
        result = (AbstractPanel) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && result == null) {
        var reportArgs = MemberResolver.args(0);
        var report = MemberResolver.resolveMethod(2759597157106049610L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Maps the current result state to its event group.
   *
   * @return {@link EventGroup} group of the current state
   */
  @NotNull
  protected EventGroup resolveState(long key) {
    try {
      long argKey = key ^ 0x1e155665f89fL;
      // Ordinal lookup table of the state enum
      int[] ordinalMap = (int[]) MemberResolver.resolveField(-2390460217176647881L, key).get(null);
      var args = MemberResolver.args(argKey);
      var method = MemberResolver.resolveMethod(-2390378474614848713L, key);
      AbstractPanel state;
      try {
        state = (AbstractPanel) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventGroup g;
      switch (ordinalMap[state.ordinal()]) {
        case 1:
          g = (EventGroup) MemberResolver.resolveField(-2771422671119046597L, key).get(null);
          break;
        case 2:
          g = (EventGroup) MemberResolver.resolveField(-2847526323900793968L, key).get(null);
          break;
        default:
          throw new MatchException(null, null);
      }
      if (key >= 0L && g == null) {
        var reportArgs = MemberResolver.args(1);
        var report = MemberResolver.resolveMethod(-2390548375597606187L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return g;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Produces the event context for a reflectively looked up model.
   *
   * @return {@link EventContext} result, or null
   */
  @Nullable
  public EventContext createResult(long key) {
    try {
      var args = MemberResolver.args(key ^ 0x585c5cbd8dedL,
          MemberResolver.resolveField(-3305310440022459304L, key).get(this));
      var method = MemberResolver.resolveMethod(-3306295132790358065L, key);
      try {
        return (EventContext) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Maps a model to its event context by its type. Some model types are first
   * turned into another model, which is then passed on to a further adapter.
   *
   * @return {@link EventContext}, or null for any other type
   */
  @Nullable
  protected static EventContext adaptToResult(@Nullable long key, @Nullable BannerOwner to) {
    try {
      long lookupKey = key ^ 0x7e1740c05e3bL;
      if (to instanceof Session) {
        return (EventContext) MemberResolver.resolveField(6892189093963752615L, key).get(null);
      }
      if (to instanceof ConsentModel) {
        return (EventContext) MemberResolver.resolveField(6442990304918631126L, key).get(null);
      }
      if (to instanceof Expirable) {
        return (EventContext) MemberResolver.resolveField(6443131212318039784L, key).get(null);
      }
      if (to instanceof ReadableModel) {
        return (EventContext) MemberResolver.resolveField(6443131212318039784L, key).get(null);
      }
      if (to instanceof StepModel) {
        return (EventContext) MemberResolver.resolveField(6892089768086368987L, key).get(null);
      }
      if (to instanceof SessionModel) {
        return (EventContext) MemberResolver.resolveField(6443036963677798281L, key).get(null);
      }
      if (to instanceof ActionModel) {
        return (EventContext) MemberResolver.resolveField(6891699315391543996L, key).get(null);
      }
      if (to instanceof ToolModel) {
        return (EventContext) MemberResolver.resolveField(6409068782631717683L, key).get(null);
      }
      if (to instanceof ProjectModel) {
        return (EventContext) MemberResolver.resolveField(6409068782631717683L, key).get(null);
      }
      if (to instanceof TipsProvider) {
        var args = MemberResolver.args(lookupKey,
            MemberResolver.resolveField(6472566035921816221L, key).get(null));
        var method = MemberResolver.resolveMethod(6428204532788028879L, key);
        Object nested;
        try {
          nested = method.invoke(to, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        var adaptArgs = MemberResolver.args(key, (BannerOwner) nested);
        var adapt = MemberResolver.resolveMethod(6913296201069687330L, key);
        try {
          return (EventContext) adapt.invoke(null, adaptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (to instanceof ActionResult) {
        var args = MemberResolver.args(lookupKey,
            MemberResolver.resolveField(6370741608532073067L, key).get(null));
        var method = MemberResolver.resolveMethod(6428204532788028879L, key);
        Object nested;
        try {
          nested = method.invoke(to, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        var adaptArgs = MemberResolver.args(key, (BannerOwner) nested);
        var adapt = MemberResolver.resolveMethod(6913296201069687330L, key);
        try {
          return (EventContext) adapt.invoke(null, adaptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!(to instanceof ConsentHolder)) {
        return null;
      }
      var args = MemberResolver.args(lookupKey,
          MemberResolver.resolveField(6468413434478666475L, key).get(null));
      var method = MemberResolver.resolveMethod(6428204532788028879L, key);
      Object nested;
      try {
        nested = method.invoke(to, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      var adaptArgs = MemberResolver.args(key, (BannerOwner) nested);
      var adapt = MemberResolver.resolveMethod(6913296201069687330L, key);
      try {
        return (EventContext) adapt.invoke(null, adaptArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void dispatchVoid(long key, final BannerCloseHandler handler, final Object value) {
    try {
      var delegate = MemberResolver.resolveField(-1428376488514551212L, key).get(this);
      var args = MemberResolver.args(key, handler, value);
      var method = MemberResolver.resolveMethod(-1524285790318749449L, key);
      try {
        method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object dispatchCall(long key, final BannerCloseHandler handler) {
    try {
      var delegate = MemberResolver.resolveField(141594977945776014L, key).get(this);
      var args = MemberResolver.args(key, handler);
      var method = MemberResolver.resolveMethod(508607560415362036L, key);
      try {
        return method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public DispatchResult dispatchWithFunction(final BannerCloseHandler first, final BannerCloseHandler second, long key, final Function function) {
    try {
      var delegate = MemberResolver.resolveField(-5882190088938766297L, key).get(this);
      var args = MemberResolver.args(first, second, key, function);
      var method = MemberResolver.resolveMethod(-5892438892931314058L, key);
      try {
        return (DispatchResult) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public DispatchResult dispatchWithBiFunction(final BannerCloseHandler first, long key, final BannerCloseHandler second, final BannerCloseHandler third, final BiFunction function) {
    try {
      var delegate = MemberResolver.resolveField(1949903006909330806L, key).get(this);
      var args = MemberResolver.args(first, key, second, third, function);
      var method = MemberResolver.resolveMethod(1975164563382758926L, key);
      try {
        return (DispatchResult) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public DispatchResult dispatchWithConsumer(short keyHigh, final BannerCloseHandler handler, final Consumer consumer, int keyMid, int keyLow) {
    try {
      // The three key parts are packed into one long and split again for the delegate
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      int high = (int) (key >>> 48);
      int mid = (int) (key << 16 >>> 32);
      int low = (int) (key << 48 >>> 48);
      var delegate = MemberResolver.resolveField(-4918695032468187708L, key).get(this);
      var args = MemberResolver.args((short) high, handler, consumer, mid, low);
      var method = MemberResolver.resolveMethod(-4807805812268604272L, key);
      try {
        return (DispatchResult) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public DispatchResult dispatchConsumerPair(final BannerCloseHandler first, final BannerCloseHandler second, final Consumer consumer, long key) {
    try {
      var delegate = MemberResolver.resolveField(2201444035233050868L, key).get(this);
      var args = MemberResolver.args(first, second, consumer, key);
      var method = MemberResolver.resolveMethod(1768140626858603777L, key);
      try {
        return (DispatchResult) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwIllegalState(final int arg) {
    var key = 127513832239833L;
    String format = decrypt(-548134740 + -(char) -4532, -548265810 - -(char) -2346, (int) key);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decrypt(-548134740 + -(char) -4533, -548134740 + -(char) -3406, (int) key);
    switch (arg) {
      case 1 -> formatArgs[1] = decrypt(-548134740 + -(char) -4535, -548134740 + -(char) -5840, (int) key);
      default -> formatArgs[1] = decrypt(-548134740 + -(char) -4534, 548134740 + (char) -6474, (int) key);
    }
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  public static void setFlowState(int[] state) {
    flowState = state;
  }

  public static int[] getFlowState() {
    return flowState;
  }

  // Decrypts an entry of the string table once and caches it
  private static String decrypt(int selector, int salt, int key) {
    int index = (selector ^ key ^ 0xffff80b9) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 94; case 1 -> 41; case 2 -> 106; case 3 -> 155;
        case 4 -> 48; case 5 -> 196; case 6 -> 130; case 7 -> 98;
        case 8 -> 177; case 9 -> 191; case 10 -> 108; case 11 -> 171;
        case 12 -> 6; case 13 -> 56; case 14 -> 221; case 15 -> 244;
        case 16 -> 229; case 17 -> 92; case 18 -> 54; case 19 -> 67;
        case 20 -> 104; case 21 -> 174; case 22 -> 159; case 23 -> 99;
        case 24 -> 101; case 25 -> 183; case 26 -> 72; case 27 -> 10;
        case 28 -> 16; case 29 -> 110; case 30 -> 23; case 31 -> 109;
        case 32 -> 228; case 33 -> 186; case 34 -> 27; case 35 -> 185;
        case 36 -> 76; case 37 -> 57; case 38 -> 105; case 39 -> 144;
        case 40 -> 255; case 41 -> 18; case 42 -> 223; case 43 -> 103;
        case 44 -> 163; case 45 -> 151; case 46 -> 77; case 47 -> 136;
        case 48 -> 3; case 49 -> 37; case 50 -> 38; case 51 -> 117;
        case 52 -> 115; case 53 -> 252; case 54 -> 55; case 55 -> 158;
        case 56 -> 0; case 57 -> 226; case 58 -> 140; case 59 -> 142;
        case 60 -> 88; case 61 -> 133; case 62 -> 235; case 63 -> 166;
        case 64 -> 12; case 65 -> 146; case 66 -> 197; case 67 -> 203;
        case 68 -> 246; case 69 -> 85; case 70 -> 111; case 71 -> 233;
        case 72 -> 89; case 73 -> 195; case 74 -> 73; case 75 -> 248;
        case 76 -> 82; case 77 -> 236; case 78 -> 209; case 79 -> 184;
        case 80 -> 237; case 81 -> 43; case 82 -> 200; case 83 -> 216;
        case 84 -> 78; case 85 -> 239; case 86 -> 179; case 87 -> 120;
        case 88 -> 33; case 89 -> 245; case 90 -> 219; case 91 -> 125;
        case 92 -> 81; case 93 -> 222; case 94 -> 192; case 95 -> 79;
        case 96 -> 44; case 97 -> 234; case 98 -> 118; case 99 -> 5;
        case 100 -> 122; case 101 -> 58; case 102 -> 40; case 103 -> 251;
        case 104 -> 112; case 105 -> 139; case 106 -> 198; case 107 -> 208;
        case 108 -> 202; case 109 -> 250; case 110 -> 42; case 111 -> 169;
        case 112 -> 247; case 113 -> 134; case 114 -> 194; case 115 -> 75;
        case 116 -> 84; case 117 -> 31; case 118 -> 224; case 119 -> 143;
        case 120 -> 19; case 121 -> 190; case 122 -> 188; case 123 -> 34;
        case 124 -> 138; case 125 -> 114; case 126 -> 153; case 127 -> 123;
        case 128 -> 100; case 129 -> 214; case 130 -> 116; case 131 -> 8;
        case 132 -> 86; case 133 -> 4; case 134 -> 157; case 135 -> 59;
        case 136 -> 30; case 137 -> 254; case 138 -> 129; case 139 -> 148;
        case 140 -> 24; case 141 -> 241; case 142 -> 46; case 143 -> 97;
        case 144 -> 74; case 145 -> 170; case 146 -> 161; case 147 -> 132;
        case 148 -> 231; case 149 -> 181; case 150 -> 217; case 151 -> 47;
        case 152 -> 212; case 153 -> 39; case 154 -> 225; case 155 -> 45;
        case 156 -> 13; case 157 -> 220; case 158 -> 218; case 159 -> 32;
        case 160 -> 127; case 161 -> 128; case 162 -> 15; case 163 -> 22;
        case 164 -> 2; case 165 -> 160; case 166 -> 201; case 167 -> 240;
        case 168 -> 165; case 169 -> 193; case 170 -> 164; case 171 -> 149;
        case 172 -> 11; case 173 -> 95; case 174 -> 53; case 175 -> 9;
        case 176 -> 145; case 177 -> 238; case 178 -> 168; case 179 -> 107;
        case 180 -> 65; case 181 -> 249; case 182 -> 80; case 183 -> 49;
        case 184 -> 215; case 185 -> 121; case 186 -> 90; case 187 -> 182;
        case 188 -> 150; case 189 -> 162; case 190 -> 124; case 191 -> 93;
        case 192 -> 242; case 193 -> 206; case 194 -> 51; case 195 -> 1;
        case 196 -> 253; case 197 -> 156; case 198 -> 71; case 199 -> 17;
        case 200 -> 14; case 201 -> 137; case 202 -> 227; case 203 -> 35;
        case 204 -> 70; case 205 -> 180; case 206 -> 26; case 207 -> 211;
        case 208 -> 64; case 209 -> 210; case 210 -> 62; case 211 -> 173;
        case 212 -> 152; case 213 -> 126; case 214 -> 69; case 215 -> 131;
        case 216 -> 232; case 217 -> 60; case 218 -> 207; case 219 -> 87;
        case 220 -> 91; case 221 -> 21; case 222 -> 141; case 223 -> 172;
        case 224 -> 29; case 225 -> 66; case 226 -> 243; case 227 -> 204;
        case 228 -> 213; case 229 -> 205; case 230 -> 189; case 231 -> 63;
        case 232 -> 36; case 233 -> 113; case 234 -> 20; case 235 -> 52;
        case 236 -> 83; case 237 -> 25; case 238 -> 199; case 239 -> 154;
        case 240 -> 175; case 241 -> 28; case 242 -> 68; case 243 -> 96;
        case 244 -> 50; case 245 -> 167; case 246 -> 119; case 247 -> 176;
        case 248 -> 7; case 249 -> 230; case 250 -> 102; case 251 -> 178;
        case 252 -> 147; case 253 -> 187; case 254 -> 61;
        default -> 135;
      };
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
