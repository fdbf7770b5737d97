package com.intellij.ide.remote.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.remote.session.BaseSessionPanel;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionInfo;
import com.intellij.ide.remote.model.ConnectionMode;
import com.intellij.ide.remote.model.RemoteAddressProvider;
import com.intellij.ide.remote.session.ConsentModelFactory;
import com.intellij.ide.remote.session.PanelContext;
import com.intellij.ide.remote.session.SessionUser;
import com.intellij.openapi.util.Pair;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SessionStateHandler extends BaseSessionPanel implements ProxyTarget {
    @NotNull
    private static final CacheContext<@NotNull Boolean> activeFlag;
    @NotNull
    private static final CacheContext<@NotNull Boolean> pendingFlag;
    @Nullable
    private SessionComponent currentComponent;
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table chunk by chunk.
    static {
        String[] table = new String[11];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '\u0019';
        int position = -1;
        decodeChunks: while (true) {
            int seed = 52;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int unusedStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int checkLimit;
                if (charCount <= 1) {
                    checkLimit = 0;
                } else {
                    checkLimit = 1;
                }
                while (true) {
                    if (checkLimit != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String decodedChunk = new String(buffer).intern();
                            int limitSpare = limit;
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decodedChunk;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = table;
                                    decodedStrings = new String[11];
                                    activeFlag = new CacheContext<>();
                                    pendingFlag = new CacheContext<>();
                                    break decodeChunks;
                                default:
                                    table[count++] = decodedChunk;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        continue decodeChunks;
                                    }
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            seed = 80;
                            position++;
                            chunk = source.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkLimit = 0;
                        continue;
                    }
                    int xorSeed = mask;
                    char[] target = buffer;
                    int at = index;
                    while (true) {
                        char[] out = target;
                        int slot = at;
                        int seedValue = xorSeed;
                        char current = target[at];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 125;
                                break;
                            case 1:
                                salt = 5;
                                break;
                            case 2:
                                salt = 15;
                                break;
                            case 3:
                                salt = 57;
                                break;
                            case 4:
                                salt = 116;
                                break;
                            case 5:
                                salt = 71;
                                break;
                            default:
                                salt = 21;
                                break;
                        }
                        out[slot] = (char) (current ^ (seedValue ^ salt));
                        index++;
                        if (mask != 0) {
                            checkLimit = 1;
                            break;
                        }
                        xorSeed = mask;
                        target = buffer;
                        at = mask;
                    }
                }
            }
        }
    }

    SessionStateHandler(@NotNull ClientSession session, @NotNull CacheContext context, @NotNull long key,
            @NotNull ConsentModelFactory consentModelFactory, @NotNull RemoteAddressProvider remoteAddressProvider,
            @NotNull PanelContext panelContext) {
        long superKey = key ^ 0x4dfb6d419660L;
        int superHigh = (int) (superKey >>> 48);
        int superMiddle = (int) (superKey << 16 >>> 32);
        int superLow = (int) (superKey << 48 >>> 48);
        long initKey = key ^ 0x642b2632ae81L;
        int initHigh = (int) (initKey >>> 48);
        int initMiddle = (int) (initKey << 16 >>> 32);
        int initLow = (int) (initKey << 48 >>> 48);
        if (session == null) {
            reportNullArgument(0);
        }
        if (context == null) {
            reportNullArgument(1);
        }
        if (consentModelFactory == null) {
            reportNullArgument(2);
        }
        if (remoteAddressProvider == null) {
            reportNullArgument(3);
        }
        if (panelContext == null) {
            reportNullArgument(4);
        }
        super(session, (short) superHigh, context, consentModelFactory, remoteAddressProvider, panelContext,
                superMiddle, superLow);
        try {
            Object[] initArgs = MemberResolver.args((short) initHigh, initMiddle, initLow);
            Method initialize = MemberResolver.resolveMethod(3692475656515311810L, key);
            try {
                initialize.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void initialize(short keyHigh, int keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long propertyKey = key ^ 0x584e2e5076e1L;
            long itemsKey = key ^ 0x750b27443703L;
            int itemsHigh = (int) (itemsKey >>> 48);
            int itemsMiddle = (int) (itemsKey << 16 >>> 32);
            int itemsLow = (int) (itemsKey << 48 >>> 48);
            long messageKey = key ^ 0x6adfe00b68fcL;
            long linkKey = key ^ 0x10c056630ce6L;
            long buttonsKey = key ^ 0x782f9db93492L;
            long accessKey = key ^ 0x491ccb8981c3L;
            long componentsKey = key ^ 0x738545832171L;
            int componentsHigh = (int) (componentsKey >>> 48);
            int componentsMiddle = (int) (componentsKey << 16 >>> 32);
            int componentsLow = (int) (componentsKey << 48 >>> 48);
            long pairKey = key ^ 0x22c752358441L;
            Object[] pendingArgs = MemberResolver.args(propertyKey,
                    MemberResolver.resolveField(-7136084583673580064L, key).get(null), Boolean.valueOf(false));
            Method setPending = MemberResolver.resolveMethod(-7178180132946951999L, key);
            try {
                setPending.invoke(this, pendingArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] activeArgs = MemberResolver.args(propertyKey,
                    MemberResolver.resolveField(-7080410079433309117L, key).get(null), Boolean.valueOf(false));
            Method setActive = MemberResolver.resolveMethod(-7178180132946951999L, key);
            try {
                setActive.invoke(this, activeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] disconnectedArgs = MemberResolver.args(propertyKey,
                    MemberResolver.resolveField(-7080473263671300991L, key).get(null), Boolean.valueOf(false));
            Method setDisconnected = MemberResolver.resolveMethod(-7178180132946951999L, key);
            try {
                setDisconnected.invoke(this, disconnectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object connectionProperty = MemberResolver.resolveField(-7136122141903846557L, key).get(null);
            Object[] connectionModeArgs = MemberResolver.emptyArgs();
            Method readConnectionMode = MemberResolver.resolveMethod(-6947283934118729814L, key);
            Object connectionMode;
            try {
                connectionMode = readConnectionMode.invoke(null, connectionModeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] connectionArgs = MemberResolver.args(propertyKey, connectionProperty, connectionMode);
            Method setConnection = MemberResolver.resolveMethod(-7178180132946951999L, key);
            try {
                setConnection.invoke(this, connectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object itemsSource = MemberResolver.resolveField(-7196257662559147985L, key).get(this);
            Object[] itemsArgs = MemberResolver.args((short) itemsHigh, itemsMiddle, itemsLow);
            Method readItems = MemberResolver.resolveMethod(-7082331305994825486L, key);
            Object items;
            try {
                items = readItems.invoke(itemsSource, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = MemberResolver.args(items);
            Method toStream = MemberResolver.resolveMethod(-7203969996117051405L, key);
            Object stream;
            try {
                stream = toStream.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = MemberResolver.args((Function<SessionUser, String>) SessionUser::getDisplayName);
            Method mapNames = MemberResolver.resolveMethod(-7204068230280277490L, key);
            Object names;
            try {
                names = mapNames.invoke(stream, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = MemberResolver.args("");
            Method join = MemberResolver.resolveMethod(-7114915135494069877L, key);
            Object joined;
            try {
                joined = join.invoke(names, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String linkTarget = (String) joined;
            Object linkProperty = MemberResolver.resolveField(-7135668359772253800L, key).get(null);
            Object[] messageArgs = MemberResolver.args(decode(1315025310 + (char) -16000,
                    -1315025310 + -(char) -22334, (int) key), messageKey, new Object[0]);
            Method message = MemberResolver.resolveMethod(-6974629424979616954L, key);
            String linkText;
            try {
                linkText = (String) message.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = MemberResolver.args(propertyKey, linkProperty,
                    new LinkItem(linkText, AllIcons.Ide.External_link_arrow, linkTarget, linkKey));
            Method setLink = MemberResolver.resolveMethod(-7178180132946951999L, key);
            try {
                setLink.invoke(this, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object listProperty = MemberResolver.resolveField(-7136806423281213611L, key).get(null);
            Object[] listArgs = MemberResolver.args(MemberResolver.resolveField(-7153823007817673747L,
                    key).get(null), MemberResolver.resolveField(-7152988811192444774L, key).get(null),
                    MemberResolver.resolveField(-7153055004833582435L, key).get(null),
                    MemberResolver.resolveField(-7152907030110521265L, key).get(null));
            Method listOf = MemberResolver.resolveMethod(-7062897310972556832L, key);
            Object listValue;
            try {
                listValue = listOf.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listSetterArgs = MemberResolver.args(propertyKey, listProperty, listValue);
            Method setList = MemberResolver.resolveMethod(-7178180132946951999L, key);
            try {
                setList.invoke(this, listSetterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buttonsArgs = MemberResolver.args(MemberResolver.resolveField(-7136395897654301081L,
                    key).get(null), MemberResolver.resolveField(-7136122141903846557L, key).get(null), buttonsKey,
                    (Function<Set, Boolean>) set -> {
                try {
                    long lambdaKey = 48719635356115L;
                    String[] flags = CacheContext.controlFlags();
                    boolean result;
                    try {
                        Object[] emptyArgs = MemberResolver.emptyArgs();
                        Method isEmpty = MemberResolver.resolveMethod(1778193680575166440L, lambdaKey);
                        try {
                            result = (Boolean) isEmpty.invoke(set, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags != null) {
                            result = !result;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method bindButtons = MemberResolver.resolveMethod(-7150924831881372670L, key);
            try {
                bindButtons.invoke(this, buttonsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] accessArgs = MemberResolver.args(MemberResolver.resolveField(-7136084583673580064L,
                    key).get(null), accessKey, MemberResolver.resolveField(-7193171183546908640L, key).get(null),
                    MemberResolver.resolveField(-7136122141903846557L, key).get(null),
                    (BiFunction<SessionInfo, Set, Boolean>) (info, set) -> {
                try {
                    long lambdaKey = 20780712990043L;
                    long checkKey = lambdaKey ^ 0x922184526b7L;
                    long modeKey = lambdaKey ^ 0x1466c15f720L;
                    int modeHigh = (int) (modeKey >>> 48);
                    int modeMiddle = (int) (modeKey << 16 >>> 32);
                    int modeLow = (int) (modeKey << 48 >>> 48);
                    String[] flags = CacheContext.controlFlags();
                    boolean matches;
                    result: {
                        rejected: {
                            Object current;
                            try {
                                current = info;
                                if (flags != null) {
                                    if (current == null) {
                                        break rejected;
                                    }
                                    current = info;
                                }
                            } catch (IllegalArgumentException e) {
                                throw passThrough(e);
                            }
                            resolved: {
                                IllegalArgumentException failure;
                                try {
                                    if (flags == null) {
                                        break resolved;
                                    }
                                    Object[] checkArgs = MemberResolver.args(checkKey);
                                    Method check = MemberResolver.resolveMethod(1669353756989326990L, lambdaKey);
                                    Object receiver = current;
                                    boolean checked;
                                    try {
                                        checked = (Boolean) check.invoke(receiver, checkArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (checked) {
                                        break rejected;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalArgumentException inner) {
                                        failure = inner;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    Object[] modeArgs = MemberResolver.args((short) modeHigh, modeMiddle, modeLow);
                                    Method mode = MemberResolver.resolveMethod(1672207541764512157L, lambdaKey);
                                    try {
                                        current = mode.invoke(info, modeArgs);
                                        break resolved;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (IllegalArgumentException e) {
                                    failure = e;
                                }
                                throw passThrough(failure);
                            }
                            IllegalArgumentException failure;
                            try {
                                if (current != (ConnectionMode) MemberResolver.resolveField(1665834243762626083L,
                                        lambdaKey).get(null)) {
                                    break rejected;
                                }
                                Object[] emptyArgs = MemberResolver.emptyArgs();
                                Method isEmpty = MemberResolver.resolveMethod(1451662190775761760L, lambdaKey);
                                try {
                                    matches = (Boolean) isEmpty.invoke(set, emptyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (flags == null) {
                                    break result;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException inner) {
                                    failure = inner;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                if (matches) {
                                    break rejected;
                                }
                                matches = true;
                                break result;
                            } catch (IllegalArgumentException e) {
                                failure = e;
                            }
                            throw passThrough(failure);
                        }
                        matches = false;
                    }
                    return matches;
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method bindAccess = MemberResolver.resolveMethod(-7150351446882256474L, key);
            try {
                bindAccess.invoke(this, accessArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentsArgs = MemberResolver.args((short) componentsHigh,
                    MemberResolver.resolveField(-7144727167140301408L, key).get(null), (Consumer<ComponentHost>) host -> {
                try {
                    long lambdaKey = 109015409247346L;
                    long attachKey = lambdaKey ^ 0x7410d4a0fb52L;
                    int attachHigh = (int) (attachKey >>> 48);
                    int attachMiddle = (int) (attachKey << 16 >>> 32);
                    int attachLow = (int) (attachKey << 48 >>> 48);
                    String[] flags = CacheContext.controlFlags();
                    ComponentHost receiver;
                    try {
                        receiver = host;
                        if (flags != null) {
                            if (receiver == null) {
                                return;
                            }
                            receiver = host;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    Object[] attachArgs = MemberResolver.args((short) attachHigh,
                            MemberResolver.resolveField(5111697245496858046L, lambdaKey).get(null),
                            (Consumer<SessionComponent>) component -> {
                        try {
                            long componentKey = 20876393588414L;
                            long proxyKey = componentKey ^ 0x735bd96da7bL;
                            long plainKey = componentKey ^ 0x1242dcbaf779L;
                            String[] componentFlags = CacheContext.controlFlags();
                            assign: {
                                IllegalArgumentException failure;
                                other: {
                                    proxy: {
                                        IllegalArgumentException proxyFailure;
                                        try {
                                            if (componentFlags == null) {
                                                break proxy;
                                            }
                                            if (!(component instanceof ProxyTarget)) {
                                                break other;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            try {
                                                throw passThrough(e);
                                            } catch (IllegalArgumentException inner) {
                                                proxyFailure = inner;
                                                throw passThrough(proxyFailure);
                                            }
                                        }
                                        try {
                                            Object[] proxyArgs = MemberResolver.args(proxyKey);
                                            Method onProxy = MemberResolver.resolveMethod(2688834534277899208L,
                                                    componentKey);
                                            try {
                                                onProxy.invoke(this, proxyArgs);
                                                break proxy;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (IllegalArgumentException e) {
                                            proxyFailure = e;
                                        }
                                        throw passThrough(proxyFailure);
                                    }
                                    try {
                                        if (componentFlags != null) {
                                            break assign;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    Object[] plainArgs = MemberResolver.args(plainKey);
                                    Method onPlain = MemberResolver.resolveMethod(2688922259750586485L, componentKey);
                                    try {
                                        onPlain.invoke(this, plainArgs);
                                        break assign;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (IllegalArgumentException e) {
                                    failure = e;
                                }
                                throw passThrough(failure);
                            }
                            MemberResolver.resolveField(2689367639247796259L, componentKey).set(this, component);
                        } catch (Throwable thrown) {
                            throw rethrow$(thrown);
                        }
                    }, attachMiddle, attachLow);
                    Method attach = MemberResolver.resolveMethod(5050023951058280386L, lambdaKey);
                    ComponentHost target = receiver;
                    try {
                        attach.invoke(target, attachArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, componentsMiddle, componentsLow);
            Method bindComponents = MemberResolver.resolveMethod(-7198578492222194633L, key);
            try {
                bindComponents.invoke(this, componentsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pairArgs = MemberResolver.args(MemberResolver.resolveField(-7136084583673580064L,
                    key).get(null), MemberResolver.resolveField(-7080410079433309117L, key).get(null),
                    (Consumer<Pair>) pair -> {
                try {
                    long lambdaKey = 11493234992669L;
                    long enabledKey = lambdaKey ^ 0x5e4973006377L;
                    long refreshKey = lambdaKey ^ 0x62f28f956c78L;
                    String[] flags = CacheContext.controlFlags();
                    boolean value;
                    readFlag: {
                        IllegalArgumentException failure;
                        try {
                            value = (Boolean) pair.getFirst();
                            if (flags == null) {
                                break readFlag;
                            }
                            if (!value) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException inner) {
                                failure = inner;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            value = (Boolean) pair.getSecond();
                            break readFlag;
                        } catch (IllegalArgumentException e) {
                            failure = e;
                        }
                        throw passThrough(failure);
                    }
                    SessionStateHandler handler;
                    finish: {
                        check: {
                            IllegalArgumentException failure;
                            IllegalArgumentException rethrown;
                            failed: {
                                try {
                                    if (flags == null) {
                                        break check;
                                    }
                                    if (!value) {
                                        return;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalArgumentException inner) {
                                        failure = inner;
                                        break failed;
                                    }
                                }
                                try {
                                    try {
                                        handler = this;
                                        if (flags == null) {
                                            break finish;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                        break failed;
                                    }
                                    Object[] readArgs = MemberResolver.args(enabledKey,
                                            MemberResolver.resolveField(7345782024614270157L, lambdaKey).get(null));
                                    Method read = MemberResolver.resolveMethod(7228849195602755521L, lambdaKey);
                                    SessionStateHandler receiver = handler;
                                    Object result;
                                    try {
                                        result = read.invoke(receiver, readArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    value = (Boolean) result;
                                    break check;
                                } catch (IllegalArgumentException e) {
                                    rethrown = e;
                                    throw passThrough(rethrown);
                                }
                            }
                            try {
                                throw passThrough(failure);
                            } catch (IllegalArgumentException e) {
                                rethrown = e;
                            }
                            throw passThrough(rethrown);
                        }
                        if (!value) {
                            return;
                        }
                        handler = this;
                    }
                    Object[] refreshArgs = MemberResolver.args(refreshKey);
                    Method refresh = MemberResolver.resolveMethod(7345551857075682512L, lambdaKey);
                    SessionStateHandler receiver = handler;
                    try {
                        refresh.invoke(receiver, refreshArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, pairKey);
            Method bindPair = MemberResolver.resolveMethod(-7201415355894604597L, key);
            try {
                bindPair.invoke(this, pairArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void updateState(long key) {
        try {
            long propertyKey = key ^ 0x2934885d1475L;
            long readKey = key ^ 0x41f39ea0f9afL;
            long modeKey = key ^ 0x66918811ebeL;
            int modeHigh = (int) (modeKey >>> 48);
            int modeMiddle = (int) (modeKey << 16 >>> 32);
            int modeLow = (int) (modeKey << 48 >>> 48);
            String[] flags = CacheContext.controlFlags();
            boolean inactive = MemberResolver.resolveField(-60364649553632680L, key).get(this) instanceof InactiveComponent;
            String[] currentFlags = flags;
            SessionStateHandler handler;
            CacheContext property;
            read: {
                fallback: {
                    IllegalArgumentException failure;
                    try {
                        handler = this;
                        property = (CacheContext) MemberResolver.resolveField(-60400099259986411L, key).get(null);
                        if (currentFlags == null) {
                            break read;
                        }
                        Object[] enableArgs = MemberResolver.args(propertyKey, property, Boolean.valueOf(true));
                        Method setProperty = MemberResolver.resolveMethod(-75001769290948011L, key);
                        SessionStateHandler receiver = handler;
                        try {
                            setProperty.invoke(receiver, enableArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (inactive) {
                            break fallback;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException inner) {
                            failure = inner;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object connectionProperty = MemberResolver.resolveField(-116223042785844745L, key).get(null);
                        Object[] connectionModeArgs = MemberResolver.emptyArgs();
                        Method readConnectionMode = MemberResolver.resolveMethod(-215544499817003714L, key);
                        Object connectionMode;
                        try {
                            connectionMode = readConnectionMode.invoke(null, connectionModeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] connectionArgs = MemberResolver.args(propertyKey, connectionProperty, connectionMode);
                        Method setConnection = MemberResolver.resolveMethod(-75001769290948011L, key);
                        try {
                            setConnection.invoke(this, connectionArgs);
                            break fallback;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                handler = this;
                property = (CacheContext) MemberResolver.resolveField(-92102164363533644L, key).get(null);
            }
            Object[] readArgs = MemberResolver.args(readKey, property);
            Method readProperty = MemberResolver.resolveMethod(-105245588095392487L, key);
            SessionStateHandler receiver = handler;
            Object value;
            try {
                value = readProperty.invoke(receiver, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SessionInfo info = (SessionInfo) value;
            boolean matches;
            compare: {
                mismatch: {
                    Object current;
                    Object expected;
                    IllegalArgumentException failure;
                    resolved: {
                        lookup: {
                            IllegalArgumentException lookupFailure;
                            try {
                                current = info;
                                expected = currentFlags;
                                if (key < 0L) {
                                    break resolved;
                                }
                                if (expected == null) {
                                    break lookup;
                                }
                                if (current == null) {
                                    break mismatch;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException inner) {
                                    lookupFailure = inner;
                                    throw passThrough(lookupFailure);
                                }
                            }
                            try {
                                Object[] modeArgs = MemberResolver.args((short) modeHigh, modeMiddle, modeLow);
                                Method mode = MemberResolver.resolveMethod(-96026083411972093L, key);
                                try {
                                    current = mode.invoke(info, modeArgs);
                                    break lookup;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                lookupFailure = e;
                            }
                            throw passThrough(lookupFailure);
                        }
                        try {
                            expected = MemberResolver.resolveField(-108020127115249731L, key).get(null);
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        if (current == (ConnectionMode) expected) {
                            matches = true;
                            break compare;
                        }
                        break mismatch;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                matches = false;
            }
            boolean matched = matches;
            CacheContext collabProperty;
            boolean enabled;
            try {
                collabProperty = (CacheContext) MemberResolver.resolveField(-60475400940869929L, key).get(null);
                enabled = matched;
                if (currentFlags != null) {
                    enabled = !enabled;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] collabArgs = MemberResolver.args(propertyKey, collabProperty, Boolean.valueOf(enabled));
            Method setCollab = MemberResolver.resolveMethod(-75001769290948011L, key);
            try {
                setCollab.invoke(this, collabArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void clearState(long key) {
        try {
            Object[] clearArgs = MemberResolver.args(key ^ 0x3c43e9713977L,
                    MemberResolver.resolveField(-3302406154749353193L, key).get(null), Boolean.valueOf(false));
            Method setProperty = MemberResolver.resolveMethod(-3172892321023848617L, key);
            try {
                setProperty.invoke(this, clearArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void applyChanges(@NotNull Item item, boolean selected, long key) {
        try {
            long readKey = key ^ 0x23e422be1babL;
            long writeKey = key ^ 0x4b233443f671L;
            String[] flags = CacheContext.controlFlags();
            try {
                if (item == null) {
                    Object[] nullArgs = MemberResolver.args(5);
                    Method reportNull = MemberResolver.resolveMethod(2102483487143216853L, key);
                    try {
                        reportNull.invoke(null, nullArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] readArgs = MemberResolver.args(readKey,
                    MemberResolver.resolveField(2046734115903243251L, key).get(null));
            Method readProperty = MemberResolver.resolveMethod(2057711436779177757L, key);
            Object current;
            try {
                current = readProperty.invoke(this, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet set = new HashSet<>((Collection) current);
            write: {
                IllegalArgumentException failure;
                removal: {
                    IllegalArgumentException addFailure;
                    failed: {
                        try {
                            if (flags == null) {
                                break write;
                            }
                            if (!selected) {
                                break removal;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException inner) {
                                addFailure = inner;
                                break failed;
                            }
                        }
                        try {
                            try {
                                Object[] addArgs = MemberResolver.args(item);
                                Method add = MemberResolver.resolveMethod(2102179009441518181L, key);
                                try {
                                    add.invoke(set, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (key > 0L) {
                                    if (flags == null) {
                                        break removal;
                                    }
                                    break write;
                                }
                                return;
                            } catch (IllegalArgumentException e) {
                                addFailure = e;
                            }
                        } catch (IllegalArgumentException e) {
                            failure = e;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(addFailure);
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    Object[] removeArgs = MemberResolver.args(item);
                    Method remove = MemberResolver.resolveMethod(2102071901061710870L, key);
                    try {
                        ((Boolean) remove.invoke(set, removeArgs)).booleanValue();
                        break write;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            Object[] writeArgs = MemberResolver.args(writeKey,
                    MemberResolver.resolveField(2046734115903243251L, key).get(null), set);
            Method writeProperty = MemberResolver.resolveMethod(2085703594954047569L, key);
            try {
                writeProperty.invoke(this, writeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void flush(long key) {
        try {
            long hostKey = key ^ 0x6fc0526c7a1bL;
            int hostHigh = (int) (hostKey >>> 48);
            int hostMiddle = (int) (hostKey << 16 >>> 32);
            int hostLow = (int) (hostKey << 48 >>> 48);
            long flushKey = key ^ 0x61bcb16cb908L;
            int flushHigh = (int) (flushKey >>> 48);
            int flushMiddle = (int) (flushKey << 16 >>> 32);
            int flushLow = (int) (flushKey << 48 >>> 48);
            String[] flags = CacheContext.controlFlags();
            Object[] hostArgs = MemberResolver.args((short) hostHigh, hostMiddle, this, hostLow);
            Method findHost = MemberResolver.resolveMethod(686981666094286126L, key);
            ComponentHost host;
            String[] currentFlags;
            try {
                host = (ComponentHost) findHost.invoke(null, hostArgs);
                currentFlags = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ComponentHost receiver;
            Object[] flushArgs;
            prepare: {
                try {
                    receiver = host;
                    flushArgs = currentFlags;
                    if (key < 0L) {
                        break prepare;
                    }
                    if (flushArgs != null) {
                        if (receiver == null) {
                            return;
                        }
                        receiver = host;
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                flushArgs = MemberResolver.args((short) flushHigh, flushMiddle, flushLow);
            }
            Method flushMethod = MemberResolver.resolveMethod(687775851088408860L, key);
            ComponentHost target = receiver;
            Object[] invokeArgs = flushArgs;
            try {
                flushMethod.invoke(target, invokeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Throws the exception for a null @NotNull argument at the given position.
    private static void reportNullArgument(int index) {
        long key = 41646016494775L;
        String[] flags = CacheContext.controlFlags();
        String format;
        Object[] formatArgs;
        argumentsReady: {
            IllegalArgumentException failure;
            caseFive: {
                IllegalArgumentException fourthFailure;
                fourthFailed: {
                    caseFour: {
                        IllegalArgumentException thirdFailure;
                        thirdFailed: {
                            caseThree: {
                                IllegalArgumentException secondFailure;
                                secondFailed: {
                                    caseTwo: {
                                        IllegalArgumentException firstFailure;
                                        firstFailed: {
                                            caseOne: {
                                                IllegalArgumentException startFailure;
                                                startFailed: {
                                                    try {
                                                        format = decode(-2013628410 - -(char) -26125, -2013628410 - -(char) -5970,
                                                                (int) key);
                                                        formatArgs = new Object[3];
                                                        if (flags == null) {
                                                            break argumentsReady;
                                                        }
                                                        switch (index) {
                                                            case 1:
                                                                break caseOne;
                                                            case 2:
                                                                break caseTwo;
                                                            case 3:
                                                                break caseThree;
                                                            case 4:
                                                                break caseFour;
                                                            case 5:
                                                                break caseFive;
                                                            default:
                                                                break;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        try {
                                                            throw passThrough(e);
                                                        } catch (IllegalArgumentException inner) {
                                                            startFailure = inner;
                                                            break startFailed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            formatArgs[0] = decode(-2013628410 - -(char) -26124,
                                                                    2013628410 - (char) -20694, (int) key);
                                                            if (flags == null) {
                                                                break caseOne;
                                                            }
                                                            break argumentsReady;
                                                        } catch (IllegalArgumentException e) {
                                                            startFailure = e;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        firstFailure = e;
                                                        break firstFailed;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(startFailure);
                                                } catch (IllegalArgumentException e) {
                                                    firstFailure = e;
                                                    break firstFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[0] = decode(-2013628410 - -(char) -26123,
                                                            -2013628410 - -(char) -16058, (int) key);
                                                    if (flags == null) {
                                                        break caseTwo;
                                                    }
                                                    break argumentsReady;
                                                } catch (IllegalArgumentException e) {
                                                    firstFailure = e;
                                                }
                                            } catch (IllegalArgumentException e) {
                                                secondFailure = e;
                                                break secondFailed;
                                            }
                                        }
                                        try {
                                            throw passThrough(firstFailure);
                                        } catch (IllegalArgumentException e) {
                                            secondFailure = e;
                                            break secondFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[0] = decode(-2013628410 - -(char) -26122, -2013628410 - -(char) -750,
                                                    (int) key);
                                            if (flags == null) {
                                                break caseThree;
                                            }
                                            break argumentsReady;
                                        } catch (IllegalArgumentException e) {
                                            secondFailure = e;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        thirdFailure = e;
                                        break thirdFailed;
                                    }
                                }
                                try {
                                    throw passThrough(secondFailure);
                                } catch (IllegalArgumentException e) {
                                    thirdFailure = e;
                                    break thirdFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[0] = decode(-2013628410 - -(char) -26121, -2013628410 - -(char) -4672, (int) key);
                                    if (flags == null) {
                                        break caseFour;
                                    }
                                    break argumentsReady;
                                } catch (IllegalArgumentException e) {
                                    thirdFailure = e;
                                }
                            } catch (IllegalArgumentException e) {
                                fourthFailure = e;
                                break fourthFailed;
                            }
                        }
                        try {
                            throw passThrough(thirdFailure);
                        } catch (IllegalArgumentException e) {
                            fourthFailure = e;
                            break fourthFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = decode(-2013628410 - -(char) -26120, -2013628410 - -(char) -6393, (int) key);
                            if (flags == null) {
                                break caseFive;
                            }
                            break argumentsReady;
                        } catch (IllegalArgumentException e) {
                            fourthFailure = e;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(fourthFailure);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                formatArgs[0] = decode(-2013628410 - -(char) -26119, 2013628410 - (char) -30179, (int) key);
                break argumentsReady;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        messageReady: {
            IllegalArgumentException failure;
            caseFiveSuffix: {
                IllegalArgumentException suffixFailure;
                suffixFailed: {
                    try {
                        formatArgs[1] = decode(-2013628410 - -(char) -26134, -2013628410 - -(char) -10959, (int) key);
                        if (flags == null) {
                            break messageReady;
                        }
                        switch (index) {
                            case 5:
                                break caseFiveSuffix;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException inner) {
                            suffixFailure = inner;
                            break suffixFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[2] = decode(-2013628410 - -(char) -26133, 2013628410 - (char) -707, (int) key);
                            if (flags == null) {
                                break caseFiveSuffix;
                            }
                            break messageReady;
                        } catch (IllegalArgumentException e) {
                            suffixFailure = e;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(suffixFailure);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                formatArgs[2] = decode(-2013628410 - -(char) -26132, 2013628410 - (char) -5106, (int) key);
                break messageReady;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        String message = String.format(format, formatArgs);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches the string stored at the table index derived from the arguments.
    private static String decode(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffed4f) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 218;
                    break;
                case 1:
                    shift = 153;
                    break;
                case 2:
                    shift = 71;
                    break;
                case 3:
                    shift = 234;
                    break;
                case 4:
                    shift = 173;
                    break;
                case 5:
                    shift = 252;
                    break;
                case 6:
                    shift = 120;
                    break;
                case 7:
                    shift = 225;
                    break;
                case 8:
                    shift = 164;
                    break;
                case 9:
                    shift = 2;
                    break;
                case 10:
                    shift = 134;
                    break;
                case 11:
                    shift = 149;
                    break;
                case 12:
                    shift = 254;
                    break;
                case 13:
                    shift = 52;
                    break;
                case 14:
                    shift = 181;
                    break;
                case 15:
                    shift = 136;
                    break;
                case 16:
                    shift = 232;
                    break;
                case 17:
                    shift = 211;
                    break;
                case 18:
                    shift = 184;
                    break;
                case 19:
                    shift = 214;
                    break;
                case 20:
                    shift = 72;
                    break;
                case 21:
                    shift = 10;
                    break;
                case 22:
                    shift = 236;
                    break;
                case 23:
                    shift = 180;
                    break;
                case 24:
                    shift = 42;
                    break;
                case 25:
                    shift = 119;
                    break;
                case 26:
                    shift = 6;
                    break;
                case 27:
                    shift = 57;
                    break;
                case 28:
                    shift = 83;
                    break;
                case 29:
                    shift = 242;
                    break;
                case 30:
                    shift = 192;
                    break;
                case 31:
                    shift = 200;
                    break;
                case 32:
                    shift = 41;
                    break;
                case 33:
                    shift = 8;
                    break;
                case 34:
                    shift = 88;
                    break;
                case 35:
                    shift = 221;
                    break;
                case 36:
                    shift = 24;
                    break;
                case 37:
                    shift = 92;
                    break;
                case 38:
                    shift = 73;
                    break;
                case 39:
                    shift = 69;
                    break;
                case 40:
                    shift = 114;
                    break;
                case 41:
                    shift = 151;
                    break;
                case 42:
                    shift = 220;
                    break;
                case 43:
                    shift = 171;
                    break;
                case 44:
                    shift = 112;
                    break;
                case 45:
                    shift = 250;
                    break;
                case 46:
                    shift = 227;
                    break;
                case 47:
                    shift = 122;
                    break;
                case 48:
                    shift = 0;
                    break;
                case 49:
                    shift = 157;
                    break;
                case 50:
                    shift = 47;
                    break;
                case 51:
                    shift = 137;
                    break;
                case 52:
                    shift = 123;
                    break;
                case 53:
                    shift = 113;
                    break;
                case 54:
                    shift = 64;
                    break;
                case 55:
                    shift = 53;
                    break;
                case 56:
                    shift = 40;
                    break;
                case 57:
                    shift = 198;
                    break;
                case 58:
                    shift = 26;
                    break;
                case 59:
                    shift = 87;
                    break;
                case 60:
                    shift = 201;
                    break;
                case 61:
                    shift = 147;
                    break;
                case 62:
                    shift = 99;
                    break;
                case 63:
                    shift = 90;
                    break;
                case 64:
                    shift = 84;
                    break;
                case 65:
                    shift = 166;
                    break;
                case 66:
                    shift = 16;
                    break;
                case 67:
                    shift = 77;
                    break;
                case 68:
                    shift = 178;
                    break;
                case 69:
                    shift = 235;
                    break;
                case 70:
                    shift = 161;
                    break;
                case 71:
                    shift = 48;
                    break;
                case 72:
                    shift = 28;
                    break;
                case 73:
                    shift = 241;
                    break;
                case 74:
                    shift = 66;
                    break;
                case 75:
                    shift = 22;
                    break;
                case 76:
                    shift = 238;
                    break;
                case 77:
                    shift = 93;
                    break;
                case 78:
                    shift = 37;
                    break;
                case 79:
                    shift = 94;
                    break;
                case 80:
                    shift = 103;
                    break;
                case 81:
                    shift = 78;
                    break;
                case 82:
                    shift = 60;
                    break;
                case 83:
                    shift = 199;
                    break;
                case 84:
                    shift = 34;
                    break;
                case 85:
                    shift = 177;
                    break;
                case 86:
                    shift = 102;
                    break;
                case 87:
                    shift = 110;
                    break;
                case 88:
                    shift = 133;
                    break;
                case 89:
                    shift = 191;
                    break;
                case 90:
                    shift = 1;
                    break;
                case 91:
                    shift = 154;
                    break;
                case 92:
                    shift = 39;
                    break;
                case 93:
                    shift = 148;
                    break;
                case 94:
                    shift = 108;
                    break;
                case 95:
                    shift = 170;
                    break;
                case 96:
                    shift = 217;
                    break;
                case 97:
                    shift = 186;
                    break;
                case 98:
                    shift = 44;
                    break;
                case 99:
                    shift = 244;
                    break;
                case 100:
                    shift = 4;
                    break;
                case 101:
                    shift = 222;
                    break;
                case 102:
                    shift = 19;
                    break;
                case 103:
                    shift = 196;
                    break;
                case 104:
                    shift = 5;
                    break;
                case 105:
                    shift = 36;
                    break;
                case 106:
                    shift = 74;
                    break;
                case 107:
                    shift = 20;
                    break;
                case 108:
                    shift = 127;
                    break;
                case 109:
                    shift = 29;
                    break;
                case 110:
                    shift = 46;
                    break;
                case 111:
                    shift = 146;
                    break;
                case 112:
                    shift = 139;
                    break;
                case 113:
                    shift = 243;
                    break;
                case 114:
                    shift = 144;
                    break;
                case 115:
                    shift = 155;
                    break;
                case 116:
                    shift = 194;
                    break;
                case 117:
                    shift = 141;
                    break;
                case 118:
                    shift = 130;
                    break;
                case 119:
                    shift = 107;
                    break;
                case 120:
                    shift = 45;
                    break;
                case 121:
                    shift = 79;
                    break;
                case 122:
                    shift = 249;
                    break;
                case 123:
                    shift = 168;
                    break;
                case 124:
                    shift = 233;
                    break;
                case 125:
                    shift = 156;
                    break;
                case 126:
                    shift = 51;
                    break;
                case 127:
                    shift = 205;
                    break;
                case 128:
                    shift = 21;
                    break;
                case 129:
                    shift = 98;
                    break;
                case 130:
                    shift = 169;
                    break;
                case 131:
                    shift = 162;
                    break;
                case 132:
                    shift = 210;
                    break;
                case 133:
                    shift = 27;
                    break;
                case 134:
                    shift = 30;
                    break;
                case 135:
                    shift = 215;
                    break;
                case 136:
                    shift = 13;
                    break;
                case 137:
                    shift = 50;
                    break;
                case 138:
                    shift = 56;
                    break;
                case 139:
                    shift = 174;
                    break;
                case 140:
                    shift = 121;
                    break;
                case 141:
                    shift = 208;
                    break;
                case 142:
                    shift = 38;
                    break;
                case 143:
                    shift = 223;
                    break;
                case 144:
                    shift = 159;
                    break;
                case 145:
                    shift = 203;
                    break;
                case 146:
                    shift = 189;
                    break;
                case 147:
                    shift = 62;
                    break;
                case 148:
                    shift = 132;
                    break;
                case 149:
                    shift = 216;
                    break;
                case 150:
                    shift = 138;
                    break;
                case 151:
                    shift = 95;
                    break;
                case 152:
                    shift = 163;
                    break;
                case 153:
                    shift = 230;
                    break;
                case 154:
                    shift = 33;
                    break;
                case 155:
                    shift = 89;
                    break;
                case 156:
                    shift = 255;
                    break;
                case 157:
                    shift = 239;
                    break;
                case 158:
                    shift = 247;
                    break;
                case 159:
                    shift = 55;
                    break;
                case 160:
                    shift = 182;
                    break;
                case 161:
                    shift = 58;
                    break;
                case 162:
                    shift = 143;
                    break;
                case 163:
                    shift = 17;
                    break;
                case 164:
                    shift = 150;
                    break;
                case 165:
                    shift = 129;
                    break;
                case 166:
                    shift = 195;
                    break;
                case 167:
                    shift = 197;
                    break;
                case 168:
                    shift = 237;
                    break;
                case 169:
                    shift = 179;
                    break;
                case 170:
                    shift = 202;
                    break;
                case 171:
                    shift = 68;
                    break;
                case 172:
                    shift = 131;
                    break;
                case 173:
                    shift = 63;
                    break;
                case 174:
                    shift = 105;
                    break;
                case 175:
                    shift = 165;
                    break;
                case 176:
                    shift = 49;
                    break;
                case 177:
                    shift = 229;
                    break;
                case 178:
                    shift = 3;
                    break;
                case 179:
                    shift = 104;
                    break;
                case 180:
                    shift = 188;
                    break;
                case 181:
                    shift = 12;
                    break;
                case 182:
                    shift = 15;
                    break;
                case 183:
                    shift = 118;
                    break;
                case 184:
                    shift = 81;
                    break;
                case 185:
                    shift = 65;
                    break;
                case 186:
                    shift = 160;
                    break;
                case 187:
                    shift = 115;
                    break;
                case 188:
                    shift = 142;
                    break;
                case 189:
                    shift = 206;
                    break;
                case 190:
                    shift = 35;
                    break;
                case 191:
                    shift = 25;
                    break;
                case 192:
                    shift = 183;
                    break;
                case 193:
                    shift = 7;
                    break;
                case 194:
                    shift = 190;
                    break;
                case 195:
                    shift = 158;
                    break;
                case 196:
                    shift = 240;
                    break;
                case 197:
                    shift = 219;
                    break;
                case 198:
                    shift = 67;
                    break;
                case 199:
                    shift = 117;
                    break;
                case 200:
                    shift = 172;
                    break;
                case 201:
                    shift = 111;
                    break;
                case 202:
                    shift = 82;
                    break;
                case 203:
                    shift = 106;
                    break;
                case 204:
                    shift = 140;
                    break;
                case 205:
                    shift = 253;
                    break;
                case 206:
                    shift = 246;
                    break;
                case 207:
                    shift = 11;
                    break;
                case 208:
                    shift = 59;
                    break;
                case 209:
                    shift = 231;
                    break;
                case 210:
                    shift = 209;
                    break;
                case 211:
                    shift = 251;
                    break;
                case 212:
                    shift = 31;
                    break;
                case 213:
                    shift = 14;
                    break;
                case 214:
                    shift = 85;
                    break;
                case 215:
                    shift = 76;
                    break;
                case 216:
                    shift = 145;
                    break;
                case 217:
                    shift = 228;
                    break;
                case 218:
                    shift = 187;
                    break;
                case 219:
                    shift = 100;
                    break;
                case 220:
                    shift = 124;
                    break;
                case 221:
                    shift = 152;
                    break;
                case 222:
                    shift = 32;
                    break;
                case 223:
                    shift = 248;
                    break;
                case 224:
                    shift = 75;
                    break;
                case 225:
                    shift = 175;
                    break;
                case 226:
                    shift = 9;
                    break;
                case 227:
                    shift = 167;
                    break;
                case 228:
                    shift = 212;
                    break;
                case 229:
                    shift = 101;
                    break;
                case 230:
                    shift = 96;
                    break;
                case 231:
                    shift = 43;
                    break;
                case 232:
                    shift = 80;
                    break;
                case 233:
                    shift = 193;
                    break;
                case 234:
                    shift = 226;
                    break;
                case 235:
                    shift = 207;
                    break;
                case 236:
                    shift = 86;
                    break;
                case 237:
                    shift = 185;
                    break;
                case 238:
                    shift = 91;
                    break;
                case 239:
                    shift = 128;
                    break;
                case 240:
                    shift = 125;
                    break;
                case 241:
                    shift = 18;
                    break;
                case 242:
                    shift = 70;
                    break;
                case 243:
                    shift = 176;
                    break;
                case 244:
                    shift = 213;
                    break;
                case 245:
                    shift = 126;
                    break;
                case 246:
                    shift = 224;
                    break;
                case 247:
                    shift = 61;
                    break;
                case 248:
                    shift = 116;
                    break;
                case 249:
                    shift = 54;
                    break;
                case 250:
                    shift = 245;
                    break;
                case 251:
                    shift = 23;
                    break;
                case 252:
                    shift = 135;
                    break;
                case 253:
                    shift = 204;
                    break;
                case 254:
                    shift = 109;
                    break;
                default:
                    shift = 97;
                    break;
            }
            int offset = shift;
            int mixed;
            int even = ((mixed = seed ^ key) & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int slot = position;
                char current = chars[slot];
                if (parity == 0) {
                    chars[slot] = (char) (current ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[slot] = (char) (current ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
