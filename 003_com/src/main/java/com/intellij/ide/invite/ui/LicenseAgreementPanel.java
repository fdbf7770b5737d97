package com.intellij.ide.invite.ui;

import com.intellij.ide.licensing.EntryContext;
import com.intellij.ide.remote.AbstractPanel;
import com.intellij.ide.remote.ActionHandler;
import com.intellij.ide.licensing.dialog.EntryInfo;
import com.intellij.ide.licensing.dialog.model.EntryRequest;
import com.intellij.ide.remote.session.Session;
import com.intellij.ide.licensing.entries.Entry;
import app.reflect.MemberResolver;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseAgreementPanel extends com.intellij.ide.invite.ui.AbstractPanel<Session> {

  @NotNull
  private final ActionHandler owner;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[38];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char partLength = '\u0006';
    int position = -1;
    int partKey = 127;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 2;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 85;
            break;
          case 3:
            mask = 81;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 112;
            break;
          default:
            mask = 105;
            break;
        }
        chars[index] = (char) (chars[index] ^ (partKey ^ mask));
      }
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      // the second block is read with its own key
      data = "";
      dataLength = "".length();
      partLength = '\n';
      position = -1;
      partKey = 122;
      secondBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[38];
  }

  private static int getDefaultGap() {
    return 8;
  }

  LicenseAgreementPanel(final @NotNull AbstractPanel owner, final @NotNull Session dlg, short keyHigh, int keyMiddle,
                        int keyLow, final @NotNull ActionHandler handler) {
    super((short) (int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x2eb769dce19bL) >>> 48), dlg,
          (int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x2eb769dce19bL) << 16 >>> 32),
          (int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x2eb769dce19bL) << 48 >>> 48));
    long key = packKey(keyHigh, keyMiddle, keyLow);
    long borderKey = key ^ 0x23d2bb7d112L;
    long listenerKey = key ^ 0x40e2ee87bf6fL;
    try {
      setLayout(new BorderLayout());
      this.owner = handler;
      Object[] borderArgs = MemberResolver.args(borderKey);
      Method borderMethod = MemberResolver.resolveMethod(-6376282291237051388L, key);
      Border border;
      try {
        border = (Border) borderMethod.invoke(this, borderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBorder(border);

      // the content follows the state passed to the listener: loading, empty, a single entry or a list
      Object[] listenArgs = MemberResolver.args(MemberResolver.resolveField(-6410208612757239803L, key).get(null),
              MemberResolver.resolveField(-6411209404021996657L, key).get(null), (Consumer<Pair>) pair -> {
        try {
          long stateKey = 65172210255652L;
          long stateBorderKey = stateKey ^ 0x3fed30e97349L;
          long loadingCheckKey = stateKey ^ 0x20826d3034c8L;
          long loadingPanelKey = stateKey ^ 0x3e957eabe4d9L;
          long contentKey = stateKey ^ 0x45502ccf28bcL;
          long entriesKey = stateKey ^ 0x28e61960e55fL;
          long emptyViewKey = stateKey ^ 0x2ae4391edabfL;
          long singleViewKey = stateKey ^ 0x178f49155731L;
          long listViewKey = stateKey ^ 0x7cd0abb8846fL;

          Object[] stateBorderArgs = MemberResolver.args(stateBorderKey);
          Method stateBorderMethod = MemberResolver.resolveMethod(421606471360120415L, stateKey);
          Border stateBorder;
          try {
            stateBorder = (Border) stateBorderMethod.invoke(this, stateBorderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          setBorder(stateBorder);
          EntryRequest request = (EntryRequest) pair.getFirst();
          EntryContext context = (EntryContext) pair.getSecond();

          boolean showLoading = request == null;
          if (!showLoading) {
            Object[] checkArgs = MemberResolver.args(loadingCheckKey);
            Method checkMethod = MemberResolver.resolveMethod(384378019984512241L, stateKey);
            try {
              showLoading = (Boolean) checkMethod.invoke(request, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (showLoading) {
            Object[] loadingArgs = MemberResolver.args(request, (short) (int) (loadingPanelKey >>> 48),
                    (int) (loadingPanelKey << 16 >>> 32), (int) (loadingPanelKey << 48 >>> 48));
            Method loadingMethod = MemberResolver.resolveMethod(421665288104849262L, stateKey);
            Object loadingPanel;
            try {
              loadingPanel = loadingMethod.invoke(null, loadingArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] contentArgs = MemberResolver.args(loadingPanel, contentKey);
            Method contentMethod = MemberResolver.resolveMethod(421760728261856515L, stateKey);
            try {
              contentMethod.invoke(this, contentArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Object[] entriesArgs = MemberResolver.args((short) (int) (entriesKey >>> 48),
                  (int) (entriesKey << 16 >>> 32), (int) (entriesKey << 48 >>> 48));
          Method entriesMethod = MemberResolver.resolveMethod(381669374772071394L, stateKey);
          List entries;
          try {
            entries = (List) entriesMethod.invoke(request, entriesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (entries == null) {
            return;
          }

          Object[] emptyArgs = MemberResolver.emptyArgs();
          Method emptyMethod = MemberResolver.resolveMethod(484417605046330054L, stateKey);
          boolean empty;
          try {
            empty = (Boolean) emptyMethod.invoke(entries, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (empty) {
            Object[] emptyViewArgs = MemberResolver.args(emptyViewKey);
            Method emptyViewMethod = MemberResolver.resolveMethod(421794800654939854L, stateKey);
            Object emptyView;
            try {
              emptyView = emptyViewMethod.invoke(this, emptyViewArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] contentArgs = MemberResolver.args(emptyView, contentKey);
            Method contentMethod = MemberResolver.resolveMethod(421760728261856515L, stateKey);
            try {
              contentMethod.invoke(this, contentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }

          Object[] sizeArgs = MemberResolver.emptyArgs();
          Method sizeMethod = MemberResolver.resolveMethod(360952020904518419L, stateKey);
          int size;
          try {
            size = (Integer) sizeMethod.invoke(entries, sizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (size == 1) {
            Object[] firstArgs = MemberResolver.args(0);
            Method firstMethod = MemberResolver.resolveMethod(360918353222447588L, stateKey);
            Object firstEntry;
            try {
              firstEntry = firstMethod.invoke(entries, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] singleArgs = MemberResolver.args((Entry) firstEntry, (short) (int) (singleViewKey >>> 48),
                    (int) (singleViewKey << 16 >>> 32), context, (int) (singleViewKey << 48 >>> 48));
            Method singleMethod = MemberResolver.resolveMethod(421879985020546432L, stateKey);
            Object singleView;
            try {
              singleView = singleMethod.invoke(this, singleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] contentArgs = MemberResolver.args(singleView, contentKey);
            Method contentMethod = MemberResolver.resolveMethod(421760728261856515L, stateKey);
            try {
              contentMethod.invoke(this, contentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }

          Object[] listArgs = MemberResolver.args(entries, context, listViewKey);
          Method listMethod = MemberResolver.resolveMethod(421987532805277063L, stateKey);
          Object listView;
          try {
            listView = listMethod.invoke(this, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] contentArgs = MemberResolver.args(listView, contentKey);
          Method contentMethod = MemberResolver.resolveMethod(421760728261856515L, stateKey);
          try {
            contentMethod.invoke(this, contentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, listenerKey);
      Method listenMethod = MemberResolver.resolveMethod(-6348120084056094098L, key);
      try {
        listenMethod.invoke(dlg, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // combines the three key parts passed by callers into one key
  private static long packKey(short high, int middle, int low) {
    return (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
  }

  @NotNull
  private Border createDefaultBorder(long key) {
    try {
      long insetsKey = key ^ 0x623522fde887L;
      Object[] insetsArgs = MemberResolver.args(insetsKey);
      Method insetsMethod = MemberResolver.resolveMethod(8606378194656642428L, key);
      JBInsets insets;
      try {
        insets = (JBInsets) insetsMethod.invoke(this, insetsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return JBUI.Borders.empty(insets);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JBInsets createInsets(long key) {
    try {
      long sideKey = key ^ 0x4c68d7990a71L;
      Object[] topArgs = MemberResolver.emptyArgs();
      Method topMethod = MemberResolver.resolveMethod(-7028857740027712922L, key);
      int top;
      try {
        top = (Integer) topMethod.invoke(null, topArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int scaledTop = JBUI.scale(top);
      Object[] leftArgs = MemberResolver.args((short) (int) (sideKey >>> 48), (int) (sideKey << 16 >>> 32),
              (int) (sideKey << 48 >>> 48));
      Method leftMethod = MemberResolver.resolveMethod(-7029386509802579417L, key);
      int left;
      try {
        left = (Integer) leftMethod.invoke(this, leftArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rightArgs = MemberResolver.args((short) (int) (sideKey >>> 48), (int) (sideKey << 16 >>> 32),
              (int) (sideKey << 48 >>> 48));
      Method rightMethod = MemberResolver.resolveMethod(-7029386509802579417L, key);
      int right;
      try {
        right = (Integer) rightMethod.invoke(this, rightArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBInsets(scaledTop, left, 0, right);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private Border createHeaderBorder(long key) {
    try {
      long sideKey = key ^ 0x1b02bbf91043L;
      Object[] sideArgs = MemberResolver.args((short) (int) (sideKey >>> 48), (int) (sideKey << 16 >>> 32),
              (int) (sideKey << 48 >>> 48));
      Method sideMethod = MemberResolver.resolveMethod(-8916901467136507883L, key);
      int side;
      try {
        side = (Integer) sideMethod.invoke(this, sideArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] offsetArgs = MemberResolver.emptyArgs();
      Method offsetMethod = MemberResolver.resolveMethod(-8802010483083808618L, key);
      int horizontal;
      try {
        horizontal = side - ((Integer) offsetMethod.invoke(null, offsetArgs)).intValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return JBUI.Borders.empty(4, horizontal, 8, horizontal);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static int getPanelGap() {
    return 16;
  }

  @Override
  void rebuildCards(short keyHigh, int keyMiddle, int keyLow) {}

  private void setContent(final @NotNull JComponent content, long key) {
    removeAll();
    add(content, decode(985515330 + (char) -23789, 985515330 + (char) -31433, (int) key));
    revalidate();
    repaint();
  }

  @NotNull
  private static JComponent createLinkPanel(EntryRequest request, short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = packKey(keyHigh, keyMiddle, keyLow);
      long panelKey = key ^ 0x1f337f9d19d4L;
      long borderKey = key ^ 0x2653c9fa0e5cL;
      long messageKey = key ^ 0xbbf394c1550L;
      long linkKey = key ^ 0x1ad84df16b60L;
      Object[] panelArgs = MemberResolver.args(panelKey);
      Method panelMethod = MemberResolver.resolveMethod(-2204776083819864399L, key);
      JBPanel result;
      try {
        result = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] borderArgs = MemberResolver.args(borderKey);
      Method borderMethod = MemberResolver.resolveMethod(-2233091319273714902L, key);
      JBEmptyBorder border;
      try {
        border = (JBEmptyBorder) borderMethod.invoke(null, borderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      result.setBorder(border);

      final GroupLayout layout = new GroupLayout(result);
      result.setLayout(layout);
      final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object[] captionArgs = MemberResolver.args(decode(1759221540 - (char) -3341, 1759221540 - (char) -25787,
              (int) key), messageKey, new Object[0]);
      Method captionMethod = MemberResolver.resolveMethod(-2118589455679019286L, key);
      String captionText;
      try {
        captionText = (String) captionMethod.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JLabel caption = new JLabel(captionText);
      caption.setIcon(AnimatedIcon.Default.INSTANCE);

      Object[] linkTextArgs = MemberResolver.args(decode(1759221540 - (char) -3342, 1759221540 - (char) -7354,
              (int) key), messageKey, new Object[0]);
      Method linkTextMethod = MemberResolver.resolveMethod(-2118589455679019286L, key);
      Object linkText;
      try {
        linkText = linkTextMethod.invoke(null, linkTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = MemberResolver.args(linkText, (ActionListener) event -> {
        try {
          long actionKey = 39547203090888L;
          long requestKey = actionKey ^ 0x1325fecec164L;
          Object[] requestArgs = MemberResolver.args((short) (int) (requestKey >>> 48),
                  (int) (requestKey << 16 >>> 32), (int) (requestKey << 48 >>> 48));
          Method requestMethod = MemberResolver.resolveMethod(-375184576092503068L, actionKey);
          try {
            requestMethod.invoke(request, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, linkKey);
      Method linkMethod = MemberResolver.resolveMethod(-2207401208782811068L, key);
      ActionLink linkComponent;
      try {
        linkComponent = (ActionLink) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontalGroup.addComponent(caption).addGap(JBUI.scale(16)).addComponent(linkComponent).addGap(0, 0, 32767);
      verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(caption)
              .addComponent(linkComponent)).addGap(0, 0, 32767);
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static @NotNull JBEmptyBorder createPanelBorder(long key) {
    return JBUI.Borders.empty(15, 0, 18, 0);
  }

  @NotNull
  private JComponent createEmptyView(long key) {
    try {
      long requestKey = key ^ 0x4598a65fd8f1L;
      long infoKey = key ^ 0x202207e3fe0L;
      long nameKey = key ^ 0x2b0fd0167aaaL;
      long messageKey = key ^ 0x1fce7ef92b36L;
      long buttonKey = key ^ 0x169ecea7e23eL;
      long buttonSetupKey = key ^ 0x188241afbdd8L;
      long buttonStyleKey = key ^ 0x837bbc6aac5L;
      long secondButtonKey = key ^ 0x47147007abd7L;
      long thirdComponentKey = key ^ 0x4c51ec62d63eL;
      long buttonsKey = key ^ 0x5bb9b168fd24L;
      long pairKey = key ^ 0x7f80061541fL;

      Session session = (Session) MemberResolver.resolveField(-2376975589378433185L, key).get(this);
      Object[] requestArgs = MemberResolver.args(requestKey,
              MemberResolver.resolveField(-2311701499362919494L, key).get(null));
      Method requestMethod = MemberResolver.resolveMethod(-2305937047271152891L, key);
      EntryRequest request;
      try {
        request = (EntryRequest) requestMethod.invoke(session, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EntryInfo info = null;
      if (request != null) {
        Object[] infoArgs = MemberResolver.args((short) (int) (infoKey >>> 48), (int) (infoKey << 16 >>> 32),
                (int) (infoKey << 48 >>> 48));
        Method infoMethod = MemberResolver.resolveMethod(-2308978120424582819L, key);
        try {
          info = (EntryInfo) infoMethod.invoke(request, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = null;
      if (info != null) {
        Object[] nameArgs = MemberResolver.args((short) (int) (nameKey >>> 48), (int) (nameKey << 16 >>> 32),
                (int) (nameKey << 48 >>> 48));
        Method nameMethod = MemberResolver.resolveMethod(-2335934674951479119L, key);
        try {
          name = (String) nameMethod.invoke(info, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] captionArgs = MemberResolver.args(decode(795857040 - 13883, -795857040 - -20522, (int) key),
              messageKey, new Object[]{});
      Method captionMethod = MemberResolver.resolveMethod(-2522202243862095732L, key);
      String captionText;
      try {
        captionText = (String) captionMethod.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel caption = new JLabel(captionText);

      Object[] buttonTextArgs = MemberResolver.args(decode(795857040 - 13886, -795857040 - -20468, (int) key),
              messageKey, new Object[0]);
      Method buttonTextMethod = MemberResolver.resolveMethod(-2522202243862095732L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = MemberResolver.args(buttonText,
              MemberResolver.resolveField(-2377441050198234342L, key).get(this), buttonKey);
      Method buttonMethod = MemberResolver.resolveMethod(-2361064464144863081L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.addActionListener(event -> {
        try {
          long actionKey = 11145899874365L;
          long sessionKey = actionKey ^ 0x6ddb64db981eL;
          Session currentSession = (Session) MemberResolver.resolveField(1920031846487956217L, actionKey).get(this);
          Object[] sessionArgs = MemberResolver.args(sessionKey);
          Method sessionMethod = MemberResolver.resolveMethod(1962847950394551952L, actionKey);
          try {
            sessionMethod.invoke(currentSession, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Object[] setupArgs = MemberResolver.args(button, buttonSetupKey);
      Method setupMethod = MemberResolver.resolveMethod(-2360919527680737957L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] styleArgs = MemberResolver.args((short) (int) (buttonStyleKey >>> 48),
              (int) (buttonStyleKey << 16 >>> 32), button, (int) (buttonStyleKey << 48 >>> 48));
      Method styleMethod = MemberResolver.resolveMethod(-2349596581224752783L, key);
      try {
        styleMethod.invoke(this, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JComponent[] components = new JComponent[3];
      components[0] = button;
      Object[] secondArgs = MemberResolver.args(secondButtonKey);
      Method secondMethod = MemberResolver.resolveMethod(-2350790261701190257L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] thirdArgs = MemberResolver.args(thirdComponentKey);
      Method thirdMethod = MemberResolver.resolveMethod(-2348854774615453818L, key);
      JComponent thirdComponent;
      try {
        thirdComponent = (JComponent) thirdMethod.invoke(this, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = thirdComponent;
      Object[] buttonsArgs = MemberResolver.args(buttonsKey, components);
      Method buttonsMethod = MemberResolver.resolveMethod(-2360802647833424791L, key);
      Object buttons;
      try {
        buttons = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pairArgs = MemberResolver.args(caption, buttons, pairKey);
      Method pairMethod = MemberResolver.resolveMethod(-2348807491634694825L, key);
      try {
        return (JComponent) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JComponent createSingleEntryView(@NotNull Entry entry, short keyHigh, int keyMiddle,
                                           @Nullable EntryContext context, int keyLow) {
    try {
      long key = packKey(keyHigh, keyMiddle, keyLow);
      long factoryKey = key ^ 0x2b8267557b09L;
      long entryKey = key ^ 0xa7f18af222dL;
      long selectButtonKey = key ^ 0x315d96eb1abL;
      long secondButtonKey = key ^ 0x7a7f000c2659L;
      long thirdComponentKey = key ^ 0x713a9c695bb0L;
      long buttonsKey = key ^ 0x66d2c16370aaL;
      long pairKey = key ^ 0x3a93706ad991L;

      Object[] factoryArgs = MemberResolver.args(factoryKey, context);
      Method factoryMethod = MemberResolver.resolveMethod(5974506255510234509L, key);
      EntryViewFactory factory;
      try {
        factory = (EntryViewFactory) factoryMethod.invoke(this, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JBBox box = JBBox.createHorizontalBox();
      Object[] entryArgs = MemberResolver.args(entry, false, entryKey);
      Method entryMethod = MemberResolver.resolveMethod(5986560593917681128L, key);
      JComponent entryView;
      try {
        entryView = (JComponent) entryMethod.invoke(factory, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      box.add(entryView);
      box.add(Box.createHorizontalGlue());

      JComponent[] components = new JComponent[3];
      Object[] selectArgs = MemberResolver.args((Supplier<Entry>) () -> entry, selectButtonKey);
      Method selectMethod = MemberResolver.resolveMethod(5974580882984741861L, key);
      JButton selectButton;
      try {
        selectButton = (JButton) selectMethod.invoke(this, selectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[0] = selectButton;
      Object[] secondArgs = MemberResolver.args(secondButtonKey);
      Method secondMethod = MemberResolver.resolveMethod(5975834552425369601L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] thirdArgs = MemberResolver.args(thirdComponentKey);
      Method thirdMethod = MemberResolver.resolveMethod(5974320045291684360L, key);
      JComponent thirdComponent;
      try {
        thirdComponent = (JComponent) thirdMethod.invoke(this, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = thirdComponent;
      Object[] buttonsArgs = MemberResolver.args(buttonsKey, components);
      Method buttonsMethod = MemberResolver.resolveMethod(5958969381154046439L, key);
      Object buttons;
      try {
        buttons = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pairArgs = MemberResolver.args(box, buttons, pairKey);
      Method pairMethod = MemberResolver.resolveMethod(5974413499707554009L, key);
      try {
        return (JComponent) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private EntryViewFactory createFactory(long key, @Nullable EntryContext context) {
    try {
      long factoryKey = key ^ 0x51357951c49dL;
      long contextKey = key ^ 0x75606d7a584dL;
      long setupKey = key ^ 0x15e919022939L;
      long finishKey = key ^ 0x4e6ae7a8796L;
      EntryViewFactory factory = new EntryViewFactory(
              (ActionHandler) MemberResolver.resolveField(2890759077073045007L, key).get(this),
              (short) (int) (factoryKey >>> 48), (int) (factoryKey << 16 >>> 32), (int) (factoryKey << 48 >>> 48));
      Object[] contextArgs = MemberResolver.args(context, contextKey);
      Method contextMethod = MemberResolver.resolveMethod(2890742128009869890L, key);
      Object withContext;
      try {
        withContext = contextMethod.invoke(factory, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setupArgs = MemberResolver.args(setupKey);
      Method setupMethod = MemberResolver.resolveMethod(2890834439362099082L, key);
      Object configured;
      try {
        configured = setupMethod.invoke(withContext, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] finishArgs = MemberResolver.args((short) (int) (finishKey >>> 48), (int) (finishKey << 16 >>> 32),
              (int) (finishKey << 48 >>> 48));
      Method finishMethod = MemberResolver.resolveMethod(2890948298342916743L, key);
      try {
        return (EntryViewFactory) finishMethod.invoke(configured, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JComponent createEntryListView(@NotNull List list, @Nullable EntryContext context, long key) {
    try {
      long factoryKey = key ^ 0x40dd85f8a857L;
      long factorySetupKey = key ^ 0x181f4cdeb5f0L;
      long panelKey = key ^ 0x5d76aa8e7962L;
      long rowKey = key ^ 0x6f30f78f9a6L;
      long selectButtonKey = key ^ 0x684a3bc362f5L;
      long secondButtonKey = key ^ 0x1120e2a1f507L;
      long thirdComponentKey = key ^ 0x1a657ec488eeL;
      long buttonsKey = key ^ 0xd8d23cea3f4L;
      long scrollPaneKey = key ^ 0x43fa8382f14dL;
      long scrollViewKey = key ^ 0x6e826d388fffL;
      long pairKey = key ^ 0x51cc92c70acfL;

      Object[] factoryArgs = MemberResolver.args(factoryKey, context);
      Method factoryMethod = MemberResolver.resolveMethod(-9099559781443258669L, key);
      Object baseFactory;
      try {
        baseFactory = factoryMethod.invoke(this, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] factorySetupArgs = MemberResolver.args(factorySetupKey);
      Method factorySetupMethod = MemberResolver.resolveMethod(-9099999849481961207L, key);
      EntryViewFactory factory;
      try {
        factory = (EntryViewFactory) factorySetupMethod.invoke(baseFactory, factorySetupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] panelArgs = MemberResolver.args(panelKey);
      Method panelMethod = MemberResolver.resolveMethod(-9092400889134531065L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      ButtonGroup buttonGroup = new ButtonGroup();
      AtomicReference<Entry> selected = new AtomicReference<>();
      int index = 0;
      while (true) {
        Object[] sizeArgs = MemberResolver.emptyArgs();
        Method sizeMethod = MemberResolver.resolveMethod(-9120590635030435972L, key);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(list, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (index >= size) {
          break;
        }
        Object[] entryArgs = MemberResolver.args(index);
        Method entryMethod = MemberResolver.resolveMethod(-9120561631556356725L, key);
        Object element;
        try {
          element = entryMethod.invoke(list, entryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Entry entry = (Entry) element;
        Object[] gapArgs = MemberResolver.emptyArgs();
        Method gapMethod = MemberResolver.resolveMethod(-9100066557931842242L, key);
        int gap;
        try {
          gap = (Integer) gapMethod.invoke(null, gapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        verticalGroup.addGap(JBUI.scale(gap));
        Object[] rowArgs = MemberResolver.args(entry, layout, (short) (int) (rowKey >>> 48), horizontalGroup,
                verticalGroup, (int) (rowKey << 16 >>> 32), (int) (rowKey << 48 >>> 48), false);
        Method rowMethod = MemberResolver.resolveMethod(-9101542184884884769L, key);
        Object row;
        try {
          row = rowMethod.invoke(factory, rowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArgs = MemberResolver.args(row);
        Method checkMethod = MemberResolver.resolveMethod(-9093903881344194994L, key);
        Object checked;
        try {
          checked = checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JRadioButton button = (JRadioButton) checked;
        buttonGroup.add(button);
        // the first entry is selected initially
        if (index == 0) {
          button.setSelected(true);
          Object[] selectArgs = MemberResolver.args(entry);
          Method selectMethod = MemberResolver.resolveMethod(-9042802240715490169L, key);
          try {
            selectMethod.invoke(selected, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        button.addActionListener(event -> {
          try {
            long actionKey = 33382360197799L;
            Object[] setArgs = MemberResolver.args(entry);
            Method setMethod = MemberResolver.resolveMethod(-6093974412804303509L, actionKey);
            try {
              setMethod.invoke(selected, setArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Object[] trailingGapArgs = MemberResolver.emptyArgs();
        Method trailingGapMethod = MemberResolver.resolveMethod(-9100066557931842242L, key);
        int trailingGap;
        try {
          trailingGap = (Integer) trailingGapMethod.invoke(null, trailingGapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        verticalGroup.addGap(JBUI.scale(trailingGap));
        index++;
      }

      JComponent[] components = new JComponent[3];
      Object[] checkArgs = MemberResolver.args(selected);
      Method checkMethod = MemberResolver.resolveMethod(-9093903881344194994L, key);
      try {
        checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectArgs = MemberResolver.args((Supplier<Entry>) () -> selected.get(), selectButtonKey);
      Method selectMethod = MemberResolver.resolveMethod(-9099642930669750085L, key);
      JButton selectButton;
      try {
        selectButton = (JButton) selectMethod.invoke(this, selectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[0] = selectButton;
      Object[] secondArgs = MemberResolver.args(secondButtonKey);
      Method secondMethod = MemberResolver.resolveMethod(-9101767687885028513L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] thirdArgs = MemberResolver.args(thirdComponentKey);
      Method thirdMethod = MemberResolver.resolveMethod(-9099691055875976874L, key);
      JComponent thirdComponent;
      try {
        thirdComponent = (JComponent) thirdMethod.invoke(this, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = thirdComponent;
      Object[] buttonsArgs = MemberResolver.args(buttonsKey, components);
      Method buttonsMethod = MemberResolver.resolveMethod(-9084630937786903879L, key);
      JComponent buttons;
      try {
        buttons = (JComponent) buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scrollPaneArgs = MemberResolver.args((short) (int) (scrollPaneKey >>> 48), panel,
              (int) (scrollPaneKey << 16 >>> 32), (int) (scrollPaneKey << 48 >>> 48));
      Method scrollPaneMethod = MemberResolver.resolveMethod(-9101701974624434668L, key);
      Object scrollPane;
      try {
        scrollPane = scrollPaneMethod.invoke(null, scrollPaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scrollViewArgs = MemberResolver.args((short) (int) (scrollViewKey >>> 48), scrollPane, buttons,
              (int) (scrollViewKey << 16 >>> 32), (int) (scrollViewKey << 48 >>> 48));
      Method scrollViewMethod = MemberResolver.resolveMethod(-9099826595221348292L, key);
      Object scrollView;
      try {
        scrollView = scrollViewMethod.invoke(this, scrollViewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pairArgs = MemberResolver.args(scrollView, buttons, pairKey);
      Method pairMethod = MemberResolver.resolveMethod(-9099793305940513913L, key);
      try {
        return (JComponent) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JComponent createScrollableView(short keyHigh, @NotNull JScrollPane pane, @NotNull JComponent component,
                                          int keyMiddle, int keyLow) {
    try {
      long key = packKey(keyHigh, keyMiddle, keyLow);
      long panelKey = key ^ 0x33f4c7b6f69dL;
      long separatorKey = key ^ 0x2f68b06acf4dL;
      long scrolledBorderKey = key ^ 0x18e0b8f48a6cL;
      long plainBorderKey = key ^ 0x2dbff66978d9L;
      long viewportKey = key ^ 0x6d9e4cc7f9aL;

      Object[] panelArgs = MemberResolver.args(panelKey);
      Method panelMethod = MemberResolver.resolveMethod(1021792729745076728L, key);
      JBPanel result;
      try {
        result = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final GroupLayout layout = new GroupLayout(result);
      result.setLayout(layout);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
      Object[] topSeparatorArgs = MemberResolver.args(separatorKey, verticalScrollBar.isVisible());
      Method topSeparatorMethod = MemberResolver.resolveMethod(1131695611198969447L, key);
      JSeparator topSeparator;
      try {
        topSeparator = (JSeparator) topSeparatorMethod.invoke(null, topSeparatorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bottomSeparatorArgs = MemberResolver.args(separatorKey, verticalScrollBar.isVisible());
      Method bottomSeparatorMethod = MemberResolver.resolveMethod(1131695611198969447L, key);
      JSeparator bottomSeparator;
      try {
        bottomSeparator = (JSeparator) bottomSeparatorMethod.invoke(null, bottomSeparatorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int thickness = JBUI.scale(1);

      Object[] topArgs = MemberResolver.emptyArgs();
      Method topMethod = MemberResolver.resolveMethod(1020686174201592376L, key);
      int top;
      try {
        top = (Integer) topMethod.invoke(null, topArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] offsetArgs = MemberResolver.emptyArgs();
      Method offsetMethod = MemberResolver.resolveMethod(1029493818584931009L, key);
      int offset;
      try {
        offset = (Integer) offsetMethod.invoke(null, offsetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBEmptyBorder viewBorder = JBUI.Borders.emptyTop(top - offset);

      Border panelBorder;
      if (verticalScrollBar.isVisible()) {
        Object[] borderArgs = MemberResolver.args(scrolledBorderKey);
        Method borderMethod = MemberResolver.resolveMethod(1131851831615357832L, key);
        try {
          panelBorder = (Border) borderMethod.invoke(this, borderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] borderArgs = MemberResolver.args(plainBorderKey);
        Method borderMethod = MemberResolver.resolveMethod(1029576679035309519L, key);
        try {
          panelBorder = (Border) borderMethod.invoke(this, borderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setBorder(panelBorder);
      JBEmptyBorder viewportBorder = verticalScrollBar.isVisible() ? viewBorder : null;

      Object[] viewportArgs = MemberResolver.args(pane, viewportKey, viewportBorder);
      Method viewportMethod = MemberResolver.resolveMethod(1131902482165363056L, key);
      try {
        viewportMethod.invoke(null, viewportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBEmptyBorder paneBorder = null;
      if (verticalScrollBar.isVisible()) {
        Object[] insetArgs = MemberResolver.emptyArgs();
        Method insetMethod = MemberResolver.resolveMethod(1131778967573035770L, key);
        int inset;
        try {
          inset = (Integer) insetMethod.invoke(null, insetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        paneBorder = JBUI.Borders.empty(0, inset);
      }
      pane.setBorder(paneBorder);

      JBEmptyBorder componentBorder = null;
      if (verticalScrollBar.isVisible()) {
        Object[] insetArgs = MemberResolver.emptyArgs();
        Method insetMethod = MemberResolver.resolveMethod(1131778967573035770L, key);
        int inset;
        try {
          inset = (Integer) insetMethod.invoke(null, insetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        componentBorder = JBUI.Borders.empty(0, inset);
      }
      component.setBorder(componentBorder);

      verticalScrollBar.addComponentListener(
              new ScrollBarVisibilityListener(this, topSeparator, bottomSeparator, pane, viewBorder, component));
      horizontalGroup.addComponent(topSeparator).addComponent(pane, -1, -1, 32767).addComponent(bottomSeparator);
      verticalGroup.addComponent(topSeparator, thickness, thickness, thickness).addComponent(pane)
              .addComponent(bottomSeparator, thickness, thickness, thickness);
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void setViewportBorder(final @NotNull JScrollPane pane, long key, final @Nullable Border border) {
    final Component component = pane.getViewport().getView();

    if (component instanceof JComponent) {
      ((JComponent) component).setBorder(border);
    }
  }

  @NotNull
  static JSeparator createSeparator(long key, final boolean visible) {
    final JSeparator result = new JSeparator(0);
    result.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
    result.setVisible(visible);
    result.setOpaque(true);
    return result;
  }

  private static @NotNull JComponent createPairPanel(final @NotNull JComponent top,
                                                     final @NotNull JComponent bottom,
                                                     long key) {
    try {
      long panelKey = key ^ 0xcba384973adL;
      Object[] panelArgs = MemberResolver.args(panelKey);
      Method panelMethod = MemberResolver.resolveMethod(-8422263071447731000L, key);
      JBPanel result;
      try {
        result = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final GroupLayout layout = new GroupLayout(result);
      result.setLayout(layout);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      horizontalGroup.addComponent(top).addComponent(bottom);
      verticalGroup.addComponent(top, -1, -1, -2).addGap(JBUI.scale(16)).addComponent(bottom, -1, -1, -2);
      // a scroll pane on top takes the free space itself
      if (!(top instanceof JScrollPane)) {
        verticalGroup.addGap(0, 0, 32767);
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JButton createButton(final @NotNull Supplier targetProvider, long key) {
    try {
      long textKey = key ^ 0x21b0d79c1713L;
      long buttonKey = key ^ 0x20f84ae68402L;
      long styleKey = key ^ 0x364912a396e0L;
      Object[] textArgs = MemberResolver.args(decode(-2046133770 - -11392, -2046133770 - -31783, (int) key),
              textKey, new Object[0]);
      Method textMethod = MemberResolver.resolveMethod(-2244367035430787927L, key);
      Object text;
      try {
        text = textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = MemberResolver.args(text, buttonKey, (Runnable) () -> {
        try {
          long actionKey = 45568438413852L;
          long selectKey = actionKey ^ 0x5ddcd508cdd2L;
          Session session = (Session) MemberResolver.resolveField(-6303788680651167528L, actionKey).get(this);
          Object[] getArgs = MemberResolver.emptyArgs();
          Method getMethod = MemberResolver.resolveMethod(-6080944694120559234L, actionKey);
          Object target;
          try {
            target = getMethod.invoke(targetProvider, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] selectArgs = MemberResolver.args((Entry) target, selectKey);
          Method selectMethod = MemberResolver.resolveMethod(-6261090577267649721L, actionKey);
          try {
            selectMethod.invoke(session, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method buttonMethod = MemberResolver.resolveMethod(-2071109423550070552L, key);
      JButton result;
      try {
        result = (JButton) buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] styleArgs = MemberResolver.args((short) (int) (styleKey >>> 48), (int) (styleKey << 16 >>> 32),
              result, (int) (styleKey << 48 >>> 48));
      Method styleMethod = MemberResolver.resolveMethod(-2071180680590170796L, key);
      try {
        styleMethod.invoke(this, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JComponent createActionLink(long key) {
    try {
      long textKey = key ^ 0x539f929bfd08L;
      long linkKey = key ^ 0x42f8e6268338L;
      Object[] textArgs = MemberResolver.args(decode(-1022477070 + -(char) -3964,
              1022608140 - (char) -4151, (int) key), textKey, new Object[0]);
      Method textMethod = MemberResolver.resolveMethod(774929463644966578L, key);
      Object text;
      try {
        text = textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = MemberResolver.args(text, (ActionListener) event -> {
        try {
          long actionKey = 21055233685690L;
          long sessionKey = actionKey ^ 0x67b18c1d2f7L;
          Session session = (Session) MemberResolver.resolveField(8800679978317675134L, actionKey).get(this);
          Object[] sessionArgs = MemberResolver.args(sessionKey);
          Method sessionMethod = MemberResolver.resolveMethod(8808618871912830644L, actionKey);
          try {
            sessionMethod.invoke(session, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, linkKey);
      Method linkMethod = MemberResolver.resolveMethod(650176871223031836L, key);
      try {
        return (ActionLink) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String decode(int slotCode, int keyCode, int mask) {
    int slotIndex = (slotCode ^ mask ^ 0x47cd) & 0xffff;
    if (decodedStrings[slotIndex] == null) {
      char[] chars = encodedStrings[slotIndex].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 210; break;
        case 1: seed = 184; break;
        case 2: seed = 54; break;
        case 3: seed = 141; break;
        case 4: seed = 68; break;
        case 5: seed = 194; break;
        case 6: seed = 80; break;
        case 7: seed = 140; break;
        case 8: seed = 149; break;
        case 9: seed = 183; break;
        case 10: seed = 197; break;
        case 11: seed = 226; break;
        case 12: seed = 207; break;
        case 13: seed = 147; break;
        case 14: seed = 196; break;
        case 15: seed = 215; break;
        case 16: seed = 120; break;
        case 17: seed = 205; break;
        case 18: seed = 51; break;
        case 19: seed = 218; break;
        case 20: seed = 199; break;
        case 21: seed = 239; break;
        case 22: seed = 223; break;
        case 23: seed = 206; break;
        case 24: seed = 117; break;
        case 25: seed = 171; break;
        case 26: seed = 216; break;
        case 27: seed = 192; break;
        case 28: seed = 109; break;
        case 29: seed = 74; break;
        case 30: seed = 180; break;
        case 31: seed = 154; break;
        case 32: seed = 243; break;
        case 33: seed = 84; break;
        case 34: seed = 43; break;
        case 35: seed = 246; break;
        case 36: seed = 16; break;
        case 37: seed = 213; break;
        case 38: seed = 248; break;
        case 39: seed = 6; break;
        case 40: seed = 65; break;
        case 41: seed = 227; break;
        case 42: seed = 102; break;
        case 43: seed = 5; break;
        case 44: seed = 85; break;
        case 45: seed = 96; break;
        case 46: seed = 35; break;
        case 47: seed = 86; break;
        case 48: seed = 62; break;
        case 49: seed = 247; break;
        case 50: seed = 143; break;
        case 51: seed = 76; break;
        case 52: seed = 63; break;
        case 53: seed = 103; break;
        case 54: seed = 157; break;
        case 55: seed = 4; break;
        case 56: seed = 94; break;
        case 57: seed = 173; break;
        case 58: seed = 93; break;
        case 59: seed = 133; break;
        case 60: seed = 238; break;
        case 61: seed = 52; break;
        case 62: seed = 89; break;
        case 63: seed = 237; break;
        case 64: seed = 221; break;
        case 65: seed = 252; break;
        case 66: seed = 127; break;
        case 67: seed = 28; break;
        case 68: seed = 45; break;
        case 69: seed = 90; break;
        case 70: seed = 189; break;
        case 71: seed = 229; break;
        case 72: seed = 162; break;
        case 73: seed = 69; break;
        case 74: seed = 203; break;
        case 75: seed = 110; break;
        case 76: seed = 175; break;
        case 77: seed = 135; break;
        case 78: seed = 75; break;
        case 79: seed = 126; break;
        case 80: seed = 113; break;
        case 81: seed = 125; break;
        case 82: seed = 50; break;
        case 83: seed = 115; break;
        case 84: seed = 64; break;
        case 85: seed = 198; break;
        case 86: seed = 170; break;
        case 87: seed = 32; break;
        case 88: seed = 250; break;
        case 89: seed = 56; break;
        case 90: seed = 24; break;
        case 91: seed = 18; break;
        case 92: seed = 212; break;
        case 93: seed = 49; break;
        case 94: seed = 91; break;
        case 95: seed = 236; break;
        case 96: seed = 20; break;
        case 97: seed = 200; break;
        case 98: seed = 146; break;
        case 99: seed = 163; break;
        case 100: seed = 245; break;
        case 101: seed = 38; break;
        case 102: seed = 99; break;
        case 103: seed = 73; break;
        case 104: seed = 34; break;
        case 105: seed = 98; break;
        case 106: seed = 172; break;
        case 107: seed = 100; break;
        case 108: seed = 153; break;
        case 109: seed = 114; break;
        case 110: seed = 188; break;
        case 111: seed = 233; break;
        case 112: seed = 33; break;
        case 113: seed = 14; break;
        case 114: seed = 219; break;
        case 115: seed = 29; break;
        case 116: seed = 27; break;
        case 117: seed = 116; break;
        case 118: seed = 217; break;
        case 119: seed = 118; break;
        case 120: seed = 166; break;
        case 121: seed = 244; break;
        case 122: seed = 119; break;
        case 123: seed = 81; break;
        case 124: seed = 181; break;
        case 125: seed = 139; break;
        case 126: seed = 0; break;
        case 127: seed = 121; break;
        case 128: seed = 36; break;
        case 129: seed = 131; break;
        case 130: seed = 155; break;
        case 131: seed = 108; break;
        case 132: seed = 164; break;
        case 133: seed = 136; break;
        case 134: seed = 71; break;
        case 135: seed = 44; break;
        case 136: seed = 57; break;
        case 137: seed = 70; break;
        case 138: seed = 230; break;
        case 139: seed = 97; break;
        case 140: seed = 254; break;
        case 141: seed = 67; break;
        case 142: seed = 46; break;
        case 143: seed = 9; break;
        case 144: seed = 242; break;
        case 145: seed = 158; break;
        case 146: seed = 204; break;
        case 147: seed = 240; break;
        case 148: seed = 83; break;
        case 149: seed = 129; break;
        case 150: seed = 107; break;
        case 151: seed = 177; break;
        case 152: seed = 101; break;
        case 153: seed = 148; break;
        case 154: seed = 167; break;
        case 155: seed = 222; break;
        case 156: seed = 201; break;
        case 157: seed = 8; break;
        case 158: seed = 211; break;
        case 159: seed = 39; break;
        case 160: seed = 182; break;
        case 161: seed = 3; break;
        case 162: seed = 209; break;
        case 163: seed = 195; break;
        case 164: seed = 106; break;
        case 165: seed = 220; break;
        case 166: seed = 2; break;
        case 167: seed = 130; break;
        case 168: seed = 186; break;
        case 169: seed = 7; break;
        case 170: seed = 53; break;
        case 171: seed = 31; break;
        case 172: seed = 12; break;
        case 173: seed = 232; break;
        case 174: seed = 124; break;
        case 175: seed = 187; break;
        case 176: seed = 58; break;
        case 177: seed = 112; break;
        case 178: seed = 137; break;
        case 179: seed = 42; break;
        case 180: seed = 225; break;
        case 181: seed = 231; break;
        case 182: seed = 174; break;
        case 183: seed = 61; break;
        case 184: seed = 19; break;
        case 185: seed = 251; break;
        case 186: seed = 87; break;
        case 187: seed = 128; break;
        case 188: seed = 60; break;
        case 189: seed = 21; break;
        case 190: seed = 22; break;
        case 191: seed = 10; break;
        case 192: seed = 47; break;
        case 193: seed = 23; break;
        case 194: seed = 249; break;
        case 195: seed = 95; break;
        case 196: seed = 92; break;
        case 197: seed = 151; break;
        case 198: seed = 59; break;
        case 199: seed = 191; break;
        case 200: seed = 161; break;
        case 201: seed = 82; break;
        case 202: seed = 255; break;
        case 203: seed = 208; break;
        case 204: seed = 122; break;
        case 205: seed = 111; break;
        case 206: seed = 159; break;
        case 207: seed = 202; break;
        case 208: seed = 178; break;
        case 209: seed = 104; break;
        case 210: seed = 165; break;
        case 211: seed = 26; break;
        case 212: seed = 66; break;
        case 213: seed = 144; break;
        case 214: seed = 15; break;
        case 215: seed = 150; break;
        case 216: seed = 190; break;
        case 217: seed = 1; break;
        case 218: seed = 235; break;
        case 219: seed = 253; break;
        case 220: seed = 40; break;
        case 221: seed = 37; break;
        case 222: seed = 79; break;
        case 223: seed = 134; break;
        case 224: seed = 78; break;
        case 225: seed = 48; break;
        case 226: seed = 41; break;
        case 227: seed = 214; break;
        case 228: seed = 241; break;
        case 229: seed = 142; break;
        case 230: seed = 160; break;
        case 231: seed = 224; break;
        case 232: seed = 152; break;
        case 233: seed = 55; break;
        case 234: seed = 156; break;
        case 235: seed = 138; break;
        case 236: seed = 25; break;
        case 237: seed = 77; break;
        case 238: seed = 132; break;
        case 239: seed = 179; break;
        case 240: seed = 17; break;
        case 241: seed = 72; break;
        case 242: seed = 176; break;
        case 243: seed = 30; break;
        case 244: seed = 169; break;
        case 245: seed = 88; break;
        case 246: seed = 193; break;
        case 247: seed = 185; break;
        case 248: seed = 105; break;
        case 249: seed = 123; break;
        case 250: seed = 145; break;
        case 251: seed = 11; break;
        case 252: seed = 228; break;
        case 253: seed = 234; break;
        case 254: seed = 13; break;
        default: seed = 168; break;
      }
      int combinedKey = keyCode ^ mask;
      int evenKey = (combinedKey & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combinedKey & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slotIndex] = new String(chars).intern();
    }
    return decodedStrings[slotIndex];
  }

  @SuppressWarnings("unchecked")
  private static <Y extends Throwable> RuntimeException rethrow(Throwable toss) throws Y {
    throw (Y) toss;
  }
}
