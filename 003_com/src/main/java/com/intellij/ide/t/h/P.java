package com.intellij.ide.t.h;

import com.intellij.ide.deferred.D;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import app.reflect.MemberResolver;
import com.jetbrains.codec.xml.ControlFlags;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class P extends DialogWrapper implements vH {

  private final vo panel;
  private final vC session;
  private final JLabel messageLabel = new JLabel();
  private boolean consentGiven;
  private boolean initialized;

  P(long key, vC session) {
    super(null, true, IdeModalityType.IDE);
    try {
      initialized = true;
      consentGiven = false;
      messageLabel.setForeground(JBColor.GRAY);
      String[] flags = ControlFlags.current();
      this.session = session;
      panel = new vo(session, key ^ 0x138091b2b1c9L, this);
      panel.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
      String s6;
      if (flags == null && initialized) {
        Object[] args = MemberResolver.args(decrypt(15335190 + (char)-7305, 15335190 + (char)-20601, (int)key),
          key ^ 0x7dc3517c1d66L, new Object[0]);
        Method method = MemberResolver.resolveMethod(-1535951356468318500L, key);
        try {
          s6 = (String)method.invoke(null, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      else {
        Object[] args = MemberResolver.args(key ^ 0x3d1dda87d77bL, this.session);
        Method method = MemberResolver.resolveMethod(-1723662807993148355L, key);
        try {
          s6 = (String)method.invoke(null, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      setOKButtonText(s6);
      getCancelAction().setEnabled(false);
      init();
      JButton jbutton = getButton(getCancelAction());
      jbutton.setVisible(false);
      Disposer.register(getDisposable(), panel);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createActionLink(long key) {
    try {
      Object[] args = MemberResolver.args(decrypt(-360966780 + -(char)-23522, 360966780 + (char)-3865, (int)key),
        key ^ 0x379fbbed8e8cL, new Object[0]);
      Method method = MemberResolver.resolveMethod(8738529456332520758L, key);
      String s1;
      try {
        s1 = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      return new ActionLink(s1, this::openProxySettings);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  vi createPanelFor(D d, long key) {
    try {
      // the packed key is split into the parts the target expects
      long l1 = key ^ 0xfee573b7576L;
      int high = (int)(l1 >>> 48);
      int middle = (int)(l1 << 16 >>> 32);
      int low = (int)(l1 << 48 >>> 48);
      Object[] args = MemberResolver.args((short)high, middle, low, d);
      Method method = MemberResolver.resolveMethod(-204359328357023649L, key);
      try {
        return (vi)method.invoke(panel, args);
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    try {
      long key = 129147669285780L;
      String[] flags = ControlFlags.current();
      Object[] args = MemberResolver.args(key ^ 0x55bc06d44d14L);
      Method method = MemberResolver.resolveMethod(-8614112453097322718L, key);
      JComponent jcomponent;
      try {
        jcomponent = (JComponent)method.invoke(panel, args);
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      if (flags != null) {
        return jcomponent;
      }
      return jcomponent != null ? jcomponent : super.getPreferredFocusedComponent();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    return panel;
  }

  @Nullable
  @Override
  protected Border createContentPaneBorder() {
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent jcomponent = super.createSouthPanel();
    jcomponent.setBorder(createDefaultBorder());
    return jcomponent;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    setAutoAdjustable(false);
  }

  @NotNull
  @Override
  protected ActionListener createCancelAction() {
    return this::onLinkClicked;
  }

  @Override
  public void doCancelAction(AWTEvent event) {
    try {
      long key = 18393635351182L;
      String[] flags = ControlFlags.current();
      if (flags != null) {
        return;
      }
      // 201 is WindowEvent.WINDOW_CLOSING
      if (event instanceof WindowEvent && event.getID() == 201) {
        Object[] args = MemberResolver.emptyArgs();
        Method method = MemberResolver.resolveMethod(-1625980753854665823L, key);
        try {
          method.invoke(this, args);
          return;
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      super.doCancelAction(event);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long l1 = 35168657254634L;
      Object[] args = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(-6121706530210993723L, l1);
      try {
        method.invoke(this, args);
        return;
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 39735433646015L;
      // the packed key is split into the parts the target expects
      long packed = key ^ 0x54c75127a705L;
      int high = (int)(packed >>> 48);
      int middle = (int)(packed << 16 >>> 32);
      int low = (int)(packed << 48 >>> 48);
      String[] flags = ControlFlags.current();
      boolean valid = initialized;
      if (flags == null && !valid) {
        Object[] args = MemberResolver.args((short)high, getContentPane(), middle, low);
        Method method = MemberResolver.resolveMethod(5503490658737090975L, key);
        try {
          valid = (Boolean)method.invoke(null, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      if (!valid) {
        return;
      }
      try {
        Object[] loggerArgs = MemberResolver.args(key ^ 0x7b2236b17d9eL);
        Method loggerMethod = MemberResolver.resolveMethod(5627743064549774120L, key);
        com.intellij.ide.t.v.l logger;
        try {
          logger = (com.intellij.ide.t.v.l)loggerMethod.invoke(null, loggerArgs);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
        if (flags == null && initialized) {
          Object[] args = MemberResolver.args(key ^ 0x6194d0ead608L, session, MemberResolver.resolveField(5615325121424666118L, key).get(null), null);
          Method method = MemberResolver.resolveMethod(5610117214202171172L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
        else {
          Object[] args = MemberResolver.args(session, MemberResolver.resolveField(5615325121424666118L, key).get(null), key ^ 0x1ac39391cc1fL);
          Method method = MemberResolver.resolveMethod(5610191373470748608L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
        Object[] args = MemberResolver.args(session, key ^ 0x699b5dc6c5b6L);
        Method method = MemberResolver.resolveMethod(5503606921888387049L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
        Object[] logArgs = MemberResolver.args(key ^ 0x297e3ca769a9L);
        Method logMethod = MemberResolver.resolveMethod(5627441398185573515L, key);
        try {
          logMethod.invoke(logger, logArgs);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
        super.doOKAction();
      }
      finally {
        boolean flag = initialized;
        if (flags == null) {
          flag = !flag;
        }
        Object[] args = MemberResolver.args(key ^ 0x267b9f598290L, flag);
        Method method = MemberResolver.resolveMethod(5485932721280502128L, key);
        try {
          method.invoke(session, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void showDialog(long key) {
    try {
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      Object[] args = MemberResolver.args(session, key ^ 0x1e2c58c27d53L);
      Method method = MemberResolver.resolveMethod(9063007577615402354L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      show();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void setConsentGiven(long key, boolean flag) {
    String[] flags = ControlFlags.current();
    initialized = flag;
    if (flags != null) {
      return;
    }
    if (!flag) {
      consentGiven = true;
    }
    updateOkButtonText(key ^ 0x3317dc07940aL);
  }

  private void updateOkButtonText(long key) {
    try {
      String[] flags = ControlFlags.current();
      String s7;
      if (flags == null && initialized) {
        int index = consentGiven ? 1 : 0;
        String messageKey;
        if (key >= 0L && index != 0) {
          messageKey = decrypt(-1357623060 + -(char)-3256, 1357623060 + (char)-447, (int)key);
        }
        else {
          if (key >= 0L) {
            index = -1357623060 + -(char)-3257;
          }
          messageKey = decrypt(index, -1357623060 + -(char)-4347, (int)key);
        }
        Object[] args = MemberResolver.args(messageKey, key ^ 0x17b6fe85a24dL, new Object[0]);
        Method method = MemberResolver.resolveMethod(6162153632869683703L, key);
        try {
          s7 = (String)method.invoke(null, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      else {
        Object[] args = MemberResolver.args(key ^ 0x5768757e6850L, session);
        Method method = MemberResolver.resolveMethod(6286809280636887830L, key);
        try {
          s7 = (String)method.invoke(null, args);
        }
        catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      setOKButtonText(s7);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void setMessage(@Nullable String s, long key) {
    String[] flags = ControlFlags.current();
    String s1 = s;
    if (flags == null) {
      s1 = s1 == null ? "" : s;
    }
    messageLabel.setText(s1);
  }

  @Override
  public JButton getOkButton() {
    return getButton(getOKAction());
  }

  @NotNull
  @Override
  protected JPanel createSouthAdditionalPanel() {
    long l1 = 11129133872207L;
    String[] flags = ControlFlags.current();
    JPanel jpanel = new JPanel(new FlowLayout());
    JComponent jcomponent = createActionLink(l1 ^ 0x33ecde694c6eL);
    jpanel.add(jcomponent);
    if (!(flags == null))
      return jpanel;
    jpanel.add(Box.createHorizontalStrut(20));
    jpanel.add(messageLabel);
    return jpanel;
  }

  private void onLinkClicked(ActionEvent actionevent) {
    try {
      long l1 = 128696900667801L;
      Object[] args = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(5366107849666283702L, l1);
      try {
        method.invoke(this, args);
        return;
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void openProxySettings(ActionEvent actionevent) {
    try {
      long l1 = 126546414043784L;
      long l2 = l1 ^ 0x2c1674d7b0a9L;
      long l3 = l1 ^ 0x2539701e04e3L;
      Object[] args = MemberResolver.args(l2);
      Method method = MemberResolver.resolveMethod(-8994086804213817825L, l1);
      Object obj;
      try {
        obj = method.invoke(null, args);
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      Object[] args1 = MemberResolver.args((short)(int)(l3 >>> 48), (int)(l3 << 16 >>> 32), (int)(l3 << 48 >>> 48),
        MemberResolver.resolveField(-9161743009509874895L, l1).get(null));
      Method method1 = MemberResolver.resolveMethod(-9139606819789238278L, l1);
      try {
        method1.invoke(obj, args1);
      }
      catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      HttpConfigurable.editConfigurable(getContentPanel());
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // builds the string table from its two encoded parts
  static {
    String[] strings = new String[8];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char partLength = '\f';
    int offset = -1;
    int key = 14;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + partLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 88;
            break;
          case 1:
            mask = 57;
            break;
          case 2:
            mask = 86;
            break;
          case 3:
            mask = 50;
            break;
          case 4:
            mask = 45;
            break;
          case 5:
            mask = 63;
            break;
          default:
            mask = 47;
            break;
        }
        chars[pos] = (char)(chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += partLength) < dataLength) {
        partLength = data.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      // the second part has its own first length and key
      data = "";
      dataLength = "".length();
      partLength = '\u0012';
      offset = -1;
      key = 112;
      secondPart = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[8];
  }

  // decodes one entry of the string table and caches it
  private static String decrypt(int id, int mask, int key) {
    int i = (id ^ key ^ 0x946) & 0xFFFF;
    if (decryptedStrings[i] == null) {
      char[] c = encryptedStrings[i].toCharArray();
      int seed;
      switch (c[0] & 0xFF) {
        case 0:
          seed = 48;
          break;
        case 1:
          seed = 98;
          break;
        case 2:
          seed = 94;
          break;
        case 3:
          seed = 234;
          break;
        case 4:
          seed = 159;
          break;
        case 5:
          seed = 153;
          break;
        case 6:
          seed = 211;
          break;
        case 7:
          seed = 89;
          break;
        case 8:
          seed = 244;
          break;
        case 9:
          seed = 138;
          break;
        case 10:
          seed = 97;
          break;
        case 11:
          seed = 93;
          break;
        case 12:
          seed = 45;
          break;
        case 13:
          seed = 184;
          break;
        case 14:
          seed = 152;
          break;
        case 15:
          seed = 239;
          break;
        case 16:
          seed = 196;
          break;
        case 17:
          seed = 233;
          break;
        case 18:
          seed = 30;
          break;
        case 19:
          seed = 225;
          break;
        case 20:
          seed = 73;
          break;
        case 21:
          seed = 52;
          break;
        case 22:
          seed = 177;
          break;
        case 23:
          seed = 243;
          break;
        case 24:
          seed = 146;
          break;
        case 25:
          seed = 192;
          break;
        case 26:
          seed = 122;
          break;
        case 27:
          seed = 81;
          break;
        case 28:
          seed = 121;
          break;
        case 29:
          seed = 125;
          break;
        case 30:
          seed = 5;
          break;
        case 31:
          seed = 132;
          break;
        case 32:
          seed = 63;
          break;
        case 33:
          seed = 111;
          break;
        case 34:
          seed = 91;
          break;
        case 35:
          seed = 26;
          break;
        case 36:
          seed = 230;
          break;
        case 37:
          seed = 92;
          break;
        case 38:
          seed = 222;
          break;
        case 39:
          seed = 107;
          break;
        case 40:
          seed = 80;
          break;
        case 41:
          seed = 135;
          break;
        case 42:
          seed = 20;
          break;
        case 43:
          seed = 22;
          break;
        case 44:
          seed = 37;
          break;
        case 45:
          seed = 31;
          break;
        case 46:
          seed = 7;
          break;
        case 47:
          seed = 164;
          break;
        case 48:
          seed = 178;
          break;
        case 49:
          seed = 255;
          break;
        case 50:
          seed = 201;
          break;
        case 51:
          seed = 254;
          break;
        case 52:
          seed = 207;
          break;
        case 53:
          seed = 162;
          break;
        case 54:
          seed = 140;
          break;
        case 55:
          seed = 2;
          break;
        case 56:
          seed = 220;
          break;
        case 57:
          seed = 50;
          break;
        case 58:
          seed = 189;
          break;
        case 59:
          seed = 212;
          break;
        case 60:
          seed = 69;
          break;
        case 61:
          seed = 246;
          break;
        case 62:
          seed = 75;
          break;
        case 63:
          seed = 149;
          break;
        case 64:
          seed = 206;
          break;
        case 65:
          seed = 182;
          break;
        case 66:
          seed = 229;
          break;
        case 67:
          seed = 237;
          break;
        case 68:
          seed = 8;
          break;
        case 69:
          seed = 113;
          break;
        case 70:
          seed = 169;
          break;
        case 71:
          seed = 249;
          break;
        case 72:
          seed = 134;
          break;
        case 73:
          seed = 39;
          break;
        case 74:
          seed = 32;
          break;
        case 75:
          seed = 165;
          break;
        case 76:
          seed = 74;
          break;
        case 77:
          seed = 1;
          break;
        case 78:
          seed = 232;
          break;
        case 79:
          seed = 71;
          break;
        case 80:
          seed = 241;
          break;
        case 81:
          seed = 156;
          break;
        case 82:
          seed = 13;
          break;
        case 83:
          seed = 33;
          break;
        case 84:
          seed = 62;
          break;
        case 85:
          seed = 137;
          break;
        case 86:
          seed = 108;
          break;
        case 87:
          seed = 180;
          break;
        case 88:
          seed = 103;
          break;
        case 89:
          seed = 29;
          break;
        case 90:
          seed = 242;
          break;
        case 91:
          seed = 25;
          break;
        case 92:
          seed = 58;
          break;
        case 93:
          seed = 79;
          break;
        case 94:
          seed = 245;
          break;
        case 95:
          seed = 54;
          break;
        case 96:
          seed = 67;
          break;
        case 97:
          seed = 96;
          break;
        case 98:
          seed = 136;
          break;
        case 99:
          seed = 163;
          break;
        case 100:
          seed = 147;
          break;
        case 101:
          seed = 131;
          break;
        case 102:
          seed = 185;
          break;
        case 103:
          seed = 42;
          break;
        case 104:
          seed = 123;
          break;
        case 105:
          seed = 46;
          break;
        case 106:
          seed = 56;
          break;
        case 107:
          seed = 176;
          break;
        case 108:
          seed = 198;
          break;
        case 109:
          seed = 82;
          break;
        case 110:
          seed = 99;
          break;
        case 111:
          seed = 106;
          break;
        case 112:
          seed = 231;
          break;
        case 113:
          seed = 150;
          break;
        case 114:
          seed = 191;
          break;
        case 115:
          seed = 17;
          break;
        case 116:
          seed = 170;
          break;
        case 117:
          seed = 224;
          break;
        case 118:
          seed = 171;
          break;
        case 119:
          seed = 236;
          break;
        case 120:
          seed = 129;
          break;
        case 121:
          seed = 221;
          break;
        case 122:
          seed = 35;
          break;
        case 123:
          seed = 116;
          break;
        case 124:
          seed = 175;
          break;
        case 125:
          seed = 130;
          break;
        case 126:
          seed = 235;
          break;
        case 127:
          seed = 161;
          break;
        case 128:
          seed = 109;
          break;
        case 129:
          seed = 168;
          break;
        case 130:
          seed = 53;
          break;
        case 131:
          seed = 151;
          break;
        case 132:
          seed = 68;
          break;
        case 133:
          seed = 28;
          break;
        case 134:
          seed = 64;
          break;
        case 135:
          seed = 145;
          break;
        case 136:
          seed = 128;
          break;
        case 137:
          seed = 27;
          break;
        case 138:
          seed = 72;
          break;
        case 139:
          seed = 55;
          break;
        case 140:
          seed = 214;
          break;
        case 141:
          seed = 172;
          break;
        case 142:
          seed = 223;
          break;
        case 143:
          seed = 14;
          break;
        case 144:
          seed = 9;
          break;
        case 145:
          seed = 205;
          break;
        case 146:
          seed = 119;
          break;
        case 147:
          seed = 70;
          break;
        case 148:
          seed = 133;
          break;
        case 149:
          seed = 24;
          break;
        case 150:
          seed = 34;
          break;
        case 151:
          seed = 203;
          break;
        case 152:
          seed = 4;
          break;
        case 153:
          seed = 19;
          break;
        case 154:
          seed = 66;
          break;
        case 155:
          seed = 12;
          break;
        case 156:
          seed = 167;
          break;
        case 157:
          seed = 76;
          break;
        case 158:
          seed = 57;
          break;
        case 159:
          seed = 77;
          break;
        case 160:
          seed = 11;
          break;
        case 161:
          seed = 158;
          break;
        case 162:
          seed = 85;
          break;
        case 163:
          seed = 213;
          break;
        case 164:
          seed = 112;
          break;
        case 165:
          seed = 215;
          break;
        case 166:
          seed = 101;
          break;
        case 167:
          seed = 60;
          break;
        case 168:
          seed = 183;
          break;
        case 169:
          seed = 166;
          break;
        case 170:
          seed = 15;
          break;
        case 171:
          seed = 59;
          break;
        case 172:
          seed = 194;
          break;
        case 173:
          seed = 174;
          break;
        case 174:
          seed = 105;
          break;
        case 175:
          seed = 216;
          break;
        case 176:
          seed = 227;
          break;
        case 177:
          seed = 23;
          break;
        case 178:
          seed = 248;
          break;
        case 179:
          seed = 124;
          break;
        case 180:
          seed = 40;
          break;
        case 181:
          seed = 251;
          break;
        case 182:
          seed = 43;
          break;
        case 183:
          seed = 209;
          break;
        case 184:
          seed = 179;
          break;
        case 185:
          seed = 118;
          break;
        case 186:
          seed = 247;
          break;
        case 187:
          seed = 155;
          break;
        case 188:
          seed = 114;
          break;
        case 189:
          seed = 154;
          break;
        case 190:
          seed = 226;
          break;
        case 191:
          seed = 188;
          break;
        case 192:
          seed = 87;
          break;
        case 193:
          seed = 61;
          break;
        case 194:
          seed = 187;
          break;
        case 195:
          seed = 141;
          break;
        case 196:
          seed = 78;
          break;
        case 197:
          seed = 197;
          break;
        case 198:
          seed = 6;
          break;
        case 199:
          seed = 240;
          break;
        case 200:
          seed = 200;
          break;
        case 201:
          seed = 51;
          break;
        case 202:
          seed = 49;
          break;
        case 203:
          seed = 160;
          break;
        case 204:
          seed = 127;
          break;
        case 205:
          seed = 218;
          break;
        case 206:
          seed = 117;
          break;
        case 207:
          seed = 10;
          break;
        case 208:
          seed = 186;
          break;
        case 209:
          seed = 253;
          break;
        case 210:
          seed = 3;
          break;
        case 211:
          seed = 110;
          break;
        case 212:
          seed = 21;
          break;
        case 213:
          seed = 36;
          break;
        case 214:
          seed = 100;
          break;
        case 215:
          seed = 199;
          break;
        case 216:
          seed = 95;
          break;
        case 217:
          seed = 65;
          break;
        case 218:
          seed = 190;
          break;
        case 219:
          seed = 38;
          break;
        case 220:
          seed = 238;
          break;
        case 221:
          seed = 148;
          break;
        case 222:
          seed = 44;
          break;
        case 223:
          seed = 18;
          break;
        case 224:
          seed = 83;
          break;
        case 225:
          seed = 210;
          break;
        case 226:
          seed = 195;
          break;
        case 227:
          seed = 144;
          break;
        case 228:
          seed = 126;
          break;
        case 229:
          seed = 143;
          break;
        case 230:
          seed = 173;
          break;
        case 231:
          seed = 88;
          break;
        case 232:
          seed = 0;
          break;
        case 233:
          seed = 228;
          break;
        case 234:
          seed = 157;
          break;
        case 235:
          seed = 104;
          break;
        case 236:
          seed = 181;
          break;
        case 237:
          seed = 139;
          break;
        case 238:
          seed = 47;
          break;
        case 239:
          seed = 202;
          break;
        case 240:
          seed = 204;
          break;
        case 241:
          seed = 102;
          break;
        case 242:
          seed = 219;
          break;
        case 243:
          seed = 86;
          break;
        case 244:
          seed = 115;
          break;
        case 245:
          seed = 252;
          break;
        case 246:
          seed = 208;
          break;
        case 247:
          seed = 193;
          break;
        case 248:
          seed = 250;
          break;
        case 249:
          seed = 142;
          break;
        case 250:
          seed = 84;
          break;
        case 251:
          seed = 41;
          break;
        case 252:
          seed = 120;
          break;
        case 253:
          seed = 217;
          break;
        case 254:
          seed = 90;
          break;
        default:
          seed = 16;
          break;
      }
      int bits = mask ^ key;
      int k0 = (bits & 0xFF) - seed;
      if (k0 < 0) {
        k0 += 256;
      }
      int k1 = ((bits & 0xFFFF) >>> 8) - seed;
      if (k1 < 0) {
        k1 += 256;
      }
      for (int l = 0; l < c.length; l++) {
        switch (l % 2) {
          default:
            c[l] = (char)(c[l] ^ k1);
            k1 = 0xFF & ((k1 >>> 3 | k1 << 5) ^ c[l]);
            break;

          case 0:
            c[l] = (char)(c[l] ^ k0);
            k0 = 0xFF & ((k0 >>> 3 | k0 << 5) ^ c[l]);
            break;
        }
      }
      decryptedStrings[i] = new String(c).intern();
    }
    return decryptedStrings[i];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
    throws T {
    throw (T) t;
  }
}
