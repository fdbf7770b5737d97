/*
 * Builds the list of subscription tips for a remote session panel, keeps a true/false flag per
 * tip, and starts the subscription load. The constructor splits one long key into values for the
 * superclass and derives one key per call by XOR. It then asks the remote session for its current
 * context and an enabled flag, stores a ClientSessionProxy, collects the tips, sets each tip's
 * flag to false and ends by pushing panel state. putFlag and isEnabledFor write and read Boolean
 * values by name, and loadSubscriptions passes the names whose value is true to a load call whose
 * outcome a completion callback records. Fields and methods are reached through MemberResolver,
 * which turns a numeric id plus a key into a Field or Method, and user-facing text comes from
 * prepareText.
 */
package com.intellij.ide.remote.session;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.session.Session;
import com.intellij.ide.deferred.remote.session.BaseSessionPanel;
import com.intellij.ide.deferred.consent.ConsentState;
import com.intellij.ide.deferred.logging.EventOptions;
import com.intellij.ide.remote.AbstractPanel;
import com.intellij.ide.deferred.remote.ClientSession;
import com.intellij.ide.remote.ClientSessionProxy;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Implements SessionModel through the four overriding methods below; the constructor and
 * refreshState set up its state, and collectTips and prepareText serve them.
 */
public final class SubscriptionTipsLoader extends BaseSessionPanel implements SessionModel {

    /**
     * Assigned as the last step of the static initializer, after stringTable and stringCache are
     * both set, so it stays null until the string table has been decoded.
     */
    private static final Logger logger;

    /**
     * True when the context the remote session reports equals the userInfo given to the
     * constructor; because the check calls userInfo.equals, a null reply from the remote call
     * yields false rather than an exception.
     */
    private final boolean sameUser;
    /**
     * Taken from a remote-session call made with userInfo; the reply is unboxed from Boolean, so a
     * null reply would throw a NullPointerException inside the constructor.
     */
    private final boolean enabled;
    @NotNull
    private final Executor executor;
    /**
     * Not assigned by name anywhere in this class; the constructor's only reflective field write
     * stores the ClientSessionProxy it builds.
     */
    @NotNull
    private ClientSessionProxy handler;
    @NotNull
    private final ApplicationInfoEx appInfo;
    /**
     * LinkedHashMap keeps insertion order, so iterating its entries yields them in the order their
     * keys were first put.
     */
    private final Map<String, Boolean> entries = new LinkedHashMap<>();
    /**
     * Holds the list returned by the tip-collection call in the constructor, stored as returned
     * with no copy made here.
     */
    private final List<TipItem> items;
    /**
     * Result of a static call made with userInfo and remote during construction; it is fixed for
     * the life of the object.
     */
    private final boolean initialized;
    /**
     * Filled once by the static initializer with 22 entries that are still encrypted a second
     * time; prepareText decrypts an entry on first use.
     */
    private static final String[] stringTable;
    /**
     * Same length as stringTable; slot i holds the decrypted, interned form of stringTable[i] once
     * prepareText has produced it, and null before that.
     */
    private static final String[] stringCache;

    static {
        // Decodes the string table; every character is XOR-masked with a position-dependent salt.
        String[] decoded = new String[22];
        // Index of the next free slot in decoded; it grows by one per chunk, so the sources must
        // hold at most 22 chunks in total.
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Used as a number: the length of the first chunk read from the first source.
        char chunkLength = '5';
        // Starts at -1 because the outer loop increments it before reading, so the first chunk
        // begins at index 0.
        int offset = -1;
        // Each pass reads one chunk at offset. The character right after a chunk gives the next
        // chunk's length, and the increment at the top of the loop steps past that length
        // character.
        outer: while (true) {
            // The first source is unmasked with key 123; the second source later switches the key
            // to 8.
            int key = 123;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks chunks from the first source and 0 chunks from the second; the switch below
            // uses it to decide what happens when a source runs out.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = key;
                int checkDone;
                // A chunk of zero or one characters skips the first bound check and goes straight
                // to the XOR step; longer chunks check the bound first.
                if (charCount <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                // Alternates between a bound check and the XOR of one character until index
                // reaches the chunk length.
                while (true) {
                    if (checkDone != 0) {
                        // Every character is unmasked, so the buffer is turned into an interned
                        // String and stored.
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                // Second-source chunk: after storing it, read the next length and
                                // go on, or, if the second source is used up, publish both arrays
                                // and the logger and leave the whole initializer.
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    stringTable = decoded;
                                    stringCache = new String[22];
                                    logger = Logger.getInstance(SubscriptionTipsLoader.class);
                                    break outer;
                                // First-source chunk: after storing it, continue with the next
                                // chunk, or, once the first source is used up, set up the second
                                // source with an initial chunk length of 21 and offset -1.
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Starts a second-source chunk with key 8; stage becomes 0 and the
                            // break returns to the loop above, which copies stage into
                            // currentStage for the new chunk.
                            key = 8;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int currentMask = mask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int salt;
                        // The salt cycles with period 7 over the character index. For example,
                        // index 9 gives 9 % 7 = 2 and salt 35; with key 123 that character is
                        // XORed with 123 ^ 35 = 88.
                        switch (index % 7) {
                            case 0:
                                salt = 36;
                                break;
                            case 1:
                                salt = 2;
                                break;
                            case 2:
                                salt = 35;
                                break;
                            case 3:
                                salt = 58;
                                break;
                            case 4:
                                salt = 106;
                                break;
                            case 5:
                                salt = 124;
                                break;
                            default:
                                salt = 61;
                                break;
                        }
                        // XOR is its own inverse, so this one step removes the mask that was
                        // applied to the character.
                        target[position] = (char) (current ^ (currentMask ^ salt));
                        index++;
                        // The mask equals the key, which is 123 or 8 here and so nonzero. Each
                        // pass therefore handles one character and returns to the bound check.
                        if (mask != 0) {
                            checkDone = 1;
                            break;
                        }
                        currentMask = mask;
                        target = buffer;
                        position = mask;
                    }
                }
            }
        }
    }

