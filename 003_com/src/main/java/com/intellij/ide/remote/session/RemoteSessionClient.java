/*
 * Builds a session panel on top of BaseSessionPanel that reaches most of its collaborators through
 * MemberResolver: each such call first looks up a Method or Field from a numeric id plus a long
 * seed, then invokes or reads it by reflection. The constructor packs its short and two int
 * arguments into one 64-bit seed, passes a split of that seed to the superclass, creates the
 * ClientSessionProxy through the factory, and then runs one follow-up call on itself. startSession
 * chooses a list of items and updates panel state. Under a lock on a shared ClientSession it then
 * starts a request whose completion callback stores either a converted item or an error.
 * sendLinkNotification adds up to three LinkItem entries with the external-link icon, and literal
 * text comes from a string table decrypted on demand by decryptString.
 */
package com.intellij.ide.remote.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientSession;
import com.intellij.ide.remote.AbstractPanel;
import com.intellij.ide.deferred.remote.ClientSessionFactory;
import com.intellij.ide.remote.ClientSessionProxy;
import com.intellij.ide.remote.ErrorContext;
import com.intellij.account.cache.CacheItem;
import com.intellij.ide.deferred.remote.session.BaseSessionPanel;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Package-private and final, so only code in this package creates it; the three final fields below
 * are assigned in the constructor before its last reflective call, so that call can already read
 * them.
 */
final class RemoteSessionClient extends BaseSessionPanel implements ConsentModel2 {

    /**
     * Stored as given by the constructor; nothing in this class reads it directly.
     */
    @NotNull
    private final Executor executor;
    /**
     * Built by the factory in the constructor from the consent session, the client session and the
     * cache context, not passed in by the caller.
     */
    @NotNull
    private final ClientSessionProxy session;
    /**
     * Raw Consumer in the constructor signature, stored here as Consumer<Boolean>; the assignment
     * compiles only with an unchecked conversion.
     */
    @NotNull
    private final Consumer<Boolean> callback;
    /**
     * Filled once by the static initializer with encoded entries; decryptString reads an entry by
     * slot and never writes back into this array.
     */
    private static final String[] strings;
    /**
     * Lazily filled cache, parallel to strings: a null slot means that entry has not been
     * decrypted yet, so each entry is decoded at most once per slot.
     */
    private static final String[] stringCache;

    static {
        // Decodes the length-prefixed string table; the second part uses another key
        String[] decoded = new String[16];
        // Next free slot in decoded; each decoded part takes one slot, so more than 16 parts in
        // total would throw ArrayIndexOutOfBoundsException.
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The length of each part is held as a char and used as a count of chars, so the char's
        // code value is the length; later lengths are read from the blob itself.
        char partLength = '2';
        int position = -1;
        // Per-string XOR base; it is combined with the position-dependent mask below, and the
        // second blob switches it to a different base.
        int key = 100;
        // Set once the second blob has been loaded, so the loop ends after that blob is used up
        // instead of loading it again.
        boolean lastPart = false;
        while (true) {
            position++;
            // Pre-increment skips the length char just read: position starts at -1 for the first
            // part, and after each part it points at that part's length char, so this step lands
            // on the first data char.
            char[] chars = blob.substring(position, position + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask repeats every seven chars of a part; for example j = 9 gives 9 % 7 = 2,
                // mask 106, and with key 100 the char is XORed with 100 ^ 106 = 14.
                switch (j % 7) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 17;
                    break;
                default:
                    mask = 7;
                    break;
                }
                // XOR is its own inverse, so applying key ^ mask again to the same char would
                // restore the stored value.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            // Interned so that equal decoded text shares one String instance with any other
            // interned copy.
            decoded[count++] = new String(chars).intern();
            // Advances past the part just decoded; if chars remain in the blob, the char at the
            // new position is the next part's length and the loop continues with it.
            if ((position += partLength) < blobLength) {
                partLength = blob.charAt(position);
                continue;
            }
            // Reached when the current blob is used up: after the second blob the table is
            // complete, otherwise the loop switches to the second blob.
            if (lastPart) {
                break;
            }
            // Resets position to -1 and sets a fresh first length and key, so the second blob is
            // parsed with the same length-prefixed format as the first.
            blob = "";
            blobLength = "".length();
            partLength = '\u0018';
            position = -1;
            key = 94;
            lastPart = true;
        }
        // Published only after every part is decoded, so decryptString never sees a half-filled
        // table from this initializer.
        strings = decoded;
        // Same size as strings so any slot valid for one is valid for the other.
        stringCache = new String[16];
    }

