/*
 * Tracks values and listeners per key of type d: the declared field t maps keys to vM objects and
 * l maps keys to lists of Consumer, and the constructor also keeps the given J. The three-argument
 * write wraps a value in a new vM and passes it to each listener found for the key, unless an
 * earlier entry compares as unchanged; the five-argument method registers a Consumer and returns
 * an S lambda that removes it again. Three further methods build on those two: one pairs two keys'
 * values into a Pair, one maps one key's values into another key, and one merges two keys into a
 * third through a BiFunction. Member access goes through MemberResolver by numeric id plus a long
 * version, which the derived methods split into a short and two ints for the five-argument method
 * to join back. Failures leave through rethrow$ with InvocationTargetException unwrapped, and
 * exception text comes from a string table built at class load and decoded per entry by c.
 */
package com.intellij.ide.t.h.t;

import com.intellij.ide.remote.J;
import com.intellij.openapi.util.Pair;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({ "MethodMayBeStatic", "unused", "rawtypes", "unchecked" })
public class t implements va {
    // The J given to the constructor; it is final and set once.
    @NotNull
    private final J h;
    // Per key, the list of Consumer objects for that key; created as a plain HashMap, which has no
    // locking of its own, so concurrent callers need outside coordination.
    private final Map<d<?>, List<Consumer<?>>> l;
    // Per key, a vM object; also a plain HashMap with no locking of its own.
    private final Map<d<?>, vM<?>> t;
    // Static slot written by v(String) and read by l(), shared by all instances; the static
    // initializer sets it to null before it builds the table.
    private static String v;
    // Encoded string entries produced by the static initializer, one per slot, read by c.
    private static final String[] f;
    // Per-slot cache of the strings c produces, the same length as f; a null slot means that entry
    // has not been decoded yet.
    private static final String[] j;

