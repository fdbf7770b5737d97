/*
 * Builds the Swing panel where the user picks subscription options: an optional tips check box, an
 * opt-in check box, and a collapsible HTML form opened by an expand button or a link. The
 * constructor decides from the provider and application info whether the section is shown at all,
 * and records in flags which boxes were added. Callers later read the choices through getTips,
 * which turns the selected boxes into entries from a static string table. Every text, color name
 * and result entry comes from that table, filled in the static initializer and read through
 * decrypt with keys derived from the caller's key.
 */
package com.intellij.ide.remote;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.intellij.ide.deferred.CacheContext;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionTipsPanel extends JPanel {
  /**
   * Both check boxes are created before the constructor can return early, so these final fields
   * are never null even when nothing is added to the panel.
   */
  private final JCheckBox tipsCheckBox;
  private final JCheckBox optInCheckBox;

  // true once tipsCheckBox has been added to the panel
  private boolean tipsEnabled;
  // true once optInCheckBox has been added to the panel
  private boolean formSubmitted;
  // true when the subscription section is shown at all
  private boolean initialized;
  /**
   * Run in insertion order each time the expand button toggles the form pane; duplicates are kept
   * and run twice.
   */
  private final List<Runnable> listeners = new ArrayList<>();

  /**
   * Holds the still-encoded table entries; decrypt indexes this and DECODED_STRINGS with the same
   * index, so both arrays must keep the same length.
   */
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    // Eleven slots: the two decodeBlock calls together must fill no more than this, or the write
    // in decodeBlock goes past the end.
    String[] strings = new String[11];
    int count = 0;
    // The returned count is passed to the second block so its entries are appended after the first
    // block's entries instead of overwriting them.
    count = decodeBlock("", 21, 99, strings, count);
    decodeBlock("", 22, 100, strings, count);
    ENCODED_STRINGS = strings;
    // Starts all null, which decrypt treats as "not decoded yet".
    DECODED_STRINGS = new String[11];
  }

  @NotNull
  private static JBColor getNamedColor(short keyHigh, int keyMiddle, int keyLow) {
    // Rejoins the three parts into one long: keyHigh fills bits 48-63, keyMiddle bits 16-47 and
    // the low 16 bits of keyLow bits 0-15. For example, 1, 2, 3 give 0x0001_0000_0002_0003.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // The table entry is the color's lookup name; the fallback JBColor uses 0x2470B3 in the light
    // theme and DarculaColors.BLUE in the dark one.
    return JBColor.namedColor(decrypt(-1229698740 - 21498, 1229698740 + 30158, (int) key),
                              new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
  }

  SubscriptionTipsPanel(TipsProvider provider, CacheContext context, long key) {
    super(new GridBagLayout());
    // Each callee gets its own key, made by XOR-ing the caller's key with a fixed constant, so one
    // incoming key serves every call below.
    long messageKey = key ^ 0x2cb6edda4aa7L;
    long contextKey = key ^ 0x531737759cbeL;
    long appInfoKey = key ^ 0x7bb2572aca7eL;
    long optInKey = key ^ 0x55a9d4915734L;
    long paneKey = key ^ 0x69eca29667f3L;
    // Splits paneKey into the same three parts that the key rebuild in createHtmlPane joins again:
    // bits 48-63, bits 16-47 and bits 0-15. The short cast at the call keeps all 16 high bits, so
    // the split and join are exact inverses.
    int paneKeyHigh = (int) (paneKey >>> 48);
    int paneKeyMiddle = (int) (paneKey << 16 >>> 32);
    int paneKeyLow = (int) (paneKey << 48 >>> 48);
    long buttonKey = key ^ 0x43c9d7784dc4L;

    // These stay false if the constructor returns early, which makes isTipsEnabled and
    // isOptInSelected report false and getTips return null.
    this.tipsEnabled = false;
    this.formSubmitted = false;
    this.initialized = false;

    // The provider's display name for the context is the only message argument. The other messages
    // take none.
    this.optInCheckBox = new JCheckBox(TipsBundle.message(decrypt(-1135852620 - -(char) -27227, -1135852620 - -(char) -20851, (int) key),
                                                          messageKey, new Object[]{provider.getDisplayName(context)}));
    this.tipsCheckBox = new JCheckBox(TipsBundle.message(decrypt(-1135852620 - -(char) -27226, -1135852620 - -29677, (int) key),
                                                         messageKey, new Object[0]));

    // Stays true when the context differs from the provider's current one, so in that case the
    // tips box is always offered.
    boolean tipsAvailable = true;
    // For the provider's current context the section is shown only if the application info has a
    // subscription form id; otherwise only if the provider's opt-in mode is on for this context.
    if (context.equals(provider.getCurrentContext(contextKey))) {
      ApplicationInfoEx appInfo = getAppInfo(appInfoKey);
      if (appInfo.getSubscriptionFormId() == null) {
        return;
      }
      tipsAvailable = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!provider.getOptInMode(context, optInKey)) {
      return;
    }
    // Reached only when one of the two checks above passed; getTips relies on this flag to tell a
    // hidden section from one with nothing selected.
    this.initialized = true;

    // Anchor 18 and fill 2 are the AWT GridBagConstraints values NORTHWEST and HORIZONTAL, so each
    // row hugs the top left and stretches across the panel's width.
    GridBag bag = new GridBag().setDefaultAnchor(18).setDefaultWeightX(1.0).setDefaultFill(2);

    // Only the tips row is optional. The opt-in row is added in every shown section, which is why
    // formSubmitted is set without a condition.
    if (tipsAvailable) {
      this.add(this.tipsCheckBox, bag.nextLine().insetBottom(15));
      this.tipsEnabled = true;
    }
    this.add(this.optInCheckBox, bag.nextLine());
    this.formSubmitted = true;

    // Links in the form pane open in the browser; the pane starts hidden and is shown only by the
    // toggle below.
    JEditorPane formPane = createHtmlPane(TipsBundle.message(decrypt(-1135852620 - -(char) -27225, 1135852620 - (char) -17964, (int) key),
                                                             messageKey, new Object[0]),
                                          (short) paneKeyHigh, paneKeyMiddle, paneKeyLow);
    formPane.addHyperlinkListener(new BrowserHyperlinkListener());
    formPane.setVisible(false);

    // One mutable open/closed state shared by the link listener and the expand button. An
    // AtomicBoolean is used because a lambda can only capture effectively final locals.
    AtomicBoolean opened = new AtomicBoolean(false);
    JEditorPane formLabel = createHtmlPane(TipsBundle.message(decrypt(-1135852620 - -(char) -27224, 1135852620 - 32608, (int) key),
                                                              messageKey, new Object[0]),
                                           (short) paneKeyHigh, paneKeyMiddle, paneKeyLow);

    // Gets the panel, the shared flag and the form pane, so clicking the label's link works on the
    // same state as the button.
    formLabel.addHyperlinkListener(new ToggleHyperlinkListener(this, opened, formPane));
    formLabel.setFont(JBUI.Fonts.smallFont());

    // Flips the shared flag, makes the form pane's visibility match it, then tells every
    // registered listener. The first click therefore shows the pane, the second hides it.
    ExpandButton button = ExpandButton.createFor(null, AllIcons.General.ArrowDown, buttonKey, () -> {
      opened.set(!opened.get());
      formPane.setVisible(opened.get());
      this.listeners.forEach(Runnable::run);
    });

    // The button and the label sit side by side in one grid row; the form pane gets its own row
    // below with a 10-pixel top gap.
    Box formPanel = JBBox.createHorizontalBox();
    formPanel.add(button);
    formPanel.add(formLabel);
    this.add(formPanel, bag.nextLine().insetTop(15));
    this.add(formPane, bag.nextLine().insetTop(10));
  }

  /**
   * True only when the box was added to the panel and is ticked; a ticked box that was never shown
   * does not count.
   */
  boolean isTipsEnabled(long key) {
    return this.tipsEnabled && this.tipsCheckBox.isSelected();
  }

  boolean isOptInSelected(long key) {
    return this.formSubmitted && this.optInCheckBox.isSelected();
  }

  /**
   * Adds listener that is notified when the subscription form is expanded or collapsed.
   */
  void addListener(Runnable runnable, long key) {
    this.listeners.add(runnable);
  }

  /**
   * Returns the entries for the selected check boxes.
   *
   * @return list of entries or null, if the subscription section is not shown
   */
  @Nullable
  List getTips(short keyHigh, int keyMiddle, int keyLow) {
    // Same key layout as in getNamedColor; the two derived keys go to the check-box getters.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long tipsKey = key ^ 0x712a0dbaa529L;
    long optInKey = key ^ 0x354b50047c64L;
    // null means the section was never shown, which callers can tell apart from an empty list,
    // meaning shown with nothing ticked.
    if (!this.initialized) {
      return null;
    }

    // At most two entries, added in fixed order: the tips entry first, then the opt-in entry.
    List tips = new ArrayList();
    if (isTipsEnabled(tipsKey)) {
      tips.add(decrypt(507503040 - 22572, 507503040 - 18833, (int) key));
    }
    if (isOptInSelected(optInKey)) {
      tips.add(decrypt(507503040 - 22569, 507503040 - 11162, (int) key));
    }
    return tips;
  }

  /**
   * Wraps the given HTML fragment in a full html document styled with the small UI font, the
   * disabled label color and the link color. The text is added with HtmlChunk.raw, so its markup
   * is kept and rendered, not escaped.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String htmlText, short keyHigh, int keyMiddle, int keyLow) {
    // colorKey is split into three parts the same way the constructor splits paneKey, then passed
    // to getNamedColor, which joins them again.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long colorKey = key ^ 0x6d04a8694bf9L;
    int colorKeyHigh = (int) (colorKey >>> 48);
    int colorKeyMiddle = (int) (colorKey << 16 >>> 32);
    int colorKeyLow = (int) (colorKey << 48 >>> 48);

    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder html = new HtmlBuilder();

    // The element whose tag name comes from the table; the CSS font declaration is added to it as
    // raw content ahead of the body.
    HtmlChunk.Element family = HtmlChunk.tag(decrypt(517595430 + (char) -8826, -517595430 + -(char) -13670, (int) key));

    JBFont font = JBUI.Fonts.smallFont();

    Color color = UIUtil.getLabelDisabledForeground();

    JBColor link = getNamedColor((short) colorKeyHigh, colorKeyMiddle, colorKeyLow);
    html.append(family.addRaw(UIUtil.getCssFontDeclaration(font, color, link, null)));
    html.append(HtmlChunk.raw(htmlText).wrapWith(HtmlChunk.body()));

    pane.setText(html.wrapWith(HtmlChunk.html()).toString());

    return pane;
  }

  /**
   * Uses the running application's info when one exists, else the shadow instance. The result is
   * cast to ApplicationInfoEx because the constructor needs its subscription methods.
   */
  private static ApplicationInfoEx getAppInfo(long key) {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) info;
  }

  /**
   * Decodes one block of the encoded string table: each entry is preceded by its length,
   * except the first one whose length is given.
   */
  private static int decodeBlock(String data, int firstLength, int base, String[] out, int count) {
    int length = data.length();
    // The first segment's length is passed in; later lengths are read from the char just before
    // each segment.
    int segmentLength = firstLength;
    // Starts at -1 so the increment at the top of the loop lands on 0 for the first segment. On
    // later passes the same increment steps past the length char.
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        // The mask repeats every seven chars, and each char is XOR-ed with base ^ mask. For
        // example, with base 99 the char at index 0 is XOR-ed with 99 ^ 71 = 36.
        switch (index % 7) {
          case 0: mask = 71; break;
          case 1: mask = 75; break;
          case 2: mask = 108; break;
          case 3: mask = 118; break;
          case 4: mask = 59; break;
          case 5: mask = 22; break;
          default: mask = 24; break;
        }
        chars[index] = (char) (chars[index] ^ (base ^ mask));
      }
      // Entries are stored in the order they appear, starting at slot count, and interned so equal
      // strings share one instance.
      out[count++] = new String(chars).intern();
      position += segmentLength;
      // Stops when the segment reaches the end of the data. It returns the next free slot, which
      // the static initializer passes on to the next block.
      if (position >= length) {
        return count;
      }
      segmentLength = data.charAt(position);
    }
  }

  /**
   * Returns an entry of the string table, decoding and caching it on first use.
   */
  private static String decrypt(int id, int seed, int key) {
    // Only the low 16 bits are kept, so the index is never negative, but it must be below the
    // table size of eleven for the lookups to work.
    int index = (id ^ key ^ 0x6552) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      // Only the low byte of the entry's first char picks the shift, so each first char falls into
      // one of these 256 branches, and 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 143; break;
        case 1: shift = 167; break;
        case 2: shift = 207; break;
        case 3: shift = 81; break;
        case 4: shift = 177; break;
        case 5: shift = 165; break;
        case 6: shift = 199; break;
        case 7: shift = 242; break;
        case 8: shift = 89; break;
        case 9: shift = 248; break;
        case 10: shift = 14; break;
        case 11: shift = 158; break;
        case 12: shift = 120; break;
        case 13: shift = 146; break;
        case 14: shift = 254; break;
        case 15: shift = 49; break;
        case 16: shift = 206; break;
        case 17: shift = 252; break;
        case 18: shift = 34; break;
        case 19: shift = 108; break;
        case 20: shift = 233; break;
        case 21: shift = 58; break;
        case 22: shift = 8; break;
        case 23: shift = 132; break;
        case 24: shift = 30; break;
        case 25: shift = 124; break;
        case 26: shift = 179; break;
        case 27: shift = 240; break;
        case 28: shift = 144; break;
        case 29: shift = 113; break;
        case 30: shift = 194; break;
        case 31: shift = 253; break;
        case 32: shift = 176; break;
        case 33: shift = 24; break;
        case 34: shift = 130; break;
        case 35: shift = 131; break;
        case 36: shift = 3; break;
        case 37: shift = 94; break;
        case 38: shift = 39; break;
        case 39: shift = 133; break;
        case 40: shift = 238; break;
        case 41: shift = 74; break;
        case 42: shift = 217; break;
        case 43: shift = 168; break;
        case 44: shift = 44; break;
        case 45: shift = 198; break;
        case 46: shift = 137; break;
        case 47: shift = 149; break;
        case 48: shift = 140; break;
        case 49: shift = 147; break;
        case 50: shift = 154; break;
        case 51: shift = 109; break;
        case 52: shift = 251; break;
        case 53: shift = 186; break;
        case 54: shift = 1; break;
        case 55: shift = 100; break;
        case 56: shift = 232; break;
        case 57: shift = 40; break;
        case 58: shift = 157; break;
        case 59: shift = 181; break;
        case 60: shift = 72; break;
        case 61: shift = 231; break;
        case 62: shift = 249; break;
        case 63: shift = 101; break;
        case 64: shift = 38; break;
        case 65: shift = 97; break;
        case 66: shift = 11; break;
        case 67: shift = 235; break;
        case 68: shift = 170; break;
        case 69: shift = 211; break;
        case 70: shift = 93; break;
        case 71: shift = 61; break;
        case 72: shift = 208; break;
        case 73: shift = 106; break;
        case 74: shift = 150; break;
        case 75: shift = 52; break;
        case 76: shift = 219; break;
        case 77: shift = 129; break;
        case 78: shift = 71; break;
        case 79: shift = 82; break;
        case 80: shift = 218; break;
        case 81: shift = 62; break;
        case 82: shift = 250; break;
        case 83: shift = 183; break;
        case 84: shift = 9; break;
        case 85: shift = 26; break;
        case 86: shift = 22; break;
        case 87: shift = 46; break;
        case 88: shift = 115; break;
        case 89: shift = 174; break;
        case 90: shift = 73; break;
        case 91: shift = 57; break;
        case 92: shift = 225; break;
        case 93: shift = 86; break;
        case 94: shift = 99; break;
        case 95: shift = 4; break;
        case 96: shift = 117; break;
        case 97: shift = 210; break;
        case 98: shift = 88; break;
        case 99: shift = 184; break;
        case 100: shift = 21; break;
        case 101: shift = 12; break;
        case 102: shift = 31; break;
        case 103: shift = 209; break;
        case 104: shift = 55; break;
        case 105: shift = 224; break;
        case 106: shift = 121; break;
        case 107: shift = 85; break;
        case 108: shift = 205; break;
        case 109: shift = 59; break;
        case 110: shift = 180; break;
        case 111: shift = 17; break;
        case 112: shift = 83; break;
        case 113: shift = 91; break;
        case 114: shift = 122; break;
        case 115: shift = 63; break;
        case 116: shift = 27; break;
        case 117: shift = 216; break;
        case 118: shift = 244; break;
        case 119: shift = 196; break;
        case 120: shift = 134; break;
        case 121: shift = 126; break;
        case 122: shift = 32; break;
        case 123: shift = 227; break;
        case 124: shift = 66; break;
        case 125: shift = 229; break;
        case 126: shift = 75; break;
        case 127: shift = 95; break;
        case 128: shift = 23; break;
        case 129: shift = 226; break;
        case 130: shift = 191; break;
        case 131: shift = 204; break;
        case 132: shift = 50; break;
        case 133: shift = 60; break;
        case 134: shift = 239; break;
        case 135: shift = 47; break;
        case 136: shift = 110; break;
        case 137: shift = 18; break;
        case 138: shift = 42; break;
        case 139: shift = 138; break;
        case 140: shift = 203; break;
        case 141: shift = 102; break;
        case 142: shift = 202; break;
        case 143: shift = 45; break;
        case 144: shift = 65; break;
        case 145: shift = 156; break;
        case 146: shift = 90; break;
        case 147: shift = 135; break;
        case 148: shift = 15; break;
        case 149: shift = 33; break;
        case 150: shift = 155; break;
        case 151: shift = 152; break;
        case 152: shift = 136; break;
        case 153: shift = 119; break;
        case 154: shift = 5; break;
        case 155: shift = 241; break;
        case 156: shift = 173; break;
        case 157: shift = 123; break;
        case 158: shift = 35; break;
        case 159: shift = 48; break;
        case 160: shift = 125; break;
        case 161: shift = 223; break;
        case 162: shift = 175; break;
        case 163: shift = 127; break;
        case 164: shift = 201; break;
        case 165: shift = 160; break;
        case 166: shift = 193; break;
        case 167: shift = 215; break;
        case 168: shift = 188; break;
        case 169: shift = 247; break;
        case 170: shift = 230; break;
        case 171: shift = 245; break;
        case 172: shift = 220; break;
        case 173: shift = 104; break;
        case 174: shift = 28; break;
        case 175: shift = 222; break;
        case 176: shift = 25; break;
        case 177: shift = 153; break;
        case 178: shift = 51; break;
        case 179: shift = 221; break;
        case 180: shift = 200; break;
        case 181: shift = 182; break;
        case 182: shift = 103; break;
        case 183: shift = 80; break;
        case 184: shift = 161; break;
        case 185: shift = 213; break;
        case 186: shift = 162; break;
        case 187: shift = 98; break;
        case 188: shift = 237; break;
        case 189: shift = 16; break;
        case 190: shift = 54; break;
        case 191: shift = 189; break;
        case 192: shift = 197; break;
        case 193: shift = 141; break;
        case 194: shift = 164; break;
        case 195: shift = 0; break;
        case 196: shift = 118; break;
        case 197: shift = 234; break;
        case 198: shift = 53; break;
        case 199: shift = 195; break;
        case 200: shift = 112; break;
        case 201: shift = 78; break;
        case 202: shift = 151; break;
        case 203: shift = 43; break;
        case 204: shift = 128; break;
        case 205: shift = 178; break;
        case 206: shift = 166; break;
        case 207: shift = 107; break;
        case 208: shift = 255; break;
        case 209: shift = 68; break;
        case 210: shift = 70; break;
        case 211: shift = 169; break;
        case 212: shift = 185; break;
        case 213: shift = 236; break;
        case 214: shift = 192; break;
        case 215: shift = 67; break;
        case 216: shift = 171; break;
        case 217: shift = 214; break;
        case 218: shift = 148; break;
        case 219: shift = 13; break;
        case 220: shift = 190; break;
        case 221: shift = 56; break;
        case 222: shift = 92; break;
        case 223: shift = 64; break;
        case 224: shift = 111; break;
        case 225: shift = 96; break;
        case 226: shift = 2; break;
        case 227: shift = 228; break;
        case 228: shift = 41; break;
        case 229: shift = 20; break;
        case 230: shift = 29; break;
        case 231: shift = 163; break;
        case 232: shift = 87; break;
        case 233: shift = 145; break;
        case 234: shift = 243; break;
        case 235: shift = 6; break;
        case 236: shift = 142; break;
        case 237: shift = 139; break;
        case 238: shift = 36; break;
        case 239: shift = 69; break;
        case 240: shift = 84; break;
        case 241: shift = 76; break;
        case 242: shift = 77; break;
        case 243: shift = 7; break;
        case 244: shift = 105; break;
        case 245: shift = 10; break;
        case 246: shift = 37; break;
        case 247: shift = 19; break;
        case 248: shift = 114; break;
        case 249: shift = 212; break;
        case 250: shift = 116; break;
        case 251: shift = 79; break;
        case 252: shift = 187; break;
        case 253: shift = 159; break;
        case 254: shift = 172; break;
        default: shift = 246; break;
      }
      // Both starting masks come from seed ^ key: the low byte feeds the even positions and the
      // next byte the odd ones.
      int mixed = seed ^ key;
      // The subtraction wraps into 0-255. For example, with a low byte of 0x34 and a shift of 0x40
      // the result is -12, which becomes 244.
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions form two separate chains, each with its own running mask.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          // Rotates the 8-bit mask right by three and mixes in the char just decoded, so each
          // position's mask depends on every earlier char in the same chain. For example, a mask
          // of 0x01 rotates to 0x20 before the XOR.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // Caching means each entry is decoded once; later calls with the same index return the
      // stored string without touching ENCODED_STRINGS.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }
}
