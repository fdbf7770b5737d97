/*
 * Builds a Swing form that shows a link text field, a label, two rows of buttons and a separator
 * inside a LoadingDecorator, then connects it to a Session through listeners and button actions.
 * Nearly every field read, field write and method call goes through MemberResolver, which resolves
 * a member from a numeric id plus a long key; each call site derives its own key by XORing the
 * incoming key with a constant and often passes it split into a short, an int and an int.
 * Reflective calls unwrap InvocationTargetException to throw the real cause, and rethrow passes
 * any Throwable on unchanged and unwrapped. Display text comes from the lazily decoded string
 * table built in the static initializer, and boolean state fields decide which buttons are enabled
 * and whether the loading overlay is shown.
 */
package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.Diagnostics;
import com.intellij.ide.remote.connect.ConnectionHost;
import com.intellij.ide.remote.ConnectionModel;
import com.intellij.ide.remote.session.CardListener;
import com.intellij.ide.remote.session.Session;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import app.reflect.MemberResolver;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel bound to a Session; the superclass receives the session plus the constructor key split
 * into three parts, and rebuildCards is overridden as a no-op.
 */
class ConnectionPanel2 extends AbstractPanel<Session> {
    /**
     * Model whose reflected compare method the card listener calls with the current link text; it
     * is created with the panel and never replaced.
     */
    @NotNull
    private final ConnectionModel connectionModel = new ConnectionModel();
    @NotNull
    private final JButton connectButton;
    /**
     * May be null, so updateButtons checks the resolved optional button for null before enabling
     * it.
     */
    @Nullable
    private final JButton cancelButton;
    @NotNull
    private final JButton copyButton;
    @NotNull
    private final JButton pasteButton;
    @NotNull
    private final JBTextField linkField;
    @NotNull
    private final JButton closeButton;
    /**
     * Wraps the inner form; the outer panel holds only the decorator's component, so the loading
     * overlay covers the whole form.
     */
    @NotNull
    private final LoadingDecorator loadingDecorator;
    /**
     * Boolean state flags; the methods below read and write boolean fields only through
     * MemberResolver.resolveField with numeric ids, never by name.
     */
    private boolean updatingLink;
    private boolean connecting;
    private boolean linkChanged;
    private boolean suppressEvents;
    private boolean cancelled;
    private boolean joinEnabled;
    private boolean copyEnabled;
    /**
     * Encoded entries filled once by the static initializer; stringCache keeps the decoded form of
     * each slot, and decode uses the same index into both arrays, so both hold 16 slots.
     */
    private static final String[] stringTable;
    private static final String[] stringCache;

