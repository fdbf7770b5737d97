/*
 * Answers text queries about an element: each public method either forwards to a member found at
 * run time or combines boolean checks, dates or node values into a message. Every reflective step
 * packs or XORs a 64-bit key, asks MemberResolver for a Method (and sometimes a field) by a fixed
 * id plus that key, invokes it, and unwraps InvocationTargetException so the target's own
 * exception escapes through rethrow$. Message text comes from the static table a, filled once by
 * the static initializer and read through the cached lookup a(int, int, int). The protected
 * boolean and Date helpers have parameter lists that match the reflective calls made on this by
 * Y(long, element) and l, and several methods branch on the array returned by
 * ControlFlags.current().
 */
package com.intellij.ide.t.h;

import app.reflect.MemberResolver;
import com.jetbrains.codec.xml.ControlFlags;
import com.intellij.ide.remote2.lN;
import com.intellij.ide.remote2.t3;
import com.intellij.ide.remote2.tF;
import com.intellij.ide.remote2.tL;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one session reference and no other per-instance state, so results depend on the arguments,
 * the key-driven lookups and the static string tables.
 */
public class Y implements p {
    /**
     * Session passed to the constructor; it is final, so it is assigned once and never replaced.
     */
    @NotNull
    private final vC v;
    /**
     * Holds 33 entries produced by the first decoding stage in the static initializer; a(int, int,
     * int) applies a second stage before any entry is used as text.
     */
    private static final String[] a;
    /**
     * Cache parallel to a and of the same length, where a(int, int, int) stores each finished
     * string; a null slot means that entry has not been requested yet.
     */
    private static final String[] b;

