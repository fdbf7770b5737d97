package com.intellij.ide.invite.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.IconLabel;
import com.intellij.ide.remote.session.SessionModel;
import com.intellij.ide.remote.session.TipItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import app.reflect.MemberResolver;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ExpandableOptionsPanel extends JBPanel<ExpandableOptionsPanel> {
  private final @NotNull AtomicBoolean initialized = new AtomicBoolean(false);
  private @Nullable IconLabel arrowLabel;
  private @Nullable JEditorPane hintPane;
  final SharingPanel sharingPanel;
  private static final String[] STRINGS;
  private static final String[] CACHE;

  // Decodes the encoded string table of this class
  static {
    String[] table = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '=';
    int position = -1;
    decode:
    while (true) {
      int seed = 91;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int keySeed = seed;
        boolean scanned = charCount > 1;
        while (true) {
          if (scanned) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              if (currentPass == 0) {
                table[count++] = value;
                if ((position += chunkLength) < dataLength) {
                  chunkLength = data.charAt(position);
                }
                else {
                  STRINGS = table;
                  CACHE = new String[7];
                  break decode;
                }
              }
              else {
                table[count++] = value;
                if ((position += chunkLength) < dataLength) {
                  chunkLength = data.charAt(position);
                  continue decode;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u0006';
                position = -1;
              }
              seed = 60;
              position++;
              chunk = data.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            scanned = false;
            continue;
          }
          int mask = keySeed;
          int charIndex = index;
          while (true) {
            char ch = chars[charIndex];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 70;
                break;
              case 1:
                salt = 59;
                break;
              case 2:
                salt = 117;
                break;
              case 3:
                salt = 84;
                break;
              case 4:
                salt = 116;
                break;
              case 5:
                salt = 96;
                break;
              default:
                salt = 58;
                break;
            }
            chars[charIndex] = (char) (ch ^ (mask ^ salt));
            index++;
            if (keySeed != 0) {
              scanned = true;
              break;
            }
            mask = keySeed;
            charIndex = keySeed;
          }
        }
      }
    }
  }

  ExpandableOptionsPanel(@NotNull SharingPanel sharingPanel, SessionModel model, long key) {
    super(new GridBagLayout());
    long initKey = key ^ 0x478539be363eL;
    long listenerKey = key ^ 0x2c2a4231ab6fL;
    if (model == null) {
      raiseError(0);
    }
    this.sharingPanel = sharingPanel;
    try {
      Object[] initArgs = MemberResolver.args(initKey, this);
      invoke(MemberResolver.resolveMethod(-5484108449213332095L, key), null, initArgs);
      Object[] listenerArgs = MemberResolver.args(MemberResolver.resolveField(-5591028798697705006L, key).get(null),
                                                    MemberResolver.resolveField(-5591369434809835798L, key).get(null),
                                                    (Consumer<Pair>) pair -> rebuild(model, pair), listenerKey);
      invoke(MemberResolver.resolveMethod(-5483521075593191826L, key), model, listenerArgs);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private void rebuild(SessionModel model, Pair<List<TipItem>, Boolean> pair) {
    try {
      long key = 140295929102268L;
      long buildKey = key ^ 0x3c09b8365eb6L;
      final var tips = pair.first;
      final var isPermission = pair.second;
      removeAll();
      Object[] buildArgs = MemberResolver.args(model, tips, buildKey, Boolean.TRUE.equals(isPermission));
      invoke(MemberResolver.resolveMethod(9005002560500049647L, key), this, buildArgs);
      ((SharingPanel) MemberResolver.resolveField(9006826940304839716L, key).get(this)).revalidate();
      ((SharingPanel) MemberResolver.resolveField(9006826940304839716L, key).get(this)).repaint();
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private void buildOptions(@NotNull SessionModel model, List<TipItem> list, long key, boolean permission) {
    try {
      long panelKey = key ^ 0x4f07f0564283L;
      int panelHigh = (int) (panelKey >>> 48);
      int panelMiddle = (int) (panelKey << 16 >>> 32);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long registerKey = key ^ 0x5a051d9b5654L;
      int registerHigh = (int) (registerKey >>> 48);
      int registerMiddle = (int) (registerKey << 16 >>> 32);
      int registerLow = (int) (registerKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x2d89db5f7abeL;
      long propertyKey = key ^ 0x522005014837L;
      long messageKey = key ^ 0x4dfcd8a4d7a7L;
      long paneKey = key ^ 0x34af53b48f9aL;
      long labelKey = key ^ 0x2283e206d0c4L;
      boolean flag = FeatureFlags.isEnabled();
      if (model == null) {
        Object[] errorArgs = MemberResolver.args(1);
        invoke(MemberResolver.resolveMethod(2470450315280105097L, key), null, errorArgs);
      }
      GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);
      // Holds the permission value unless the list itself was checked for emptiness
      boolean empty = permission;
      if (key >= 0L && flag) {
        if (permission) {
          Object panelOwner = MemberResolver.resolveField(2470384273396304530L, key).get(this);
          Object[] panelArgs = MemberResolver.args((short) panelHigh, panelMiddle, panelLow);
          JPanel panel = (JPanel) invoke(MemberResolver.resolveMethod(2470323333544165229L, key), panelOwner, panelArgs);
          add(panel, gb.nextLine().insetBottom(20));
        }
        Object[] emptyArgs = MemberResolver.emptyArgs();
        empty = (Boolean) invoke(MemberResolver.resolveMethod(2348213687715120360L, key), list, emptyArgs);
      }
      int index;
      if (flag) {
        if (empty) {
          Object owner = MemberResolver.resolveField(2470384273396304530L, key).get(this);
          Object source = MemberResolver.resolveField(2470384273396304530L, key).get(this);
          Object[] registerArgs = MemberResolver.args((short) registerHigh, registerMiddle,
                                                        MemberResolver.resolveField(2470267512413031666L, key).get(source),
                                                        registerLow);
          invoke(MemberResolver.resolveMethod(2591219504369214944L, key), owner, registerArgs);
          return;
        }
        index = 0;
      }
      else {
        index = empty ? 1 : 0;
      }
      rows:
      while (true) {
        Object[] sizeArgs = MemberResolver.emptyArgs();
        int size = (Integer) invoke(MemberResolver.resolveMethod(2534439335440811325L, key), list, sizeArgs);
        Object current = null;
        boolean done;
        if (index < size) {
          Object[] getArgs = MemberResolver.args(index);
          current = invoke(MemberResolver.resolveMethod(2534477118775826378L, key), list, getArgs);
          done = false;
        }
        else {
          done = true;
        }
        int detailsMessageId;
        while (true) {
          if (!done) {
            TipItem item = (TipItem) current;
            Object[] textArgs = MemberResolver.emptyArgs();
            Object text = invoke(MemberResolver.resolveMethod(2470624911826362451L, key), item, textArgs);
            Object[] checkBoxArgs = MemberResolver.args(checkBoxKey, text);
            JCheckBox cb = (JCheckBox) invoke(MemberResolver.resolveMethod(2570474717395169142L, key), null, checkBoxArgs);
            Object[] idArgs = MemberResolver.emptyArgs();
            Object id = invoke(MemberResolver.resolveMethod(2458744167995073020L, key), item, idArgs);
            Object[] selectedArgs = MemberResolver.args(propertyKey, id);
            boolean selected = (Boolean) invoke(MemberResolver.resolveMethod(2471328770253284898L, key), model, selectedArgs);
            cb.setSelected(selected);
            cb.addActionListener(e -> onOptionChanged(model, item, cb, e));
            var rowGb = gb.nextLine();
            if (key < 0L) {
              detailsMessageId = flag ? 1 : 0;
              break;
            }
            if (!flag) {
              detailsMessageId = -1993181490 - 23434;
              break;
            }
            Object[] countArgs = MemberResolver.emptyArgs();
            int count = (Integer) invoke(MemberResolver.resolveMethod(2534439335440811325L, key), list, countArgs);
            if (index != count - 1) {
              rowGb = rowGb.insetBottom(4);
            }
            add(cb, rowGb);
            if (index == 0) {
              Object owner = MemberResolver.resolveField(2470384273396304530L, key).get(this);
              Object[] registerArgs = MemberResolver.args((short) registerHigh, registerMiddle, cb, registerLow);
              invoke(MemberResolver.resolveMethod(2591219504369214944L, key), owner, registerArgs);
            }
            index++;
            continue rows;
          }
          current = this;
          if (key < 0L) {
            done = false;
            continue;
          }
          Object[] hintMessageArgs = MemberResolver.args(decrypt(-1993181490 - 23433, -1993181490 - 26611, (int) key),
                                                           messageKey, new Object[0]);
          Object hintMessage = invoke(MemberResolver.resolveMethod(2336810060651815965L, key), null, hintMessageArgs);
          Object[] hintPaneArgs = MemberResolver.args(hintMessage, paneKey, JBUI.Fonts.label());
          Object hint = invoke(MemberResolver.resolveMethod(2471256005312216134L, key), null, hintPaneArgs);
          MemberResolver.resolveField(2470528992848437609L, key).set(this, hint);
          ((JEditorPane) MemberResolver.resolveField(2470528992848437609L, key).get(this))
            .addHyperlinkListener(new BrowserHyperlinkListener());
          ((JEditorPane) MemberResolver.resolveField(2470528992848437609L, key).get(this)).setVisible(false);
          Object expandedState = MemberResolver.resolveField(2470774465277655429L, key).get(this);
          Object[] resetArgs = MemberResolver.args(false);
          invoke(MemberResolver.resolveMethod(2344390348095049796L, key), expandedState, resetArgs);
          detailsMessageId = -1993181490 - 23434;
          break;
        }
        Object[] detailsMessageArgs = MemberResolver.args(decrypt(detailsMessageId, 1993181490 + 11289, (int) key),
                                                            messageKey, new Object[0]);
        Object detailsMessage = invoke(MemberResolver.resolveMethod(2336810060651815965L, key), null, detailsMessageArgs);
        Object[] detailsPaneArgs = MemberResolver.args(detailsMessage, paneKey, JBUI.Fonts.label());
        JEditorPane boxEditorPane =
          (JEditorPane) invoke(MemberResolver.resolveMethod(2471256005312216134L, key), null, detailsPaneArgs);
        boxEditorPane.addHyperlinkListener(new DetailsLinkListener(this));
        boxEditorPane.setFont(JBUI.Fonts.smallFont());
        Object[] labelArgs = MemberResolver.args(null, AllIcons.General.ArrowRight, labelKey,
                                                   (Runnable) this::onArrowClicked);
        Object label = invoke(MemberResolver.resolveMethod(2471069837020411728L, key), null, labelArgs);
        MemberResolver.resolveField(2470655423867317115L, key).set(this, label);
        Box row = JBBox.createHorizontalBox();
        row.add((IconLabel) MemberResolver.resolveField(2470655423867317115L, key).get(this));
        row.add(boxEditorPane);
        add(row, gb.nextLine().insetTop(15));
        add((JEditorPane) MemberResolver.resolveField(2470528992848437609L, key).get(this), gb.nextLine().insetTop(10));
        return;
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Toggles the details area and updates the hint and the arrow icon.
   */
  private void updateExpansion(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      boolean flag = FeatureFlags.isEnabled();
      AtomicBoolean state = (AtomicBoolean) MemberResolver.resolveField(252452106995619916L, key).get(this);
      Object currentState = MemberResolver.resolveField(252452106995619916L, key).get(this);
      Object[] getArgs = MemberResolver.emptyArgs();
      boolean expanded = (Boolean) invoke(MemberResolver.resolveMethod(124698014874017639L, key), currentState, getArgs);
      if (flag) {
        expanded = !expanded;
      }
      Object[] setArgs = MemberResolver.args(expanded);
      invoke(MemberResolver.resolveMethod(90605299637973389L, key), state, setArgs);
      Object target = this;
      if (keyMiddle >= 0) {
        if (flag && MemberResolver.resolveField(252204414091640992L, key).get(target) != null) {
          JEditorPane pane = (JEditorPane) MemberResolver.resolveField(252204414091640992L, key).get(this);
          Object visibleState = MemberResolver.resolveField(252452106995619916L, key).get(this);
          Object[] visibleArgs = MemberResolver.emptyArgs();
          boolean visible = (Boolean) invoke(MemberResolver.resolveMethod(124698014874017639L, key), visibleState, visibleArgs);
          pane.setVisible(visible);
        }
        if (keyLow <= 0) {
          ((SharingPanel) target).repaint();
          return;
        }
      }
      if (flag) {
        Object component = (IconLabel) MemberResolver.resolveField(252377050369739442L, key).get(target);
        if (keyHigh >= 0) {
          if (component != null) {
            IconLabel label = (IconLabel) MemberResolver.resolveField(252377050369739442L, key).get(this);
            Object iconState = MemberResolver.resolveField(252452106995619916L, key).get(this);
            Object[] iconArgs = MemberResolver.emptyArgs();
            boolean isExpanded = (Boolean) invoke(MemberResolver.resolveMethod(124698014874017639L, key), iconState, iconArgs);
            Icon icon = isExpanded ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight;
            label.setIcon(icon);
          }
          component = MemberResolver.resolveField(252631470743530331L, key).get(this);
        }
        ((SharingPanel) component).revalidate();
        target = this;
      }
      target = MemberResolver.resolveField(252631470743530331L, key).get(target);
      ((SharingPanel) target).repaint();
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Click to expand/collapse details
   */
  void onArrowClicked() {
    try {
      long key = 49518365289372L;
      long expandKey = key ^ 0x790a6f1fab5fL;
      Object[] expandArgs = MemberResolver.args((short) (int) (expandKey >>> 48), (int) (expandKey << 16 >>> 32),
                                                  (int) (expandKey << 48 >>> 48));
      invoke(MemberResolver.resolveMethod(-6280101094889770944L, key), this, expandArgs);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Passes the checkbox state of the option to the model
   */
  private static void onOptionChanged(SessionModel model, TipItem item, JCheckBox cb, ActionEvent event) {
    try {
      long key = 39195179386796L;
      long valueKey = key ^ 0x1f44f5fdc1bcL;
      Object[] idArgs = MemberResolver.emptyArgs();
      Object id = invoke(MemberResolver.resolveMethod(-8882973139321731238L, key), item, idArgs);
      Object[] valueArgs = MemberResolver.args(id, valueKey, cb.isSelected());
      invoke(MemberResolver.resolveMethod(-8869828600743117541L, key), model, valueArgs);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static void raiseError(int argumentIndex) {
    long key = 19699654068536L;
    boolean flag = FeatureFlags.isEnabled();
    String format = decrypt(-1360899810 - 7593, -1360899810 - 2831, (int) key);
    Object[] args = new Object[3];
    args[0] = decrypt(-1360899810 - 7594, -1360899810 - -5907, (int) key);
    args[1] = decrypt(-1360899810 - 7595, 1360899810 + 4309, (int) key);
    if (flag) {
      if (argumentIndex == 1) {
        args[2] = decrypt(-1360899810 - 7597, -1360899810 - 18549, (int) key);
      }
      else {
        args[2] = decrypt(-1360899810 - 7596, -1360899810 - 17335, (int) key);
        if (!flag) {
          args[2] = decrypt(-1360899810 - 7597, -1360899810 - 18549, (int) key);
        }
      }
    }
    String text = String.format(format, args);
    throw new IllegalArgumentException(text);
  }

  // Calls a method resolved by MemberResolver and rethrows what the method itself threw
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it
  private static String decrypt(int id, int seed, int key) {
    int slot = (id ^ key ^ 0x3a4f) & 0xffff;
    if (CACHE[slot] == null) {
      char[] chars = STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 185; break;
        case 1: shift = 95; break;
        case 2: shift = 115; break;
        case 3: shift = 16; break;
        case 4: shift = 39; break;
        case 5: shift = 181; break;
        case 6: shift = 29; break;
        case 7: shift = 213; break;
        case 8: shift = 214; break;
        case 9: shift = 63; break;
        case 10: shift = 6; break;
        case 11: shift = 77; break;
        case 12: shift = 42; break;
        case 13: shift = 155; break;
        case 14: shift = 157; break;
        case 15: shift = 35; break;
        case 16: shift = 136; break;
        case 17: shift = 162; break;
        case 18: shift = 236; break;
        case 19: shift = 171; break;
        case 20: shift = 25; break;
        case 21: shift = 142; break;
        case 22: shift = 169; break;
        case 23: shift = 43; break;
        case 24: shift = 168; break;
        case 25: shift = 89; break;
        case 26: shift = 71; break;
        case 27: shift = 66; break;
        case 28: shift = 65; break;
        case 29: shift = 103; break;
        case 30: shift = 160; break;
        case 31: shift = 204; break;
        case 32: shift = 74; break;
        case 33: shift = 2; break;
        case 34: shift = 218; break;
        case 35: shift = 28; break;
        case 36: shift = 232; break;
        case 37: shift = 161; break;
        case 38: shift = 248; break;
        case 39: shift = 207; break;
        case 40: shift = 230; break;
        case 41: shift = 229; break;
        case 42: shift = 127; break;
        case 43: shift = 154; break;
        case 44: shift = 205; break;
        case 45: shift = 203; break;
        case 46: shift = 201; break;
        case 47: shift = 239; break;
        case 48: shift = 163; break;
        case 49: shift = 13; break;
        case 50: shift = 135; break;
        case 51: shift = 140; break;
        case 52: shift = 15; break;
        case 53: shift = 148; break;
        case 54: shift = 199; break;
        case 55: shift = 184; break;
        case 56: shift = 94; break;
        case 57: shift = 187; break;
        case 58: shift = 150; break;
        case 59: shift = 151; break;
        case 60: shift = 195; break;
        case 61: shift = 228; break;
        case 62: shift = 41; break;
        case 63: shift = 60; break;
        case 64: shift = 24; break;
        case 65: shift = 61; break;
        case 66: shift = 98; break;
        case 67: shift = 114; break;
        case 68: shift = 235; break;
        case 69: shift = 92; break;
        case 70: shift = 145; break;
        case 71: shift = 111; break;
        case 72: shift = 152; break;
        case 73: shift = 106; break;
        case 74: shift = 194; break;
        case 75: shift = 133; break;
        case 76: shift = 242; break;
        case 77: shift = 4; break;
        case 78: shift = 237; break;
        case 79: shift = 175; break;
        case 80: shift = 227; break;
        case 81: shift = 188; break;
        case 82: shift = 132; break;
        case 83: shift = 125; break;
        case 84: shift = 10; break;
        case 85: shift = 255; break;
        case 86: shift = 119; break;
        case 87: shift = 34; break;
        case 88: shift = 75; break;
        case 89: shift = 19; break;
        case 90: shift = 33; break;
        case 91: shift = 249; break;
        case 92: shift = 251; break;
        case 93: shift = 143; break;
        case 94: shift = 55; break;
        case 95: shift = 182; break;
        case 96: shift = 53; break;
        case 97: shift = 231; break;
        case 98: shift = 47; break;
        case 99: shift = 40; break;
        case 100: shift = 149; break;
        case 101: shift = 139; break;
        case 102: shift = 158; break;
        case 103: shift = 147; break;
        case 104: shift = 96; break;
        case 105: shift = 208; break;
        case 106: shift = 78; break;
        case 107: shift = 91; break;
        case 108: shift = 102; break;
        case 109: shift = 240; break;
        case 110: shift = 167; break;
        case 111: shift = 93; break;
        case 112: shift = 99; break;
        case 113: shift = 23; break;
        case 114: shift = 211; break;
        case 115: shift = 159; break;
        case 116: shift = 81; break;
        case 117: shift = 174; break;
        case 118: shift = 217; break;
        case 119: shift = 120; break;
        case 120: shift = 123; break;
        case 121: shift = 69; break;
        case 122: shift = 219; break;
        case 123: shift = 88; break;
        case 124: shift = 177; break;
        case 125: shift = 202; break;
        case 126: shift = 31; break;
        case 127: shift = 8; break;
        case 128: shift = 164; break;
        case 129: shift = 124; break;
        case 130: shift = 104; break;
        case 131: shift = 45; break;
        case 132: shift = 210; break;
        case 133: shift = 216; break;
        case 134: shift = 38; break;
        case 135: shift = 172; break;
        case 136: shift = 221; break;
        case 137: shift = 83; break;
        case 138: shift = 26; break;
        case 139: shift = 190; break;
        case 140: shift = 1; break;
        case 141: shift = 52; break;
        case 142: shift = 209; break;
        case 143: shift = 67; break;
        case 144: shift = 90; break;
        case 145: shift = 117; break;
        case 146: shift = 252; break;
        case 147: shift = 250; break;
        case 148: shift = 131; break;
        case 149: shift = 241; break;
        case 150: shift = 126; break;
        case 151: shift = 222; break;
        case 152: shift = 70; break;
        case 153: shift = 21; break;
        case 154: shift = 153; break;
        case 155: shift = 247; break;
        case 156: shift = 134; break;
        case 157: shift = 0; break;
        case 158: shift = 84; break;
        case 159: shift = 7; break;
        case 160: shift = 73; break;
        case 161: shift = 27; break;
        case 162: shift = 108; break;
        case 163: shift = 68; break;
        case 164: shift = 226; break;
        case 165: shift = 193; break;
        case 166: shift = 112; break;
        case 167: shift = 178; break;
        case 168: shift = 109; break;
        case 169: shift = 220; break;
        case 170: shift = 146; break;
        case 171: shift = 82; break;
        case 172: shift = 11; break;
        case 173: shift = 58; break;
        case 174: shift = 62; break;
        case 175: shift = 100; break;
        case 176: shift = 49; break;
        case 177: shift = 173; break;
        case 178: shift = 192; break;
        case 179: shift = 198; break;
        case 180: shift = 76; break;
        case 181: shift = 223; break;
        case 182: shift = 48; break;
        case 183: shift = 64; break;
        case 184: shift = 244; break;
        case 185: shift = 183; break;
        case 186: shift = 212; break;
        case 187: shift = 3; break;
        case 188: shift = 144; break;
        case 189: shift = 121; break;
        case 190: shift = 224; break;
        case 191: shift = 243; break;
        case 192: shift = 197; break;
        case 193: shift = 97; break;
        case 194: shift = 233; break;
        case 195: shift = 22; break;
        case 196: shift = 165; break;
        case 197: shift = 129; break;
        case 198: shift = 17; break;
        case 199: shift = 12; break;
        case 200: shift = 254; break;
        case 201: shift = 138; break;
        case 202: shift = 225; break;
        case 203: shift = 36; break;
        case 204: shift = 32; break;
        case 205: shift = 85; break;
        case 206: shift = 215; break;
        case 207: shift = 246; break;
        case 208: shift = 9; break;
        case 209: shift = 128; break;
        case 210: shift = 59; break;
        case 211: shift = 50; break;
        case 212: shift = 186; break;
        case 213: shift = 110; break;
        case 214: shift = 179; break;
        case 215: shift = 130; break;
        case 216: shift = 80; break;
        case 217: shift = 107; break;
        case 218: shift = 141; break;
        case 219: shift = 5; break;
        case 220: shift = 72; break;
        case 221: shift = 105; break;
        case 222: shift = 176; break;
        case 223: shift = 196; break;
        case 224: shift = 86; break;
        case 225: shift = 30; break;
        case 226: shift = 206; break;
        case 227: shift = 200; break;
        case 228: shift = 51; break;
        case 229: shift = 137; break;
        case 230: shift = 113; break;
        case 231: shift = 79; break;
        case 232: shift = 37; break;
        case 233: shift = 116; break;
        case 234: shift = 54; break;
        case 235: shift = 20; break;
        case 236: shift = 18; break;
        case 237: shift = 56; break;
        case 238: shift = 234; break;
        case 239: shift = 57; break;
        case 240: shift = 180; break;
        case 241: shift = 238; break;
        case 242: shift = 14; break;
        case 243: shift = 191; break;
        case 244: shift = 87; break;
        case 245: shift = 44; break;
        case 246: shift = 189; break;
        case 247: shift = 170; break;
        case 248: shift = 166; break;
        case 249: shift = 156; break;
        case 250: shift = 122; break;
        case 251: shift = 46; break;
        case 252: shift = 253; break;
        case 253: shift = 245; break;
        case 254: shift = 101; break;
        default: shift = 118; break;
      }
      int mixed = seed ^ key;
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
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      CACHE[slot] = new String(chars).intern();
    }
    return CACHE[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
