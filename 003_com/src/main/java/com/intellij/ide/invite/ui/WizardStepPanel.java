package com.intellij.ide.invite.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ActionHandler;
import com.intellij.ide.remote.invite.StepDescriptor;
import com.intellij.ide.remote.session.ActionResult;
import com.intellij.ide.remote.session.BannerOwner;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import app.reflect.MemberResolver;
import org.jetbrains.annotations.NotNull;

class WizardStepPanel<T extends ActionResult> extends BaseStepPanel<T> implements WizardStep {
    @NotNull
    private final ActionHandler myHost;

    @NotNull
    private final JComponent myHeaderPanel;

    @NotNull
    private final JComponent myFooterPanel;

    @NotNull
    private final Disposable myDisposable;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Builds the encoded string table; entries are decrypted lazily by decryptString.
    static {
        String[] table = new String[11];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        nextChunk: while (true) {
            int xorBase = 106;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int spareStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int base = xorBase;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int baseCopy = base;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String decoded = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[11];
                                    break nextChunk;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue nextChunk;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0012';
                                    position = -1;
                                    break;
                            }
                            xorBase = 68;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int baseValue = base;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int keyValue = baseValue;
                        char ch = target[targetIndex];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 67;
                                break;
                            case 1:
                                mask = 55;
                                break;
                            case 2:
                                mask = 96;
                                break;
                            case 3:
                                mask = 33;
                                break;
                            case 4:
                                mask = 77;
                                break;
                            case 5:
                                mask = 65;
                                break;
                            default:
                                mask = 19;
                                break;
                        }
                        out[outIndex] = (char) (ch ^ (keyValue ^ mask));
                        index++;
                        if (base != 0) {
                            pending = 1;
                            break;
                        }
                        baseValue = base;
                        target = buffer;
                        targetIndex = base;
                    }
                }
            }
        }
    }

    // Members are resolved reflectively from keys derived from the constructor arguments.
    WizardStepPanel(@NotNull short keyHigh, @NotNull ActionResult actionResult, @NotNull ActionHandler myHost,
            int keyMid, int keyLow) throws IllegalAccessException {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long superKey = key ^ 0x7e5411a71602L;
        long headerKey = key ^ 0x667bf62e171bL;
        long footerKey = key ^ 0x2645b9dee1f3L;
        long navigationKey = key ^ 0x1a3318ccf396L;
        int navigationHigh = (int) (navigationKey >>> 48);
        int navigationMid = (int) (navigationKey << 16 >>> 32);
        int navigationLow = (int) (navigationKey << 48 >>> 48);
        long contentKey = key ^ 0x732df015b8f4L;
        int contentHigh = (int) (contentKey >>> 48);
        int contentMid = (int) (contentKey << 16 >>> 32);
        int contentLow = (int) (contentKey << 48 >>> 48);
        if (actionResult == null) {
            reportNull(0);
        }
        if (myHost == null) {
            reportNull(1);
        }
        super((StepDescriptor) MemberResolver.resolveField(-7818976156073415275L, key).get(null), actionResult, superKey);
        try {
            Object[] headerArgs = MemberResolver.args(headerKey);
            Method headerFactory = MemberResolver.resolveMethod(-7857900246060581027L, key);
            JComponent header;
            try {
                header = (JComponent) headerFactory.invoke(null, headerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            myHeaderPanel = header;
            Object[] footerArgs = MemberResolver.args(footerKey);
            Method footerFactory = MemberResolver.resolveMethod(-7857660962193378732L, key);
            JComponent footer;
            try {
                footer = (JComponent) footerFactory.invoke(null, footerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            myFooterPanel = footer;
            myDisposable = Disposer.newDisposable();
            this.myHost = myHost;
            ((JComponent) MemberResolver.resolveField(-7857854122714069059L, key).get(this))
                    .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
            ((JComponent) MemberResolver.resolveField(-7857783755464046503L, key).get(this))
                    .setBorder(JBUI.Borders.empty(0, 4));
            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            Object[] navigationArgs = MemberResolver.args((short) navigationHigh, navigationMid, navigationLow);
            Method navigationBuilder = MemberResolver.resolveMethod(-7858681782036403461L, key);
            try {
                navigationBuilder.invoke(this, navigationArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] contentArgs = MemberResolver.args((short) contentHigh, contentMid, contentLow);
            Method contentBuilder = MemberResolver.resolveMethod(-7858753236001165365L, key);
            try {
                contentBuilder.invoke(this, contentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            horizontal.addGap(JBUI.scale(4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) MemberResolver.resolveField(-7857854122714069059L, key).get(this))
                    .addComponent((JComponent) MemberResolver.resolveField(-7857783755464046503L, key).get(this)))
                    .addGap(JBUI.scale(4));
            vertical.addComponent((JComponent) MemberResolver.resolveField(-7857854122714069059L, key).get(this), -1,
                    -1, -2)
                    .addComponent((JComponent) MemberResolver.resolveField(-7857783755464046503L, key).get(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    void refresh(short keyHigh, int keyMid, int keyLow) {}

    @Override
    public void removeNotify() {
        try {
            Disposer.dispose((Disposable) MemberResolver.resolveField(1132928635644894202L, 122433616743498L)
                    .get(this));
            super.removeNotify();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void perform(long key) {
        try {
            long argsKey = key ^ 0x55ef5c6d3bf1L;
            ActionResult target = (ActionResult) MemberResolver.resolveField(-5711553161193017120L,
                    key).get(this);
            Object[] args = MemberResolver.args(argsKey);
            Method action = MemberResolver.resolveMethod(-5653484805162469843L, key);
            try {
                action.invoke(target, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent createHeaderPanel(long key) {
        try {
            long argsKey = key ^ 0x66e856f7c30L;
            boolean headerActive = FeatureFlags.isHeaderActive();
            Object[] args = MemberResolver.args(argsKey);
            Method factory = MemberResolver.resolveMethod(-8898243662424458411L, key);
            JBPanel panel;
            boolean active;
            try {
                panel = (JBPanel) factory.invoke(null, args);
                active = headerActive;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            JBPanel result;
            int code;
            reportResult: {
                IllegalArgumentException failure;
                try {
                    result = panel;
                    if (key <= 0L) {
                        return result;
                    }
                    code = 0;
                    if (active) {
                        break reportResult;
                    }
                    result.setVisible(code != 0);
                    result = panel;
                    if (result != null) {
                        return result;
                    }
                } catch (IllegalArgumentException inner) {
                    try {
                        throw passThrough(inner);
                    } catch (IllegalArgumentException nested) {
                        failure = nested;
                        throw passThrough(failure);
                    }
                }
                try {
                    code = 2;
                    break reportResult;
                } catch (IllegalArgumentException inner) {
                    failure = inner;
                }
                throw passThrough(failure);
            }
            Object[] reportArgs = MemberResolver.args(code);
            Method reporter = MemberResolver.resolveMethod(-8797118688785865572L, key);
            try {
                reporter.invoke(null, reportArgs);
                return result;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void rebuildNavigation(short keyHigh, int keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long argsKey = key ^ 0x77f088d4ddb4L;
            int argHigh = (int) (argsKey >>> 48);
            int argMid = (int) (argsKey << 16 >>> 32);
            int argLow = (int) (argsKey << 48 >>> 48);
            ActionResult target = (ActionResult) MemberResolver.resolveField(6920968505113665616L,
                    key).get(this);
            Object[] args = MemberResolver.args((short) argHigh,
                    MemberResolver.resolveField(6922542382970362609L, key).get(null),
                    (Consumer<Runnable>) onBack -> {
                try {
                    long innerKey = 112098350858030L;
                    long labelKey = innerKey ^ 0x6b9fbff70983L;
                    long buttonKey = innerKey ^ 0x166ca36dba97L;
                    boolean active = FeatureFlags.isActive();
                    ((JComponent) MemberResolver.resolveField(-225368786710206063L, innerKey).get(this)).removeAll();
                    boolean enabled = active;
                    GroupLayout layout = new GroupLayout((JComponent) MemberResolver.resolveField(-225368786710206063L,
                            innerKey).get(this));
                    ((JComponent) MemberResolver.resolveField(-225368786710206063L, innerKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                    relayout: {
                        IllegalArgumentException failure;
                        hideFooter: {
                            addBackButton: {
                                IllegalArgumentException buttonFailure;
                                try {
                                    layout.setHorizontalGroup(horizontal);
                                    layout.setVerticalGroup(vertical);
                                    if (!enabled) {
                                        break addBackButton;
                                    }
                                    if (onBack == null) {
                                        break hideFooter;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw passThrough(caught);
                                    } catch (IllegalArgumentException recaught) {
                                        buttonFailure = recaught;
                                        throw passThrough(buttonFailure);
                                    }
                                }
                                try {
                                    ((JComponent) MemberResolver.resolveField(-225368786710206063L, innerKey).get(this))
                                            .setVisible(true);
                                    break addBackButton;
                                } catch (IllegalArgumentException caught) {
                                    buttonFailure = caught;
                                }
                                throw passThrough(buttonFailure);
                            }
                            Object[] labelArgs = MemberResolver.args(decryptString(295562850 + 7825,
                                    295562850 + 12844, (int) innerKey), labelKey, new Object[0]);
                            Method labelMethod = MemberResolver.resolveMethod(-123248390587401671L, innerKey);
                            Object label;
                            try {
                                label = labelMethod.invoke(null, labelArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                            Object[] buttonArgs = MemberResolver.args(buttonKey, label);
                            Method buttonFactory = MemberResolver.resolveMethod(-282615295794444036L, innerKey);
                            JButton button;
                            try {
                                button = (JButton) buttonFactory.invoke(this, buttonArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                            try {
                                button.putClientProperty(decryptString(295562850 + 7824, 295562850 + 15255,
                                        (int) innerKey), new JBColor(671088640, 872415231));
                                button.setIcon(AllIcons.Actions.Back);
                                button.addActionListener(event -> onBack.run());
                                horizontal.addComponent(button);
                                vertical.addComponent(button);
                                if (enabled) {
                                    break relayout;
                                }
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            ((JComponent) MemberResolver.resolveField(-225368786710206063L, innerKey).get(this))
                                    .setVisible(false);
                            break relayout;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw passThrough(failure);
                    }
                    ((JComponent) MemberResolver.resolveField(-225368786710206063L, innerKey).get(this)).revalidate();
                    ((JComponent) MemberResolver.resolveField(-225368786710206063L, innerKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, argMid, argLow);
            Method navigation = MemberResolver.resolveMethod(6986008701899323684L, key);
            try {
                navigation.invoke(target, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent createFooterPanel(long key) {
        try {
            long argsKey = key ^ 0x4650ca9f8ad8L;
            try {
                Object[] args = MemberResolver.args(argsKey);
                Method factory = MemberResolver.resolveMethod(8244778886804622781L, key);
                JBPanel panel;
                try {
                    panel = (JBPanel) factory.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (key > 0L && panel == null) {
                    Object[] reportArgs = MemberResolver.args(3);
                    Method reporter = MemberResolver.resolveMethod(8287216050651992692L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void rebuildContent(short keyHigh, int keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long argsKey = key ^ 0x1eee600d96d6L;
            int argHigh = (int) (argsKey >>> 48);
            int argMid = (int) (argsKey << 16 >>> 32);
            int argLow = (int) (argsKey << 48 >>> 48);
            ActionResult target = (ActionResult) MemberResolver.resolveField(3129528062638435122L,
                    key).get(this);
            Object[] args = MemberResolver.args((short) argHigh,
                    MemberResolver.resolveField(3131144620571080762L, key).get(null), (Consumer<BannerOwner>) owner -> {
                try {
                    long innerKey = 74997047816221L;
                    long factoryKey = innerKey ^ 0x7928843efe7L;
                    int factoryHigh = (int) (factoryKey >>> 48);
                    int factoryMid = (int) (factoryKey << 16 >>> 32);
                    int factoryLow = (int) (factoryKey << 48 >>> 48);
                    long modeKey = innerKey ^ 0x70348c0f53fcL;
                    boolean active = FeatureFlags.isActive();
                    ((JComponent) MemberResolver.resolveField(-870121004387964602L, innerKey).get(this)).removeAll();
                    boolean enabled = active;
                    GroupLayout layout = new GroupLayout((JComponent) MemberResolver.resolveField(-870121004387964602L,
                            innerKey).get(this));
                    ((JComponent) MemberResolver.resolveField(-870121004387964602L, innerKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                    relayout: {
                        try {
                            layout.setHorizontalGroup(horizontal);
                            layout.setVerticalGroup(vertical);
                            if (!enabled) {
                                return;
                            }
                            if (owner == null) {
                                break relayout;
                            }
                        } catch (IllegalArgumentException failure) {
                            throw passThrough(failure);
                        }
                        Object[] contentArgs = MemberResolver.args(owner, (short) factoryHigh, factoryMid,
                                MemberResolver.resolveField(-869304852278034517L, innerKey).get(this), factoryLow,
                                MemberResolver.resolveField(-869243138216843347L, innerKey).get(this));
                        Method contentFactory = MemberResolver.resolveMethod(-914469487049687049L, innerKey);
                        AbstractPanel content;
                        try {
                            content = (AbstractPanel) contentFactory.invoke(null, contentArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        addVertical: {
                            addHorizontal: {
                                try {
                                    if (!enabled) {
                                        break addVertical;
                                    }
                                    if (!(content instanceof AbstractBannerPanel)) {
                                        break addHorizontal;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    throw passThrough(failure);
                                }
                                AbstractBannerPanel banner = (AbstractBannerPanel) content;
                                Object[] modeArgs = MemberResolver.args(modeKey, true);
                                Method modeSetter = MemberResolver.resolveMethod(-869671289428721207L, innerKey);
                                try {
                                    modeSetter.invoke(banner, modeArgs);
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                            }
                            horizontal.addComponent(content, -1, -1, 32767);
                        }
                        vertical.addComponent(content, -1, -1, 32767);
                    }
                    ((JComponent) MemberResolver.resolveField(-870121004387964602L, innerKey).get(this)).revalidate();
                    ((JComponent) MemberResolver.resolveField(-870121004387964602L, innerKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, argMid, argLow);
            Method content = MemberResolver.resolveMethod(3139326666030346822L, key);
            try {
                content.invoke(target, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reports a null value passed to a @NotNull parameter of the constructor.
    private static void reportNull(int index) {
        long key = 140203059660538L;
        boolean active = FeatureFlags.isActive();
        String format;
        formatChosen: {
            try {
                switch (index) {
                    case 2:
                    case 3:
                        break;
                    default:
                        format = decryptString(1852805520 - (char) -9109, 1852805520 - (char) -6053, (int) key);
                        break formatChosen;
                }
            } catch (IllegalArgumentException failure) {
                throw passThrough(failure);
            }
            format = decryptString(1852805520 - (char) -9108, 1852805520 - (char) -23199, (int) key);
        }
        int size;
        sizeChosen: {
            IllegalArgumentException failure;
            try {
                size = index;
                if (!active) {
                    break sizeChosen;
                }
                switch (size) {
                    case 2:
                    case 3:
                        size = 2;
                        break sizeChosen;
                    default:
                        break;
                }
            } catch (IllegalArgumentException inner) {
                try {
                    throw passThrough(inner);
                } catch (IllegalArgumentException nested) {
                    failure = nested;
                    throw passThrough(failure);
                }
            }
            try {
                size = 3;
                break sizeChosen;
            } catch (IllegalArgumentException inner) {
                failure = inner;
            }
            throw passThrough(failure);
        }
        Object[] args;
        firstArgSet: {
            IllegalArgumentException failure;
            firstArgCase23: {
                IllegalArgumentException inner;
                firstArgFailed: {
                    firstArgCase1: {
                        IllegalArgumentException nested;
                        firstArgRethrow: {
                            try {
                                args = new Object[size];
                                if (!active) {
                                    break firstArgSet;
                                }
                                switch (index) {
                                    case 1:
                                        break firstArgCase1;
                                    case 2:
                                    case 3:
                                        break firstArgCase23;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException recaught) {
                                    nested = recaught;
                                    break firstArgRethrow;
                                }
                            }
                            try {
                                try {
                                    args[0] = decryptString(1852805520 - (char) -9107, 1852805520 - (char) -12714,
                                            (int) key);
                                    if (!active) {
                                        break firstArgCase1;
                                    }
                                    break firstArgSet;
                                } catch (IllegalArgumentException caught) {
                                    nested = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                inner = caught;
                                break firstArgFailed;
                            }
                        }
                        try {
                            throw passThrough(nested);
                        } catch (IllegalArgumentException caught) {
                            inner = caught;
                            break firstArgFailed;
                        }
                    }
                    try {
                        try {
                            args[0] = decryptString(1852805520 - (char) -9106, -1852805520 - -(char) -13332, (int) key);
                            if (!active) {
                                break firstArgCase23;
                            }
                            break firstArgSet;
                        } catch (IllegalArgumentException nested) {
                            inner = nested;
                        }
                    } catch (IllegalArgumentException nested) {
                        failure = nested;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(inner);
                } catch (IllegalArgumentException nested) {
                    failure = nested;
                    throw passThrough(failure);
                }
            }
            try {
                args[0] = decryptString(1852805520 - (char) -9105, 1852805520 - (char) -10876, (int) key);
                break firstArgSet;
            } catch (IllegalArgumentException inner) {
                failure = inner;
            }
            throw passThrough(failure);
        }
        secondArgSet: {
            IllegalArgumentException failure;
            secondArgCase3: {
                IllegalArgumentException inner;
                secondArgFailed: {
                    try {
                        switch (index) {
                            case 2:
                                break;
                            case 3:
                                break secondArgCase3;
                            default:
                                args[1] = decryptString(1852805520 - (char) -9104, -1852674450 + -(char) -718, (int) key);
                                if (!active) {
                                    break;
                                }
                                break secondArgSet;
                        }
                    } catch (IllegalArgumentException nested) {
                        try {
                            throw passThrough(nested);
                        } catch (IllegalArgumentException caught) {
                            inner = caught;
                            break secondArgFailed;
                        }
                    }
                    try {
                        try {
                            args[1] = decryptString(1852805520 - (char) -9119, 1852805520 - (char) -1186, (int) key);
                            if (!active) {
                                break secondArgCase3;
                            }
                            break secondArgSet;
                        } catch (IllegalArgumentException nested) {
                            inner = nested;
                        }
                    } catch (IllegalArgumentException nested) {
                        failure = nested;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(inner);
                } catch (IllegalArgumentException nested) {
                    failure = nested;
                    throw passThrough(failure);
                }
            }
            try {
                args[1] = decryptString(1852805520 - (char) -9118, -1852805520 - -(char) -14357, (int) key);
                break secondArgSet;
            } catch (IllegalArgumentException inner) {
                failure = inner;
            }
            throw passThrough(failure);
        }
        try {
            switch (index) {
                case 2:
                case 3:
                    break;
                default:
                    args[2] = decryptString(1852805520 - (char) -9117, -1852805520 - -(char) -13096, (int) key);
                    break;
            }
        } catch (IllegalArgumentException failure) {
            try {
                throw passThrough(failure);
            } catch (IllegalArgumentException inner) {
                throw passThrough(inner);
            }
        }
        RuntimeException exception;
        exceptionChosen: {
            String message;
            try {
                message = String.format(format, args);
                switch (index) {
                    case 2:
                    case 3:
                        break;
                    default:
                        exception = new IllegalArgumentException(message);
                        break exceptionChosen;
                }
            } catch (IllegalArgumentException inner) {
                throw passThrough(inner);
            }
            exception = new IllegalStateException(message);
        }
        throw exception;
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException ex) {
        return ex;
    }

    // Decrypts an entry of the string table once and caches the result.
    private static String decryptString(int id, int seed, int key) {
        int slot = (id ^ key ^ 0xfffff3dd) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 74;
                    break;
                case 1:
                    offset = 251;
                    break;
                case 2:
                    offset = 230;
                    break;
                case 3:
                    offset = 47;
                    break;
                case 4:
                    offset = 9;
                    break;
                case 5:
                    offset = 60;
                    break;
                case 6:
                    offset = 44;
                    break;
                case 7:
                    offset = 12;
                    break;
                case 8:
                    offset = 139;
                    break;
                case 9:
                    offset = 189;
                    break;
                case 10:
                    offset = 25;
                    break;
                case 11:
                    offset = 19;
                    break;
                case 12:
                    offset = 241;
                    break;
                case 13:
                    offset = 248;
                    break;
                case 14:
                    offset = 255;
                    break;
                case 15:
                    offset = 165;
                    break;
                case 16:
                    offset = 53;
                    break;
                case 17:
                    offset = 98;
                    break;
                case 18:
                    offset = 141;
                    break;
                case 19:
                    offset = 130;
                    break;
                case 20:
                    offset = 197;
                    break;
                case 21:
                    offset = 43;
                    break;
                case 22:
                    offset = 167;
                    break;
                case 23:
                    offset = 38;
                    break;
                case 24:
                    offset = 57;
                    break;
                case 25:
                    offset = 76;
                    break;
                case 26:
                    offset = 51;
                    break;
                case 27:
                    offset = 73;
                    break;
                case 28:
                    offset = 201;
                    break;
                case 29:
                    offset = 250;
                    break;
                case 30:
                    offset = 21;
                    break;
                case 31:
                    offset = 6;
                    break;
                case 32:
                    offset = 183;
                    break;
                case 33:
                    offset = 140;
                    break;
                case 34:
                    offset = 237;
                    break;
                case 35:
                    offset = 147;
                    break;
                case 36:
                    offset = 155;
                    break;
                case 37:
                    offset = 62;
                    break;
                case 38:
                    offset = 111;
                    break;
                case 39:
                    offset = 37;
                    break;
                case 40:
                    offset = 225;
                    break;
                case 41:
                    offset = 58;
                    break;
                case 42:
                    offset = 150;
                    break;
                case 43:
                    offset = 226;
                    break;
                case 44:
                    offset = 93;
                    break;
                case 45:
                    offset = 99;
                    break;
                case 46:
                    offset = 194;
                    break;
                case 47:
                    offset = 115;
                    break;
                case 48:
                    offset = 249;
                    break;
                case 49:
                    offset = 184;
                    break;
                case 50:
                    offset = 48;
                    break;
                case 51:
                    offset = 202;
                    break;
                case 52:
                    offset = 174;
                    break;
                case 53:
                    offset = 71;
                    break;
                case 54:
                    offset = 67;
                    break;
                case 55:
                    offset = 254;
                    break;
                case 56:
                    offset = 121;
                    break;
                case 57:
                    offset = 28;
                    break;
                case 58:
                    offset = 26;
                    break;
                case 59:
                    offset = 214;
                    break;
                case 60:
                    offset = 1;
                    break;
                case 61:
                    offset = 23;
                    break;
                case 62:
                    offset = 13;
                    break;
                case 63:
                    offset = 33;
                    break;
                case 64:
                    offset = 196;
                    break;
                case 65:
                    offset = 27;
                    break;
                case 66:
                    offset = 104;
                    break;
                case 67:
                    offset = 232;
                    break;
                case 68:
                    offset = 45;
                    break;
                case 69:
                    offset = 113;
                    break;
                case 70:
                    offset = 108;
                    break;
                case 71:
                    offset = 168;
                    break;
                case 72:
                    offset = 166;
                    break;
                case 73:
                    offset = 109;
                    break;
                case 74:
                    offset = 164;
                    break;
                case 75:
                    offset = 96;
                    break;
                case 76:
                    offset = 148;
                    break;
                case 77:
                    offset = 87;
                    break;
                case 78:
                    offset = 100;
                    break;
                case 79:
                    offset = 228;
                    break;
                case 80:
                    offset = 119;
                    break;
                case 81:
                    offset = 171;
                    break;
                case 82:
                    offset = 134;
                    break;
                case 83:
                    offset = 233;
                    break;
                case 84:
                    offset = 78;
                    break;
                case 85:
                    offset = 122;
                    break;
                case 86:
                    offset = 82;
                    break;
                case 87:
                    offset = 66;
                    break;
                case 88:
                    offset = 158;
                    break;
                case 89:
                    offset = 97;
                    break;
                case 90:
                    offset = 193;
                    break;
                case 91:
                    offset = 198;
                    break;
                case 92:
                    offset = 175;
                    break;
                case 93:
                    offset = 216;
                    break;
                case 94:
                    offset = 223;
                    break;
                case 95:
                    offset = 239;
                    break;
                case 96:
                    offset = 151;
                    break;
                case 97:
                    offset = 186;
                    break;
                case 98:
                    offset = 18;
                    break;
                case 99:
                    offset = 138;
                    break;
                case 100:
                    offset = 154;
                    break;
                case 101:
                    offset = 253;
                    break;
                case 102:
                    offset = 32;
                    break;
                case 103:
                    offset = 234;
                    break;
                case 104:
                    offset = 236;
                    break;
                case 105:
                    offset = 81;
                    break;
                case 106:
                    offset = 22;
                    break;
                case 107:
                    offset = 131;
                    break;
                case 108:
                    offset = 204;
                    break;
                case 109:
                    offset = 110;
                    break;
                case 110:
                    offset = 190;
                    break;
                case 111:
                    offset = 247;
                    break;
                case 112:
                    offset = 0;
                    break;
                case 113:
                    offset = 182;
                    break;
                case 114:
                    offset = 46;
                    break;
                case 115:
                    offset = 89;
                    break;
                case 116:
                    offset = 219;
                    break;
                case 117:
                    offset = 180;
                    break;
                case 118:
                    offset = 68;
                    break;
                case 119:
                    offset = 143;
                    break;
                case 120:
                    offset = 133;
                    break;
                case 121:
                    offset = 162;
                    break;
                case 122:
                    offset = 177;
                    break;
                case 123:
                    offset = 39;
                    break;
                case 124:
                    offset = 132;
                    break;
                case 125:
                    offset = 205;
                    break;
                case 126:
                    offset = 56;
                    break;
                case 127:
                    offset = 209;
                    break;
                case 128:
                    offset = 224;
                    break;
                case 129:
                    offset = 5;
                    break;
                case 130:
                    offset = 240;
                    break;
                case 131:
                    offset = 157;
                    break;
                case 132:
                    offset = 170;
                    break;
                case 133:
                    offset = 136;
                    break;
                case 134:
                    offset = 40;
                    break;
                case 135:
                    offset = 199;
                    break;
                case 136:
                    offset = 106;
                    break;
                case 137:
                    offset = 85;
                    break;
                case 138:
                    offset = 153;
                    break;
                case 139:
                    offset = 3;
                    break;
                case 140:
                    offset = 123;
                    break;
                case 141:
                    offset = 173;
                    break;
                case 142:
                    offset = 16;
                    break;
                case 143:
                    offset = 77;
                    break;
                case 144:
                    offset = 252;
                    break;
                case 145:
                    offset = 11;
                    break;
                case 146:
                    offset = 181;
                    break;
                case 147:
                    offset = 163;
                    break;
                case 148:
                    offset = 24;
                    break;
                case 149:
                    offset = 114;
                    break;
                case 150:
                    offset = 179;
                    break;
                case 151:
                    offset = 231;
                    break;
                case 152:
                    offset = 64;
                    break;
                case 153:
                    offset = 29;
                    break;
                case 154:
                    offset = 116;
                    break;
                case 155:
                    offset = 146;
                    break;
                case 156:
                    offset = 35;
                    break;
                case 157:
                    offset = 41;
                    break;
                case 158:
                    offset = 246;
                    break;
                case 159:
                    offset = 222;
                    break;
                case 160:
                    offset = 88;
                    break;
                case 161:
                    offset = 105;
                    break;
                case 162:
                    offset = 160;
                    break;
                case 163:
                    offset = 2;
                    break;
                case 164:
                    offset = 161;
                    break;
                case 165:
                    offset = 242;
                    break;
                case 166:
                    offset = 55;
                    break;
                case 167:
                    offset = 125;
                    break;
                case 168:
                    offset = 14;
                    break;
                case 169:
                    offset = 59;
                    break;
                case 170:
                    offset = 243;
                    break;
                case 171:
                    offset = 127;
                    break;
                case 172:
                    offset = 75;
                    break;
                case 173:
                    offset = 159;
                    break;
                case 174:
                    offset = 145;
                    break;
                case 175:
                    offset = 221;
                    break;
                case 176:
                    offset = 218;
                    break;
                case 177:
                    offset = 238;
                    break;
                case 178:
                    offset = 195;
                    break;
                case 179:
                    offset = 34;
                    break;
                case 180:
                    offset = 229;
                    break;
                case 181:
                    offset = 178;
                    break;
                case 182:
                    offset = 112;
                    break;
                case 183:
                    offset = 69;
                    break;
                case 184:
                    offset = 83;
                    break;
                case 185:
                    offset = 191;
                    break;
                case 186:
                    offset = 215;
                    break;
                case 187:
                    offset = 15;
                    break;
                case 188:
                    offset = 124;
                    break;
                case 189:
                    offset = 192;
                    break;
                case 190:
                    offset = 172;
                    break;
                case 191:
                    offset = 152;
                    break;
                case 192:
                    offset = 210;
                    break;
                case 193:
                    offset = 120;
                    break;
                case 194:
                    offset = 70;
                    break;
                case 195:
                    offset = 91;
                    break;
                case 196:
                    offset = 52;
                    break;
                case 197:
                    offset = 213;
                    break;
                case 198:
                    offset = 188;
                    break;
                case 199:
                    offset = 102;
                    break;
                case 200:
                    offset = 20;
                    break;
                case 201:
                    offset = 90;
                    break;
                case 202:
                    offset = 94;
                    break;
                case 203:
                    offset = 220;
                    break;
                case 204:
                    offset = 149;
                    break;
                case 205:
                    offset = 50;
                    break;
                case 206:
                    offset = 129;
                    break;
                case 207:
                    offset = 227;
                    break;
                case 208:
                    offset = 176;
                    break;
                case 209:
                    offset = 49;
                    break;
                case 210:
                    offset = 187;
                    break;
                case 211:
                    offset = 207;
                    break;
                case 212:
                    offset = 235;
                    break;
                case 213:
                    offset = 42;
                    break;
                case 214:
                    offset = 185;
                    break;
                case 215:
                    offset = 211;
                    break;
                case 216:
                    offset = 217;
                    break;
                case 217:
                    offset = 126;
                    break;
                case 218:
                    offset = 92;
                    break;
                case 219:
                    offset = 117;
                    break;
                case 220:
                    offset = 31;
                    break;
                case 221:
                    offset = 4;
                    break;
                case 222:
                    offset = 200;
                    break;
                case 223:
                    offset = 7;
                    break;
                case 224:
                    offset = 118;
                    break;
                case 225:
                    offset = 79;
                    break;
                case 226:
                    offset = 206;
                    break;
                case 227:
                    offset = 128;
                    break;
                case 228:
                    offset = 80;
                    break;
                case 229:
                    offset = 72;
                    break;
                case 230:
                    offset = 54;
                    break;
                case 231:
                    offset = 212;
                    break;
                case 232:
                    offset = 17;
                    break;
                case 233:
                    offset = 203;
                    break;
                case 234:
                    offset = 101;
                    break;
                case 235:
                    offset = 63;
                    break;
                case 236:
                    offset = 10;
                    break;
                case 237:
                    offset = 144;
                    break;
                case 238:
                    offset = 107;
                    break;
                case 239:
                    offset = 61;
                    break;
                case 240:
                    offset = 84;
                    break;
                case 241:
                    offset = 156;
                    break;
                case 242:
                    offset = 169;
                    break;
                case 243:
                    offset = 103;
                    break;
                case 244:
                    offset = 244;
                    break;
                case 245:
                    offset = 30;
                    break;
                case 246:
                    offset = 95;
                    break;
                case 247:
                    offset = 245;
                    break;
                case 248:
                    offset = 86;
                    break;
                case 249:
                    offset = 135;
                    break;
                case 250:
                    offset = 142;
                    break;
                case 251:
                    offset = 137;
                    break;
                case 252:
                    offset = 8;
                    break;
                case 253:
                    offset = 65;
                    break;
                case 254:
                    offset = 36;
                    break;
                default:
                    offset = 208;
                    break;
            }
            int shift = offset;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