    /**
     * Every key, time triple and flag used below is derived from seed by XOR with a fixed
     * constant, so the same seed always resolves the same members and decrypted strings; a
     * different seed yields different ids and keys.
     */
    private void sendLinkNotification(long seed) {
        try {
            // Passed along with each text lookup below; it is derived from seed only and is not
            // changed afterwards.
            long factor = seed ^ 0x14e411b1da7eL;
            long amount = seed ^ 0x6efba7d9be64L;
            long offset = seed ^ 0x2675dfeac463L;
            long time = seed ^ 0xb30d6fe8581L;
            // Splits one 64-bit value into three parts: the top 16 bits, the middle 32 bits and
            // the low 16 bits. For example time = 0x0001000000020003 gives seconds 1, minutes 2
            // and hours 3; seconds is cast to short when it is passed on.
            int seconds = (int) (time >>> 48);
            int minutes = (int) (time << 16 >>> 32);
            int hours = (int) (time << 48 >>> 48);
            long size = seed ^ 0x264aa414923bL;
            String[] telemetry = BannerCloseHandler.telemetry();
            // Static field, so get is called with null as the target; the value serves as the slot
            // for the first link entry.
            Object contact = MemberResolver.resolveField(3401481928246959583L, seed).get(null);

            // The same pattern repeats throughout: resolve a member by id and seed, invoke it, and
            // on InvocationTargetException throw the underlying cause so callers see the callee's
            // own exception instead of the reflection wrapper.
            Method method1 = MemberResolver.resolveMethod(3294204208976292292L, seed);
            String param1;
            try {
                // The static method gets a decrypted string, the factor key and an empty varargs
                // array; its String result becomes the first link's primary text.
                param1 = (String) method1.invoke(null, MemberResolver.args(decryptString(1076346840 - 29209, -1076346840 - -31721, (int) seed), factor, new Object[0]));
            } catch (InvocationTargetException e) {
                // Unwrapping here keeps the original exception type; the outer catch then passes
                // it through rethrow unchanged.
                throw e.getTargetException();
            }
            Method method2 = MemberResolver.resolveMethod(3378690417285722691L, seed);
            try {
                // The first entry pairs the looked-up text with a second decrypted string and the
                // external-link icon; the same member id is called again below with the same
                // offset, a key object and a value.
                method2.invoke(this, MemberResolver.args(offset, contact, new LinkItem(param1, AllIcons.Ide.External_link_arrow, decryptString(1076346840 - 29210, -1076346840 - -28063, (int) seed), amount)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Method method3 = MemberResolver.resolveMethod(3378690417285722691L, seed);
            try {
                // Stores false under a second static key right after the first link is set; the
                // same key is later switched to true only on the path that passes the enabled
                // check.
                method3.invoke(this, MemberResolver.args(offset, MemberResolver.resolveField(3401489453882047492L, seed).get(null), Boolean.valueOf(false)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Instance field read with this as the target; its method is called with the seconds,
            // minutes and hours split of time derived above.
            Object field1 = MemberResolver.resolveField(3360740799347169965L, seed).get(this);
            Method method4 = MemberResolver.resolveMethod(3401624030631322224L, seed);
            Object param2;
            try {
                // The short cast narrows seconds to 16 bits, which holds every value of a
                // top-16-bit split.
                param2 = method4.invoke(field1, MemberResolver.args((short) seconds, minutes, hours));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method5 = MemberResolver.resolveMethod(3351845043926484337L, seed);
            Object param3;
            try {
                param3 = method5.invoke(null, MemberResolver.args(param2));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method6 = MemberResolver.resolveMethod(3351940529444954252L, seed);
            Object param4;
            try {
                // The result goes through a static call, then through a call given a function that
                // maps an ErrorContext to its primary text, then through one more call with a
                // string argument; the final String becomes the text of the second link.
                param4 = method6.invoke(param3, MemberResolver.args((Function<ErrorContext, String>) ErrorContext::primaryText));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method7 = MemberResolver.resolveMethod(3440961610312176393L, seed);
            String param5;
            try {
                param5 = (String) method7.invoke(param4, MemberResolver.args(""));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Labelled block so that a missing telemetry value can jump past the enabled check
            // straight to the third link without returning.
            linkUpdate:
            {
                Object contact2 = MemberResolver.resolveField(3403362523440379243L, seed).get(null);
                Method method8 = MemberResolver.resolveMethod(3294204208976292292L, seed);
                String param6;
                try {
                    param6 = (String) method8.invoke(null, MemberResolver.args(decryptString(1076346840 - 29211, 1076346840 - (char) -20494, (int) seed), factor, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Method method9 = MemberResolver.resolveMethod(3378690417285722691L, seed);
                try {
                    // Second entry reuses offset and amount, but its detail text is the primary
                    // text derived above rather than a decrypted string.
                    method9.invoke(this, MemberResolver.args(offset, contact2, new LinkItem(param6, AllIcons.Ide.External_link_arrow, param5, amount)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Method method10 = MemberResolver.resolveMethod(3378690417285722691L, seed);
                try {
                    method10.invoke(this, MemberResolver.args(offset, MemberResolver.resolveField(3403451258486865008L, seed).get(null), Boolean.valueOf(false)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Method method11 = MemberResolver.resolveMethod(3378690417285722691L, seed);
                try {
                    method11.invoke(this, MemberResolver.args(offset, MemberResolver.resolveField(3403456044228922665L, seed).get(null), null));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Starts as the telemetry array and is replaced by the result of the check below
                // only when seed is positive and the array is not null.
                Object enabled = telemetry;
                // With a positive seed and a null telemetry value the block is left here, after
                // the second link and the two stores above but before the enabled check.
                if (seed > 0L) {
                    if (enabled == null) {
                        break linkUpdate;
                    }
                    Method method12 = MemberResolver.resolveMethod(3358160467424761609L, seed);
                    try {
                        enabled = method12.invoke(null, MemberResolver.args(size));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // A false result returns at once, so the flag stays false and no third link is
                // added.
                if (!(Boolean) enabled) {
                    return;
                }

                // Reached only when the check returned true; the key that was set to false above
                // is now set to true.
                Method method13 = MemberResolver.resolveMethod(3378690417285722691L, seed);
                try {
                    method13.invoke(this, MemberResolver.args(offset, MemberResolver.resolveField(3403451258486865008L, seed).get(null), Boolean.valueOf(true)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Runs after the labelled block ends normally or is left by its break; the third entry
            // uses the same time split as the second but takes the secondary text of the
            // ErrorContext.
            Object contact3 = MemberResolver.resolveField(3403456044228922665L, seed).get(null);
            Method method14 = MemberResolver.resolveMethod(3294204208976292292L, seed);
            String param7;
            try {
                param7 = (String) method14.invoke(null, MemberResolver.args(decryptString(1076346840 - 29212, 1076346840 - (char) -23721, (int) seed), factor, new Object[0]));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The icon is read once into a local before the chain below computes the detail text.
            Icon param8 = AllIcons.Ide.External_link_arrow;
            Object field2 = MemberResolver.resolveField(3360740799347169965L, seed).get(this);
            Method method15 = MemberResolver.resolveMethod(3401624030631322224L, seed);
            Object param9;
            try {
                param9 = method15.invoke(field2, MemberResolver.args((short) seconds, minutes, hours));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method16 = MemberResolver.resolveMethod(3351845043926484337L, seed);
            Object param10;
            try {
                param10 = method16.invoke(null, MemberResolver.args(param9));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method17 = MemberResolver.resolveMethod(3351940529444954252L, seed);
            Object param11;
            try {
                // Same three-step chain as for the second link, differing only in mapping each
                // ErrorContext to its secondary text instead of its primary text.
                param11 = method17.invoke(param10, MemberResolver.args((Function<ErrorContext, String>) ErrorContext::secondaryText));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method18 = MemberResolver.resolveMethod(3440961610312176393L, seed);
            Object param12;
            try {
                param12 = method18.invoke(param11, MemberResolver.args(""));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method19 = MemberResolver.resolveMethod(3378690417285722691L, seed);
            try {
                // The result of the last chained call is cast to String here, so a non-String
                // result throws ClassCastException before the entry is stored.
                method19.invoke(this, MemberResolver.args(offset, contact3, new LinkItem(param7, param8, (String) param12, amount)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e3) {
            // Any Throwable, checked or not, leaves this method unchanged; rethrow declares it as
            // unchecked, so the signature needs no throws clause.
            throw rethrow(e3);
        }
    }

    /**
     * The short and the two ints are packed into one seed as flags << 48, then hostId in bits 16
     * to 47, then the low 16 bits of token; with flags 1, hostId 2 and token 3 the seed is
     * 0x0001000000020003.
     */
    RemoteSessionClient(@NotNull ClientSession session, @NotNull short flags, @NotNull CacheContext cacheContext, @NotNull int hostId, @NotNull int token, @NotNull com.intellij.ide.deferred.remote.ClientSession clientSession, @NotNull com.intellij.ide.deferred.consent.ClientSession consent, @NotNull Executor executor,
                        @NotNull ClientSessionFactory sessionFactory, @NotNull Consumer callback, @NotNull AbstractPanel panel) {
        // The super arguments recompute that seed inline, XOR it with a constant and split the
        // result again into top 16 bits as a short, middle 32 bits and low 16 bits, so the
        // superclass gets a transformed triple rather than the raw arguments.
        super(session,
                (short) ((((long) flags << 48 | (long) hostId << 32 >>> 16 | (long) token << 48 >>> 48) ^ 0x7a3e3ac1ec7aL) >>> 48),
                cacheContext, clientSession, consent, panel,
                (int) ((((long) flags << 48 | (long) hostId << 32 >>> 16 | (long) token << 48 >>> 48) ^ 0x7a3e3ac1ec7aL) << 16 >>> 32),
                (int) ((((long) flags << 48 | (long) hostId << 32 >>> 16 | (long) token << 48 >>> 48) ^ 0x7a3e3ac1ec7aL) << 48 >>> 48));

        // Same packing as in the super call, computed again here because Java allows no statements
        // before super; the token shift keeps only its low 16 bits, so higher token bits never
        // reach the seed.
        long seed = (long) flags << 48 |
                    (long) hostId << 32 >>> 16 |
                    (long) token << 48 >>> 48;
        // Both keys are derived from seed by XOR and are passed to the two reflective calls below.
        long factor = seed ^ 0x5756a2d67a76L;
        long amount = seed ^ 0x2dd580086619L;

        try {
            // Assigned before the reflective calls so the field is already set if the follow-up
            // call on this reads it.
            this.executor = executor;
            Method method1 = MemberResolver.resolveMethod(5240100513477981774L, seed);
            ClientSessionProxy proxy;
            try {
                // The factory method receives the consent session, the factor key, the client
                // session and the cache context, and its result is cast to ClientSessionProxy, so
                // a result of another type throws ClassCastException.
                proxy = (ClientSessionProxy) method1.invoke(sessionFactory, MemberResolver.args(consent, factor, clientSession, cacheContext));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Set before the follow-up call below, so that call already sees the proxy and the
            // callback.
            this.session = proxy;
            this.callback = callback;
            // Last step of construction; it runs on this with the amount key after all three final
            // fields are set.
            Method method2 = MemberResolver.resolveMethod(5270280428145380388L, seed);
            try {
                method2.invoke(this, MemberResolver.args(amount));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e1) {
            // Failures of the factory or the follow-up call leave the constructor through rethrow
            // with their original type.
            throw rethrow(e1);
        }
    }

    /**
     * Uses a fixed seed instead of one passed in, so every call resolves the same members and
     * derives the same three keys.
     */
    @Override
    public void startSession() {
        try {
            // Three keys, one, two and three, are derived from this literal by XOR and are passed
            // to the matching calls below.
            long seed = 138108958281860L;
            long one = seed ^ 0x29a1765615eeL;
            long two = seed ^ 0x416660abf834L;
            long three = seed ^ 0x5b65320ad06eL;
            List items;
            // The first call on this takes key one and a static field and returns a value cast to
            // Boolean; it decides which static method supplies the item list.
            Method method1 = MemberResolver.resolveMethod(1354316726217689432L, seed);
            Object found;
            try {
                found = method1.invoke(this, MemberResolver.args(one, MemberResolver.resolveField(1397210660150001747L, seed).get(null)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When true, the list comes from a static method given a decrypted string; otherwise
            // from a static method called with no arguments.
            if ((Boolean) found) {
                Method method2 = MemberResolver.resolveMethod(1351529185517929285L, seed);
                try {
                    // Cast to the raw List type; the list is only passed on to the request below.
                    items = (List) method2.invoke(null, MemberResolver.args(decryptString(-10092390 - -29010, 10092390 - 14360, (int) seed)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // Fallback source of items, used when the check above returns false.
                Method method3 = MemberResolver.resolveMethod(1236203166912723068L, seed);
                try {
                    items = (List) method3.invoke(null, MemberResolver.emptyArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The same check method runs again with a different static field, and its result is
            // handed to a method of an instance field, updating that field's state before the
            // request starts.
            Object field1 = MemberResolver.resolveField(1399687628836623778L, seed).get(this);
            Method method4 = MemberResolver.resolveMethod(1354316726217689432L, seed);
            Boolean flag;
            try {
                flag = (Boolean) method4.invoke(this, MemberResolver.args(one, MemberResolver.resolveField(1399524304348381223L, seed).get(null)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method5 = MemberResolver.resolveMethod(1292543211858783672L, seed);
            try {
                method5.invoke(field1, MemberResolver.args(flag));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A value from a static no-argument call is stored through a call on this with key two
            // and a static key object.
            Object field2 = MemberResolver.resolveField(1363409045071780134L, seed).get(null);
            Method method6 = MemberResolver.resolveMethod(1368029063086605055L, seed);
            Object value;
            try {
                value = method6.invoke(null, MemberResolver.emptyArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Method method7 = MemberResolver.resolveMethod(1347950794872573460L, seed);
            try {
                method7.invoke(this, MemberResolver.args(two, field2, value));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Locks on a ClientSession read from an instance field, so two threads in this block
            // on the same object start their requests one after another; the lock covers starting
            // the request and registering the callback, and the callback body takes no lock of its
            // own.
            synchronized ((com.intellij.ide.deferred.remote.ClientSession) MemberResolver.resolveField(1365955046939895546L, seed).get(this)) {
                Object field3 = MemberResolver.resolveField(1399864308518987408L, seed).get(this);
                Method method8 = MemberResolver.resolveMethod(1399841570137850064L, seed);
                Object param;
                try {
                    // Starts the request with key three and the chosen items; the returned object
                    // is then given the completion callback.
                    param = method8.invoke(field3, MemberResolver.args(three, items));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Method method9 = MemberResolver.resolveMethod(1368167340306711603L, seed);
                try {
                    // The callback receives either a completed item with a null Throwable, or a
                    // Throwable; its handling also depends on the telemetry value read when it
                    // runs.
                    method9.invoke(param, MemberResolver.args((BiConsumer<CacheItem, Throwable>) (item, ex) -> {
                        try {
                            // The callback uses its own fixed seed, so its keys and member ids are
                            // independent of the outer method's seed.
                            long seed2 = 92541389765911L;
                            long five = seed2 ^ 0x2a33a1e8f275L;
                            long four = seed2 ^ 0x68d7e76415a7L;
                            long time = seed2 ^ 0x5cebfc230ce6L;
                            int seconds = (int) (time >>> 48);
                            int minutes = (int) (time << 16 >>> 32);
                            int hours = (int) (time << 48 >>> 48);
                            long six = seed2 ^ 0x5c20f92f400cL;
                            // Read each time the callback runs, not captured from startSession.
                            String[] telemetry = BannerCloseHandler.telemetry();
                            resultHandling:
                            {
                                resultReset:
                                {
                                    // A null telemetry value skips both result paths and goes
                                    // straight to storing the error value.
                                    if (telemetry == null) {
                                        break resultHandling;
                                    }
                                    // A non-null Throwable jumps to the reset path: the result key
                                    // is stored with a value converted from null, then the error
                                    // value is stored.
                                    if (ex != null) {
                                        break resultReset;
                                    }

                                    // Success path: first a call on this with a static field and
                                    // key five, then the converted item is stored under the result
                                    // key.
                                    Method method10 = MemberResolver.resolveMethod(-41348210075919778L, seed2);
                                    try {
                                        method10.invoke(this, MemberResolver.args(MemberResolver.resolveField(-41825053978616019L, seed2).get(null), five));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Static key object under which both the success and reset
                                    // paths store their converted value.
                                    Object resultKey = MemberResolver.resolveField(-38028825837095755L, seed2).get(null);
                                    Method method11 = MemberResolver.resolveMethod(-42859495615229869L, seed2);
                                    Object converted;
                                    try {
                                        converted = method11.invoke(null, MemberResolver.args(item));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Method method12 = MemberResolver.resolveMethod(-60856136108465273L, seed2);
                                    try {
                                        method12.invoke(this, MemberResolver.args(four, resultKey, converted));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Method method13 = MemberResolver.resolveMethod(-41185201636513297L, seed2);
                                    try {
                                        // Passes the seconds, minutes and hours split of time
                                        // together with the static error key and a null value,
                                        // using the same 16, 32 and 16 bit split as in
                                        // sendLinkNotification.
                                        method13.invoke(this, MemberResolver.args((short) seconds, minutes, MemberResolver.resolveField(-44547110192189344L, seed2).get(null), hours, null));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Method method14 = MemberResolver.resolveMethod(-60856136108465273L, seed2);
                                    try {
                                        // Last step of the success path: a second static key is
                                        // set to true.
                                        method14.invoke(this, MemberResolver.args(four, MemberResolver.resolveField(-42768263321057578L, seed2).get(null), Boolean.valueOf(true)));
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // telemetry was already found non-null at the start of this
                                    // block, so the success path returns here and skips the error
                                    // store below.
                                    if (telemetry == null) {
                                        break resultReset;
                                    }
                                    return;
                                }

                                // Reset path, reached when ex is not null: the result key gets the
                                // value converted from null, so an earlier stored result is
                                // replaced.
                                Object resultKey = MemberResolver.resolveField(-38028825837095755L, seed2).get(null);
                                Method method15 = MemberResolver.resolveMethod(-42859495615229869L, seed2);
                                Object converted;
                                try {
                                    converted = method15.invoke(null, MemberResolver.args((Object) null));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Method method16 = MemberResolver.resolveMethod(-60856136108465273L, seed2);
                                try {
                                    method16.invoke(this, MemberResolver.args(four, resultKey, converted));
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }

                            // Reached on the reset path and when telemetry is null; ex may be null
                            // on the second of these.
                            Object errorKey = MemberResolver.resolveField(-44547110192189344L, seed2).get(null);
                            Method method17 = MemberResolver.resolveMethod(-41109258722034333L, seed2);
                            Object error;
                            try {
                                // The static call turns ex together with key six into the value
                                // stored under the error key.
                                error = method17.invoke(null, MemberResolver.args(ex, six));
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Method method18 = MemberResolver.resolveMethod(-60856136108465273L, seed2);
                            try {
                                method18.invoke(this, MemberResolver.args(four, errorKey, error));
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable e3) {
                            // Exceptions thrown inside the callback leave the lambda through
                            // rethrow with their original type; where they go next depends on the
                            // object that runs the callback.
                            throw rethrow(e3);
                        }
                    }, MemberResolver.resolveField(1400014967880134281L, seed).get(this)));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable e1) {
            throw rethrow(e1);
        }
    }

    // Decrypts an entry of the string table and caches the result
    private static String decryptString(int index, int key, int seed) {
        // The slot mixes index, seed and a constant and keeps 16 bits, but both tables hold only
        // 16 entries, so only results from 0 to 15 are valid; any other value throws
        // ArrayIndexOutOfBoundsException. The key argument is used only after a cache miss.
        int slot = (index ^ seed ^ 0x616c) & 0xFFFF;
        // A cached slot returns at once, so the per-entry work below runs at most once per slot.
        if (stringCache[slot] == null) {
            char[] chars = strings[slot].toCharArray();
            // The first char of the entry picks the offset: only its low 8 bits count in the
            // switch, and that char is also decrypted in the loop below like every other char.
            int mode = chars[0];
            char param1;
            // Maps the low byte of the first char to a value from 0 to 255; every byte value has
            // its own case except 0xFF, which falls to the default.
            switch (mode & 0xFF) {

            case 0x0:
                param1 = 65;
                break;

            case 0x1:
                param1 = 172;
                break;

            case 0x2:
                param1 = 28;
                break;

            case 0x3:
                param1 = 147;
                break;

            case 0x4:
                param1 = 100;
                break;

            case 0x5:
                param1 = 201;
                break;

            case 0x6:
                param1 = 191;
                break;

            case 0x7:
                param1 = 39;
                break;

            case 0x8:
                param1 = 47;
                break;

            case 0x9:
                param1 = 91;
                break;

            case 0xA:
                param1 = 14;
                break;

            case 0xB:
                param1 = 237;
                break;

            case 0xC:
                param1 = 213;
                break;

            case 0xD:
                param1 = 109;
                break;

            case 0xE:
                param1 = 181;
                break;

            case 0xF:
                param1 = 12;
                break;

            case 0x10:
                param1 = 59;
                break;

            case 0x11:
                param1 = 199;
                break;

            case 0x12:
                param1 = 197;
                break;

            case 0x13:
                param1 = 0;
                break;

            case 0x14:
                param1 = 227;
                break;

            case 0x15:
                param1 = 108;
                break;

            case 0x16:
                param1 = 85;
                break;

            case 0x17:
                param1 = 112;
                break;

            case 0x18:
                param1 = 42;
                break;

            case 0x19:
                param1 = 184;
                break;

            case 0x1A:
                param1 = 4;
                break;

            case 0x1B:
                param1 = 37;
                break;

            case 0x1C:
                param1 = 50;
                break;

            case 0x1D:
                param1 = 72;
                break;

            case 0x1E:
                param1 = 9;
                break;

            case 0x1F:
                param1 = 208;
                break;

            case 0x20:
                param1 = 31;
                break;

            case 0x21:
                param1 = 146;
                break;

            case 0x22:
                param1 = 153;
                break;

            case 0x23:
                param1 = 66;
                break;

            case 0x24:
                param1 = 217;
                break;

            case 0x25:
                param1 = 211;
                break;

            case 0x26:
                param1 = 36;
                break;

            case 0x27:
                param1 = 151;
                break;

            case 0x28:
                param1 = 194;
                break;

            case 0x29:
                param1 = 69;
                break;

            case 0x2A:
                param1 = 228;
                break;

            case 0x2B:
                param1 = 43;
                break;

            case 0x2C:
                param1 = 203;
                break;

            case 0x2D:
                param1 = 169;
                break;

            case 0x2E:
                param1 = 202;
                break;

            case 0x2F:
                param1 = 247;
                break;

            case 0x30:
                param1 = 30;
                break;

            case 0x31:
                param1 = 76;
                break;

            case 0x32:
                param1 = 107;
                break;

            case 0x33:
                param1 = 62;
                break;

            case 0x34:
                param1 = 138;
                break;

            case 0x35:
                param1 = 176;
                break;

            case 0x36:
                param1 = 192;
                break;

            case 0x37:
                param1 = 113;
                break;

            case 0x38:
                param1 = 40;
                break;

            case 0x39:
                param1 = 111;
                break;

            case 0x3A:
                param1 = 88;
                break;

            case 0x3B:
                param1 = 5;
                break;

            case 0x3C:
                param1 = 155;
                break;

            case 0x3D:
                param1 = 182;
                break;

            case 0x3E:
                param1 = 233;
                break;

            case 0x3F:
                param1 = 240;
                break;

            case 0x40:
                param1 = 84;
                break;

            case 0x41:
                param1 = 179;
                break;

            case 0x42:
                param1 = 99;
                break;

            case 0x43:
                param1 = 219;
                break;

            case 0x44:
                param1 = 148;
                break;

            case 0x45:
                param1 = 231;
                break;

            case 0x46:
                param1 = 251;
                break;

            case 0x47:
                param1 = 3;
                break;

            case 0x48:
                param1 = 73;
                break;

            case 0x49:
                param1 = 180;
                break;

            case 0x4A:
                param1 = 35;
                break;

            case 0x4B:
                param1 = 246;
                break;

            case 0x4C:
                param1 = 149;
                break;

            case 0x4D:
                param1 = 224;
                break;

            case 0x4E:
                param1 = 10;
                break;

            case 0x4F:
                param1 = 156;
                break;

            case 0x50:
                param1 = 218;
                break;

            case 0x51:
                param1 = 103;
                break;

            case 0x52:
                param1 = 104;
                break;

            case 0x53:
                param1 = 34;
                break;

            case 0x54:
                param1 = 204;
                break;

            case 0x55:
                param1 = 19;
                break;

            case 0x56:
                param1 = 250;
                break;

            case 0x57:
                param1 = 22;
                break;

            case 0x58:
                param1 = 174;
                break;

            case 0x59:
                param1 = 97;
                break;

            case 0x5A:
                param1 = 136;
                break;

            case 0x5B:
                param1 = 244;
                break;

            case 0x5C:
                param1 = 128;
                break;

            case 0x5D:
                param1 = 245;
                break;

            case 0x5E:
                param1 = 16;
                break;

            case 0x5F:
                param1 = 2;
                break;

            case 0x60:
                param1 = 168;
                break;

            case 0x61:
                param1 = 198;
                break;

            case 0x62:
                param1 = 93;
                break;

            case 0x63:
                param1 = 163;
                break;

            case 0x64:
                param1 = 158;
                break;

            case 0x65:
                param1 = 206;
                break;

            case 0x66:
                param1 = 58;
                break;

            case 0x67:
                param1 = 212;
                break;

            case 0x68:
                param1 = 81;
                break;

            case 0x69:
                param1 = 152;
                break;

            case 0x6A:
                param1 = 167;
                break;

            case 0x6B:
                param1 = 23;
                break;

            case 0x6C:
                param1 = 101;
                break;

            case 0x6D:
                param1 = 255;
                break;

            case 0x6E:
                param1 = 249;
                break;

            case 0x6F:
                param1 = 131;
                break;

            case 0x70:
                param1 = 56;
                break;

            case 0x71:
                param1 = 82;
                break;

            case 0x72:
                param1 = 215;
                break;

            case 0x73:
                param1 = 21;
                break;

            case 0x74:
                param1 = 222;
                break;

            case 0x75:
                param1 = 115;
                break;

            case 0x76:
                param1 = 67;
                break;

            case 0x77:
                param1 = 94;
                break;

            case 0x78:
                param1 = 27;
                break;

            case 0x79:
                param1 = 178;
                break;

            case 0x7A:
                param1 = 106;
                break;

            case 0x7B:
                param1 = 187;
                break;

            case 0x7C:
                param1 = 241;
                break;

            case 0x7D:
                param1 = 230;
                break;

            case 0x7E:
                param1 = 207;
                break;

            case 0x7F:
                param1 = 64;
                break;

            case 0x80:
                param1 = 116;
                break;

            case 0x81:
                param1 = 105;
                break;

            case 0x82:
                param1 = 225;
                break;

            case 0x83:
                param1 = 141;
                break;

            case 0x84:
                param1 = 118;
                break;

            case 0x85:
                param1 = 160;
                break;

            case 0x86:
                param1 = 83;
                break;

            case 0x87:
                param1 = 214;
                break;

            case 0x88:
                param1 = 235;
                break;

            case 0x89:
                param1 = 238;
                break;

            case 0x8A:
                param1 = 24;
                break;

            case 0x8B:
                param1 = 15;
                break;

            case 0x8C:
                param1 = 173;
                break;

            case 0x8D:
                param1 = 129;
                break;

            case 0x8E:
                param1 = 190;
                break;

            case 0x8F:
                param1 = 154;
                break;

            case 0x90:
                param1 = 79;
                break;

            case 0x91:
                param1 = 70;
                break;

            case 0x92:
                param1 = 126;
                break;

            case 0x93:
                param1 = 124;
                break;

            case 0x94:
                param1 = 8;
                break;

            case 0x95:
                param1 = 195;
                break;

            case 0x96:
                param1 = 226;
                break;

            case 0x97:
                param1 = 196;
                break;

            case 0x98:
                param1 = 60;
                break;

            case 0x99:
                param1 = 252;
                break;

            case 0x9A:
                param1 = 125;
                break;

            case 0x9B:
                param1 = 189;
                break;

            case 0x9C:
                param1 = 32;
                break;

            case 0x9D:
                param1 = 61;
                break;

            case 0x9E:
                param1 = 132;
                break;

            case 0x9F:
                param1 = 53;
                break;

            case 0xA0:
                param1 = 1;
                break;

            case 0xA1:
                param1 = 63;
                break;

            case 0xA2:
                param1 = 223;
                break;

            case 0xA3:
                param1 = 46;
                break;

            case 0xA4:
                param1 = 44;
                break;

            case 0xA5:
                param1 = 229;
                break;

            case 0xA6:
                param1 = 11;
                break;

            case 0xA7:
                param1 = 186;
                break;

            case 0xA8:
                param1 = 209;
                break;

            case 0xA9:
                param1 = 38;
                break;

            case 0xAA:
                param1 = 243;
                break;

            case 0xAB:
                param1 = 177;
                break;

            case 0xAC:
                param1 = 254;
                break;

            case 0xAD:
                param1 = 26;
                break;

            case 0xAE:
                param1 = 127;
                break;

            case 0xAF:
                param1 = 87;
                break;

            case 0xB0:
                param1 = 71;
                break;

            case 0xB1:
                param1 = 164;
                break;

            case 0xB2:
                param1 = 236;
                break;

            case 0xB3:
                param1 = 122;
                break;

            case 0xB4:
                param1 = 68;
                break;

            case 0xB5:
                param1 = 114;
                break;

            case 0xB6:
                param1 = 17;
                break;

            case 0xB7:
                param1 = 74;
                break;

            case 0xB8:
                param1 = 166;
                break;

            case 0xB9:
                param1 = 55;
                break;

            case 0xBA:
                param1 = 142;
                break;

            case 0xBB:
                param1 = 13;
                break;

            case 0xBC:
                param1 = 193;
                break;

            case 0xBD:
                param1 = 183;
                break;

            case 0xBE:
                param1 = 140;
                break;

            case 0xBF:
                param1 = 123;
                break;

            case 0xC0:
                param1 = 253;
                break;

            case 0xC1:
                param1 = 45;
                break;

            case 0xC2:
                param1 = 170;
                break;

            case 0xC3:
                param1 = 165;
                break;

            case 0xC4:
                param1 = 52;
                break;

            case 0xC5:
                param1 = 232;
                break;

            case 0xC6:
                param1 = 29;
                break;

            case 0xC7:
                param1 = 134;
                break;

            case 0xC8:
                param1 = 210;
                break;

            case 0xC9:
                param1 = 119;
                break;

            case 0xCA:
                param1 = 89;
                break;

            case 0xCB:
                param1 = 41;
                break;

            case 0xCC:
                param1 = 90;
                break;

            case 0xCD:
                param1 = 86;
                break;

            case 0xCE:
                param1 = 133;
                break;

            case 0xCF:
                param1 = 20;
                break;

            case 0xD0:
                param1 = 162;
                break;

            case 0xD1:
                param1 = 220;
                break;

            case 0xD2:
                param1 = 171;
                break;

            case 0xD3:
                param1 = 216;
                break;

            case 0xD4:
                param1 = 150;
                break;

            case 0xD5:
                param1 = 200;
                break;

            case 0xD6:
                param1 = 143;
                break;

            case 0xD7:
                param1 = 102;
                break;

            case 0xD8:
                param1 = 185;
                break;

            case 0xD9:
                param1 = 130;
                break;

            case 0xDA:
                param1 = 120;
                break;

            case 0xDB:
                param1 = 188;
                break;

            case 0xDC:
                param1 = 95;
                break;

            case 0xDD:
                param1 = 139;
                break;

            case 0xDE:
                param1 = 117;
                break;

            case 0xDF:
                param1 = 25;
                break;

            case 0xE0:
                param1 = 161;
                break;

            case 0xE1:
                param1 = 157;
                break;

            case 0xE2:
                param1 = 137;
                break;

            case 0xE3:
                param1 = 54;
                break;

            case 0xE4:
                param1 = 239;
                break;

            case 0xE5:
                param1 = 121;
                break;

            case 0xE6:
                param1 = 78;
                break;

            case 0xE7:
                param1 = 49;
                break;

            case 0xE8:
                param1 = 18;
                break;

            case 0xE9:
                param1 = 248;
                break;

            case 0xEA:
                param1 = 205;
                break;

            case 0xEB:
                param1 = 135;
                break;

            case 0xEC:
                param1 = 77;
                break;

            case 0xED:
                param1 = 110;
                break;

            case 0xEE:
                param1 = 48;
                break;

            case 0xEF:
                param1 = 175;
                break;

            case 0xF0:
                param1 = 144;
                break;

            case 0xF1:
                param1 = 234;
                break;

            case 0xF2:
                param1 = 51;
                break;

            case 0xF3:
                param1 = 7;
                break;

            case 0xF4:
                param1 = 80;
                break;

            case 0xF5:
                param1 = 75;
                break;

            case 0xF6:
                param1 = 159;
                break;

            case 0xF7:
                param1 = 92;
                break;

            case 0xF8:
                param1 = 242;
                break;

            case 0xF9:
                param1 = 6;
                break;

            case 0xFA:
                param1 = 98;
                break;

            case 0xFB:
                param1 = 33;
                break;

            case 0xFC:
                param1 = 145;
                break;

            case 0xFD:
                param1 = 96;
                break;

            case 0xFE:
                param1 = 221;
                break;

            // Only a low byte of 0xFF reaches here, since every other byte value from 0x00 to 0xFE
            // has its own case.
            default:
                param1 = 57;
            }

            char offset = param1;
            // key and seed are combined once; its low byte seeds the even-position stream and the
            // next byte up seeds the odd-position stream.
            int keyBits = key ^ seed;
            // Subtraction wraps into the byte range: a low byte of 16 with offset 65 gives 16 - 65
            // = -49, and adding 256 gives 207.
            int evenKey = (keyBits & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // Takes bits 8 to 15 of keyBits before subtracting the same offset, with the same wrap
            // into 0 to 255.
            int oddKey = ((keyBits & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate key streams, so each char depends only on
            // earlier chars at positions of the same parity.
            for (int i = 0; i < chars.length; i++) {

                mode = i % 2;
                if (mode == 0) {

                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the char just decoded; for
                    // example 207 becomes 25 | 6624, XOR with 'A' (65) and masked to 8 bits gives
                    // 184. Because the decoded char feeds the key, decoding must run strictly in
                    // order.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {

                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }

            // Interned before caching, so repeated lookups of the same slot return the same
            // instance.
            stringCache[slot] = new String(chars).intern();
        }

        // Returns the cached entry, filled either on this call or on an earlier one.
        return stringCache[slot];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // without being declared; the method never returns normally, and its return type only lets
        // callers write throw rethrow(e) so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
