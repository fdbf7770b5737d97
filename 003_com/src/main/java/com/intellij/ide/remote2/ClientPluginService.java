package com.intellij.ide.remote2;

import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientChannel;
import com.intellij.ide.deferred.ClientSession;
import com.intellij.ide.deferred.ClientSession2;
import com.intellij.ide.deferred.EventHandler;
import com.intellij.ide.deferred.StatusListener;
import com.intellij.ide.deferred.remote2.FlagsHelper;
import com.intellij.ide.deferred.remote2.SessionWrapper;
import com.intellij.ide.remote.ErrorReportDialogs;
import com.intellij.ide.remote.TaskCallback;
import com.intellij.ide.deferred.session.PluginEntry;
import com.intellij.ide.session.ProductInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientPluginService extends FlagsHelper {
    public static final Key<String> lookupKey;
    private ClientSession2 session;
    private BuildInfoSource host;
    private ErrorReportDialogs protocol;
    private final ConcurrentMap<String, FlagsHelper> providers;
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Fills the string table from two packed tables of length-prefixed chunks.
    static {
        long seed = 16148898011959L;
        String[] strings = new String[16];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0005';
        int offset = -1;
        int mask = 32;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int salt;
                switch (pos % 7) {
                    case 0:
                        salt = 9;
                        break;
                    case 1:
                        salt = 41;
                        break;
                    case 2:
                        salt = 72;
                        break;
                    case 3:
                        salt = 109;
                        break;
                    case 4:
                        salt = 64;
                        break;
                    case 5:
                        salt = 45;
                        break;
                    default:
                        salt = 127;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (mask ^ salt));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u001c';
            offset = -1;
            mask = 19;
            lastPart = true;
        }
        encryptedStrings = strings;
        decodedStrings = new String[16];
        lookupKey = Key.create(decode(-179041620 - -26708, 179041620 - 26492, (int) seed));
    }

    public ClientPluginService() {
        super();
        try {
            long key = 59818929479353L;
            long contextKey = key ^ 0x47773adce84cL;
            long bindingKey = key ^ 0x7990fb3fdddL;
            long sessionKey = key ^ 0x58cc8367938cL;
            long nameKey = key ^ 0x545abab3199eL;
            long productKey = key ^ 0x92726d10bbeL;
            long protocolKey = key ^ 0x2212d4bdb0c8L;
            int protocolHigh = (int) (protocolKey >>> 48);
            int protocolMiddle = (int) (protocolKey << 16 >>> 32);
            int protocolLow = (int) (protocolKey << 48 >>> 48);
            int[] flags = FlagsHelper.flags();
            providers = new ConcurrentHashMap<>();
            PluginStateStore stateStore = new PluginStateStore();
            MemberResolver.resolveField(-2369170895209198462L, key).set(null, stateStore);
            Object[] contextArgs = MemberResolver.args(contextKey, ApplicationNamesInfo.getInstance().getLowercaseProductName());
            Method contextMethod = MemberResolver.resolveMethod(-2349517060250824812L, key);
            CacheContext context;
            try {
                context = (CacheContext) contextMethod.invoke(null, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flags != null) {
                return;
            }
            if (context == null) {
                // no context for this product, use the shared one
                context = (CacheContext) MemberResolver.resolveField(-2348862841121532117L, key).get(null);
            }
            host = new ModelBinding(bindingKey, context);
            session = new ClientSession2(sessionKey, context);
            Object[] nameArgs = MemberResolver.args(nameKey);
            Method nameMethod = MemberResolver.resolveMethod(-2360724040312115564L, key);
            String productName;
            try {
                productName = (String) nameMethod.invoke(context, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            protocol = new ErrorReportDialogs((short) protocolHigh, protocolMiddle,
                    new ProductInfo(productKey, productName), protocolLow);
            MemberResolver.resolveField(-2368693394997237467L, key).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static synchronized ClientPluginService getInstance(long key) {
        try {
            long registeredKey = key ^ 0x5bc1b876058bL;
            long instanceKey = key ^ 0x7461f9d90577L;
            long registerKey = key ^ 0xd2aaf3622b3L;
            int[] flags = FlagsHelper.flags();
            ClientSession instance;
            Object[] registeredArgs = MemberResolver.args(registeredKey);
            Method registeredMethod = MemberResolver.resolveMethod(-9168021982265597436L, key);
            boolean registered;
            try {
                registered = (Boolean) registeredMethod.invoke(null, registeredArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (registered) {
                Object[] instanceArgs = MemberResolver.args(instanceKey);
                Method instanceMethod = MemberResolver.resolveMethod(-9192103855758280676L, key);
                try {
                    instance = (ClientSession) instanceMethod.invoke(null, instanceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] registerArgs = MemberResolver.args(new ClientPluginService(), registerKey);
                Method registerMethod = MemberResolver.resolveMethod(-9168080164928831463L, key);
                try {
                    instance = (ClientSession) registerMethod.invoke(null, registerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (flags == null && !(instance instanceof ClientPluginService)) {
                return null;
            }
            return (ClientPluginService) instance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public FlagsHelper getOrCreateProvider(String id, short keyHigh, Function factory, int keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object target = MemberResolver.resolveField(8133223117062668179L, key).get(this);
            Object[] args = MemberResolver.args(id, factory);
            Method method = MemberResolver.resolveMethod(8132396471604745861L, key);
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (FlagsHelper) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public FlagsHelper getProvider(String id, long key) {
        try {
            Object target = MemberResolver.resolveField(734468491548853629L, key).get(this);
            Object[] args = MemberResolver.args(id);
            Method method = MemberResolver.resolveMethod(734811335894110554L, key);
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (FlagsHelper) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public FlagsHelper removeProvider(short keyHigh, String id, int keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long disposeKey = key ^ 0x211b298c129aL;
            int disposeHigh = (int) (disposeKey >>> 48);
            int disposeMiddle = (int) (disposeKey << 16 >>> 32);
            int disposeLow = (int) (disposeKey << 48 >>> 48);
            int[] flags = FlagsHelper.flags();
            Object target = MemberResolver.resolveField(8678796698445477693L, key).get(this);
            Object[] args = MemberResolver.args(id);
            Method method = MemberResolver.resolveMethod(8679211954232367379L, key);
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            FlagsHelper provider = (FlagsHelper) result;
            if (flags != null) {
                return provider;
            }
            if (provider == null) {
                return provider;
            }
            Object[] disposeArgs = MemberResolver.args((short) disposeHigh, disposeMiddle, disposeLow);
            Method disposeMethod = MemberResolver.resolveMethod(8668610351662060293L, key);
            try {
                disposeMethod.invoke(provider, disposeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return provider;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public Iterable getExtensionList(long key) {
        try {
            try {
                Object[] args = MemberResolver.emptyArgs();
                Method method = MemberResolver.resolveMethod(-5465454337748689539L, key);
                List list;
                try {
                    list = (List) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && list == null) {
                    Object[] failArgs = MemberResolver.args(0);
                    Method failMethod = MemberResolver.resolveMethod(-5451069684132452029L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return list;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isEnabled(long key) {
        try {
            int[] flags = FlagsHelper.flags();
            try {
                Object target = MemberResolver.resolveField(-2354523177639587809L, key).get(this);
                Object[] args = MemberResolver.emptyArgs();
                Method method = MemberResolver.resolveMethod(-2346640551680172958L, key);
                boolean enabled;
                try {
                    enabled = (Boolean) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags == null) {
                    enabled = !enabled;
                }
                return enabled;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void onStatusChanged(@Nullable String status, @Nullable long key, @Nullable String details,
            StatusListener listener) {}

    @Override
    public void setHandler(@NotNull long key, @NotNull EventHandler handler) {
        try {
            try {
                if (key > 0L && handler == null) {
                    Object[] args = MemberResolver.args(1);
                    Method method = MemberResolver.resolveMethod(6969017046627827116L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ClientChannel createSession(long key) {
        try {
            Object[] args = MemberResolver.args(MemberResolver.resolveField(1790392638776581718L, key).get(this));
            Method method = MemberResolver.resolveMethod(1790354226367960815L, key);
            try {
                return (ClientChannel) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private ClientChannel wrapSession(ErrorReportDialogs protocol) {
        return new SessionWrapper(this, protocol);
    }

    @Override
    @NotNull
    public ClientSession2 findFirstEnabled(short keyHigh, int keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long sessionKey = key ^ 0L;
            int sessionHigh = (int) (sessionKey >>> 48);
            int sessionMiddle = (int) (sessionKey << 16 >>> 32);
            int sessionLow = (int) (sessionKey << 48 >>> 48);
            int[] flags = FlagsHelper.flags();
            Object target = MemberResolver.resolveField(-2029971381193511784L, key).get(this);
            Object[] valuesArgs = MemberResolver.emptyArgs();
            Method valuesMethod = MemberResolver.resolveMethod(-2029792168171463495L, key);
            Object values;
            try {
                values = valuesMethod.invoke(target, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            Method iteratorMethod = MemberResolver.resolveMethod(-2064929151064415474L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object current;
            found:
            {
                current = iterator;
                if (keyMiddle > 0) {
                    if (flags != null) {
                        break found;
                    }
                    Object[] hasNextArgs = MemberResolver.emptyArgs();
                    Method hasNextMethod = MemberResolver.resolveMethod(-2063352271364114681L, key);
                    try {
                        current = hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if ((Boolean) current) {
                    Object[] nextArgs = MemberResolver.emptyArgs();
                    Method nextMethod = MemberResolver.resolveMethod(-2063128518161860107L, key);
                    try {
                        current = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    break found;
                }
                // no provider registered, use the own session
                ClientSession2 fallback = (ClientSession2) MemberResolver.resolveField(-2029626817402629259L, key).get(this);
                if (keyHigh >= 0 && fallback == null) {
                    Object[] failArgs = MemberResolver.args(3);
                    Method failMethod = MemberResolver.resolveMethod(-2029749888566149426L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return fallback;
            }
            FlagsHelper provider = (FlagsHelper) current;
            Object[] sessionArgs = MemberResolver.args((short) sessionHigh, sessionMiddle, sessionLow);
            Method sessionMethod = MemberResolver.resolveMethod(-2051340581035310414L, key);
            ClientSession2 providerSession;
            try {
                providerSession = (ClientSession2) sessionMethod.invoke(provider, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (keyHigh >= 0 && providerSession == null) {
                Object[] failArgs = MemberResolver.args(2);
                Method failMethod = MemberResolver.resolveMethod(-2029749888566149426L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return providerSession;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getPresentableName(long key) {
        try {
            long firstKey = key ^ 0x68f392056ee3L;
            long secondKey = key ^ 0x2e7245d168c9L;
            long nameKey = key ^ 0x33ed5c19c643L;
            Object[] firstArgs = MemberResolver.args(firstKey);
            Method firstMethod = MemberResolver.resolveMethod(52736843115278073L, key);
            Object first;
            try {
                first = firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = MemberResolver.args(secondKey);
            Method secondMethod = MemberResolver.resolveMethod(4854193265482130L, key);
            Object second;
            try {
                second = secondMethod.invoke(first, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = MemberResolver.args(nameKey);
            Method nameMethod = MemberResolver.resolveMethod(63158463992328521L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(second, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return name + decode(1218426720 + 29170, -1218426720 - 25230, (int) key);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public BuildInfoSource getSettings(long key) {
        try {
            long settingsKey = key ^ 0L;
            int[] flags = FlagsHelper.flags();
            Object target = MemberResolver.resolveField(7952078541096870167L, key).get(this);
            Object[] valuesArgs = MemberResolver.emptyArgs();
            Method valuesMethod = MemberResolver.resolveMethod(7952187347910562102L, key);
            Object values;
            try {
                values = valuesMethod.invoke(target, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            Method iteratorMethod = MemberResolver.resolveMethod(7987282807063932545L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object current;
            found:
            {
                current = iterator;
                if (key >= 0L) {
                    if (flags != null) {
                        break found;
                    }
                    Object[] hasNextArgs = MemberResolver.emptyArgs();
                    Method hasNextMethod = MemberResolver.resolveMethod(7985694194046679688L, key);
                    try {
                        current = hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if ((Boolean) current) {
                    Object[] nextArgs = MemberResolver.emptyArgs();
                    Method nextMethod = MemberResolver.resolveMethod(7985208756678849658L, key);
                    try {
                        current = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    break found;
                }
                // no provider registered, use the own settings
                BuildInfoSource fallback = (BuildInfoSource) MemberResolver.resolveField(7951768703087912284L, key).get(this);
                if (key >= 0L && fallback == null) {
                    Object[] failArgs = MemberResolver.args(5);
                    Method failMethod = MemberResolver.resolveMethod(7952094424873677633L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return fallback;
            }
            FlagsHelper provider = (FlagsHelper) current;
            Object[] settingsArgs = MemberResolver.args(settingsKey);
            Method settingsMethod = MemberResolver.resolveMethod(7994954982282134290L, key);
            BuildInfoSource settings;
            try {
                settings = (BuildInfoSource) settingsMethod.invoke(provider, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && settings == null) {
                Object[] failArgs = MemberResolver.args(4);
                Method failMethod = MemberResolver.resolveMethod(7952094424873677633L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return settings;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Deferred loadAsync(long key) {
        try {
            long asyncKey = key ^ 0x5cd19b4e5986L;
            try {
                Object[] args = MemberResolver.args(GlobalScope.INSTANCE, asyncKey, (Supplier<List>) () -> {
                    try {
                        long lambdaKey = 84263322321733L;
                        long loadKey = lambdaKey ^ 0x79b53a493df5L;
                        long awaitKey = lambdaKey ^ 0x2de2043c6a90L;
                        int[] flags = FlagsHelper.flags();
                        SmartList results = new SmartList();
                        Object target = MemberResolver.resolveField(187181743534869973L, lambdaKey).get(this);
                        Object[] valuesArgs = MemberResolver.emptyArgs();
                        Method valuesMethod = MemberResolver.resolveMethod(187371909930876404L, lambdaKey);
                        Object values;
                        try {
                            values = valuesMethod.invoke(target, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] iteratorArgs = MemberResolver.emptyArgs();
                        Method iteratorMethod = MemberResolver.resolveMethod(151700606260675139L, lambdaKey);
                        Iterator iterator;
                        try {
                            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        while (true) {
                            Object[] hasNextArgs = MemberResolver.emptyArgs();
                            Method hasNextMethod = MemberResolver.resolveMethod(148784882524182090L, lambdaKey);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }
                            Object[] nextArgs = MemberResolver.emptyArgs();
                            Method nextMethod = MemberResolver.resolveMethod(149564978812033208L, lambdaKey);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            FlagsHelper provider = (FlagsHelper) next;
                            Object[] loadArgs = MemberResolver.args(loadKey);
                            Method loadMethod = MemberResolver.resolveMethod(211028855805298029L, lambdaKey);
                            Deferred pending;
                            try {
                                pending = (Deferred) loadMethod.invoke(provider, loadArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            try {
                                Object[] awaitArgs = MemberResolver.args(pending, awaitKey);
                                Method awaitMethod = MemberResolver.resolveMethod(180606907945516355L, lambdaKey);
                                try {
                                    awaitMethod.invoke(null, awaitArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (flags != null) {
                                    return results;
                                }
                                Object[] addArgs = MemberResolver.args(pending.getCompleted());
                                Method addMethod = MemberResolver.resolveMethod(210253508208238835L, lambdaKey);
                                try {
                                    addMethod.invoke(results, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (flags == null) {
                                    continue;
                                }
                            } catch (IllegalStateException e) {
                                throw unwrap(e);
                            }
                            break;
                        }
                        return results;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method method = MemberResolver.resolveMethod(4570863289136800459L, key);
                Deferred deferred;
                try {
                    deferred = (Deferred) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && deferred == null) {
                    Object[] failArgs = MemberResolver.args(6);
                    Method failMethod = MemberResolver.resolveMethod(4570185547485340278L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return deferred;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void runOnEdt(Future future, @NotNull long key, @NotNull TaskCallback callback) {
        try {
            try {
                if (key <= 0L) {
                    return;
                }
                if (callback == null) {
                    Object[] args = MemberResolver.args(7);
                    Method method = MemberResolver.resolveMethod(2715326813036476596L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            SwingUtilities.invokeLater(new PluginInvokeTask(future, callback));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns an iterator over the given entries followed by the enabled plugins with a product code
     * that are not among them yet.
     */
    @NotNull
    static Iterator enabledPluginIterator(@NotNull long key, @NotNull Collection collection) {
        try {
            int[] flags = FlagsHelper.flags();
            Object source;
            loaded:
            {
                source = collection;
                if (flags != null) {
                    break loaded;
                }
                if (source == null) {
                    Object[] failArgs = MemberResolver.args(8);
                    Method failMethod = MemberResolver.resolveMethod(3233547505053397445L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                Object[] joinArgs = MemberResolver.emptyArgs();
                Method joinMethod = MemberResolver.resolveMethod(3230116895607342770L, key);
                try {
                    source = joinMethod.invoke(enabledPluginRawList, joinArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            List enabledPlugins = (List) source;
            Object[] streamArgs = MemberResolver.emptyArgs();
            Method streamMethod = MemberResolver.resolveMethod(3230715780013964173L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(collection, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = MemberResolver.args((Function<PluginEntry, PluginId>) entry -> {
                try {
                    long entryKey = 130217374190883L;
                    Object[] idArgs = MemberResolver.args(entryKey ^ 0x6aeaf0cb04dfL);
                    Method idMethod = MemberResolver.resolveMethod(928016430239933352L, entryKey);
                    try {
                        return (PluginId) idMethod.invoke(entry, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = MemberResolver.resolveMethod(3225871186381909950L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(stream, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectorArgs = MemberResolver.emptyArgs();
            Method collectorMethod = MemberResolver.resolveMethod(3233235590454025931L, key);
            Object collector;
            try {
                collector = collectorMethod.invoke(null, collectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = MemberResolver.args(collector);
            Method collectMethod = MemberResolver.resolveMethod(3227728345613812737L, key);
            Object collected;
            try {
                collected = collectMethod.invoke(mapped, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Set knownIds = (Set) collected;
            ArrayList result = new ArrayList<>(collection);
            Object[] iteratorArgs = MemberResolver.emptyArgs();
            Method iteratorMethod = MemberResolver.resolveMethod(3194680990920031545L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(enabledPlugins, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = MemberResolver.emptyArgs();
                Method hasNextMethod = MemberResolver.resolveMethod(3194951415658608652L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Iterator current = null;
                boolean exhausted;
                if (hasNext) {
                    current = iterator;
                    exhausted = false;
                } else {
                    exhausted = true;
                }
                while (true) {
                    if (exhausted) {
                        Object[] resultArgs = MemberResolver.emptyArgs();
                        Method resultMethod = MemberResolver.resolveMethod(3194680990920031545L, key);
                        try {
                            current = (Iterator) resultMethod.invoke(result, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (key < 0L) {
                            exhausted = false;
                            continue;
                        }
                    } else if (key >= 0L && flags == null) {
                        Object[] nextArgs = MemberResolver.emptyArgs();
                        Method nextMethod = MemberResolver.resolveMethod(3194588029848467198L, key);
                        Object next;
                        try {
                            next = nextMethod.invoke(current, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        Object[] containsArgs = MemberResolver.args(descriptor.getPluginId());
                        Method containsMethod = MemberResolver.resolveMethod(3224655292948475778L, key);
                        boolean known;
                        try {
                            known = (Boolean) containsMethod.invoke(knownIds, containsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!known) {
                            String productCode = descriptor.getProductCode();
                            if (productCode != null) {
                                Object[] wrapArgs = MemberResolver.args(descriptor);
                                Method wrapMethod = MemberResolver.resolveMethod(3227378446690805203L, key);
                                Object wrapped;
                                try {
                                    wrapped = wrapMethod.invoke(null, wrapArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] addArgs = MemberResolver.args(wrapped);
                                Method addMethod = MemberResolver.resolveMethod(3219176664683712181L, key);
                                try {
                                    addMethod.invoke(result, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        if (flags != null) {
                            exhausted = true;
                            continue;
                        }
                        break;
                    }
                    if (key > 0L && current == null) {
                        Object[] failArgs = MemberResolver.args(9);
                        Method failMethod = MemberResolver.resolveMethod(3233547505053397445L, key);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return current;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a null argument (1, 7, 8) or a null return value (other codes).
    private static void fail(int code) {
        long seed = 35774577309087L;
        int[] flags = FlagsHelper.flags();
        String format;
        switch (code) {
            case 1:
            case 7:
            case 8:
                format = decode(1794741510 - (char) -18596, 1794741510 - (char) -3923, (int) seed);
                break;
            default:
                format = decode(1794741510 - (char) -18597, 1794741510 - (char) -26341, (int) seed);
                break;
        }
        int size;
        if (flags != null) {
            size = code;
        } else {
            switch (code) {
                case 1:
                case 7:
                case 8:
                    size = 3;
                    break;
                default:
                    size = 2;
                    break;
            }
        }
        Object[] args = new Object[size];
        if (flags == null) {
            switch (code) {
                case 1:
                case 7:
                    args[0] = decode(1794741510 - (char) -18598, -1794741510 - -(char) -23571, (int) seed);
                    break;
                case 8:
                    args[0] = decode(1794741510 - (char) -18601, 1794741510 - (char) -1298, (int) seed);
                    break;
                default:
                    args[0] = decode(1794741510 - (char) -18599, 1794610440 + (char) -3863, (int) seed);
                    break;
            }
        }
        switch (code) {
            default:
                args[1] = decode(1794741510 - (char) -18600, 1794741510 - (char) -3297, (int) seed);
                if (flags == null) {
                    break;
                }
            case 1:
            case 7:
            case 8:
                args[1] = decode(1794741510 - (char) -18587, 1794741510 - (char) -12929, (int) seed);
                if (flags == null) {
                    break;
                }
            case 2:
            case 3:
                args[1] = decode(1794741510 - (char) -18586, 1794610440 + (char) -4386, (int) seed);
                if (flags == null) {
                    break;
                }
            case 4:
            case 5:
                args[1] = decode(1794741510 - (char) -18589, -1794741510 - -(char) -12596, (int) seed);
                if (flags == null) {
                    break;
                }
            case 6:
                args[1] = decode(1794741510 - (char) -18588, 1794741510 - (char) -10464, (int) seed);
                if (flags == null) {
                    break;
                }
            case 9:
                args[1] = decode(1794741510 - (char) -18591, -1794741510 - -(char) -547, (int) seed);
                break;
        }
        switch (code) {
            default:
                if (flags == null) {
                    break;
                }
            case 1:
                args[2] = decode(1794741510 - (char) -18590, 1794741510 - (char) -4146, (int) seed);
                if (flags == null) {
                    break;
                }
            case 7:
                args[2] = decode(1794741510 - (char) -18593, -1794741510 - -(char) -20753, (int) seed);
                if (flags == null) {
                    break;
                }
            case 8:
                args[2] = decode(1794741510 - (char) -18592, -1794741510 - -(char) -3737, (int) seed);
                break;
        }
        String message = String.format(format, args);
        RuntimeException exception;
        switch (code) {
            case 1:
            case 7:
            case 8:
                exception = new IllegalArgumentException(message);
                break;
            default:
                exception = new IllegalStateException(message);
                break;
        }
        throw exception;
    }

    private static IllegalStateException unwrap(IllegalStateException exception) {
        return exception;
    }

    // Decodes and caches an entry of the string table.
    private static String decode(int id, int salt, int seed) {
        int index = (id ^ seed ^ 0x2836) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 182; break;
                case 1: shift = 243; break;
                case 2: shift = 22; break;
                case 3: shift = 140; break;
                case 4: shift = 92; break;
                case 5: shift = 9; break;
                case 6: shift = 57; break;
                case 7: shift = 7; break;
                case 8: shift = 159; break;
                case 9: shift = 68; break;
                case 10: shift = 150; break;
                case 11: shift = 45; break;
                case 12: shift = 137; break;
                case 13: shift = 1; break;
                case 14: shift = 247; break;
                case 15: shift = 64; break;
                case 16: shift = 214; break;
                case 17: shift = 113; break;
                case 18: shift = 181; break;
                case 19: shift = 39; break;
                case 20: shift = 240; break;
                case 21: shift = 161; break;
                case 22: shift = 212; break;
                case 23: shift = 184; break;
                case 24: shift = 14; break;
                case 25: shift = 88; break;
                case 26: shift = 164; break;
                case 27: shift = 11; break;
                case 28: shift = 96; break;
                case 29: shift = 249; break;
                case 30: shift = 118; break;
                case 31: shift = 204; break;
                case 32: shift = 3; break;
                case 33: shift = 18; break;
                case 34: shift = 123; break;
                case 35: shift = 246; break;
                case 36: shift = 50; break;
                case 37: shift = 30; break;
                case 38: shift = 54; break;
                case 39: shift = 167; break;
                case 40: shift = 110; break;
                case 41: shift = 217; break;
                case 42: shift = 66; break;
                case 43: shift = 90; break;
                case 44: shift = 21; break;
                case 45: shift = 99; break;
                case 46: shift = 120; break;
                case 47: shift = 146; break;
                case 48: shift = 252; break;
                case 49: shift = 238; break;
                case 50: shift = 117; break;
                case 51: shift = 160; break;
                case 52: shift = 98; break;
                case 53: shift = 242; break;
                case 54: shift = 109; break;
                case 55: shift = 112; break;
                case 56: shift = 189; break;
                case 57: shift = 237; break;
                case 58: shift = 2; break;
                case 59: shift = 166; break;
                case 60: shift = 199; break;
                case 61: shift = 186; break;
                case 62: shift = 17; break;
                case 63: shift = 71; break;
                case 64: shift = 40; break;
                case 65: shift = 255; break;
                case 66: shift = 83; break;
                case 67: shift = 200; break;
                case 68: shift = 0; break;
                case 69: shift = 213; break;
                case 70: shift = 168; break;
                case 71: shift = 72; break;
                case 72: shift = 236; break;
                case 73: shift = 4; break;
                case 74: shift = 131; break;
                case 75: shift = 191; break;
                case 76: shift = 233; break;
                case 77: shift = 218; break;
                case 78: shift = 250; break;
                case 79: shift = 61; break;
                case 80: shift = 132; break;
                case 81: shift = 49; break;
                case 82: shift = 76; break;
                case 83: shift = 102; break;
                case 84: shift = 77; break;
                case 85: shift = 190; break;
                case 86: shift = 65; break;
                case 87: shift = 202; break;
                case 88: shift = 82; break;
                case 89: shift = 116; break;
                case 90: shift = 94; break;
                case 91: shift = 29; break;
                case 92: shift = 244; break;
                case 93: shift = 219; break;
                case 94: shift = 48; break;
                case 95: shift = 192; break;
                case 96: shift = 89; break;
                case 97: shift = 93; break;
                case 98: shift = 78; break;
                case 99: shift = 175; break;
                case 100: shift = 73; break;
                case 101: shift = 79; break;
                case 102: shift = 253; break;
                case 103: shift = 33; break;
                case 104: shift = 127; break;
                case 105: shift = 75; break;
                case 106: shift = 227; break;
                case 107: shift = 235; break;
                case 108: shift = 16; break;
                case 109: shift = 41; break;
                case 110: shift = 163; break;
                case 111: shift = 158; break;
                case 112: shift = 130; break;
                case 113: shift = 104; break;
                case 114: shift = 135; break;
                case 115: shift = 195; break;
                case 116: shift = 232; break;
                case 117: shift = 85; break;
                case 118: shift = 205; break;
                case 119: shift = 42; break;
                case 120: shift = 153; break;
                case 121: shift = 119; break;
                case 122: shift = 187; break;
                case 123: shift = 52; break;
                case 124: shift = 229; break;
                case 125: shift = 138; break;
                case 126: shift = 148; break;
                case 127: shift = 126; break;
                case 128: shift = 122; break;
                case 129: shift = 20; break;
                case 130: shift = 176; break;
                case 131: shift = 151; break;
                case 132: shift = 197; break;
                case 133: shift = 155; break;
                case 134: shift = 5; break;
                case 135: shift = 174; break;
                case 136: shift = 114; break;
                case 137: shift = 156; break;
                case 138: shift = 206; break;
                case 139: shift = 171; break;
                case 140: shift = 128; break;
                case 141: shift = 231; break;
                case 142: shift = 201; break;
                case 143: shift = 170; break;
                case 144: shift = 10; break;
                case 145: shift = 38; break;
                case 146: shift = 194; break;
                case 147: shift = 162; break;
                case 148: shift = 141; break;
                case 149: shift = 103; break;
                case 150: shift = 26; break;
                case 151: shift = 239; break;
                case 152: shift = 203; break;
                case 153: shift = 198; break;
                case 154: shift = 15; break;
                case 155: shift = 43; break;
                case 156: shift = 24; break;
                case 157: shift = 142; break;
                case 158: shift = 228; break;
                case 159: shift = 125; break;
                case 160: shift = 179; break;
                case 161: shift = 31; break;
                case 162: shift = 23; break;
                case 163: shift = 230; break;
                case 164: shift = 208; break;
                case 165: shift = 56; break;
                case 166: shift = 115; break;
                case 167: shift = 12; break;
                case 168: shift = 46; break;
                case 169: shift = 101; break;
                case 170: shift = 59; break;
                case 171: shift = 139; break;
                case 172: shift = 210; break;
                case 173: shift = 136; break;
                case 174: shift = 35; break;
                case 175: shift = 27; break;
                case 176: shift = 169; break;
                case 177: shift = 111; break;
                case 178: shift = 70; break;
                case 179: shift = 28; break;
                case 180: shift = 97; break;
                case 181: shift = 196; break;
                case 182: shift = 134; break;
                case 183: shift = 234; break;
                case 184: shift = 220; break;
                case 185: shift = 91; break;
                case 186: shift = 105; break;
                case 187: shift = 100; break;
                case 188: shift = 6; break;
                case 189: shift = 121; break;
                case 190: shift = 58; break;
                case 191: shift = 25; break;
                case 192: shift = 241; break;
                case 193: shift = 221; break;
                case 194: shift = 145; break;
                case 195: shift = 95; break;
                case 196: shift = 149; break;
                case 197: shift = 188; break;
                case 198: shift = 223; break;
                case 199: shift = 157; break;
                case 200: shift = 86; break;
                case 201: shift = 55; break;
                case 202: shift = 211; break;
                case 203: shift = 177; break;
                case 204: shift = 67; break;
                case 205: shift = 81; break;
                case 206: shift = 144; break;
                case 207: shift = 209; break;
                case 208: shift = 69; break;
                case 209: shift = 224; break;
                case 210: shift = 53; break;
                case 211: shift = 180; break;
                case 212: shift = 62; break;
                case 213: shift = 251; break;
                case 214: shift = 87; break;
                case 215: shift = 107; break;
                case 216: shift = 13; break;
                case 217: shift = 172; break;
                case 218: shift = 37; break;
                case 219: shift = 226; break;
                case 220: shift = 60; break;
                case 221: shift = 183; break;
                case 222: shift = 185; break;
                case 223: shift = 133; break;
                case 224: shift = 215; break;
                case 225: shift = 63; break;
                case 226: shift = 84; break;
                case 227: shift = 245; break;
                case 228: shift = 225; break;
                case 229: shift = 74; break;
                case 230: shift = 34; break;
                case 231: shift = 173; break;
                case 232: shift = 207; break;
                case 233: shift = 248; break;
                case 234: shift = 106; break;
                case 235: shift = 254; break;
                case 236: shift = 124; break;
                case 237: shift = 80; break;
                case 238: shift = 178; break;
                case 239: shift = 8; break;
                case 240: shift = 51; break;
                case 241: shift = 152; break;
                case 242: shift = 147; break;
                case 243: shift = 216; break;
                case 244: shift = 36; break;
                case 245: shift = 193; break;
                case 246: shift = 129; break;
                case 247: shift = 47; break;
                case 248: shift = 165; break;
                case 249: shift = 154; break;
                case 250: shift = 222; break;
                case 251: shift = 108; break;
                case 252: shift = 143; break;
                case 253: shift = 44; break;
                case 254: shift = 19; break;
                default: shift = 32; break;
            }
            int mixed = salt ^ seed;
            int low = (mixed & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                char ch = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (ch ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