    // Builds the encoded string table read by decode.
    static {
        // Filled in order by count; each decoded segment takes the next slot, so at most 16
        // segments fit.
        String[] table = new String[16];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        // Length of the first segment, 24 characters; after that each segment's length is the
        // character stored just before it in the data.
        char chunk = '\u0018';
        int pos = -1;
        // Seed for the first pass; the second pass restarts with seed 10 on its own data.
        int seed = 41;
        boolean secondPart = false;
        // Runs once per segment: pos is bumped past the length character, the segment is copied,
        // unmasked and stored, then either the next length is read or the pass ends.
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunk).toCharArray();
            int index = 0;
            do {
                int mask;
                // Mask cycles through seven values by position, so characters 0 and 7 use the same
                // mask.
                switch (index % 7) {
                    case 0:
                        mask = 57;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 93;
                        break;
                    case 3:
                        mask = 113;
                        break;
                    case 4:
                        mask = 98;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 103;
                        break;
                }
                // Each character is XORed with seed ^ mask; with seed 41 and index 0 that value is
                // 41 ^ 57 = 16, and in the second pass with seed 10 it is 10 ^ 57 = 51.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interning means equal table entries share one String instance.
            table[count++] = new String(chars).intern();
            // Example: a first segment at pos 0 of length 24 leaves pos at 24; the character there
            // becomes the next length, and the loop's pos++ starts the next copy at 25.
            if ((pos += chunk) < length) {
                chunk = data.charAt(pos);
                continue;
            }
            // The loop stops only after the second pass reaches the end of its data.
            if (secondPart) {
                break;
            }
            // Switches to the second data block and resets length, first chunk, position and seed
            // so the loop body runs unchanged on it.
            data = "";
            length = ""
                    .length();
            chunk = '\u0018';
            pos = -1;
            seed = 10;
            secondPart = true;
        }
        // Published only after both passes finish; stringCache starts empty and is filled on
        // demand by decode.
        stringTable = table;
        stringCache = new String[16];
    }

    /**
     * Builds the form, creates every button through reflected factory methods, lays them out, and
     * registers document, action, card and pair listeners; null host, session or disposable ends
     * in the IllegalArgumentException that reportNull throws, with indices 0, 1 and 2.
     */
    ConnectionPanel2(@NotNull long key, @NotNull ConnectionHost host, @NotNull Session session,
            @NotNull Disposable disposable) {
        // Splits key ^ constant into bits 63..48 as a short, bits 47..16 as an int and bits 15..0
        // as an int; updateLoadingState shows how such a triple is packed back into one long.
        super((short) ((key ^ 0x222693301a1eL) >>> 48), session, (int) ((key ^ 0x222693301a1eL) << 16 >>> 32),
                (int) ((key ^ 0x222693301a1eL) << 48 >>> 48));
        // Each reflected call below gets its own key, made by XORing the constructor key with a
        // fixed constant.
        long panelKey = key ^ 0x1640053ead76L;
        long messageKey = key ^ 0x33231ff232d3L;
        long textFieldKey = key ^ 0x1094d643433fL;
        long connectButtonKey = key ^ 0x326b8288a1c2L;
        long cancelButtonKey = key ^ 0x6bf9110cb232L;
        long actionButtonKey = key ^ 0x4ed0036881c7L;
        long closeButtonKey = key ^ 0x73c37c70e90aL;
        long rowKey = key ^ 0x7754d063e4c1L;
        long focusKey = key ^ 0x24dadacdb320L;
        long listenerKey = key ^ 0x2a79ba7a7b5eL;
        long pairListenerKey = key ^ 0x7b3badccde6eL;
        // Read once and used only by the final check that decides whether Diagnostics.report runs.
        boolean flag = AbstractPanel.primaryFlag();
        // Checks run before any component is built, so a bad argument fails before listeners are
        // attached to the session.
        if (host == null) {
            reportNull(0);
        }
        if (session == null) {
            reportNull(1);
        }
        if (disposable == null) {
            reportNull(2);
        }
        // All checked exceptions from the reflective calls below reach the single catch at the end
        // and leave through rethrow unchanged.
        try {
            // Passes the split panel key and a GridBagLayout to a static factory; the returned
            // JBPanel is the form that every component below is placed on.
            Object[] panelArgs = MemberResolver.args((short) (panelKey >>> 48), (int) (panelKey << 16 >>> 32),
                    (int) (panelKey << 48 >>> 48), new GridBagLayout());
            Method createPanel = MemberResolver.resolveMethod(-4114451525983371873L, key);
            JBPanel panel0;
            try {
                panel0 = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Throws the exception the invoked method raised instead of the reflection
                // wrapper; the same pattern follows every invoke in this class.
                throw e.getTargetException();
            }
            // A one-by-one grid lets the decorator's single component fill the whole panel.
            setLayout(new GridLayout(1, 1));
            // The decorator is tied to the given disposable, and 300 is passed as the delay before
            // the loading overlay appears.
            loadingDecorator = new LoadingDecorator(panel0, disposable, 300);
            LoadingDecorator decorator = (LoadingDecorator) MemberResolver.resolveField(-4071136294353997171L, key)
                    .get(this);
            // The char casts wrap negative ints into the 0..65535 range, so (char) -4437 is 61099
            // and the first argument is 1315156380 + 61099; decode then maps the id and key into
            // one table slot.
            Object[] loadingTextArgs = MemberResolver.args(decode(1315156380 + (char) -4437,
                    -1315156380 + -(char) -2701, (int) key), messageKey, new Object[0]);
            Method loadingTextLookup = MemberResolver.resolveMethod(-4243945003234950807L, key);
            String loadingText;
            try {
                loadingText = (String) loadingTextLookup.invoke(null, loadingTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Text shown while the decorator's loading overlay is up.
            decorator.setLoadingText(loadingText);
            // The decorator component, not panel0 itself, is added to the panel, so panel0 appears
            // only through the decorator.
            add(((LoadingDecorator) MemberResolver.resolveField(-4071136294353997171L, key).get(this))
                    .getComponent());
            // GroupLayout replaces the GridBagLayout given at creation; panel0 is laid out by
            // these groups only.
            GroupLayout gl = new GroupLayout(panel0);
            panel0.setLayout(gl);
            GroupLayout.SequentialGroup horizontalGroup = gl.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = gl.createSequentialGroup();
            // Groups are installed empty and filled later; GroupLayout reads them at layout time,
            // so adding components afterwards is enough.
            gl.setHorizontalGroup(horizontalGroup);
            gl.setVerticalGroup(verticalGroup);
            // Every display string below uses the same reflected static lookup with a decoded key
            // string, messageKey and an empty argument array.
            Object[] labelTextArgs = MemberResolver.args(decode(1315156380 + (char) -4438,
                    -1315156380 + -(char) -9566, (int) key), messageKey, new Object[0]);
            Method labelTextLookup = MemberResolver.resolveMethod(-4243945003234950807L, key);
            String labelText;
            try {
                labelText = (String) labelTextLookup.invoke(null, labelTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel msgLabel = new JLabel(labelText);
            // Thirty columns sets the preferred width, which drives the width of the linked column
            // below.
            linkField = new JBTextField(30);
            // Hands the text field, read back through reflection, to a static setup method along
            // with its own key.
            Object[] setupArgs = MemberResolver.args(textFieldKey,
                    MemberResolver.resolveField(-4071052904477413109L, key).get(this));
            Method setupField = MemberResolver.resolveMethod(-4114636969301593984L, key);
            try {
                setupField.invoke(null, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Placeholder text the field shows while its content is empty.
            StatusText emptyText = ((JBTextField) MemberResolver.resolveField(-4071052904477413109L, key).get(this))
                    .getEmptyText();
            Object[] emptyTextArgs = MemberResolver.args(decode(1315156380 + (char) -4439,
                    1315287450 - (char) -2594, (int) key), messageKey, new Object[0]);
            Method emptyTextLookup = MemberResolver.resolveMethod(-4243945003234950807L, key);
            String emptyTextValue;
            try {
                emptyTextValue = (String) emptyTextLookup.invoke(null, emptyTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            emptyText.setText(emptyTextValue);
            // Associates the label with the field, so the label's mnemonic moves focus to it.
            msgLabel.setLabelFor((JBTextField) MemberResolver.resolveField(-4071052904477413109L, key).get(this));
            Object[] connectTextArgs = MemberResolver.args(decode(1315156380 + (char) -4440,
                    -1315156380 + -(char) -498, (int) key), messageKey, new Object[0]);
            Method connectTextLookup = MemberResolver.resolveMethod(-4243945003234950807L, key);
            Object connectText;
            try {
                connectText = connectTextLookup.invoke(null, connectTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The session goes through a static reflected call before the connect button is
            // created.
            Object[] sessionArgs = MemberResolver.args(session);
            Method prepareSession = MemberResolver.resolveMethod(-4107691603454090885L, key);
            try {
                prepareSession.invoke(null, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The connect button's action only calls session.activate; the factory is an instance
            // method, so it is invoked on this.
            Object[] connectButtonArgs = MemberResolver.args(connectText, connectButtonKey,
                    (Runnable) () -> session.activate());
            Method createConnectButton = MemberResolver.resolveMethod(-4142781279752182488L, key);
            JButton button1;
            try {
                button1 = (JButton) createConnectButton.invoke(this, connectButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            connectButton = button1;
            ((JButton) MemberResolver.resolveField(-4071029384480677640L, key).get(this)).setEnabled(false);
            // The result may be null, which is why the cancel field is @Nullable.
            Object[] cancelButtonArgs = MemberResolver.args(cancelButtonKey);
            Method createCancelButton = MemberResolver.resolveMethod(-4141767551395740566L, key);
            JButton cancel;
            try {
                cancel = (JButton) createCancelButton.invoke(this, cancelButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            cancelButton = cancel;
            Object[] copyTextArgs = MemberResolver.args(decode(1315156380 + (char) -4441,
                    1315156380 + (char) -8697, (int) key), messageKey, new Object[0]);
            Method copyTextLookup = MemberResolver.resolveMethod(-4243945003234950807L, key);
            Object copyText;
            try {
                copyText = copyTextLookup.invoke(null, copyTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Copy and paste buttons come from the same factory and key, differing only in their
            // text.
            Object[] copyButtonArgs = MemberResolver.args(actionButtonKey, copyText);
            Method createCopyButton = MemberResolver.resolveMethod(-4088236714306194516L, key);
            JButton copy;
            try {
                copy = (JButton) createCopyButton.invoke(this, copyButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            copyButton = copy;
            Object[] pasteTextArgs = MemberResolver.args(decode(1315156380 + (char) -4442,
                    -1315287450 - -(char) -3474, (int) key), messageKey, new Object[0]);
            Method pasteTextLookup = MemberResolver.resolveMethod(-4243945003234950807L, key);
            Object pasteText;
            try {
                pasteText = pasteTextLookup.invoke(null, pasteTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pasteButtonArgs = MemberResolver.args(actionButtonKey, pasteText);
            Method createPasteButton = MemberResolver.resolveMethod(-4088236714306194516L, key);
            JButton paste;
            try {
                paste = (JButton) createPasteButton.invoke(this, pasteButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            pasteButton = paste;
            ((JButton) MemberResolver.resolveField(-4070969075910314575L, key).get(this)).setEnabled(false);
            // Unlike the other button factories, this one is static and invoked with a null
            // target.
            Object[] closeButtonArgs = MemberResolver.args(closeButtonKey);
            Method createCloseButton = MemberResolver.resolveMethod(-4070875033756205707L, key);
            JButton close;
            try {
                close = (JButton) createCloseButton.invoke(null, closeButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            closeButton = close;
            // First row: connect and cancel; the array is passed as one argument, so it reaches
            // the factory as a single array.
            Object[] buttonPanelArgs = MemberResolver.args(rowKey,
                    new JComponent[]{button1, cancel});
            Method createButtonPanel = MemberResolver.resolveMethod(-4118099225972222580L, key);
            JComponent buttonPanel;
            try {
                buttonPanel = (JComponent) createButtonPanel.invoke(null, buttonPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Theme separator color keeps the line consistent with the current look and feel.
            JSeparator separator0 = new JSeparator(SwingConstants.HORIZONTAL);
            separator0.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            // Second row of copy, paste and close from the same row factory; the result sits below
            // the separator.
            Object[] secondPanelArgs = MemberResolver.args(rowKey,
                    new JComponent[]{copy, paste, close});
            Method createSecondPanel = MemberResolver.resolveMethod(-4118099225972222580L, key);
            JComponent separator1;
            try {
                separator1 = (JComponent) createSecondPanel.invoke(null, secondPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Horizontally the label sits left, a scaled 4-pixel gap, then one column holding
            // field, first row, separator and second row, all left-aligned.
            horizontalGroup.addComponent(msgLabel).addGap(JBUI.scale(4))
                    .addGroup(gl.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JBTextField) MemberResolver.resolveField(-4071052904477413109L, key).get(this))
                    .addComponent(buttonPanel).addComponent(separator0).addComponent(separator1));
            // Vertically label and field share a baseline row, followed by the first row,
            // separator and second row, each 8 scaled pixels apart; PREFERRED_SIZE as maximum
            // keeps them from stretching.
            verticalGroup.addGroup(gl.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(msgLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                    .addComponent((JBTextField) MemberResolver.resolveField(-4071052904477413109L, key).get(this),
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(JBUI.scale(8))
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                    .addGap(JBUI.scale(8))
                    .addComponent(separator0, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                    .addGap(JBUI.scale(8))
                    .addComponent(separator1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE);
            // Gives the button rows and the separator one common width, the largest of the three.
            gl.linkSize(SwingConstants.HORIZONTAL, new Component[]{buttonPanel, separator0, separator1});
            // The text field, read back through reflection, is passed between the split key parts
            // to an instance method on this.
            Object[] focusArgs = MemberResolver.args((short) (focusKey >>> 48), (int) (focusKey << 16 >>> 32),
                    MemberResolver.resolveField(-4071052904477413109L, key).get(this), (int) (focusKey << 48 >>> 48));
            Method installFocus = MemberResolver.resolveMethod(-4142851276219400044L, key);
            try {
                installFocus.invoke(this, focusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((JBTextField) MemberResolver.resolveField(-4071052904477413109L, key).get(this)).getDocument()
                    .addDocumentListener(new LinkDocumentListener(this));
            ((JButton) MemberResolver.resolveField(-4070735708340630941L, key).get(this))
                    .addActionListener(event -> {
                // The action calls a reflected method on the session with a key derived from a
                // fixed constant rather than from the constructor key.
                try {
                    long lambdaKey = 66925115354443L;
                    Object[] actionArgs = MemberResolver.args(lambdaKey ^ 0x462019971a56L);
                    Method action = MemberResolver.resolveMethod(2974687897751122557L, lambdaKey);
                    try {
                        action.invoke(session, actionArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    // Any failure, including checked ones, leaves the listener unwrapped through
                    // rethrow.
                    throw rethrow(thrown);
                }
            });
            ((JButton) MemberResolver.resolveField(-4070969075910314575L, key).get(this))
                    .addActionListener(event -> {
                try {
                    long lambdaKey = 75650841878787L;
                    Object[] actionArgs = MemberResolver.args(lambdaKey ^ 0x7cd950f61c5eL);
                    Method action = MemberResolver.resolveMethod(-6555262442709984663L, lambdaKey);
                    try {
                        // Unlike the previous action, the reflected method is invoked on the panel
                        // itself.
                        action.invoke(this, actionArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Builds arguments for registering a card listener on the session: the split listener
            // key surrounds a static field value and the callback.
            Object[] cardListenerArgs = MemberResolver.args((short) (listenerKey >>> 48),
                    MemberResolver.resolveField(-4176048748280662683L, key).get(null),
                    (Consumer<CardListener>) card -> {
                try {
                    long lambdaKey = 80637196364035L;
                    long textKey = lambdaKey ^ 0x5af6c0600b78L;
                    long matchKey = lambdaKey ^ 0x5e29945f318cL;
                    long updateKey = lambdaKey ^ 0x7f7496a3e072L;
                    long linkKey = lambdaKey ^ 0x47268b1076a5L;
                    // When the flag is set the callback returns before reading the card or
                    // touching any state.
                    boolean skip = AbstractPanel.primaryFlag();
                    String link = "";
                    if (skip) {
                        return;
                    }
                    // A null card, or a card whose reflected text call returns null, leaves link
                    // as the empty string.
                    if (card != null) {
                        Object[] textArgs = MemberResolver.args((short) (textKey >>> 48),
                                (int) (textKey << 16 >>> 32), (int) (textKey << 48 >>> 48));
                        Method getText = MemberResolver.resolveMethod(-1482664668484885051L, lambdaKey);
                        Object text;
                        try {
                            text = getText.invoke(card, textArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        String value = (String) text;
                        if (skip) {
                            return;
                        }
                        if (value != null) {
                            link = value;
                        }
                    }
                    // The model's reflected method compares the link and its Boolean result is
                    // stored in a boolean field before the update call, so that call sees the new
                    // value.
                    Object model = MemberResolver.resolveField(-1368271945027950202L, lambdaKey).get(this);
                    Object[] matchArgs = MemberResolver.args(link, matchKey);
                    Method matches = MemberResolver.resolveMethod(-1368348664929031252L, lambdaKey);
                    boolean matched;
                    try {
                        matched = (Boolean) matches.invoke(model, matchArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    MemberResolver.resolveField(-1368527752232188790L, lambdaKey).setBoolean(this, matched);
                    Object[] updateArgs = MemberResolver.args(updateKey);
                    // The update runs before the link text is applied, so state is refreshed first
                    // and the field text second.
                    Method update = MemberResolver.resolveMethod(-1368406580432165978L, lambdaKey);
                    try {
                        update.invoke(this, updateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] linkArgs = MemberResolver.args(link, linkKey);
                    // Pushes the link into the panel through a reflected instance method on this.
                    Method applyLink = MemberResolver.resolveMethod(-1368718130186631104L, lambdaKey);
                    try {
                        applyLink.invoke(this, linkArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, (int) (listenerKey << 16 >>> 32), (int) (listenerKey << 48 >>> 48));
            Method addCardListener = MemberResolver.resolveMethod(-4172281110378471474L, key);
            try {
                addCardListener.invoke(session, cardListenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Registers a second listener that receives a Pair of card listeners along with two
            // static field values.
            Object[] pairListenerArgs = MemberResolver.args(
                    MemberResolver.resolveField(-4174399690419466788L, key).get(null),
                    MemberResolver.resolveField(-4176048748280662683L, key).get(null),
                    (Consumer<Pair>) pair -> {
                try {
                    long lambdaKey = 71539458281255L;
                    long queryKey = lambdaKey ^ 0x5ad4e8bebccbL;
                    long refreshKey = lambdaKey ^ 0x5adc184c94bdL;
                    // When strict is set a null entry counts as inactive instead of being passed
                    // to the reflected query.
                    boolean strict = AbstractPanel.secondaryFlag();
                    CardListener first = (CardListener) pair.first;
                    CardListener second = (CardListener) pair.second;
                    boolean firstActive;
                    // Example: strict true and pair.first null gives firstActive false without any
                    // reflective call.
                    if (strict && first == null) {
                        firstActive = false;
                    } else {
                        Object[] queryArgs = MemberResolver.args(queryKey);
                        Method isActive = MemberResolver.resolveMethod(-8262153050497770254L, lambdaKey);
                        try {
                            firstActive = (Boolean) isActive.invoke(first, queryArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // Each result is written to its own boolean field before the refresh, so the
                    // refresh reads both.
                    MemberResolver.resolveField(-8420079956868339942L, lambdaKey).setBoolean(this, firstActive);
                    boolean secondActive;
                    if (strict && second == null) {
                        secondActive = false;
                    } else {
                        Object[] queryArgs = MemberResolver.args(queryKey);
                        Method isActive = MemberResolver.resolveMethod(-8262153050497770254L, lambdaKey);
                        try {
                            secondActive = (Boolean) isActive.invoke(second, queryArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    MemberResolver.resolveField(-8420113175223218613L, lambdaKey).setBoolean(this, secondActive);
                    // The refresh key is passed split into short, int and int, the same form
                    // updateLoadingState accepts.
                    Object[] refreshArgs = MemberResolver.args((short) (refreshKey >>> 48),
                            (int) (refreshKey << 16 >>> 32), (int) (refreshKey << 48 >>> 48));
                    Method refresh = MemberResolver.resolveMethod(-8420287847678792185L, lambdaKey);
                    try {
                        refresh.invoke(this, refreshArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, pairListenerKey);
            // Registered on the session last, after every component and button action is in place.
            Method addPairListener = MemberResolver.resolveMethod(-4114097961441744017L, key);
            try {
                addPairListener.invoke(session, pairListenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Runs only when the key is positive and the flag read at the start is set.
            if (key > 0L && flag) {
                Diagnostics.report("");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts a session task: sets a busy flag, refreshes the loading state, asks the session for a
     * task and attaches a completion callback that clears the flag and refreshes again.
     */
    private void runSessionTask(long key) {
        try {
            long loadingKey = key ^ 0x23d80ecba6c7L;
            long taskKey = key ^ 0x289fee35f8dbL;
            // The flag is set before the loading refresh so that refresh sees the new value.
            MemberResolver.resolveField(-5089441552118262177L, key).setBoolean(this, true);
            Object[] loadingArgs = MemberResolver.args((short) (loadingKey >>> 48), (int) (loadingKey << 16 >>> 32),
                    (int) (loadingKey << 48 >>> 48));
            Method updateLoading = MemberResolver.resolveMethod(-5089250283715421059L, key);
            try {
                updateLoading.invoke(this, loadingArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The session comes from a field resolved through reflection, not from the constructor
            // argument.
            Session session = (Session) MemberResolver.resolveField(-4628186401349451879L, key).get(this);
            Object[] taskArgs = MemberResolver.args((short) (taskKey >>> 48), (int) (taskKey << 16 >>> 32),
                    (int) (taskKey << 48 >>> 48));
            // The returned task object is only used as the target for attaching the callback.
            Method startTask = MemberResolver.resolveMethod(-5089499942239057767L, key);
            Object task;
            try {
                task = startTask.invoke(session, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The callback ignores both its result and its error, so the flag is cleared and the
            // state refreshed whether the task succeeded or failed.
            Object[] callbackArgs = MemberResolver.args((BiConsumer<Void, Throwable>) (result, error) -> {
                try {
                    long callbackKey = 134178912865443L;
                    long doneKey = callbackKey ^ 0x61c47dc31739L;
                    // Clearing happens before the refresh so the refresh sees the task as
                    // finished.
                    MemberResolver.resolveField(621753776195790753L, callbackKey).setBoolean(this, false);
                    Object[] doneArgs = MemberResolver.args((short) (doneKey >>> 48), (int) (doneKey << 16 >>> 32),
                            (int) (doneKey << 48 >>> 48));
                    Method refresh = MemberResolver.resolveMethod(621808772735479171L, callbackKey);
                    try {
                        refresh.invoke(this, doneArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // The attach method is resolved through reflection and invoked on the returned task.
            Method attachCallback = MemberResolver.resolveMethod(-4732043855364088037L, key);
            try {
                attachCallback.invoke(task, callbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows or hides the loading overlay from boolean state, keeping the last shown value in a
     * field so repeated calls with unchanged state do nothing when the flag is set.
     */
    private void updateLoadingState(short id, int type, int index) {
        try {
            // Packs the three parts back into one long: id into bits 63..48, type into bits
            // 47..16, index into bits 15..0; example id 1, type 2, index 3 gives
            // 0x0001000000020003.
            long key = (long) id << 48 | (long) type << 32 >>> 16 | (long) index << 48 >>> 48;
            long notifyKey = key ^ 0x2deed26112ebL;
            boolean flag = AbstractPanel.secondaryFlag();
            // When the flag is set, loading is true if any of three boolean fields is true;
            // without the flag only the first is read.
            boolean loading = MemberResolver.resolveField(2276718286730523559L, key).getBoolean(this);
            if (flag && !loading) {
                loading = MemberResolver.resolveField(2276821888862214902L, key).getBoolean(this);
                if (!loading) {
                    loading = MemberResolver.resolveField(2277000652845183128L, key).getBoolean(this);
                }
            }
            // Last value applied to the overlay; compared with loading to skip redundant updates.
            boolean shown = MemberResolver.resolveField(2278291754656407531L, key).getBoolean(this);
            Object target = this;
            if (id >= 0 && flag) {
                // No change means nothing to do, which avoids restarting the overlay on every
                // refresh.
                if (shown == loading) {
                    return;
                }
                MemberResolver.resolveField(2278291754656407531L, key).setBoolean(this, loading);
                if (index < 0) {
                    ((LoadingDecorator) target).stopLoading();
                    return;
                }
                // A reflected notify method on this runs after the new value is stored and before
                // the overlay is changed.
                Object[] notifyArgs = MemberResolver.args(notifyKey);
                Method notifyChange = MemberResolver.resolveMethod(2277453538953679167L, key);
                try {
                    notifyChange.invoke(this, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // From here shown equals the new loading value, so the code below starts or stops
                // the overlay to match it.
                shown = loading;
            }
            if (id >= 0) {
                // Example: flag set, stored shown false, second field true gives loading true; the
                // value is stored, notify runs and startLoading(false) runs before returning.
                if (shown) {
                    ((LoadingDecorator) MemberResolver.resolveField(1757615103819361641L, key)
                            .get(this)).startLoading(false);
                    // Without the flag the method continues and reaches the stopLoading call at
                    // the end.
                    if (flag) {
                        return;
                    }
                }
            } else if (shown) {
                // With a negative id and shown set the method returns without touching the
                // overlay.
                return;
            }
            // The decorator field resolved here receives stopLoading when loading is off.
            target = MemberResolver.resolveField(1757615103819361641L, key).get(target);
            ((LoadingDecorator) target).stopLoading();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the enabled state of the buttons and the text field from two boolean fields, call them
     * A and B; how they combine depends on the flag and on the sign of the key.
     */
    private void updateButtons(long key) {
        try {
            boolean flag = AbstractPanel.primaryFlag();
            JButton firstButton = (JButton) MemberResolver.resolveField(761045892570344951L, key).get(this);
            boolean firstEnabled = MemberResolver.resolveField(968410491259725048L, key).getBoolean(this);
            // Without the flag and with a positive key the first button needs A true and B false;
            // with key zero or negative it takes the opposite of A.
            if (!flag) {
                if (key > 0L) {
                    firstEnabled = firstEnabled
                            && !MemberResolver.resolveField(969738097734323456L, key).getBoolean(this);
                } else {
                    firstEnabled = !firstEnabled;
                }
            }
            // With the flag set, A alone decides the first button.
            firstButton.setEnabled(firstEnabled);
            JButton secondButton = (JButton) MemberResolver.resolveField(760787408318695276L, key).get(this);
            // Without the flag B disables the second button, so B acts as a lock over most
            // controls.
            boolean secondEnabled = MemberResolver.resolveField(969738097734323456L, key).getBoolean(this);
            if (!flag) {
                secondEnabled = !secondEnabled;
            }
            secondButton.setEnabled(secondEnabled);
            Object target = this;
            // Only with a positive key is the optional button considered and the text field read;
            // otherwise target keeps referring to this.
            if (key > 0L) {
                // The null check matters because the optional button is created by a factory that
                // may return null.
                if (!flag && (JButton) MemberResolver.resolveField(760721812670676144L, key).get(target) != null) {
                    JButton optionalButton = (JButton) MemberResolver.resolveField(760721812670676144L, key)
                            .get(this);
                    boolean optionalEnabled = MemberResolver.resolveField(969738097734323456L, key).getBoolean(this);
                    if (!flag) {
                        optionalEnabled = !optionalEnabled;
                    }
                    optionalButton.setEnabled(optionalEnabled);
                }
                // Replaces target with the text field, so the cast below receives the field.
                target = MemberResolver.resolveField(761035352402820100L, key).get(target);
            }
            JBTextField textField = (JBTextField) target;
            boolean fieldEnabled = MemberResolver.resolveField(969738097734323456L, key).getBoolean(this);
            if (!flag) {
                fieldEnabled = !fieldEnabled;
            }
            textField.setEnabled(fieldEnabled);
            // Same rule as the first button, except the key test is key >= 0, so a zero key takes
            // the A && !B path here.
            JButton thirdButton = (JButton) MemberResolver.resolveField(760554581883435198L, key).get(this);
            boolean thirdEnabled = MemberResolver.resolveField(968410491259725048L, key).getBoolean(this);
            if (!flag) {
                if (key >= 0L) {
                    thirdEnabled = thirdEnabled
                            && !MemberResolver.resolveField(969738097734323456L, key).getBoolean(this);
                } else {
                    thirdEnabled = !thirdEnabled;
                }
            }
            thirdButton.setEnabled(thirdEnabled);
            // Example without the flag and key positive: A true, B false enables every control; B
            // true disables them all.
            JButton lastButton = (JButton) MemberResolver.resolveField(968592295577020925L, key).get(this);
            boolean lastEnabled = MemberResolver.resolveField(969738097734323456L, key).getBoolean(this);
            if (!flag) {
                lastEnabled = !lastEnabled;
            }
            // After its enabled state is set, the last button is always made visible.
            lastButton.setEnabled(lastEnabled);
            ((JButton) MemberResolver.resolveField(968592295577020925L, key).get(this)).setVisible(true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends a status string to the session through a reflected method, guarded by a boolean field
     * so a nested call made while sending returns at once.
     */
    private void setStatus(@NotNull String status, long key) {
        try {
            long requestKey = key ^ 0x551fe5adef3aL;
            boolean flag = AbstractPanel.primaryFlag();
            // A null status is reported through a reflected static method with index 3.
            if (status == null) {
                Object[] nullArgs = MemberResolver.args(3);
                Method reportNullArgument = MemberResolver.resolveMethod(255056903325044375L, key);
                try {
                    reportNullArgument.invoke(null, nullArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The guard field: while true, setStatus returns without sending.
            boolean busy = MemberResolver.resolveField(255242296689186745L, key).getBoolean(this);
            // Without the flag a second field can also block the send, and a key of zero or below
            // clears the guard and returns.
            if (!flag) {
                if (busy) {
                    return;
                }
                if (key <= 0L) {
                    MemberResolver.resolveField(255242296689186745L, key).setBoolean(this, false);
                    return;
                }
                busy = MemberResolver.resolveField(255194535782144114L, key).getBoolean(this);
            }
            if (busy) {
                return;
            }
            // The guard is set before sending, so any reentrant call during the send returns
            // early.
            MemberResolver.resolveField(255242296689186745L, key).setBoolean(this, true);
            try {
                // Both the session and a static value come from reflected fields; the status is
                // converted by a static reflected method before sending.
                Session session = (Session) MemberResolver.resolveField(365408446412817742L, key).get(this);
                Object kind = MemberResolver.resolveField(432316320701281937L, key).get(null);
                Object[] valueArgs = MemberResolver.args(status);
                Method toValue = MemberResolver.resolveMethod(430804375583320782L, key);
                Object value;
                try {
                    value = toValue.invoke(null, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The request key comes first, then the static value, then the converted status.
                Object[] sendArgs = MemberResolver.args(requestKey, kind, value);
                Method send = MemberResolver.resolveMethod(424168744123496397L, key);
                try {
                    send.invoke(session, sendArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } finally {
                MemberResolver.resolveField(255242296689186745L, key).setBoolean(this, false);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes text into the link field through a reflected field, using its own guard field to skip
     * the write when a guarded write is already in progress.
     */
    private void setLinkText(@NotNull String text, long key) {
        try {
            boolean flag = AbstractPanel.secondaryFlag();
            // The null report runs only with a positive key.
            if (key > 0L && text == null) {
                Object[] nullArgs = MemberResolver.args(4);
                Method reportNullArgument = MemberResolver.resolveMethod(-7231017982876264773L, key);
                try {
                    reportNullArgument.invoke(null, nullArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Guard for text writes; the same field is set around setText below.
            boolean busy = MemberResolver.resolveField(-7230874971375157154L, key).getBoolean(this);
            if (flag) {
                if (busy) {
                    return;
                }
                // With the flag and a key of zero or below the guard is set and left set, and the
                // method returns without writing.
                if (key <= 0L) {
                    MemberResolver.resolveField(-7230874971375157154L, key).setBoolean(this, true);
                    return;
                }
                busy = MemberResolver.resolveField(-7230905140099559531L, key).getBoolean(this);
            }
            if (busy) {
                return;
            }
            // setText fires the field's document listeners synchronously, so they run while the
            // guard is still true.
            MemberResolver.resolveField(-7230874971375157154L, key).setBoolean(this, true);
            try {
                ((JBTextField) MemberResolver.resolveField(-7180842490649875757L, key).get(this))
                        .setText(text);
            } finally {
                // Cleared in finally so a failing setText cannot leave later writes blocked.
                MemberResolver.resolveField(-7230874971375157154L, key).setBoolean(this, false);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Does nothing here; the superclass hook is satisfied without rebuilding anything.
     */
    @Override
    void rebuildCards(short id, int type, int index) {}

    /**
     * Asks the session, read from a reflected field, to retry through a reflected method, passing
     * the derived key split into three parts.
     */
    void retry(long key) {
        try {
            long retryKey = key ^ 0x34dd7e97d6aL;
            Session session = (Session) MemberResolver.resolveField(-8067901321396318123L, key).get(this);
            Object[] retryArgs = MemberResolver.args((short) (retryKey >>> 48), (int) (retryKey << 16 >>> 32),
                    (int) (retryKey << 48 >>> 48));
            Method retry = MemberResolver.resolveMethod(-7596843522681175085L, key);
            try {
                retry.invoke(session, retryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds an IllegalArgumentException message from a decoded format template and three decoded
     * arguments chosen by index, then throws it; the constructor passes indices 0, 1 and 2.
     */
    private static void reportNull(int index) {
        long key = 95258264724453L;
        boolean flag = AbstractPanel.primaryFlag();
        // Every string here uses the same fixed key, so the same slots are read on every call.
        String template = decode(185070840 - 27934, 185070840 - 1781, (int) key);
        Object[] args = new Object[3];
        // Index picks the first argument; 0 and any value without a case use the default entry.
        if (!flag) {
            switch (index) {
                case 1:
                    args[0] = decode(185070840 - 27940, -185070840 - -18072, (int) key);
                    break;
                case 2:
                    args[0] = decode(185070840 - 27939, -185070840 - -4846, (int) key);
                    break;
                case 3:
                    args[0] = decode(185070840 - 27938, 185070840 - 1745, (int) key);
                    break;
                case 4:
                    args[0] = decode(185070840 - 27937, 185070840 + 445, (int) key);
                    break;
                default:
                    args[0] = decode(185070840 - 27933, 185070840 - 925, (int) key);
                    break;
            }
        }
        // The second argument is the same for every index.
        args[1] = decode(185070840 - 27944, 185070840 - 21830, (int) key);
        // With the flag set, args[0] and args[2] stay null, which String.format renders as "null".
        if (!flag) {
            switch (index) {
                case 3:
                    args[2] = decode(185070840 - 27942, -185070840 - -184, (int) key);
                    break;
                case 4:
                    args[2] = decode(185070840 - 27941, -185070840 - -2493, (int) key);
                    break;
                default:
                    args[2] = decode(185070840 - 27943, 185070840 - 28191, (int) key);
                    break;
            }
        }
        // The message is built from the template, then the exception is thrown; the method never
        // returns normally.
        String message = String.format(template, args);
        throw new IllegalArgumentException(message);
    }

    // Decodes an entry of the string table once and caches it.
    private static String decode(int id, int salt, int key) {
        // The slot is the low 16 bits of id ^ key ^ 0x6439, which must land in 0..15 to index the
        // 16-slot arrays.
        int index = (id ^ key ^ 0x6439) & 0xffff;
        // Decoding runs at most once per slot on the normal path; later calls return the cached
        // interned string.
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int shift;
            // The low byte of the entry's first character selects a shift value from this
            // 256-entry table; values above 254 take the default.
            switch (chars[0] & 0xff) {
                case 0: shift = 133; break;
                case 1: shift = 136; break;
                case 2: shift = 29; break;
                case 3: shift = 67; break;
                case 4: shift = 39; break;
                case 5: shift = 43; break;
                case 6: shift = 72; break;
                case 7: shift = 2; break;
                case 8: shift = 36; break;
                case 9: shift = 216; break;
                case 10: shift = 155; break;
                case 11: shift = 10; break;
                case 12: shift = 207; break;
                case 13: shift = 83; break;
                case 14: shift = 30; break;
                case 15: shift = 158; break;
                case 16: shift = 149; break;
                case 17: shift = 55; break;
                case 18: shift = 59; break;
                case 19: shift = 110; break;
                case 20: shift = 25; break;
                case 21: shift = 176; break;
                case 22: shift = 240; break;
                case 23: shift = 236; break;
                case 24: shift = 215; break;
                case 25: shift = 234; break;
                case 26: shift = 97; break;
                case 27: shift = 80; break;
                case 28: shift = 196; break;
                case 29: shift = 40; break;
                case 30: shift = 50; break;
                case 31: shift = 238; break;
                case 32: shift = 60; break;
                case 33: shift = 38; break;
                case 34: shift = 152; break;
                case 35: shift = 174; break;
                case 36: shift = 24; break;
                case 37: shift = 214; break;
                case 38: shift = 181; break;
                case 39: shift = 85; break;
                case 40: shift = 184; break;
                case 41: shift = 70; break;
                case 42: shift = 221; break;
                case 43: shift = 244; break;
                case 44: shift = 143; break;
                case 45: shift = 62; break;
                case 46: shift = 44; break;
                case 47: shift = 228; break;
                case 48: shift = 134; break;
                case 49: shift = 22; break;
                case 50: shift = 106; break;
                case 51: shift = 130; break;
                case 52: shift = 231; break;
                case 53: shift = 113; break;
                case 54: shift = 242; break;
                case 55: shift = 245; break;
                case 56: shift = 219; break;
                case 57: shift = 101; break;
                case 58: shift = 135; break;
                case 59: shift = 8; break;
                case 60: shift = 208; break;
                case 61: shift = 64; break;
                case 62: shift = 224; break;
                case 63: shift = 251; break;
                case 64: shift = 37; break;
                case 65: shift = 104; break;
                case 66: shift = 138; break;
                case 67: shift = 7; break;
                case 68: shift = 86; break;
                case 69: shift = 17; break;
                case 70: shift = 156; break;
                case 71: shift = 148; break;
                case 72: shift = 255; break;
                case 73: shift = 192; break;
                case 74: shift = 142; break;
                case 75: shift = 96; break;
                case 76: shift = 92; break;
                case 77: shift = 209; break;
                case 78: shift = 194; break;
                case 79: shift = 65; break;
                case 80: shift = 166; break;
                case 81: shift = 47; break;
                case 82: shift = 161; break;
                case 83: shift = 102; break;
                case 84: shift = 211; break;
                case 85: shift = 141; break;
                case 86: shift = 18; break;
                case 87: shift = 126; break;
                case 88: shift = 12; break;
                case 89: shift = 53; break;
                case 90: shift = 23; break;
                case 91: shift = 144; break;
                case 92: shift = 150; break;
                case 93: shift = 200; break;
                case 94: shift = 157; break;
                case 95: shift = 41; break;
                case 96: shift = 253; break;
                case 97: shift = 6; break;
                case 98: shift = 117; break;
                case 99: shift = 128; break;
                case 100: shift = 66; break;
                case 101: shift = 21; break;
                case 102: shift = 82; break;
                case 103: shift = 198; break;
                case 104: shift = 172; break;
                case 105: shift = 20; break;
                case 106: shift = 193; break;
                case 107: shift = 46; break;
                case 108: shift = 56; break;
                case 109: shift = 27; break;
                case 110: shift = 163; break;
                case 111: shift = 191; break;
                case 112: shift = 206; break;
                case 113: shift = 250; break;
                case 114: shift = 111; break;
                case 115: shift = 232; break;
                case 116: shift = 88; break;
                case 117: shift = 5; break;
                case 118: shift = 129; break;
                case 119: shift = 11; break;
                case 120: shift = 170; break;
                case 121: shift = 28; break;
                case 122: shift = 186; break;
                case 123: shift = 77; break;
                case 124: shift = 131; break;
                case 125: shift = 175; break;
                case 126: shift = 4; break;
                case 127: shift = 169; break;
                case 128: shift = 1; break;
                case 129: shift = 159; break;
                case 130: shift = 78; break;
                case 131: shift = 183; break;
                case 132: shift = 94; break;
                case 133: shift = 34; break;
                case 134: shift = 182; break;
                case 135: shift = 222; break;
                case 136: shift = 217; break;
                case 137: shift = 90; break;
                case 138: shift = 213; break;
                case 139: shift = 147; break;
                case 140: shift = 122; break;
                case 141: shift = 139; break;
                case 142: shift = 103; break;
                case 143: shift = 180; break;
                case 144: shift = 68; break;
                case 145: shift = 32; break;
                case 146: shift = 114; break;
                case 147: shift = 19; break;
                case 148: shift = 249; break;
                case 149: shift = 218; break;
                case 150: shift = 252; break;
                case 151: shift = 189; break;
                case 152: shift = 0; break;
                case 153: shift = 118; break;
                case 154: shift = 179; break;
                case 155: shift = 120; break;
                case 156: shift = 145; break;
                case 157: shift = 49; break;
                case 158: shift = 58; break;
                case 159: shift = 119; break;
                case 160: shift = 31; break;
                case 161: shift = 197; break;
                case 162: shift = 202; break;
                case 163: shift = 146; break;
                case 164: shift = 93; break;
                case 165: shift = 237; break;
                case 166: shift = 81; break;
                case 167: shift = 254; break;
                case 168: shift = 162; break;
                case 169: shift = 69; break;
                case 170: shift = 14; break;
                case 171: shift = 107; break;
                case 172: shift = 89; break;
                case 173: shift = 153; break;
                case 174: shift = 74; break;
                case 175: shift = 54; break;
                case 176: shift = 109; break;
                case 177: shift = 63; break;
                case 178: shift = 84; break;
                case 179: shift = 105; break;
                case 180: shift = 35; break;
                case 181: shift = 51; break;
                case 182: shift = 13; break;
                case 183: shift = 99; break;
                case 184: shift = 243; break;
                case 185: shift = 140; break;
                case 186: shift = 125; break;
                case 187: shift = 137; break;
                case 188: shift = 154; break;
                case 189: shift = 95; break;
                case 190: shift = 124; break;
                case 191: shift = 185; break;
                case 192: shift = 115; break;
                case 193: shift = 160; break;
                case 194: shift = 121; break;
                case 195: shift = 190; break;
                case 196: shift = 76; break;
                case 197: shift = 73; break;
                case 198: shift = 123; break;
                case 199: shift = 205; break;
                case 200: shift = 235; break;
                case 201: shift = 48; break;
                case 202: shift = 16; break;
                case 203: shift = 75; break;
                case 204: shift = 91; break;
                case 205: shift = 100; break;
                case 206: shift = 226; break;
                case 207: shift = 42; break;
                case 208: shift = 87; break;
                case 209: shift = 247; break;
                case 210: shift = 171; break;
                case 211: shift = 248; break;
                case 212: shift = 127; break;
                case 213: shift = 212; break;
                case 214: shift = 61; break;
                case 215: shift = 203; break;
                case 216: shift = 246; break;
                case 217: shift = 173; break;
                case 218: shift = 241; break;
                case 219: shift = 227; break;
                case 220: shift = 178; break;
                case 221: shift = 223; break;
                case 222: shift = 9; break;
                case 223: shift = 210; break;
                case 224: shift = 79; break;
                case 225: shift = 230; break;
                case 226: shift = 225; break;
                case 227: shift = 15; break;
                case 228: shift = 52; break;
                case 229: shift = 229; break;
                case 230: shift = 98; break;
                case 231: shift = 239; break;
                case 232: shift = 151; break;
                case 233: shift = 167; break;
                case 234: shift = 164; break;
                case 235: shift = 3; break;
                case 236: shift = 204; break;
                case 237: shift = 71; break;
                case 238: shift = 116; break;
                case 239: shift = 26; break;
                case 240: shift = 168; break;
                case 241: shift = 132; break;
                case 242: shift = 112; break;
                case 243: shift = 165; break;
                case 244: shift = 188; break;
                case 245: shift = 220; break;
                case 246: shift = 33; break;
                case 247: shift = 195; break;
                case 248: shift = 45; break;
                case 249: shift = 233; break;
                case 250: shift = 108; break;
                case 251: shift = 199; break;
                case 252: shift = 201; break;
                case 253: shift = 57; break;
                case 254: shift = 177; break;
                default: shift = 187; break;
            }
            // Both starting byte keys come from salt ^ key, minus the shift.
            int mixed = salt ^ key;
            // Subtraction wraps within a byte: a low byte of 5 with shift 30 gives -25, corrected
            // to 231.
            int low = (mixed & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            // Uses bits 15..8 of the mixed value; bits above 15 play no part.
            int high = ((mixed & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            // Even positions use the low key and odd positions the high key, each key changing
            // after every character it decodes.
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ low);
                    // The key rotates right by three bits within a byte, then mixes in the decoded
                    // character; example: 0x81 gives 0x30 before that XOR, so each key depends on
                    // earlier output and decoding must run left to right.
                    low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned so equal decoded strings share one instance, as in the table itself.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    /**
     * Throws the given Throwable unchanged: T is inferred as RuntimeException at call sites, so
     * checked exceptions pass without being declared or wrapped, and the return type lets callers
     * write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is not checked at run time, so the original exception object keeps
        // its type and stack trace.
        throw (T) thrown;
    }
}