    // Decodes the packed string table read by c
    static {
        // The table holds seven slots, so the parts found across both packed strings must number
        // seven or fewer or the store into decoded overruns it.
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first part's length is the char value of '>', which is 62; after that each part's
        // length is read from the char just past the previous part.
        char partLength = '>';
        v(null);
        // offset starts one below the part start because the loop increments it before slicing;
        // after the first part that same increment steps over the length char.
        int offset = -1;
        int key = 106;
        boolean secondTable = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int n = 0;
            do {
                int mask;
                // The XOR value cycles through seven constants by position within the part, each
                // combined with key; for example position 0 of the first string uses 106 ^ 23,
                // which is 125, and position 7 reuses that same value.
                switch (n % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 7;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 75;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            } while (n < chars.length);
            // Interning lets equal decoded parts share one String instance.
            decoded[count++] = new String(chars).intern();
            // Moving offset past the part lands on the length char of the next part, if this
            // packed string has any left.
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }
            // When the current string is used up, the first pass switches to a second string with
            // key 96 and first part length 9 ('\t'); the end of the second string ends the loop.
            if (secondTable) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            partLength = '\t';
            offset = -1;
            key = 96;
            secondTable = true;
        }
        f = decoded;
        // j starts with every slot null, so c decodes each slot lazily on its first use.
        j = new String[7];
    }

    // Both maps start empty and panel becomes h; the long argument is not stored.
    public t(@NotNull final J panel, final long version) {
        this.l = new HashMap<>();
        this.t = new HashMap<>();
        this.h = panel;
    }

    @Override
    @NotNull
    public J v(final long version) {
        try {
            J hotwired = (J) MemberResolver.resolveField(2423616186156604042L, version).get(this);
            // Only a non-negative version together with a null read triggers the resolved static
            // call with argument 1; a negative version skips that call.
            if (version >= 0L && hotwired == null) {
                Object[] args = MemberResolver.args(1);
                Method method = MemberResolver.resolveMethod(2423681412798715603L, version);
                method.invoke(null, args);
            }
            // The value returned is the one read before that call, so a null read is still
            // returned as null even when the call ran.
            return hotwired;
        } catch (InvocationTargetException e) {
            // InvocationTargetException is unwrapped first, so the caller sees the exception
            // raised inside the invoked method; any other Throwable, including failures of the
            // resolver itself, is rethrown unchanged.
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    // Registers consumer for handler and returns an S lambda that removes it; high, middle and low
    // are the three parts of the version long, and middle's sign also gates the immediate delivery
    // below.
    @Override
    public S v(final short high, final d handler, final Consumer consumer, final int middle, final int low) {
        try {
            // Joins the parts into one long: high fills bits 48-63, the low 32 bits of middle fill
            // bits 16-47 and the low 16 bits of low fill bits 0-15. For high 1, middle 2 and low 3
            // this gives 0x0001000000020003; the derived methods split their version with the
            // inverse shifts, so the parts round-trip.
            long version = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            // Obtains a list for handler from the object in a resolved field, passing handler and
            // a function that creates a fresh CopyOnWriteArrayList; the result is cast to List and
            // captured for the removal lambda.
            Object listenerMap = MemberResolver.resolveField(-4885682835727952457L, version).get(this);
            Object[] args = MemberResolver.args(handler, (Function<d, List>) ignored -> new CopyOnWriteArrayList<>());
            Method method = MemberResolver.resolveMethod(-4885351878408212395L, version);
            final List hierCole = (List) method.invoke(listenerMap, args);
            // Hands consumer to a resolved method on that list; this happens before the current
            // value is looked up below.
            Object[] addArgs = MemberResolver.args(consumer);
            Method add = MemberResolver.resolveMethod(-4715370075438998378L, version);
            add.invoke(hierCole, addArgs);
            // Looks up handler in the object from a second resolved field and casts the result to
            // vM, which the check below allows to be null.
            Object valueMap = MemberResolver.resolveField(-4885588846845081174L, version).get(this);
            Object[] getArgs = MemberResolver.args(handler);
            Method get = MemberResolver.resolveMethod(-4736815564959039294L, version);
            vM element = (vM) get.invoke(valueMap, getArgs);
            // Delivery needs both a non-negative middle and a non-null vM. middle's sign is bit 47
            // of the joined version, so a derived caller whose split long has that bit set passes
            // a negative middle and skips delivery; without an earlier write nothing is delivered
            // until one arrives.
            if (middle >= 0 && element != null) {
                // hands the current value to the new listener
                Object[] acceptArgs = MemberResolver.args(MemberResolver.resolveField(-4885518676619638365L, version).get(element));
                Method accept = MemberResolver.resolveMethod(-4732047773961567716L, version);
                accept.invoke(consumer, acceptArgs);
            }
            // The returned S passes consumer to a resolved method on the list captured above,
            // using a fixed version, so it acts on that same list object even if the entry for
            // handler is later replaced.
            return () -> {
                try {
                    long version2 = 108210084362609L;
                    Object[] removeArgs = MemberResolver.args(consumer);
                    Method remove = MemberResolver.resolveMethod(-4937502336705642620L, version2);
                    remove.invoke(hierCole, removeArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
        } catch (InvocationTargetException e) {
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    // Feeds consumer a Pair built from the values of handler and handler1 whenever either side
    // delivers one, through two registrations that are closed together.
    @Override
    public S v(final d handler, final d handler1, final Consumer consumer, final long version) {
        try {
            // XOR with a fixed constant, then a split that undoes the five-argument join: high
            // takes bits 48-63, middle bits 16-47 and low bits 0-15. If the XOR yields
            // 0x0001000000020003, the parts are 1, 2 and 3.
            long mixed = version ^ 0x514217b6a530L;
            int high = (int) (mixed >>> 48);
            int middle = (int) (mixed << 16 >>> 32);
            int low = (int) (mixed << 48 >>> 48);
            // Runs when a value arrives for handler: reads handler1's current value through a
            // resolved method on this called with a long and handler1, the shape of v(long, d),
            // then gives consumer a Pair with the new value first and the other second.
            final Consumer pairUpdatingLeft = value -> {
                try {
                    long dummyVersion = 43036778020102L;
                    Object[] readArgs = MemberResolver.args(dummyVersion ^ 0x731eceedb86cL, handler1);
                    Method read = MemberResolver.resolveMethod(-4663154859226635046L, dummyVersion);
                    Object other = read.invoke(this, readArgs);
                    Object[] acceptArgs = MemberResolver.args(new Pair(value, other));
                    Method accept = MemberResolver.resolveMethod(-4867736385146798022L, dummyVersion);
                    accept.invoke(consumer, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
            // Mirror of the left consumer for handler1: it reads handler's value and builds the
            // Pair as (other, value), so the Pair always holds handler's value first and
            // handler1's second, whichever side fired.
            final Consumer pairUpdatingRight = value -> {
                try {
                    long dummyVersion = 27279804653898L;
                    Object[] readArgs = MemberResolver.args(dummyVersion ^ 0x4cf51a20e420L, handler);
                    Method read = MemberResolver.resolveMethod(-2088233476789258090L, dummyVersion);
                    Object other = read.invoke(this, readArgs);
                    Object[] acceptArgs = MemberResolver.args(new Pair(other, value));
                    Method accept = MemberResolver.resolveMethod(-2288272368405472138L, dummyVersion);
                    accept.invoke(consumer, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
            // Both registrations call the same resolved method on this with the argument shape of
            // the five-argument v and share one set of split parts; handler is registered before
            // handler1.
            Object[] leftArgs = MemberResolver.args((short) high, handler, pairUpdatingLeft, middle, low);
            Method subscribeLeft = MemberResolver.resolveMethod(1754329931222988918L, version);
            final S subscriptionLeft = (S) subscribeLeft.invoke(this, leftArgs);
            Object[] rightArgs = MemberResolver.args((short) high, handler1, pairUpdatingRight, middle, low);
            Method subscribeRight = MemberResolver.resolveMethod(1754329931222988918L, version);
            final S subscriptionRight = (S) subscribeRight.invoke(this, rightArgs);
            // The combined S calls a resolved no-argument method on the left subscription and then
            // on the right one; if the left call throws, the right one is not reached.
            return () -> {
                try {
                    long dummyVersion = 42584438249110L;
                    Object[] noArgs = MemberResolver.emptyArgs();
                    Method closeLeft = MemberResolver.resolveMethod(-7673348551696061789L, dummyVersion);
                    closeLeft.invoke(subscriptionLeft, noArgs);
                    Object[] noArgs1 = MemberResolver.emptyArgs();
                    Method closeRight = MemberResolver.resolveMethod(-7673348551696061789L, dummyVersion);
                    closeRight.invoke(subscriptionRight, noArgs1);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
        } catch (InvocationTargetException e) {
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    @Override
    public void v(final long version, final d handler, final Object value) {
        try {
            String[] flags = d.v();
            // A new vM is built from value and passed with handler to a resolved method on the
            // object in a resolved field, and the cast result is taken as the earlier entry. This
            // call comes before the comparison below, so it runs even when the value is unchanged.
            Object valueMap = MemberResolver.resolveField(-1467384994419499462L, version).get(this);
            Object[] putArgs = MemberResolver.args(handler, new vM(value));
            Method put = MemberResolver.resolveMethod(-1592333016497228466L, version);
            vM previous = (vM) put.invoke(valueMap, putArgs);
            Object current = previous;
            notify:
            {
                if (flags == null) {
                    break notify;
                }
                // With an earlier vM, its stored value is read from a resolved field and compared
                // with value by a static resolved method; a true result returns early and no
                // listener is called for this write. Without an earlier vM the comparison is
                // skipped and the listeners run.
                if (previous != null) {
                    current = MemberResolver.resolveField(-1467314284888351181L, version).get(previous);
                    Object[] compareArgs = MemberResolver.args(current, value);
                    Method compare = MemberResolver.resolveMethod(-1655937670333486184L, version);
                    boolean unchanged = (Boolean) compare.invoke(null, compareArgs);
                    if (unchanged) {
                        return;
                    }
                }
                // Looks up handler in the object from a resolved field, together with the result
                // of a static no-argument resolved method as the second argument; the lookup's
                // result replaces current and is iterated as a List below.
                Object listenerMap = MemberResolver.resolveField(-1467405384810167769L, version).get(this);
                Object[] noArgs = MemberResolver.emptyArgs();
                Method fallback = MemberResolver.resolveMethod(-1651799215721922488L, version);
                Object empty = fallback.invoke(null, noArgs);
                Object[] lookupArgs = MemberResolver.args(handler, empty);
                Method lookup = MemberResolver.resolveMethod(-1467253748163302192L, version);
                current = lookup.invoke(listenerMap, lookupArgs);
            }
            ((List) current).forEach((Consumer<Consumer>) listener -> {
                try {
                    long dummyVersion = 91044789426163L;
                    // Listeners are called one at a time on the caller's thread in the list's
                    // iteration order, each with the written value; a throw from one leaves the
                    // method, and the listeners after it are not called.
                    Object[] acceptArgs = MemberResolver.args(value);
                    Method accept = MemberResolver.resolveMethod(1623308410430450383L, dummyVersion);
                    accept.invoke(listener, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            });
        } catch (InvocationTargetException e) {
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    @Override
    public Object v(final long version, final d handler) {
        try {
            // Reads the entry for handler from the object in a resolved field and casts it to vM.
            Object valueMap = MemberResolver.resolveField(466304909975679968L, version).get(this);
            Object[] getArgs = MemberResolver.args(handler);
            Method get = MemberResolver.resolveMethod(290816819839498888L, version);
            vM proxyHolder = (vM) get.invoke(valueMap, getArgs);
            // The entry goes through a static resolved method, a resolved method on that result
            // then receives vM::v as a Function, and a final resolved method receives null;
            // whatever that last call returns is the method's result, with null as the argument it
            // is given.
            Object[] wrapArgs = MemberResolver.args(proxyHolder);
            Method wrap = MemberResolver.resolveMethod(521691869578751176L, version);
            Object results = wrap.invoke(null, wrapArgs);
            Object[] mapArgs = MemberResolver.args((Function<vM<Object>, Object>) vM::v);
            Method map = MemberResolver.resolveMethod(521628744102316341L, version);
            Object proxyHolder2 = map.invoke(results, mapArgs);
            Object[] orArgs = MemberResolver.args(null);
            Method or = MemberResolver.resolveMethod(466561164793281200L, version);
            return or.invoke(proxyHolder2, orArgs);
        } catch (InvocationTargetException e) {
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    @Override
    public S v(final d handler, final d binder, final long version, final Function function) {
        try {
            // The XOR result is split inline into the short, middle and low arguments of the
            // five-argument v, in the same bit layout as the other derived methods: bits 48-63,
            // 16-47 and 0-15.
            long mixed = version ^ 0xbaad83a15e3L;
            // Registers on binder a Consumer that applies function to each delivered value and
            // passes the result, with a long and handler, to a resolved method on this, the
            // argument shape of the three-argument write v.
            Object[] args = MemberResolver.args((short) (int) (mixed >>> 48), binder, (Consumer<Object>) value -> {
                try {
                    long dummyVersion = 43918050547616L;
                    long writeVersion = dummyVersion ^ 0x1b0ce800bf10L;
                    Object[] applyArgs = MemberResolver.args(value);
                    Method apply = MemberResolver.resolveMethod(6202500168684709357L, dummyVersion);
                    Object mapped = apply.invoke(function, applyArgs);
                    Object[] writeArgs = MemberResolver.args(writeVersion, handler, mapped);
                    Method write = MemberResolver.resolveMethod(6165630688155306288L, dummyVersion);
                    write.invoke(this, writeArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            }, (int) (mixed << 16 >>> 32), (int) (mixed << 48 >>> 48));
            // The S from that single registration is returned as it is, so calling it undoes only
            // this one registration.
            Method subscribe = MemberResolver.resolveMethod(-6301667070552766299L, version);
            return (S) subscribe.invoke(this, args);
        } catch (InvocationTargetException e) {
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    @Override
    public S v(final d handler, final long version, final d binder2, final d binder1, final BiFunction function) {
        try {
            // Same split as the pair method, taken from this method's own XOR constant; both
            // registrations below share the three parts.
            long mixed = version ^ 0x3a998e0aa0b2L;
            int high = (int) (mixed >>> 48);
            int middle = (int) (mixed << 16 >>> 32);
            int low = (int) (mixed << 48 >>> 48);
            // Fires for binder2: reads binder1's current value through a resolved method on this
            // with a long and binder1, applies function as (value, other) and writes the result
            // under handler. Its two longs come from XORing a fixed local value with two
            // constants, one for the read and one for the write.
            final Consumer sideATrigger = value -> {
                try {
                    long dummyVersion = 114543690322342L;
                    long v22 = dummyVersion ^ 0x3c17cec914ccL;
                    long v33 = dummyVersion ^ 0x54d0d834f916L;
                    Object[] readArgs = MemberResolver.args(v22, binder1);
                    Method read = MemberResolver.resolveMethod(1434794872468686970L, dummyVersion);
                    Object other = read.invoke(this, readArgs);
                    Object[] applyArgs = MemberResolver.args(value, other);
                    Method apply = MemberResolver.resolveMethod(1347253545627224010L, dummyVersion);
                    Object result = apply.invoke(function, applyArgs);
                    Object[] writeArgs = MemberResolver.args(v33, handler, result);
                    Method write = MemberResolver.resolveMethod(1411587858171088694L, dummyVersion);
                    write.invoke(this, writeArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
            // Fires for binder1 and reads binder2 instead, calling function as (other, value), so
            // function's first argument is always binder2's value and its second binder1's,
            // whichever key changed.
            final Consumer sideBTrigger = value -> {
                try {
                    long dummyVersion = 41977726138547L;
                    long v22 = dummyVersion ^ 0x72173a447dd9L;
                    long v33 = dummyVersion ^ 0x1ad02cb99003L;
                    Object[] readArgs = MemberResolver.args(v22, binder2);
                    Method read = MemberResolver.resolveMethod(8861998115851411823L, dummyVersion);
                    Object other = read.invoke(this, readArgs);
                    Object[] applyArgs = MemberResolver.args(other, value);
                    Method apply = MemberResolver.resolveMethod(8910136527635508959L, dummyVersion);
                    Object result2 = apply.invoke(function, applyArgs);
                    Object[] writeArgs = MemberResolver.args(v33, handler, result2);
                    Method write = MemberResolver.resolveMethod(8828103848918230563L, dummyVersion);
                    write.invoke(this, writeArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
            // binder2 is registered first and binder1 second, both through the same resolved
            // method on this with the same split parts.
            Object[] leftArgs = MemberResolver.args((short) high, binder2, sideATrigger, middle, low);
            Method subscribeLeft = MemberResolver.resolveMethod(2151253995926961652L, version);
            final S subscriptionLeft = (S) subscribeLeft.invoke(this, leftArgs);
            Object[] rightArgs = MemberResolver.args((short) high, binder1, sideBTrigger, middle, low);
            Method subscribeRight = MemberResolver.resolveMethod(2151253995926961652L, version);
            final S subscriptionRight = (S) subscribeRight.invoke(this, rightArgs);
            // Closing calls the resolved no-argument method on the binder2 subscription and then
            // on the binder1 one; the lambda itself writes nothing under handler.
            return () -> {
                try {
                    long dummyVersion = 88563180636409L;
                    Object[] noArgs = MemberResolver.emptyArgs();
                    Method closeLeft = MemberResolver.resolveMethod(859549895648441548L, dummyVersion);
                    closeLeft.invoke(subscriptionLeft, noArgs);
                    Object[] noArgs1 = MemberResolver.emptyArgs();
                    Method closeRight = MemberResolver.resolveMethod(859549895648441548L, dummyVersion);
                    closeRight.invoke(subscriptionRight, noArgs1);
                } catch (InvocationTargetException e) {
                    throw rethrow$(e.getTargetException());
                } catch (Throwable ex) {
                    throw rethrow$(ex);
                }
            };
        } catch (InvocationTargetException e) {
            throw rethrow$(e.getTargetException());
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    // Throws IllegalStateException for 1, IllegalArgumentException otherwise, with a decoded message
    private static void l(final int i) {
        // cipherSeed is narrowed to its low 32 bits for each c call, and the first two c arguments
        // are fixed per branch, so each branch always reads the same table slot with the same
        // mask.
        long cipherSeed = 62896742165688L;
        String[] flags = d.v();
        String format;
        // Any i other than 1 takes the default format here and, further down, the
        // IllegalArgumentException path.
        switch (i) {
            case 1:
                format = c(-1241101830 - -(char) -21655, 1241101830 - 18393, (int) cipherSeed);
                break;
            default:
                format = c(-1241101830 - -(char) -21656, 1241101830 - (char) -21945, (int) cipherSeed);
                break;
        }

        int size;
        if (flags == null) {
            size = i;
        } else {
            switch (i) {
                case 1:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }

        Object[] args = new Object[size];
        if (flags != null) {
            switch (i) {
                case 1:
                    args[0] = c(-1241101830 - -(char) -21657, 1241101830 - (char) -23501, (int) cipherSeed);
                    break;
                default:
                    args[0] = c(-1241101830 - -(char) -21658, 1241101830 - 16024, (int) cipherSeed);
                    break;
            }
        }

        switch (i) {
            case 1:
                args[1] = c(-1241101830 - -(char) -21651, 1241101830 - 32374, (int) cipherSeed);
                break;
            default:
                args[1] = c(-1241101830 - -(char) -21652, -1241101830 - -27627, (int) cipherSeed);
                if (flags == null) {
                    args[1] = c(-1241101830 - -(char) -21651, 1241101830 - 32374, (int) cipherSeed);
                }
                break;
        }

        switch (i) {
            case 1:
                break;
            default:
                args[2] = c(-1241101830 - -(char) -21654, 1241101830 - (char) -24997, (int) cipherSeed);
                break;
        }

        // String.format fills the decoded format from args; entries in the array beyond the
        // format's placeholders are ignored by String.format.
        String message = String.format(format, args);
        // Both branches throw, so no call to l ever returns normally.
        switch (i) {
            case 1:
                throw new IllegalStateException(message);
            default:
                throw new IllegalArgumentException(message);
        }
    }

    // Replaces the shared static v; because the field is static, every instance sees the new
    // value.
    public static void v(String value) {
        v = value;
    }

    // Returns the static v, which is null after class initialization until v(String) stores
    // something else.
    public static String l() {
        return v;
    }

    // Returns its argument unchanged, with no wrapping.
    private static IllegalArgumentException f(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches one entry of the string table
    private static String c(int id, int mask, int seed) {
        // The slot is the low 16 bits of id ^ seed ^ 0xffff99da, and it must fall within the seven
        // slots of f and j; the same id and seed always give the same slot and so the same cached
        // string.
        int index = (id ^ seed ^ 0xffff99da) & 0xffff;
        // Decoding happens once per slot; later calls return the cached String whatever mask they
        // pass, so the mask of the first call to reach a slot fixes its text.
        if (j[index] == null) {
            char[] data = f[index].toCharArray();
            int base;
            // The low byte of the first encoded char selects base from this fixed table; each
            // value from 0 to 254 has its own case and 255 falls to the default.
            switch (data[0] & 0xff) {
                case 0: base = 227; break;
                case 1: base = 212; break;
                case 2: base = 245; break;
                case 3: base = 58; break;
                case 4: base = 34; break;
                case 5: base = 149; break;
                case 6: base = 44; break;
                case 7: base = 237; break;
                case 8: base = 122; break;
                case 9: base = 201; break;
                case 10: base = 167; break;
                case 11: base = 98; break;
                case 12: base = 202; break;
                case 13: base = 249; break;
                case 14: base = 13; break;
                case 15: base = 75; break;
                case 16: base = 137; break;
                case 17: base = 53; break;
                case 18: base = 147; break;
                case 19: base = 88; break;
                case 20: base = 111; break;
                case 21: base = 97; break;
                case 22: base = 224; break;
                case 23: base = 124; break;
                case 24: base = 181; break;
                case 25: base = 63; break;
                case 26: base = 129; break;
                case 27: base = 136; break;
                case 28: base = 187; break;
                case 29: base = 176; break;
                case 30: base = 93; break;
                case 31: base = 127; break;
                case 32: base = 141; break;
                case 33: base = 36; break;
                case 34: base = 214; break;
                case 35: base = 173; break;
                case 36: base = 5; break;
                case 37: base = 99; break;
                case 38: base = 190; break;
                case 39: base = 22; break;
                case 40: base = 49; break;
                case 41: base = 143; break;
                case 42: base = 28; break;
                case 43: base = 157; break;
                case 44: base = 118; break;
                case 45: base = 240; break;
                case 46: base = 150; break;
                case 47: base = 14; break;
                case 48: base = 135; break;
                case 49: base = 25; break;
                case 50: base = 207; break;
                case 51: base = 125; break;
                case 52: base = 79; break;
                case 53: base = 153; break;
                case 54: base = 96; break;
                case 55: base = 175; break;
                case 56: base = 229; break;
                case 57: base = 185; break;
                case 58: base = 178; break;
                case 59: base = 32; break;
                case 60: base = 50; break;
                case 61: base = 203; break;
                case 62: base = 18; break;
                case 63: base = 255; break;
                case 64: base = 94; break;
                case 65: base = 213; break;
                case 66: base = 221; break;
                case 67: base = 80; break;
                case 68: base = 220; break;
                case 69: base = 82; break;
                case 70: base = 246; break;
                case 71: base = 9; break;
                case 72: base = 123; break;
                case 73: base = 56; break;
                case 74: base = 218; break;
                case 75: base = 179; break;
                case 76: base = 172; break;
                case 77: base = 108; break;
                case 78: base = 194; break;
                case 79: base = 26; break;
                case 80: base = 113; break;
                case 81: base = 225; break;
                case 82: base = 200; break;
                case 83: base = 37; break;
                case 84: base = 117; break;
                case 85: base = 161; break;
                case 86: base = 128; break;
                case 87: base = 101; break;
                case 88: base = 177; break;
                case 89: base = 166; break;
                case 90: base = 65; break;
                case 91: base = 60; break;
                case 92: base = 140; break;
                case 93: base = 20; break;
                case 94: base = 241; break;
                case 95: base = 95; break;
                case 96: base = 84; break;
                case 97: base = 68; break;
                case 98: base = 223; break;
                case 99: base = 115; break;
                case 100: base = 81; break;
                case 101: base = 72; break;
                case 102: base = 159; break;
                case 103: base = 85; break;
                case 104: base = 76; break;
                case 105: base = 10; break;
                case 106: base = 87; break;
                case 107: base = 40; break;
                case 108: base = 21; break;
                case 109: base = 132; break;
                case 110: base = 86; break;
                case 111: base = 145; break;
                case 112: base = 107; break;
                case 113: base = 236; break;
                case 114: base = 162; break;
                case 115: base = 192; break;
                case 116: base = 121; break;
                case 117: base = 188; break;
                case 118: base = 64; break;
                case 119: base = 146; break;
                case 120: base = 182; break;
                case 121: base = 174; break;
                case 122: base = 204; break;
                case 123: base = 78; break;
                case 124: base = 89; break;
                case 125: base = 163; break;
                case 126: base = 71; break;
                case 127: base = 77; break;
                case 128: base = 42; break;
                case 129: base = 67; break;
                case 130: base = 55; break;
                case 131: base = 31; break;
                case 132: base = 45; break;
                case 133: base = 52; break;
                case 134: base = 180; break;
                case 135: base = 103; break;
                case 136: base = 209; break;
                case 137: base = 33; break;
                case 138: base = 170; break;
                case 139: base = 12; break;
                case 140: base = 239; break;
                case 141: base = 198; break;
                case 142: base = 248; break;
                case 143: base = 139; break;
                case 144: base = 216; break;
                case 145: base = 243; break;
                case 146: base = 106; break;
                case 147: base = 160; break;
                case 148: base = 148; break;
                case 149: base = 112; break;
                case 150: base = 66; break;
                case 151: base = 142; break;
                case 152: base = 59; break;
                case 153: base = 193; break;
                case 154: base = 238; break;
                case 155: base = 254; break;
                case 156: base = 92; break;
                case 157: base = 169; break;
                case 158: base = 232; break;
                case 159: base = 191; break;
                case 160: base = 228; break;
                case 161: base = 119; break;
                case 162: base = 251; break;
                case 163: base = 168; break;
                case 164: base = 252; break;
                case 165: base = 133; break;
                case 166: base = 102; break;
                case 167: base = 1; break;
                case 168: base = 7; break;
                case 169: base = 8; break;
                case 170: base = 4; break;
                case 171: base = 62; break;
                case 172: base = 195; break;
                case 173: base = 156; break;
                case 174: base = 130; break;
                case 175: base = 104; break;
                case 176: base = 100; break;
                case 177: base = 230; break;
                case 178: base = 164; break;
                case 179: base = 183; break;
                case 180: base = 91; break;
                case 181: base = 54; break;
                case 182: base = 144; break;
                case 183: base = 2; break;
                case 184: base = 242; break;
                case 185: base = 35; break;
                case 186: base = 186; break;
                case 187: base = 126; break;
                case 188: base = 197; break;
                case 189: base = 19; break;
                case 190: base = 196; break;
                case 191: base = 235; break;
                case 192: base = 39; break;
                case 193: base = 217; break;
                case 194: base = 131; break;
                case 195: base = 30; break;
                case 196: base = 205; break;
                case 197: base = 110; break;
                case 198: base = 134; break;
                case 199: base = 215; break;
                case 200: base = 154; break;
                case 201: base = 105; break;
                case 202: base = 152; break;
                case 203: base = 171; break;
                case 204: base = 74; break;
                case 205: base = 47; break;
                case 206: base = 253; break;
                case 207: base = 219; break;
                case 208: base = 0; break;
                case 209: base = 109; break;
                case 210: base = 155; break;
                case 211: base = 206; break;
                case 212: base = 17; break;
                case 213: base = 16; break;
                case 214: base = 3; break;
                case 215: base = 57; break;
                case 216: base = 61; break;
                case 217: base = 116; break;
                case 218: base = 244; break;
                case 219: base = 29; break;
                case 220: base = 189; break;
                case 221: base = 151; break;
                case 222: base = 41; break;
                case 223: base = 48; break;
                case 224: base = 138; break;
                case 225: base = 233; break;
                case 226: base = 165; break;
                case 227: base = 70; break;
                case 228: base = 234; break;
                case 229: base = 90; break;
                case 230: base = 226; break;
                case 231: base = 114; break;
                case 232: base = 210; break;
                case 233: base = 83; break;
                case 234: base = 208; break;
                case 235: base = 51; break;
                case 236: base = 43; break;
                case 237: base = 73; break;
                case 238: base = 27; break;
                case 239: base = 6; break;
                case 240: base = 24; break;
                case 241: base = 211; break;
                case 242: base = 69; break;
                case 243: base = 11; break;
                case 244: base = 199; break;
                case 245: base = 120; break;
                case 246: base = 222; break;
                case 247: base = 231; break;
                case 248: base = 23; break;
                case 249: base = 250; break;
                case 250: base = 38; break;
                case 251: base = 184; break;
                case 252: base = 46; break;
                case 253: base = 247; break;
                case 254: base = 158; break;
                default: base = 15; break;
            }
            // Both running keys start from mask ^ seed minus base, wrapped into 0-255. For
            // instance, a low byte of 10 with base 34 gives 10 - 34 = -24, which becomes 232 after
            // adding 256.
            int combined = mask ^ seed;
            int key = (combined & 0xff) - base;
            if (key < 0) {
                key += 256;
            }
            // skey uses bits 8-15 of the same combined value, with the same subtraction and wrap.
            int skey = ((combined & 0xffff) >>> 8) - base;
            if (skey < 0) {
                skey += 256;
            }
            // Even positions use key and odd positions use skey, so the two streams advance
            // independently; position 0, whose low byte chose base, is decoded as well.
            for (int n = 0; n < data.length; n++) {
                if (n % 2 == 0) {
                    data[n] = (char) (data[n] ^ key);
                    // After each char, key is rotated right by 3 within a byte, mixed with the
                    // decoded char and cut to 8 bits; for example 1 rotates to 32 (0x20). Each
                    // char therefore depends on every earlier char of the same parity, so an entry
                    // can only be decoded from its start.
                    key = ((key >>> 3 | key << 5) ^ data[n]) & 0xff;
                } else {
                    data[n] = (char) (data[n] ^ skey);
                    skey = ((skey >>> 3 | skey << 5) ^ data[n]) & 0xff;
                }
            }
            // The decoded text is interned and stored in j, so later calls for this slot skip the
            // decoding.
            j[index] = new String(data).intern();
        }
        return j[index];
    }

    // The type parameter T is inferred as RuntimeException at each call site, so a checked
    // Throwable passes through without a throws clause. The RuntimeException return type only lets
    // callers write throw rethrow$(...) so the compiler treats that path as ending; the method
    // never returns.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
