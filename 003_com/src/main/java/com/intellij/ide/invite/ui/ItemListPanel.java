package com.intellij.ide.invite.ui;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.ActionHandler;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.invite.ui.StepType;
import com.intellij.ide.remote.session.BannerOwner;
import com.intellij.ide.remote.session.Controller2;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members outside this class are reached through MemberResolver by numeric id and key.
class ItemListPanel extends BaseStepPanel<Controller2> implements WizardStep {
  @NotNull
  private final ActionHandler owner;
  @NotNull
  private final DefaultListModel<CacheContext> listModel;
  @NotNull
  private final ItemList itemList;
  @NotNull
  private final JPanel mainPanel;
  @NotNull
  private final Disposable disposable;

  ItemListPanel(long key,
                @NotNull Controller2 controller,
                @NotNull ClientSession clientSession,
                @NotNull ActionHandler owner) throws IllegalAccessException {
    super((StepType) MemberResolver.resolveField(5424292288229218645L, key).get(null), controller, key ^ 0x3eef1514cec1L);
    this.listModel = new DefaultListModel<>();
    long panelKey = key ^ 0x20ae77f2b3e8L;
    long listKey = key ^ 0xd3b98b7e686L;
    long installKey = key ^ 0x1795f892ce80L;
    long nameKey = key ^ 0x34223123bf6cL;
    long scrollKey = key ^ 0x3e225efe3bc7L;
    int scrollHigh = (int) (scrollKey >>> 48);
    int scrollMiddle = (int) (scrollKey << 16 >>> 32);
    int scrollLow = (int) (scrollKey << 48 >>> 48);
    long subscribeKey = key ^ 0x2d7894abf6e1L;
    int subscribeHigh = (int) (subscribeKey >>> 48);
    int subscribeMiddle = (int) (subscribeKey << 16 >>> 32);
    int subscribeLow = (int) (subscribeKey << 48 >>> 48);
    try {
      Object[] panelArgs = MemberResolver.args(panelKey);
      Method createPanel = MemberResolver.resolveMethod(5429986862641738893L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.mainPanel = panel;
      this.disposable = Disposer.newDisposable();
      this.owner = owner;
      this.itemList = new ItemList(listKey, this.listModel, clientSession);
      Object[] installArgs = MemberResolver.args(installKey, this.itemList);
      Method install = MemberResolver.resolveMethod(5429890324208500031L, key);
      try {
        install.invoke(null, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.itemList.setSelectionMode(0);
      this.itemList.setExpandableItemsEnabled(true);
      AccessibleContext context = this.itemList.getAccessibleContext();
      Object[] nameArgs = MemberResolver.args(decrypt(-1622515530 - -24994, 1622515530 - 30592, (int) key), nameKey,
              new Object[0]);
      Method message = MemberResolver.resolveMethod(5234728132429384918L, key);
      String accessibleName;
      try {
        accessibleName = (String) message.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      context.setAccessibleName(accessibleName);
      Object[] scrollArgs = MemberResolver.args((short) scrollHigh, this.itemList, scrollMiddle, scrollLow);
      Method createScrollPane = MemberResolver.resolveMethod(5420715050312060062L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      this.mainPanel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, -2, -2, -2).addComponent(this.mainPanel);
      verticalGroup.addComponent(scrollPane).addComponent(this.mainPanel);
      this.itemList.getSelectionModel().addListSelectionListener(event -> {
        try {
          long listenerKey = 10921774563593L;
          Object[] selectArgs = MemberResolver.args(listenerKey ^ 0x351373b3a9b9L,
                  MemberResolver.resolveField(4769751052363350970L, listenerKey).get(null),
                  (CacheContext) itemList.getSelectedValue());
          Method select = MemberResolver.resolveMethod(4855323729667010894L, listenerKey);
          try {
            select.invoke(controller, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Object[] itemsSubscription = MemberResolver.args((short) subscribeHigh,
              MemberResolver.resolveField(5402109101610523062L, key).get(null), (Consumer<List>) list -> {
        try {
          long itemsKey = 94796373221922L;
          long setItemsKey = itemsKey ^ 0x3501a0e0427dL;
          boolean checksEnabled = AbstractPanel.checksEnabled();
          List items = list;
          if (checksEnabled && items == null) {
            Object[] emptyArgs = MemberResolver.emptyArgs();
            Method emptyList = MemberResolver.resolveMethod(-2039160829970475929L, itemsKey);
            try {
              items = (List) emptyList.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          setItems(items, setItemsKey);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, subscribeMiddle, subscribeLow);
      Method subscribeItems = MemberResolver.resolveMethod(5451065765333570161L, key);
      try {
        subscribeItems.invoke(controller, itemsSubscription);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectionSubscription = MemberResolver.args((short) subscribeHigh,
              MemberResolver.resolveField(5402556963158674290L, key).get(null), (Consumer<CacheContext>) item -> {
        long itemKey = 7076204370033L;
        selectItem(itemKey ^ 0x2f20751e8bf1L, item);
      }, subscribeMiddle, subscribeLow);
      Method subscribeSelection = MemberResolver.resolveMethod(5451065765333570161L, key);
      try {
        subscribeSelection.invoke(controller, selectionSubscription);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bannerSubscription = MemberResolver.args((short) subscribeHigh,
              MemberResolver.resolveField(5402485425398860027L, key).get(null), (Consumer<BannerOwner>) banner -> {
        long bannerKey = 82661919805429L;
        rebuildDetails(banner, bannerKey ^ 0x58845af993bcL);
      }, subscribeMiddle, subscribeLow);
      Method subscribeBanner = MemberResolver.resolveMethod(5451065765333570161L, key);
      try {
        subscribeBanner.invoke(controller, bannerSubscription);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void refresh(short keyHigh, int keyMiddle, int keyLow) {}

  @Override
  public void removeNotify() {
    Disposer.dispose(this.disposable);
    super.removeNotify();
  }

  @Override
  public void perform(long key) {
    try {
      long actionKey = key ^ 0x55ef5c6d3bf1L;
      Controller2 controller = (Controller2) MemberResolver.resolveField(-5711553161193017120L, key).get(this);
      Object[] actionArgs = MemberResolver.args(actionKey);
      Method action = MemberResolver.resolveMethod(-5653484805162469843L, key);
      try {
        action.invoke(controller, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void setItems(@NotNull List items, long key) {
    try {
      long selectionKey = key ^ 0x370ca9f6a535L;
      long refreshKey = key ^ 0x8cef4cb4d1eL;
      boolean bypass = AbstractPanel.checksBypassed();
      Object previous = items;
      if (!bypass) {
        Controller2 controller = (Controller2) MemberResolver.resolveField(-6717334487602322789L, key).get(this);
        Object[] selectionArgs = MemberResolver.args(selectionKey,
                MemberResolver.resolveField(-6672111884687039764L, key).get(null));
        Method selection = MemberResolver.resolveMethod(-6756568303498158399L, key);
        try {
          previous = selection.invoke(controller, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CacheContext item = (CacheContext) previous;
      this.listModel.clear();
      this.listModel.addAll(items);
      Object[] refreshArgs = MemberResolver.args(refreshKey);
      Method refresh = MemberResolver.resolveMethod(-6633420489184957059L, key);
      try {
        refresh.invoke(this.itemList, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (item != null) {
        Object[] containsArgs = MemberResolver.args(item);
        Method contains = MemberResolver.resolveMethod(-6749331547309376217L, key);
        boolean found;
        try {
          found = (Boolean) contains.invoke(items, containsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (bypass) {
          if (!found) {
            this.itemList.setSelectedIndex(0);
          }
          return;
        }
        if (found) {
          this.itemList.setSelectedValue(item, true);
          return;
        }
      }
      Object[] emptyArgs = MemberResolver.emptyArgs();
      Method isEmpty = MemberResolver.resolveMethod(-6790399855651142211L, key);
      boolean empty;
      try {
        empty = (Boolean) isEmpty.invoke(items, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!empty) {
        this.itemList.setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void selectItem(long key, @Nullable CacheContext item) {
    if (item != null) {
      this.itemList.setSelectedValue(item, true);
    }

  }

  private void rebuildDetails(@Nullable BannerOwner banner, long key) {
    try {
      long detailsKey = key ^ 0x500d748343b3L;
      int detailsHigh = (int) (detailsKey >>> 48);
      int detailsMiddle = (int) (detailsKey << 16 >>> 32);
      int detailsLow = (int) (detailsKey << 48 >>> 48);
      this.mainPanel.removeAll();
      GroupLayout layout = new GroupLayout(this.mainPanel);
      this.mainPanel.setLayout(layout);
      boolean bypass = AbstractPanel.checksBypassed();
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (bypass) {
        return;
      }
      if (banner != null) {
        Object[] detailsArgs = MemberResolver.args(banner, (short) detailsHigh, detailsMiddle,
                MemberResolver.resolveField(6910305358228951470L, key).get(this), detailsLow,
                MemberResolver.resolveField(6910216669431945150L, key).get(this));
        Method createDetails = MemberResolver.resolveMethod(6853195808917459875L, key);
        AbstractPanel panel;
        try {
          panel = (AbstractPanel) createDetails.invoke(null, detailsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        horizontalGroup.addComponent(panel);
        verticalGroup.addComponent(panel);
      }

      verticalGroup.addGap(JBUI.scale(8));
      this.mainPanel.revalidate();
      this.mainPanel.repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decrypt(int selector, int seed, int key) {
    int index = (selector ^ key ^ 0xffff8b99) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 255) {
        case 0:
          shift = 190;
          break;
        case 1:
          shift = 235;
          break;
        case 2:
          shift = 4;
          break;
        case 3:
          shift = 251;
          break;
        case 4:
          shift = 129;
          break;
        case 5:
          shift = 200;
          break;
        case 6:
          shift = 183;
          break;
        case 7:
          shift = 182;
          break;
        case 8:
          shift = 131;
          break;
        case 9:
          shift = 156;
          break;
        case 10:
          shift = 169;
          break;
        case 11:
          shift = 122;
          break;
        case 12:
          shift = 110;
          break;
        case 13:
          shift = 86;
          break;
        case 14:
          shift = 167;
          break;
        case 15:
          shift = 20;
          break;
        case 16:
          shift = 25;
          break;
        case 17:
          shift = 223;
          break;
        case 18:
          shift = 10;
          break;
        case 19:
          shift = 219;
          break;
        case 20:
          shift = 225;
          break;
        case 21:
          shift = 185;
          break;
        case 22:
          shift = 27;
          break;
        case 23:
          shift = 164;
          break;
        case 24:
          shift = 2;
          break;
        case 25:
          shift = 49;
          break;
        case 26:
          shift = 208;
          break;
        case 27:
          shift = 187;
          break;
        case 28:
          shift = 252;
          break;
        case 29:
          shift = 55;
          break;
        case 30:
          shift = 47;
          break;
        case 31:
          shift = 168;
          break;
        case 32:
          shift = 136;
          break;
        case 33:
          shift = 15;
          break;
        case 34:
          shift = 56;
          break;
        case 35:
          shift = 54;
          break;
        case 36:
          shift = 204;
          break;
        case 37:
          shift = 232;
          break;
        case 38:
          shift = 133;
          break;
        case 39:
          shift = 211;
          break;
        case 40:
          shift = 40;
          break;
        case 41:
          shift = 196;
          break;
        case 42:
          shift = 1;
          break;
        case 43:
          shift = 207;
          break;
        case 44:
          shift = 9;
          break;
        case 45:
          shift = 143;
          break;
        case 46:
          shift = 240;
          break;
        case 47:
          shift = 62;
          break;
        case 48:
          shift = 119;
          break;
        case 49:
          shift = 176;
          break;
        case 50:
          shift = 114;
          break;
        case 51:
          shift = 100;
          break;
        case 52:
          shift = 154;
          break;
        case 53:
          shift = 120;
          break;
        case 54:
          shift = 205;
          break;
        case 55:
          shift = 130;
          break;
        case 56:
          shift = 212;
          break;
        case 57:
          shift = 213;
          break;
        case 58:
          shift = 46;
          break;
        case 59:
          shift = 199;
          break;
        case 60:
          shift = 172;
          break;
        case 61:
          shift = 17;
          break;
        case 62:
          shift = 138;
          break;
        case 63:
          shift = 102;
          break;
        case 64:
          shift = 44;
          break;
        case 65:
          shift = 117;
          break;
        case 66:
          shift = 202;
          break;
        case 67:
          shift = 76;
          break;
        case 68:
          shift = 84;
          break;
        case 69:
          shift = 37;
          break;
        case 70:
          shift = 255;
          break;
        case 71:
          shift = 139;
          break;
        case 72:
          shift = 81;
          break;
        case 73:
          shift = 35;
          break;
        case 74:
          shift = 150;
          break;
        case 75:
          shift = 72;
          break;
        case 76:
          shift = 71;
          break;
        case 77:
          shift = 224;
          break;
        case 78:
          shift = 248;
          break;
        case 79:
          shift = 78;
          break;
        case 80:
          shift = 253;
          break;
        case 81:
          shift = 64;
          break;
        case 82:
          shift = 250;
          break;
        case 83:
          shift = 48;
          break;
        case 84:
          shift = 92;
          break;
        case 85:
          shift = 230;
          break;
        case 86:
          shift = 233;
          break;
        case 87:
          shift = 134;
          break;
        case 88:
          shift = 38;
          break;
        case 89:
          shift = 70;
          break;
        case 90:
          shift = 157;
          break;
        case 91:
          shift = 142;
          break;
        case 92:
          shift = 109;
          break;
        case 93:
          shift = 135;
          break;
        case 94:
          shift = 247;
          break;
        case 95:
          shift = 140;
          break;
        case 96:
          shift = 112;
          break;
        case 97:
          shift = 144;
          break;
        case 98:
          shift = 96;
          break;
        case 99:
          shift = 26;
          break;
        case 100:
          shift = 163;
          break;
        case 101:
          shift = 222;
          break;
        case 102:
          shift = 246;
          break;
        case 103:
          shift = 186;
          break;
        case 104:
          shift = 23;
          break;
        case 105:
          shift = 151;
          break;
        case 106:
          shift = 197;
          break;
        case 107:
          shift = 42;
          break;
        case 108:
          shift = 158;
          break;
        case 109:
          shift = 103;
          break;
        case 110:
          shift = 67;
          break;
        case 111:
          shift = 249;
          break;
        case 112:
          shift = 217;
          break;
        case 113:
          shift = 215;
          break;
        case 114:
          shift = 57;
          break;
        case 115:
          shift = 61;
          break;
        case 116:
          shift = 29;
          break;
        case 117:
          shift = 206;
          break;
        case 118:
          shift = 93;
          break;
        case 119:
          shift = 34;
          break;
        case 120:
          shift = 218;
          break;
        case 121:
          shift = 85;
          break;
        case 122:
          shift = 245;
          break;
        case 123:
          shift = 98;
          break;
        case 124:
          shift = 161;
          break;
        case 125:
          shift = 59;
          break;
        case 126:
          shift = 128;
          break;
        case 127:
          shift = 63;
          break;
        case 128:
          shift = 254;
          break;
        case 129:
          shift = 69;
          break;
        case 130:
          shift = 106;
          break;
        case 131:
          shift = 165;
          break;
        case 132:
          shift = 178;
          break;
        case 133:
          shift = 21;
          break;
        case 134:
          shift = 5;
          break;
        case 135:
          shift = 24;
          break;
        case 136:
          shift = 0;
          break;
        case 137:
          shift = 137;
          break;
        case 138:
          shift = 3;
          break;
        case 139:
          shift = 229;
          break;
        case 140:
          shift = 226;
          break;
        case 141:
          shift = 124;
          break;
        case 142:
          shift = 180;
          break;
        case 143:
          shift = 43;
          break;
        case 144:
          shift = 39;
          break;
        case 145:
          shift = 170;
          break;
        case 146:
          shift = 162;
          break;
        case 147:
          shift = 146;
          break;
        case 148:
          shift = 73;
          break;
        case 149:
          shift = 237;
          break;
        case 150:
          shift = 52;
          break;
        case 151:
          shift = 149;
          break;
        case 152:
          shift = 221;
          break;
        case 153:
          shift = 220;
          break;
        case 154:
          shift = 11;
          break;
        case 155:
          shift = 68;
          break;
        case 156:
          shift = 32;
          break;
        case 157:
          shift = 147;
          break;
        case 158:
          shift = 19;
          break;
        case 159:
          shift = 60;
          break;
        case 160:
          shift = 14;
          break;
        case 161:
          shift = 36;
          break;
        case 162:
          shift = 242;
          break;
        case 163:
          shift = 18;
          break;
        case 164:
          shift = 228;
          break;
        case 165:
          shift = 88;
          break;
        case 166:
          shift = 30;
          break;
        case 167:
          shift = 166;
          break;
        case 168:
          shift = 231;
          break;
        case 169:
          shift = 6;
          break;
        case 170:
          shift = 159;
          break;
        case 171:
          shift = 145;
          break;
        case 172:
          shift = 75;
          break;
        case 173:
          shift = 241;
          break;
        case 174:
          shift = 115;
          break;
        case 175:
          shift = 148;
          break;
        case 176:
          shift = 97;
          break;
        case 177:
          shift = 175;
          break;
        case 178:
          shift = 83;
          break;
        case 179:
          shift = 90;
          break;
        case 180:
          shift = 82;
          break;
        case 181:
          shift = 203;
          break;
        case 182:
          shift = 16;
          break;
        case 183:
          shift = 191;
          break;
        case 184:
          shift = 210;
          break;
        case 185:
          shift = 80;
          break;
        case 186:
          shift = 160;
          break;
        case 187:
          shift = 65;
          break;
        case 188:
          shift = 188;
          break;
        case 189:
          shift = 101;
          break;
        case 190:
          shift = 116;
          break;
        case 191:
          shift = 33;
          break;
        case 192:
          shift = 13;
          break;
        case 193:
          shift = 141;
          break;
        case 194:
          shift = 179;
          break;
        case 195:
          shift = 79;
          break;
        case 196:
          shift = 173;
          break;
        case 197:
          shift = 118;
          break;
        case 198:
          shift = 125;
          break;
        case 199:
          shift = 171;
          break;
        case 200:
          shift = 28;
          break;
        case 201:
          shift = 198;
          break;
        case 202:
          shift = 58;
          break;
        case 203:
          shift = 108;
          break;
        case 204:
          shift = 41;
          break;
        case 205:
          shift = 152;
          break;
        case 206:
          shift = 132;
          break;
        case 207:
          shift = 244;
          break;
        case 208:
          shift = 51;
          break;
        case 209:
          shift = 91;
          break;
        case 210:
          shift = 127;
          break;
        case 211:
          shift = 94;
          break;
        case 212:
          shift = 87;
          break;
        case 213:
          shift = 177;
          break;
        case 214:
          shift = 7;
          break;
        case 215:
          shift = 105;
          break;
        case 216:
          shift = 111;
          break;
        case 217:
          shift = 77;
          break;
        case 218:
          shift = 126;
          break;
        case 219:
          shift = 12;
          break;
        case 220:
          shift = 189;
          break;
        case 221:
          shift = 238;
          break;
        case 222:
          shift = 113;
          break;
        case 223:
          shift = 45;
          break;
        case 224:
          shift = 50;
          break;
        case 225:
          shift = 193;
          break;
        case 226:
          shift = 194;
          break;
        case 227:
          shift = 234;
          break;
        case 228:
          shift = 53;
          break;
        case 229:
          shift = 99;
          break;
        case 230:
          shift = 243;
          break;
        case 231:
          shift = 74;
          break;
        case 232:
          shift = 121;
          break;
        case 233:
          shift = 22;
          break;
        case 234:
          shift = 192;
          break;
        case 235:
          shift = 195;
          break;
        case 236:
          shift = 181;
          break;
        case 237:
          shift = 236;
          break;
        case 238:
          shift = 153;
          break;
        case 239:
          shift = 8;
          break;
        case 240:
          shift = 123;
          break;
        case 241:
          shift = 155;
          break;
        case 242:
          shift = 184;
          break;
        case 243:
          shift = 216;
          break;
        case 244:
          shift = 95;
          break;
        case 245:
          shift = 31;
          break;
        case 246:
          shift = 214;
          break;
        case 247:
          shift = 107;
          break;
        case 248:
          shift = 174;
          break;
        case 249:
          shift = 104;
          break;
        case 250:
          shift = 201;
          break;
        case 251:
          shift = 209;
          break;
        case 252:
          shift = 66;
          break;
        case 253:
          shift = 227;
          break;
        case 254:
          shift = 239;
          break;
        default:
          shift = 89;
          break;
      }

      int mixed = seed ^ key;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & '\uffff') >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      decodedStrings[index] = String.valueOf(chars).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the class's string table.
  static {
    String[] array = new String[9];
    int i = 0;
    String data = "";
    int len = data.length();
    char leftOff = '\"';
    int val = -1;

    outloop:
    while (true) {
      int offset = 45;
      val++;
      String s = data.substring(val, val + leftOff);
      int mode = -1;

      while (true) {
        char[] c = s.toCharArray();
        int j = 0;
        do {
          c[j] ^= j % 7 == 0 ? offset ^ 0x67 : j % 7 == 1 ? offset ^ 0x48 : j % 7 == 2 ? offset ^ 6 : j % 7 == 3 ? offset ^ 0x2e : j % 7 == 4 ? offset ^ 0x59 : j % 7 == 5 ? offset ^ 0x59 : offset ^ 0x5e;
          j++;
        } while (j < c.length);
        s = new String(c).intern();
        array[i++] = s;
        val += leftOff;
        if (mode == 0) {
          if (val < len) {
            leftOff = data.charAt(val);
          } else {
            break outloop;
          }
        } else {
          if (val < len) {
            leftOff = data.charAt(val);
            continue outloop;
          }
          data = "";
          len = data.length();
          leftOff = '\u0006';
          val = -1;
        }
        offset = 20;
        val++;
        s = data.substring(val, val + leftOff);
        mode = 0;
      }
    }
    encodedStrings = array;
    decodedStrings = new String[9];
  }
}
