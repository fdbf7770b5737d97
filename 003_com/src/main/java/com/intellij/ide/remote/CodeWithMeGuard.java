package com.intellij.ide.remote;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientSession;
import com.intellij.ide.deferred.ClientSession2;
import com.intellij.ide.deferred.logging.EventSession;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import app.reflect.MemberResolver;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class CodeWithMeGuard {

    public static final @NotNull CacheContext model;
    private static final String strings[], stringCache[];

    static {
        try {
            long keyInit = 9811993853034L;
            long kArgs = keyInit ^ 0x226a76b8812dL;
            int kcArgs = (int) (kArgs >>> 48);
            int kcArgs2 = (int) (kArgs << 16 >>> 32);
            int kcArgs3 = (int) (kArgs << 48 >>> 48);
            strings = new String[26];
            // Unpacks the string table: two packed parts, each a run of length-prefixed chunks
            int n = 0;
            String s = "";
            int m = "".length();
            char d = '\u0004';
            int p = -1;
            int xorBase = 71;
            boolean secondPart = false;
            while (true) {
                p++;
                char ch[] = s.substring(p, p + d).toCharArray();
                int i = 0;
                do {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 105;
                            break;
                        case 1:
                            key = 19;
                            break;
                        case 2:
                            key = 104;
                            break;
                        case 3:
                            key = 54;
                            break;
                        case 4:
                            key = 109;
                            break;
                        case 5:
                            key = 95;
                            break;
                        default:
                            key = 26;
                            break;
                    }
                    ch[i] = (char) (ch[i] ^ (xorBase ^ key));
                    i++;
                } while (i < ch.length);
                strings[n++] = new String(ch).intern();
                if ((p += d) < m) {
                    d = s.charAt(p);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                s = "";
                m = "".length();
                d = '\u0018';
                p = -1;
                xorBase = 62;
                secondPart = true;
            }
            stringCache = new String[26];
            Object[] args = MemberResolver.args((short) kcArgs, kcArgs2,
                    decodeString(-2006419560 - 28985, -2006419560 - 5550, (int) keyInit),
                    decodeString(-2006419560 - 29000, -2006419560 - 19991, (int) keyInit), kcArgs3);
            Method method = MemberResolver.resolveMethod(9132699663695480715L, keyInit);
            CacheContext instance;
            try {
                instance = (CacheContext) method.invoke((Object) null, args);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            model = instance;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void dispatchToHandler(long keyInit, TipsProvider proto) {
        try {
            long kArgs = keyInit ^ 0x1956a42f75afL;
            long kArgs2 = keyInit ^ 0x6a023c09bbd3L;
            long kArgs3 = keyInit ^ 0x4b0aae396198L;
            Object[] args = MemberResolver.args(kArgs);
            Method method = MemberResolver.resolveMethod(5055467554159876889L, keyInit);
            try {
                method.invoke((Object) null, args);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            try {
                String decodedName = decodeString(854969610 + 28850, 854969610 + 16125, (int) keyInit);
                Object[] args2 = MemberResolver.args(decodeString(854969610 + 28851, -854969610 - 16182, (int) keyInit));
                Method method2 = MemberResolver.resolveMethod(5064081863320631279L, keyInit);
                String currentName;
                try {
                    currentName = (String) method2.invoke((Object) null, args2);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object dialogs = decodedName.equalsIgnoreCase(currentName) ? new RemoteDialogs() : new FallbackDialogs();
                Object[] args3 = MemberResolver.args(kArgs2, proto);
                Method method3 = MemberResolver.resolveMethod(4997493524177353093L, keyInit);
                try {
                    method3.invoke(dialogs, args3);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            } finally {
                Object[] args4 = MemberResolver.args(kArgs);
                Method method4 = MemberResolver.resolveMethod(5055467554159876889L, keyInit);
                Object handle;
                try {
                    handle = method4.invoke((Object) null, args4);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] args5 = MemberResolver.args(kArgs3);
                Method method5 = MemberResolver.resolveMethod(5055803324846290106L, keyInit);
                try {
                    method5.invoke(handle, args5);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean hasVisibleWindow(short s, int i, int i2) {
        long kArgs = (long) s << 48 | (long) i << 32 >>> 16 | (long) i2 << 48 >>> 48;
        String[] strs = StringTable.getCurrentStrings();
        Window[] windows = Window.getWindows();
        int index = 0;
        while (index < windows.length) {
            Window w = windows[index];
            if (s >= 0 && strs == null) {
                if (w instanceof Frame && w.isVisible()) {
                    return true;
                }
                index++;
            }
            if (strs != null) {
                break;
            }
        }
        return false;
    }

    public static boolean isInitialStartPending(long keyInit) {
        String[] strs = StringTable.getCurrentStrings();
        CompletableDeferred<?> initialStart = StartupUtil.isInitialStart;
        if (keyInit > 0 && strs == null && initialStart == null) {
            return false;
        }
        boolean isCompleted = initialStart.isCompleted();
        if (strs != null) return isCompleted;
        return !isCompleted;
    }

    public static boolean isCurrentInstance(@NotNull CacheContext c, long keyInit) {
        try {
            String[] strs = StringTable.getCurrentStrings();
            Object current;
            if (keyInit < 0L) {
                current = strs;
            } else {
                if (strs == null && c == null) {
                    Object[] args = MemberResolver.args(0);
                    Method method = MemberResolver.resolveMethod(-4667563319638392795L, keyInit);
                    try {
                        method.invoke((Object) null, args);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                current = MemberResolver.resolveField(-4668829145599012139L, keyInit).get((Object) null);
            }
            return c == (CacheContext) current;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean matchesSession(@NotNull CacheContext c, @NotNull TipsProvider m, long keyInit) {
        try {
            long kArgs = keyInit ^ 0xbefc737404bL;
            int kcArgs = (int) (kArgs >>> 48);
            int kcArgs2 = (int) (kArgs << 16 >>> 32);
            int kcArgs3 = (int) (kArgs << 48 >>> 48);
            String[] strs = StringTable.getCurrentStrings();
            if (c == null) {
                Object[] args = MemberResolver.args(1);
                Method method = MemberResolver.resolveMethod(247439686390398067L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            if (keyInit > 0 && m == null) {
                Object[] args = MemberResolver.args(2);
                Method method = MemberResolver.resolveMethod(247439686390398067L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            String decodedName = decodeString(-949471080 + -(char) -17138, -949471080 + -(char) -13996, (int) keyInit);
            Object[] args2 = MemberResolver.args(decodeString(-949471080 + -(char) -17139, -949602150 - -(char) -1345, (int) keyInit));
            Method method2 = MemberResolver.resolveMethod(32451485290213851L, keyInit);
            String currentName;
            try {
                currentName = (String) method2.invoke((Object) null, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            boolean sameName = decodedName.equalsIgnoreCase(currentName);
            if (strs != null) return sameName;
            if (sameName) return true;
            Object[] args3 = MemberResolver.args(c, (short) kcArgs, kcArgs2, m, kcArgs3);
            Method method3 = MemberResolver.resolveMethod(282410130848651208L, keyInit);
            boolean matches;
            try {
                matches = (Boolean) method3.invoke((Object) null, args3);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (strs != null) return matches;
            if (matches) return true;
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isSameAsPeer(@NotNull CacheContext c, @NotNull short s, int i, @NotNull TipsProvider m, int i2) {
        try {
            long keyInit = (long) s << 48 | (long) i << 32 >>> 16 | (long) i2 << 48 >>> 48;
            long kArgs3 = keyInit ^ 0x4d9e8b696145L;
            long kArgs4 = keyInit ^ 0x4b20688daacfL;
            String[] strs = StringTable.getCurrentStrings();
            if (c == null) {
                Object[] args = MemberResolver.args(3);
                Method method = MemberResolver.resolveMethod(4838025961839885368L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            if (i2 > 0 && m == null) {
                Object[] args = MemberResolver.args(4);
                Method method = MemberResolver.resolveMethod(4838025961839885368L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            Object[] args2 = MemberResolver.args(kArgs3);
            Method method2 = MemberResolver.resolveMethod(4893197455286342098L, keyInit);
            CacheContext peer;
            try {
                peer = (CacheContext) method2.invoke(m, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            boolean eq = c.equals(peer);
            if (s >= 0 && strs == null) {
                if (eq) return false;
                Object[] args3 = MemberResolver.args(c, kArgs4);
                Method method3 = MemberResolver.resolveMethod(4839538850959319048L, keyInit);
                try {
                    eq = (Boolean) method3.invoke(m, args3);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            if (strs != null) return eq;
            if (eq) return false;
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean canAcceptSession(@NotNull CacheContext c, @NotNull long keyInit, @NotNull TipsProvider m) {
        try {
            long kArgs = keyInit ^ 0x6eb675d36f59L;
            long kArgs4 = keyInit ^ 0x10b7be2fcb6eL;
            String[] strs = StringTable.getCurrentStrings();
            if (c == null) {
                Object[] args = MemberResolver.args(5);
                Method method = MemberResolver.resolveMethod(5706964612981420079L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            Object[] args2;
            if (keyInit <= 0L) {
                args2 = strs;
            } else {
                if (strs == null && m == null) {
                    Object[] args = MemberResolver.args(6);
                    Method method = MemberResolver.resolveMethod(5706964612981420079L, keyInit);
                    try {
                        method.invoke((Object) null, args);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                args2 = MemberResolver.args(c, kArgs);
            }
            Method method2 = MemberResolver.resolveMethod(5763556250259563364L, keyInit);
            ClientSession2 clientSession;
            try {
                clientSession = (ClientSession2) method2.invoke(m, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            Object[] args3;
            if (keyInit < 0L) {
                args3 = strs;
            } else {
                if (strs == null && clientSession == null) return false;
                args3 = MemberResolver.args(kArgs4);
            }
            Method method3 = MemberResolver.resolveMethod(5504560117282456788L, keyInit);
            boolean accepted;
            try {
                accepted = (Boolean) method3.invoke(clientSession, args3);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (strs != null) return accepted;
            if (!accepted) return false;
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static @NotNull EventSession resolveHandle(@NotNull TipsProvider mOrigin, long keyInit) {
        try {
            long kArgs = keyInit ^ 0x37a62b8d3d06L;
            long kArgs2 = keyInit ^ 0x3c6046d93f0dL;
            long kArgs3 = keyInit ^ 0x40d980606066L;
            long kArgs4 = keyInit ^ 0x360bc5599becL;
            long kArgs5 = keyInit ^ 0x67080c7b4374L;
            long kArgs6 = keyInit ^ 0x247acd02fd45L;
            long kArgs7 = keyInit ^ 0x1051ea3b2796L;
            long kArgs8 = keyInit ^ 0x6a14c3bfd6f6L;
            int kcArgs = (int) (kArgs8 >>> 48);
            int kcArgs2 = (int) (kArgs8 << 16 >>> 32);
            int kcArgs3 = (int) (kArgs8 << 48 >>> 48);
            long kArgs9 = keyInit ^ 0x2eb5c22f3f6aL;
            int kcArgs4 = (int) (kArgs9 >>> 48);
            int kcArgs5 = (int) (kArgs9 << 16 >>> 32);
            int kcArgs6 = (int) (kArgs9 << 48 >>> 48);
            String[] strs = StringTable.getCurrentStrings();
            if (strs == null && mOrigin == null) {
                Object[] args = MemberResolver.args(7);
                Method method = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            Object[] args2 = MemberResolver.args(kArgs);
            Method method2 = MemberResolver.resolveMethod(2282017767631900049L, keyInit);
            CacheContext proxy;
            try {
                proxy = (CacheContext) method2.invoke(mOrigin, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            EventSession eventSession;
            Object sessionSource;
            if (keyInit <= 0L) {
                sessionSource = proxy;
            } else {
                if (proxy == null) {
                    eventSession = (EventSession) MemberResolver.resolveField(2263012907923162955L, keyInit).get((Object) null);
                    if (eventSession != null) return eventSession;
                    Object[] args4 = MemberResolver.args(8);
                    Method method4 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                    try {
                        method4.invoke((Object) null, args4);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return eventSession;
                }
                Object[] args3 = MemberResolver.args(proxy, kArgs2);
                Method method3 = MemberResolver.resolveMethod(2281091942835974960L, keyInit);
                try {
                    sessionSource = method3.invoke(mOrigin, args3);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            ClientSession2 session = (ClientSession2) sessionSource;
            if (keyInit >= 0L && strs == null && session == null) {
                eventSession = (EventSession) MemberResolver.resolveField(2263012907923162955L, keyInit).get((Object) null);
                if (eventSession != null) return eventSession;
                Object[] args6 = MemberResolver.args(9);
                Method method6 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                try {
                    method6.invoke((Object) null, args6);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                return eventSession;
            }
            Object[] args7;
            if (keyInit <= 0L) {
                args7 = strs;
            } else {
                if (strs == null) {
                    Object[] args5 = MemberResolver.args(kArgs3);
                    Method method5 = MemberResolver.resolveMethod(2033210260472276519L, keyInit);
                    boolean tmp;
                    try {
                        tmp = (Boolean) method5.invoke(session, args5);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    if (tmp) {
                        eventSession = (EventSession) MemberResolver.resolveField(2262983397165128519L, keyInit).get((Object) null);
                        if (eventSession != null) return eventSession;
                        Object[] args10 = MemberResolver.args(10);
                        Method method10 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                        try {
                            method10.invoke((Object) null, args10);
                        } catch (InvocationTargetException e) { throw e.getTargetException(); }
                        return eventSession;
                    }
                }
                args7 = MemberResolver.args(kArgs4);
            }
            Method method7 = MemberResolver.resolveMethod(2074043868140783229L, keyInit);
            CacheItem justImpact;
            try {
                justImpact = (CacheItem) method7.invoke(session, args7);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            Object[] args8;
            if (keyInit < 0L) {
                args8 = strs;
            } else {
                if (strs == null && justImpact == null) {
                    eventSession = (EventSession) MemberResolver.resolveField(2263012907923162955L, keyInit).get((Object) null);
                    if (eventSession != null) return eventSession;
                    Object[] args16 = MemberResolver.args(11);
                    Method method16 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                    try {
                        method16.invoke((Object) null, args16);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return eventSession;
                }
                args8 = MemberResolver.args(kArgs5);
            }
            Method method8 = MemberResolver.resolveMethod(2279162109031831422L, keyInit);
            boolean online;
            try {
                online = (Boolean) method8.invoke(justImpact, args8);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            // Each check that holds maps to its own session constant; otherwise the next check runs
            if (keyInit >= 0L && strs == null) {
                if (online) {
                    eventSession = (EventSession) MemberResolver.resolveField(2262003614412610267L, keyInit).get((Object) null);
                    if (eventSession != null) return eventSession;
                    Object[] args17 = MemberResolver.args(12);
                    Method method17 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                    try {
                        method17.invoke((Object) null, args17);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return eventSession;
                }
                Object[] args11 = MemberResolver.args(kArgs6);
                Method method11 = MemberResolver.resolveMethod(2279024169641370022L, keyInit);
                try {
                    online = (Boolean) method11.invoke(justImpact, args11);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            if (keyInit > 0L && strs == null) {
                if (online) {
                    eventSession = (EventSession) MemberResolver.resolveField(2262119703619768077L, keyInit).get((Object) null);
                    if (eventSession != null) return eventSession;
                    Object[] args14 = MemberResolver.args(13);
                    Method method14 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                    try {
                        method14.invoke((Object) null, args14);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return eventSession;
                }
                Object[] args12 = MemberResolver.args(kArgs7);
                Method method12 = MemberResolver.resolveMethod(2279204967654595641L, keyInit);
                try {
                    online = (Boolean) method12.invoke(justImpact, args12);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            if (strs == null) {
                if (keyInit >= 0L) {
                    if (online) {
                        eventSession = (EventSession) MemberResolver.resolveField(2262184780564138013L, keyInit).get((Object) null);
                        if (eventSession != null) return eventSession;
                        Object[] args19 = MemberResolver.args(14);
                        Method method19 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                        try {
                            method19.invoke((Object) null, args19);
                        } catch (InvocationTargetException e) { throw e.getTargetException(); }
                        return eventSession;
                    }
                    Object[] args13 = MemberResolver.args((short) kcArgs, kcArgs2,
                            kcArgs3);
                    Method method13 = MemberResolver.resolveMethod(2279770141761503228L, keyInit);
                    try {
                        online = (Boolean) method13.invoke(justImpact, args13);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                if (online) {
                    eventSession = (EventSession) MemberResolver.resolveField(2262337609230249297L, keyInit).get((Object) null);
                    if (eventSession != null) return eventSession;
                    Object[] args20 = MemberResolver.args(15);
                    Method method20 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                    try {
                        method20.invoke((Object) null, args20);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return eventSession;
                }
                Object[] args15 = MemberResolver.args((short) kcArgs4,
                        kcArgs5, kcArgs6);
                Method method15 = MemberResolver.resolveMethod(2279317154189604988L, keyInit);
                try {
                    online = (Boolean) method15.invoke(justImpact, args15);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            if (online) {
                eventSession = (EventSession) MemberResolver.resolveField(2262236220422769000L, keyInit).get((Object) null);
                if (eventSession != null) return eventSession;
                Object[] args21 = MemberResolver.args(16);
                Method method21 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                try {
                    method21.invoke((Object) null, args21);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                return eventSession;
            }
            eventSession = (EventSession) MemberResolver.resolveField(2261934338913650621L, keyInit).get((Object) null);
            if (keyInit > 0L && eventSession == null) {
                Object[] args18 = MemberResolver.args(17);
                Method method18 = MemberResolver.resolveMethod(2262888122523132027L, keyInit);
                try {
                    method18.invoke((Object) null, args18);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            return eventSession;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isHeadlessApp(long keyInit) {
        try {
            long kArgs = keyInit ^ 0x7b6139bb1c25L;
            String[] strs = StringTable.getCurrentStrings();
            Application application = ApplicationManager.getApplication();
            Object[] args = MemberResolver.emptyArgs();
            Method method = MemberResolver.resolveMethod(-8796441408767780221L, keyInit);
            boolean flag;
            try {
                flag = (Boolean) method.invoke(application, args);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (strs != null) return flag;
            if (!flag) return true;
            Object[] args2 = MemberResolver.args(kArgs);
            Method method2 = MemberResolver.resolveMethod(-8744162318102248200L, keyInit);
            int b;
            try {
                b = (Integer) method2.invoke((Object) null, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (strs != null) return b != 0;
            if (b != 0) return true;
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean hasMatchingEntry(@NotNull CacheContext c, long keyInit) {
        try {
            long kArgs = keyInit ^ 0x11d5477abf2dL;
            long kArgs2 = keyInit ^ 0x5a32a4affbaL;
            if (c == null) {
                Object[] args = MemberResolver.args(18);
                Method method = MemberResolver.resolveMethod(4149295326854973065L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            Object[] args2 = MemberResolver.args(kArgs);
            Method method2 = MemberResolver.resolveMethod(4194385664602849862L, keyInit);
            Object currentProvider;
            try {
                currentProvider = method2.invoke((Object) null, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            Object[] args3 = MemberResolver.args(kArgs2, currentProvider, c);
            Method method3 = MemberResolver.resolveMethod(4164919884349038555L, keyInit);
            try {
                return (Boolean) method3.invoke((Object) null, args3);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isCompatibleClient(@Nullable long keyInit, @Nullable @NotNull ClientSession c,
            @NotNull CacheContext c2) {
        try {
            long kArgs2 = keyInit ^ 0x5627e2d1679fL;
            long kArgs3 = keyInit ^ 0x559658bcb544L;
            int kcArgs = (int) (kArgs3 >>> 48);
            int kcArgs2 = (int) (kArgs3 << 16 >>> 32);
            int kcArgs3 = (int) (kArgs3 << 48 >>> 48);
            String[] strs = StringTable.getCurrentStrings();
            if (strs == null && c2 == null) {
                Object[] args = MemberResolver.args(19);
                Method method = MemberResolver.resolveMethod(-4166032246724363981L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            Object[] args2 = MemberResolver.args(kArgs2);
            Method method2 = MemberResolver.resolveMethod(-4169689843740646706L, keyInit);
            boolean rules;
            try {
                rules = (Boolean) method2.invoke(c2, args2);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (strs != null) return rules;
            if (!rules) return false;
            Object[] args3;
            if (keyInit <= 0L) {
                args3 = strs;
            } else {
                if (strs == null && c == null) return false;
                args3 = MemberResolver.args((short) kcArgs, kcArgs2, kcArgs3);
            }
            Method method3 = MemberResolver.resolveMethod(-4218752474926571752L, keyInit);
            try {
                rules = (Boolean) method3.invoke(c, args3);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (strs != null) return rules;
            if (rules) return false;
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static @Nls @NotNull String buildVersionLabel(@NotNull long keyInit, @NotNull TipsProvider proto) {
        try {
            long kArgs = keyInit ^ 0xe2f6b5be263L;
            long kArgs2 = keyInit ^ 0x718eb1f4347aL;
            String[] strs = StringTable.getCurrentStrings();
            Object context = proto;
            if (strs == null) {
                if (proto == null) {
                    Object[] args = MemberResolver.args(20);
                    Method method = MemberResolver.resolveMethod(-4611020490332963042L, keyInit);
                    try {
                        method.invoke((Object) null, args);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                Object[] args2 = MemberResolver.args(kArgs);
                Method method2 = MemberResolver.resolveMethod(-4553593764324404492L, keyInit);
                Object cachedResults;
                try {
                    cachedResults = method2.invoke(proto, args2);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] args3 = MemberResolver.args(cachedResults);
                Method method3 = MemberResolver.resolveMethod(-4575586691047117963L, keyInit);
                Object matchedMapping;
                try {
                    matchedMapping = method3.invoke((Object) null, args3);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] args4 = MemberResolver.args((Function<CacheContext, String>) c -> {
                    try {
                        long lambdaKey = 15903608948174L;
                        Object[] lambdaArgs = MemberResolver.args(c);
                        Method lambdaMethod = MemberResolver.resolveMethod(5187121417774885723L, lambdaKey);
                        try {
                            return (String) lambdaMethod.invoke(proto, lambdaArgs);
                        } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                Method method4 = MemberResolver.resolveMethod(-4575629405765185912L, keyInit);
                Object mappedCacheItem;
                try {
                    mappedCacheItem = method4.invoke(matchedMapping, args4);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] args5 = MemberResolver.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
                        .getVersionName());
                Method method5 = MemberResolver.resolveMethod(-4611075720387542084L, keyInit);
                try {
                    context = method5.invoke(mappedCacheItem, args5);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            String addOn = (String) context;
            int emptyCheck = StringUtil.isEmptyOrSpaces(addOn) ? 1 : 0;
            if (strs == null) {
                if (emptyCheck != 0) {
                    String result = decodeString(-530440290 - -(char) -26301, 530440290 - 27027, (int) keyInit);
                    if (keyInit < 0L) return result;
                    Object[] args6 = MemberResolver.args(result, kArgs2, new Object[0]);
                    Method method6 = MemberResolver.resolveMethod(-4345067449861470272L, keyInit);
                    try {
                        result = (String) method6.invoke((Object) null, args6);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    if (result != null) return result;
                    Object[] args7 = MemberResolver.args(21);
                    Method method7 = MemberResolver.resolveMethod(-4611020490332963042L, keyInit);
                    try {
                        method7.invoke((Object) null, args7);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return result;
                }
                if (keyInit < 0L) {
                    if (addOn != null) return addOn;
                    Object[] args8 = MemberResolver.args(22);
                    Method method8 = MemberResolver.resolveMethod(-4611020490332963042L, keyInit);
                    try {
                        method8.invoke((Object) null, args8);
                    } catch (InvocationTargetException e) { throw e.getTargetException(); }
                    return addOn;
                }
                emptyCheck = addOn.length();
            }
            int limit = 25;
            if (keyInit >= 0L) {
                if (emptyCheck > limit) {
                    addOn = addOn.substring(0, 24) + decodeString(-530440290 - -(char) -26302, -530440290 - -32492, (int) keyInit);
                }
                // from here on both values are the lookup arguments of the label template
                emptyCheck = -530440290 - -(char) -26299;
                limit = 530440290 - (char) -11304;
            }
            String entry = decodeString(emptyCheck, limit, (int) keyInit);
            if (keyInit < 0L) return entry;
            if (strs != null) {
                Object[] args9 = MemberResolver.args(1);
                Method method9 = MemberResolver.resolveMethod(-4611020490332963042L, keyInit);
                try {
                    method9.invoke((Object) null, args9);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
                return entry;
            }
            Object[] args10 = MemberResolver.args(entry, kArgs2, new Object[] { addOn });
            Method method10 = MemberResolver.resolveMethod(-4345067449861470272L, keyInit);
            try {
                entry = (String) method10.invoke((Object) null, args10);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            if (entry != null) return entry;
            Object[] args11 = MemberResolver.args(22);
            Method method11 = MemberResolver.resolveMethod(-4611020490332963042L, keyInit);
            try {
                method11.invoke((Object) null, args11);
            } catch (InvocationTargetException e) { throw e.getTargetException(); }
            return entry;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static @Unmodifiable @NotNull List<IdeaPluginDescriptor> getDisabledPaidPlugins(long keyInit) {
        try {
            List<IdeaPluginDescriptor> list = ContainerUtil.filter(PluginManager.getPlugins(), d -> {
                long pluginKey = 119276946091373L;
                String[] strs = StringTable.getCurrentStrings();
                if (strs == null && d.isEnabled()) {
                    return false;
                }
                return d.getProductCode() != null;
            });
            if (keyInit > 0 && list == null) {
                Object[] args = MemberResolver.args(23);
                Method method = MemberResolver.resolveMethod(-1933155496811242960L, keyInit);
                try {
                    method.invoke((Object) null, args);
                } catch (InvocationTargetException e) { throw e.getTargetException(); }
            }
            return list;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void throwForCode(int code) {
        long keyInit = 81630452853511L;
        String[] strs = StringTable.getCurrentStrings();
        String fmtTemplate;
        switch (code) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23 : fmtTemplate = decodeString(304475610 - (char) -25445, -304475610 - -(char) -15229, (int) keyInit);
            break;
            default: fmtTemplate = decodeString(304475610 - (char) -25442, -304475610 - -(char) -31178, (int) keyInit);
            break;
        }
        int size;
        if (strs != null) {
            size = code;
        } else {
            switch (code) {
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 21:
                case 22:
                case 23 : size = 2;
                break;
                default: size = 3;
                break;
            }
        }
        Object[] fmtArgs = new Object[size];
        if (strs == null) {
            switch (code) {
                case 2:
                case 4:
                case 6:
                case 7:
                case 20 : fmtArgs[0] = decodeString(304475610 - (char) -25439, 304475610 - (char) -23124, (int) keyInit);
                break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 21:
                case 22:
                case 23 : fmtArgs[0] = decodeString(304475610 - (char) -25438, -304475610 - -29667, (int) keyInit);
                break;
                case 18:
                case 19 : fmtArgs[0] = decodeString(304475610 - (char) -25441, 304475610 - (char) -31083, (int) keyInit);
                break;
                default: fmtArgs[0] = decodeString(304475610 - (char) -25444, -304475610 - -(char) -22778, (int) keyInit);
                break;
            }
        }
        // With the string table set, each branch falls through into the next one
        switch (code) {
            default: fmtArgs[1] = decodeString(304475610 - (char) -25440, 304475610 - (char) -24440, (int) keyInit);
            if (strs == null) break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17: fmtArgs[1] = decodeString(304475610 - (char) -25419, -304475610 - -(char) -27377, (int) keyInit);
            if (strs == null) break;
            case 21:
            case 22 : fmtArgs[1] = decodeString(304475610 - (char) -25418, 304475610 - (char) -31486, (int) keyInit);
            if (strs == null) break;
            case 23 : fmtArgs[1] = decodeString(304475610 - (char) -25421, -304475610 - -(char) -27917, (int) keyInit);
            break;
        }
        switch (code) {
            default: fmtArgs[2] = decodeString(304475610 - (char) -25420, 304475610 - (char) -8695, (int) keyInit);
            if (strs == null) break;
            case 1:
            case 2: fmtArgs[2] = decodeString(304475610 - (char) -25415, 304475610 - (char) -4916, (int) keyInit);
            if (strs == null) break;
            case 3:
            case 4: fmtArgs[2] = decodeString(304475610 - (char) -25414, -304475610 - -(char) -23270, (int) keyInit);
            if (strs == null) break;
            case 5:
            case 6: fmtArgs[2] = decodeString(304475610 - (char) -25417, -304475610 - -(char) -30038, (int) keyInit);
            if (strs == null) break;
            case 7: fmtArgs[2] = decodeString(304475610 - (char) -25416, -304475610 - -(char) -32016, (int) keyInit);
            if (strs == null) break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23 : if (strs == null) break;
            case 18:
            case 19 : fmtArgs[2] = decodeString(304475610 - (char) -25427, 304475610 - (char) -27991, (int) keyInit);
            if (strs == null) break;
            case 20 : fmtArgs[2] = decodeString(304475610 - (char) -25426, -304475610 - -(char) -4744, (int) keyInit);
            break;
        }
        String msg = String.format(fmtTemplate, fmtArgs);
        RuntimeException ex;
        switch (code) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23 : ex = new IllegalStateException(msg);
            break;
            default: ex = new IllegalArgumentException(msg);
            break;
        }
        throw ex;
    }

    // Decodes a string table entry on first use and caches it
    private static String decodeString(int encodedState, int mask, int posGenerator) {
        int idx = (encodedState ^ posGenerator ^ 0x7a32) & 0xFFFF;
        if (stringCache[idx] != null) return stringCache[idx];
        char[] chars = strings[idx].toCharArray();
        int key;
        switch (chars[0] & 0xFF) {
            case 0: key = 247; break;
            case 1: key = 206; break;
            case 2: key = 209; break;
            case 3: key = 181; break;
            case 4: key = 192; break;
            case 5: key = 203; break;
            case 6: key = 194; break;
            case 7: key = 2; break;
            case 8: key = 244; break;
            case 9: key = 229; break;
            case 10: key = 98; break;
            case 11: key = 105; break;
            case 12: key = 222; break;
            case 13: key = 31; break;
            case 14: key = 255; break;
            case 15: key = 205; break;
            case 16: key = 59; break;
            case 17: key = 163; break;
            case 18: key = 123; break;
            case 19: key = 151; break;
            case 20: key = 178; break;
            case 21: key = 110; break;
            case 22: key = 233; break;
            case 23: key = 217; break;
            case 24: key = 138; break;
            case 25: key = 245; break;
            case 26: key = 219; break;
            case 27: key = 88; break;
            case 28: key = 235; break;
            case 29: key = 220; break;
            case 30: key = 243; break;
            case 31: key = 199; break;
            case 32: key = 112; break;
            case 33: key = 191; break;
            case 34: key = 159; break;
            case 35: key = 108; break;
            case 36: key = 234; break;
            case 37: key = 157; break;
            case 38: key = 44; break;
            case 39: key = 127; break;
            case 40: key = 28; break;
            case 41: key = 125; break;
            case 42: key = 114; break;
            case 43: key = 198; break;
            case 44: key = 74; break;
            case 45: key = 7; break;
            case 46: key = 68; break;
            case 47: key = 22; break;
            case 48: key = 212; break;
            case 49: key = 23; break;
            case 50: key = 63; break;
            case 51: key = 139; break;
            case 52: key = 251; break;
            case 53: key = 5; break;
            case 54: key = 165; break;
            case 55: key = 202; break;
            case 56: key = 210; break;
            case 57: key = 183; break;
            case 58: key = 213; break;
            case 59: key = 172; break;
            case 60: key = 60; break;
            case 61: key = 197; break;
            case 62: key = 65; break;
            case 63: key = 111; break;
            case 64: key = 29; break;
            case 65: key = 170; break;
            case 66: key = 121; break;
            case 67: key = 246; break;
            case 68: key = 228; break;
            case 69: key = 117; break;
            case 70: key = 35; break;
            case 71: key = 227; break;
            case 72: key = 103; break;
            case 73: key = 237; break;
            case 74: key = 118; break;
            case 75: key = 1; break;
            case 76: key = 94; break;
            case 77: key = 42; break;
            case 78: key = 176; break;
            case 79: key = 38; break;
            case 80: key = 26; break;
            case 81: key = 240; break;
            case 82: key = 156; break;
            case 83: key = 54; break;
            case 84: key = 27; break;
            case 85: key = 11; break;
            case 86: key = 137; break;
            case 87: key = 161; break;
            case 88: key = 145; break;
            case 89: key = 3; break;
            case 90: key = 49; break;
            case 91: key = 48; break;
            case 92: key = 155; break;
            case 93: key = 214; break;
            case 94: key = 211; break;
            case 95: key = 144; break;
            case 96: key = 166; break;
            case 97: key = 36; break;
            case 98: key = 0; break;
            case 99: key = 13; break;
            case 100: key = 89; break;
            case 101: key = 173; break;
            case 102: key = 70; break;
            case 103: key = 73; break;
            case 104: key = 130; break;
            case 105: key = 81; break;
            case 106: key = 32; break;
            case 107: key = 79; break;
            case 108: key = 66; break;
            case 109: key = 14; break;
            case 110: key = 25; break;
            case 111: key = 179; break;
            case 112: key = 47; break;
            case 113: key = 8; break;
            case 114: key = 21; break;
            case 115: key = 169; break;
            case 116: key = 116; break;
            case 117: key = 136; break;
            case 118: key = 168; break;
            case 119: key = 100; break;
            case 120: key = 207; break;
            case 121: key = 82; break;
            case 122: key = 216; break;
            case 123: key = 61; break;
            case 124: key = 254; break;
            case 125: key = 149; break;
            case 126: key = 64; break;
            case 127: key = 215; break;
            case 128: key = 231; break;
            case 129: key = 99; break;
            case 130: key = 186; break;
            case 131: key = 46; break;
            case 132: key = 72; break;
            case 133: key = 140; break;
            case 134: key = 113; break;
            case 135: key = 119; break;
            case 136: key = 153; break;
            case 137: key = 162; break;
            case 138: key = 238; break;
            case 139: key = 142; break;
            case 140: key = 232; break;
            case 141: key = 129; break;
            case 142: key = 51; break;
            case 143: key = 101; break;
            case 144: key = 250; break;
            case 145: key = 164; break;
            case 146: key = 83; break;
            case 147: key = 15; break;
            case 148: key = 120; break;
            case 149: key = 80; break;
            case 150: key = 218; break;
            case 151: key = 253; break;
            case 152: key = 106; break;
            case 153: key = 241; break;
            case 154: key = 201; break;
            case 155: key = 34; break;
            case 156: key = 96; break;
            case 157: key = 152; break;
            case 158: key = 252; break;
            case 159: key = 195; break;
            case 160: key = 189; break;
            case 161: key = 230; break;
            case 162: key = 102; break;
            case 163: key = 53; break;
            case 164: key = 4; break;
            case 165: key = 109; break;
            case 166: key = 171; break;
            case 167: key = 200; break;
            case 168: key = 188; break;
            case 169: key = 115; break;
            case 170: key = 204; break;
            case 171: key = 67; break;
            case 172: key = 242; break;
            case 173: key = 167; break;
            case 174: key = 193; break;
            case 175: key = 77; break;
            case 176: key = 249; break;
            case 177: key = 154; break;
            case 178: key = 225; break;
            case 179: key = 187; break;
            case 180: key = 224; break;
            case 181: key = 248; break;
            case 182: key = 12; break;
            case 183: key = 92; break;
            case 184: key = 76; break;
            case 185: key = 55; break;
            case 186: key = 75; break;
            case 187: key = 182; break;
            case 188: key = 131; break;
            case 189: key = 158; break;
            case 190: key = 239; break;
            case 191: key = 87; break;
            case 192: key = 69; break;
            case 193: key = 97; break;
            case 194: key = 85; break;
            case 195: key = 135; break;
            case 196: key = 24; break;
            case 197: key = 128; break;
            case 198: key = 17; break;
            case 199: key = 91; break;
            case 200: key = 57; break;
            case 201: key = 86; break;
            case 202: key = 20; break;
            case 203: key = 78; break;
            case 204: key = 133; break;
            case 205: key = 56; break;
            case 206: key = 39; break;
            case 207: key = 16; break;
            case 208: key = 141; break;
            case 209: key = 90; break;
            case 210: key = 33; break;
            case 211: key = 10; break;
            case 212: key = 174; break;
            case 213: key = 62; break;
            case 214: key = 236; break;
            case 215: key = 134; break;
            case 216: key = 132; break;
            case 217: key = 226; break;
            case 218: key = 150; break;
            case 219: key = 177; break;
            case 220: key = 30; break;
            case 221: key = 124; break;
            case 222: key = 43; break;
            case 223: key = 40; break;
            case 224: key = 143; break;
            case 225: key = 50; break;
            case 226: key = 196; break;
            case 227: key = 175; break;
            case 228: key = 52; break;
            case 229: key = 223; break;
            case 230: key = 71; break;
            case 231: key = 41; break;
            case 232: key = 19; break;
            case 233: key = 104; break;
            case 234: key = 126; break;
            case 235: key = 37; break;
            case 236: key = 9; break;
            case 237: key = 93; break;
            case 238: key = 147; break;
            case 239: key = 58; break;
            case 240: key = 122; break;
            case 241: key = 148; break;
            case 242: key = 6; break;
            case 243: key = 208; break;
            case 244: key = 190; break;
            case 245: key = 160; break;
            case 246: key = 146; break;
            case 247: key = 107; break;
            case 248: key = 45; break;
            case 249: key = 185; break;
            case 250: key = 180; break;
            case 251: key = 184; break;
            case 252: key = 84; break;
            case 253: key = 95; break;
            case 254: key = 18; break;
            default: key = 221; break;
        }
        int k1 = key, k2 = posGenerator, k3 = mask;
        int lo = ((k2 ^ k3) & 0xFF) - k1; if (lo<0) lo+=256;
        int hi = (((k2 ^ k3) & 0xFFFF) >>> 8) - k1; if(hi<0) hi+=256;
        for (int i=0;i<chars.length;i++) {
            if (i % 2 == 0) {
                chars[i] = (char)(chars[i] ^ lo);
                lo = ((lo>>>3|lo<<5) ^ chars[i]) & 0xFF;
            } else {
                chars[i] = (char)(chars[i] ^ hi);
                hi = ((hi>>>3|hi<<5) ^ chars[i]) & 0xFF;
            }
        }
        stringCache[idx] = new String(chars).intern();
        return stringCache[idx];
    }

    private static IllegalArgumentException unwrapException(IllegalArgumentException e) {
        return e;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
