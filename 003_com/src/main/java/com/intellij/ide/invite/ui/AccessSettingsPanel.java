/*
 * Builds the body of an invite-session banner as a stack of components laid out with GroupLayout:
 * a rich-text message, a bold caption over one check box per access option, an access area, a stop
 * button, and a card switcher. Almost every constructor, getter and setter is reached through
 * MemberResolver, which turns a numeric id plus a long key into a Method or Field. Each method
 * XORs its key with fixed constants to get the sub-keys it hands to its callees. Text comes from
 * decodeString3, which decodes entries of a table filled by the static initializer and caches
 * them. Listeners on the session keep the switcher and button in step, and clicks call back into
 * the session.
 */
package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.InviteBundle;
import com.intellij.ide.remote.OptionControl;
import com.intellij.ide.remote.invite.session.AccessOption;
import com.intellij.ide.remote.session.CardType;
import com.intellij.ide.remote.invite.session.InviteSession;
import com.intellij.ide.remote.invite.session.OptionGroup;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jetbrains.annotations.NotNull;

/**
 * The private builders below are not called directly anywhere in the class. The one direct call
 * between helpers is createOptionsPanel calling checkBoxFor through ContainerUtil.map. Every other
 * helper is only reachable as a resolved method.
 */
class AccessSettingsPanel extends AbstractBannerPanel<InviteSession> {