    /**
     * The key parameter packs the values passed to the superclass and seeds every per-call key
     * derived below; the same key is also passed to each MemberResolver lookup.
     */
    public SubscriptionTipsLoader(@NotNull long key, @NotNull Session session, @NotNull CacheContext userInfo,
            @NotNull ClientSession remote, @NotNull com.intellij.ide.deferred.consent.ClientSession consent, @NotNull Executor executor,
            @NotNull ApplicationInfoEx appInfo, @NotNull AbstractPanel rootPanel) {
        // The XORed key is split into its top 16 bits as a short, bits 16 to 47 as an int, and the
        // low 16 bits as an int. For example, a masked value of 0x0001_0000_0002_0003 gives 1, 2
        // and 3.
        super(session, (short) ((key ^ 0x2960884d7764L) >>> 48), userInfo, remote, consent, rootPanel,
                (int) ((key ^ 0x2960884d7764L) << 16 >>> 32), (int) ((key ^ 0x2960884d7764L) << 48 >>> 48));
        // Each later call gets its own key, formed by XORing the constructor key with a distinct
        // constant, and that key is passed as an argument to the call it belongs to.
        long sessionKey = key ^ 0x15cef99af160L;
        long pluginKey = key ^ 0x13701a7e3aeaL;
        long proxyKey = key ^ 0x502f4d0a37d5L;
        long tipsKey = key ^ 0x4745919600bcL;
        long initKey = key ^ 0x53bfb5c4d06eL;
        long refreshKey = key ^ 0x4a622578d9f3L;
        try {
            Object[] currentArgs = MemberResolver.args(sessionKey);
            // MemberResolver maps the id together with the key to a Method; the same pattern is
            // repeated for every call in this class.
            Method currentMethod = MemberResolver.resolveMethod(-3184755798856990217L, key);
            CacheContext current;
            try {
                // Reflection wraps any exception thrown by the target in
                // InvocationTargetException; unwrapping it here lets callers see the original
                // exception instead of the wrapper. Every reflective call below does the same.
                current = (CacheContext) currentMethod.invoke(remote, currentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Must run after the remote call above, because it compares against that call's
            // result.
            sameUser = userInfo.equals(current);
            Object[] pluginArgs = MemberResolver.args(userInfo, pluginKey);
            Method pluginMethod = MemberResolver.resolveMethod(-3239171555383414739L, key);
            boolean pluginEnabled;
            try {
                // The Boolean reply is unboxed, so the target must return a non-null Boolean.
                pluginEnabled = (Boolean) pluginMethod.invoke(remote, pluginArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.enabled = pluginEnabled;
            this.executor = executor;
            // The proxy is built from the consent session, its own derived key, the remote session
            // and userInfo before tip collection starts, so later reflective calls can reach it
            // through the field it is stored in.
            ClientSessionProxy proxy = new ClientSessionProxy(consent, proxyKey, remote, userInfo);
            MemberResolver.resolveField(-3259890051552058572L, key).set(this, proxy);
            this.appInfo = appInfo;
            // These arguments (a long key, userInfo, remote) match the parameter shape of
            // collectTips, and the call is made on this object.
            Object[] tipsArgs = MemberResolver.args(tipsKey, userInfo, remote);
            Method tipsMethod = MemberResolver.resolveMethod(-3257217129560494186L, key);
            List tips;
            try {
                tips = (List) tipsMethod.invoke(this, tipsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Must be assigned before the loop below, which reads a list field through reflection.
            items = tips;
            // Every tip starts out unchecked.
            ((List) MemberResolver.resolveField(-3259519605417693097L, key).get(this))
                    .forEach((Consumer<TipItem>) tip -> {
                // A Consumer cannot throw checked exceptions, so the body catches every Throwable
                // and rethrows it through sneakyThrow without changing it.
                try {
                    // The lambda uses its own fixed key for its lookups instead of a key derived
                    // from the constructor key.
                    long tipKey = 102496692948710L;
                    Object tipEntries = MemberResolver.resolveField(5616969294262546259L, tipKey).get(this);
                    Object[] textArgs = MemberResolver.emptyArgs();
                    Method textMethod = MemberResolver.resolveMethod(5616877569705217552L, tipKey);
                    Object text;
                    try {
                        // A no-arg call on the tip supplies the name under which its flag is
                        // stored.
                        text = textMethod.invoke(tip, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The flag is boxed with Boolean.valueOf, so the stored value is never null.
                    Object[] putArgs = MemberResolver.args(text, Boolean.valueOf(false));
                    Method putMethod = MemberResolver.resolveMethod(5742234983003247384L, tipKey);
                    try {
                        putMethod.invoke(tipEntries, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // Invoked with a null receiver, so the resolved method must be static; it receives
            // userInfo, remote and its own key.
            Object[] initArgs = MemberResolver.args(userInfo, remote, initKey);
            Method initMethod = MemberResolver.resolveMethod(-3177052147308324372L, key);
            boolean initState;
            try {
                initState = (Boolean) initMethod.invoke(null, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            initialized = initState;
            // A single long argument, matching the shape of refreshState, invoked on this. It runs
            // last, after every final field has been assigned.
            Object[] refreshArgs = MemberResolver.args(refreshKey);
            Method refreshMethod = MemberResolver.resolveMethod(-3256962122889070716L, key);
            try {
                refreshMethod.invoke(this, refreshArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends three values to the panel through the same resolved setter; each call passes
     * propertyKey, a static key object and the value.
     */
    private void refreshState(long key) {
        try {
            long propertyKey = key ^ 0x129cc816e097L;
            // Only whether the result is null matters here; the null and non-null cases choose
            // different values below.
            String[] flags = StateKey.flags();
            // Read with a null receiver, so the resolved field must be static.
            Object warningKey = MemberResolver.resolveField(806400321586088074L, key).get(null);
            Object[] warningArgs = MemberResolver.args(MemberResolver.resolveField(806309613871884708L, key)
                    .get(this));
            Method warningMethod = MemberResolver.resolveMethod(764863527937376621L, key);
            Object warning;
            try {
                // The warning value comes from a static method applied to an instance field of
                // this object.
                warning = warningMethod.invoke(null, warningArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] warningSetArgs = MemberResolver.args(propertyKey, warningKey, warning);
            Method warningSetMethod = MemberResolver.resolveMethod(727245447045371575L, key);
            try {
                warningSetMethod.invoke(this, warningSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The delay value depends on the flags case. With flags null an active state gives 1
            // and an inactive one 0; with flags present an active state gives 30 and an inactive
            // one null.
            StateKey delayKey = (StateKey) MemberResolver.resolveField(758321175254812931L, key).get(null);
            boolean active = MemberResolver.resolveField(806925313306752404L, key).getBoolean(this);
            Integer delay;
            if (flags == null) {
                // Autoboxes to an Integer, so in this case the setter always receives a non-null
                // value.
                delay = active ? 1 : 0;
            } else {
                delay = active ? Integer.valueOf(30) : null;
            }
            Object[] delayArgs = MemberResolver.args(propertyKey, delayKey, delay);
            Method delayMethod = MemberResolver.resolveMethod(727245447045371575L, key);
            try {
                delayMethod.invoke(this, delayArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The shared value starts from the same boolean field that drove the delay above.
            StateKey shareKey = (StateKey) MemberResolver.resolveField(810422672099665842L, key).get(null);
            boolean share = MemberResolver.resolveField(806925313306752404L, key).getBoolean(this);
            // Only when flags are present and the first field is false does a second boolean field
            // decide the value. For example, with false in the first field and true in the second,
            // true is sent.
            if (flags != null && !share) {
                share = MemberResolver.resolveField(806484218785426138L, key).getBoolean(this);
            }
            Object[] shareArgs = MemberResolver.args(propertyKey, shareKey, Boolean.valueOf(share));
            Method shareMethod = MemberResolver.resolveMethod(727245447045371575L, key);
            try {
                shareMethod.invoke(this, shareArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Starts loading subscriptions and returns a stage that completes once the completion callback
     * has recorded the outcome.
     */
    @Override
    public CompletionStage<Void> loadSubscriptions() {
        try {
            // A fixed key rather than one passed in; all derived keys in this method come from it.
            long key = 93755001842147L;
            long layoutKey = key ^ 0x17f80a4ac89L;
            long localKey = key ^ 0x4e8172d59a0fL;
            long logKey = key ^ 0x69b896594153L;
            long stateKey = key ^ 0x46e506854b98L;
            // Split the same way as the superclass arguments: the top 16 bits as a short, bits 16
            // to 47 and the low 16 bits as ints, passed to the state call on the layout.
            int stateShort = (int) (stateKey >>> 48);
            int stateHigh = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            // Split the same way and used only when the state check below finds the connected
            // state.
            long emptyStateKey = key ^ 0x2669e557d32L;
            int emptyShort = (int) (emptyStateKey >>> 48);
            int emptyHigh = (int) (emptyStateKey << 16 >>> 32);
            int emptyLow = (int) (emptyStateKey << 48 >>> 48);
            long buildKey = key ^ 0x1559dfa4260aL;
            // The layout object is computed from a static field and its own key, then queried
            // twice: for the boolean check and for the state.
            Object[] layoutArgs = MemberResolver.args(layoutKey,
                    MemberResolver.resolveField(-6080271685698357358L, key).get(null));
            Method layoutMethod = MemberResolver.resolveMethod(-6076385873876619201L, key);
            Object layoutResult;
            try {
                layoutResult = layoutMethod.invoke(this, layoutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            DisconnectLayout layout = (DisconnectLayout) layoutResult;
            Object[] localArgs = MemberResolver.args(localKey);
            Method localMethod = MemberResolver.resolveMethod(-6083523315257787850L, key);
            boolean localSession;
            try {
                localSession = (Boolean) localMethod.invoke(layout, localArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the layout reports true, the error is logged and IllegalStateException is
            // thrown before any tip is read or any load starts. The outer catch passes it on
            // unchanged, so the caller gets it directly instead of a failed stage.
            if (localSession) {
                // The message text comes from prepareText, whose cache slot is derived from the
                // first argument and the key.
                String message = prepareText(160691820 + (char) -25261, -160822890 - -(char) -1225, (int) key);
                ((Logger) MemberResolver.resolveField(-6128184193790046773L, key).get(null)).error(message);
                throw new IllegalStateException(message);
            }
            // Collect the names of all checked tips.
            Object tipEntries = MemberResolver.resolveField(-6127583054016395178L, key).get(this);
            Object[] entrySetArgs = MemberResolver.emptyArgs();
            Method entrySetMethod = MemberResolver.resolveMethod(-6287025111541547085L, key);
            Object entrySet;
            try {
                entrySet = entrySetMethod.invoke(tipEntries, entrySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = MemberResolver.emptyArgs();
            Method streamMethod = MemberResolver.resolveMethod(-6082251392531295018L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(entrySet, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The predicate unboxes each entry value to boolean, so only entries whose value is
            // true pass, and a null value would throw NullPointerException.
            Object[] filterArgs = MemberResolver.args((Predicate<Map.Entry>) entry -> {
                try {
                    long entryKey = 130378292638579L;
                    Object[] valueArgs = MemberResolver.emptyArgs();
                    Method valueMethod = MemberResolver.resolveMethod(-5607170664853118160L, entryKey);
                    Object value;
                    try {
                        value = valueMethod.invoke(entry, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (Boolean) value;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method filterMethod = MemberResolver.resolveMethod(-6326069906145725202L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each entry that passes becomes its key, cast to String.
            Object[] mapArgs = MemberResolver.args((Function<Map.Entry, String>) entry -> {
                try {
                    long entryKey = 139322115617362L;
                    Object[] nameArgs = MemberResolver.emptyArgs();
                    Method nameMethod = MemberResolver.resolveMethod(-932742841612555275L, entryKey);
                    Object name;
                    try {
                        name = nameMethod.invoke(entry, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (String) name;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method mapMethod = MemberResolver.resolveMethod(-6330749033136739490L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = MemberResolver.emptyArgs();
            // The result is taken as a List of names in the order the stream produced them.
            Method collectMethod = MemberResolver.resolveMethod(-6325943682368551689L, key);
            List selectedTips;
            try {
                selectedTips = (List) collectMethod.invoke(mapped, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Before the load starts, a property read from a static field is recorded with a value
            // from a static no-arg call.
            Object logProperty = MemberResolver.resolveField(-6085236575049064383L, key).get(null);
            Object[] logValueArgs = MemberResolver.emptyArgs();
            Method logValueMethod = MemberResolver.resolveMethod(-6081231748710876264L, key);
            Object logValue;
            try {
                logValue = logValueMethod.invoke(null, logValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = MemberResolver.args(logKey, logProperty, logValue);
            Method logMethod = MemberResolver.resolveMethod(-6065281322024732813L, key);
            try {
                logMethod.invoke(this, logArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stateArgs = MemberResolver.args((short) stateShort, stateHigh, stateLow);
            Method stateMethod = MemberResolver.resolveMethod(-6085321573574974171L, key);
            Object state;
            try {
                state = stateMethod.invoke(layout, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A reference comparison, so connected is true only when the state call returns the
            // same object held in the static field.
            boolean connected = state == (ConsentState) MemberResolver.resolveField(-6077729240420717122L, key)
                    .get(null);
            CompletableFuture future;
            // The lock object is read from an instance field; choosing and starting the load and
            // attaching the callback happen while it is held, so two callers using the same object
            // cannot interleave these steps.
            synchronized ((ClientSession) MemberResolver.resolveField(-6083254521512616035L, key)
                    .get(this)) {
                CompletableFuture stateFuture;
                // In the connected state the load call gets only the split key and no tip names;
                // otherwise the selected names collected above are passed on.
                if (connected) {
                    Object contents = MemberResolver.resolveField(-6127787193950823677L, key).get(this);
                    Object[] emptyArgs = MemberResolver.args((short) emptyShort, emptyHigh, emptyLow);
                    Method emptyMethod = MemberResolver.resolveMethod(-6097773144689174520L, key);
                    try {
                        stateFuture = (CompletableFuture) emptyMethod.invoke(contents, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object contents = MemberResolver.resolveField(-6127787193950823677L, key).get(this);
                    Object[] buildArgs = MemberResolver.args(buildKey, selectedTips);
                    Method buildMethod = MemberResolver.resolveMethod(-6097386070838690539L, key);
                    try {
                        stateFuture = (CompletableFuture) buildMethod.invoke(contents, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                CompletableFuture loadFuture = stateFuture;
                // Receives the loaded item and any error, and returns null so the derived future
                // completes with no value.
                Object[] handleArgs = MemberResolver.args((BiFunction<CacheItem, Throwable, Void>) (item, error) -> {
                    try {
                        // The callback uses a fixed key of its own; its options, record and finish
                        // keys are derived from it.
                        long callbackKey = 115230278316166L;
                        long optionsKey = callbackKey ^ 0x16d4fa8f7fe4L;
                        long recordKey = callbackKey ^ 0x5430bc039836L;
                        long finishKey = callbackKey ^ 0x600ca7448177L;
                        int finishShort = (int) (finishKey >>> 48);
                        int finishHigh = (int) (finishKey << 16 >>> 32);
                        int finishLow = (int) (finishKey << 48 >>> 48);
                        long errorKey = callbackKey ^ 0x60c7a248cd9dL;
                        // Flags are read again when the callback runs, not reused from the value
                        // read at the start of the method.
                        String[] callbackFlags = StateKey.flags();
                        if (callbackFlags != null) {
                            // Success path with flags present: apply event options, record the
                            // result value, call the finish step and return without recording an
                            // error.
                            if (error == null) {
                                EventOptions options;
                                // Reads the connected value captured when the load started, so the
                                // options match the branch that produced this stage.
                                if (connected) {
                                    options = (EventOptions) MemberResolver.resolveField(8215289427119371172L,
                                            callbackKey).get(null);
                                } else {
                                    options = (EventOptions) MemberResolver.resolveField(8285027590557864636L,
                                            callbackKey).get(null);
                                }
                                Object[] optionsArgs = MemberResolver.args(options, optionsKey);
                                Method optionsMethod = MemberResolver.resolveMethod(8285540170740275151L, callbackKey);
                                try {
                                    optionsMethod.invoke(this, optionsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object resultProperty = MemberResolver.resolveField(8280387001910737188L, callbackKey)
                                        .get(null);
                                // The recorded result value is computed by a static call from the
                                // loaded item.
                                Object[] resultArgs = MemberResolver.args(item);
                                Method resultMethod = MemberResolver.resolveMethod(8283957425342356930L, callbackKey);
                                Object resultValue;
                                try {
                                    resultValue = resultMethod.invoke(null, resultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] recordArgs = MemberResolver.args(recordKey, resultProperty, resultValue);
                                Method recordMethod = MemberResolver.resolveMethod(8266066080258960918L, callbackKey);
                                try {
                                    recordMethod.invoke(this, recordArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The finish call gets the split finish key, the same static field
                                // that is used as the error property below, and a null final
                                // argument.
                                Object[] finishArgs = MemberResolver.args((short) finishShort, finishHigh,
                                        MemberResolver.resolveField(8282260748346785265L, callbackKey).get(null),
                                        finishLow, null);
                                Method finishMethod = MemberResolver.resolveMethod(8285658637411837054L, callbackKey);
                                try {
                                    finishMethod.invoke(this, finishArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return null;
                            }
                            // Failure with flags present: a result value computed from null is
                            // recorded, then execution falls through to record the error as well.
                            Object resultProperty = MemberResolver.resolveField(8280387001910737188L, callbackKey).get(null);
                            Object[] resultArgs = MemberResolver.args((Object) null);
                            Method resultMethod = MemberResolver.resolveMethod(8283957425342356930L, callbackKey);
                            Object resultValue;
                            try {
                                resultValue = resultMethod.invoke(null, resultArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] recordArgs = MemberResolver.args(recordKey, resultProperty, resultValue);
                            Method recordMethod = MemberResolver.resolveMethod(8266066080258960918L, callbackKey);
                            try {
                                recordMethod.invoke(this, recordArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Reached when flags are null, even on success where error is null, or
                        // after a failure with flags present. For example, flags null plus success
                        // records the error property with a value computed from a null error.
                        Object errorProperty = MemberResolver.resolveField(8282260748346785265L, callbackKey).get(null);
                        Object[] errorArgs = MemberResolver.args(error, errorKey);
                        Method errorMethod = MemberResolver.resolveMethod(8285725836108312818L, callbackKey);
                        Object errorValue;
                        try {
                            errorValue = errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] recordArgs = MemberResolver.args(recordKey, errorProperty, errorValue);
                        Method recordMethod = MemberResolver.resolveMethod(8266066080258960918L, callbackKey);
                        try {
                            recordMethod.invoke(this, recordArgs);
                            // Returning null completes the derived future; an exception thrown in
                            // this lambda is rethrown through sneakyThrow and fails that future
                            // instead.
                            return null;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                }, MemberResolver.resolveField(-6128262227105480273L, key).get(this));
                Method handleMethod = MemberResolver.resolveMethod(-6081145509207930960L, key);
                try {
                    future = (CompletableFuture) handleMethod.invoke(loadFuture, handleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Returns the future derived from the callback, not the load future itself, so a
            // caller sees completion only after the outcome has been recorded.
            return future;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores flag under key through a field and method that accessKey selects.
     */
    @Override
    public void putFlag(String key, long accessKey, boolean flag) {
        try {
            Object tipEntries = MemberResolver.resolveField(4973409990924674981L, accessKey).get(this);
            // The flag is boxed with Boolean.valueOf, so the value passed on is never null.
            Object[] putArgs = MemberResolver.args(key, Boolean.valueOf(flag));
            Method putMethod = MemberResolver.resolveMethod(5136044842018724846L, accessKey);
            try {
                putMethod.invoke(tipEntries, putArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reports whether the value stored under name is Boolean.TRUE.
     */
    @Override
    public boolean isEnabledFor(long accessKey, String name) {
        try {
            Boolean expected = Boolean.TRUE;
            Object tipEntries = MemberResolver.resolveField(7649424822346287240L, accessKey).get(this);
            Object[] getArgs = MemberResolver.args(name);
            Method getMethod = MemberResolver.resolveMethod(7520577969811527391L, accessKey);
            Object value;
            try {
                value = getMethod.invoke(tipEntries, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // equals is called on Boolean.TRUE, so a missing or null value yields false instead of
            // an exception, and so does FALSE or any non-Boolean value.
            return expected.equals(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads a boolean field chosen by accessKey.
     */
    @Override
    public boolean isTipsEnabled(long accessKey) {
        try {
            // Field.getBoolean works only on a field of type boolean and throws
            // IllegalArgumentException otherwise; that exception would be rethrown unchanged
            // through sneakyThrow.
            return MemberResolver.resolveField(3538881064193309867L, accessKey).getBoolean(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a personal tip whose text is formatted with a name from the remote session, and a
     * general tip whose text has no arguments. It then returns an empty list, both tips, or a list
     * shaped by whether subscription tips are available.
     */
    @NotNull
    private List collectTips(@NotNull long key, @NotNull CacheContext userInfo, @NotNull ClientSession remote) {
        try {
            // The same format key is used for both format calls below.
            long formatKey = key ^ 0x2d2ab2a327c5L;
            String[] flags = StateKey.flags();
            String title = prepareText(-482992950 - 12693, -482992950 - 27315, (int) key);
            String pattern = prepareText(-482992950 - 12692, -482992950 - 7540, (int) key);
            // A one-element array, because the personal pattern is formatted with a single value:
            // the name returned by the remote session.
            Object[] patternArgs = new Object[1];
            Object[] nameArgs = MemberResolver.args(userInfo);
            Method nameMethod = MemberResolver.resolveMethod(-3217128956578136067L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(remote, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            patternArgs[0] = name;
            // The static format call receives the pattern, its key and the argument array in that
            // order.
            Object[] formatArgs = MemberResolver.args(pattern, formatKey, patternArgs);
            Method formatMethod = MemberResolver.resolveMethod(-3455276274817035137L, key);
            String text;
            try {
                text = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TipItem userTip = new TipItem(title, text);
            String generalTitle = prepareText(-482992950 - 12691, 482992950 + 7402, (int) key);
            // The general text is formatted with an empty argument array, so it does not depend on
            // the user.
            Object[] generalFormatArgs = MemberResolver.args(prepareText(-482992950 - 12698, -482992950 - 8229, (int) key),
                    formatKey, new Object[0]);
            Method generalFormatMethod = MemberResolver.resolveMethod(-3455276274817035137L, key);
            String generalText;
            try {
                generalText = (String) generalFormatMethod.invoke(null, generalFormatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TipItem generalTip = new TipItem(generalTitle, generalText);
            // This boolean field decides most of the branches below, together with whether flags
            // are present and the sign of key.
            boolean show = MemberResolver.resolveField(-3279241290431746853L, key).getBoolean(this);
            boolean recheck = false;
            // With flags present and the first field false, a second field is consulted. If key is
            // positive and that field is also false, the method returns an empty list at once.
            if (flags != null) {
                if (show) {
                    recheck = true;
                } else {
                    show = MemberResolver.resolveField(-3279121663542217835L, key).getBoolean(this);
                    // The sign of key takes part in every early return below, so the derived key
                    // passed in decides which paths can be reached.
                    if (key > 0L) {
                        if (!show) {
                            Object[] emptyArgs = MemberResolver.emptyArgs();
                            Method emptyMethod = MemberResolver.resolveMethod(-3401415198121625200L, key);
                            try {
                                return (List) emptyMethod.invoke(null, emptyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        recheck = true;
                    }
                }
            }
            Object source = this;
            // Example: flags present, first field false, second field true and a positive key give
            // recheck true. The first field is then read again, is still false, and both tips are
            // returned.
            if (!recheck || key >= 0L) {
                if (recheck) {
                    show = MemberResolver.resolveField(-3279241290431746853L, key).getBoolean(this);
                }
                // When the deciding field is false, the personal and general tips are returned
                // together from a static two-argument call.
                if (!show) {
                    Object[] pairArgs = MemberResolver.args(userTip, generalTip);
                    Method pairMethod = MemberResolver.resolveMethod(-3279279515218798301L, key);
                    try {
                        return (List) pairMethod.invoke(null, pairArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The source is replaced by an object read from an instance field before the form
                // id is read from it.
                source = MemberResolver.resolveField(-3278972598974366582L, key).get(this);
            }
            Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
            if (key <= 0L) {
                return (List) subscriptionFormId;
            }
            // With no form id the method returns an empty list from a static no-arg call.
            if (subscriptionFormId == null) {
                Object[] emptyArgs = MemberResolver.emptyArgs();
                Method emptyMethod = MemberResolver.resolveMethod(-3401415198121625200L, key);
                try {
                    return (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A fresh list; with flags null nothing is added to it, so that path returns it empty.
            ArrayList tips = new ArrayList<>();
            boolean areSubscriptionTipsAvailable = ((ApplicationInfoEx) MemberResolver.resolveField(-3278972598974366582L,
                    key).get(this)).areSubscriptionTipsAvailable();
            // With flags present and a non-negative key, the personal tip comes first and only
            // when subscription tips are available, and the general tip is always added after it.
            if (key >= 0L && flags != null) {
                if (areSubscriptionTipsAvailable) {
                    Object[] addArgs = MemberResolver.args(userTip);
                    Method addMethod = MemberResolver.resolveMethod(-3402584321547504930L, key);
                    try {
                        addMethod.invoke(tips, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] addArgs = MemberResolver.args(generalTip);
                Method addMethod = MemberResolver.resolveMethod(-3402584321547504930L, key);
                try {
                    ((Boolean) addMethod.invoke(tips, addArgs)).booleanValue();
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return tips;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decrypts a string of the table once and caches it.
    private static String prepareText(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ 0x3a5c are kept, and the result must fall in 0 to 21,
        // the length of both arrays, or the lookup throws ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0x3a5c) & 0xffff;
        // The cache is keyed only by slot. A later call that maps to the same slot gets the first
        // decrypted result whatever its seed is.
        if (stringCache[slot] == null) {
            char[] chars = stringTable[slot].toCharArray();
            int shift;
            // The low byte of the first stored character picks a shift from a 256-entry table,
            // cases 0 to 254 plus the default for 255; that first character is then decrypted
            // along with the rest.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 70;
                    break;
                case 1:
                    shift = 233;
                    break;
                case 2:
                    shift = 10;
                    break;
                case 3:
                    shift = 208;
                    break;
                case 4:
                    shift = 98;
                    break;
                case 5:
                    shift = 8;
                    break;
                case 6:
                    shift = 91;
                    break;
                case 7:
                    shift = 205;
                    break;
                case 8:
                    shift = 159;
                    break;
                case 9:
                    shift = 53;
                    break;
                case 10:
                    shift = 118;
                    break;
                case 11:
                    shift = 153;
                    break;
                case 12:
                    shift = 112;
                    break;
                case 13:
                    shift = 59;
                    break;
                case 14:
                    shift = 95;
                    break;
                case 15:
                    shift = 255;
                    break;
                case 16:
                    shift = 140;
                    break;
                case 17:
                    shift = 113;
                    break;
                case 18:
                    shift = 138;
                    break;
                case 19:
                    shift = 101;
                    break;
                case 20:
                    shift = 7;
                    break;
                case 21:
                    shift = 82;
                    break;
                case 22:
                    shift = 223;
                    break;
                case 23:
                    shift = 115;
                    break;
                case 24:
                    shift = 73;
                    break;
                case 25:
                    shift = 222;
                    break;
                case 26:
                    shift = 6;
                    break;
                case 27:
                    shift = 146;
                    break;
                case 28:
                    shift = 61;
                    break;
                case 29:
                    shift = 248;
                    break;
                case 30:
                    shift = 28;
                    break;
                case 31:
                    shift = 147;
                    break;
                case 32:
                    shift = 13;
                    break;
                case 33:
                    shift = 239;
                    break;
                case 34:
                    shift = 75;
                    break;
                case 35:
                    shift = 214;
                    break;
                case 36:
                    shift = 215;
                    break;
                case 37:
                    shift = 227;
                    break;
                case 38:
                    shift = 32;
                    break;
                case 39:
                    shift = 176;
                    break;
                case 40:
                    shift = 175;
                    break;
                case 41:
                    shift = 41;
                    break;
                case 42:
                    shift = 39;
                    break;
                case 43:
                    shift = 90;
                    break;
                case 44:
                    shift = 160;
                    break;
                case 45:
                    shift = 189;
                    break;
                case 46:
                    shift = 19;
                    break;
                case 47:
                    shift = 12;
                    break;
                case 48:
                    shift = 252;
                    break;
                case 49:
                    shift = 226;
                    break;
                case 50:
                    shift = 45;
                    break;
                case 51:
                    shift = 16;
                    break;
                case 52:
                    shift = 210;
                    break;
                case 53:
                    shift = 193;
                    break;
                case 54:
                    shift = 67;
                    break;
                case 55:
                    shift = 17;
                    break;
                case 56:
                    shift = 151;
                    break;
                case 57:
                    shift = 251;
                    break;
                case 58:
                    shift = 211;
                    break;
                case 59:
                    shift = 244;
                    break;
                case 60:
                    shift = 63;
                    break;
                case 61:
                    shift = 58;
                    break;
                case 62:
                    shift = 179;
                    break;
                case 63:
                    shift = 136;
                    break;
                case 64:
                    shift = 57;
                    break;
                case 65:
                    shift = 171;
                    break;
                case 66:
                    shift = 96;
                    break;
                case 67:
                    shift = 93;
                    break;
                case 68:
                    shift = 74;
                    break;
                case 69:
                    shift = 24;
                    break;
                case 70:
                    shift = 48;
                    break;
                case 71:
                    shift = 249;
                    break;
                case 72:
                    shift = 83;
                    break;
                case 73:
                    shift = 21;
                    break;
                case 74:
                    shift = 202;
                    break;
                case 75:
                    shift = 156;
                    break;
                case 76:
                    shift = 30;
                    break;
                case 77:
                    shift = 183;
                    break;
                case 78:
                    shift = 241;
                    break;
                case 79:
                    shift = 185;
                    break;
                case 80:
                    shift = 212;
                    break;
                case 81:
                    shift = 129;
                    break;
                case 82:
                    shift = 228;
                    break;
                case 83:
                    shift = 224;
                    break;
                case 84:
                    shift = 240;
                    break;
                case 85:
                    shift = 117;
                    break;
                case 86:
                    shift = 31;
                    break;
                case 87:
                    shift = 203;
                    break;
                case 88:
                    shift = 229;
                    break;
                case 89:
                    shift = 76;
                    break;
                case 90:
                    shift = 186;
                    break;
                case 91:
                    shift = 97;
                    break;
                case 92:
                    shift = 219;
                    break;
                case 93:
                    shift = 127;
                    break;
                case 94:
                    shift = 187;
                    break;
                case 95:
                    shift = 92;
                    break;
                case 96:
                    shift = 250;
                    break;
                case 97:
                    shift = 196;
                    break;
                case 98:
                    shift = 199;
                    break;
                case 99:
                    shift = 104;
                    break;
                case 100:
                    shift = 190;
                    break;
                case 101:
                    shift = 100;
                    break;
                case 102:
                    shift = 242;
                    break;
                case 103:
                    shift = 157;
                    break;
                case 104:
                    shift = 247;
                    break;
                case 105:
                    shift = 51;
                    break;
                case 106:
                    shift = 155;
                    break;
                case 107:
                    shift = 65;
                    break;
                case 108:
                    shift = 81;
                    break;
                case 109:
                    shift = 220;
                    break;
                case 110:
                    shift = 29;
                    break;
                case 111:
                    shift = 111;
                    break;
                case 112:
                    shift = 87;
                    break;
                case 113:
                    shift = 46;
                    break;
                case 114:
                    shift = 119;
                    break;
                case 115:
                    shift = 218;
                    break;
                case 116:
                    shift = 234;
                    break;
                case 117:
                    shift = 44;
                    break;
                case 118:
                    shift = 68;
                    break;
                case 119:
                    shift = 225;
                    break;
                case 120:
                    shift = 78;
                    break;
                case 121:
                    shift = 0;
                    break;
                case 122:
                    shift = 54;
                    break;
                case 123:
                    shift = 14;
                    break;
                case 124:
                    shift = 178;
                    break;
                case 125:
                    shift = 99;
                    break;
                case 126:
                    shift = 246;
                    break;
                case 127:
                    shift = 216;
                    break;
                case 128:
                    shift = 89;
                    break;
                case 129:
                    shift = 116;
                    break;
                case 130:
                    shift = 168;
                    break;
                case 131:
                    shift = 191;
                    break;
                case 132:
                    shift = 50;
                    break;
                case 133:
                    shift = 122;
                    break;
                case 134:
                    shift = 56;
                    break;
                case 135:
                    shift = 164;
                    break;
                case 136:
                    shift = 130;
                    break;
                case 137:
                    shift = 139;
                    break;
                case 138:
                    shift = 64;
                    break;
                case 139:
                    shift = 18;
                    break;
                case 140:
                    shift = 154;
                    break;
                case 141:
                    shift = 217;
                    break;
                case 142:
                    shift = 232;
                    break;
                case 143:
                    shift = 42;
                    break;
                case 144:
                    shift = 141;
                    break;
                case 145:
                    shift = 106;
                    break;
                case 146:
                    shift = 123;
                    break;
                case 147:
                    shift = 195;
                    break;
                case 148:
                    shift = 110;
                    break;
                case 149:
                    shift = 174;
                    break;
                case 150:
                    shift = 108;
                    break;
                case 151:
                    shift = 182;
                    break;
                case 152:
                    shift = 103;
                    break;
                case 153:
                    shift = 200;
                    break;
                case 154:
                    shift = 235;
                    break;
                case 155:
                    shift = 20;
                    break;
                case 156:
                    shift = 80;
                    break;
                case 157:
                    shift = 158;
                    break;
                case 158:
                    shift = 148;
                    break;
                case 159:
                    shift = 102;
                    break;
                case 160:
                    shift = 34;
                    break;
                case 161:
                    shift = 177;
                    break;
                case 162:
                    shift = 124;
                    break;
                case 163:
                    shift = 11;
                    break;
                case 164:
                    shift = 231;
                    break;
                case 165:
                    shift = 221;
                    break;
                case 166:
                    shift = 38;
                    break;
                case 167:
                    shift = 79;
                    break;
                case 168:
                    shift = 55;
                    break;
                case 169:
                    shift = 40;
                    break;
                case 170:
                    shift = 35;
                    break;
                case 171:
                    shift = 126;
                    break;
                case 172:
                    shift = 209;
                    break;
                case 173:
                    shift = 143;
                    break;
                case 174:
                    shift = 172;
                    break;
                case 175:
                    shift = 66;
                    break;
                case 176:
                    shift = 135;
                    break;
                case 177:
                    shift = 213;
                    break;
                case 178:
                    shift = 105;
                    break;
                case 179:
                    shift = 170;
                    break;
                case 180:
                    shift = 134;
                    break;
                case 181:
                    shift = 254;
                    break;
                case 182:
                    shift = 62;
                    break;
                case 183:
                    shift = 1;
                    break;
                case 184:
                    shift = 197;
                    break;
                case 185:
                    shift = 3;
                    break;
                case 186:
                    shift = 201;
                    break;
                case 187:
                    shift = 237;
                    break;
                case 188:
                    shift = 162;
                    break;
                case 189:
                    shift = 47;
                    break;
                case 190:
                    shift = 192;
                    break;
                case 191:
                    shift = 184;
                    break;
                case 192:
                    shift = 25;
                    break;
                case 193:
                    shift = 128;
                    break;
                case 194:
                    shift = 181;
                    break;
                case 195:
                    shift = 107;
                    break;
                case 196:
                    shift = 121;
                    break;
                case 197:
                    shift = 114;
                    break;
                case 198:
                    shift = 188;
                    break;
                case 199:
                    shift = 173;
                    break;
                case 200:
                    shift = 165;
                    break;
                case 201:
                    shift = 145;
                    break;
                case 202:
                    shift = 194;
                    break;
                case 203:
                    shift = 132;
                    break;
                case 204:
                    shift = 167;
                    break;
                case 205:
                    shift = 142;
                    break;
                case 206:
                    shift = 4;
                    break;
                case 207:
                    shift = 33;
                    break;
                case 208:
                    shift = 94;
                    break;
                case 209:
                    shift = 109;
                    break;
                case 210:
                    shift = 86;
                    break;
                case 211:
                    shift = 23;
                    break;
                case 212:
                    shift = 204;
                    break;
                case 213:
                    shift = 133;
                    break;
                case 214:
                    shift = 49;
                    break;
                case 215:
                    shift = 150;
                    break;
                case 216:
                    shift = 85;
                    break;
                case 217:
                    shift = 144;
                    break;
                case 218:
                    shift = 161;
                    break;
                case 219:
                    shift = 245;
                    break;
                case 220:
                    shift = 198;
                    break;
                case 221:
                    shift = 37;
                    break;
                case 222:
                    shift = 238;
                    break;
                case 223:
                    shift = 88;
                    break;
                case 224:
                    shift = 166;
                    break;
                case 225:
                    shift = 163;
                    break;
                case 226:
                    shift = 22;
                    break;
                case 227:
                    shift = 131;
                    break;
                case 228:
                    shift = 207;
                    break;
                case 229:
                    shift = 152;
                    break;
                case 230:
                    shift = 137;
                    break;
                case 231:
                    shift = 69;
                    break;
                case 232:
                    shift = 180;
                    break;
                case 233:
                    shift = 71;
                    break;
                case 234:
                    shift = 236;
                    break;
                case 235:
                    shift = 120;
                    break;
                case 236:
                    shift = 206;
                    break;
                case 237:
                    shift = 36;
                    break;
                case 238:
                    shift = 253;
                    break;
                case 239:
                    shift = 5;
                    break;
                case 240:
                    shift = 72;
                    break;
                case 241:
                    shift = 26;
                    break;
                case 242:
                    shift = 77;
                    break;
                case 243:
                    shift = 9;
                    break;
                case 244:
                    shift = 84;
                    break;
                case 245:
                    shift = 15;
                    break;
                case 246:
                    shift = 125;
                    break;
                case 247:
                    shift = 243;
                    break;
                case 248:
                    shift = 60;
                    break;
                case 249:
                    shift = 2;
                    break;
                case 250:
                    shift = 43;
                    break;
                case 251:
                    shift = 52;
                    break;
                case 252:
                    shift = 230;
                    break;
                case 253:
                    shift = 149;
                    break;
                case 254:
                    shift = 169;
                    break;
                default:
                    shift = 27;
                    break;
            }
            // The seed and key together give the starting keys: the low byte for even positions
            // and the next byte for odd positions.
            int mixed = seed ^ key;
            // Both starting keys are kept in 0 to 255 by adding 256 after the subtraction. For
            // example, a low byte of 16 with shift 20 gives -4, which becomes 252.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. Each key changes with every
            // character it decrypts, so decryption must start at index 0 and go in order.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3 before XORing in
                    // the decrypted character. For example, 9, bits 00001001, becomes 00100001,
                    // which is 33.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning means equal decrypted texts share one String instance.
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler asks for no throws
        // clause, and the erased cast lets the original throwable pass unchanged. The method never
        // returns; the RuntimeException return type only lets callers write throw sneakyThrow(t)
        // so the compiler treats the branch as ending there.
        throw (T) thrown;
    }
}