    // Decodes the encrypted string table.
    static {
        // Sized 33 to match the cache b created later; each chunk read from the two sources lands
        // in the next free slot through count.
        String[] decoded = new String[33];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // First chunk length of the first source; after each chunk the character that follows it
        // supplies the next length, so length characters and chunk bodies alternate.
        char chunkLength = '\u0018';
        int position = -1;
        outer:
        while (true) {
            // Per-source key: 84 for the first source, replaced by 76 once the second source
            // starts.
            int seed = 84;
            // Steps past the length character, or from -1 to 0 on the very first chunk, so
            // substring starts at the first body character.
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            // pass -1 marks the first source and is handled by the default branch of the switch;
            // case 0 handles the second source after pass becomes 0.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int index = 0;
                int charCount = chars.length;
                int key = seed;
                // Chunks longer than one character test for the end before each character; the
                // flag is cleared just before a character is processed and set again after it.
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= index) {
                            // Interning makes equal table strings share one canonical instance.
                            String value = new String(chars).intern();
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    // Advances past the body; if the source still has text, the
                                    // character there is the next chunk length, otherwise the
                                    // table is complete.
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    // Both arrays are published only after the second source is
                                    // exhausted, so each static final field is assigned exactly
                                    // once.
                                    a = decoded;
                                    b = new String[33];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        // Continuing outer resets the key to 84 and reads the next
                                        // chunk of the first source.
                                        continue outer;
                                    }
                                    // Switches to the second source with chunk length 12 and
                                    // position -1, so the shared code below reads its first chunk
                                    // with key 76.
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\f';
                                    position = -1;
                                    break;
                            }
                            seed = 76;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            pass = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int xorKey = key;
                    int target = index;
                    while (true) {
                        char current = chars[target];
                        int mask;
                        // The mask cycles with period 7 over the position in the chunk, so
                        // positions 0 and 7 use the same mask; with key 84, position 0 is XORed
                        // with 84 ^ 38 = 114.
                        switch (index % 7) {
                            case 0:
                                mask = 38;
                                break;
                            case 1:
                                mask = 47;
                                break;
                            case 2:
                                mask = 10;
                                break;
                            case 3:
                                mask = 44;
                                break;
                            case 4:
                                mask = 2;
                                break;
                            case 5:
                                mask = 55;
                                break;
                            default:
                                mask = 84;
                                break;
                        }
                        // Each character is XORed with the source key combined with its positional
                        // mask; XOR is its own inverse, so applying the same key and mask again
                        // restores the stored character.
                        chars[target] = (char) (current ^ (xorKey ^ mask));
                        index++;
                        // Both keys in use are non-zero, so each character is processed once
                        // before control returns to the end test.
                        if (key != 0) {
                            checkEnd = true;
                            break;
                        }
                        xorKey = key;
                        target = key;
                    }
                }
            }
        }
    }

    public Y(@NotNull vC session, long ticks) {
        this.v = session;
    }

    /**
     * Forwards to a method found at run time: the three split arguments are joined into one key,
     * that key and a fixed id select both a field of this instance and a method, and the method is
     * invoked on the field's value with the context as its only argument. The result is returned
     * cast to String.
     */
    @Override
    @NlsSafe
    @NotNull
    public String v(@NotNull com.intellij.ide.deferred.D context, short tag, int prefix, int flags) {
        try {
            // The key arrives split into three parts and is packed back into one long.
            long key = (long) tag << 48 | (long) prefix << 32 >>> 16 | (long) flags << 48 >>> 48;
            // The field value is read before the method is resolved, so a failed field lookup
            // stops the call before any method lookup.
            Object owner = MemberResolver.resolveField(7421496653872771902L, key).get(this);
            Object[] args = MemberResolver.args(context);
            Method method = MemberResolver.resolveMethod(7440275581331164134L, key);
            try {
                return (String) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Works like the String v(D, short, int, int) forwarder, but the invoked method receives a
     * derived key split again into short, int and int around the context, so the callee can
     * rebuild it.
     */
    @Override
    @Nullable
    public String t(@NotNull com.intellij.ide.deferred.D context, short tag, int prefix, int flags) {
        try {
            long key = (long) tag << 48 | (long) prefix << 32 >>> 16 | (long) flags << 48 >>> 48;
            // The XOR constant fits in 48 bits, so callKey keeps the caller's tag in its top 16
            // bits and only the prefix and flags parts change.
            long callKey = key ^ 0x3451ecaf8d3aL;
            // These three shifts invert the packing by taking the top 16 bits, bits 16-47 and bits
            // 0-15; for a callKey of 0x0001000000020003 they give 1, 2 and 3.
            int callHigh = (int) (callKey >>> 48);
            int callMiddle = (int) (callKey << 16 >>> 32);
            int callLow = (int) (callKey << 48 >>> 48);
            Object owner = MemberResolver.resolveField(-846088445171883646L, key).get(this);
            Object[] args = MemberResolver.args((short) callHigh, context, callMiddle, callLow);
            Method method = MemberResolver.resolveMethod(-845995095531121413L, key);
            try {
                return (String) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Checks the element against up to three boolean conditions evaluated by run-time methods on
     * this and returns a table message chosen by which one held, or null. On the usual path
     * (non-negative tag, null guard) the checks run in order and stop at the first true; a true
     * first or second check gives one message, a true third check gives the message whose id is
     * one greater, and no true check gives null.
     */
    @Override
    @Nullable
    public String Y(@NotNull long tag, @NotNull com.intellij.v.q.Y element) {
        try {
            // All derived keys come from XOR with 48-bit constants, so their sign and top 16 bits
            // equal those of tag; checkKey is split so the first check receives it as short, int
            // and int next to the element, the parameter list of l_3.
            long checkKey = tag ^ 0x4fa0f62ae3b8L;
            int checkHigh = (int) (checkKey >>> 48);
            int checkMiddle = (int) (checkKey << 16 >>> 32);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long targetKey = tag ^ 0x62d354b732caL;
            long messageKey = tag ^ 0x731f2eec3f2bL;
            long availableKey = tag ^ 0x4d1649417351L;
            // With a non-null guard and a non-negative tag, every check after the first is skipped
            // and the first result alone decides between the larger-id message and null.
            String[] guard = ControlFlags.current();
            int state;
            resolved:
            {
                matched:
                {
                    String[] currentGuard;
                    third:
                    {
                        second:
                        {
                            Object[] args = MemberResolver.args(element, (short) checkHigh, checkMiddle,
                                    checkLow);
                            Method method = MemberResolver.resolveMethod(-3888267892488345718L, tag);
                            try {
                                // The boxed result is turned into 0 or 1 so the same int can later
                                // serve as an id when tag is negative.
                                state = ((Boolean) method.invoke(this, args)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            currentGuard = guard;
                            // A negative tag skips the second check and goes straight to the guard
                            // test before the third check.
                            if (tag < 0L) {
                                break third;
                            }
                            if (currentGuard != null) {
                                break second;
                            }
                            if (state != 0) {
                                break matched;
                            }
                            // The second check receives (targetKey, element) and runs only while
                            // the first check was false.
                            Object[] targetArgs = MemberResolver.args(targetKey, element);
                            Method targetMethod = MemberResolver.resolveMethod(-3888072379880462346L, tag);
                            try {
                                state = ((Boolean) targetMethod.invoke(this, targetArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (tag < 0L) {
                            break resolved;
                        }
                        currentGuard = guard;
                    }
                    if (currentGuard != null) {
                        break resolved;
                    }
                    if (state != 0) {
                        break matched;
                    }
                    // The third check runs last, only when the first two were false, and its
                    // result decides between the one-higher message and null.
                    Object[] availableArgs = MemberResolver.args(availableKey, element);
                    Method availableMethod = MemberResolver.resolveMethod(-3888091458250645091L, tag);
                    try {
                        state = ((Boolean) availableMethod.invoke(this, availableArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    break resolved;
                }
                // Builds the message for a true first or second check: the table entry picked by
                // id -2138763678 and the tag is passed with messageKey and no arguments to a
                // static method whose String result is returned.
                Object[] args = MemberResolver.args(a(-2138800260 - -(char) -28954,
                        2138800260 - (char) -14638, (int) tag), messageKey, new Object[0]);
                Method method = MemberResolver.resolveMethod(-3971547336034939759L, tag);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // For a non-negative tag, state 0 means no check held and yields null; otherwise state
            // becomes -2138763677, one above the id used for the first-or-second-check message.
            if (tag >= 0L) {
                if (state == 0) {
                    return null;
                }
                state = -2138800260 - -(char) -28953;
            }
            // Uses seed 2138742338 where the matched branch uses 2138749362, so each message entry
            // gets its own second-stage key; when tag is negative, state is still 0 or 1 here and
            // serves as the id directly.
            Object[] args = MemberResolver.args(a(state, 2138800260 - (char) -7614, (int) tag),
                    messageKey, new Object[0]);
            Method method = MemberResolver.resolveMethod(-3971547336034939759L, tag);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Packs its three split arguments into a key as the public forwarders do, XORs it with a fixed
     * 48-bit constant and asks the element for a boolean through a method resolved by id and key.
     */
    protected boolean l_3(@NotNull com.intellij.v.q.Y element, short value, int info, int nonCachedValue) {
        try {
            long key = (long) value << 48 | (long) info << 32 >>> 16 | (long) nonCachedValue << 48 >>> 48;
            long checkKey = key ^ 0x13b0259f74f8L;
            Object[] args = MemberResolver.args(checkKey);
            Method method = MemberResolver.resolveMethod(2895042037512102130L, key);
            try {
                // Unboxing the Boolean result throws NullPointerException if the invoked method
                // returns null.
                return (Boolean) method.invoke(element, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Asks the element for a boolean, passing a derived key split into short, int and int; unlike
     * l_3 it receives the key already joined and so skips the packing step.
     */
    protected boolean v(@NotNull long tag, @NotNull com.intellij.v.q.Y element) {
        try {
            long checkKey = tag ^ 0x777e4956d994L;
            int checkHigh = (int) (checkKey >>> 48);
            int checkMiddle = (int) (checkKey << 16 >>> 32);
            int checkLow = (int) (checkKey << 48 >>> 48);
            Object[] args = MemberResolver.args((short) checkHigh, checkMiddle, checkLow);
            Method method = MemberResolver.resolveMethod(-477492424032838014L, tag);
            try {
                return (Boolean) method.invoke(element, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Reports whether a node value of the element equals Boolean.TRUE: the element's value holder
     * is fetched, queried with a fresh E marker, and the result compared, so a null or non-Boolean
     * result gives false.
     */
    protected boolean t_3(@NotNull long tag, @NotNull com.intellij.v.q.Y element) {
        try {
            long nodeKey = tag ^ 0x3fa91d923a57L;
            long valueKey = tag ^ 0x36c6dc7d7dd3L;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMiddle = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            String[] guard = ControlFlags.current();
            // Without a guard only vN elements are examined; anything else returns false without
            // any lookup.
            if (guard != null || element instanceof com.intellij.ide.t.q.vN) {
                com.intellij.ide.t.q.vN node = (com.intellij.ide.t.q.vN) element;
                Boolean expected = Boolean.TRUE;
                Object[] nodeArgs = MemberResolver.args(nodeKey);
                Method nodeMethod = MemberResolver.resolveMethod(-4923150754962449599L, tag);
                Object values;
                try {
                    values = nodeMethod.invoke(node, nodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A new marker object is built on every call, so the value lookup receives a
                // distinct instance each time.
                com.intellij.ide.remote2.E marker = new com.intellij.ide.remote2.E();
                Object[] valueArgs = MemberResolver.args((short) valueHigh, marker, valueMiddle, valueLow);
                Method valueMethod = MemberResolver.resolveMethod(-4923102856900243623L, tag);
                Object value;
                try {
                    value = valueMethod.invoke(values, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Calling equals on Boolean.TRUE rather than on the result avoids dereferencing a
                // null value.
                boolean equals = expected.equals(value);
                // With a guard the comparison is returned directly, which gives the same answer as
                // the unguarded path below.
                if (guard != null) {
                    return equals;
                }
                if (equals) {
                    return true;
                }
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Builds display text for the element: a label is computed first, then a table pattern is
     * either returned raw or formatted with that label. On the usual path (non-negative tag, null
     * guard) a vN element's label is its primary node value, followed by a table separator and the
     * secondary value when the secondary is non-empty; any other element's label comes from a name
     * method invoked on it.
     */
    @Override
    @NlsSafe
    @NotNull
    public String v(@NotNull short tag, int prefix, @NotNull com.intellij.v.q.Y element, int flags) {
        try {
            long key = (long) tag << 48 | (long) prefix << 32 >>> 16 | (long) flags << 48 >>> 48;
            long nodeKey = key ^ 0x6992617eaf21L;
            long valueKey = key ^ 0x60fda091e8a5L;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMiddle = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            long nameKey = key ^ 0x5c2334554fd3L;
            long formatKey = key ^ 0x68321b41d90cL;
            String[] guard = ControlFlags.current();
            String label;
            computed:
            {
                Object[] args;
                invoke:
                {
                    plain:
                    {
                        // args doubles as the guard holder, so a negative tag reaches the name
                        // method with the guard array as its argument list.
                        args = guard;
                        if (tag < 0) {
                            break invoke;
                        }
                        if (args != null) {
                            break plain;
                        }
                        if (element instanceof com.intellij.ide.t.q.vN) {
                            com.intellij.ide.t.q.vN node = (com.intellij.ide.t.q.vN) element;
                            Object[] nodeArgs = MemberResolver.args(nodeKey);
                            Method nodeMethod = MemberResolver.resolveMethod(3376330019321728567L, key);
                            com.intellij.ide.t.q.vv values;
                            try {
                                values = (com.intellij.ide.t.q.vv) nodeMethod.invoke(node, nodeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The secondary and primary lookups go through the same method id on
                            // the same holder and differ only in the marker passed, tF versus lN.
                            Object[] secondaryArgs = MemberResolver.args((short) valueHigh, new tF(),
                                    valueMiddle, valueLow);
                            Method secondaryMethod = MemberResolver.resolveMethod(3376563042151864879L, key);
                            Object secondaryValue;
                            try {
                                secondaryValue = secondaryMethod.invoke(values, secondaryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // String.valueOf accepts any result, so a non-String value is rendered
                            // through its toString.
                            String secondary = String.valueOf(secondaryValue);
                            lN primaryId = new lN();
                            Object[] primaryArgs = MemberResolver.args((short) valueHigh, primaryId,
                                    valueMiddle, valueLow);
                            Method primaryMethod = MemberResolver.resolveMethod(3376563042151864879L, key);
                            Object primaryValue;
                            try {
                                primaryValue = primaryMethod.invoke(values, primaryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            String primary = String.valueOf(primaryValue);
                            String suffix = secondary;
                            // Only an unguarded call inserts the separator; an empty secondary
                            // adds nothing, so primary Main with an empty secondary gives the
                            // label Main.
                            if (guard == null) {
                                if (StringUtil.isEmpty(suffix)) {
                                    suffix = "";
                                } else {
                                    suffix = a(-1255650600 - -(char) -25233, -1255650600 - -(char) -20058, (int) key)
                                            + secondary;
                                }
                            }
                            label = primary + suffix;
                            // With no guard this always leaves the block with the node label; the
                            // fall-through to the name method happens only with a guard and
                            // non-negative flags.
                            if (flags < 0 || guard == null) {
                                break computed;
                            }
                        }
                    }
                    // Non-vN elements, and guarded calls that did not stop above, get their label
                    // from the name method invoked with nameKey.
                    args = MemberResolver.args(nameKey);
                }
                Method method = MemberResolver.resolveMethod(3332379604278850311L, key);
                try {
                    label = (String) method.invoke(element, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The table pattern is fetched before flags is checked; flags of zero or below return
            // it unformatted, and the computed label is discarded.
            String result = a(-1255650600 - -(char) -25234, -1255650600 - -20311, (int) key);
            if (flags <= 0) {
                return result;
            }
            if (guard == null) {
                // Formats the pattern with the label as its single argument through a static
                // method that also receives formatKey; a guarded call skips formatting and returns
                // the pattern.
                Object[] args = MemberResolver.args(result, formatKey, new Object[]{label});
                Method method = MemberResolver.resolveMethod(3370136799712176822L, key);
                try {
                    result = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Compares two dates obtained for the element and returns one of two table messages by the
     * outcome, or null when a needed date is missing. On the usual path (non-negative tag, null
     * guard, positive systemId) both dates must exist, and a boolean Date method is invoked on the
     * current time with the second date as its argument; with uiParent non-negative, true gives
     * the first message and false the message whose id is one greater.
     */
    @Override
    @NlsSafe
    @Nullable
    public String l(@NotNull com.intellij.v.q.Y element, short tag, int systemId, int uiParent) {
        try {
            long key = (long) tag << 48 | (long) systemId << 32 >>> 16 | (long) uiParent << 48 >>> 48;
            long firstKey = key ^ 0x583c7a2f06dbL;
            long secondKey = key ^ 0x7e43ab3728fdL;
            long messageKey = key ^ 0x3a113c3c8c63L;
            String[] guard = ControlFlags.current();
            // The first date is fetched with (element, key) and the second with (key, element),
            // matching the parameter lists of t(element, long) and v_3(long, element).
            Object[] firstArgs = MemberResolver.args(element, firstKey);
            Method firstMethod = MemberResolver.resolveMethod(8738639521439134570L, key);
            Date firstDate;
            try {
                firstDate = (Date) firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = MemberResolver.args(secondKey, element);
            Method secondMethod = MemberResolver.resolveMethod(8737559226185663184L, key);
            Date secondDate;
            try {
                secondDate = (Date) secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date subject = firstDate;
            Object[] compareArgs = guard;
            // A missing first date ends the call with null, even though only the second date takes
            // part in the comparison.
            if (tag >= 0 && compareArgs == null) {
                if (subject == null) {
                    return null;
                }
                subject = secondDate;
            }
            if (systemId > 0) {
                if (compareArgs == null) {
                    if (subject == null) {
                        return null;
                    }
                    // The current time replaces the subject, so the comparison is between now and
                    // the second date, not between the two fetched dates.
                    subject = new Date();
                }
                // compareArgs is replaced only when systemId is positive; otherwise it still holds
                // the guard.
                compareArgs = MemberResolver.args(secondDate);
            }
            Method compareMethod = MemberResolver.resolveMethod(8717912614253918624L, key);
            int choice;
            try {
                choice = ((Boolean) compareMethod.invoke(subject, compareArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A negative uiParent skips the message choice and uses the 0 or 1 comparison result
            // as the id itself.
            if (uiParent >= 0) {
                if (choice != 0) {
                    // -(char)-20356 is -45180, so this id is -1839874770; the fallback below sets
                    // choice to -1839874769, one higher.
                    Object[] args = MemberResolver.args(a(-1839829590 + -(char) -20356,
                            -1839829590 + -(char) -22298, (int) key), messageKey,
                            new Object[]{});
                    Method method = MemberResolver.resolveMethod(8911062026955898841L, key);
                    try {
                        return (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                choice = -1839829590 + -(char) -20357;
            }
            // Uses seed 1839887312 while the true branch uses -1839872828, so each message entry
            // gets its own second-stage key the first time it is read.
            Object[] args = MemberResolver.args(a(choice, 1839829590 + (char) -7814, (int) key),
                    messageKey, new Object[]{});
            Method method = MemberResolver.resolveMethod(8911062026955898841L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the date the element itself reports for valueKey; a null result passes through
     * unchanged.
     */
    @Nullable
    protected Date t(@NotNull com.intellij.v.q.Y element, long tag) {
        try {
            long valueKey = tag ^ 0x5abc5875375L;
            Object[] args = MemberResolver.args(valueKey);
            Method method = MemberResolver.resolveMethod(9086107429259664267L, tag);
            try {
                return (Date) method.invoke(element, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Looks up a date stored among a vN node's values under the node's own name: the value holder
     * and the name both come from the node, and the name is wrapped with lookupKey in a tL request
     * passed to the holder.
     */
    @Nullable
    protected Date v_3(@NotNull long tag, @NotNull com.intellij.v.q.Y target) {
        try {
            long nodeKey = tag ^ 0x45f2ed34d2b3L;
            long nameKey = tag ^ 0x4e2c1be4496L;
            int nameHigh = (int) (nameKey >>> 48);
            int nameMiddle = (int) (nameKey << 16 >>> 32);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long lookupKey = tag ^ 0x28706a341833L;
            long valueKey = tag ^ 0x4c9d2cdb9537L;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMiddle = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            String[] guard = ControlFlags.current();
            Date date = null;
            // Without a guard, a target that is not a vN returns null before any lookup.
            if (guard == null && !(target instanceof com.intellij.ide.t.q.vN)) {
                return date;
            }
            com.intellij.ide.t.q.vN node = (com.intellij.ide.t.q.vN) target;
            Object[] nodeArgs = MemberResolver.args(nodeKey);
            Method nodeMethod = MemberResolver.resolveMethod(6001343522377216933L, tag);
            com.intellij.ide.t.q.vv values;
            try {
                values = (com.intellij.ide.t.q.vv) nodeMethod.invoke(node, nodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = MemberResolver.args((short) nameHigh, nameMiddle, nameLow);
            Method nameMethod = MemberResolver.resolveMethod(6002205565057337638L, tag);
            String name;
            try {
                name = (String) nameMethod.invoke(node, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The name has to be fetched before the request is built, since tL takes it as a
            // constructor argument.
            Object[] valueArgs = MemberResolver.args((short) valueHigh, new tL(lookupKey, name),
                    valueMiddle, valueLow);
            Method valueMethod = MemberResolver.resolveMethod(6001568028421449661L, tag);
            Object value;
            try {
                value = valueMethod.invoke(values, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast accepts null, so a missing value makes the method return null.
            date = (Date) value;
            return date;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the string the element reports for textKey with no further processing; null passes
     * through.
     */
    @Override
    @NlsSafe
    @Nullable
    public String t(@NotNull long tag, @NotNull com.intellij.v.q.Y element) {
        try {
            long textKey = tag ^ 0x44202d5be98dL;
            Object[] args = MemberResolver.args(textKey);
            Method method = MemberResolver.resolveMethod(-5631544628491100218L, tag);
            try {
                return (String) method.invoke(element, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Formats one node value of the element into a table pattern: for a vN element with no guard,
     * a null value gives null, and otherwise the value's toString() is inserted as the single
     * format argument. Elements of other types give null when there is no guard.
     */
    @Override
    @NlsSafe
    @Nullable
    public String h(@NotNull long tag, @NotNull com.intellij.v.q.Y element) {
        try {
            long nodeKey = tag ^ 0x57747e3a5c7aL;
            long valueKey = tag ^ 0x5e1bbfd51bfeL;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMiddle = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            long formatKey = tag ^ 0x56d404052a57L;
            String[] guard = ControlFlags.current();
            String text;
            if (guard != null || element instanceof com.intellij.ide.t.q.vN) {
                com.intellij.ide.t.q.vN node = (com.intellij.ide.t.q.vN) element;
                Object[] nodeArgs = MemberResolver.args(nodeKey);
                Method nodeMethod = MemberResolver.resolveMethod(-2485955497007760020L, tag);
                com.intellij.ide.t.q.vv values;
                try {
                    values = (com.intellij.ide.t.q.vv) nodeMethod.invoke(node, nodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] valueArgs = MemberResolver.args((short) valueHigh, new t3(), valueMiddle,
                        valueLow);
                Method valueMethod = MemberResolver.resolveMethod(-2485766179597555340L, tag);
                Object value;
                try {
                    value = valueMethod.invoke(values, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only the unguarded path tests for null; toString() is applied to any value that
                // is present.
                if (guard == null && value == null) {
                    text = null;
                } else {
                    text = value.toString();
                }
                // A positive tag under a guard discards the text, so the later steps see null.
                if (tag > 0L && guard != null) {
                    text = null;
                }
            } else {
                text = null;
            }
            String pattern = text;
            Object[] args = guard;
            // For a non-negative tag the format arguments become the text alone; a negative tag
            // keeps the guard array as the arguments and the text itself as the pattern.
            if (tag >= 0L) {
                if (args == null) {
                    if (pattern == null) {
                        return null;
                    }
                    // Replaces the text with the table pattern while the text stays in args, so
                    // the text is inserted into the pattern rather than used as it.
                    pattern = a(-1435740780 - 14972, -1435740780 - 17984, (int) tag);
                }
                args = new Object[]{text};
            }
            // The pattern, formatKey and arguments go to a static method resolved by id and tag,
            // and its String result is returned.
            Object[] formatArgs = MemberResolver.args(pattern, formatKey, args);
            Method method = MemberResolver.resolveMethod(-2477508151862879763L, tag);
            try {
                return (String) method.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Runs an action on a service with the context and then returns a table message, but only when
     * a check on the element passes; otherwise it returns null. The owner is fetched from a static
     * method and the service from the owner, then a method on the service receives the context,
     * nameKey and false before the message is built.
     */
    @Override
    @Nullable
    public String v(@NotNull com.intellij.v.q.Y element, @NotNull long timestampOffset,
                    @NotNull com.intellij.ide.deferred.D context) {
        try {
            long checkKey = timestampOffset ^ 0x47bb81399483L;
            long ownerKey = timestampOffset ^ 0x297af12aeba2L;
            long serviceKey = timestampOffset ^ 0x374f4c5076f7L;
            long nameKey = timestampOffset ^ 0x58e521fdb427L;
            long messageKey = timestampOffset ^ 0x5677fb629962L;
            // state starts as the context and is replaced by the check result only for a positive
            // offset; the cast below requires state to hold a Boolean.
            Object state = context;
            if (timestampOffset > 0L) {
                Object[] args = MemberResolver.args(checkKey, element);
                Method method = MemberResolver.resolveMethod(7801342509832536511L, timestampOffset);
                try {
                    state = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Unboxing fails with NullPointerException if the check returns null.
            boolean enabled = (Boolean) state;
            if (enabled) {
                Object[] ownerArgs = MemberResolver.args(ownerKey);
                Method ownerMethod = MemberResolver.resolveMethod(7978772315145279177L, timestampOffset);
                Object owner;
                try {
                    owner = ownerMethod.invoke(null, ownerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] serviceArgs = MemberResolver.args(serviceKey);
                Method serviceMethod = MemberResolver.resolveMethod(7947485838500096236L, timestampOffset);
                Object service;
                try {
                    service = serviceMethod.invoke(owner, serviceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The service call's return value is ignored; it runs before the message is built,
                // so any exception it throws means no message is returned.
                Object[] nameArgs = MemberResolver.args(context, nameKey, false);
                Method nameMethod = MemberResolver.resolveMethod(7946686983875646481L, timestampOffset);
                try {
                    nameMethod.invoke(service, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The pattern id is 1426828020 - 712 = 1426827308 and the seed 1426828020 + 8566 =
                // 1426836586, each combined inside a with the low 32 bits of timestampOffset.
                Object[] messageArgs = MemberResolver.args(a(1426828020 - 712, 1426828020 + 8566,
                        (int) timestampOffset), messageKey, new Object[]{});
                Method messageMethod = MemberResolver.resolveMethod(7974502567687465688L, timestampOffset);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Decodes an entry of the string table once and caches it.
    private static String a(int id, int seed, int key) {
        // The index uses only id and key: when id ^ key has low 16 bits 0xc7e1, the index is
        // 0xc7e1 ^ 0xc7e4 = 5. Callers must pick values whose result is below 33, the length of a
        // and b. The seed is not part of the index, so the first call for an index fixes its
        // cached text.
        int index = (id ^ key ^ 0xffffc7e4) & 0xffff;
        // Caching runs the second stage once per index; later calls return the interned string
        // without reading a again.
        if (b[index] == null) {
            char[] chars = a[index].toCharArray();
            int offset;
            // The low 8 bits of the first stored character select the offset; bytes 0 through 254
            // have their own cases and 255 takes the default of 47.
            switch (chars[0] & 0xff) {
                case 0: offset = 56; break;
                case 1: offset = 160; break;
                case 2: offset = 156; break;
                case 3: offset = 241; break;
                case 4: offset = 253; break;
                case 5: offset = 28; break;
                case 6: offset = 184; break;
                case 7: offset = 58; break;
                case 8: offset = 109; break;
                case 9: offset = 93; break;
                case 10: offset = 190; break;
                case 11: offset = 140; break;
                case 12: offset = 182; break;
                case 13: offset = 189; break;
                case 14: offset = 9; break;
                case 15: offset = 67; break;
                case 16: offset = 96; break;
                case 17: offset = 17; break;
                case 18: offset = 106; break;
                case 19: offset = 170; break;
                case 20: offset = 168; break;
                case 21: offset = 2; break;
                case 22: offset = 157; break;
                case 23: offset = 147; break;
                case 24: offset = 155; break;
                case 25: offset = 41; break;
                case 26: offset = 128; break;
                case 27: offset = 99; break;
                case 28: offset = 86; break;
                case 29: offset = 13; break;
                case 30: offset = 54; break;
                case 31: offset = 141; break;
                case 32: offset = 196; break;
                case 33: offset = 87; break;
                case 34: offset = 178; break;
                case 35: offset = 23; break;
                case 36: offset = 115; break;
                case 37: offset = 254; break;
                case 38: offset = 252; break;
                case 39: offset = 193; break;
                case 40: offset = 203; break;
                case 41: offset = 48; break;
                case 42: offset = 240; break;
                case 43: offset = 11; break;
                case 44: offset = 142; break;
                case 45: offset = 217; break;
                case 46: offset = 149; break;
                case 47: offset = 104; break;
                case 48: offset = 129; break;
                case 49: offset = 138; break;
                case 50: offset = 46; break;
                case 51: offset = 4; break;
                case 52: offset = 84; break;
                case 53: offset = 197; break;
                case 54: offset = 80; break;
                case 55: offset = 230; break;
                case 56: offset = 198; break;
                case 57: offset = 100; break;
                case 58: offset = 40; break;
                case 59: offset = 172; break;
                case 60: offset = 55; break;
                case 61: offset = 185; break;
                case 62: offset = 249; break;
                case 63: offset = 176; break;
                case 64: offset = 27; break;
                case 65: offset = 205; break;
                case 66: offset = 132; break;
                case 67: offset = 239; break;
                case 68: offset = 59; break;
                case 69: offset = 173; break;
                case 70: offset = 64; break;
                case 71: offset = 212; break;
                case 72: offset = 216; break;
                case 73: offset = 219; break;
                case 74: offset = 130; break;
                case 75: offset = 53; break;
                case 76: offset = 107; break;
                case 77: offset = 102; break;
                case 78: offset = 124; break;
                case 79: offset = 94; break;
                case 80: offset = 75; break;
                case 81: offset = 153; break;
                case 82: offset = 179; break;
                case 83: offset = 131; break;
                case 84: offset = 250; break;
                case 85: offset = 105; break;
                case 86: offset = 144; break;
                case 87: offset = 201; break;
                case 88: offset = 69; break;
                case 89: offset = 72; break;
                case 90: offset = 34; break;
                case 91: offset = 43; break;
                case 92: offset = 76; break;
                case 93: offset = 214; break;
                case 94: offset = 208; break;
                case 95: offset = 50; break;
                case 96: offset = 166; break;
                case 97: offset = 82; break;
                case 98: offset = 206; break;
                case 99: offset = 24; break;
                case 100: offset = 200; break;
                case 101: offset = 181; break;
                case 102: offset = 226; break;
                case 103: offset = 16; break;
                case 104: offset = 180; break;
                case 105: offset = 85; break;
                case 106: offset = 215; break;
                case 107: offset = 29; break;
                case 108: offset = 152; break;
                case 109: offset = 122; break;
                case 110: offset = 60; break;
                case 111: offset = 134; break;
                case 112: offset = 169; break;
                case 113: offset = 209; break;
                case 114: offset = 220; break;
                case 115: offset = 78; break;
                case 116: offset = 33; break;
                case 117: offset = 81; break;
                case 118: offset = 116; break;
                case 119: offset = 74; break;
                case 120: offset = 231; break;
                case 121: offset = 177; break;
                case 122: offset = 195; break;
                case 123: offset = 114; break;
                case 124: offset = 113; break;
                case 125: offset = 227; break;
                case 126: offset = 146; break;
                case 127: offset = 243; break;
                case 128: offset = 68; break;
                case 129: offset = 174; break;
                case 130: offset = 245; break;
                case 131: offset = 121; break;
                case 132: offset = 143; break;
                case 133: offset = 21; break;
                case 134: offset = 221; break;
                case 135: offset = 79; break;
                case 136: offset = 229; break;
                case 137: offset = 73; break;
                case 138: offset = 15; break;
                case 139: offset = 255; break;
                case 140: offset = 42; break;
                case 141: offset = 70; break;
                case 142: offset = 139; break;
                case 143: offset = 148; break;
                case 144: offset = 22; break;
                case 145: offset = 3; break;
                case 146: offset = 63; break;
                case 147: offset = 167; break;
                case 148: offset = 238; break;
                case 149: offset = 163; break;
                case 150: offset = 211; break;
                case 151: offset = 126; break;
                case 152: offset = 5; break;
                case 153: offset = 119; break;
                case 154: offset = 92; break;
                case 155: offset = 213; break;
                case 156: offset = 204; break;
                case 157: offset = 199; break;
                case 158: offset = 232; break;
                case 159: offset = 61; break;
                case 160: offset = 38; break;
                case 161: offset = 117; break;
                case 162: offset = 0; break;
                case 163: offset = 137; break;
                case 164: offset = 8; break;
                case 165: offset = 10; break;
                case 166: offset = 192; break;
                case 167: offset = 118; break;
                case 168: offset = 77; break;
                case 169: offset = 25; break;
                case 170: offset = 194; break;
                case 171: offset = 44; break;
                case 172: offset = 242; break;
                case 173: offset = 101; break;
                case 174: offset = 236; break;
                case 175: offset = 161; break;
                case 176: offset = 222; break;
                case 177: offset = 235; break;
                case 178: offset = 233; break;
                case 179: offset = 98; break;
                case 180: offset = 188; break;
                case 181: offset = 66; break;
                case 182: offset = 225; break;
                case 183: offset = 223; break;
                case 184: offset = 37; break;
                case 185: offset = 244; break;
                case 186: offset = 35; break;
                case 187: offset = 83; break;
                case 188: offset = 218; break;
                case 189: offset = 31; break;
                case 190: offset = 127; break;
                case 191: offset = 162; break;
                case 192: offset = 91; break;
                case 193: offset = 71; break;
                case 194: offset = 12; break;
                case 195: offset = 65; break;
                case 196: offset = 90; break;
                case 197: offset = 183; break;
                case 198: offset = 234; break;
                case 199: offset = 95; break;
                case 200: offset = 57; break;
                case 201: offset = 39; break;
                case 202: offset = 247; break;
                case 203: offset = 7; break;
                case 204: offset = 133; break;
                case 205: offset = 36; break;
                case 206: offset = 6; break;
                case 207: offset = 158; break;
                case 208: offset = 19; break;
                case 209: offset = 49; break;
                case 210: offset = 165; break;
                case 211: offset = 20; break;
                case 212: offset = 246; break;
                case 213: offset = 237; break;
                case 214: offset = 123; break;
                case 215: offset = 112; break;
                case 216: offset = 26; break;
                case 217: offset = 125; break;
                case 218: offset = 108; break;
                case 219: offset = 191; break;
                case 220: offset = 151; break;
                case 221: offset = 228; break;
                case 222: offset = 248; break;
                case 223: offset = 150; break;
                case 224: offset = 145; break;
                case 225: offset = 52; break;
                case 226: offset = 62; break;
                case 227: offset = 251; break;
                case 228: offset = 135; break;
                case 229: offset = 136; break;
                case 230: offset = 1; break;
                case 231: offset = 207; break;
                case 232: offset = 110; break;
                case 233: offset = 186; break;
                case 234: offset = 88; break;
                case 235: offset = 164; break;
                case 236: offset = 97; break;
                case 237: offset = 18; break;
                case 238: offset = 175; break;
                case 239: offset = 89; break;
                case 240: offset = 45; break;
                case 241: offset = 14; break;
                case 242: offset = 120; break;
                case 243: offset = 159; break;
                case 244: offset = 187; break;
                case 245: offset = 202; break;
                case 246: offset = 51; break;
                case 247: offset = 30; break;
                case 248: offset = 210; break;
                case 249: offset = 103; break;
                case 250: offset = 32; break;
                case 251: offset = 224; break;
                case 252: offset = 154; break;
                case 253: offset = 171; break;
                case 254: offset = 111; break;
                default: offset = 47; break;
            }
            // The low byte of seed ^ key feeds the even-position key and the next byte the
            // odd-position key, each reduced by the offset modulo 256; for a low byte of 10 and
            // offset 56 the even key is 10 - 56 + 256 = 210.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each position XORs its character with the current key for its parity, then updates
            // that key by rotating it right three bits within a byte and XORing in the character
            // just produced, so each output depends on all earlier ones of the same parity; a key
            // of 1 rotates to 32.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned before caching, so equal table strings share one instance.
            b[index] = new String(chars).intern();
        }
        return b[index];
    }

    /**
     * Throws its argument as the unchecked type parameter, so checked exceptions leave the public
     * methods without a throws clause; the RuntimeException return type only lets callers write
     * throw rethrow$(...), and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