    /**
     * The three key parts are first packed back into one long. Everything the base constructor
     * receives is derived from that long, so changing the order of keyHigh, keyMid and keyLow
     * changes every argument. The session passes through requireSession while the arguments are
     * being evaluated. A null session therefore stops construction before the base constructor
     * runs.
     */
    AccessSettingsPanel(@NotNull short keyHigh, @NotNull InviteSession session, int keyMid, int keyLow) {
        // The packed key is XORed with a constant and split again. Bits 48–63 become the short
        // first argument, bits 16–47 the int before last, and bits 0–15 the last int. The label
        // text comes from InviteBundle using a decodeString3 entry chosen by the packed key's low
        // 32 bits.
        super((short) (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x9e9ccf34bf1L) >>> 48),
              requireSession(session),
              InviteBundle.message(decodeString3(-773706210 + -(char) -18812, 773706210 + (char) -11718,
                                                 (int) packKey(keyHigh, keyMid, keyLow)),
                                   packKey(keyHigh, keyMid, keyLow) ^ 0x21cb7f8822c3L),
              (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x9e9ccf34bf1L) << 16 >>> 32),
              (int) ((packKey(keyHigh, keyMid, keyLow) ^ 0x9e9ccf34bf1L) << 48 >>> 48));
    }

    // Joins the three key parts into the 64-bit key they were split from.
    private static long packKey(short high, int mid, int low) {
        // high is sign-extended to a long, but shifting it left by 48 discards the extension. mid
        // is shifted left by 32 to clear its sign extension, then right by 16 into bits 16–47.
        // Only the bottom 16 bits of low survive, in bits 0–15. Example: high 1, mid 2, low 3
        // gives 0x0001000000020003. The three fields never overlap, so shifting by >>>48,
        // <<16>>>32 and <<48>>>48 recovers them. The exception is a low value above 65535, which
        // loses its upper bits.
        return (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
    }

    /**
     * Returns the session unchanged. On null it calls reportNull(0), which never returns normally,
     * so a null session cannot reach the base class.
     */
    private static InviteSession requireSession(InviteSession session) {
        if (session == null) {
            reportNull(0);
        }
        return session;
    }

    /**
     * Creates the body panel and fills it in a fixed order: message, options, access area, stop
     * button, controls, card switcher. The session listeners are registered only after the button
     * and the switcher exist, because their lambdas capture both. Every failure, checked or not,
     * leaves through sneakyThrow.
     */
    @Override
    @NotNull
    JPanel createBodyPanel(long key) {
        try {
            // Each sub-key is key XORed with its own constant and goes only to the call it names.
            // For key 0, panelKey is 0x662be20ea2c6 itself. Flipping one bit of key flips the same
            // bit in every sub-key.
            long panelKey = key ^ 0x662be20ea2c6L;
            long messageKey = key ^ 0x72a7a4dfae42L;
            long optionsKey = key ^ 0x20a154cb6802L;
            long accessKey = key ^ 0x5b668995852bL;
            long buttonKey = key ^ 0x51a367a471e9L;
            long controlsKey = key ^ 0x36d06b4e7850L;
            long cardKey = key ^ 0x359b5c343918L;
            // cardKey is split the same way the constructor splits its packed key: bits 48–63,
            // 16–47 and 0–15. The three parts go separately to the card switcher call further
            // down.
            int cardKeyHigh = (int) (cardKey >>> 48);
            int cardKeyMid = (int) (cardKey << 16 >>> 32);
            int cardKeyLow = (int) (cardKey << 48 >>> 48);
            // listenerKey is split the same way. Both session subscriptions below reuse its three
            // parts in the same positions.
            long listenerKey = key ^ 0x6bfd0157e7cfL;
            int listenerKeyHigh = (int) (listenerKey >>> 48);
            int listenerKeyMid = (int) (listenerKey << 16 >>> 32);
            int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
            long wrapKey = key ^ 0x75eb9b8938acL;
            // Calls below go through methods and fields resolved from numeric ids.
            Object[] panelArgs = MemberResolver.args(panelKey);
            Method newPanel = MemberResolver.resolveMethod(6518246662139307427L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) newPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // getTargetException yields the exception raised inside the invoked method, so the
                // caller sees the callee's own failure rather than the reflection wrapper. The
                // outer catch then rethrows it through sneakyThrow, so no throws clause is needed.
                throw e.getTargetException();
            }
            // GroupLayout is bound to panel here. The panel only starts using it at setLayout
            // further down, after both groups have been set.
            GroupLayout layout = new GroupLayout(panel);
            // A single LEADING parallel group gives every component the same left edge. Vertical
            // order comes only from the sequential group.
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            JEditorPane tokenInvite = new SwingHelper.HtmlViewerBuilder().create();
            // The builder's editor kit is replaced with an HTML kit that uses the default
            // stylesheet. The text set next is then rendered with that stylesheet.
            tokenInvite.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(StyleSheetUtil.getDefaultStyleSheet()).build());
            // The message id comes from decodeString3 with key's low 32 bits. The same message
            // method id is resolved again for each later text. Each call gets messageKey and an
            // empty vararg array.
            Object[] tokenTextArgs = MemberResolver.args(decodeString3(179828040 - (char) -1490, 179696970 + (char) -17850,
                    (int) key), messageKey, new Object[0]);
            Method tokenMessage = MemberResolver.resolveMethod(6452315787973533176L, key);
            String tokenText;
            try {
                // Only this text is cast to String, because it goes to setText. The later texts
                // stay Object, since they are only passed on as arguments.
                tokenText = (String) tokenMessage.invoke(null, tokenTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            tokenInvite.setText(tokenText);
            // The options builder gets the value of a resolved field of this, read at the moment
            // of the call. The field is looked up and read again every time this method needs it,
            // never cached in a local across steps.
            Object[] optionsArgs = MemberResolver.args(optionsKey,
                    (InviteSession) MemberResolver.resolveField(6518718715321932331L, key).get(this));
            Method newOptions = MemberResolver.resolveMethod(6505590661138583114L, key);
            JComponent optionsPanel;
            try {
                optionsPanel = (JComponent) newOptions.invoke(null, optionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] accessArgs = MemberResolver.args(accessKey);
            Method newAccess = MemberResolver.resolveMethod(6505298142232490772L, key);
            JComponent accessPanel;
            try {
                // This call and the card switcher call pass this as the receiver. The resolved
                // method must therefore be an instance method of a type this panel is an instance
                // of.
                accessPanel = (JComponent) newAccess.invoke(this, accessArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stopTextArgs = MemberResolver.args(decodeString3(179828040 - (char) -1489, 179828040 - (char) -1249,
                    (int) key), messageKey, new Object[0]);
            Method stopMessage = MemberResolver.resolveMethod(6452315787973533176L, key);
            Object stopText;
            try {
                stopText = stopMessage.invoke(null, stopTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button is built from the resolved stop text, buttonKey, and the current value of
            // another resolved field of this. The order of the three arguments is fixed by the
            // resolved method.
            Object[] buttonArgs = MemberResolver.args(stopText, buttonKey,
                    MemberResolver.resolveField(6518341022494633582L, key).get(this));
            Method newButton = MemberResolver.resolveMethod(6507105287890180317L, key);
            JButton stopSessionButton;
            try {
                stopSessionButton = (JButton) newButton.invoke(null, buttonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The controls start from an empty component array. emptyTop(18) adds a top inset that
            // JBUI scales for the screen's density, separating the controls from what is placed
            // above them.
            Object[] controlsArgs = MemberResolver.args(controlsKey, new JComponent[]{});
            Method newControls = MemberResolver.resolveMethod(6505681753937594653L, key);
            JComponent controlsPanel;
            try {
                controlsPanel = (JComponent) newControls.invoke(null, controlsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            controlsPanel.setBorder(JBUI.Borders.emptyTop(18));
            CardType cardType = (CardType) MemberResolver.resolveField(6518718715321932331L, key).get(this);
            Object[] firstTitleArgs = MemberResolver.args(decodeString3(179828040 - (char) -1488, 179696970 + (char) -1516,
                    (int) key), messageKey, new Object[0]);
            Method firstTitleMessage = MemberResolver.resolveMethod(6452315787973533176L, key);
            Object firstCardTitle;
            try {
                firstCardTitle = firstTitleMessage.invoke(null, firstTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // cardKeyHigh holds a value from 0 to 65535. Narrowing it to short keeps the same 16
            // bits as a signed value, so 0xFFFF is passed as -1.
            short cardKeyShort = (short) cardKeyHigh;
            Object[] secondTitleArgs = MemberResolver.args(decodeString3(179828040 - (char) -1495, -179828040 - -(char) -1028,
                    (int) key), messageKey, new Object[0]);
            Method secondTitleMessage = MemberResolver.resolveMethod(6452315787973533176L, key);
            Object secondCardTitle;
            try {
                secondCardTitle = secondTitleMessage.invoke(null, secondTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument order is: card type, controls, the key's high part, its mid part, first
            // title, true, its low part, second title, true, null, false. The key parts are
            // interleaved with the other arguments, so moving any one of them changes what the
            // resolved method receives.
            Object[] cardArgs = MemberResolver.args(cardType, controlsPanel, cardKeyShort, cardKeyMid, firstCardTitle, true,
                    cardKeyLow, secondCardTitle, true, null, false);
            Method newCardSwitch = MemberResolver.resolveMethod(6517857833438300718L, key);
            CardSwitchPanel wideTokenPanel;
            try {
                wideTokenPanel = (CardSwitchPanel) newCardSwitch.invoke(this, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                InviteSession wideSession = (InviteSession) MemberResolver.resolveField(6518718715321932331L, key).get(this);
                // Registers a Consumer<Boolean> on the session, keyed by a resolved static field
                // and the listener key parts. Each value the session delivers is forwarded to the
                // card switcher's model. The model is fetched again on every delivery, not held
                // from registration time.
                Object[] wideListenerArgs = MemberResolver.args((short) listenerKeyHigh,
                        MemberResolver.resolveField(6505579152904972505L, key).get(null),
                        (Consumer<Boolean>) wide -> {
                    try {
                        // The lambda uses a fixed key of its own for its lookups, not the method's
                        // key. The model getter receives that fixed key XORed with a constant.
                        long lambdaKey = 64013551953902L;
                        Object[] modelArgs = MemberResolver.args(lambdaKey ^ 0x4d4d52b02f48L);
                        Method modelGetter = MemberResolver.resolveMethod(7310270161129053996L, lambdaKey);
                        Object model;
                        try {
                            // wideTokenPanel is captured by the lambda, so it must stay
                            // effectively final. It is assigned once, before the lambda is
                            // created.
                            model = modelGetter.invoke(wideTokenPanel, modelArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        CardSwitchModel cardSwitch = (CardSwitchModel) model;
                        // wide.booleanValue() unboxes the delivered value. A null delivered by the
                        // session would raise NullPointerException, which the catch below rethrows
                        // unchanged.
                        Object[] wideArgs = MemberResolver.args(wide.booleanValue());
                        Method setWide = MemberResolver.resolveMethod(7297819840744023279L, lambdaKey);
                        try {
                            setWide.invoke(cardSwitch, wideArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Consumer.accept cannot declare checked exceptions. sneakyThrow lets the
                        // unwrapped callee failure escape from accept anyway.
                        throw sneakyThrow(thrown);
                    }
                }, listenerKeyMid, listenerKeyLow);
                Method subscribeWide = MemberResolver.resolveMethod(6523558528789775199L, key);
                try {
                    // The subscription method is invoked on the session that was read just above.
                    // A different session stored in the field later would not receive this
                    // listener.
                    subscribeWide.invoke(wideSession, wideListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                InviteSession enabledSession = (InviteSession) MemberResolver.resolveField(6518718715321932331L, key).get(this);
                // The second subscription, keyed by another static field, feeds each delivered
                // Boolean straight into the stop button's setEnabled. It reuses the same listener
                // key parts as the first subscription.
                Object[] enabledListenerArgs = MemberResolver.args((short) listenerKeyHigh,
                        MemberResolver.resolveField(6505890125433172830L, key).get(null),
                        (Consumer<Boolean>) b -> stopSessionButton.setEnabled(b), listenerKeyMid, listenerKeyLow);
                Method subscribeEnabled = MemberResolver.resolveMethod(6523558528789775199L, key);
                try {
                    subscribeEnabled.invoke(enabledSession, enabledListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // On each click the session field is read again and the resolved method is invoked
                // on it with a key derived from the lambda's fixed key. A failure surfaces from
                // actionPerformed as an unchecked throwable.
                stopSessionButton.addActionListener(event -> {
                    try {
                        long lambdaKey = 127586327298148L;
                        long stopKey = lambdaKey ^ 0x1c8b74128a01L;
                        InviteSession current = (InviteSession) MemberResolver.resolveField(-9008275797998665056L,
                                lambdaKey).get(this);
                        Object[] stopArgs = MemberResolver.args(stopKey);
                        Method stop = MemberResolver.resolveMethod(-9021636876769581274L, lambdaKey);
                        try {
                            stop.invoke(current, stopArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                // The wrap call receives the button after its action listener is attached and its
                // enabled-state subscription is registered.
                Object[] wrapArgs = MemberResolver.args(stopSessionButton, wrapKey);
                Method wrapButton = MemberResolver.resolveMethod(6505512725201352751L, key);
                try {
                    wrapButton.invoke(this, wrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // All four components join the horizontal parallel group. GroupLayout throws
                // IllegalStateException at layout time for any component that appears in only one
                // of the two groups.
                horizontalGroup.
                                   addComponent(tokenInvite).
                                   addComponent(optionsPanel).
                                   addComponent(accessPanel).
                                   addComponent(wideTokenPanel);

                // The message and the card switcher use PREFERRED_SIZE as their maximum, so they
                // never grow taller. The gaps of 26 and 8 are scaled by JBUI. The last gap, from 0
                // to Short.MAX_VALUE, can take all spare height, which keeps the stack at the top.
                verticalGroup.
                                   addComponent(tokenInvite, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                                   addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                   addComponent(optionsPanel).
                                   addGap(JBUI.scale(26)).
                                   addComponent(accessPanel).
                                   addGap(JBUI.scale(8)).
                                   addComponent(wideTokenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                                   addGap(0, 0, Short.MAX_VALUE);

                // The groups are set before setLayout. The panel is only laid out with this
                // manager after both axes are defined.
                layout.setHorizontalGroup(horizontalGroup);
                layout.setVerticalGroup(verticalGroup);
                panel.setLayout(layout);
                if (key >= 0L && panel == null) {
                    Object[] reportArgs = MemberResolver.args(1);
                    Method report = MemberResolver.resolveMethod(6506195052759331560L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Builds a bold caption followed by one check box per access option. The options come from a
     * resolved getter on the session, called with a resolved static field. Each option becomes a
     * check box through checkBoxFor. A first pass over the check-box list fills the horizontal
     * group and a second pass fills the vertical group.
     */
    @NotNull
    private JComponent createOptionsPanel(long key) {
        try {
            long panelKey = key ^ 0x3d4d6b9b27edL;
            long captionKey = key ^ 0x29c12d4a2b69L;
            long optionsKey = key ^ 0x7397f5ecd8aeL;
            Object[] panelArgs = MemberResolver.args(panelKey);
            Method newPanel = MemberResolver.resolveMethod(-2351391741390233464L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) newPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            // The flag is read once. Both loops below use it to decide whether they run through
            // the whole list or leave after the first check box.
            boolean reveal = FeatureFlags.enabled();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

            Object[] captionArgs = MemberResolver.args(decodeString3(-2094760740 + -(char) -345,
                    -2094891810 - -(char) -19663, (int) key), captionKey, new Object[0]);
            Method captionMessage = MemberResolver.resolveMethod(-2548931408871876397L, key);
            String captionText;
            try {
                captionText = (String) captionMessage.invoke(null, captionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The caption uses the regular scaled UI font in bold.
            JLabel caption = new JLabel(captionText);
            caption.setFont(JBFont.regular().asBold());

            InviteSession session = (InviteSession) MemberResolver.resolveField(-2351864972123709696L, key).get(this);
            Object[] optionsArgs = MemberResolver.args(optionsKey,
                    MemberResolver.resolveField(-2350391646541472576L, key).get(null));
            Method optionsGetter = MemberResolver.resolveMethod(-2332692574792424614L, key);
            Object options;
            try {
                options = optionsGetter.invoke(session, optionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ContainerUtil.map produces one check box per option, in the collection's iteration
            // order. The raw casts assume the getter returned a Collection of AccessOption. Any
            // other element type raises ClassCastException, which leaves through sneakyThrow.
            List checkBoxes = ContainerUtil.map((Collection) options, option -> checkBoxFor((AccessOption) option));

            // The caption is added horizontally before any check box, so it shares the left edge
            // with all of them.
            horizontalGroup.addComponent(caption);
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            // Iteration uses resolved iterator, hasNext and next methods invoked on the list. The
            // second pass resolves the same three ids again.
            Method iteratorMethod = MemberResolver.resolveMethod(-2552826252709212674L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // While the first loop adds boxes, rowSource holds the horizontal group's return
            // value. Once the loop finishes, rowSource is replaced by a fresh iterator over the
            // same list. The cast after the loop relies on that replacement.
            Object rowSource;
            while (true) {
                Object[] hasNextArgs = MemberResolver.emptyArgs();
                Method hasNextMethod = MemberResolver.resolveMethod(-2552982429841979189L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (hasNext) {
                    Object[] nextArgs = MemberResolver.emptyArgs();
                    Method nextMethod = MemberResolver.resolveMethod(-2552917015310907847L, key);
                    JCheckBox checkBox;
                    try {
                        checkBox = (JCheckBox) nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    rowSource = horizontalGroup.addComponent(checkBox);
                    // a negative key leaves the group here, which then fails the iterator cast below
                    if (key < 0L) {
                        break;
                    }
                    // With the flag off, every check box goes into the horizontal group before the
                    // exhausted branch runs. With it on, the loop takes the fresh iterator right
                    // after the first box.
                    if (!reveal) {
                        continue;
                    }
                } else {
                    // Reached when the list is exhausted, and this makes the caption the first
                    // vertical element. With no options at all the panel still gets the caption in
                    // both groups and an installed layout.
                    verticalGroup.addComponent(caption);
                }
                Object[] rowIteratorArgs = MemberResolver.emptyArgs();
                Method rowIteratorMethod = MemberResolver.resolveMethod(-2552826252709212674L, key);
                try {
                    rowSource = rowIteratorMethod.invoke(checkBoxes, rowIteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                break;
            }
            // Second pass: each check box is preceded by a RELATED preferred gap. Spacing
            // therefore follows the look and feel's distance between related components, not a
            // fixed pixel count.
            Iterator rowIterator = (Iterator) rowSource;
            while (true) {
                Object[] hasNextArgs = MemberResolver.emptyArgs();
                Method hasNextMethod = MemberResolver.resolveMethod(-2552982429841979189L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(rowIterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (hasNext) {
                    Object[] nextArgs = MemberResolver.emptyArgs();
                    Method nextMethod = MemberResolver.resolveMethod(-2552917015310907847L, key);
                    JCheckBox checkBox;
                    try {
                        checkBox = (JCheckBox) nextMethod.invoke(rowIterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Example with three options and the flag off: the vertical group becomes
                    // caption, gap, box1, gap, box2, gap, box3. The horizontal group holds
                    // caption, box1, box2, box3.
                    verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                    verticalGroup.addComponent(checkBox);
                    if (key < 0L || reveal) {
                        break;
                    }
                    continue;
                }
                // The groups and the layout are installed only on this exhausted branch, after
                // every box has been added vertically.
                layout.setHorizontalGroup(horizontalGroup);
                layout.setVerticalGroup(verticalGroup);
                panel.setLayout(layout);
                break;
            }
            if (key > 0L && panel == null) {
                Object[] reportArgs = MemberResolver.args(2);
                Method report = MemberResolver.resolveMethod(-2350317656104880189L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Creates one check box for an option. Its label comes from a resolved getter on the option,
     * and it starts selected when the session's selection set contains the option. The key arrives
     * as short, int and int with the option between the parts. With the flag off, a listener
     * reports each change back to the session.
     */
    @NotNull
    private JCheckBox createCheckBox(@NotNull short keyHigh, int keyMid, @NotNull AccessOption option, int keyLow) {
        try {
            // Same packing as packKey, written out. Parts 0x7, 0x1 and 0x2 produce
            // 0x0007000000010002.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long checkBoxKey = key ^ 0x7a7bdd2e5d80L;
            long selectionKey = key ^ 0x40580673035eL;
            boolean reveal = FeatureFlags.enabled();
            // A null option goes to the resolved report method with index 3, but only when the
            // flag is off.
            if (!reveal && option == null) {
                Object[] reportArgs = MemberResolver.args(3);
                Method report = MemberResolver.resolveMethod(329269942485904435L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] labelArgs = MemberResolver.emptyArgs();
            Method labelGetter = MemberResolver.resolveMethod(329531191507730404L, key);
            Object label;
            try {
                label = labelGetter.invoke(option, labelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkBoxArgs = MemberResolver.args(checkBoxKey, label);
            Method newCheckBox = MemberResolver.resolveMethod(329465158663866440L, key);
            JCheckBox checkBox;
            try {
                checkBox = (JCheckBox) newCheckBox.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InviteSession session = (InviteSession) MemberResolver.resolveField(336728232894006512L, key).get(this);
            Object[] selectionArgs = MemberResolver.args(selectionKey,
                    MemberResolver.resolveField(329350366147320582L, key).get(null));
            Method selectionGetter = MemberResolver.resolveMethod(310941586325354666L, key);
            Object selection;
            try {
                selection = selectionGetter.invoke(session, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The getter's result is cast to a raw Set. Membership is decided by that set's own
            // contains with the option as the argument.
            Set selected = (Set) selection;
            Object[] containsArgs = MemberResolver.args(option);
            Method contains = MemberResolver.resolveMethod(573987175601521845L, key);
            int reportIndex;
            try {
                // reportIndex doubles as the selected flag: 1 when the set contains the option, 0
                // otherwise.
                reportIndex = ((Boolean) contains.invoke(selected, containsArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!reveal) {
                checkBox.setSelected(reportIndex != 0);
                // The listener reads isSelected after Swing has already toggled the box, so the
                // session receives the new state. It also reads the session field at click time,
                // not at creation.
                checkBox.addActionListener(event -> {
                    try {
                        long lambdaKey = 63912621676715L;
                        long toggleKey = lambdaKey ^ 0x4dfe7a92866aL;
                        InviteSession current = (InviteSession) MemberResolver.resolveField(-7335410750797538705L,
                                lambdaKey).get(this);
                        // Argument order for the session call: option, new selected state, then
                        // the key derived from the lambda's fixed key.
                        Object[] toggleArgs = MemberResolver.args(option, checkBox.isSelected(), toggleKey);
                        Method toggle = MemberResolver.resolveMethod(-7348843778450045989L, lambdaKey);
                        try {
                            toggle.invoke(current, toggleArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                if (checkBox != null) {
                    return checkBox;
                }
                reportIndex = 4;
            }
            // Reached only with the flag on. In that case the 0 or 1 from contains goes to the
            // resolved report method, and the box is returned without setSelected and without a
            // listener.
            Object[] reportArgs = MemberResolver.args(reportIndex);
            Method report = MemberResolver.resolveMethod(329269942485904435L, key);
            try {
                report.invoke(null, reportArgs);
                return checkBox;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps an option group of the session in an OptionControl. A null session is sent to the
     * resolved report method with index 5 before any getter runs. The group comes from a resolved
     * getter on the session, called with a resolved static field, and is cast to OptionGroup. Any
     * other return type therefore fails with ClassCastException.
     */
    @NotNull
    private static JComponent createAdapter(@NotNull long key, @NotNull InviteSession session) {
        try {
            long groupKey = key ^ 0x85028b23587L;
            long controlKey = key ^ 0x668673c2e207L;
            try {
                if (session == null) {
                    Object[] reportArgs = MemberResolver.args(5);
                    Method report = MemberResolver.resolveMethod(3623292464029555434L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            Object[] groupArgs = MemberResolver.args(groupKey,
                    MemberResolver.resolveField(3622367136562315044L, key).get(null));
            Method groupGetter = MemberResolver.resolveMethod(3641696523249553011L, key);
            Object group;
            try {
                group = groupGetter.invoke(session, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // controlKey is key XORed with its own constant. It is passed to OptionControl along
            // with the group.
            return new OptionControl(controlKey, (OptionGroup) group);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adapter for ContainerUtil.map, which supplies only the option. It uses a fixed key, derives
     * checkBoxKey by XOR, and splits it into a short high part, an int mid part and an int low
     * part. These are passed as high, mid, option, low, the same parameter order createCheckBox
     * declares.
     */
    private JCheckBox checkBoxFor(AccessOption option) {
        try {
            long key = 1822611637381L;
            long checkBoxKey = key ^ 0x15cad35d82b1L;
            Object[] checkBoxArgs = MemberResolver.args((short) (int) (checkBoxKey >>> 48),
                    (int) (checkBoxKey << 16 >>> 32), option, (int) (checkBoxKey << 48 >>> 48));
            Method factory = MemberResolver.resolveMethod(-8778514766660482845L, key);
            try {
                return (JCheckBox) factory.invoke(this, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Builds an error message from decoded format strings and never returns normally. The final
     * switch throws IllegalStateException for indexes 1, 2 and 4 and IllegalArgumentException for
     * every other index.
     */
    private static void reportNull(int index) {
        long key = 3359109232052L;
        // The strict flag is read once. It decides both the argument array's length and whether
        // the switches below stop after writing one slot.
        boolean strict = FeatureFlags.strict();
        String errorMessage;
        switch (index) {
            case 1:
            case 2:
            case 4:
                // Indexes 1, 2 and 4 share one format string; every other index uses the second.
                errorMessage = decodeString3(-444851580 - -31683, 444851580 - (char) -29778, (int) key);
                break;
            default:
                errorMessage = decodeString3(-444851580 - -31682, -444851580 - -(char) -8453, (int) key);
                break;
        }

        // With strict set, the array holds two slots for 1, 2 and 4 and three for every other
        // index. Without it, the length is the index itself.
        int argumentCount = index;
        if (strict) {
            switch (index) {
                case 1:
                case 2:
                case 4:
                    argumentCount = 2;
                    break;
                default:
                    argumentCount = 3;
                    break;
            }
        }
        Object[] messageArguments = new Object[argumentCount];
        if (strict) {
            // Strict trace for index 3: slot 0 comes from case 3 here, slot 1 from the default of
            // the next switch, and slot 2 from case 3 of the last switch. The result is three
            // arguments and an IllegalArgumentException.
            switch (index) {
                case 1:
                case 2:
                case 4:
                    messageArguments[0] = decodeString3(-444851580 - -31685, -444851580 - -(char) -10126, (int) key);
                    break;
                case 3:
                    messageArguments[0] = decodeString3(-444851580 - -31686, 444851580 - (char) -25892, (int) key);
                    break;
                default:
                    messageArguments[0] = decodeString3(-444851580 - -31684, 444851580 - 32512, (int) key);
                    break;
            }
        }
        // without the strict flag each value falls through to the following ones
        switch (index) {
            default:
                messageArguments[1] = decodeString3(-444851580 - -31687, 444851580 - (char) -27019, (int) key);
                if (strict) {
                    break;
                }
            case 1:
                messageArguments[1] = decodeString3(-444851580 - -31688, -444851580 - -(char) -7435, (int) key);
                if (strict) {
                    break;
                }
            case 2:
                messageArguments[1] = decodeString3(-444851580 - -31689, 444851580 - (char) -9844, (int) key);
                if (strict) {
                    break;
                }
            case 4:
                messageArguments[1] = decodeString3(-444851580 - -31690, -444851580 - -29640, (int) key);
                break;
        }
        // Strict trace for index 2: slot 0 comes from the shared 1, 2, 4 case above and slot 1
        // from case 2. This switch breaks before writing, which fits the two-slot array, and
        // IllegalStateException follows.
        switch (index) {
            default:
                messageArguments[2] = decodeString3(-444851580 - -31691, -444851580 - -(char) -14678, (int) key);
                if (strict) {
                    break;
                }
            case 1:
            case 2:
            case 4:
                if (strict) {
                    break;
                }
            case 3:
                messageArguments[2] = decodeString3(-444851580 - -31692, -444851580 - -(char) -26630, (int) key);
                if (strict) {
                    break;
                }
            case 5:
                messageArguments[2] = decodeString3(-444851580 - -31693, 444851580 - 26966, (int) key);
                break;
        }
        // String.format ignores surplus arguments. It throws MissingFormatArgumentException when
        // the format refers to more arguments than the array holds.
        errorMessage = String.format(errorMessage, messageArguments);
        switch (index) {
            case 1:
            case 2:
            case 4:
                throw new IllegalStateException(errorMessage);
            default:
                throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Both tables hold 18 entries and line up index for index. decodedStrings starts with every
     * slot null, and decodeString3 fills a slot on first use. Only indexes 0 to 17 are valid.
     */
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table used by decodeString3.
    static {
        // replacementContent collects decoded segments in the order they are read.
        // replacementIndex advances once per segment, and the size of 18 matches decodedStrings.
        String[] replacementContent = new String[18];
        int replacementIndex = 0;
        String terminatedText = "";
        int len = ""
                .length();
        // end holds the length of the next segment. start points at the character before that
        // segment, so start++ followed by substring(start, start + end) takes exactly end
        // characters.
        char end = '\u001f';
        int start = -1;
        outer:
        while (true) {
            // Mask 9 applies to the first source and mask 5 to the second. counterMod3 of -1 sends
            // finished segments to the default branch below. A value of 0 sends them to the case
            // that publishes the tables.
            int mask = 9;
            start++;
            String text = terminatedText.substring(start, start + end);
            int counterMod3 = -1;
            while (true) {
                int round = counterMod3;
                char[] chars = text.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int step = mask;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            // After a segment is stored, the character at start + end gives the
                            // next segment's length. When start reaches len, the current source is
                            // finished.
                            switch (round) {
                                case 0:
                                    replacementContent[replacementIndex++] = value;
                                    if ((start += end) < len) {
                                        end = terminatedText.charAt(start);
                                        break;
                                    }
                                    // Publishing happens only when the second source ends.
                                    // encodedStrings receives the collected entries and
                                    // decodedStrings receives a fresh cache of the same size.
                                    encodedStrings = replacementContent;
                                    decodedStrings = new String[18];
                                    break outer;
                                default:
                                    replacementContent[replacementIndex++] = value;
                                    if ((start += end) < len) {
                                        end = terminatedText.charAt(start);
                                        continue outer;
                                    }
                                    // When the first source ends, the initializer switches to the
                                    // second source. That source has its own length prefix and
                                    // restarts from start -1, then goes on with mask 5 and round
                                    // 0.
                                    terminatedText = "";
                                    len = ""
                                            .length();
                                    end = '\u0015';
                                    start = -1;
                                    break;
                            }
                            mask = 5;
                            start++;
                            text = terminatedText.substring(start, start + end);
                            counterMod3 = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    // Each character is XORed with the mask combined with a salt chosen by its
                    // position modulo 7, so the salt pattern repeats every seven characters.
                    // Example: at position 9 with mask 9, 9 % 7 = 2 selects 80, and the character
                    // is XORed with 9 ^ 80 = 89.
                    int xorKey = step;
                    int slot = position;
                    while (true) {
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 104;
                                break;
                            case 1:
                                salt = 122;
                                break;
                            case 2:
                                salt = 80;
                                break;
                            case 3:
                                salt = 66;
                                break;
                            case 4:
                                salt = 37;
                                break;
                            case 5:
                                salt = 53;
                                break;
                            default:
                                salt = 102;
                                break;
                        }
                        chars[slot] = (char) (chars[slot] ^ (xorKey ^ salt));
                        position++;
                        // step is the mask, which is 9 or 5 here and never zero. Each pass of this
                        // loop therefore handles one character and returns to the length check.
                        if (step != 0) {
                            checkDone = true;
                            break;
                        }
                        xorKey = step;
                        slot = step;
                    }
                }
            }
        }
    }

    /**
     * Returns its argument unchanged. The catch blocks use it as the expression they throw.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException
                                                           rawThrowable) { return rawThrowable; }

    /**
     * Returns the table entry chosen by slotKey and text2. The entry is decoded on the first
     * request, and the cached interned String is returned afterwards. text1 only combines with
     * text2 to seed the keystream. Two calls that share a slot but differ in text1 both get
     * whichever result was cached first.
     */
    private static String decodeString3(int slotKey, int text1, int text2) {
        // Get access to the cache and compute index
        int index = ((slotKey ^ text2 ^ 0xFFFFA3F4) & 0xFFFF);

        if (decodedStrings[index & 0xFFFF] == null) {
            char[] chars = encodedStrings[(index & 0xFFFF)].toCharArray();
            int offset = 0x28;
            // The low byte of the first encoded character selects an offset from this table of 255
            // cases. A byte of 255 matches no case and keeps the initial 0x28. The first character
            // is itself decoded by the loop below like every other character.
            switch (chars[0] & 0xFF) {
                case 0:
                    offset = 0x24;
                    break;
                case 1:
                    offset = 0xAE;
                    break;
                case 2:
                    offset = 0x79;
                    break;
                case 3:
                    offset = 0x80;
                    break;
                case 4:
                    offset = 0xE3;
                    break;
                case 5:
                    offset = 0x32;
                    break;
                case 6:
                    offset = 0xD2;
                    break;
                case 7:
                    offset = 0x35;
                    break;
                case 8:
                    offset = 0xBA;
                    break;
                case 9:
                    offset = 0xF1;
                    break;
                case 10:
                    offset = 0xAD;
                    break;
                case 11:
                    offset = 0xB5;
                    break;
                case 12:
                    offset = 0x82;
                    break;
                case 13:
                    offset = 0xE4;
                    break;
                case 14:
                    offset = 0x2C;
                    break;
                case 15:
                    offset = 0xBD;
                    break;
                case 16:
                    offset = 0xC4;
                    break;
                case 17:
                    offset = 0x64;
                    break;
                case 18:
                    offset = 0x8D;
                    break;
                case 19:
                    offset = 0xB;
                    break;
                case 20:
                    offset = 0x36;
                    break;
                case 21:
                    offset = 0xDC;
                    break;
                case 22:
                    offset = 0x96;
                    break;
                case 23:
                    offset = 0x8E;
                    break;
                case 24:
                    offset = 0x71;
                    break;
                case 25:
                    offset = 0x5E;
                    break;
                case 26:
                    offset = 0x20;
                    break;
                case 27:
                    offset = 0x68;
                    break;
                case 28:
                    offset = 0xC;
                    break;
                case 29:
                    offset = 0x4F;
                    break;
                case 30:
                    offset = 0x12;
                    break;
                case 31:
                    offset = 0x50;
                    break;
                case 32:
                    offset = 0xCF;
                    break;
                case 33:
                    offset = 0xFF;
                    break;
                case 34:
                    offset = 0x11;
                    break;
                case 35:
                    offset = 0x3E;
                    break;
                case 36:
                    offset = 0xD3;
                    break;
                case 37:
                    offset = 0x3A;
                    break;
                case 38:
                    offset = 0x5B;
                    break;
                case 39:
                    offset = 0x53;
                    break;
                case 40:
                    offset = 0xAC;
                    break;
                case 41:
                    offset = 0x97;
                    break;
                case 42:
                    offset = 0x23;
                    break;
                case 43:
                    offset = 0x3B;
                    break;
                case 44:
                    offset = 0x34;
                    break;
                case 45:
                    offset = 0x31;
                    break;
                case 46:
                    offset = 0xDB;
                    break;
                case 47:
                    offset = 0xC2;
                    break;
                case 48:
                    offset = 0xFE;
                    break;
                case 49:
                    offset = 0xE6;
                    break;
                case 50:
                    offset = 0x40;
                    break;
                case 51:
                    offset = 0x6F;
                    break;
                case 52:
                    offset = 0x6;
                    break;
                case 53:
                    offset = 0x52;
                    break;
                case 54:
                    offset = 0xEA;
                    break;
                case 55:
                    offset = 0x81;
                    break;
                case 56:
                    offset = 0x2E;
                    break;
                case 57:
                    offset = 0x49;
                    break;
                case 58:
                    offset = 0x5F;
                    break;
                case 59:
                    offset = 0xF9;
                    break;
                case 60:
                    offset = 0x1B;
                    break;
                case 61:
                    offset = 0xB0;
                    break;
                case 62:
                    offset = 0xE5;
                    break;
                case 63:
                    offset = 0xCC;
                    break;
                case 64:
                    offset = 0xFC;
                    break;
                case 65:
                    offset = 0xEF;
                    break;
                case 66:
                    offset = 0x67;
                    break;
                case 67:
                    offset = 0x21;
                    break;
                case 68:
                    offset = 0x9F;
                    break;
                case 69:
                    offset = 0x5;
                    break;
                case 70:
                    offset = 0xE;
                    break;
                case 71:
                    offset = 0x2;
                    break;
                case 72:
                    offset = 0x9E;
                    break;
                case 73:
                    offset = 0x1D;
                    break;
                case 74:
                    offset = 0x90;
                    break;
                case 75:
                    offset = 0xEE;
                    break;
                case 76:
                    offset = 0xA7;
                    break;
                case 77:
                    offset = 0x5A;
                    break;
                case 78:
                    offset = 0x8F;
                    break;
                case 79:
                    offset = 0xC7;
                    break;
                case 80:
                    offset = 0xF;
                    break;
                case 81:
                    offset = 0xE7;
                    break;
                case 82:
                    offset = 0x93;
                    break;
                case 83:
                    offset = 0x86;
                    break;
                case 84:
                    offset = 0xCB;
                    break;
                case 85:
                    offset = 0x17;
                    break;
                case 86:
                    offset = 0xCD;
                    break;
                case 87:
                    offset = 0xA4;
                    break;
                case 88:
                    offset = 0xDF;
                    break;
                case 89:
                    offset = 0x4;
                    break;
                case 90:
                    offset = 0x59;
                    break;
                case 91:
                    offset = 0x45;
                    break;
                case 92:
                    offset = 0x94;
                    break;
                case 93:
                    offset = 0xA2;
                    break;
                case 94:
                    offset = 0xA5;
                    break;
                case 95:
                    offset = 0x22;
                    break;
                case 96:
                    offset = 0x9D;
                    break;
                case 97:
                    offset = 0x55;
                    break;
                case 98:
                    offset = 0x4B;
                    break;
                case 99:
                    offset = 0xE1;
                    break;
                case 100:
                    offset = 0x43;
                    break;
                case 101:
                    offset = 0xCA;
                    break;
                case 102:
                    offset = 0xBF;
                    break;
                case 103:
                    offset = 0x78;
                    break;
                case 104:
                    offset = 0x41;
                    break;
                case 105:
                    offset = 0xC1;
                    break;
                case 106:
                    offset = 0x7;
                    break;
                case 107:
                    offset = 0x70;
                    break;
                case 108:
                    offset = 0x18;
                    break;
                case 109:
                    offset = 0x3D;
                    break;
                case 110:
                    offset = 0xD4;
                    break;
                case 111:
                    offset = 0x13;
                    break;
                case 112:
                    offset = 0xD;
                    break;
                case 113:
                    offset = 0xC5;
                    break;
                case 114:
                    offset = 0x8;
                    break;
                case 115:
                    offset = 0x7E;
                    break;
                case 116:
                    offset = 0x69;
                    break;
                case 117:
                    offset = 0x87;
                    break;
                case 118:
                    offset = 0x99;
                    break;
                case 119:
                    offset = 0x5C;
                    break;
                case 120:
                    offset = 0x0;
                    break;
                case 121:
                    offset = 0xB7;
                    break;
                case 122:
                    offset = 0x19;
                    break;
                case 123:
                    offset = 0x3F;
                    break;
                case 124:
                    offset = 0xDD;
                    break;
                case 125:
                    offset = 0xC3;
                    break;
                case 126:
                    offset = 0x54;
                    break;
                case 127:
                    offset = 0xFD;
                    break;
                case 128:
                    offset = 0x37;
                    break;
                case 129:
                    offset = 0xF2;
                    break;
                case 130:
                    offset = 0x29;
                    break;
                case 131:
                    offset = 0x1E;
                    break;
                case 132:
                    offset = 0xD7;
                    break;
                case 133:
                    offset = 0xB1;
                    break;
                case 134:
                    offset = 0xFB;
                    break;
                case 135:
                    offset = 0x7C;
                    break;
                case 136:
                    offset = 0x8B;
                    break;
                case 137:
                    offset = 0xA1;
                    break;
                case 138:
                    offset = 0x6A;
                    break;
                case 139:
                    offset = 0xA6;
                    break;
                case 140:
                    offset = 0x1F;
                    break;
                case 141:
                    offset = 0xB8;
                    break;
                case 142:
                    offset = 0x60;
                    break;
                case 143:
                    offset = 0x8A;
                    break;
                case 144:
                    offset = 0xE0;
                    break;
                case 145:
                    offset = 0xF3;
                    break;
                case 146:
                    offset = 0x9;
                    break;
                case 147:
                    offset = 0x7D;
                    break;
                case 148:
                    offset = 0xF6;
                    break;
                case 149:
                    offset = 0x95;
                    break;
                case 150:
                    offset = 0xA0;
                    break;
                case 151:
                    offset = 0xF7;
                    break;
                case 152:
                    offset = 0x2A;
                    break;
                case 153:
                    offset = 0xB9;
                    break;
                case 154:
                    offset = 0xD9;
                    break;
                case 155:
                    offset = 0xC6;
                    break;
                case 156:
                    offset = 0x48;
                    break;
                case 157:
                    offset = 0xE8;
                    break;
                case 158:
                    offset = 0x26;
                    break;
                case 159:
                    offset = 0x63;
                    break;
                case 160:
                    offset = 0x44;
                    break;
                case 161:
                    offset = 0x72;
                    break;
                case 162:
                    offset = 0x84;
                    break;
                case 163:
                    offset = 0xD1;
                    break;
                case 164:
                    offset = 0x9C;
                    break;
                case 165:
                    offset = 0x6B;
                    break;
                case 166:
                    offset = 0x85;
                    break;
                case 167:
                    offset = 0x91;
                    break;
                case 168:
                    offset = 0x6C;
                    break;
                case 169:
                    offset = 0x89;
                    break;
                case 170:
                    offset = 0x57;
                    break;
                case 171:
                    offset = 0x4C;
                    break;
                case 172:
                    offset = 0xA3;
                    break;
                case 173:
                    offset = 0x15;
                    break;
                case 174:
                    offset = 0xE2;
                    break;
                case 175:
                    offset = 0x4D;
                    break;
                case 176:
                    offset = 0x38;
                    break;
                case 177:
                    offset = 0xB4;
                    break;
                case 178:
                    offset = 0x8C;
                    break;
                case 179:
                    offset = 0x2F;
                    break;
                case 180:
                    offset = 0x42;
                    break;
                case 181:
                    offset = 0xD8;
                    break;
                case 182:
                    offset = 0x5D;
                    break;
                case 183:
                    offset = 0xF5;
                    break;
                case 184:
                    offset = 0x73;
                    break;
                case 185:
                    offset = 0x7A;
                    break;
                case 186:
                    offset = 0xBC;
                    break;
                case 187:
                    offset = 0x3C;
                    break;
                case 188:
                    offset = 0x4A;
                    break;
                case 189:
                    offset = 0xC8;
                    break;
                case 190:
                    offset = 0x7F;
                    break;
                case 191:
                    offset = 0x1;
                    break;
                case 192:
                    offset = 0xDA;
                    break;
                case 193:
                    offset = 0x9B;
                    break;
                case 194:
                    offset = 0x30;
                    break;
                case 195:
                    offset = 0xB6;
                    break;
                case 196:
                    offset = 0xB2;
                    break;
                case 197:
                    offset = 0xED;
                    break;
                case 198:
                    offset = 0xFA;
                    break;
                case 199:
                    offset = 0xBB;
                    break;
                case 200:
                    offset = 0x33;
                    break;
                case 201:
                    offset = 0x66;
                    break;
                case 202:
                    offset = 0xEC;
                    break;
                case 203:
                    offset = 0xC9;
                    break;
                case 204:
                    offset = 0x58;
                    break;
                case 205:
                    offset = 0x1C;
                    break;
                case 206:
                    offset = 0xA9;
                    break;
                case 207:
                    offset = 0x88;
                    break;
                case 208:
                    offset = 0x7B;
                    break;
                case 209:
                    offset = 0x92;
                    break;
                case 210:
                    offset = 0xD6;
                    break;
                case 211:
                    offset = 0xAB;
                    break;
                case 212:
                    offset = 0xDE;
                    break;
                case 213:
                    offset = 0x74;
                    break;
                case 214:
                    offset = 0x47;
                    break;
                case 215:
                    offset = 0x62;
                    break;
                case 216:
                    offset = 0x27;
                    break;
                case 217:
                    offset = 0xF0;
                    break;
                case 218:
                    offset = 0x25;
                    break;
                case 219:
                    offset = 0xB3;
                    break;
                case 220:
                    offset = 0xBE;
                    break;
                case 221:
                    offset = 0x16;
                    break;
                case 222:
                    offset = 0x56;
                    break;
                case 223:
                    offset = 0x2D;
                    break;
                case 224:
                    offset = 0x98;
                    break;
                case 225:
                    offset = 0xC0;
                    break;
                case 226:
                    offset = 0x1A;
                    break;
                case 227:
                    offset = 0x39;
                    break;
                case 228:
                    offset = 0x14;
                    break;
                case 229:
                    offset = 0xF8;
                    break;
                case 230:
                    offset = 0x77;
                    break;
                case 231:
                    offset = 0x46;
                    break;
                case 232:
                    offset = 0xA;
                    break;
                case 233:
                    offset = 0x83;
                    break;
                case 234:
                    offset = 0xE9;
                    break;
                case 235:
                    offset = 0xCE;
                    break;
                case 236:
                    offset = 0x51;
                    break;
                case 237:
                    offset = 0x4E;
                    break;
                case 238:
                    offset = 0x3;
                    break;
                case 239:
                    offset = 0xA8;
                    break;
                case 240:
                    offset = 0x2B;
                    break;
                case 241:
                    offset = 0x65;
                    break;
                case 242:
                    offset = 0x6E;
                    break;
                case 243:
                    offset = 0x6D;
                    break;
                case 244:
                    offset = 0x61;
                    break;
                case 245:
                    offset = 0xEB;
                    break;
                case 246:
                    offset = 0xD0;
                    break;
                case 247:
                    offset = 0x9A;
                    break;
                case 248:
                    offset = 0xD5;
                    break;
                case 249:
                    offset = 0x10;
                    break;
                case 250:
                    offset = 0xF4;
                    break;
                case 251:
                    offset = 0xAF;
                    break;
                case 252:
                    offset = 0xAA;
                    break;
                case 253:
                    offset = 0x75;
                    break;
                case 254:
                    offset = 0x76;
                    break;
            }

            int value = offset;
            // The low byte of c seeds the even-position key and its second byte seeds the
            // odd-position key. Each is reduced by offset modulo 256. For c = 0x1234 and offset
            // 0x24: o1 = 0x34 - 0x24 = 16, and o2 = 0x12 - 0x24 = -18, corrected to 238.
            int c = text1 ^ text2;
            int low16  = c & 0xFF;

            int o1 = low16   - value;
            if (o1 < 0) o1 += 256;
            int o2 = ((c & 0xFFFF) >>>  8) - value;
            if (o2 < 0) o2 += 256;

            // Even and odd positions use separate rolling keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character. Every output
            // therefore depends on all earlier outputs of the same parity. Example: o1 = 16
            // rotates to 2, and decoding 'A' (0x41) makes the next even key 0x43.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                if (parity == 0) {
                    char mid = chars[i];
                    mid ^= o1;
                    chars[i] = mid;
                    o1 = (((o1 >>> 3) | (o1 << 5)) ^ mid) & 0xFF;
                } else {
                    char mid = chars[i];
                    mid ^= o2;
                    chars[i] = mid;
                    o2 = (((o2 >>> 3) | (o2 << 5)) ^ mid) & 0xFF;
                }
            }

            // The cache is written only after the whole array is decoded, so a filled slot always
            // holds a finished string. Interning makes equal results share one instance.
            decodedStrings[(index & 0xFFFF)] = new String(chars).intern();
        }

        return decodedStrings[(index & 0xFFFF)];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
