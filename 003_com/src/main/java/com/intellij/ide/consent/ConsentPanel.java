package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.remote.RuntimeState;
import com.intellij.ide.remote.ConsentSeparatorPanel;
import com.intellij.ide.remote.dispatch.RemoteProxy;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import app.reflect.MemberResolver;
import com.jetbrains.remote.products.ProductInfo;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;
  private final @NotNull ClientSession host;
  private RemoteProxy model;
  private ConsentController controller;
  private final @NotNull @Nls String title;
  private final @NotNull Runnable onClose;
  private final @Nullable ConsentHolder consentHolder;
  private static final String[] strings;
  private static final String[] decodedStrings;

  // Decodes the packed string table and sets up the logger.
  static {
    String[] table = new String[39];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\r';
    int offset = -1;
    outer:
    while (true) {
      int seed = 30;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int decoded = 0;
        int shift = seed;
        int pending;
        if (length <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (length <= decoded) {
              String value = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  strings = table;
                  decodedStrings = new String[39];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break outer;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 45;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int mask = shift;
          char[] target = chars;
          int position = decoded;
          while (true) {
            char current = target[position];
            int salt;
            switch (decoded % 7) {
              case 0:
                salt = 38;
                break;
              case 1:
                salt = 27;
                break;
              case 2:
                salt = 56;
                break;
              case 3:
                salt = 116;
                break;
              case 4:
                salt = 99;
                break;
              case 5:
                salt = 31;
                break;
              default:
                salt = 17;
                break;
            }
            target[position] = (char) (current ^ (mask ^ salt));
            decoded++;
            if (shift != 0) {
              pending = 1;
              break;
            }
            mask = shift;
            target = chars;
            position = shift;
          }
        }
      }
    }
  }

  public ConsentPanel(@NotNull ClientSession host, @NotNull Runnable onClose, long key, @NotNull @NlsSafe ConsentPrompt prompt,
                      @NotNull @NlsSafe String title) {
    super();
    long consentKey = key ^ 0x212621efe703L;
    long holderKey = key ^ 0x7e2e537eb9f3L;
    int holderHigh = (int) (holderKey >>> 48);
    int holderMid = (int) (holderKey << 16 >>> 32);
    int holderLow = (int) (holderKey << 48 >>> 48);
    long listenerKey = key ^ 0x49bfcb0de472L;
    long buildKey = key ^ 0x45728d9125c8L;
    int buildHigh = (int) (buildKey >>> 48);
    int buildMid = (int) (buildKey << 16 >>> 32);
    int buildLow = (int) (buildKey << 48 >>> 48);
    CardId.getMarkers();
    try {
      this.title = title;
      this.host = host;
      this.onClose = onClose;

      Object source = prompt;
      Consent consent;
      if (key >= 0L && source == (ConsentPrompt) MemberResolver.resolveField(8274350632471444663L, key).get(null)) {
        consent = null;
      }
      else {
        if (key >= 0L) {
          Object[] consentArgs = MemberResolver.args(consentKey);
          Method consentMethod = MemberResolver.resolveMethod(8310315330920874397L, key);
          try {
            source = consentMethod.invoke(null, consentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        consent = (Consent) source;
      }
      this.consentHolder = consent != null ? new ConsentHolder((short) holderHigh, holderMid, holderLow, consent) : null;

      Object listenerTarget = MemberResolver.resolveField(8273423692922294263L, key).get(this);
      Object[] listenerArgs = MemberResolver.args(listenerKey, new ConsentPanel$HostCallback(this));
      Method listenerMethod = MemberResolver.resolveMethod(8310427704590917369L, key);
      try {
        listenerMethod.invoke(listenerTarget, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = MemberResolver.args(prompt, (short) buildHigh, buildMid, buildLow);
      Method buildMethod = MemberResolver.resolveMethod(8274417225966647239L, key);
      try {
        buildMethod.invoke(this, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBackground(JBColor.background());
      Object[] hostArgs = MemberResolver.args(listenerKey, new ConsentPanel$ButtonHandler(this));
      Method hostMethod = MemberResolver.resolveMethod(8310427704590917369L, key);
      try {
        hostMethod.invoke(host, hostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && RuntimeState.current() != null) {
        CardId.setMarkers(new String[3]);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 75725818923747L;
      long checkKey = key ^ 0x1bf0d4795621L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long stopKey = key ^ 0x44239c39351bL;
      long closeKey = key ^ 0x44239c39351bL;
      String[] markers = CardId.getMarkers();

      Object[] checkArgs = MemberResolver.args((short) checkHigh, checkMid,
                                                 MemberResolver.resolveField(-8542886001294671671L, key).get(this), checkLow);
      Method checkMethod = MemberResolver.resolveMethod(-8542339380892365752L, key);
      boolean alive;
      try {
        alive = (Boolean) checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (markers != null) {
        if (alive) {
          Object pending = MemberResolver.resolveField(-8542886001294671671L, key).get(this);
          Object[] stopArgs = MemberResolver.args(stopKey);
          Method stopMethod = MemberResolver.resolveMethod(-8543210258149898457L, key);
          try {
            stopMethod.invoke(pending, stopArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        RemoteProxy proxy = (RemoteProxy) MemberResolver.resolveField(-8542633625083479563L, key).get(this);
        Object[] proxyArgs = MemberResolver.args((short) checkHigh, checkMid, proxy, checkLow);
        Method proxyMethod = MemberResolver.resolveMethod(-8542339380892365752L, key);
        try {
          alive = (Boolean) proxyMethod.invoke(null, proxyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!alive) {
        return;
      }
      RemoteProxy proxy = (RemoteProxy) MemberResolver.resolveField(-8542633625083479563L, key).get(this);
      Object[] closeArgs = MemberResolver.args(closeKey);
      Method closeMethod = MemberResolver.resolveMethod(-8540029259717393576L, key);
      try {
        closeMethod.invoke(proxy, closeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void buildMainPanel(ConsentPrompt prompt, short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long headerKey = key ^ 0x5eac8d1dae28L;
      int headerHigh = (int) (headerKey >>> 48);
      int headerMid = (int) (headerKey << 16 >>> 32);
      int headerLow = (int) (headerKey << 48 >>> 48);
      long titleKey = key ^ 0x12f54f1803e8L;
      long listenerKey = key ^ 0x452dfc426f32L;
      long firstCardKey = key ^ 0x64daa0994164L;
      long secondCardKey = key ^ 0x7d887891f6c0L;
      int secondHigh = (int) (secondCardKey >>> 48);
      int secondMid = (int) (secondCardKey << 16 >>> 32);
      int secondLow = (int) (secondCardKey << 48 >>> 48);
      long thirdCardKey = key ^ 0xb194c03d04cL;
      int thirdHigh = (int) (thirdCardKey >>> 48);
      int thirdMid = (int) (thirdCardKey << 16 >>> 32);
      int thirdLow = (int) (thirdCardKey << 48 >>> 48);
      long cardNameKey = key ^ 0x59d47884aaa0L;
      int cardNameHigh = (int) (cardNameKey >>> 48);
      int cardNameMid = (int) (cardNameKey << 16 >>> 32);
      int cardNameLow = (int) (cardNameKey << 48 >>> 48);
      long subscribeKey = key ^ 0xccd469cc1baL;

      setLayout(new GridBagLayout());
      GridBagConstraints cs = new GridBagConstraints();
      String[] markers = CardId.getMarkers();
      cs.gridx = 0;
      cs.gridy = 0;
      cs.fill = GridBagConstraints.NONE;
      cs.anchor = GridBagConstraints.CENTER;
      cs.weightx = 1.0;
      cs.insets = JBInsets.emptyInsets();
      cs.fill = GridBagConstraints.HORIZONTAL;
      Object[] headerArgs = MemberResolver.args((short) headerHigh, headerMid, headerLow);
      Method headerMethod = MemberResolver.resolveMethod(6277851943288769880L, key);
      JComponent header;
      try {
        header = (JComponent) headerMethod.invoke(this, headerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(header, cs);
      cs.fill = GridBagConstraints.NONE;

      Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon connectedIcon = AllIcons.General.SuccessLogin;
      JLabel iconLabel = new JLabel();
      Object titleSource = markers;
      if (keyHigh >= 0) {
        if (titleSource != null) {
          if (appIcon != null) {
            cs.gridy++;
            cs.insets = JBUI.insetsBottom(24);
            iconLabel.setIcon(appIcon);
            add(iconLabel, cs);
          }
          cs.gridy++;
          cs.insets = JBInsets.emptyInsets();
        }
        Object[] titleArgs = MemberResolver.args(MemberResolver.resolveField(6277737705712697177L, key).get(this), titleKey);
        Method titleMethod = MemberResolver.resolveMethod(6275964445968364074L, key);
        try {
          titleSource = titleMethod.invoke(prompt, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String titleText = (String) titleSource;
      JLabel titleLabel = new JLabel(titleText);
      titleLabel.setFont(JBFont.h1());
      add(titleLabel, cs);

      // Switches the icon and the title when the connection state changes.
      Object stateSource = MemberResolver.resolveField(6276151395837946431L, key).get(this);
      Object[] stateArgs = MemberResolver.args((ConsentCallback2) card -> {
        try {
          long lambdaKey = 41302816422835L;
          Icon stateIcon = card == (CardId) MemberResolver.resolveField(8788225045287694539L, lambdaKey).get(null)
                           ? connectedIcon : appIcon;
          iconLabel.setIcon(stateIcon);
          String stateText = card == (CardId) MemberResolver.resolveField(8788225045287694539L, lambdaKey).get(null)
                             ? IdeBundle.message(decryptString(1884131250 - (char) -13106, -1884131250 - -(char) -25045,
                                                               (int) lambdaKey),
                                                 new Object[]{(String) MemberResolver.resolveField(8658013698670563425L, lambdaKey)
                                                   .get(this)}) : titleText;
          titleLabel.setText(stateText);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method stateMethod = MemberResolver.resolveMethod(6246981779175428737L, key);
      try {
        stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] firstArgs = MemberResolver.args(firstCardKey);
      Method firstMethod = MemberResolver.resolveMethod(6278016409603993871L, key);
      JComponent firstCard;
      try {
        firstCard = (JComponent) firstMethod.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberResolver.args((short) secondHigh, secondMid, secondLow);
      Method secondMethod = MemberResolver.resolveMethod(6277919934927763121L, key);
      JComponent secondCard;
      try {
        secondCard = (JComponent) secondMethod.invoke(this, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = MemberResolver.args((short) thirdHigh, thirdMid, thirdLow);
      Method thirdMethod = MemberResolver.resolveMethod(6277592603512791485L, key);
      JComponent thirdCard;
      try {
        thirdCard = (JComponent) thirdMethod.invoke(this, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      CardLayout layout = new CardLayout();
      JPanel mainPanel = new JPanel(layout);
      mainPanel.setOpaque(false);
      mainPanel.add(((CardId) MemberResolver.resolveField(6255377948132315350L, key).get(null)).name(), firstCard);
      mainPanel.add(((CardId) MemberResolver.resolveField(6255073981938622451L, key).get(null)).name(), secondCard);
      mainPanel.add(decryptString(-1966050 - 4698, -1966050 - 12517, (int) key), thirdCard);
      Object[] cardNameArgs = MemberResolver.args((short) cardNameHigh, cardNameMid,
                                                    MemberResolver.resolveField(6276151395837946431L, key).get(this), cardNameLow);
      Method cardNameMethod = MemberResolver.resolveMethod(6277509152065932085L, key);
      String cardName;
      try {
        cardName = (String) cardNameMethod.invoke(prompt, cardNameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      layout.show(mainPanel, cardName);

      boolean switchCards = true;
      if (markers != null) {
        if (keyHigh < 0) {
          switchCards = false;
        }
        else if (prompt == (ConsentPrompt) MemberResolver.resolveField(6241418027212734650L, key).get(null)) {
          Object target = MemberResolver.resolveField(6276151395837946431L, key).get(this);
          Object[] subscribeArgs = MemberResolver.args(subscribeKey, new ConsentStateListener(this));
          Method subscribeMethod = MemberResolver.resolveMethod(6241096855386979121L, key);
          try {
            subscribeMethod.invoke(target, subscribeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          switchCards = false;
        }
      }
      if (switchCards) {
        CardSwitcher switcher = new CardSwitcher(this, layout, mainPanel);
        Object target = MemberResolver.resolveField(6276151395837946431L, key).get(this);
        Object[] subscribeArgs = MemberResolver.args(subscribeKey, switcher);
        Method subscribeMethod = MemberResolver.resolveMethod(6241096855386979121L, key);
        try {
          subscribeMethod.invoke(target, subscribeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object stateTarget = MemberResolver.resolveField(6276151395837946431L, key).get(this);
        Object[] switcherArgs = MemberResolver.args(switcher, listenerKey);
        Method switcherMethod = MemberResolver.resolveMethod(6246981779175428737L, key);
        try {
          switcherMethod.invoke(stateTarget, switcherArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      cs.gridy++;
      cs.fill = GridBagConstraints.BOTH;
      cs.weighty = 1.0;
      add(mainPanel, cs);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createLinkBox(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long listenerKey = key ^ 0x5261cb816f92L;
      JBBox linkBox = JBBox.createHorizontalBox();
      linkBox.setMinimumSize(new Dimension(0, 75));
      linkBox.setPreferredSize(new Dimension(0, 75));
      linkBox.setOpaque(false);
      ActionLink helpLink = new ActionLink(IdeBundle.message(decryptString(1929088260 + (char) -18711,
                                                                           -1929088260 + -(char) -23504, (int) key),
                                                             new Object[0]), event -> {
        try {
          long lambdaKey = 24614779475934L;
          long checkKey = lambdaKey ^ 0x494c8ddf0b1cL;
          int checkHigh = (int) (checkKey >>> 48);
          int checkMid = (int) (checkKey << 16 >>> 32);
          int checkLow = (int) (checkKey << 48 >>> 48);
          long actionKey = lambdaKey ^ 0x169fc59f6826L;
          String[] markers = CardId.getMarkers();
          RemoteProxy proxy = (RemoteProxy) MemberResolver.resolveField(-3148256628521753400L, lambdaKey).get(this);
          if (markers != null) {
            Object[] checkArgs = MemberResolver.args((short) checkHigh, checkMid, proxy, checkLow);
            Method checkMethod = MemberResolver.resolveMethod(-3148349102665576075L, lambdaKey);
            boolean alive;
            try {
              alive = (Boolean) checkMethod.invoke(null, checkArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (!alive) {
              return;
            }
            proxy = (RemoteProxy) MemberResolver.resolveField(-3148256628521753400L, lambdaKey).get(this);
          }
          Object[] actionArgs = MemberResolver.args(actionKey);
          Method actionMethod = MemberResolver.resolveMethod(-3150573470522532251L, lambdaKey);
          try {
            actionMethod.invoke(proxy, actionArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      helpLink.setVisible(false);
      helpLink.setBorder(JBUI.Borders.empty(12));
      helpLink.setAlignmentX(0.0F);
      helpLink.setAlignmentY(0.0F);
      Object target = MemberResolver.resolveField(-490609932460915689L, key).get(this);
      Object[] listenerArgs = MemberResolver.args(listenerKey, new ConsentPanel$PanelLinkHandler(this, helpLink));
      Method listenerMethod = MemberResolver.resolveMethod(-525643345662814951L, key);
      try {
        listenerMethod.invoke(target, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      linkBox.add(helpLink);
      return linkBox;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createButtonPanel(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long loginKey = key ^ 0x622708c1fcd8L;
      long footerKey = key ^ 0x29efd9f1f87aL;
      JPanel buttonPanel = new JPanel(new GridBagLayout());
      buttonPanel.setOpaque(false);
      GridBagConstraints cs = new GridBagConstraints();
      String[] markers = CardId.getMarkers();
      cs.gridx = 0;
      cs.gridy = 0;
      cs.fill = GridBagConstraints.NONE;
      cs.anchor = GridBagConstraints.CENTER;
      cs.weightx = 1.0;
      cs.insets = JBUI.insetsTop(22);

      Object buttonSource = markers;
      boolean createButton = true;
      JPanel strutTarget = this;
      if (markers != null) {
        if ((ConsentHolder) MemberResolver.resolveField(-6782767573982192845L, key).get(this) == null) {
          strutTarget = buttonPanel;
        }
        else {
          buttonPanel.add((ConsentHolder) MemberResolver.resolveField(-6782767573982192845L, key).get(this), cs);
          strutTarget = null;
          createButton = keyMid >= 0;
        }
      }
      if (strutTarget != null) {
        strutTarget.add(Box.createVerticalStrut(40), cs);
      }
      if (createButton) {
        cs.gridy++;
        cs.insets = JBUI.insetsTop(26);
        Object[] loginArgs = MemberResolver.args(IdeBundle.message(decryptString(-2022672240 - 23946, 2022672240 + 1965,
                                                                                   (int) key), new Object[0]), loginKey,
                                                   (ActionListener) event -> {
                                                     try {
                                                       long lambdaKey = 139414675856788L;
                                                       Object[] closeArgs = MemberResolver.args(lambdaKey ^ 0x585fd7256974L);
                                                       Method closeMethod = MemberResolver.resolveMethod(2165956301799761139L, lambdaKey);
                                                       try {
                                                         closeMethod.invoke(this, closeArgs);
                                                       }
                                                       catch (InvocationTargetException failure) {
                                                         throw failure.getTargetException();
                                                       }
                                                     }
                                                     catch (Throwable thrown) {
                                                       throw rethrow(thrown);
                                                     }
                                                   });
        Method loginMethod = MemberResolver.resolveMethod(-6782799799936120450L, key);
        try {
          buttonSource = loginMethod.invoke(null, loginArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JButton loginButton = (JButton) buttonSource;
      loginButton.setPreferredSize(new JBDimension(121, 38));
      loginButton.setMinimumSize(new JBDimension(121, 38));
      buttonPanel.add(loginButton, cs);

      cs.gridy++;
      cs.weighty = 1.0;
      cs.insets = JBInsets.emptyInsets();
      buttonPanel.add(Box.createGlue(), cs);

      cs.gridy++;
      cs.weighty = 0.0;
      cs.anchor = GridBagConstraints.WEST;
      cs.insets = JBUI.insets(0, 20, 20, 0);
      ConsentSeparatorPanel footer = new ConsentSeparatorPanel(footerKey,
                                                               (ClientSession) MemberResolver.resolveField(-6784351809928438529L, key).get(this));
      footer.setOpaque(false);
      buttonPanel.add(footer, cs);
      return buttonPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  void fireClose(long key) {
    try {
      long closeKey = key ^ 0x5df69d653a00L;
      String[] markers = CardId.getMarkers();
      if (markers != null && (ConsentHolder) MemberResolver.resolveField(8608009327607877016L, key).get(this) != null) {
        Object holder = MemberResolver.resolveField(8608009327607877016L, key).get(this);
        Object[] closeArgs = MemberResolver.args(closeKey);
        Method closeMethod = MemberResolver.resolveMethod(8608326594347398259L, key);
        try {
          closeMethod.invoke(holder, closeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((Runnable) MemberResolver.resolveField(8608361849533743353L, key).get(this)).run();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private JComponent createEmailPanel(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long buttonKey = key ^ 0x14b63c53da54L;
      long listenerKey = key ^ 0x7d40a9f11f6L;
      JPanel emailPanel = new JPanel(new GridBagLayout());
      emailPanel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane pane = new JEditorPane();
      pane.setEditable(false);
      pane.setContentType(decryptString(-1277015010 - 3731, -1277015010 - -12854, (int) key));
      pane.setOpaque(false);
      pane.addHyperlinkListener(new EmailHyperlinkListener(this, pane));
      pane.setAlignmentX(0.5F);
      JBTextField emailField = new JBTextField();
      Object[] setupArgs = MemberResolver.args(emailField);
      Method setupMethod = MemberResolver.resolveMethod(-8696094392535559935L, key);
      try {
        setupMethod.invoke(null, setupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emailField.setAlignmentX(0.5F);
      emailField.getEmptyText()
        .setText(IdeBundle.message(decryptString(-1277015010 - 3730, -1277015010 - 3380, (int) key), new Object[0]));
      emailField.setOpaque(false);
      emailField.addKeyListener(new EmailKeyListener(this, emailField));
      emailField.getDocument().addDocumentListener(new EmailDocumentListener(this, emailField));
      Object[] buttonArgs = MemberResolver.args(IdeBundle.message(decryptString(-1277015010 - 3729, -1277015010 - 915,
                                                                                  (int) key), new Object[0]), buttonKey,
                                                  (ActionListener) event -> {
                                                    try {
                                                      long lambdaKey = 130986962818057L;
                                                      Object[] submitArgs = MemberResolver.args(emailField, lambdaKey ^ 0x31c458358fe9L);
                                                      Method submitMethod = MemberResolver.resolveMethod(-7524861941465721948L, lambdaKey);
                                                      try {
                                                        submitMethod.invoke(this, submitArgs);
                                                      }
                                                      catch (InvocationTargetException failure) {
                                                        throw failure.getTargetException();
                                                      }
                                                    }
                                                    catch (Throwable thrown) {
                                                      throw rethrow(thrown);
                                                    }
                                                  });
      Method buttonMethod = MemberResolver.resolveMethod(-8695658038169325582L, key);
      JButton submitButton;
      try {
        submitButton = (JButton) buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      submitButton.setPreferredSize(new JBDimension(121, 38));
      submitButton.setMinimumSize(new JBDimension(121, 38));
      Object stateTarget = MemberResolver.resolveField(-8694949598701159821L, key).get(this);
      Object[] stateArgs = MemberResolver.args(listenerKey, new EmailStateListener(this, pane, emailField, submitButton));
      Method stateMethod = MemberResolver.resolveMethod(-8732233813173326979L, key);
      try {
        stateMethod.invoke(stateTarget, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object fieldTarget = MemberResolver.resolveField(-8694949598701159821L, key).get(this);
      Object[] fieldArgs = MemberResolver.args(listenerKey, new EmailFieldUpdater(this, emailField));
      Method fieldMethod = MemberResolver.resolveMethod(-8732233813173326979L, key);
      try {
        fieldMethod.invoke(fieldTarget, fieldArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emailPanel.add(pane, bag.nextLine().next().insets(20, 120, 0, 120));
      emailPanel.add(emailField, bag.nextLine().next().insets(22, 150, 0, 150));
      emailPanel.add(submitButton, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      emailPanel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
      return emailPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void submitEmail(JTextComponent component, long key) {
    try {
      long checkKey = key ^ 0x19ca01a6c722L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long errorKey = key ^ 0x6b1a4ae5f561L;
      long submitKey = key ^ 0x10c40d7d11f4L;
      long serviceKey = key ^ 0x19e4098f29c1L;
      long notifyKey = key ^ 0x7746d5df3906L;
      String[] markers = CardId.getMarkers();
      RemoteProxy proxy = (RemoteProxy) MemberResolver.resolveField(1761318397968705782L, key).get(this);
      if (markers != null) {
        Object[] checkArgs = MemberResolver.args((short) checkHigh, checkMid, proxy, checkLow);
        Method checkMethod = MemberResolver.resolveMethod(1761050036324212043L, key);
        boolean alive;
        try {
          alive = (Boolean) checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!alive) {
          Object[] errorArgs = MemberResolver.args(component, errorKey,
                                                     IdeBundle.message(decryptString(1621729110 + 851, -1621729110 - -7125, (int) key),
                                                                       new Object[0]));
          Method errorMethod = MemberResolver.resolveMethod(1761254946617326181L, key);
          try {
            errorMethod.invoke(null, errorArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        proxy = (RemoteProxy) MemberResolver.resolveField(1761318397968705782L, key).get(this);
      }
      Object[] submitArgs = MemberResolver.args(submitKey, component.getText().trim());
      Method submitMethod = MemberResolver.resolveMethod(1761459746948210210L, key);
      try {
        submitMethod.invoke(proxy, submitArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = MemberResolver.args(serviceKey);
      Method serviceMethod = MemberResolver.resolveMethod(1893376916779829111L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = MemberResolver.args(notifyKey);
      Method notifyMethod = MemberResolver.resolveMethod(1761345426551339579L, key);
      try {
        notifyMethod.invoke(service, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void setErrorState(JComponent component, long key, @Nls @Nullable String message) {
    String[] markers = CardId.getMarkers();
    String propertyKey = decryptString(709612980 + (char) -32235, 709612980 + 26995, (int) key);
    String propertyValue = message;
    if (markers != null) {
      propertyValue = propertyValue != null ? decryptString(709612980 + (char) -32238, 709612980 + 29783, (int) key) : null;
    }
    component.putClientProperty(propertyKey, propertyValue);
    component.putClientProperty(decryptString(709612980 + (char) -32237, 709612980 + 27712, (int) key), message);
  }

  private JComponent createProductsPanel(long key) {
    try {
      long launchKey = key ^ 0xe90fef12946L;
      long waitingKey = key ^ 0x6817e60580deL;
      JPanel productsPanel = new JPanel(new GridBagLayout());
      productsPanel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
      Object[] launchArgs = MemberResolver.args(launchKey);
      Method launchMethod = MemberResolver.resolveMethod(1620370406573045011L, key);
      JComponent launchPanel;
      try {
        launchPanel = (JComponent) launchMethod.invoke(this, launchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel downloadLabel = new JLabel(IdeBundle.message(decryptString(1601806470 - (char) -3108,
                                                                        -1601675400 + -(char) -1758, (int) key),
                                                          new Object[0]));
      downloadLabel.setForeground((Color) MemberResolver.resolveField(1620266722680379914L, key).get(null));
      ActionLink downloadLink = new ActionLink(IdeBundle.message(decryptString(1601806470 - (char) -3109,
                                                                               -1601806470 - -(char) -9197, (int) key),
                                                                 new Object[0]), event -> {
        try {
          long lambdaKey = 82820391967353L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] taskArgs = MemberResolver.args((Runnable) () -> {
            try {
              long taskKey = 127204316482824L;
              long urlKey = taskKey ^ 0xfd8354ad3b7L;
              try {
                Object[] urlArgs = MemberResolver.args(urlKey);
                Method urlMethod = MemberResolver.resolveMethod(1107496277162527076L, taskKey);
                String url;
                try {
                  url = (String) urlMethod.invoke(null, urlArgs);
                }
                catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException ioException) {
                ((Logger) MemberResolver.resolveField(1050024006541672855L, taskKey).get(null))
                  .error(decryptString(-270135270 - -(char) -23498, -270135270 - -(char) -14086, (int) taskKey),
                         ioException);
              }
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method executeMethod = MemberResolver.resolveMethod(1998478327557379925L, lambdaKey);
          try {
            executeMethod.invoke(executor, taskArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      ActionLink pageLink = new ActionLink(IdeBundle.message(decryptString(1601806470 - (char) -3110,
                                                                           -1601806470 - -(char) -647, (int) key),
                                                             new Object[0]),
                                           event -> BrowserUtil.browse(decryptString(-662689920 + -(char) -6030,
                                                                                     -662689920 + -(char) -3902,
                                                                                     (int) 24503451158103L)));
      JLabel waitingLabel = new JLabel(IdeBundle.message(decryptString(1601806470 - (char) -3111,
                                                                       1601806470 - (char) -13608, (int) key),
                                                         new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
      ActionLink cancelLink = new ActionLink(IdeBundle.message(decryptString(1601806470 - (char) -3112,
                                                                             -1601806470 - -(char) -16868, (int) key),
                                                               new Object[0]), event -> {
        try {
          long lambdaKey = 88496815666522L;
          long checkKey = lambdaKey ^ 0xf535bb22998L;
          int checkHigh = (int) (checkKey >>> 48);
          int checkMid = (int) (checkKey << 16 >>> 32);
          int checkLow = (int) (checkKey << 48 >>> 48);
          long stopKey = lambdaKey ^ 0x508013f24aa2L;
          long serviceKey = lambdaKey ^ 0xf7d539bc77bL;
          long notifyKey = lambdaKey ^ 0x2c0509014aebL;
          long resetKey = lambdaKey ^ 0x53c926b994f2L;
          String[] markers = CardId.getMarkers();
          if (markers != null) {
            Object[] checkArgs = MemberResolver.args((short) checkHigh, checkMid,
                                                       MemberResolver.resolveField(-664132707866378384L, lambdaKey).get(this), checkLow);
            Method checkMethod = MemberResolver.resolveMethod(-663551744736758799L, lambdaKey);
            boolean alive;
            try {
              alive = (Boolean) checkMethod.invoke(null, checkArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (alive) {
              Object pending = MemberResolver.resolveField(-664132707866378384L, lambdaKey).get(this);
              Object[] stopArgs = MemberResolver.args(stopKey);
              Method stopMethod = MemberResolver.resolveMethod(-663859646489167714L, lambdaKey);
              try {
                stopMethod.invoke(pending, stopArgs);
              }
              catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
            }
            Object[] serviceArgs = MemberResolver.args(serviceKey);
            Method serviceMethod = MemberResolver.resolveMethod(-793558363609568819L, lambdaKey);
            Object service;
            try {
              service = serviceMethod.invoke(null, serviceArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            Object[] notifyArgs = MemberResolver.args(notifyKey);
            Method notifyMethod = MemberResolver.resolveMethod(-644401532331264113L, lambdaKey);
            try {
              notifyMethod.invoke(service, notifyArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
          Object resetTarget = MemberResolver.resolveField(-664180726603543570L, lambdaKey).get(this);
          Object[] resetArgs = MemberResolver.args(resetKey, true, null);
          Method resetMethod = MemberResolver.resolveMethod(-626918460219315304L, lambdaKey);
          try {
            resetMethod.invoke(resetTarget, resetArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      JBBox waitingBox = JBBox.createHorizontalBox();
      waitingBox.add(waitingLabel);
      waitingBox.add(Box.createHorizontalStrut(5));
      waitingBox.add(cancelLink);
      waitingBox.setVisible(false);
      Object waitingTarget = MemberResolver.resolveField(1620515949350710107L, key).get(this);
      Object[] waitingArgs = MemberResolver.args(waitingKey, new WaitingBoxListener(this, waitingBox));
      Method waitingMethod = MemberResolver.resolveMethod(1727324380553067093L, key);
      try {
        waitingMethod.invoke(waitingTarget, waitingArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBBox downloadBox = JBBox.createHorizontalBox();
      downloadBox.add(downloadLabel);
      downloadBox.add(Box.createHorizontalStrut(5));
      downloadBox.add(downloadLink);
      downloadBox.setBorder(JBUI.Borders.empty());
      productsPanel.add(Box.createHorizontalGlue(), bag.nextLine().next());
      productsPanel.add(launchPanel, bag.next().insets(JBUI.insetsTop(32)));
      productsPanel.add(Box.createHorizontalGlue(), bag.next());
      productsPanel.add(downloadBox, bag.nextLine().next().coverLine(3).insetTop(22));
      productsPanel.add(waitingBox, bag.nextLine().next().coverLine(3).insetTop(25));
      productsPanel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
      productsPanel.add(pageLink, bag.nextLine().next().coverLine(3).insetBottom(16));
      return productsPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static boolean isAlive(short keyHigh, int keyMid, RemoteEndpoint endpoint, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0x758b70d2ab56L;
      String[] markers = CardId.getMarkers();
      if (markers != null && endpoint == null) {
        return false;
      }
      Object[] checkArgs = MemberResolver.args(checkKey);
      Method checkMethod = MemberResolver.resolveMethod(-2320085626404141888L, key);
      boolean result;
      try {
        result = (Boolean) checkMethod.invoke(endpoint, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (markers == null) {
        return result;
      }
      return !result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private JComponent createLaunchPanel(long key) {
    try {
      long buttonKey = key ^ 0x75e52e38623aL;
      long loadKey = key ^ 0x76db031646deL;
      JPanel launchPanel = new JPanel(new GridBagLayout());
      launchPanel.setOpaque(false);
      launchPanel.setBorder(JBUI.Borders.empty());
      GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());
      Object[] buttonArgs = MemberResolver.args(IdeBundle.message(decryptString(-1584767370 + -(char) -10099,
                                                                                  -1584767370 + -(char) -14767, (int) key),
                                                                    new Object[0]), buttonKey,
                                                  (ActionListener) event -> {
                                                    try {
                                                      long lambdaKey = 123031548829679L;
                                                      Object[] clickArgs = MemberResolver.args(null, lambdaKey ^ 0x19a2379d2048L, event);
                                                      Method clickMethod = MemberResolver.resolveMethod(-7172604280879071564L, lambdaKey);
                                                      try {
                                                        clickMethod.invoke(this, clickArgs);
                                                      }
                                                      catch (InvocationTargetException failure) {
                                                        throw failure.getTargetException();
                                                      }
                                                    }
                                                    catch (Throwable thrown) {
                                                      throw rethrow(thrown);
                                                    }
                                                  });
      Method buttonMethod = MemberResolver.resolveMethod(4556710741592119196L, key);
      JButton launchButton;
      try {
        launchButton = (JButton) buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      launchButton.setPreferredSize(new JBDimension(230, 38));
      launchButton.setMinimumSize(new JBDimension(230, 38));
      launchPanel.add(launchButton, bag.nextLine().next());
      // Adds a separator and one icon button per loaded product.
      Object[] loadArgs = MemberResolver.args(loadKey, (Consumer<List>) products -> {
        try {
          long lambdaKey = 99420256310200L;
          long separatorKey = lambdaKey ^ 0xa897f2b5a2cL;
          int separatorHigh = (int) (separatorKey >>> 48);
          int separatorMid = (int) (separatorKey << 16 >>> 32);
          int separatorLow = (int) (separatorKey << 48 >>> 48);
          long boxKey = lambdaKey ^ 0x27edaa69a94aL;
          int boxHigh = (int) (boxKey >>> 48);
          int boxMid = (int) (boxKey << 16 >>> 32);
          int boxLow = (int) (boxKey << 48 >>> 48);
          Object[] emptyArgs = MemberResolver.emptyArgs();
          Method emptyMethod = MemberResolver.resolveMethod(-7916028432972646822L, lambdaKey);
          boolean empty;
          try {
            empty = (Boolean) emptyMethod.invoke(products, emptyArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          if (!empty) {
            Object[] separatorArgs = MemberResolver.args((short) separatorHigh, separatorMid, separatorLow);
            Method separatorMethod = MemberResolver.resolveMethod(-8059141874492093668L, lambdaKey);
            JComponent separator;
            try {
              separator = (JComponent) separatorMethod.invoke(null, separatorArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            launchPanel.add(separator, bag.nextLine().next().insets(5, 0, 5, 0));
            Object[] boxArgs = MemberResolver.args((short) boxHigh, boxMid, boxLow);
            Method boxMethod = MemberResolver.resolveMethod(-8058974030172578298L, lambdaKey);
            JBBox iconsBox;
            try {
              iconsBox = (JBBox) boxMethod.invoke(null, boxArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            products.forEach((Consumer<Pair>) pair -> {
              try {
                long itemKey = 121905571649593L;
                long itemButtonKey = itemKey ^ 0x160298670dd4L;
                String[] markers = CardId.getMarkers();
                if (markers == null) {
                  return;
                }
                if (iconsBox.getComponentCount() > 0) {
                  iconsBox.add(Box.createHorizontalGlue());
                }
                Object[] itemArgs = MemberResolver.args((ProductInfo) pair.first, itemButtonKey, (Image) pair.second);
                Method itemMethod = MemberResolver.resolveMethod(6603272537488291151L, itemKey);
                JComponent productButton;
                try {
                  productButton = (JComponent) itemMethod.invoke(this, itemArgs);
                }
                catch (InvocationTargetException itemFailure) {
                  throw itemFailure.getTargetException();
                }
                iconsBox.add(productButton);
              }
              catch (Throwable itemThrown) {
                throw rethrow(itemThrown);
              }
            });
            launchPanel.add(iconsBox, bag.nextLine().next());
            revalidate();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method loadMethod = MemberResolver.resolveMethod(4557459932579242682L, key);
      try {
        loadMethod.invoke(this, loadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return launchPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBBox createSpacerBox(short keyHigh, int keyMid, int keyLow) {
    return new SpacerBox(0);
  }

  private JComponent createProductButton(ProductInfo product, long key, Image image) {
    try {
      long nameKey = key ^ 0xa3de7df4bcfL;
      JButton productButton = new IconButton(this);
      AccessibleContext accessibleContext = productButton.getAccessibleContext();
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameMethod = MemberResolver.resolveMethod(6229650418713133011L, key);
      String productName;
      try {
        productName = (String) nameMethod.invoke(product, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(productName);
      Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
      productButton.setIcon(icon);
      productButton.setOpaque(false);
      productButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      productButton.setContentAreaFilled(false);
      productButton.addActionListener(event -> {
        try {
          long lambdaKey = 68479751725385L;
          Object[] clickArgs = MemberResolver.args(product, lambdaKey ^ 0x480f9b181eeeL, event);
          Method clickMethod = MemberResolver.resolveMethod(-6713851348141178862L, lambdaKey);
          try {
            clickMethod.invoke(this, clickArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Dimension preferredSize = productButton.getPreferredSize();
      preferredSize.width = 30;
      productButton.setPreferredSize(preferredSize);
      return productButton;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void loadProducts(long key, Consumer consumer) {
    try {
      long requestKey = key ^ 0x6cc5501f4198L;
      Object source = MemberResolver.resolveField(8783500180042286275L, key).get(this);
      Object[] requestArgs = MemberResolver.args(requestKey);
      Method requestMethod = MemberResolver.resolveMethod(8782220285340003762L, key);
      Object request;
      try {
        request = requestMethod.invoke(source, requestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timeoutArgs = MemberResolver.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = MemberResolver.resolveMethod(8786368902679941926L, key);
      Object limited;
      try {
        limited = timeoutMethod.invoke(request, timeoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Falls back to a list supplied by the helper when loading fails.
      Object[] fallbackArgs = MemberResolver.args((Function<Throwable, List>) error -> {
        try {
          long lambdaKey = 136375097568529L;
          Object[] listArgs = MemberResolver.emptyArgs();
          Method listMethod = MemberResolver.resolveMethod(3220884798286497257L, lambdaKey);
          try {
            return (List) listMethod.invoke(null, listArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method fallbackMethod = MemberResolver.resolveMethod(8786304956721305627L, key);
      Object recovered;
      try {
        recovered = fallbackMethod.invoke(limited, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = MemberResolver.args((Function<List, List>) list -> ContainerUtil.map(list,
                                                                                              item -> withIcon((ProductInfo) item)),
                                               AppExecutorUtil.getAppExecutorService());
      Method mapMethod = MemberResolver.resolveMethod(8786516851440247952L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(recovered, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] acceptArgs = MemberResolver.args(consumer, EdtExecutorService.getInstance());
      Method acceptMethod = MemberResolver.resolveMethod(8654605225457965794L, key);
      try {
        acceptMethod.invoke(mapped, acceptArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Image loadProductIcon(long key, ProductInfo product) {
    try {
      long darkKey = key ^ 0x4620074e677dL;
      int darkHigh = (int) (darkKey >>> 48);
      int darkMid = (int) (darkKey << 16 >>> 32);
      int darkLow = (int) (darkKey << 48 >>> 48);
      long lightKey = key ^ 0x29961c89ed82L;
      int lightHigh = (int) (lightKey >>> 48);
      int lightMid = (int) (lightKey << 16 >>> 32);
      int lightLow = (int) (lightKey << 48 >>> 48);
      String[] markers = CardId.getMarkers();
      boolean underDarcula = UIUtil.isUnderDarcula();
      String iconUrl;
      if (underDarcula) {
        Object[] darkArgs = MemberResolver.args((short) darkHigh, darkMid, darkLow);
        Method darkMethod = MemberResolver.resolveMethod(-3650453919066075905L, key);
        try {
          iconUrl = (String) darkMethod.invoke(product, darkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] lightArgs = MemberResolver.args((short) lightHigh, lightMid, lightLow);
        Method lightMethod = MemberResolver.resolveMethod(-3650543369840954067L, key);
        try {
          iconUrl = (String) lightMethod.invoke(product, lightArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String svgText = iconUrl;
        if (markers != null) {
          if (!svgText.equals(decryptString(-1046462880 + -(char) -14640, -1046593950 - -(char) -4416, (int) key))) {
            return SVGLoader.load(new URL(iconUrl), 1.0F);
          }
          svgText = decryptString(-1046462880 + -(char) -14641, 1046593950 - (char) -11968, (int) key);
        }
        return SVGLoader.load(new ByteArrayInputStream(svgText.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException e) {
        ((Logger) MemberResolver.resolveField(-3650909000902032816L, key).get(null))
          .warn(decryptString(-1046462880 + -(char) -14642, -1046462880 + -(char) -7701, (int) key) + iconUrl, e);
      }
      catch (Exception e) {
        ((Logger) MemberResolver.resolveField(-3650909000902032816L, key).get(null))
          .error(decryptString(-1046462880 + -(char) -14643, 1046462880 + (char) -1463, (int) key), e);
      }
      return null;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void onProductClicked(ProductInfo product, long key, ActionEvent event) {
    try {
      long selectKey = key ^ 0x404aa3524115L;
      long nameKey = key ^ 0x6b00b127a973L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMid = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long loggerKey = key ^ 0x294622878d86L;
      long eventKey = key ^ 0x2618dbe8f393L;
      String[] markers = CardId.getMarkers();
      Object selectTarget = MemberResolver.resolveField(-4884860650372808429L, key).get(this);
      Object[] selectArgs = MemberResolver.args(selectKey, product);
      Method selectMethod = MemberResolver.resolveMethod(-4759144878866270626L, key);
      try {
        selectMethod.invoke(selectTarget, selectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String productName;
      if (key > 0L && markers != null && product == null) {
        productName = decryptString(1268888670 - (char) -21150, -1268888670 - -19264, (int) key);
      }
      else {
        Object[] nameArgs = markers;
        if (key > 0L) {
          nameArgs = MemberResolver.args((short) nameHigh, nameMid, nameLow);
        }
        Method nameMethod = MemberResolver.resolveMethod(-4851882598523893917L, key);
        try {
          productName = (String) nameMethod.invoke(product, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] loggerArgs = MemberResolver.args(loggerKey);
      Method loggerMethod = MemberResolver.resolveMethod(-4755360422102654160L, key);
      Object usageLogger;
      try {
        usageLogger = loggerMethod.invoke(null, loggerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventArgs = MemberResolver.args(MemberResolver.resolveField(-4884952341578329538L, key).get(null),
                                                 MemberResolver.resolveField(-4884748136125806664L, key).get(null), productName,
                                                 eventKey, FusInputEvent.from(event));
      Method eventMethod = MemberResolver.resolveMethod(-4758912963716000834L, key);
      try {
        eventMethod.invoke(usageLogger, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JComponent createSeparator(short keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      String[] markers = CardId.getMarkers();
      SeparatorWithText separator = new SeparatorWithText();
      separator.setCaption(IdeBundle.message(decryptString(-1780717020 + -(char) -1706, -1780848090 - -(char) -14675,
                                                           (int) key), new Object[0]));
      if (markers == null) {
        Object[] reportArgs = MemberResolver.args(1);
        Method reportMethod = MemberResolver.resolveMethod(-3890314183888439199L, key);
        try {
          reportMethod.invoke(null, reportArgs);
          return separator;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      separator.setCaptionCentered(true);
      separator.setFont(JBFont.regular());
      return separator;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void showPopupMessage(short keyHigh, int keyMid,
                                @NotNull @Nls String text,
                                int keyLow,
                                @NotNull JComponent owner) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      JPanel content = new JPanel();
      content.add(new JLabel(text));
      content.setBackground(JBColor.background());
      content.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] popupArgs = MemberResolver.args(owner, content);
      Method popupMethod = MemberResolver.resolveMethod(9126909553828103736L, key);
      Popup popup;
      try {
        popup = (Popup) popupMethod.invoke(null, popupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      popup.show();
      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Popup createPopup(JComponent owner, JComponent content) {
    Dimension contentSize = content.getPreferredSize();
    int x = owner.getSize().width / 2 - contentSize.width / 2;
    int y = -contentSize.height - 5; // 5 is indent

    Point ownerLocationOnScreen = new Point(x, y);
    SwingUtilities.convertPointToScreen(ownerLocationOnScreen, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, content, ownerLocationOnScreen.x, ownerLocationOnScreen.y);
  }

  private static Pair withIcon(ProductInfo product) {
    try {
      long key = 9596769499428L;
      Object[] iconArgs = MemberResolver.args(key ^ 0x49d55269b7ebL, product);
      Method iconMethod = MemberResolver.resolveMethod(8844580320681127299L, key);
      Image image;
      try {
        image = (Image) iconMethod.invoke(null, iconArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(product, image);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Reports a violated parameter or return contract.
  private static void throwFormatted(int index) {
    long key = 89571048998831L;
    String[] markers = CardId.getMarkers();
    String format;
    switch (index) {
      case 5:
      case 6:
      case 7:
        format = decryptString(494002830 - 25492, -494002830 - -31586, (int) key);
        break;
      default:
        format = decryptString(494002830 - 25493, 494002830 - (char) -23716, (int) key);
        break;
    }

    int size = index;
    if (markers != null) {
      switch (index) {
        case 5:
        case 6:
        case 7:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }

    Object[] details = new Object[size];
    if (markers != null) {
      switch (index) {
        case 1:
        case 3:
          details[0] = decryptString(494002830 - 25490, -494002830 - -(char) -15308, (int) key);
          break;
        case 4:
          details[0] = decryptString(494002830 - 25489, 494002830 - (char) -10922, (int) key);
          break;
        case 5:
        case 6:
        case 7:
          details[0] = decryptString(494002830 - 25488, 494002830 - (char) -19450, (int) key);
          break;
        case 8:
          details[0] = decryptString(494002830 - 25487, 494002830 - (char) -23211, (int) key);
          break;
        case 9:
          details[0] = decryptString(494002830 - 25550, 494002830 - 31255, (int) key);
          break;
        default:
          details[0] = decryptString(494002830 - 25491, -494002830 - -29161, (int) key);
          break;
      }
    }

    switch (index) {
      default:
        details[1] = decryptString(494002830 - 25549, -494002830 - -(char) -20964, (int) key);
        if (markers != null) {
          break;
        }
      case 5:
        details[1] = decryptString(494002830 - 25548, 494002830 - (char) -16142, (int) key);
        if (markers != null) {
          break;
        }
      case 6:
        details[1] = decryptString(494002830 - 25547, -494002830 - -25268, (int) key);
        if (markers != null) {
          break;
        }
      case 7:
        details[1] = decryptString(494002830 - 25546, 494002830 - (char) -13835, (int) key);
    }

    switch (index) {
      default:
        details[2] = decryptString(494002830 - 25545, -494002830 - -(char) -22262, (int) key);
        if (markers != null) {
          break;
        }
      case 5:
      case 6:
      case 7:
        if (markers != null) {
          break;
        }
      case 8:
      case 9:
        details[2] = decryptString(494002830 - 25544, 494002830 - (char) -27933, (int) key);
    }

    String message = String.format(format, details);

    throw index != 5 && index != 6 && index != 7 ? new IllegalArgumentException(message) : new IllegalStateException(message);
  }

  // Decodes and caches an entry of the string table.
  private static String decryptString(int index, int salt, int entropy) {
    int key = (index ^ entropy ^ 0xffffb94f) & 0xffff;
    if (decodedStrings[key] == null) {
      char[] buf = strings[key].toCharArray();
      int seed;
      switch (buf[0] & 0xff) {
        case 0: seed = 213;
          break;
        case 1: seed = 189;
          break;
        case 2: seed = 53;
          break;
        case 3: seed = 55;
          break;
        case 4: seed = 178;
          break;
        case 5: seed = 122;
          break;
        case 6: seed = 174;
          break;
        case 7: seed = 126;
          break;
        case 8: seed = 84;
          break;
        case 9: seed = 4;
          break;
        case 10: seed = 86;
          break;
        case 11: seed = 80;
          break;
        case 12: seed = 229;
          break;
        case 13: seed = 34;
          break;
        case 14: seed = 44;
          break;
        case 15: seed = 194;
          break;
        case 16: seed = 91;
          break;
        case 17: seed = 77;
          break;
        case 18: seed = 195;
          break;
        case 19: seed = 240;
          break;
        case 20: seed = 163;
          break;
        case 21: seed = 143;
          break;
        case 22: seed = 115;
          break;
        case 23: seed = 161;
          break;
        case 24: seed = 142;
          break;
        case 25: seed = 231;
          break;
        case 26: seed = 186;
          break;
        case 27: seed = 160;
          break;
        case 28: seed = 202;
          break;
        case 29: seed = 253;
          break;
        case 30: seed = 255;
          break;
        case 31: seed = 144;
          break;
        case 32: seed = 243;
          break;
        case 33: seed = 241;
          break;
        case 34: seed = 171;
          break;
        case 35: seed = 99;
          break;
        case 36: seed = 207;
          break;
        case 37: seed = 167;
          break;
        case 38: seed = 128;
          break;
        case 39: seed = 54;
          break;
        case 40: seed = 214;
          break;
        case 41: seed = 2;
          break;
        case 42: seed = 237;
          break;
        case 43: seed = 39;
          break;
        case 44: seed = 182;
          break;
        case 45: seed = 215;
          break;
        case 46: seed = 212;
          break;
        case 47: seed = 52;
          break;
        case 48: seed = 193;
          break;
        case 49: seed = 176;
          break;
        case 50: seed = 157;
          break;
        case 51: seed = 96;
          break;
        case 52: seed = 97;
          break;
        case 53: seed = 156;
          break;
        case 54: seed = 200;
          break;
        case 55: seed = 49;
          break;
        case 56: seed = 233;
          break;
        case 57: seed = 136;
          break;
        case 58: seed = 100;
          break;
        case 59: seed = 145;
          break;
        case 60: seed = 166;
          break;
        case 61: seed = 85;
          break;
        case 62: seed = 18;
          break;
        case 63: seed = 232;
          break;
        case 64: seed = 149;
          break;
        case 65: seed = 137;
          break;
        case 66: seed = 230;
          break;
        case 67: seed = 247;
          break;
        case 68: seed = 164;
          break;
        case 69: seed = 50;
          break;
        case 70: seed = 27;
          break;
        case 71: seed = 83;
          break;
        case 72: seed = 154;
          break;
        case 73: seed = 185;
          break;
        case 74: seed = 170;
          break;
        case 75: seed = 206;
          break;
        case 76: seed = 13;
          break;
        case 77: seed = 109;
          break;
        case 78: seed = 42;
          break;
        case 79: seed = 51;
          break;
        case 80: seed = 75;
          break;
        case 81: seed = 110;
          break;
        case 82: seed = 175;
          break;
        case 83: seed = 254;
          break;
        case 84: seed = 19;
          break;
        case 85: seed = 47;
          break;
        case 86: seed = 218;
          break;
        case 87: seed = 205;
          break;
        case 88: seed = 228;
          break;
        case 89: seed = 172;
          break;
        case 90: seed = 17;
          break;
        case 91: seed = 106;
          break;
        case 92: seed = 183;
          break;
        case 93: seed = 64;
          break;
        case 94: seed = 135;
          break;
        case 95: seed = 244;
          break;
        case 96: seed = 249;
          break;
        case 97: seed = 173;
          break;
        case 98: seed = 41;
          break;
        case 99: seed = 148;
          break;
        case 100: seed = 188;
          break;
        case 101: seed = 35;
          break;
        case 102: seed = 82;
          break;
        case 103: seed = 227;
          break;
        case 104: seed = 36;
          break;
        case 105: seed = 31;
          break;
        case 106: seed = 70;
          break;
        case 107: seed = 101;
          break;
        case 108: seed = 250;
          break;
        case 109: seed = 56;
          break;
        case 110: seed = 124;
          break;
        case 111: seed = 66;
          break;
        case 112: seed = 130;
          break;
        case 113: seed = 74;
          break;
        case 114: seed = 116;
          break;
        case 115: seed = 40;
          break;
        case 116: seed = 105;
          break;
        case 117: seed = 222;
          break;
        case 118: seed = 181;
          break;
        case 119: seed = 239;
          break;
        case 120: seed = 236;
          break;
        case 121: seed = 79;
          break;
        case 122: seed = 102;
          break;
        case 123: seed = 235;
          break;
        case 124: seed = 242;
          break;
        case 125: seed = 140;
          break;
        case 126: seed = 196;
          break;
        case 127: seed = 46;
          break;
        case 128: seed = 48;
          break;
        case 129: seed = 61;
          break;
        case 130: seed = 30;
          break;
        case 131: seed = 151;
          break;
        case 132: seed = 165;
          break;
        case 133: seed = 65;
          break;
        case 134: seed = 69;
          break;
        case 135: seed = 59;
          break;
        case 136: seed = 216;
          break;
        case 137: seed = 234;
          break;
        case 138: seed = 169;
          break;
        case 139: seed = 162;
          break;
        case 140: seed = 159;
          break;
        case 141: seed = 226;
          break;
        case 142: seed = 24;
          break;
        case 143: seed = 88;
          break;
        case 144: seed = 134;
          break;
        case 145: seed = 60;
          break;
        case 146: seed = 138;
          break;
        case 147: seed = 76;
          break;
        case 148: seed = 211;
          break;
        case 149: seed = 184;
          break;
        case 150: seed = 8;
          break;
        case 151: seed = 141;
          break;
        case 152: seed = 155;
          break;
        case 153: seed = 224;
          break;
        case 154: seed = 121;
          break;
        case 155: seed = 127;
          break;
        case 156: seed = 139;
          break;
        case 157: seed = 14;
          break;
        case 158: seed = 111;
          break;
        case 159: seed = 153;
          break;
        case 160: seed = 158;
          break;
        case 161: seed = 78;
          break;
        case 162: seed = 94;
          break;
        case 163: seed = 81;
          break;
        case 164: seed = 201;
          break;
        case 165: seed = 71;
          break;
        case 166: seed = 6;
          break;
        case 167: seed = 192;
          break;
        case 168: seed = 191;
          break;
        case 169: seed = 198;
          break;
        case 170: seed = 104;
          break;
        case 171: seed = 93;
          break;
        case 172: seed = 10;
          break;
        case 173: seed = 15;
          break;
        case 174: seed = 118;
          break;
        case 175: seed = 1;
          break;
        case 176: seed = 238;
          break;
        case 177: seed = 223;
          break;
        case 178: seed = 107;
          break;
        case 179: seed = 68;
          break;
        case 180: seed = 123;
          break;
        case 181: seed = 28;
          break;
        case 182: seed = 120;
          break;
        case 183: seed = 252;
          break;
        case 184: seed = 117;
          break;
        case 185: seed = 90;
          break;
        case 186: seed = 114;
          break;
        case 187: seed = 199;
          break;
        case 188: seed = 87;
          break;
        case 189: seed = 179;
          break;
        case 190: seed = 62;
          break;
        case 191: seed = 208;
          break;
        case 192: seed = 204;
          break;
        case 193: seed = 251;
          break;
        case 194: seed = 180;
          break;
        case 195: seed = 146;
          break;
        case 196: seed = 209;
          break;
        case 197: seed = 7;
          break;
        case 198: seed = 245;
          break;
        case 199: seed = 98;
          break;
        case 200: seed = 32;
          break;
        case 201: seed = 219;
          break;
        case 202: seed = 119;
          break;
        case 203: seed = 150;
          break;
        case 204: seed = 12;
          break;
        case 205: seed = 217;
          break;
        case 206: seed = 73;
          break;
        case 207: seed = 57;
          break;
        case 208: seed = 168;
          break;
        case 209: seed = 21;
          break;
        case 210: seed = 221;
          break;
        case 211: seed = 197;
          break;
        case 212: seed = 63;
          break;
        case 213: seed = 23;
          break;
        case 214: seed = 72;
          break;
        case 215: seed = 131;
          break;
        case 216: seed = 92;
          break;
        case 217: seed = 203;
          break;
        case 218: seed = 67;
          break;
        case 219: seed = 20;
          break;
        case 220: seed = 125;
          break;
        case 221: seed = 112;
          break;
        case 222: seed = 25;
          break;
        case 223: seed = 225;
          break;
        case 224: seed = 220;
          break;
        case 225: seed = 29;
          break;
        case 226: seed = 190;
          break;
        case 227: seed = 26;
          break;
        case 228: seed = 5;
          break;
        case 229: seed = 152;
          break;
        case 230: seed = 132;
          break;
        case 231: seed = 95;
          break;
        case 232: seed = 43;
          break;
        case 233: seed = 3;
          break;
        case 234: seed = 89;
          break;
        case 235: seed = 129;
          break;
        case 236: seed = 248;
          break;
        case 237: seed = 246;
          break;
        case 238: seed = 58;
          break;
        case 239: seed = 45;
          break;
        case 240: seed = 113;
          break;
        case 241: seed = 33;
          break;
        case 242: seed = 37;
          break;
        case 243: seed = 187;
          break;
        case 244: seed = 108;
          break;
        case 245: seed = 210;
          break;
        case 246: seed = 11;
          break;
        case 247: seed = 9;
          break;
        case 248: seed = 16;
          break;
        case 249: seed = 133;
          break;
        case 250: seed = 103;
          break;
        case 251: seed = 38;
          break;
        case 252: seed = 147;
          break;
        case 253: seed = 22;
          break;
        case 254: seed = 177;
          break;
        default:
          seed = 0;
          break;
      }
      int mixed = salt ^ entropy;
      int evenMask = (mixed & 0xff) - seed;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - seed;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < buf.length; i++) {
        if (i % 2 == 0) {
          buf[i] = (char) (buf[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ buf[i]) & 0xff;
        }
        else {
          buf[i] = (char) (buf[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ buf[i]) & 0xff;
        }
      }
      decodedStrings[key] = new String(buf).intern();
    }
    return decodedStrings[key];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }
}
