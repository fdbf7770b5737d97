/*
 * Streams a JSON byte payload through a Jackson JsonParser and reports objects, fields, arrays and
 * scalar values to a JsonHandler; three public entry points forward payloads to methods looked up
 * by reflection. No reader here calls another directly: each XORs its long key with a per-call
 * constant, packs arguments with MemberResolver.args, and invokes the Method from
 * MemberResolver.resolveMethod(id, key), unwrapping InvocationTargetException so the real cause
 * propagates. All readers share one parser, and each leaves it on the token the next one expects.
 * A handler callback that returns false ends the walk through StopParsingException, which
 * parseInto swallows, and error text is rebuilt from a packed string table unpacked in the static
 * initializer and decoded lazily per slot.
 */
package com.intellij.ide.remote2;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import app.reflect.MemberResolver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * All members are static, so the class keeps no per-instance state; the only shared state that
 * changes after class initialization is the decodedStrings cache.
 */
@ApiStatus.Internal
public final class ReflectiveJsonCodec {
    /**
     * Strings produced by the static initializer, one per slot; decodeString reads them through
     * toCharArray, which returns a copy, so these entries stay as the initializer left them.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings and created with the same length of 2; a null entry
     * means that slot has not been decoded yet.
     */
    private static final String[] decodedStrings;

    /**
     * Builds the argument array from the payload, the context, a key derived by XOR and a trailing
     * null, then invokes the resolved Method with a null receiver, which works only for a static
     * method. The caller's key is used twice: XORed with a constant for the arguments, and passed
     * unchanged to resolveMethod together with the fixed id.
     */
    public static Object callStatic(byte[] payload, CallContext context, long key) throws Throwable {
        long obf = key ^ 0x783dca3a2329L;
        Object[] params = MemberResolver.args(payload, context, obf, null);
        Method method = MemberResolver.resolveMethod(-494241501874758375L, key);

        try {
            Object result = method.invoke(null, params);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Runs a resolved static method on an InvocationPayload built from parts of a derived key plus
     * the text and context, then reads a String field from the object that method returns and
     * hands it back.
     */
    public static Object readString(byte[] payload, CallContext context, long key, String text) throws Throwable {
        long s = key ^ 0x291b6afca0aaL;
        // Splits s into three parts: the top 16 bits as a short, the middle 32 bits as an int and
        // the low 16 bits as an int in 0..65535. For s = 0x0001_0000_0002_0003 this gives keyHigh
        // 1, keyMid 2 and keyLow 3; reportUnexpectedToken shows the matching reassembly.
        short keyHigh = (short) (int) (s >>> 48);
        int keyMid = (int) (s << 16 >>> 32);
        int keyLow = (int) (s << 48 >>> 48);
        long argsKey = key ^ 0x3e366f8ee4b9L;
        // The payload and a second derived key go first, with the packed InvocationPayload last;
        // the text and context reach the invoked method only inside that object.
        Object[] params = MemberResolver.args(payload, argsKey,
                new InvocationPayload(keyHigh, keyMid, text, context, keyLow));
        Method method = MemberResolver.resolveMethod(-2462658646113465539L, key);

        Object returned;
        try {
            returned = method.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }

        // The cast requires the invoked method to return an InvocationPayload; any other result
        // type fails here with ClassCastException before the field is read.
        InvocationPayload invocation = (InvocationPayload) returned;
        // The Field is resolved with the same caller key as the method and read reflectively from
        // the returned object; the value is cast to String, so a field holding another type fails
        // with ClassCastException.
        Field field = MemberResolver.resolveField(-2462722279113910275L, key);
        String value = (String) field.get(invocation);
        return value;
    }

    /**
     * Performs two reflective steps: a static method turns the payload and a VarargsInvocation,
     * which wraps rest, context and obf1, into a VarargsInvocation; a second method is then
     * invoked on that returned object with arguments built from obf3 alone. The three constants
     * derive three separate keys from the one caller key.
     */
    public static Object invokeOnInstance(long key, byte[] payload, CallContext context, CallContext... rest) throws Throwable {
        long obf1 = key ^ 0x5c758c38b8ddL;
        long obf2 = key ^ 0x7ae59357e574L;
        long obf3 = key ^ 0x381b97e9705eL;

        Object[] args = MemberResolver.args(payload, obf2, new VarargsInvocation(rest, context, obf1));
        Method method = MemberResolver.resolveMethod(-2585165341075846416L, key);

        Object obj;
        try {
            obj = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }

        // The first method's result must be a VarargsInvocation, because it becomes the receiver
        // of the second invoke; the second method's result is returned unchanged.
        VarargsInvocation inv = (VarargsInvocation) obj;
        Object[] slotArgs = MemberResolver.args(obf3);
        Method slotMethod = MemberResolver.resolveMethod(-2589511079134230764L, key);

        Object result;
        try {
            result = slotMethod.invoke(inv, slotArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return result;
    }

    /**
     * Creates a Jackson parser over the whole payload, moves to the first token and, if there is
     * one, passes the parser to a resolved static method whose argument list (null name, parser,
     * key, handler) matches readObject. The handler is returned so the caller can read what it
     * collected. A StopParsingException from any depth ends parsing quietly, and every other
     * Throwable propagates to the caller.
     */
    private static JsonHandler parseInto(byte[] payload, long key, JsonHandler handler) throws Throwable {
        long objectKey = key ^ 0x1b435e17a1a1L;
        // Each reader fetches FlagsHelper.getFlags() and takes its normal path only when the
        // result is null.
        int[] flags = FlagsHelper.getFlags();

        try {
            JsonParser parser = new JsonFactory().createParser(payload);

            try {
                // An empty or whitespace-only payload gives a null first token, so no handler
                // callback runs and the handler comes back untouched; the walk is also skipped
                // when FlagsHelper.getFlags() returns a non-null array.
                if (flags == null && parser.nextToken() != null) {
                    Object[] params = MemberResolver.args(null, parser, objectKey, handler);
                    Method method = MemberResolver.resolveMethod(4135464884888791480L, key);

                    try {
                        method.invoke(null, params);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (Throwable e) {
                // On failure the parser is closed before rethrowing, but only for a positive key;
                // an exception from close is attached to the original as suppressed, so the first
                // cause is the one reported.
                if (key > 0L && (flags != null || parser != null)) {
                    try {
                        parser.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                // passThrough returns e unchanged, so a StopParsingException rethrown here still
                // reaches the outer catch below and ends parsing without an error.
                throw passThrough(e);
            }

            // Success path: the parser is closed once the walk has returned.
            if (flags != null || parser != null) {
                parser.close();
            }
        } catch (StopParsingException ignored) {
        }

        // The same handler is returned whether the walk finished, was stopped early by
        // StopParsingException, or never ran.
        return handler;
    }

    /**
     * Expects the parser on START_OBJECT. The handler's begin callback (name, beginKey) decides
     * whether the fields are walked or the whole object is skipped; either way the parser then
     * sits on the closing END_OBJECT, and for a positive key the end callback (endKey, name) runs.
     * Any other token at entry, or a wrong closing token, goes to the unexpected-token reporter.
     */
    private static void readObject(String name, JsonParser parser, long key, JsonHandler handler) throws IOException {
        try {
            long beginKey = key ^ 0x57ff49b3b49L;
            long fieldsKey = key ^ 0x2b280b1d05adL;
            long endKey = key ^ 0x65560e196bf8L;
            long reportKey = key ^ 0x1412e6121df8L;
            // reportKey is split into high, middle and low parts to fit the (JsonToken, short,
            // int, int) shape that reportUnexpectedToken takes and reassembles.
            short reportHigh = (short) (int) (reportKey >>> 48);
            int reportMid = (int) (reportKey << 16 >>> 32);
            int reportLow = (int) (reportKey << 48 >>> 48);
            int[] flags = FlagsHelper.getFlags();
            JsonToken token = parser.currentToken();

            if (flags == null && token == JsonToken.START_OBJECT) {
                Object[] beginArgs = MemberResolver.args(name, beginKey);
                Method beginMethod = MemberResolver.resolveMethod(-7438782927693876400L, key);
                boolean entered;
                try {
                    // The handler returns a Boolean; a null return would fail the unboxing with
                    // NullPointerException.
                    entered = (Boolean) beginMethod.invoke(handler, beginArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (entered) {
                    // Steps from START_OBJECT onto the first FIELD_NAME, or directly onto
                    // END_OBJECT for an empty object, which is where the fields loop starts. The
                    // arguments match readFields' (key, parser, handler) order.
                    parser.nextToken();
                    Object[] fieldsArgs = MemberResolver.args(fieldsKey, parser, handler);
                    Method fieldsMethod = MemberResolver.resolveMethod(-7438603480908288495L, key);

                    try {
                        fieldsMethod.invoke(null, fieldsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    // Jackson's skipChildren leaves the parser on the matching END_OBJECT, so a
                    // declined object still reaches the end-token check below.
                    parser.skipChildren();
                }

                token = parser.currentToken();
                // A non-positive key returns here with the parser still on END_OBJECT, without
                // calling the end callback and without moving past the closing token.
                if (key <= 0L) {
                    return;
                }

                if (token == JsonToken.END_OBJECT) {
                    Object[] endArgs = MemberResolver.args(endKey, name);
                    Method endMethod = MemberResolver.resolveMethod(-7438655518057562283L, key);
                    boolean ended;
                    try {
                        ended = (Boolean) endMethod.invoke(handler, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // true means the handler accepts the close, so the parser moves past
                    // END_OBJECT to the token the caller expects next; false stops the entire
                    // parse through StopParsingException, which parseInto swallows.
                    if (ended) {
                        parser.nextToken();
                        return;
                    }
                    throw new StopParsingException();
                }
            }

            // Reached when the token at entry is not START_OBJECT, when the token after the object
            // body is not END_OBJECT, or when FlagsHelper.getFlags() returns non-null.
            Object[] reportArgs = MemberResolver.args(token, reportHigh, reportMid, reportLow);
            Method reportMethod = MemberResolver.resolveMethod(-7437863173924271297L, key);

            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow hands back any Throwable, checked or not, without wrapping it, even though
            // this method declares only IOException.
            throw rethrow(t);
        }
    }

    /**
     * Walks an object's members starting at its first FIELD_NAME: each name is read, the parser is
     * moved onto the value, and the value is dispatched as (fieldName, parser, handler, marker),
     * which matches readScalar's parameters. The loop relies on that dispatch leaving the parser
     * past the value, on the next FIELD_NAME or on the closing token. The closing token ends the
     * walk and any other token is reported.
     */
    private static void readFields(long key, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            long marker = key ^ 0x6ce298712f0cL;
            long s = key ^ 0x3f3aed0f1855L;
            short keyHi = (short) (int) (s >>> 48);
            int keyMid = (int) (s << 16 >>> 32);
            int keyLo = (int) ((s << 48) >>> 48);
            int[] flags = FlagsHelper.getFlags();

            do {
                JsonToken token = parser.currentToken();

                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = parser.currentName();
                    // Moves from the name to its value, because the dispatched reader begins on
                    // the value token itself.
                    parser.nextToken();

                    Object[] fieldArgs = MemberResolver.args(fieldName, parser, handler, marker);
                    Method fieldMethod = MemberResolver.resolveMethod(-7103857958355427809L, key);

                    try {
                        fieldMethod.invoke(null, fieldArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // When FlagsHelper.getFlags() returns non-null the do-while test fails, so the
                    // loop ends after one field whatever the key; this return ends it early for a
                    // non-negative key.
                    if (key >= 0L && flags != null) {
                        return;
                    }
                    continue;
                }

                // With a positive key either END_OBJECT or END_ARRAY ends the loop; otherwise only
                // END_OBJECT does. The parser is left on that token for readObject to check. For
                // example, a positive key meeting END_ARRAY returns here, and readObject then
                // reports that token because it is not END_OBJECT.
                if (key > 0L && flags == null) {
                    if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                        return;
                    }
                } else if (flags == null && token == JsonToken.END_OBJECT) {
                    return;
                }

                // Any token that is neither a field name nor an accepted closing token is
                // reported; the (token, keyHi, keyMid, keyLo) shape matches reportUnexpectedToken.
                Object[] args = MemberResolver.args(token, keyHi, keyMid, keyLo);
                Method reportMethod = MemberResolver.resolveMethod(-7103779761430344046L, key);

                try {
                    reportMethod.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (flags == null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads one value of any kind: a scalar goes to the handler's scalar callback as (scalarKey,
     * name, text), START_OBJECT and START_ARRAY go to resolved readers whose argument orders match
     * readObject and readArray, and anything else produces an error message built from a decoded
     * table string plus the token name. readArray's element dispatch passes a null name in the
     * name position.
     */
    private static void readScalar(String name, JsonParser parser, JsonHandler handler, long key) throws IOException {
        try {
            long scalarKey = key ^ 0x68ea6421e1e8L;
            long objectKey = key ^ 0x47ca936c2aa1L;
            long arrayKey = key ^ 0x4f285297837aL;
            int[] flags = FlagsHelper.getFlags();
            JsonToken token = parser.currentToken();

            // isScalarValue is true for strings, numbers, true, false and null, so a JSON null
            // also reaches the scalar callback, with its text from getText.
            if (flags == null && token.isScalarValue()) {
                Object[] scalarArgs = MemberResolver.args(scalarKey, name, parser.getText());
                Method scalarMethod = MemberResolver.resolveMethod(-5592186109272051030L, key);
                boolean accepted;
                try {
                    accepted = (Boolean) scalarMethod.invoke(handler, scalarArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // false from the handler stops the whole parse; true moves past the value so the
                // enclosing field or element loop sees the next token.
                if (!accepted) {
                    throw new StopParsingException();
                }
                parser.nextToken();
                return;
            }

            // Object values are only dispatched for a positive key; otherwise the array reader is tried for START_OBJECT
            JsonToken expected = JsonToken.START_OBJECT;
            if (key > 0L && flags == null) {
                if (token == JsonToken.START_OBJECT) {
                    Object[] objectArgs = MemberResolver.args(name, parser, objectKey, handler);
                    Method objectMethod = MemberResolver.resolveMethod(-5592270142544387400L, key);

                    try {
                        objectMethod.invoke(null, objectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                // Traced cases: a positive key with START_ARRAY reaches the array reader, a
                // non-positive key with START_OBJECT reaches the array reader, and a non-positive
                // key with START_ARRAY ends in the error message.
                expected = JsonToken.START_ARRAY;
            }

            if (token == expected) {
                // arrayKey uses the same constant that readArray XORs into h2, so the key
                // readArray passes to each element equals this call's own key.
                Object[] arrayArgs = MemberResolver.args(arrayKey, name, parser, handler);
                Method arrayMethod = MemberResolver.resolveMethod(-5592094222467918311L, key);

                try {
                    arrayMethod.invoke(null, arrayArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // When FlagsHelper.getFlags() returns non-null, control falls through to the error
                // message even after the array dispatch.
                if (flags == null) {
                    return;
                }
            }

            // The message is a decoded string-table entry followed by the token's enum name; the
            // single String argument matches throwError's parameter.
            String tokenName = token.name();
            Object[] errorArgs = MemberResolver.args(
                    decodeString(1374006810 + 22573, -1374006810 - 27755, (int) key) + tokenName);
            Method errorMethod = MemberResolver.resolveMethod(-5592057980095411881L, key);

            try {
                errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Expects START_ARRAY. The begin callback (name, h1) decides between walking the elements and
     * skipping the array, and each element is dispatched as (null, parser, handler, h2), the order
     * readScalar takes. For a non-negative seed the end callback (name, h3) then runs on
     * END_ARRAY, and other tokens go to the reporter.
     */
    private static void readArray(long seed, String name, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            long h1 = seed ^ 0x5de86ef81ce0L;
            // Uses the same constant as readScalar's arrayKey, so when seed is that arrayKey, h2
            // equals readScalar's original key and nested values keep it.
            long h2 = seed ^ 0x4f285297837aL;
            long h3 = seed ^ 0x59e80048f2c2L;
            long h4 = seed ^ 0x1cf027e9b423L;
            short reportHigh = (short) (int) (h4 >>> 48);
            int reportMid = (int) (h4 << 16 >>> 32);
            int reportLow = (int) (h4 << 48 >>> 48);
            int[] phase = FlagsHelper.getFlags();
            JsonToken token = parser.currentToken();

            if (phase == null && token == JsonToken.START_ARRAY) {
                Object[] args = MemberResolver.args(name, h1);
                Method m = MemberResolver.resolveMethod(3538914896415962578L, seed);
                boolean notRejected;
                try {
                    notRejected = (Boolean) m.invoke(handler, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (notRejected) {
                    parser.nextToken();

                    // Each element dispatch must move the parser past its value, because the loop
                    // ends only when the current token is END_ARRAY; for an empty array the
                    // nextToken above already lands there, so no element is dispatched.
                    while (parser.currentToken() != JsonToken.END_ARRAY) {
                        args = MemberResolver.args(null, parser, handler, h2);
                        m = MemberResolver.resolveMethod(3538744200461955689L, seed);

                        try {
                            m.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } else {
                    // skipChildren stops on the matching END_ARRAY, so a declined array still gets
                    // the end callback.
                    parser.skipChildren();
                }

                token = parser.currentToken();
                // The sign test is stricter than readObject's key <= 0: only a negative seed
                // returns here on the closing token, so a seed of zero still runs the end
                // callback.
                if (seed < 0L) {
                    return;
                }

                if (token == JsonToken.END_ARRAY) {
                    args = MemberResolver.args(name, h3);
                    m = MemberResolver.resolveMethod(3538845929045590975L, seed);
                    boolean ended;
                    try {
                        ended = (Boolean) m.invoke(handler, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // false aborts the whole parse; true moves past END_ARRAY so the caller's loop
                    // sees the following token.
                    if (!ended) {
                        throw new StopParsingException();
                    }
                    parser.nextToken();
                    return;
                }
            }

            Object[] reportArgs = MemberResolver.args(token, reportHigh, reportMid, reportLow);
            Method reportMethod = MemberResolver.resolveMethod(3538824607151907556L, seed);

            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds the 64-bit key from the three parts made by the callers' splits, then passes a
     * message made of a decoded table string plus the token name to a resolved static method that
     * takes one argument, the same shape as throwError.
     */
    private static void reportUnexpectedToken(JsonToken token, short keyHigh, int keyMid, int keyLow) throws IOException {
        try {
            // (long) keyMid << 32 >>> 16 places the 32 bits at positions 16 to 47 and drops the
            // sign extension, and keyLow << 48 >>> 48 keeps only its low 16 bits. For example,
            // keyHigh 1, keyMid 2 and keyLow 3 give back 0x0001_0000_0002_0003, the value split in
            // readString's example.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            String name = token.name();
            Object[] args = MemberResolver.args(
                    decodeString(613931880 + 21943, -613931880 - 12522, (int) key) + name);
            Method m = MemberResolver.resolveMethod(-8846099647207801330L, key);

            try {
                m.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Always throws UnexpectedJsonException with the given message and never returns normally.
     */
    private static void throwError(String message) throws IOException {
        throw new UnexpectedJsonException(message);
    }

    /**
     * Returns its argument unchanged, so parseInto can rethrow a caught Throwable without altering
     * its type.
     */
    private static Throwable passThrough(Throwable t) {
        return t;
    }

    // Decodes an entry of the string table once and caches the result
    private static String decodeString(int slotSeed, int keySeed, int salt) {
        int slot = (0xffff & ((slotSeed ^ salt) ^ -20309)) & 65535;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 255) {
                case 0:
                    shift = 124;
                    break;
                case 1:
                    shift = 62;
                    break;
                case 2:
                    shift = 153;
                    break;
                case 3:
                    shift = 223;
                    break;
                case 4:
                    shift = 41;
                    break;
                case 5:
                    shift = 122;
                    break;
                case 6:
                    shift = 251;
                    break;
                case 7:
                    shift = 200;
                    break;
                case 8:
                    shift = 187;
                    break;
                case 9:
                    shift = 202;
                    break;
                case 10:
                    shift = 80;
                    break;
                case 11:
                    shift = 22;
                    break;
                case 12:
                    shift = 133;
                    break;
                case 13:
                    shift = 214;
                    break;
                case 14:
                    shift = 215;
                    break;
                case 15:
                    shift = 164;
                    break;
                case 16:
                    shift = 20;
                    break;
                case 17:
                    shift = 142;
                    break;
                case 18:
                    shift = 252;
                    break;
                case 19:
                    shift = 21;
                    break;
                case 20:
                    shift = 48;
                    break;
                case 21:
                    shift = 201;
                    break;
                case 22:
                    shift = 7;
                    break;
                case 23:
                    shift = 218;
                    break;
                case 24:
                    shift = 140;
                    break;
                case 25:
                    shift = 199;
                    break;
                case 26:
                    shift = 120;
                    break;
                case 27:
                    shift = 119;
                    break;
                case 28:
                    shift = 125;
                    break;
                case 29:
                    shift = 53;
                    break;
                case 30:
                    shift = 226;
                    break;
                case 31:
                    shift = 254;
                    break;
                case 32:
                    shift = 135;
                    break;
                case 33:
                    shift = 111;
                    break;
                case 34:
                    shift = 206;
                    break;
                case 35:
                    shift = 240;
                    break;
                case 36:
                    shift = 82;
                    break;
                case 37:
                    shift = 12;
                    break;
                case 38:
                    shift = 91;
                    break;
                case 39:
                    shift = 2;
                    break;
                case 40:
                    shift = 4;
                    break;
                case 41:
                    shift = 55;
                    break;
                case 42:
                    shift = 127;
                    break;
                case 43:
                    shift = 137;
                    break;
                case 44:
                    shift = 30;
                    break;
                case 45:
                    shift = 228;
                    break;
                case 46:
                    shift = 242;
                    break;
                case 47:
                    shift = 181;
                    break;
                case 48:
                    shift = 5;
                    break;
                case 49:
                    shift = 191;
                    break;
                case 50:
                    shift = 212;
                    break;
                case 51:
                    shift = 68;
                    break;
                case 52:
                    shift = 60;
                    break;
                case 53:
                    shift = 233;
                    break;
                case 54:
                    shift = 174;
                    break;
                case 55:
                    shift = 243;
                    break;
                case 56:
                    shift = 255;
                    break;
                case 57:
                    shift = 15;
                    break;
                case 58:
                    shift = 44;
                    break;
                case 59:
                    shift = 236;
                    break;
                case 60:
                    shift = 163;
                    break;
                case 61:
                    shift = 93;
                    break;
                case 62:
                    shift = 3;
                    break;
                case 63:
                    shift = 63;
                    break;
                case 64:
                    shift = 43;
                    break;
                case 65:
                    shift = 183;
                    break;
                case 66:
                    shift = 46;
                    break;
                case 67:
                    shift = 106;
                    break;
                case 68:
                    shift = 0;
                    break;
                case 69:
                    shift = 78;
                    break;
                case 70:
                    shift = 72;
                    break;
                case 71:
                    shift = 50;
                    break;
                case 72:
                    shift = 239;
                    break;
                case 73:
                    shift = 249;
                    break;
                case 74:
                    shift = 27;
                    break;
                case 75:
                    shift = 102;
                    break;
                case 76:
                    shift = 35;
                    break;
                case 77:
                    shift = 26;
                    break;
                case 78:
                    shift = 213;
                    break;
                case 79:
                    shift = 37;
                    break;
                case 80:
                    shift = 196;
                    break;
                case 81:
                    shift = 154;
                    break;
                case 82:
                    shift = 33;
                    break;
                case 83:
                    shift = 247;
                    break;
                case 84:
                    shift = 23;
                    break;
                case 85:
                    shift = 217;
                    break;
                case 86:
                    shift = 18;
                    break;
                case 87:
                    shift = 146;
                    break;
                case 88:
                    shift = 10;
                    break;
                case 89:
                    shift = 114;
                    break;
                case 90:
                    shift = 129;
                    break;
                case 91:
                    shift = 47;
                    break;
                case 92:
                    shift = 104;
                    break;
                case 93:
                    shift = 148;
                    break;
                case 94:
                    shift = 229;
                    break;
                case 95:
                    shift = 64;
                    break;
                case 96:
                    shift = 117;
                    break;
                case 97:
                    shift = 238;
                    break;
                case 98:
                    shift = 161;
                    break;
                case 99:
                    shift = 126;
                    break;
                case 100:
                    shift = 14;
                    break;
                case 101:
                    shift = 134;
                    break;
                case 102:
                    shift = 230;
                    break;
                case 103:
                    shift = 108;
                    break;
                case 104:
                    shift = 32;
                    break;
                case 105:
                    shift = 51;
                    break;
                case 106:
                    shift = 107;
                    break;
                case 107:
                    shift = 110;
                    break;
                case 108:
                    shift = 194;
                    break;
                case 109:
                    shift = 216;
                    break;
                case 110:
                    shift = 59;
                    break;
                case 111:
                    shift = 209;
                    break;
                case 112:
                    shift = 138;
                    break;
                case 113:
                    shift = 220;
                    break;
                case 114:
                    shift = 54;
                    break;
                case 115:
                    shift = 25;
                    break;
                case 116:
                    shift = 128;
                    break;
                case 117:
                    shift = 189;
                    break;
                case 118:
                    shift = 87;
                    break;
                case 119:
                    shift = 11;
                    break;
                case 120:
                    shift = 123;
                    break;
                case 121:
                    shift = 170;
                    break;
                case 122:
                    shift = 150;
                    break;
                case 123:
                    shift = 149;
                    break;
                case 124:
                    shift = 88;
                    break;
                case 125:
                    shift = 143;
                    break;
                case 126:
                    shift = 235;
                    break;
                case 127:
                    shift = 152;
                    break;
                case 128:
                    shift = 66;
                    break;
                case 129:
                    shift = 24;
                    break;
                case 130:
                    shift = 65;
                    break;
                case 131:
                    shift = 16;
                    break;
                case 132:
                    shift = 139;
                    break;
                case 133:
                    shift = 207;
                    break;
                case 134:
                    shift = 109;
                    break;
                case 135:
                    shift = 221;
                    break;
                case 136:
                    shift = 42;
                    break;
                case 137:
                    shift = 71;
                    break;
                case 138:
                    shift = 188;
                    break;
                case 139:
                    shift = 171;
                    break;
                case 140:
                    shift = 130;
                    break;
                case 141:
                    shift = 224;
                    break;
                case 142:
                    shift = 197;
                    break;
                case 143:
                    shift = 31;
                    break;
                case 144:
                    shift = 8;
                    break;
                case 145:
                    shift = 205;
                    break;
                case 146:
                    shift = 19;
                    break;
                case 147:
                    shift = 245;
                    break;
                case 148:
                    shift = 169;
                    break;
                case 149:
                    shift = 193;
                    break;
                case 150:
                    shift = 211;
                    break;
                case 151:
                    shift = 131;
                    break;
                case 152:
                    shift = 184;
                    break;
                case 153:
                    shift = 17;
                    break;
                case 154:
                    shift = 83;
                    break;
                case 155:
                    shift = 159;
                    break;
                case 156:
                    shift = 77;
                    break;
                case 157:
                    shift = 210;
                    break;
                case 158:
                    shift = 190;
                    break;
                case 159:
                    shift = 92;
                    break;
                case 160:
                    shift = 176;
                    break;
                case 161:
                    shift = 179;
                    break;
                case 162:
                    shift = 145;
                    break;
                case 163:
                    shift = 203;
                    break;
                case 164:
                    shift = 227;
                    break;
                case 165:
                    shift = 36;
                    break;
                case 166:
                    shift = 95;
                    break;
                case 167:
                    shift = 6;
                    break;
                case 168:
                    shift = 29;
                    break;
                case 169:
                    shift = 234;
                    break;
                case 170:
                    shift = 96;
                    break;
                case 171:
                    shift = 141;
                    break;
                case 172:
                    shift = 103;
                    break;
                case 173:
                    shift = 73;
                    break;
                case 174:
                    shift = 167;
                    break;
                case 175:
                    shift = 90;
                    break;
                case 176:
                    shift = 105;
                    break;
                case 177:
                    shift = 58;
                    break;
                case 178:
                    shift = 52;
                    break;
                case 179:
                    shift = 180;
                    break;
                case 180:
                    shift = 155;
                    break;
                case 181:
                    shift = 13;
                    break;
                case 182:
                    shift = 248;
                    break;
                case 183:
                    shift = 34;
                    break;
                case 184:
                    shift = 144;
                    break;
                case 185:
                    shift = 173;
                    break;
                case 186:
                    shift = 115;
                    break;
                case 187:
                    shift = 166;
                    break;
                case 188:
                    shift = 38;
                    break;
                case 189:
                    shift = 244;
                    break;
                case 190:
                    shift = 39;
                    break;
                case 191:
                    shift = 231;
                    break;
                case 192:
                    shift = 49;
                    break;
                case 193:
                    shift = 28;
                    break;
                case 194:
                    shift = 113;
                    break;
                case 195:
                    shift = 219;
                    break;
                case 196:
                    shift = 9;
                    break;
                case 197:
                    shift = 118;
                    break;
                case 198:
                    shift = 76;
                    break;
                case 199:
                    shift = 116;
                    break;
                case 200:
                    shift = 40;
                    break;
                case 201:
                    shift = 246;
                    break;
                case 202:
                    shift = 185;
                    break;
                case 203:
                    shift = 172;
                    break;
                case 204:
                    shift = 232;
                    break;
                case 205:
                    shift = 112;
                    break;
                case 206:
                    shift = 175;
                    break;
                case 207:
                    shift = 99;
                    break;
                case 208:
                    shift = 192;
                    break;
                case 209:
                    shift = 158;
                    break;
                case 210:
                    shift = 237;
                    break;
                case 211:
                    shift = 97;
                    break;
                case 212:
                    shift = 168;
                    break;
                case 213:
                    shift = 45;
                    break;
                case 214:
                    shift = 85;
                    break;
                case 215:
                    shift = 121;
                    break;
                case 216:
                    shift = 74;
                    break;
                case 217:
                    shift = 186;
                    break;
                case 218:
                    shift = 222;
                    break;
                case 219:
                    shift = 84;
                    break;
                case 220:
                    shift = 89;
                    break;
                case 221:
                    shift = 178;
                    break;
                case 222:
                    shift = 136;
                    break;
                case 223:
                    shift = 250;
                    break;
                case 224:
                    shift = 195;
                    break;
                case 225:
                    shift = 98;
                    break;
                case 226:
                    shift = 100;
                    break;
                case 227:
                    shift = 147;
                    break;
                case 228:
                    shift = 69;
                    break;
                case 229:
                    shift = 241;
                    break;
                case 230:
                    shift = 198;
                    break;
                case 231:
                    shift = 160;
                    break;
                case 232:
                    shift = 101;
                    break;
                case 233:
                    shift = 253;
                    break;
                case 234:
                    shift = 67;
                    break;
                case 235:
                    shift = 75;
                    break;
                case 236:
                    shift = 162;
                    break;
                case 237:
                    shift = 86;
                    break;
                case 238:
                    shift = 81;
                    break;
                case 239:
                    shift = 151;
                    break;
                case 240:
                    shift = 177;
                    break;
                case 241:
                    shift = 132;
                    break;
                case 242:
                    shift = 70;
                    break;
                case 243:
                    shift = 208;
                    break;
                case 244:
                    shift = 79;
                    break;
                case 245:
                    shift = 182;
                    break;
                case 246:
                    shift = 1;
                    break;
                case 247:
                    shift = 94;
                    break;
                case 248:
                    shift = 56;
                    break;
                case 249:
                    shift = 61;
                    break;
                case 250:
                    shift = 57;
                    break;
                case 251:
                    shift = 156;
                    break;
                case 252:
                    shift = 204;
                    break;
                case 253:
                    shift = 225;
                    break;
                case 254:
                    shift = 157;
                    break;
                default:
                    shift = 165;
            }

            // (mixed & 65535) >>> 8 takes the second byte. Example: with a low byte of 10 and a
            // shift of 20, evenKey becomes 10 - 20 + 256 = 246.
            int mixed = keySeed ^ salt;
            int evenKey = (mixed & 255) - shift;
            if (evenKey < 0) {
                evenKey = evenKey + 256;
            }

            int oddKey = ((mixed & 65535) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey = oddKey + 256;
            }

            // Each char is XORed with the key for its parity; that key is then rotated right by 3
            // within 8 bits and mixed with the char just produced, so every output char depends on
            // all earlier chars of the same parity. Example: a key of 1 rotates to 32 before that
            // XOR.
            for (int index = 0; index < chars.length; ++index) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
                }
            }

            // toCharArray gave a private copy, so encodedStrings keeps its entry; the interned
            // result is cached, and later calls for the slot skip the loop.
            decodedStrings[slot] = (new String(chars)).intern();
        }

        return decodedStrings[slot];
    }

    /**
     * T is erased, so the cast is unchecked and the original Throwable is thrown as it is, checked
     * types included; the declared RuntimeException is never returned and only lets callers write
     * throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // Unpacks the length-prefixed string table
    static {
        // Sized for two entries, so encodedStrings and decodedStrings both end with length 2;
        // count indexes the next free entry.
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is preset; each later length is the char stored just before its
        // chunk, which is why offset is incremented at the top of every pass.
        char chunkLength = '\u0011';
        int offset = -1;

        chunks:
        while (true) {
            offset++;
            // Example: the first chunk covers offsets 0 to 16, the next length char then sits at
            // 17, and that chunk starts at 18.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int chunkSize = chars.length;
            int index = 0;
            int end = chunkSize;
            int mask = 85;
            int state;
            // Either starting state reaches the same result: state 1 only checks whether the chunk
            // is finished, and state 0 transforms one char before switching back to state 1.
            if (chunkSize <= 1) {
                state = 0;
            } else {
                state = 1;
            }

            while (true) {
                if (state == 0) {
                    int currentMask = mask;
                    char[] target = chars;
                    int position = index;
                    while (true) {
                        char value = target[position];
                        int salt;
                        // The salt cycles with index % 7 through 23, 35, 58, 18, 107, 107, 58, and
                        // each char is XORed with 85 ^ salt; at index 0 that is 85 ^ 23 = 66, and
                        // at index 4 or 5 it is 85 ^ 107 = 62.
                        switch (index % 7) {
                            case 0:
                                salt = 23;
                                break;
                            case 1:
                                salt = 35;
                                break;
                            case 2:
                                salt = 58;
                                break;
                            case 3:
                                salt = 18;
                                break;
                            case 4:
                                salt = 107;
                                break;
                            case 5:
                                salt = 107;
                                break;
                            default:
                                salt = 58;
                                break;
                        }
                        target[position] = (char) (value ^ (currentMask ^ salt));
                        index++;
                        // mask stays 85, so this break is taken after every char and exactly one
                        // char is transformed per visit to state 0.
                        if (mask != 0) {
                            break;
                        }
                        currentMask = mask;
                        target = chars;
                        position = mask;
                    }
                    state = 1;
                    continue;
                }

                // Once every char of the chunk is transformed it is interned and stored. If more
                // packed text follows, the next length char is read and the outer loop starts the
                // next chunk; otherwise both tables are published and the initializer ends.
                if (end <= index) {
                    String decoded = new String(chars).intern();
                    strings[count++] = decoded;
                    if ((offset += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(offset);
                        break;
                    }

                    // Both static finals are assigned exactly once, here, after the last chunk has
                    // been stored.
                    encodedStrings = strings;
                    decodedStrings = new String[2];
                    break chunks;
                }
                state = 0;
            }
        }
    }
}
