/*
 * Resolves classes, fields and methods from pairs of long ids through two stages of string
 * unpacking, and builds Object arrays of call arguments. When the class loads, initTables fills
 * encryptedStrings with text that decodeString unpacks from encodedStrings, except five slots that
 * get primitive classes directly. A lookup passes its ids to decryptString, which picks a slot
 * and, on first use, XOR-decodes that slot's text into classNames. resolveClass, resolveField and
 * resolveMethod then parse that text, search by reflection and overwrite the slot with the Class,
 * Field or Method found, so repeat lookups skip the parsing. Descriptors name their owner and
 * types by base-36 ids, and each id is resolved through resolveClass with salt 0.
 */
package app.reflect;

import com.intellij.ide.crypt.keys.KeyProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds only static members and is never instantiated. Every table below lives as long as the
 * class stays loaded, and all lookup methods read and write the same slots.
 */
public class MemberResolver {
    /**
     * Each slot holds a String, the first-stage text from decodeString, until a lookup resolves
     * it. After that it holds the Class, Field or Method found for it. Slots 2, 4, 5, 6 and 13
     * hold primitive classes from the start. The instanceof String checks below treat a String as
     * unresolved and anything else as the finished result.
     */
    private static final Object[] encryptedStrings = new Object[634];
    /**
     * Each slot holds the second-stage text that decryptString XOR-decodes from encryptedStrings;
     * for the primitive slots it holds the text initTables stores there. A non-null entry marks
     * the slot as already decoded, and decryptString returns early on it. The text is either a
     * class name for Class.forName or a descriptor of parts separated by '\b'.
     */
    private static final String[] classNames = new String[634];
    /**
     * Seed for initTables. Static fields are set in textual order, so this value and the two
     * arrays declared after it already exist when the static block runs. Moving the block above
     * these declarations would hand initTables an unset seed and arrays that are still null.
     */
    private static final long fallbackClassId = KeyProvider.create(3679896787437565590L, 5949740313566902166L, null).derive(105459414235972L);
    /**
     * First-stage source text, read by decodeString at the slot it computes. Its index space is
     * that of decodedStrings, not that of encryptedStrings; the two only share the length 634.
     */
    private static final String[] encodedStrings = new String[634];
    /**
     * Cache for decodeString. A non-null entry is returned as it is, so each slot's text is
     * decoded at most once, whatever keys later calls pass.
     */
    private static final String[] decodedStrings = new String[634];

    // The hidden tables are filled when the class loads; their packed text is not in the sources.
    static {
        // Runs after every field initializer above it, so all four arrays and the seed are in
        // place. The tables must be full before any resolve call, because the lookups expect
        // either a String or a resolved object in each slot they reach.
        initTables(fallbackClassId);
    }

    /**
     * Returns the Class for a slot. decryptString picks the slot and makes sure classNames holds
     * its text; a String entry is then loaded by name and cached, and any other entry is returned
     * as it is. Nested descriptor ids arrive here with key 0, so their slot is simply the id's top
     * 18 bits.
     */
    private static Class resolveClass(final long id, final long key) {
        // Must come before classNames[n] is read, because the first lookup of a slot is what fills
        // that entry.
        final int n = decryptString(id, key);
        final Object o = MemberResolver.encryptedStrings[n];
        try {
            // A String entry means the slot has not been resolved yet. A Class cached by an
            // earlier call skips straight to the cast at the end.
            if (o instanceof String) {
                // Loads by the second-stage text in classNames, not by the String in
                // encryptedStrings, which is still in first-stage form. Class.forName(String) uses
                // the caller's class loader and runs the static initializer of the class it loads.
                final Class<?> forName = Class.forName(MemberResolver.classNames[n]);
                // Replacing the String with the Class makes every later call for this slot return
                // at the final cast, without calling forName again.
                MemberResolver.encryptedStrings[n] = forName;
                return forName;
            }
        } catch (Exception e) {
            // Any Exception from the load, such as ClassNotFoundException, is rethrown unchecked,
            // carrying only its toString text, so callers need no throws clause. Errors such as
            // ExceptionInInitializerError are not Exceptions and pass through uncaught.
            throw new RuntimeException(e.toString());
        }
        // Reached for the primitive slots and for slots resolved earlier. A slot that holds a
        // Field or Method here would fail this cast with ClassCastException.
        return (Class) o;
    }

    /**
     * Scans only the fields declared directly on clazz; inherited fields are excluded. A match
     * needs the exact name and the identical Class object as type, so a field of a subtype or
     * supertype does not match. For example, a field typed ArrayList is not found when List is
     * asked for. Returns the first match in getDeclaredFields order, or null.
     */
    private static Field findDeclaredField(final Class<?> clazz, final String s, final Class clazz2) {
        for (Field field : clazz.getDeclaredFields()) {
            // The == test works because a class has one Class object per class loader, so the same
            // type name loaded by two different loaders never matches.
            if (field.getName().equals(s) && field.getType() == clazz2) {
                return field;
            }
        }
        return null;
    }

    /**
     * Searches clazz's own fields and then, depth first, each interface it extends or implements,
     * in getInterfaces order, returning the first hit. Superclasses are not visited, which is why
     * resolveField walks them itself.
     */
    private static Field findField(final Class<?> clazz, final String str, final Class cls) {
        final Field declaredField = findDeclaredField(clazz, str, cls);
        if (declaredField != null) {
            return declaredField;
        }
        // Only interfaces are followed here. For an interface argument these are its
        // superinterfaces, so fields inherited along interface lines are reached.
        final Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; ++i) {
                // Each call descends one interface level, and the recursion ends at interfaces
                // that have no superinterfaces. An interface reachable along two paths is searched
                // twice, but it returns the same result both times.
                final Field field = findField(interfaces[i], str, cls);
                if (field != null) {
                    return field;
                }
            }
        }
        // null tells the caller to continue with the next interface or the next class in the
        // chain.
        return null;
    }

    /**
     * Returns the Field a slot describes, parsing and searching only on the first call and caching
     * the Field afterwards. Each round of the search tries the owner's declared fields, then the
     * owner's interfaces recursively, then repeats both steps for each superclass up to and
     * including the class named java.lang.Object. A missing field raises a RuntimeException that
     * names the owner, the type and the field name.
     */
    public static Field resolveField(final long n, final long n2) {
        // Decodes the descriptor into classNames the first time this slot is used; later calls
        // return at once.
        final int n3 = decryptString(n, n2);
        final Object o = MemberResolver.encryptedStrings[n3];
        // Text still in the slot means it is unresolved. Otherwise the Field cached by an earlier
        // call is returned at the end.
        if (o instanceof String) {
            // Descriptor: owner class id, field name and field type id, separated by '\b'
            final String s = MemberResolver.classNames[n3];
            // Position of the first separator. If the text starts with the three characters 2bz
            // and then the separator, index is 3 and the owner id is 2bz. In base 36 that is
            // 2·1296 + 11·36 + 35 = 3023. A text with no separator gives -1, and the substring
            // call then throws StringIndexOutOfBoundsException.
            final int index = s.indexOf(8);
            // The owner is resolved through resolveClass with salt 0. decryptString then computes
            // (0 << 48) | 0 = 0, which mixes nothing in, so the slot is the id shifted right by 46
            // bits.
            final Class resolveClass = resolveClass(Long.parseLong(s.substring(0, index), 36), 0L);
            final int idx = index + 1;
            final int index2 = s.indexOf(8, idx);
            // The field name lies between the first and second separators. A text with only one
            // separator gives index2 = -1, and this substring call throws.
            final String substring = s.substring(idx, index2);
            // The type id runs from just after the second separator to the end of the text. A
            // field descriptor therefore has exactly three parts and no trailing separator, unlike
            // the method form, which needs one.
            final Class resolveClass2 = resolveClass(Long.parseLong(s.substring(index2 + 1), 36), 0L);
            // Walks the class chain upward, starting from the owner. Each round tries the current
            // class's declared fields first and its interfaces second.
            Class superOrObject = resolveClass;
            while (true) {
                // Same rule as in findDeclaredField: exact name and identical type.
                final Field declaredField = findDeclaredField(superOrObject, substring, resolveClass2);
                if (declaredField != null) {
                    // Caches the Field in place of the text, so later calls return through the
                    // instanceof check above without parsing.
                    MemberResolver.encryptedStrings[n3] = declaredField;
                    return declaredField;
                }
                // The interfaces of the current class are searched before moving on to its
                // superclass. An interface field with the same name and type therefore wins over a
                // field declared higher in the class chain.
                final Class[] interfaces = superOrObject.getInterfaces();
                if (interfaces != null) {
                    for (int i = 0; i < interfaces.length; ++i) {
                        final Field field = findField(interfaces[i], substring, resolveClass2);
                        if (field != null) {
                            MemberResolver.encryptedStrings[n3] = field;
                            return field;
                        }
                    }
                }
                // Stops only after java.lang.Object itself has been searched, its declared fields
                // and interfaces included. The check compares class names, not Class objects.
                if (superOrObject.getName().equals("java.lang.Object")) {
                    break;
                }
                // getSuperclass gives null for interfaces and primitive types, so an interface
                // owner continues with the class behind a fixed id. The loop ends only on a match,
                // on reaching a class named java.lang.Object, or by an exception.
                if ((superOrObject = superOrObject.getSuperclass()) == null) {
                    superOrObject = resolveClass(1788371452472144L, 0L);
                }
            }
            // Built only after the whole chain has failed. The message reads NoSuchFieldException
            // in, followed by the owner name, the type name and the field name, separated by
            // spaces. Example: NoSuchFieldException in java.util.ArrayList int count.
            final StringBuffer sb = new StringBuffer();
            sb.append("NoSuchFieldException in ").append(resolveClass.getName()).append(' ').append(resolveClass2.getName()).append(' ').append(substring);
            // Thrown as a RuntimeException rather than the checked NoSuchFieldException, so
            // callers need no throws clause.
            throw new RuntimeException(sb.toString());
        }
        // Reached on every call for this slot after the first successful one.
        return (Field)o;
    }

    /**
     * Scans the methods declared directly on clazz. A match needs the given name, the identical
     * return type and exactly n parameters whose types are identical, position by position, to
     * array[0..n-1]. Covariant returns and subtype parameters do not match. Returns the first hit
     * in getDeclaredMethods order, or null; bridge methods declared on clazz take part in the scan
     * like any other method.
     */
    private static Method findDeclaredMethod(final Class<?> clazz, final String s, final Class clazz2, final int n, final Class[] array) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(s) && method.getReturnType() == clazz2) {
                final Class<?>[] parameterTypes = method.getParameterTypes();
                // array must hold at least n entries. resolveMethod passes its own array together
                // with that array's length, so the two always agree.
                if (parameterTypes.length == n) {
                    int i = 0;
                    while (true) {
                        // All n positions have matched. With n = 0 this returns right after the
                        // name and return-type check.
                        if (i >= n) {
                            return method;
                        }
                        // The first differing parameter type drops this candidate, and the outer
                        // loop moves on to the next method.
                        if (parameterTypes[i] != array[i]) {
                            break;
                        }
                        ++i;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tries the methods declared on clazz first, then each interface depth first in getInterfaces
     * order. Superclasses are not visited here; resolveMethod walks them in its own loops.
     */
    private static Method findMethod(final Class<?> clazz, final String s, final Class clazz2, final int n, final Class[] array) {
        final Method declaredMethod = findDeclaredMethod(clazz, s, clazz2, n, array);
        if (declaredMethod != null) {
            return declaredMethod;
        }
        // For an interface argument these are its superinterfaces, so both abstract and default
        // methods declared along interface lines are reached.
        final Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; ++i) {
                final Method method = findMethod(interfaces[i], s, clazz2, n, array);
                if (method != null) {
                    return method;
                }
            }
        }
        // null lets resolveMethod go on to the next interface or the next class in the chain.
        return null;
    }

    /**
     * Returns the Method a slot describes, parsing and searching only on the first call. The
     * search has two passes: the first covers the methods declared on the owner and each
     * superclass, the second the interfaces of the owner and each superclass. A method found
     * anywhere in the class chain therefore wins over one declared only in an interface. A failure
     * throws a RuntimeException listing the owner, return type, name and parameter types.
     */
    public static Method resolveMethod(final long n, final long n2) {
        final int n3 = decryptString(n, n2);
        final Object o = MemberResolver.encryptedStrings[n3];
        if (o instanceof String) {
            // Descriptor: owner class id, method name, parameter type ids and return type id, separated by '\b'
            final String s = MemberResolver.classNames[n3];
            // The owner id runs up to the first separator and is parsed in base 36, as in the
            // field form.
            final int index = s.indexOf(8);
            final Class resolveClass = resolveClass(Long.parseLong(s.substring(0, index), 36), 0L);
            final int idx = index + 1;
            final int index2 = s.indexOf(8, idx);
            // The method name lies between the first and second separators.
            final String substring = s.substring(idx, index2);
            // Counts the separators that follow the one at index2. Every type id, the last one
            // included, is followed by a separator, so the count equals the number of type ids.
            // Example: owner, name, then ids p, q and r, each with its separator, gives n4 = 3:
            // two parameters, p and q, and the return type r.
            int n4 = -1;
            int n5 = index2;
            do {
                ++n4;
                ++n5;
            } while ((n5 = s.indexOf(8, n5)) > -1);
            // The last type id is the return type, so there are n4 - 1 parameters. A descriptor
            // with no id after the name makes n4 zero, and this allocation throws
            // NegativeArraySizeException. With a single id, as in owner, name, r and its
            // separator, the method takes no parameters.
            final Class[] parameterTypes = new Class[n4 - 1];
            Class resolveClass2 = null;
            int idx2 = index2 + 1;
            // Reads the n4 ids in order. Each id ends at its separator, which is why the last one
            // needs a trailing separator too; without one indexOf gives -1 and substring throws.
            for (int i = 0; i < n4; ++i) {
                final int index3 = s.indexOf(8, idx2);
                // Each id goes through resolveClass with salt 0, so parameter and return classes
                // are cached in their own slots on first use. After the loop this variable holds
                // the last id's class, the return type.
                resolveClass2 = resolveClass(Long.parseLong(s.substring(idx2, index3), 36), 0L);
                // Skips storing the final id, since that one is the return type and not a
                // parameter.
                if (i < parameterTypes.length) {
                    parameterTypes[i] = resolveClass2;
                }
                idx2 = index3 + 1;
            }
            // First pass: only declared methods, from the owner up the superclass chain.
            Class superOrObject = resolveClass;
            while (true) {
                // Exact name, identical return type and identical parameter types, as in
                // findDeclaredMethod.
                final Method declaredMethod = findDeclaredMethod(superOrObject, substring, resolveClass2, parameterTypes.length, parameterTypes);
                if (declaredMethod != null) {
                    // Caches the Method in place of the descriptor text, so the next call returns
                    // at the bottom without parsing.
                    MemberResolver.encryptedStrings[n3] = declaredMethod;
                    return declaredMethod;
                }
                // Object's own declared methods are tried before this pass ends.
                if (superOrObject.getName().equals("java.lang.Object")) {
                    break;
                }
                // An interface owner has no superclass, so the first pass ends after the
                // interface's own declared methods and leaves the rest to the interface pass
                // below.
                if ((superOrObject = superOrObject.getSuperclass()) == null) {
                    superOrObject = resolveClass(1788371452472144L, 0L);
                    break;
                }
            }
            // Second pass: restarts at the owner and searches the interfaces of each class in the
            // chain, recursively through findMethod.
            Class superOrObject2 = resolveClass;
            while (true) {
                // For an interface owner, getInterfaces gives its superinterfaces. Its own
                // declared methods were already tried in the first pass.
                final Class[] interfaces = superOrObject2.getInterfaces();
                if (interfaces != null) {
                    for (int j = 0; j < interfaces.length; ++j) {
                        final Method method = findMethod(interfaces[j], substring, resolveClass2, parameterTypes.length, parameterTypes);
                        if (method != null) {
                            MemberResolver.encryptedStrings[n3] = method;
                            return method;
                        }
                    }
                }
                if (superOrObject2.getName().equals("java.lang.Object")) {
                    break;
                }
                // A null superclass continues with the class behind the fixed id, as in
                // resolveField. The pass ends on a match, on the java.lang.Object name check, or
                // by an exception.
                if ((superOrObject2 = superOrObject2.getSuperclass()) == null) {
                    superOrObject2 = resolveClass(1788371452472144L, 0L);
                }
            }
            // Message form: NoSuchMethodException in, then the owner, the return type and the
            // name, then the parameter class names in parentheses. Example: NoSuchMethodException
            // in java.lang.String int find(int, java.lang.String).
            final StringBuffer sb = new StringBuffer();
            sb.append("NoSuchMethodException in ").append(resolveClass.getName()).append(' ').append(resolveClass2.getName()).append(' ').append(substring).append('(');
            // ", " is written only between entries; k + 1 < length is false for the last one, and
            // an empty parameter list gives just ().
            for (int k = 0; k < parameterTypes.length; ++k) {
                sb.append(parameterTypes[k].getName());
                if (k + 1 < parameterTypes.length) {
                    sb.append(", ");
                }
            }
            sb.append(')');
            // Unchecked, like the field failure, so callers need no throws clause.
            throw new RuntimeException(sb.toString());
        }
        // The Method cached by an earlier call for this slot.
        return (Method)o;
    }

    /**
     * Returns a new zero-length array on each call, for calls that take no arguments.
     */
    public static Object[] emptyArgs() {
        return new Object[0];
    }

    /**
     * The arguments as they are given, for calls whose shape no boxing helper below has.
     */
    public static Object[] args(final Object... args) {
        // Returns the very array the varargs call built. If the caller passed an Object[]
        // directly, that same array comes back, so later changes to it show through.
        return args;
    }

    /**
     * Wraps with the wrapper constructor, so each call makes a new Long object rather than reusing
     * a cached one. The other helpers below wrap primitives the same way.
     */
    public static Object[] boxLong(final long l) {
        return new Object[] { new Long(l) };
    }

    /**
     * Element order follows parameter order: index 0 holds the Short, and indexes 1 and 2 hold the
     * two Integers.
     */
    public static Object[] boxShortInts(final short sh, final int i, final int i2) {
        return new Object[] { new Short(sh), new Integer(i), new Integer(i2) };
    }

    /**
     * The object stays as passed, null included; only the long at index 1 is wrapped.
     */
    public static Object[] boxObjectLong(final Object o, final long l) {
        return new Object[] { o, new Long(l) };
    }

    /**
     * Neither argument is wrapped, and a null argument stays a null entry.
     */
    public static Object[] boxObjectPair(final Object o, final Object o2) {
        return new Object[] { o, o2 };
    }

    /**
     * Always builds a one-element array. An Object[] passed as o therefore becomes a single
     * element, while args would take it as the whole argument list.
     */
    public static Object[] boxObject(final Object o) {
        return new Object[] { o };
    }

    /**
     * A new Boolean on each call, never the shared TRUE or FALSE constants.
     */
    public static Object[] boxBoolean(final boolean b) {
        return new Object[] { new Boolean(b) };
    }

    /**
     * Index 0 and 2 hold the objects as given, and index 1 holds the wrapped long.
     */
    public static Object[] boxObjectLongObject(final Object o, final long l, final Object o2) {
        return new Object[] { o, new Long(l), o2 };
    }

    /**
     * A single wrapped Integer at index 0.
     */
    public static Object[] boxInt(final int i) {
        return new Object[] { new Integer(i) };
    }

    /**
     * The three booleans sit at indexes 0 to 2 and the int at index 3, in the order given.
     */
    public static Object[] boxBooleansInt(final boolean b, final boolean b2, final boolean b3, final int i) {
        return new Object[] { new Boolean(b), new Boolean(b2), new Boolean(b3), new Integer(i) };
    }

    /**
     * The object at index 0, the wrapped int at index 1.
     */
    public static Object[] boxObjectInt(final Object o, final int i) {
        return new Object[] { o, new Integer(i) };
    }

    /**
     * The two longs sit at indexes 1 and 2 in the order given, between the two unwrapped objects.
     */
    public static Object[] boxObjectLongLongObject(final Object o, final long l, final long l2, final Object o2) {
        return new Object[] { o, new Long(l), new Long(l2), o2 };
    }

    /**
     * The wrapped int comes first here, before the object, the reverse of boxObjectInt.
     */
    public static Object[] boxIntObject(final int i, final Object o) {
        return new Object[] { new Integer(i), o };
    }

    /**
     * Two new Boolean objects, in the order given.
     */
    public static Object[] boxBooleanPair(final boolean b, final boolean b2) {
        return new Object[] { new Boolean(b), new Boolean(b2) };
    }

    /**
     * The wrapped long comes first, the object second, the reverse of boxObjectLong.
     */
    public static Object[] boxLongObject(final long l, final Object o) {
        return new Object[] { new Long(l), o };
    }

    /**
     * Three objects as given, with no wrapping.
     */
    public static Object[] boxObjectTriple(final Object o, final Object o2, final Object o3) {
        return new Object[] { o, o2, o3 };
    }

    /**
     * Four objects as given, with no wrapping.
     */
    public static Object[] boxObjectQuad(final Object o, final Object o2, final Object o3, final Object o4) {
        return new Object[] { o, o2, o3, o4 };
    }

    /**
     * Two new Integer objects, in parameter order.
     */
    public static Object[] boxIntPair(final int i, final int i2) {
        return new Object[] { new Integer(i), new Integer(i2) };
    }

    /**
     * The objects at index 0 and 2, the wrapped int at index 1.
     */
    public static Object[] boxObjectIntObjectTriple(final Object o, final int i, final Object o2) {
        return new Object[] { o, new Integer(i), o2 };
    }

    /**
     * Six objects as given, the widest fixed shape here; longer argument lists go through args.
     */
    public static Object[] boxObjectSextet(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) {
        return new Object[] { o, o2, o3, o4, o5, o6 };
    }

    /**
     * The object at index 0, a new Boolean at index 1.
     */
    public static Object[] boxObjectBoolean(final Object o, final boolean b) {
        return new Object[] { o, new Boolean(b) };
    }

    // Decodes and caches the string at the slot selected by indexKey ^ mask
    private static String decodeString(int indexKey, final int seedKey, final int mask) {
        // Slot index: indexKey and mask are XORed with a fixed constant and cut to the low 16
        // bits, giving 0..65535. The result must be below 634, the tables' length, or the array
        // reads throw ArrayIndexOutOfBoundsException. XOR with fixed values is one-to-one, so for
        // a given mask two calls whose indexKey differs in the low 16 bits never share a slot.
        int i = (indexKey ^ mask ^ 0xFFFFBDAC) & 0xFFFF;
        // Only the first call for a slot decodes. Later calls return the cached text even when
        // they pass another seedKey.
        if (MemberResolver.decodedStrings[i] == null) {
            // toCharArray returns a new array, so the decoding below works on a copy and
            // encodedStrings stays unchanged. An empty text has no char 0, and the switch then
            // throws ArrayIndexOutOfBoundsException.
            final char[] charArray = MemberResolver.encodedStrings[i].toCharArray();
            int n = 0;
            // The low byte of the first char, still in encoded form, picks a value n from a fixed
            // table. Each of 0..254 has its own case, so the default covers only 255.
            switch (charArray[0] & '\u00ff') {
                default: {
                    n = 110;
                    break;
                }
                case 0: {
                    n = 92;
                    break;
                }
                case 1: {
                    n = 43;
                    break;
                }
                case 2: {
                    n = 23;
                    break;
                }
                case 3: {
                    n = 14;
                    break;
                }
                case 4: {
                    n = 160;
                    break;
                }
                case 5: {
                    n = 209;
                    break;
                }
                case 6: {
                    n = 235;
                    break;
                }
                case 7: {
                    n = 122;
                    break;
                }
                case 8: {
                    n = 146;
                    break;
                }
                case 9: {
                    n = 224;
                    break;
                }
                case 10: {
                    n = 75;
                    break;
                }
                case 11: {
                    n = 20;
                    break;
                }
                case 12: {
                    n = 120;
                    break;
                }
                case 13: {
                    n = 66;
                    break;
                }
                case 14: {
                    n = 199;
                    break;
                }
                case 15: {
                    n = 197;
                    break;
                }
                case 16: {
                    n = 198;
                    break;
                }
                case 17: {
                    n = 185;
                    break;
                }
                case 18: {
                    n = 129;
                    break;
                }
                case 19: {
                    n = 205;
                    break;
                }
                case 20: {
                    n = 25;
                    break;
                }
                case 21: {
                    n = 251;
                    break;
                }
                case 22: {
                    n = 128;
                    break;
                }
                case 23: {
                    n = 69;
                    break;
                }
                case 24: {
                    n = 230;
                    break;
                }
                case 25: {
                    n = 184;
                    break;
                }
                case 26: {
                    n = 131;
                    break;
                }
                case 27: {
                    n = 136;
                    break;
                }
                case 28: {
                    n = 7;
                    break;
                }
                case 29: {
                    n = 195;
                    break;
                }
                case 30: {
                    n = 158;
                    break;
                }
                case 31: {
                    n = 30;
                    break;
                }
                case 32: {
                    n = 218;
                    break;
                }
                case 33: {
                    n = 11;
                    break;
                }
                case 34: {
                    n = 216;
                    break;
                }
                case 35: {
                    n = 248;
                    break;
                }
                case 36: {
                    n = 172;
                    break;
                }
                case 37: {
                    n = 225;
                    break;
                }
                case 38: {
                    n = 170;
                    break;
                }
                case 39: {
                    n = 72;
                    break;
                }
                case 40: {
                    n = 200;
                    break;
                }
                case 41: {
                    n = 124;
                    break;
                }
                case 42: {
                    n = 49;
                    break;
                }
                case 43: {
                    n = 130;
                    break;
                }
                case 44: {
                    n = 169;
                    break;
                }
                case 45: {
                    n = 221;
                    break;
                }
                case 46: {
                    n = 143;
                    break;
                }
                case 47: {
                    n = 157;
                    break;
                }
                case 48: {
                    n = 243;
                    break;
                }
                case 49: {
                    n = 114;
                    break;
                }
                case 50: {
                    n = 2;
                    break;
                }
                case 51: {
                    n = 111;
                    break;
                }
                case 52: {
                    n = 27;
                    break;
                }
                case 53: {
                    n = 26;
                    break;
                }
                case 54: {
                    n = 222;
                    break;
                }
                case 55: {
                    n = 59;
                    break;
                }
                case 56: {
                    n = 6;
                    break;
                }
                case 57: {
                    n = 156;
                    break;
                }
                case 58: {
                    n = 167;
                    break;
                }
                case 59: {
                    n = 18;
                    break;
                }
                case 60: {
                    n = 65;
                    break;
                }
                case 61: {
                    n = 190;
                    break;
                }
                case 62: {
                    n = 189;
                    break;
                }
                case 63: {
                    n = 177;
                    break;
                }
                case 64: {
                    n = 134;
                    break;
                }
                case 65: {
                    n = 95;
                    break;
                }
                case 66: {
                    n = 107;
                    break;
                }
                case 67: {
                    n = 207;
                    break;
                }
                case 68: {
                    n = 46;
                    break;
                }
                case 69: {
                    n = 32;
                    break;
                }
                case 70: {
                    n = 108;
                    break;
                }
                case 71: {
                    n = 8;
                    break;
                }
                case 72: {
                    n = 144;
                    break;
                }
                case 73: {
                    n = 103;
                    break;
                }
                case 74: {
                    n = 162;
                    break;
                }
                case 75: {
                    n = 236;
                    break;
                }
                case 76: {
                    n = 228;
                    break;
                }
                case 77: {
                    n = 238;
                    break;
                }
                case 78: {
                    n = 1;
                    break;
                }
                case 79: {
                    n = 104;
                    break;
                }
                case 80: {
                    n = 22;
                    break;
                }
                case 81: {
                    n = 98;
                    break;
                }
                case 82: {
                    n = 48;
                    break;
                }
                case 83: {
                    n = 10;
                    break;
                }
                case 84: {
                    n = 45;
                    break;
                }
                case 85: {
                    n = 242;
                    break;
                }
                case 86: {
                    n = 188;
                    break;
                }
                case 87: {
                    n = 148;
                    break;
                }
                case 88: {
                    n = 214;
                    break;
                }
                case 89: {
                    n = 40;
                    break;
                }
                case 90: {
                    n = 191;
                    break;
                }
                case 91: {
                    n = 142;
                    break;
                }
                case 92: {
                    n = 83;
                    break;
                }
                case 93: {
                    n = 139;
                    break;
                }
                case 94: {
                    n = 106;
                    break;
                }
                case 95: {
                    n = 115;
                    break;
                }
                case 96: {
                    n = 166;
                    break;
                }
                case 97: {
                    n = 202;
                    break;
                }
                case 98: {
                    n = 196;
                    break;
                }
                case 99: {
                    n = 163;
                    break;
                }
                case 100: {
                    n = 119;
                    break;
                }
                case 101: {
                    n = 15;
                    break;
                }
                case 102: {
                    n = 117;
                    break;
                }
                case 103: {
                    n = 141;
                    break;
                }
                case 104: {
                    n = 55;
                    break;
                }
                case 105: {
                    n = 151;
                    break;
                }
                case 106: {
                    n = 179;
                    break;
                }
                case 107: {
                    n = 244;
                    break;
                }
                case 108: {
                    n = 62;
                    break;
                }
                case 109: {
                    n = 249;
                    break;
                }
                case 110: {
                    n = 79;
                    break;
                }
                case 111: {
                    n = 165;
                    break;
                }
                case 112: {
                    n = 96;
                    break;
                }
                case 113: {
                    n = 229;
                    break;
                }
                case 114: {
                    n = 246;
                    break;
                }
                case 115: {
                    n = 78;
                    break;
                }
                case 116: {
                    n = 67;
                    break;
                }
                case 117: {
                    n = 94;
                    break;
                }
                case 118: {
                    n = 3;
                    break;
                }
                case 119: {
                    n = 28;
                    break;
                }
                case 120: {
                    n = 70;
                    break;
                }
                case 121: {
                    n = 193;
                    break;
                }
                case 122: {
                    n = 42;
                    break;
                }
                case 123: {
                    n = 226;
                    break;
                }
                case 124: {
                    n = 112;
                    break;
                }
                case 125: {
                    n = 63;
                    break;
                }
                case 126: {
                    n = 171;
                    break;
                }
                case 127: {
                    n = 41;
                    break;
                }
                case 128: {
                    n = 223;
                    break;
                }
                case 129: {
                    n = 121;
                    break;
                }
                case 130: {
                    n = 133;
                    break;
                }
                case 131: {
                    n = 153;
                    break;
                }
                case 132: {
                    n = 132;
                    break;
                }
                case 133: {
                    n = 240;
                    break;
                }
                case 134: {
                    n = 194;
                    break;
                }
                case 135: {
                    n = 215;
                    break;
                }
                case 136: {
                    n = 52;
                    break;
                }
                case 137: {
                    n = 123;
                    break;
                }
                case 138: {
                    n = 150;
                    break;
                }
                case 139: {
                    n = 173;
                    break;
                }
                case 140: {
                    n = 254;
                    break;
                }
                case 141: {
                    n = 135;
                    break;
                }
                case 142: {
                    n = 85;
                    break;
                }
                case 143: {
                    n = 155;
                    break;
                }
                case 144: {
                    n = 176;
                    break;
                }
                case 145: {
                    n = 140;
                    break;
                }
                case 146: {
                    n = 105;
                    break;
                }
                case 147: {
                    n = 35;
                    break;
                }
                case 148: {
                    n = 34;
                    break;
                }
                case 149: {
                    n = 0;
                    break;
                }
                case 150: {
                    n = 93;
                    break;
                }
                case 151: {
                    n = 100;
                    break;
                }
                case 152: {
                    n = 9;
                    break;
                }
                case 153: {
                    n = 71;
                    break;
                }
                case 154: {
                    n = 4;
                    break;
                }
                case 155: {
                    n = 210;
                    break;
                }
                case 156: {
                    n = 99;
                    break;
                }
                case 157: {
                    n = 227;
                    break;
                }
                case 158: {
                    n = 17;
                    break;
                }
                case 159: {
                    n = 159;
                    break;
                }
                case 160: {
                    n = 181;
                    break;
                }
                case 161: {
                    n = 60;
                    break;
                }
                case 162: {
                    n = 245;
                    break;
                }
                case 163: {
                    n = 174;
                    break;
                }
                case 164: {
                    n = 138;
                    break;
                }
                case 165: {
                    n = 19;
                    break;
                }
                case 166: {
                    n = 16;
                    break;
                }
                case 167: {
                    n = 241;
                    break;
                }
                case 168: {
                    n = 252;
                    break;
                }
                case 169: {
                    n = 109;
                    break;
                }
                case 170: {
                    n = 233;
                    break;
                }
                case 171: {
                    n = 231;
                    break;
                }
                case 172: {
                    n = 168;
                    break;
                }
                case 173: {
                    n = 76;
                    break;
                }
                case 174: {
                    n = 211;
                    break;
                }
                case 175: {
                    n = 145;
                    break;
                }
                case 176: {
                    n = 81;
                    break;
                }
                case 177: {
                    n = 5;
                    break;
                }
                case 178: {
                    n = 186;
                    break;
                }
                case 179: {
                    n = 12;
                    break;
                }
                case 180: {
                    n = 125;
                    break;
                }
                case 181: {
                    n = 64;
                    break;
                }
                case 182: {
                    n = 82;
                    break;
                }
                case 183: {
                    n = 102;
                    break;
                }
                case 184: {
                    n = 50;
                    break;
                }
                case 185: {
                    n = 91;
                    break;
                }
                case 186: {
                    n = 213;
                    break;
                }
                case 187: {
                    n = 237;
                    break;
                }
                case 188: {
                    n = 61;
                    break;
                }
                case 189: {
                    n = 137;
                    break;
                }
                case 190: {
                    n = 74;
                    break;
                }
                case 191: {
                    n = 178;
                    break;
                }
                case 192: {
                    n = 147;
                    break;
                }
                case 193: {
                    n = 127;
                    break;
                }
                case 194: {
                    n = 175;
                    break;
                }
                case 195: {
                    n = 37;
                    break;
                }
                case 196: {
                    n = 116;
                    break;
                }
                case 197: {
                    n = 57;
                    break;
                }
                case 198: {
                    n = 44;
                    break;
                }
                case 199: {
                    n = 29;
                    break;
                }
                case 200: {
                    n = 182;
                    break;
                }
                case 201: {
                    n = 250;
                    break;
                }
                case 202: {
                    n = 58;
                    break;
                }
                case 203: {
                    n = 80;
                    break;
                }
                case 204: {
                    n = 86;
                    break;
                }
                case 205: {
                    n = 206;
                    break;
                }
                case 206: {
                    n = 183;
                    break;
                }
                case 207: {
                    n = 232;
                    break;
                }
                case 208: {
                    n = 204;
                    break;
                }
                case 209: {
                    n = 51;
                    break;
                }
                case 210: {
                    n = 201;
                    break;
                }
                case 211: {
                    n = 89;
                    break;
                }
                case 212: {
                    n = 234;
                    break;
                }
                case 213: {
                    n = 21;
                    break;
                }
                case 214: {
                    n = 239;
                    break;
                }
                case 215: {
                    n = 118;
                    break;
                }
                case 216: {
                    n = 90;
                    break;
                }
                case 217: {
                    n = 53;
                    break;
                }
                case 218: {
                    n = 126;
                    break;
                }
                case 219: {
                    n = 47;
                    break;
                }
                case 220: {
                    n = 203;
                    break;
                }
                case 221: {
                    n = 253;
                    break;
                }
                case 222: {
                    n = 84;
                    break;
                }
                case 223: {
                    n = 101;
                    break;
                }
                case 224: {
                    n = 220;
                    break;
                }
                case 225: {
                    n = 154;
                    break;
                }
                case 226: {
                    n = 149;
                    break;
                }
                case 227: {
                    n = 87;
                    break;
                }
                case 228: {
                    n = 97;
                    break;
                }
                case 229: {
                    n = 161;
                    break;
                }
                case 230: {
                    n = 212;
                    break;
                }
                case 231: {
                    n = 113;
                    break;
                }
                case 232: {
                    n = 187;
                    break;
                }
                case 233: {
                    n = 255;
                    break;
                }
                case 234: {
                    n = 217;
                    break;
                }
                case 235: {
                    n = 164;
                    break;
                }
                case 236: {
                    n = 56;
                    break;
                }
                case 237: {
                    n = 33;
                    break;
                }
                case 238: {
                    n = 68;
                    break;
                }
                case 239: {
                    n = 219;
                    break;
                }
                case 240: {
                    n = 208;
                    break;
                }
                case 241: {
                    n = 38;
                    break;
                }
                case 242: {
                    n = 39;
                    break;
                }
                case 243: {
                    n = 247;
                    break;
                }
                case 244: {
                    n = 73;
                    break;
                }
                case 245: {
                    n = 36;
                    break;
                }
                case 246: {
                    n = 180;
                    break;
                }
                case 247: {
                    n = 88;
                    break;
                }
                case 248: {
                    n = 77;
                    break;
                }
                case 249: {
                    n = 31;
                    break;
                }
                case 250: {
                    n = 192;
                    break;
                }
                case 251: {
                    n = 24;
                    break;
                }
                case 252: {
                    n = 152;
                    break;
                }
                case 253: {
                    n = 54;
                    break;
                }
                case 254: {
                    n = 13;
                    break;
                }
            }
            // n is subtracted from both starting keys below.
            final int n2 = n;
            // From here on indexKey holds seedKey. Its original value was only needed to pick the
            // slot.
            indexKey = seedKey;
            // Start key for even positions: the low byte of seedKey ^ mask minus n, wrapped into
            // 0..255. Example: a low byte of 16 and n of 43 give 16 - 43 = -27, and adding 256
            // makes 229.
            int n3 = (indexKey ^ mask) & 0xFF;
            n3 -= n2;
            if (n3 < 0) {
                n3 += 256;
            }
            // Start key for odd positions: bits 8 to 15 of seedKey ^ mask minus n, wrapped the
            // same way. Example: if seedKey ^ mask ends in 0x1234, the odd key starts from 0x12 =
            // 18 and the even key from 0x34 = 52, both before n is subtracted. Only the low 16
            // bits of seedKey therefore matter.
            int n4 = ((indexKey ^ mask) & 0xFFFF) >>> 8;
            n4 -= n2;
            if (n4 < 0) {
                n4 += 256;
            }
            // Even and odd characters use separate rolling keys
            for (int j = 0; j < charArray.length; ++j) {
                // j % 2 != 0 picks positions 1, 3, 5 and so on. Both keys stay within 0..255, so
                // they change only the low byte of each char.
                if (j % 2 != 0) {
                    final char[] array = charArray;
                    final int n5 = j;
                    array[n5] ^= (char)n4;
                    // Advances the odd key: rotates its 8 bits left by 5 and XORs in the char just
                    // decoded, keeping 8 bits. Example: key 0x81 rotates to 0x30, and after
                    // decoding 'A' (0x41) the next odd key is 0x30 ^ 0x41 = 0x71.
                    n4 = (((n4 << 5 | n4 >>> 3) ^ charArray[j]) & 0xFF);
                    // Skips the even branch for this position.
                    continue;
                }
                final char[] array2 = charArray;
                final int n6 = j;
                // Even positions, starting with char 0, use the even key. The first char is
                // decoded too, after it has served as the table selector.
                array2[n6] ^= (char)n3;
                // The same rotate-and-mix step as the odd key. Each key depends on every earlier
                // decoded char of its parity, so chars must be decoded left to right, and one
                // changed char alters all later chars of the same parity.
                n3 = (((n3 << 5 | n3 >>> 3) ^ charArray[j]) & 0xFF);
            }
            // Interned, so equal decoded texts share one String instance; the cache then holds it
            // for all later calls.
            MemberResolver.decodedStrings[i] = new String(charArray).intern();
        }
        // Returns the cached text, or the text just decoded on the first call.
        return MemberResolver.decodedStrings[i];
    }

        /**
         * Decodes the entry selected by the two keys, caches it and returns its index.
         */
        private static int decryptString(long key, long salt) {
            // Copies the salt into bits 0..15 and, through the shift, into bits 48..63, assuming
            // it fits in 16 bits; higher salt bits overlap in the OR. Example: salt 3 gives
            // 0x0003000000000003, and salt 0 gives 0, which leaves the key as it is.
            long mixedKey = (salt << 48) | salt;
            // The XOR lets the salt change both the slot bits at the top and the key bits at the
            // bottom.
            mixedKey ^= key;
            // The top 18 bits choose the slot, 0..262143, and the ids must land below 634. With
            // salt 0, every id from 2 × 2^46 up to 3 × 2^46 − 1 reaches slot 2.
            int index = (int) (mixedKey >>> 46);
            // Covers a slot already decoded, or a primitive slot whose text initTables stored, so
            // text is never decoded twice.
            if (classNames[index] != null) {
                return index;
            } else if (!(encryptedStrings[index] instanceof String)) {
                return index;
            } else {

                // Bits 42..47 choose the offset. The top two of these six bits are also the two
                // lowest slot bits.
                int selector = (int) (mixedKey >>> 42) & 63;
                int offset;
                // A fixed mapping from selector to an offset in 0..63. The cases cover 0..62, and
                // the default handles only 63.
                switch (selector) {
                    case 0:
                        offset = 0;
                        break;
                    case 1:
                        offset = 34;
                        break;
                    case 2:
                        offset = 32;
                        break;
                    case 3:
                        offset = 40;
                        break;
                    case 4:
                        offset = 26;
                        break;
                    case 5:
                        offset = 36;
                        break;
                    case 6:
                        offset = 14;
                        break;
                    case 7:
                        offset = 24;
                        break;
                    case 8:
                        offset = 63;
                        break;
                    case 9:
                        offset = 56;
                        break;
                    case 10:
                        offset = 21;
                        break;
                    case 11:
                        offset = 17;
                        break;
                    case 12:
                        offset = 31;
                        break;
                    case 13:
                        offset = 48;
                        break;
                    case 14:
                        offset = 27;
                        break;
                    case 15:
                        offset = 6;
                        break;
                    case 16:
                        offset = 45;
                        break;
                    case 17:
                        offset = 47;
                        break;
                    case 18:
                        offset = 18;
                        break;
                    case 19:
                        offset = 19;
                        break;
                    case 20:
                        offset = 60;
                        break;
                    case 21:
                        offset = 20;
                        break;
                    case 22:
                        offset = 4;
                        break;
                    case 23:
                        offset = 46;
                        break;
                    case 24:
                        offset = 38;
                        break;
                    case 25:
                        offset = 2;
                        break;
                    case 26:
                        offset = 1;
                        break;
                    case 27:
                        offset = 13;
                        break;
                    case 28:
                        offset = 5;
                        break;
                    case 29:
                        offset = 55;
                        break;
                    case 30:
                        offset = 59;
                        break;
                    case 31:
                        offset = 28;
                        break;
                    case 32:
                        offset = 35;
                        break;
                    case 33:
                        offset = 54;
                        break;
                    case 34:
                        offset = 25;
                        break;
                    case 35:
                        offset = 58;
                        break;
                    case 36:
                        offset = 42;
                        break;
                    case 37:
                        offset = 49;
                        break;
                    case 38:
                        offset = 9;
                        break;
                    case 39:
                        offset = 37;
                        break;
                    case 40:
                        offset = 61;
                        break;
                    case 41:
                        offset = 52;
                        break;
                    case 42:
                        offset = 43;
                        break;
                    case 43:
                        offset = 30;
                        break;
                    case 44:
                        offset = 3;
                        break;
                    case 45:
                        offset = 22;
                        break;
                    case 46:
                        offset = 8;
                        break;
                    case 47:
                        offset = 12;
                        break;
                    case 48:
                        offset = 44;
                        break;
                    case 49:
                        offset = 10;
                        break;
                    case 50:
                        offset = 7;
                        break;
                    case 51:
                        offset = 50;
                        break;
                    case 52:
                        offset = 51;
                        break;
                    case 53:
                        offset = 11;
                        break;
                    case 54:
                        offset = 53;
                        break;
                    case 55:
                        offset = 15;
                        break;
                    case 56:
                        offset = 57;
                        break;
                    case 57:
                        offset = 33;
                        break;
                    case 58:
                        offset = 39;
                        break;
                    case 59:
                        offset = 29;
                        break;
                    case 60:
                        offset = 41;
                        break;
                    case 61:
                        offset = 62;
                        break;
                    case 62:
                        offset = 23;
                        break;
                    default:
                        offset = 16;
                }

                int shift = offset;
                // six 7-bit key bytes taken from the low 42 bits of the mixed key
                int[] keyBytes = new int[6];
                for (int k = 0; k < 6; ++k) {
                    // k = 0 takes bits 35..41 and k = 5 takes bits 0..6, most significant group
                    // first.
                    int raw = (int) (mixedKey >>> (7 * (5 - k))) & 127;

                    // Subtracts the offset modulo 128. Example: raw 5 with offset 34 gives 5 − 34
                    // = −29, and adding 128 makes 99, so every key byte lies in 0..127.
                    int keyByte = raw - shift;
                    if (keyByte < 0) {
                        keyByte += 128;
                    }

                    keyBytes[k] = keyByte;
                }

                // The branch above returned for every non-String entry, so this cast only ever
                // sees a String, whose chars are copied into a new array.
                char[] chars = ((String) encryptedStrings[index]).toCharArray();

                for (int k = 0; k < chars.length; ++k) {
                    // Key bytes repeat every six chars, so chars 0, 6 and 12 all use keyBytes[0].
                    int keyByte = keyBytes[k % keyBytes.length];
                    // A zero key byte ends decoding: that char and all later ones keep their
                    // current values, even if later key bytes are non-zero. Example: if
                    // keyBytes[2] is 0, only chars 0 and 1 change.
                    if (keyByte == 0) {
                        break;
                    }
                    // Key bytes below 128 change only the low 7 bits of each char.
                    chars[k] = (char) (chars[k] ^ keyByte);
                }

                // Stored as the slot's second-stage text. Unlike decodeString's result, it is not
                // interned.
                classNames[index] = new String(chars);
                return index;
            }
        }

    // Fills the lookup table with decoded entries; primitive types also get their name in classNames.
    private static void initTables(long seed) {
        // Combines the seed with a value from KeyProvider. The low 32 bits of the result, taken by
        // the (int) cast, are the mask every decodeString call below receives.
        long key = seed ^ KeyProvider.create(1410112436752218006L, -55100244198968915L, null).derive(141899404976062L);

        // The first argument folds to one int constant. (char) -26422 wraps to 65536 − 26422 =
        // 39114, so the value is −983680350 + 39114. Only its low 16 bits matter, as they pick
        // decodeString's slot, while the second argument only seeds the rolling keys. With salt 0,
        // lookups reach this slot through ids from 0 up to 2^46 − 1.
        encryptedStrings[0] = decodeString(-983680350 - -(char) -26422, 983680350 - (char) -18686, (int) key);
        encryptedStrings[1] = decodeString(-983680350 - -(char) -26421, 983680350 - (char) -27592, (int) key);
        // Primitive slots get their Class at once, because Class.forName does not load primitive
        // types by name. Since classNames is also set, decryptString returns at its first check,
        // and resolveClass returns this Class directly.
        encryptedStrings[2] = boolean.class;
        // For a primitive slot, classNames holds decodeString output directly; this text never
        // passes through decryptString's XOR step.
        classNames[2] = decodeString(-983680350 - -(char) -26420, -983680350 - -(char) -17426, (int) key);
        encryptedStrings[3] = decodeString(-983680350 - -(char) -26419, -983680350 - -20693, (int) key);
        // Pre-resolved like slot 2, so a descriptor whose type id selects this slot gets the
        // primitive long class without any loading.
        encryptedStrings[4] = long.class;
        classNames[4] = decodeString(-983680350 - -(char) -26426, -983680350 - -(char) -15881, (int) key);
        encryptedStrings[5] = int.class;
        classNames[5] = decodeString(-983680350 - -(char) -26425, 983680350 - (char) -17892, (int) key);
        encryptedStrings[6] = short.class;
        classNames[6] = decodeString(-983680350 - -(char) -26424, 983680350 - (char) -22304, (int) key);
        // An ordinary slot again: first-stage text that waits for a lookup to decode and resolve
        // it.
        encryptedStrings[7] = decodeString(-983680350 - -(char) -26423, 983680350 - 17910, (int) key);
        encryptedStrings[8] = decodeString(-983680350 - -(char) -26430, -983680350 - -22266, (int) key);
        encryptedStrings[9] = decodeString(-983680350 - -(char) -26429, -983680350 - -(char) -24531, (int) key);
        encryptedStrings[10] = decodeString(-983680350 - -(char) -26428, -983680350 - -(char) -17252, (int) key);
        encryptedStrings[11] = decodeString(-983680350 - -(char) -26427, -983680350 - -22585, (int) key);
        encryptedStrings[12] = decodeString(-983680350 - -(char) -26434, -983680350 - -28435, (int) key);
        // void.class can match only through getReturnType in findDeclaredMethod, which returns
        // void.class for methods that return nothing.
        encryptedStrings[13] = void.class;
        classNames[13] = decodeString(-983680350 - -(char) -26433, -983680350 - -(char) -20941, (int) key);
        // From here on, every slot holds first-stage text until a lookup resolves it.
        encryptedStrings[14] = decodeString(-983680350 - -(char) -26432, 983680350 - (char) -22512, (int) key);
        encryptedStrings[15] = decodeString(-983680350 - -(char) -26431, 983680350 - (char) -19139, (int) key);
        encryptedStrings[16] = decodeString(-983680350 - -(char) -26406, 983680350 - (char) -21588, (int) key);
        encryptedStrings[17] = decodeString(-983680350 - -(char) -26405, -983680350 - -(char) -22349, (int) key);
        encryptedStrings[18] = decodeString(-983680350 - -(char) -26404, -983680350 - -(char) -16569, (int) key);
        encryptedStrings[19] = decodeString(-983680350 - -(char) -26403, -983680350 - -(char) -25484, (int) key);
        encryptedStrings[20] = decodeString(-983680350 - -(char) -26410, -983680350 - -(char) -21170, (int) key);
        encryptedStrings[21] = decodeString(-983680350 - -(char) -26409, 983680350 - (char) -23834, (int) key);
        encryptedStrings[22] = decodeString(-983680350 - -(char) -26408, 983680350 - (char) -23167, (int) key);
        encryptedStrings[23] = decodeString(-983680350 - -(char) -26407, 983680350 - 31321, (int) key);
        encryptedStrings[24] = decodeString(-983680350 - -(char) -26414, 983680350 - 23785, (int) key);
        encryptedStrings[25] = decodeString(-983680350 - -(char) -26413, 983680350 - (char) -25808, (int) key);
        encryptedStrings[26] = decodeString(-983680350 - -(char) -26412, 983680350 - 26044, (int) key);
        encryptedStrings[27] = decodeString(-983680350 - -(char) -26411, 983680350 - (char) -16919, (int) key);
        encryptedStrings[28] = decodeString(-983680350 - -(char) -26418, -983680350 - -(char) -19888, (int) key);
        encryptedStrings[29] = decodeString(-983680350 - -(char) -26417, -983680350 - -32683, (int) key);
        encryptedStrings[30] = decodeString(-983680350 - -(char) -26416, -983680350 - -(char) -17311, (int) key);
        encryptedStrings[31] = decodeString(-983680350 - -(char) -26415, -983680350 - -(char) -32113, (int) key);
        encryptedStrings[32] = decodeString(-983680350 - -(char) -26454, 983680350 - 21028, (int) key);
        encryptedStrings[33] = decodeString(-983680350 - -(char) -26453, -983680350 - -(char) -22759, (int) key);
        encryptedStrings[34] = decodeString(-983680350 - -(char) -26452, 983680350 - 31417, (int) key);
        encryptedStrings[35] = decodeString(-983680350 - -(char) -26451, 983680350 - (char) -31074, (int) key);
        encryptedStrings[36] = decodeString(-983680350 - -(char) -26458, 983680350 - 26054, (int) key);
        encryptedStrings[37] = decodeString(-983680350 - -(char) -26457, -983680350 - -26140, (int) key);
        encryptedStrings[38] = decodeString(-983680350 - -(char) -26456, 983680350 - 29293, (int) key);
        encryptedStrings[39] = decodeString(-983680350 - -(char) -26455, -983680350 - -(char) -28843, (int) key);
        encryptedStrings[40] = decodeString(-983680350 - -(char) -26462, -983680350 - -(char) -20523, (int) key);
        encryptedStrings[41] = decodeString(-983680350 - -(char) -26461, -983680350 - -29928, (int) key);
        encryptedStrings[42] = decodeString(-983680350 - -(char) -26460, -983680350 - -(char) -15824, (int) key);
        encryptedStrings[43] = decodeString(-983680350 - -(char) -26459, 983680350 - (char) -25133, (int) key);
        encryptedStrings[44] = decodeString(-983680350 - -(char) -26466, -983680350 - -20264, (int) key);
        encryptedStrings[45] = decodeString(-983680350 - -(char) -26465, 983680350 - 28656, (int) key);
        encryptedStrings[46] = decodeString(-983680350 - -(char) -26464, -983680350 - -29406, (int) key);
        encryptedStrings[47] = decodeString(-983680350 - -(char) -26463, -983680350 - -(char) -15201, (int) key);
        encryptedStrings[48] = decodeString(-983680350 - -(char) -26438, 983680350 - 27267, (int) key);
        encryptedStrings[49] = decodeString(-983680350 - -(char) -26437, 983680350 - (char) -19177, (int) key);
        encryptedStrings[50] = decodeString(-983680350 - -(char) -26436, -983680350 - -(char) -28509, (int) key);
        encryptedStrings[51] = decodeString(-983680350 - -(char) -26435, -983680350 - -(char) -19242, (int) key);
        encryptedStrings[52] = decodeString(-983680350 - -(char) -26442, -983680350 - -(char) -22309, (int) key);
        encryptedStrings[53] = decodeString(-983680350 - -(char) -26441, 983680350 - (char) -29347, (int) key);
        encryptedStrings[54] = decodeString(-983680350 - -(char) -26440, -983680350 - -25398, (int) key);
        encryptedStrings[55] = decodeString(-983680350 - -(char) -26439, 983680350 - (char) -18282, (int) key);
        encryptedStrings[56] = decodeString(-983680350 - -(char) -26446, 983680350 - (char) -29692, (int) key);
        encryptedStrings[57] = decodeString(-983680350 - -(char) -26445, 983680350 - (char) -17659, (int) key);
        encryptedStrings[58] = decodeString(-983680350 - -(char) -26444, -983680350 - -(char) -15726, (int) key);
        encryptedStrings[59] = decodeString(-983680350 - -(char) -26443, -983680350 - -(char) -30171, (int) key);
        encryptedStrings[60] = decodeString(-983680350 - -(char) -26450, 983680350 - (char) -24505, (int) key);
        encryptedStrings[61] = decodeString(-983680350 - -(char) -26449, -983680350 - -29116, (int) key);
        encryptedStrings[62] = decodeString(-983680350 - -(char) -26448, -983680350 - -24827, (int) key);
        // Each first argument here differs in its low 16 bits from its neighbours, so each call
        // fills its own decodeString slot. A repeated value would instead return the earlier
        // call's cached text.
        encryptedStrings[63] = decodeString(-983680350 - -(char) -26447, 983680350 - 24630, (int) key);
        encryptedStrings[64] = decodeString(-983680350 - -(char) -26486, -983680350 - -(char) -18226, (int) key);
        encryptedStrings[65] = decodeString(-983680350 - -(char) -26485, -983680350 - -32058, (int) key);
        encryptedStrings[66] = decodeString(-983680350 - -(char) -26484, 983680350 - (char) -28178, (int) key);
        encryptedStrings[67] = decodeString(-983680350 - -(char) -26483, 983680350 - (char) -24931, (int) key);
        encryptedStrings[68] = decodeString(-983680350 - -(char) -26490, 983680350 - 23330, (int) key);
        encryptedStrings[69] = decodeString(-983680350 - -(char) -26489, 983680350 - 24409, (int) key);
        encryptedStrings[70] = decodeString(-983680350 - -(char) -26488, -983680350 - -(char) -23840, (int) key);
        encryptedStrings[71] = decodeString(-983680350 - -(char) -26487, 983680350 - (char) -17843, (int) key);
        encryptedStrings[72] = decodeString(-983680350 - -(char) -26494, 983680350 - (char) -26297, (int) key);
        encryptedStrings[73] = decodeString(-983680350 - -(char) -26493, -983680350 - -19767, (int) key);
        encryptedStrings[74] = decodeString(-983680350 - -(char) -26492, -983680350 - -(char) -31465, (int) key);
        encryptedStrings[75] = decodeString(-983680350 - -(char) -26491, 983680350 - (char) -16372, (int) key);
        encryptedStrings[76] = decodeString(-983680350 - -(char) -26498, -983680350 - -23860, (int) key);
        encryptedStrings[77] = decodeString(-983680350 - -(char) -26497, -983680350 - -(char) -21078, (int) key);
        encryptedStrings[78] = decodeString(-983680350 - -(char) -26496, -983680350 - -23551, (int) key);
        encryptedStrings[79] = decodeString(-983680350 - -(char) -26495, 983680350 - 28298, (int) key);
        encryptedStrings[80] = decodeString(-983680350 - -(char) -26470, 983680350 - (char) -27424, (int) key);
        encryptedStrings[81] = decodeString(-983680350 - -(char) -26469, -983680350 - -21648, (int) key);
        encryptedStrings[82] = decodeString(-983680350 - -(char) -26468, -983680350 - -(char) -32454, (int) key);
        encryptedStrings[83] = decodeString(-983680350 - -(char) -26467, 983680350 - 26707, (int) key);
        encryptedStrings[84] = decodeString(-983680350 - -(char) -26474, 983680350 - (char) -25810, (int) key);
        encryptedStrings[85] = decodeString(-983680350 - -(char) -26473, 983680350 - 21983, (int) key);
        encryptedStrings[86] = decodeString(-983680350 - -(char) -26472, 983680350 - (char) -32070, (int) key);
        encryptedStrings[87] = decodeString(-983680350 - -(char) -26471, -983680350 - -(char) -18528, (int) key);
        encryptedStrings[88] = decodeString(-983680350 - -(char) -26478, 983680350 - 20862, (int) key);
        encryptedStrings[89] = decodeString(-983680350 - -(char) -26477, -983680350 - -27776, (int) key);
        encryptedStrings[90] = decodeString(-983680350 - -(char) -26476, -983680350 - -26153, (int) key);
        encryptedStrings[91] = decodeString(-983680350 - -(char) -26475, -983680350 - -(char) -30707, (int) key);
        encryptedStrings[92] = decodeString(-983680350 - -(char) -26482, 983680350 - (char) -30469, (int) key);
        encryptedStrings[93] = decodeString(-983680350 - -(char) -26481, 983680350 - 31893, (int) key);
        encryptedStrings[94] = decodeString(-983680350 - -(char) -26480, 983680350 - 24423, (int) key);
        encryptedStrings[95] = decodeString(-983680350 - -(char) -26479, 983680350 - 24966, (int) key);
        encryptedStrings[96] = decodeString(-983680350 - -(char) -26518, -983680350 - -(char) -27894, (int) key);
        encryptedStrings[97] = decodeString(-983680350 - -(char) -26517, 983680350 - 31349, (int) key);
        encryptedStrings[98] = decodeString(-983680350 - -(char) -26516, 983680350 - (char) -31987, (int) key);
        encryptedStrings[99] = decodeString(-983680350 - -(char) -26515, -983680350 - -(char) -30548, (int) key);
        encryptedStrings[100] = decodeString(-983680350 - -(char) -26522, -983680350 - -32485, (int) key);
        encryptedStrings[101] = decodeString(-983680350 - -(char) -26521, 983680350 - 18716, (int) key);
        encryptedStrings[102] = decodeString(-983680350 - -(char) -26520, -983680350 - -23421, (int) key);
        encryptedStrings[103] = decodeString(-983680350 - -(char) -26519, 983680350 - (char) -21709, (int) key);
        encryptedStrings[104] = decodeString(-983680350 - -(char) -26526, 983680350 - 27045, (int) key);
        encryptedStrings[105] = decodeString(-983680350 - -(char) -26525, 983680350 - (char) -22115, (int) key);
        encryptedStrings[106] = decodeString(-983680350 - -(char) -26524, 983680350 - (char) -26326, (int) key);
        encryptedStrings[107] = decodeString(-983680350 - -(char) -26523, -983680350 - -32222, (int) key);
        encryptedStrings[108] = decodeString(-983680350 - -(char) -26530, -983680350 - -25464, (int) key);
        encryptedStrings[109] = decodeString(-983680350 - -(char) -26529, 983680350 - 28459, (int) key);
        encryptedStrings[110] = decodeString(-983680350 - -(char) -26528, -983680350 - -(char) -32370, (int) key);
        encryptedStrings[111] = decodeString(-983680350 - -(char) -26527, -983680350 - -21090, (int) key);
        encryptedStrings[112] = decodeString(-983680350 - -(char) -26502, -983680350 - -(char) -24687, (int) key);
        encryptedStrings[113] = decodeString(-983680350 - -(char) -26501, 983680350 - (char) -25539, (int) key);
        encryptedStrings[114] = decodeString(-983680350 - -(char) -26500, -983680350 - -(char) -27129, (int) key);
        encryptedStrings[115] = decodeString(-983680350 - -(char) -26499, -983680350 - -(char) -27735, (int) key);
        // Uses the same seed expression as slot 63. A shared seed only gives equal starting keys;
        // the slot still comes from the first argument, so the two texts stay separate.
        encryptedStrings[116] = decodeString(-983680350 - -(char) -26506, 983680350 - 24630, (int) key);
        encryptedStrings[117] = decodeString(-983680350 - -(char) -26505, -983680350 - -(char) -21658, (int) key);
        encryptedStrings[118] = decodeString(-983680350 - -(char) -26504, 983680350 - (char) -27939, (int) key);
        encryptedStrings[119] = decodeString(-983680350 - -(char) -26503, 983680350 - (char) -18297, (int) key);
        encryptedStrings[120] = decodeString(-983680350 - -(char) -26510, 983680350 - 18934, (int) key);
        encryptedStrings[121] = decodeString(-983680350 - -(char) -26509, -983680350 - -(char) -21309, (int) key);
        encryptedStrings[122] = decodeString(-983680350 - -(char) -26508, 983680350 - 29797, (int) key);
        encryptedStrings[123] = decodeString(-983680350 - -(char) -26507, 983680350 - (char) -21381, (int) key);
        encryptedStrings[124] = decodeString(-983680350 - -(char) -26514, 983680350 - 26362, (int) key);
        encryptedStrings[125] = decodeString(-983680350 - -(char) -26513, -983680350 - -(char) -30588, (int) key);
        encryptedStrings[126] = decodeString(-983680350 - -(char) -26512, -983680350 - -(char) -24154, (int) key);
        encryptedStrings[127] = decodeString(-983680350 - -(char) -26511, -983680350 - -18332, (int) key);
        // With salt 0, this slot is reached by ids from 128 × 2^46 = 2^53 up to 2^53 + 2^46 − 1. A
        // non-zero salt moves that range, because its high copy is XORed into the slot bits.
        encryptedStrings[128] = decodeString(-983680350 - -(char) -26294, -983680350 - -31997, (int) key);
        encryptedStrings[129] = decodeString(-983680350 - -(char) -26293, -983680350 - -31697, (int) key);
        encryptedStrings[130] = decodeString(-983680350 - -(char) -26292, 983680350 - 22159, (int) key);
        encryptedStrings[131] = decodeString(-983680350 - -(char) -26291, -983680350 - -(char) -27755, (int) key);
        encryptedStrings[132] = decodeString(-983680350 - -(char) -26298, -983680350 - -25228, (int) key);
        encryptedStrings[133] = decodeString(-983680350 - -(char) -26297, 983680350 - (char) -18264, (int) key);
        encryptedStrings[134] = decodeString(-983680350 - -(char) -26296, -983680350 - -27484, (int) key);
        encryptedStrings[135] = decodeString(-983680350 - -(char) -26295, -983680350 - -(char) -20060, (int) key);
        encryptedStrings[136] = decodeString(-983680350 - -(char) -26302, -983680350 - -(char) -29296, (int) key);
        encryptedStrings[137] = decodeString(-983680350 - -(char) -26301, 983680350 - (char) -16297, (int) key);
        encryptedStrings[138] = decodeString(-983680350 - -(char) -26300, -983680350 - -28733, (int) key);
        encryptedStrings[139] = decodeString(-983680350 - -(char) -26299, 983680350 - 18858, (int) key);
        encryptedStrings[140] = decodeString(-983680350 - -(char) -26306, -983680350 - -(char) -32367, (int) key);
        encryptedStrings[141] = decodeString(-983680350 - -(char) -26305, -983680350 - -18071, (int) key);
        encryptedStrings[142] = decodeString(-983680350 - -(char) -26304, 983680350 - 23928, (int) key);
        encryptedStrings[143] = decodeString(-983680350 - -(char) -26303, 983680350 - (char) -24339, (int) key);
        encryptedStrings[144] = decodeString(-983680350 - -(char) -26278, -983680350 - -(char) -31864, (int) key);
        encryptedStrings[145] = decodeString(-983680350 - -(char) -26277, 983680350 - (char) -23063, (int) key);
        encryptedStrings[146] = decodeString(-983680350 - -(char) -26276, -983680350 - -(char) -29551, (int) key);
        encryptedStrings[147] = decodeString(-983680350 - -(char) -26275, 983680350 - 23998, (int) key);
        encryptedStrings[148] = decodeString(-983680350 - -(char) -26282, -983680350 - -(char) -29214, (int) key);
        encryptedStrings[149] = decodeString(-983680350 - -(char) -26281, -983680350 - -30340, (int) key);
        encryptedStrings[150] = decodeString(-983680350 - -(char) -26280, -983680350 - -32353, (int) key);
        encryptedStrings[151] = decodeString(-983680350 - -(char) -26279, 983680350 - (char) -21600, (int) key);
        encryptedStrings[152] = decodeString(-983680350 - -(char) -26286, -983680350 - -(char) -17850, (int) key);
        encryptedStrings[153] = decodeString(-983680350 - -(char) -26285, 983680350 - 32111, (int) key);
        encryptedStrings[154] = decodeString(-983680350 - -(char) -26284, 983680350 - (char) -32163, (int) key);
        encryptedStrings[155] = decodeString(-983680350 - -(char) -26283, -983680350 - -(char) -28648, (int) key);
        encryptedStrings[156] = decodeString(-983680350 - -(char) -26290, -983680350 - -(char) -31096, (int) key);
        encryptedStrings[157] = decodeString(-983680350 - -(char) -26289, -983680350 - -(char) -17709, (int) key);
        encryptedStrings[158] = decodeString(-983680350 - -(char) -26288, 983680350 - 28463, (int) key);
        encryptedStrings[159] = decodeString(-983680350 - -(char) -26287, -983680350 - -(char) -24420, (int) key);
        encryptedStrings[160] = decodeString(-983680350 - -(char) -26326, 983680350 - (char) -27433, (int) key);
        encryptedStrings[161] = decodeString(-983680350 - -(char) -26325, -983680350 - -(char) -31974, (int) key);
        encryptedStrings[162] = decodeString(-983680350 - -(char) -26324, 983680350 - (char) -15398, (int) key);
        encryptedStrings[163] = decodeString(-983680350 - -(char) -26323, 983680350 - 27158, (int) key);
        encryptedStrings[164] = decodeString(-983680350 - -(char) -26330, -983680350 - -25823, (int) key);
        encryptedStrings[165] = decodeString(-983680350 - -(char) -26329, -983680350 - -20509, (int) key);
        encryptedStrings[166] = decodeString(-983680350 - -(char) -26328, 983680350 - (char) -24794, (int) key);
        encryptedStrings[167] = decodeString(-983680350 - -(char) -26327, 983680350 - 28287, (int) key);
        encryptedStrings[168] = decodeString(-983680350 - -(char) -26334, 983680350 - 27452, (int) key);
        encryptedStrings[169] = decodeString(-983680350 - -(char) -26333, -983680350 - -(char) -21050, (int) key);
        encryptedStrings[170] = decodeString(-983680350 - -(char) -26332, 983680350 - (char) -27385, (int) key);
        encryptedStrings[171] = decodeString(-983680350 - -(char) -26331, 983680350 - 22966, (int) key);
        encryptedStrings[172] = decodeString(-983680350 - -(char) -26338, -983680350 - -27602, (int) key);
        encryptedStrings[173] = decodeString(-983680350 - -(char) -26337, 983680350 - 20407, (int) key);
        encryptedStrings[174] = decodeString(-983680350 - -(char) -26336, -983680350 - -(char) -18927, (int) key);
        encryptedStrings[175] = decodeString(-983680350 - -(char) -26335, -983680350 - -30520, (int) key);
        encryptedStrings[176] = decodeString(-983680350 - -(char) -26310, 983680350 - 32709, (int) key);
        encryptedStrings[177] = decodeString(-983680350 - -(char) -26309, 983680350 - (char) -28402, (int) key);
        encryptedStrings[178] = decodeString(-983680350 - -(char) -26308, -983680350 - -(char) -24468, (int) key);
        encryptedStrings[179] = decodeString(-983680350 - -(char) -26307, -983680350 - -(char) -25936, (int) key);
        encryptedStrings[180] = decodeString(-983680350 - -(char) -26314, -983680350 - -(char) -20179, (int) key);
        encryptedStrings[181] = decodeString(-983680350 - -(char) -26313, -983680350 - -(char) -31490, (int) key);
        encryptedStrings[182] = decodeString(-983680350 - -(char) -26312, -983680350 - -(char) -21429, (int) key);
        encryptedStrings[183] = decodeString(-983680350 - -(char) -26311, -983680350 - -(char) -28119, (int) key);
        encryptedStrings[184] = decodeString(-983680350 - -(char) -26318, 983680350 - (char) -18822, (int) key);
        encryptedStrings[185] = decodeString(-983680350 - -(char) -26317, 983680350 - (char) -18718, (int) key);
        encryptedStrings[186] = decodeString(-983680350 - -(char) -26316, 983680350 - 23508, (int) key);
        encryptedStrings[187] = decodeString(-983680350 - -(char) -26315, -983680350 - -(char) -23419, (int) key);
        encryptedStrings[188] = decodeString(-983680350 - -(char) -26322, 983680350 - (char) -20839, (int) key);
        encryptedStrings[189] = decodeString(-983680350 - -(char) -26321, -983680350 - -(char) -27984, (int) key);
        encryptedStrings[190] = decodeString(-983680350 - -(char) -26320, -983680350 - -23640, (int) key);
        encryptedStrings[191] = decodeString(-983680350 - -(char) -26319, 983680350 - (char) -15338, (int) key);
        encryptedStrings[192] = decodeString(-983680350 - -(char) -26358, 983680350 - 31847, (int) key);
        encryptedStrings[193] = decodeString(-983680350 - -(char) -26357, -983680350 - -21251, (int) key);
        encryptedStrings[194] = decodeString(-983680350 - -(char) -26356, 983680350 - 21279, (int) key);
        encryptedStrings[195] = decodeString(-983680350 - -(char) -26355, 983680350 - 28799, (int) key);
        encryptedStrings[196] = decodeString(-983680350 - -(char) -26362, -983680350 - -(char) -24741, (int) key);
        encryptedStrings[197] = decodeString(-983680350 - -(char) -26361, -983680350 - -(char) -22161, (int) key);
        encryptedStrings[198] = decodeString(-983680350 - -(char) -26360, 983680350 - 23820, (int) key);
        encryptedStrings[199] = decodeString(-983680350 - -(char) -26359, 983680350 - 18986, (int) key);
        encryptedStrings[200] = decodeString(-983680350 - -(char) -26366, -983680350 - -18588, (int) key);
        encryptedStrings[201] = decodeString(-983680350 - -(char) -26365, -983680350 - -32586, (int) key);
        encryptedStrings[202] = decodeString(-983680350 - -(char) -26364, 983680350 - (char) -27531, (int) key);
        encryptedStrings[203] = decodeString(-983680350 - -(char) -26363, 983680350 - (char) -32681, (int) key);
        encryptedStrings[204] = decodeString(-983680350 - -(char) -26370, -983680350 - -(char) -20096, (int) key);
        encryptedStrings[205] = decodeString(-983680350 - -(char) -26369, -983680350 - -(char) -30242, (int) key);
        encryptedStrings[206] = decodeString(-983680350 - -(char) -26368, -983680350 - -19022, (int) key);
        encryptedStrings[207] = decodeString(-983680350 - -(char) -26367, -983680350 - -29331, (int) key);
        encryptedStrings[208] = decodeString(-983680350 - -(char) -26342, 983680350 - (char) -22961, (int) key);
        encryptedStrings[209] = decodeString(-983680350 - -(char) -26341, -983680350 - -(char) -17942, (int) key);
        encryptedStrings[210] = decodeString(-983680350 - -(char) -26340, 983680350 - (char) -25502, (int) key);
        encryptedStrings[211] = decodeString(-983680350 - -(char) -26339, 983680350 - (char) -15315, (int) key);
        encryptedStrings[212] = decodeString(-983680350 - -(char) -26346, -983680350 - -(char) -30907, (int) key);
        encryptedStrings[213] = decodeString(-983680350 - -(char) -26345, -983680350 - -(char) -22284, (int) key);
        encryptedStrings[214] = decodeString(-983680350 - -(char) -26344, 983680350 - 21142, (int) key);
        encryptedStrings[215] = decodeString(-983680350 - -(char) -26343, 983680350 - 29305, (int) key);
        encryptedStrings[216] = decodeString(-983680350 - -(char) -26350, 983680350 - 22197, (int) key);
        encryptedStrings[217] = decodeString(-983680350 - -(char) -26349, -983680350 - -19488, (int) key);
        encryptedStrings[218] = decodeString(-983680350 - -(char) -26348, 983680350 - 32615, (int) key);
        encryptedStrings[219] = decodeString(-983680350 - -(char) -26347, 983680350 - (char) -16572, (int) key);
        encryptedStrings[220] = decodeString(-983680350 - -(char) -26354, -983680350 - -21703, (int) key);
        encryptedStrings[221] = decodeString(-983680350 - -(char) -26353, 983680350 - 29744, (int) key);
        encryptedStrings[222] = decodeString(-983680350 - -(char) -26352, -983680350 - -32039, (int) key);
        encryptedStrings[223] = decodeString(-983680350 - -(char) -26351, -983680350 - -(char) -18836, (int) key);
        encryptedStrings[224] = decodeString(-983680350 - -(char) -26390, 983680350 - 21093, (int) key);
        encryptedStrings[225] = decodeString(-983680350 - -(char) -26389, -983680350 - -(char) -29196, (int) key);
        encryptedStrings[226] = decodeString(-983680350 - -(char) -26388, -983680350 - -23159, (int) key);
        encryptedStrings[227] = decodeString(-983680350 - -(char) -26387, 983680350 - 24410, (int) key);
        encryptedStrings[228] = decodeString(-983680350 - -(char) -26394, 983680350 - (char) -31070, (int) key);
        encryptedStrings[229] = decodeString(-983680350 - -(char) -26393, 983680350 - 31412, (int) key);
        encryptedStrings[230] = decodeString(-983680350 - -(char) -26392, -983680350 - -29354, (int) key);
        encryptedStrings[231] = decodeString(-983680350 - -(char) -26391, -983680350 - -(char) -20573, (int) key);
        encryptedStrings[232] = decodeString(-983680350 - -(char) -26398, -983680350 - -(char) -15050, (int) key);
        encryptedStrings[233] = decodeString(-983680350 - -(char) -26397, 983680350 - 29244, (int) key);
        encryptedStrings[234] = decodeString(-983680350 - -(char) -26396, -983680350 - -(char) -15315, (int) key);
        encryptedStrings[235] = decodeString(-983680350 - -(char) -26395, -983680350 - -29553, (int) key);
        encryptedStrings[236] = decodeString(-983680350 - -(char) -26402, 983680350 - (char) -18846, (int) key);
        encryptedStrings[237] = decodeString(-983680350 - -(char) -26401, -983680350 - -(char) -16058, (int) key);
        encryptedStrings[238] = decodeString(-983680350 - -(char) -26400, -983680350 - -24761, (int) key);
        encryptedStrings[239] = decodeString(-983680350 - -(char) -26399, 983680350 - (char) -17954, (int) key);
        encryptedStrings[240] = decodeString(-983680350 - -(char) -26374, -983680350 - -28549, (int) key);
        encryptedStrings[241] = decodeString(-983680350 - -(char) -26373, 983680350 - (char) -15318, (int) key);
        encryptedStrings[242] = decodeString(-983680350 - -(char) -26372, 983680350 - (char) -30249, (int) key);
        encryptedStrings[243] = decodeString(-983680350 - -(char) -26371, 983680350 - (char) -31592, (int) key);
        encryptedStrings[244] = decodeString(-983680350 - -(char) -26378, -983680350 - -(char) -24959, (int) key);
        encryptedStrings[245] = decodeString(-983680350 - -(char) -26377, -983680350 - -17998, (int) key);
        encryptedStrings[246] = decodeString(-983680350 - -(char) -26376, -983680350 - -18573, (int) key);
        encryptedStrings[247] = decodeString(-983680350 - -(char) -26375, 983680350 - 20362, (int) key);
        encryptedStrings[248] = decodeString(-983680350 - -(char) -26382, 983680350 - (char) -19124, (int) key);
        encryptedStrings[249] = decodeString(-983680350 - -(char) -26381, 983680350 - (char) -24862, (int) key);
        encryptedStrings[250] = decodeString(-983680350 - -(char) -26380, -983680350 - -18506, (int) key);
        encryptedStrings[251] = decodeString(-983680350 - -(char) -26379, -983680350 - -30038, (int) key);
        encryptedStrings[252] = decodeString(-983680350 - -(char) -26386, -983680350 - -25255, (int) key);
        encryptedStrings[253] = decodeString(-983680350 - -(char) -26385, 983680350 - 21195, (int) key);
        encryptedStrings[254] = decodeString(-983680350 - -(char) -26384, -983680350 - -17832, (int) key);
        encryptedStrings[255] = decodeString(-983680350 - -(char) -26383, -983680350 - -(char) -28944, (int) key);
        // With salt 0, ids from 256 × 2^46 = 2^54 up to 2^54 + 2^46 − 1 select this slot.
        encryptedStrings[256] = decodeString(-983680350 - -(char) -26678, 983680350 - (char) -24773, (int) key);
        encryptedStrings[257] = decodeString(-983680350 - -(char) -26677, 983680350 - 31060, (int) key);
        encryptedStrings[258] = decodeString(-983680350 - -(char) -26676, -983680350 - -(char) -20421, (int) key);
        encryptedStrings[259] = decodeString(-983680350 - -(char) -26675, 983680350 - 19340, (int) key);
        encryptedStrings[260] = decodeString(-983680350 - -(char) -26682, -983680350 - -21584, (int) key);
        encryptedStrings[261] = decodeString(-983680350 - -(char) -26681, 983680350 - (char) -25587, (int) key);
        encryptedStrings[262] = decodeString(-983680350 - -(char) -26680, 983680350 - 31762, (int) key);
        encryptedStrings[263] = decodeString(-983680350 - -(char) -26679, -983680350 - -(char) -16680, (int) key);
        encryptedStrings[264] = decodeString(-983680350 - -(char) -26686, 983680350 - 24675, (int) key);
        encryptedStrings[265] = decodeString(-983680350 - -(char) -26685, 983680350 - (char) -23779, (int) key);
        encryptedStrings[266] = decodeString(-983680350 - -(char) -26684, 983680350 - (char) -24275, (int) key);
        encryptedStrings[267] = decodeString(-983680350 - -(char) -26683, -983680350 - -28830, (int) key);
        encryptedStrings[268] = decodeString(-983680350 - -(char) -26690, -983680350 - -32581, (int) key);
        encryptedStrings[269] = decodeString(-983680350 - -(char) -26689, 983680350 - (char) -18861, (int) key);
        encryptedStrings[270] = decodeString(-983680350 - -(char) -26688, -983680350 - -25747, (int) key);
        encryptedStrings[271] = decodeString(-983680350 - -(char) -26687, -983680350 - -28818, (int) key);
        encryptedStrings[272] = decodeString(-983680350 - -(char) -26662, -983680350 - -24594, (int) key);
        encryptedStrings[273] = decodeString(-983680350 - -(char) -26661, -983680350 - -19727, (int) key);
        encryptedStrings[274] = decodeString(-983680350 - -(char) -26660, -983680350 - -23734, (int) key);
        encryptedStrings[275] = decodeString(-983680350 - -(char) -26659, -983680350 - -(char) -17469, (int) key);
        encryptedStrings[276] = decodeString(-983680350 - -(char) -26666, 983680350 - (char) -20018, (int) key);
        encryptedStrings[277] = decodeString(-983680350 - -(char) -26665, -983680350 - -(char) -25452, (int) key);
        encryptedStrings[278] = decodeString(-983680350 - -(char) -26664, 983680350 - (char) -15304, (int) key);
        encryptedStrings[279] = decodeString(-983680350 - -(char) -26663, 983680350 - 32264, (int) key);
        encryptedStrings[280] = decodeString(-983680350 - -(char) -26670, -983680350 - -(char) -28316, (int) key);
        encryptedStrings[281] = decodeString(-983680350 - -(char) -26669, 983680350 - (char) -32284, (int) key);
        encryptedStrings[282] = decodeString(-983680350 - -(char) -26668, -983680350 - -(char) -29493, (int) key);
        encryptedStrings[283] = decodeString(-983680350 - -(char) -26667, -983680350 - -(char) -26408, (int) key);
        encryptedStrings[284] = decodeString(-983680350 - -(char) -26674, -983680350 - -(char) -32071, (int) key);
        encryptedStrings[285] = decodeString(-983680350 - -(char) -26673, -983680350 - -19373, (int) key);
        encryptedStrings[286] = decodeString(-983680350 - -(char) -26672, 983680350 - 18140, (int) key);
        encryptedStrings[287] = decodeString(-983680350 - -(char) -26671, 983680350 - 19900, (int) key);
        encryptedStrings[288] = decodeString(-983680350 - -(char) -26710, 983680350 - (char) -23604, (int) key);
        encryptedStrings[289] = decodeString(-983680350 - -(char) -26709, -983680350 - -(char) -26526, (int) key);
        encryptedStrings[290] = decodeString(-983680350 - -(char) -26708, 983680350 - 19357, (int) key);
        encryptedStrings[291] = decodeString(-983680350 - -(char) -26707, 983680350 - 25746, (int) key);
        encryptedStrings[292] = decodeString(-983680350 - -(char) -26714, -983680350 - -22984, (int) key);
        encryptedStrings[293] = decodeString(-983680350 - -(char) -26713, 983680350 - (char) -16886, (int) key);
        encryptedStrings[294] = decodeString(-983680350 - -(char) -26712, 983680350 - (char) -32645, (int) key);
        encryptedStrings[295] = decodeString(-983680350 - -(char) -26711, 983680350 - (char) -15640, (int) key);
        encryptedStrings[296] = decodeString(-983680350 - -(char) -26718, -983680350 - -30334, (int) key);
        encryptedStrings[297] = decodeString(-983680350 - -(char) -26717, 983680350 - (char) -29591, (int) key);
        encryptedStrings[298] = decodeString(-983680350 - -(char) -26716, 983680350 - (char) -32421, (int) key);
        encryptedStrings[299] = decodeString(-983680350 - -(char) -26715, -983680350 - -30970, (int) key);
        encryptedStrings[300] = decodeString(-983680350 - -(char) -26722, 983680350 - 27219, (int) key);
        encryptedStrings[301] = decodeString(-983680350 - -(char) -26721, 983680350 - (char) -32284, (int) key);
        encryptedStrings[302] = decodeString(-983680350 - -(char) -26720, 983680350 - 21647, (int) key);
        encryptedStrings[303] = decodeString(-983680350 - -(char) -26719, -983680350 - -(char) -31355, (int) key);
        encryptedStrings[304] = decodeString(-983680350 - -(char) -26694, 983680350 - 23072, (int) key);
        encryptedStrings[305] = decodeString(-983680350 - -(char) -26693, 983680350 - (char) -30037, (int) key);
        encryptedStrings[306] = decodeString(-983680350 - -(char) -26692, 983680350 - 18630, (int) key);
        encryptedStrings[307] = decodeString(-983680350 - -(char) -26691, 983680350 - (char) -29716, (int) key);
        encryptedStrings[308] = decodeString(-983680350 - -(char) -26698, 983680350 - (char) -15997, (int) key);
        encryptedStrings[309] = decodeString(-983680350 - -(char) -26697, -983680350 - -28589, (int) key);
        encryptedStrings[310] = decodeString(-983680350 - -(char) -26696, 983680350 - (char) -18004, (int) key);
        encryptedStrings[311] = decodeString(-983680350 - -(char) -26695, 983680350 - (char) -30740, (int) key);
        encryptedStrings[312] = decodeString(-983680350 - -(char) -26702, 983680350 - 19715, (int) key);
        encryptedStrings[313] = decodeString(-983680350 - -(char) -26701, -983680350 - -32564, (int) key);
        encryptedStrings[314] = decodeString(-983680350 - -(char) -26700, -983680350 - -(char) -21512, (int) key);
        encryptedStrings[315] = decodeString(-983680350 - -(char) -26699, 983680350 - 24940, (int) key);
        encryptedStrings[316] = decodeString(-983680350 - -(char) -26706, 983680350 - (char) -26942, (int) key);
        encryptedStrings[317] = decodeString(-983680350 - -(char) -26705, 983680350 - (char) -28292, (int) key);
        encryptedStrings[318] = decodeString(-983680350 - -(char) -26704, -983680350 - -(char) -20874, (int) key);
        encryptedStrings[319] = decodeString(-983680350 - -(char) -26703, -983680350 - -(char) -19159, (int) key);
        encryptedStrings[320] = decodeString(-983680350 - -(char) -26742, 983680350 - 19045, (int) key);
        encryptedStrings[321] = decodeString(-983680350 - -(char) -26741, -983680350 - -(char) -19152, (int) key);
        encryptedStrings[322] = decodeString(-983680350 - -(char) -26740, 983680350 - (char) -16818, (int) key);
        encryptedStrings[323] = decodeString(-983680350 - -(char) -26739, -983680350 - -21296, (int) key);
        encryptedStrings[324] = decodeString(-983680350 - -(char) -26746, 983680350 - 18270, (int) key);
        encryptedStrings[325] = decodeString(-983680350 - -(char) -26745, -983680350 - -22174, (int) key);
        encryptedStrings[326] = decodeString(-983680350 - -(char) -26744, 983680350 - 30166, (int) key);
        encryptedStrings[327] = decodeString(-983680350 - -(char) -26743, -983680350 - -18219, (int) key);
        encryptedStrings[328] = decodeString(-983680350 - -(char) -26750, 983680350 - (char) -19399, (int) key);
        encryptedStrings[329] = decodeString(-983680350 - -(char) -26749, 983680350 - 25002, (int) key);
        encryptedStrings[330] = decodeString(-983680350 - -(char) -26748, -983680350 - -(char) -32752, (int) key);
        encryptedStrings[331] = decodeString(-983680350 - -(char) -26747, 983680350 - (char) -21927, (int) key);
        encryptedStrings[332] = decodeString(-983680350 - -(char) -26754, -983680350 - -(char) -18674, (int) key);
        encryptedStrings[333] = decodeString(-983680350 - -(char) -26753, -983680350 - -(char) -18207, (int) key);
        encryptedStrings[334] = decodeString(-983680350 - -(char) -26752, 983680350 - 20958, (int) key);
        encryptedStrings[335] = decodeString(-983680350 - -(char) -26751, -983680350 - -27818, (int) key);
        encryptedStrings[336] = decodeString(-983680350 - -(char) -26726, 983680350 - (char) -29378, (int) key);
        encryptedStrings[337] = decodeString(-983680350 - -(char) -26725, -983680350 - -(char) -20399, (int) key);
        encryptedStrings[338] = decodeString(-983680350 - -(char) -26724, -983680350 - -22864, (int) key);
        encryptedStrings[339] = decodeString(-983680350 - -(char) -26723, 983680350 - 23757, (int) key);
        encryptedStrings[340] = decodeString(-983680350 - -(char) -26730, 983680350 - (char) -19825, (int) key);
        encryptedStrings[341] = decodeString(-983680350 - -(char) -26729, 983680350 - 19347, (int) key);
        encryptedStrings[342] = decodeString(-983680350 - -(char) -26728, 983680350 - (char) -19580, (int) key);
        encryptedStrings[343] = decodeString(-983680350 - -(char) -26727, 983680350 - (char) -15593, (int) key);
        encryptedStrings[344] = decodeString(-983680350 - -(char) -26734, 983680350 - (char) -20150, (int) key);
        encryptedStrings[345] = decodeString(-983680350 - -(char) -26733, -983680350 - -(char) -18169, (int) key);
        encryptedStrings[346] = decodeString(-983680350 - -(char) -26732, -983680350 - -(char) -27707, (int) key);
        encryptedStrings[347] = decodeString(-983680350 - -(char) -26731, 983680350 - 32637, (int) key);
        encryptedStrings[348] = decodeString(-983680350 - -(char) -26738, 983680350 - 21087, (int) key);
        encryptedStrings[349] = decodeString(-983680350 - -(char) -26737, 983680350 - (char) -27918, (int) key);
        encryptedStrings[350] = decodeString(-983680350 - -(char) -26736, 983680350 - (char) -28905, (int) key);
        encryptedStrings[351] = decodeString(-983680350 - -(char) -26735, -983680350 - -29646, (int) key);
        encryptedStrings[352] = decodeString(-983680350 - -(char) -26774, -983680350 - -(char) -22454, (int) key);
        encryptedStrings[353] = decodeString(-983680350 - -(char) -26773, -983680350 - -32295, (int) key);
        encryptedStrings[354] = decodeString(-983680350 - -(char) -26772, 983680350 - (char) -20998, (int) key);
        encryptedStrings[355] = decodeString(-983680350 - -(char) -26771, -983680350 - -21707, (int) key);
        encryptedStrings[356] = decodeString(-983680350 - -(char) -26778, 983680350 - 30464, (int) key);
        encryptedStrings[357] = decodeString(-983680350 - -(char) -26777, -983680350 - -30528, (int) key);
        encryptedStrings[358] = decodeString(-983680350 - -(char) -26776, 983680350 - (char) -27027, (int) key);
        encryptedStrings[359] = decodeString(-983680350 - -(char) -26775, 983680350 - (char) -22305, (int) key);
        encryptedStrings[360] = decodeString(-983680350 - -(char) -26782, -983680350 - -30338, (int) key);
        encryptedStrings[361] = decodeString(-983680350 - -(char) -26781, -983680350 - -24785, (int) key);
        encryptedStrings[362] = decodeString(-983680350 - -(char) -26780, -983680350 - -32624, (int) key);
        encryptedStrings[363] = decodeString(-983680350 - -(char) -26779, -983680350 - -(char) -28560, (int) key);
        encryptedStrings[364] = decodeString(-983680350 - -(char) -26786, 983680350 - 21580, (int) key);
        encryptedStrings[365] = decodeString(-983680350 - -(char) -26785, 983680350 - (char) -25619, (int) key);
        encryptedStrings[366] = decodeString(-983680350 - -(char) -26784, -983680350 - -(char) -30110, (int) key);
        encryptedStrings[367] = decodeString(-983680350 - -(char) -26783, -983680350 - -27247, (int) key);
        encryptedStrings[368] = decodeString(-983680350 - -(char) -26758, 983680350 - (char) -20849, (int) key);
        encryptedStrings[369] = decodeString(-983680350 - -(char) -26757, 983680350 - 21876, (int) key);
        encryptedStrings[370] = decodeString(-983680350 - -(char) -26756, 983680350 - (char) -17739, (int) key);
        encryptedStrings[371] = decodeString(-983680350 - -(char) -26755, 983680350 - 32623, (int) key);
        encryptedStrings[372] = decodeString(-983680350 - -(char) -26762, -983680350 - -(char) -27567, (int) key);
        encryptedStrings[373] = decodeString(-983680350 - -(char) -26761, -983680350 - -(char) -30958, (int) key);
        encryptedStrings[374] = decodeString(-983680350 - -(char) -26760, -983680350 - -20334, (int) key);
        encryptedStrings[375] = decodeString(-983680350 - -(char) -26759, -983680350 - -18328, (int) key);
        encryptedStrings[376] = decodeString(-983680350 - -(char) -26766, 983680350 - 31620, (int) key);
        encryptedStrings[377] = decodeString(-983680350 - -(char) -26765, -983680350 - -20645, (int) key);
        encryptedStrings[378] = decodeString(-983680350 - -(char) -26764, -983680350 - -(char) -25806, (int) key);
        encryptedStrings[379] = decodeString(-983680350 - -(char) -26763, 983680350 - 20885, (int) key);
        // (char) -25398 becomes 40138, while a plain literal such as 25398 stays as written. Both
        // forms appear among the seeds, and both only feed the low 16 bits of seedKey ^ mask.
        encryptedStrings[380] = decodeString(-983680350 - -(char) -26770, 983680350 - (char) -25398, (int) key);
        encryptedStrings[381] = decodeString(-983680350 - -(char) -26769, 983680350 - (char) -19911, (int) key);
        encryptedStrings[382] = decodeString(-983680350 - -(char) -26768, -983680350 - -30074, (int) key);
        encryptedStrings[383] = decodeString(-983680350 - -(char) -26767, 983680350 - 19822, (int) key);
        encryptedStrings[384] = decodeString(-983680350 - -(char) -26550, -983680350 - -28738, (int) key);
        encryptedStrings[385] = decodeString(-983680350 - -(char) -26549, 983680350 - (char) -29490, (int) key);
        encryptedStrings[386] = decodeString(-983680350 - -(char) -26548, -983680350 - -21525, (int) key);
        encryptedStrings[387] = decodeString(-983680350 - -(char) -26547, 983680350 - (char) -26077, (int) key);
        encryptedStrings[388] = decodeString(-983680350 - -(char) -26554, 983680350 - (char) -27883, (int) key);
        encryptedStrings[389] = decodeString(-983680350 - -(char) -26553, 983680350 - 28161, (int) key);
        encryptedStrings[390] = decodeString(-983680350 - -(char) -26552, -983680350 - -(char) -22567, (int) key);
        encryptedStrings[391] = decodeString(-983680350 - -(char) -26551, 983680350 - 27498, (int) key);
        encryptedStrings[392] = decodeString(-983680350 - -(char) -26558, -983680350 - -(char) -23236, (int) key);
        encryptedStrings[393] = decodeString(-983680350 - -(char) -26557, -983680350 - -22365, (int) key);
        encryptedStrings[394] = decodeString(-983680350 - -(char) -26556, 983680350 - (char) -32405, (int) key);
        encryptedStrings[395] = decodeString(-983680350 - -(char) -26555, 983680350 - 18897, (int) key);
        encryptedStrings[396] = decodeString(-983680350 - -(char) -26562, -983680350 - -(char) -29790, (int) key);
        encryptedStrings[397] = decodeString(-983680350 - -(char) -26561, -983680350 - -(char) -20073, (int) key);
        encryptedStrings[398] = decodeString(-983680350 - -(char) -26560, 983680350 - 21057, (int) key);
        encryptedStrings[399] = decodeString(-983680350 - -(char) -26559, -983680350 - -18911, (int) key);
        encryptedStrings[400] = decodeString(-983680350 - -(char) -26534, -983680350 - -32215, (int) key);
        encryptedStrings[401] = decodeString(-983680350 - -(char) -26533, -983680350 - -(char) -26796, (int) key);
        encryptedStrings[402] = decodeString(-983680350 - -(char) -26532, -983680350 - -20954, (int) key);
        encryptedStrings[403] = decodeString(-983680350 - -(char) -26531, 983680350 - 27730, (int) key);
        encryptedStrings[404] = decodeString(-983680350 - -(char) -26538, 983680350 - 29919, (int) key);
        encryptedStrings[405] = decodeString(-983680350 - -(char) -26537, -983680350 - -19458, (int) key);
        encryptedStrings[406] = decodeString(-983680350 - -(char) -26536, 983680350 - 19283, (int) key);
        encryptedStrings[407] = decodeString(-983680350 - -(char) -26535, -983680350 - -25793, (int) key);
        encryptedStrings[408] = decodeString(-983680350 - -(char) -26542, 983680350 - 22221, (int) key);
        encryptedStrings[409] = decodeString(-983680350 - -(char) -26541, 983680350 - (char) -18778, (int) key);
        encryptedStrings[410] = decodeString(-983680350 - -(char) -26540, -983680350 - -(char) -26044, (int) key);
        encryptedStrings[411] = decodeString(-983680350 - -(char) -26539, -983680350 - -(char) -24605, (int) key);
        encryptedStrings[412] = decodeString(-983680350 - -(char) -26546, 983680350 - (char) -20447, (int) key);
        encryptedStrings[413] = decodeString(-983680350 - -(char) -26545, -983680350 - -32474, (int) key);
        encryptedStrings[414] = decodeString(-983680350 - -(char) -26544, 983680350 - 19068, (int) key);
        encryptedStrings[415] = decodeString(-983680350 - -(char) -26543, 983680350 - (char) -15428, (int) key);
        encryptedStrings[416] = decodeString(-983680350 - -(char) -26582, 983680350 - 22303, (int) key);
        encryptedStrings[417] = decodeString(-983680350 - -(char) -26581, -983680350 - -22566, (int) key);
        encryptedStrings[418] = decodeString(-983680350 - -(char) -26580, 983680350 - 19043, (int) key);
        encryptedStrings[419] = decodeString(-983680350 - -(char) -26579, 983680350 - (char) -31821, (int) key);
        encryptedStrings[420] = decodeString(-983680350 - -(char) -26586, -983680350 - -(char) -16912, (int) key);
        encryptedStrings[421] = decodeString(-983680350 - -(char) -26585, -983680350 - -23299, (int) key);
        encryptedStrings[422] = decodeString(-983680350 - -(char) -26584, -983680350 - -21608, (int) key);
        encryptedStrings[423] = decodeString(-983680350 - -(char) -26583, 983680350 - (char) -18433, (int) key);
        encryptedStrings[424] = decodeString(-983680350 - -(char) -26590, 983680350 - 26013, (int) key);
        encryptedStrings[425] = decodeString(-983680350 - -(char) -26589, 983680350 - 31889, (int) key);
        encryptedStrings[426] = decodeString(-983680350 - -(char) -26588, 983680350 - (char) -32411, (int) key);
        encryptedStrings[427] = decodeString(-983680350 - -(char) -26587, -983680350 - -(char) -17668, (int) key);
        encryptedStrings[428] = decodeString(-983680350 - -(char) -26594, 983680350 - (char) -20742, (int) key);
        encryptedStrings[429] = decodeString(-983680350 - -(char) -26593, -983680350 - -(char) -24951, (int) key);
        encryptedStrings[430] = decodeString(-983680350 - -(char) -26592, -983680350 - -31122, (int) key);
        encryptedStrings[431] = decodeString(-983680350 - -(char) -26591, 983680350 - 26524, (int) key);
        encryptedStrings[432] = decodeString(-983680350 - -(char) -26566, -983680350 - -(char) -19416, (int) key);
        encryptedStrings[433] = decodeString(-983680350 - -(char) -26565, 983680350 - (char) -17479, (int) key);
        encryptedStrings[434] = decodeString(-983680350 - -(char) -26564, 983680350 - 32328, (int) key);
        encryptedStrings[435] = decodeString(-983680350 - -(char) -26563, -983680350 - -(char) -16517, (int) key);
        encryptedStrings[436] = decodeString(-983680350 - -(char) -26570, 983680350 - 31719, (int) key);
        encryptedStrings[437] = decodeString(-983680350 - -(char) -26569, 983680350 - (char) -24515, (int) key);
        encryptedStrings[438] = decodeString(-983680350 - -(char) -26568, -983680350 - -(char) -22883, (int) key);
        encryptedStrings[439] = decodeString(-983680350 - -(char) -26567, 983680350 - (char) -30386, (int) key);
        encryptedStrings[440] = decodeString(-983680350 - -(char) -26574, 983680350 - (char) -28668, (int) key);
        encryptedStrings[441] = decodeString(-983680350 - -(char) -26573, 983680350 - (char) -21244, (int) key);
        encryptedStrings[442] = decodeString(-983680350 - -(char) -26572, -983680350 - -18265, (int) key);
        encryptedStrings[443] = decodeString(-983680350 - -(char) -26571, -983680350 - -(char) -27461, (int) key);
        encryptedStrings[444] = decodeString(-983680350 - -(char) -26578, 983680350 - (char) -19403, (int) key);
        encryptedStrings[445] = decodeString(-983680350 - -(char) -26577, -983680350 - -(char) -31840, (int) key);
        encryptedStrings[446] = decodeString(-983680350 - -(char) -26576, -983680350 - -(char) -22618, (int) key);
        encryptedStrings[447] = decodeString(-983680350 - -(char) -26575, 983680350 - (char) -23843, (int) key);
        encryptedStrings[448] = decodeString(-983680350 - -(char) -26614, 983680350 - 21967, (int) key);
        encryptedStrings[449] = decodeString(-983680350 - -(char) -26613, 983680350 - (char) -25818, (int) key);
        encryptedStrings[450] = decodeString(-983680350 - -(char) -26612, -983680350 - -29313, (int) key);
        encryptedStrings[451] = decodeString(-983680350 - -(char) -26611, -983680350 - -(char) -30527, (int) key);
        encryptedStrings[452] = decodeString(-983680350 - -(char) -26618, 983680350 - (char) -30953, (int) key);
        encryptedStrings[453] = decodeString(-983680350 - -(char) -26617, 983680350 - (char) -20211, (int) key);
        encryptedStrings[454] = decodeString(-983680350 - -(char) -26616, -983680350 - -21433, (int) key);
        encryptedStrings[455] = decodeString(-983680350 - -(char) -26615, -983680350 - -26190, (int) key);
        encryptedStrings[456] = decodeString(-983680350 - -(char) -26622, 983680350 - (char) -31423, (int) key);
        encryptedStrings[457] = decodeString(-983680350 - -(char) -26621, -983680350 - -32272, (int) key);
        encryptedStrings[458] = decodeString(-983680350 - -(char) -26620, 983680350 - (char) -25631, (int) key);
        encryptedStrings[459] = decodeString(-983680350 - -(char) -26619, -983680350 - -(char) -19858, (int) key);
        encryptedStrings[460] = decodeString(-983680350 - -(char) -26626, 983680350 - (char) -15337, (int) key);
        encryptedStrings[461] = decodeString(-983680350 - -(char) -26625, -983680350 - -(char) -27129, (int) key);
        encryptedStrings[462] = decodeString(-983680350 - -(char) -26624, -983680350 - -(char) -23633, (int) key);
        encryptedStrings[463] = decodeString(-983680350 - -(char) -26623, -983680350 - -(char) -16717, (int) key);
        encryptedStrings[464] = decodeString(-983680350 - -(char) -26598, -983680350 - -18295, (int) key);
        encryptedStrings[465] = decodeString(-983680350 - -(char) -26597, -983680350 - -25397, (int) key);
        encryptedStrings[466] = decodeString(-983680350 - -(char) -26596, -983680350 - -(char) -22725, (int) key);
        encryptedStrings[467] = decodeString(-983680350 - -(char) -26595, 983680350 - (char) -19533, (int) key);
        encryptedStrings[468] = decodeString(-983680350 - -(char) -26602, 983680350 - (char) -31862, (int) key);
        encryptedStrings[469] = decodeString(-983680350 - -(char) -26601, 983680350 - (char) -20818, (int) key);
        encryptedStrings[470] = decodeString(-983680350 - -(char) -26600, 983680350 - (char) -23052, (int) key);
        encryptedStrings[471] = decodeString(-983680350 - -(char) -26599, -983680350 - -22379, (int) key);
        encryptedStrings[472] = decodeString(-983680350 - -(char) -26606, 983680350 - 28994, (int) key);
        encryptedStrings[473] = decodeString(-983680350 - -(char) -26605, -983680350 - -(char) -31855, (int) key);
        encryptedStrings[474] = decodeString(-983680350 - -(char) -26604, -983680350 - -(char) -17744, (int) key);
        encryptedStrings[475] = decodeString(-983680350 - -(char) -26603, 983680350 - (char) -32494, (int) key);
        encryptedStrings[476] = decodeString(-983680350 - -(char) -26610, -983680350 - -30165, (int) key);
        encryptedStrings[477] = decodeString(-983680350 - -(char) -26609, -983680350 - -(char) -17562, (int) key);
        encryptedStrings[478] = decodeString(-983680350 - -(char) -26608, -983680350 - -(char) -15874, (int) key);
        encryptedStrings[479] = decodeString(-983680350 - -(char) -26607, 983680350 - 19666, (int) key);
        encryptedStrings[480] = decodeString(-983680350 - -(char) -26646, -983680350 - -(char) -17415, (int) key);
        encryptedStrings[481] = decodeString(-983680350 - -(char) -26645, 983680350 - 29971, (int) key);
        encryptedStrings[482] = decodeString(-983680350 - -(char) -26644, -983680350 - -(char) -19829, (int) key);
        encryptedStrings[483] = decodeString(-983680350 - -(char) -26643, -983680350 - -(char) -21214, (int) key);
        encryptedStrings[484] = decodeString(-983680350 - -(char) -26650, -983680350 - -25552, (int) key);
        encryptedStrings[485] = decodeString(-983680350 - -(char) -26649, 983680350 - 19085, (int) key);
        encryptedStrings[486] = decodeString(-983680350 - -(char) -26648, 983680350 - (char) -26343, (int) key);
        encryptedStrings[487] = decodeString(-983680350 - -(char) -26647, 983680350 - (char) -24508, (int) key);
        encryptedStrings[488] = decodeString(-983680350 - -(char) -26654, -983680350 - -23217, (int) key);
        encryptedStrings[489] = decodeString(-983680350 - -(char) -26653, 983680350 - (char) -27135, (int) key);
        encryptedStrings[490] = decodeString(-983680350 - -(char) -26652, -983680350 - -(char) -19107, (int) key);
        encryptedStrings[491] = decodeString(-983680350 - -(char) -26651, 983680350 - 28734, (int) key);
        encryptedStrings[492] = decodeString(-983680350 - -(char) -26658, -983680350 - -(char) -25646, (int) key);
        encryptedStrings[493] = decodeString(-983680350 - -(char) -26657, 983680350 - 18084, (int) key);
        encryptedStrings[494] = decodeString(-983680350 - -(char) -26656, 983680350 - (char) -17400, (int) key);
        encryptedStrings[495] = decodeString(-983680350 - -(char) -26655, -983680350 - -32268, (int) key);
        encryptedStrings[496] = decodeString(-983680350 - -(char) -26630, 983680350 - 22505, (int) key);
        encryptedStrings[497] = decodeString(-983680350 - -(char) -26629, 983680350 - (char) -31441, (int) key);
        encryptedStrings[498] = decodeString(-983680350 - -(char) -26628, 983680350 - 23602, (int) key);
        encryptedStrings[499] = decodeString(-983680350 - -(char) -26627, -983680350 - -24367, (int) key);
        encryptedStrings[500] = decodeString(-983680350 - -(char) -26634, -983680350 - -26778, (int) key);
        encryptedStrings[501] = decodeString(-983680350 - -(char) -26633, -983680350 - -(char) -28216, (int) key);
        encryptedStrings[502] = decodeString(-983680350 - -(char) -26632, 983680350 - 26156, (int) key);
        encryptedStrings[503] = decodeString(-983680350 - -(char) -26631, 983680350 - 24118, (int) key);
        encryptedStrings[504] = decodeString(-983680350 - -(char) -26638, 983680350 - (char) -31665, (int) key);
        encryptedStrings[505] = decodeString(-983680350 - -(char) -26637, -983680350 - -23968, (int) key);
        encryptedStrings[506] = decodeString(-983680350 - -(char) -26636, -983680350 - -(char) -20988, (int) key);
        encryptedStrings[507] = decodeString(-983680350 - -(char) -26635, 983680350 - (char) -24788, (int) key);
        encryptedStrings[508] = decodeString(-983680350 - -(char) -26642, 983680350 - 21040, (int) key);
        encryptedStrings[509] = decodeString(-983680350 - -(char) -26641, -983680350 - -18966, (int) key);
        encryptedStrings[510] = decodeString(-983680350 - -(char) -26640, 983680350 - (char) -26682, (int) key);
        encryptedStrings[511] = decodeString(-983680350 - -(char) -26639, -983680350 - -(char) -26621, (int) key);
        // With salt 0, ids from 512 × 2^46 = 2^55 up to 2^55 + 2^46 − 1 select this slot.
        encryptedStrings[512] = decodeString(-983680350 - -(char) -26934, 983680350 - 32396, (int) key);
        encryptedStrings[513] = decodeString(-983680350 - -(char) -26933, -983680350 - -(char) -32196, (int) key);
        encryptedStrings[514] = decodeString(-983680350 - -(char) -26932, -983680350 - -(char) -31941, (int) key);
        encryptedStrings[515] = decodeString(-983680350 - -(char) -26931, -983680350 - -26155, (int) key);
        encryptedStrings[516] = decodeString(-983680350 - -(char) -26938, -983680350 - -(char) -30976, (int) key);
        encryptedStrings[517] = decodeString(-983680350 - -(char) -26937, 983680350 - 18801, (int) key);
        encryptedStrings[518] = decodeString(-983680350 - -(char) -26936, -983680350 - -(char) -19300, (int) key);
        encryptedStrings[519] = decodeString(-983680350 - -(char) -26935, 983680350 - (char) -20830, (int) key);
        encryptedStrings[520] = decodeString(-983680350 - -(char) -26942, 983680350 - (char) -20022, (int) key);
        encryptedStrings[521] = decodeString(-983680350 - -(char) -26941, -983680350 - -25622, (int) key);
        encryptedStrings[522] = decodeString(-983680350 - -(char) -26940, 983680350 - 20247, (int) key);
        encryptedStrings[523] = decodeString(-983680350 - -(char) -26939, -983680350 - -(char) -25405, (int) key);
        encryptedStrings[524] = decodeString(-983680350 - -(char) -26946, 983680350 - (char) -20438, (int) key);
        encryptedStrings[525] = decodeString(-983680350 - -(char) -26945, -983680350 - -27712, (int) key);
        encryptedStrings[526] = decodeString(-983680350 - -(char) -26944, -983680350 - -(char) -19777, (int) key);
        encryptedStrings[527] = decodeString(-983680350 - -(char) -26943, 983680350 - 30817, (int) key);
        encryptedStrings[528] = decodeString(-983680350 - -(char) -26918, 983680350 - 19168, (int) key);
        encryptedStrings[529] = decodeString(-983680350 - -(char) -26917, -983680350 - -26638, (int) key);
        encryptedStrings[530] = decodeString(-983680350 - -(char) -26916, 983680350 - 21823, (int) key);
        encryptedStrings[531] = decodeString(-983680350 - -(char) -26915, 983680350 - (char) -24760, (int) key);
        encryptedStrings[532] = decodeString(-983680350 - -(char) -26922, -983680350 - -(char) -24188, (int) key);
        encryptedStrings[533] = decodeString(-983680350 - -(char) -26921, -983680350 - -(char) -28405, (int) key);
        encryptedStrings[534] = decodeString(-983680350 - -(char) -26920, -983680350 - -29836, (int) key);
        encryptedStrings[535] = decodeString(-983680350 - -(char) -26919, -983680350 - -24236, (int) key);
        encryptedStrings[536] = decodeString(-983680350 - -(char) -26926, -983680350 - -23152, (int) key);
        encryptedStrings[537] = decodeString(-983680350 - -(char) -26925, -983680350 - -(char) -19115, (int) key);
        encryptedStrings[538] = decodeString(-983680350 - -(char) -26924, 983680350 - 26103, (int) key);
        encryptedStrings[539] = decodeString(-983680350 - -(char) -26923, 983680350 - 23850, (int) key);
        encryptedStrings[540] = decodeString(-983680350 - -(char) -26930, -983680350 - -22846, (int) key);
        encryptedStrings[541] = decodeString(-983680350 - -(char) -26929, -983680350 - -26772, (int) key);
        encryptedStrings[542] = decodeString(-983680350 - -(char) -26928, -983680350 - -25645, (int) key);
        encryptedStrings[543] = decodeString(-983680350 - -(char) -26927, 983680350 - (char) -18445, (int) key);
        encryptedStrings[544] = decodeString(-983680350 - -(char) -26966, -983680350 - -(char) -17898, (int) key);
        encryptedStrings[545] = decodeString(-983680350 - -(char) -26965, 983680350 - 31170, (int) key);
        encryptedStrings[546] = decodeString(-983680350 - -(char) -26964, -983680350 - -31007, (int) key);
        encryptedStrings[547] = decodeString(-983680350 - -(char) -26963, 983680350 - (char) -30735, (int) key);
        encryptedStrings[548] = decodeString(-983680350 - -(char) -26970, 983680350 - 22000, (int) key);
        encryptedStrings[549] = decodeString(-983680350 - -(char) -26969, 983680350 - (char) -29106, (int) key);
        encryptedStrings[550] = decodeString(-983680350 - -(char) -26968, 983680350 - (char) -26197, (int) key);
        encryptedStrings[551] = decodeString(-983680350 - -(char) -26967, -983680350 - -25521, (int) key);
        encryptedStrings[552] = decodeString(-983680350 - -(char) -26974, 983680350 - 31693, (int) key);
        encryptedStrings[553] = decodeString(-983680350 - -(char) -26973, -983680350 - -25638, (int) key);
        encryptedStrings[554] = decodeString(-983680350 - -(char) -26972, 983680350 - (char) -21012, (int) key);
        encryptedStrings[555] = decodeString(-983680350 - -(char) -26971, -983680350 - -20384, (int) key);
        encryptedStrings[556] = decodeString(-983680350 - -(char) -26978, -983680350 - -(char) -28924, (int) key);
        encryptedStrings[557] = decodeString(-983680350 - -(char) -26977, 983680350 - (char) -29398, (int) key);
        encryptedStrings[558] = decodeString(-983680350 - -(char) -26976, 983680350 - (char) -26648, (int) key);
        encryptedStrings[559] = decodeString(-983680350 - -(char) -26975, 983680350 - (char) -21468, (int) key);
        encryptedStrings[560] = decodeString(-983680350 - -(char) -26950, -983680350 - -(char) -25689, (int) key);
        encryptedStrings[561] = decodeString(-983680350 - -(char) -26949, 983680350 - 18816, (int) key);
        encryptedStrings[562] = decodeString(-983680350 - -(char) -26948, 983680350 - (char) -32037, (int) key);
        encryptedStrings[563] = decodeString(-983680350 - -(char) -26947, 983680350 - (char) -16571, (int) key);
        encryptedStrings[564] = decodeString(-983680350 - -(char) -26954, 983680350 - 23974, (int) key);
        encryptedStrings[565] = decodeString(-983680350 - -(char) -26953, -983680350 - -26211, (int) key);
        encryptedStrings[566] = decodeString(-983680350 - -(char) -26952, 983680350 - (char) -21074, (int) key);
        encryptedStrings[567] = decodeString(-983680350 - -(char) -26951, -983680350 - -(char) -22194, (int) key);
        encryptedStrings[568] = decodeString(-983680350 - -(char) -26958, -983680350 - -20502, (int) key);
        encryptedStrings[569] = decodeString(-983680350 - -(char) -26957, -983680350 - -28909, (int) key);
        encryptedStrings[570] = decodeString(-983680350 - -(char) -26956, -983680350 - -26387, (int) key);
        encryptedStrings[571] = decodeString(-983680350 - -(char) -26955, 983680350 - 23936, (int) key);
        encryptedStrings[572] = decodeString(-983680350 - -(char) -26962, 983680350 - (char) -22280, (int) key);
        encryptedStrings[573] = decodeString(-983680350 - -(char) -26961, -983680350 - -30559, (int) key);
        encryptedStrings[574] = decodeString(-983680350 - -(char) -26960, 983680350 - 29140, (int) key);
        encryptedStrings[575] = decodeString(-983680350 - -(char) -26959, -983680350 - -32052, (int) key);
        encryptedStrings[576] = decodeString(-983680350 - -(char) -26998, -983680350 - -(char) -17676, (int) key);
        encryptedStrings[577] = decodeString(-983680350 - -(char) -26997, -983680350 - -(char) -27421, (int) key);
        encryptedStrings[578] = decodeString(-983680350 - -(char) -26996, -983680350 - -27445, (int) key);
        encryptedStrings[579] = decodeString(-983680350 - -(char) -26995, 983680350 - 25530, (int) key);
        // As in every call here, the mask is the same low 32 bits of key. Only the first argument
        // decides which decodeString slot is read, and only the seed shapes the starting keys.
        encryptedStrings[580] = decodeString(-983680350 - -(char) -27002, 983680350 - 27199, (int) key);
        encryptedStrings[581] = decodeString(-983680350 - -(char) -27001, 983680350 - (char) -22307, (int) key);
        encryptedStrings[582] = decodeString(-983680350 - -(char) -27000, -983680350 - -(char) -29049, (int) key);
        encryptedStrings[583] = decodeString(-983680350 - -(char) -26999, -983680350 - -21329, (int) key);
        encryptedStrings[584] = decodeString(-983680350 - -(char) -27006, -983680350 - -(char) -28616, (int) key);
        encryptedStrings[585] = decodeString(-983680350 - -(char) -27005, -983680350 - -29625, (int) key);
        encryptedStrings[586] = decodeString(-983680350 - -(char) -27004, -983680350 - -(char) -31780, (int) key);
        encryptedStrings[587] = decodeString(-983680350 - -(char) -27003, -983680350 - -(char) -19894, (int) key);
        encryptedStrings[588] = decodeString(-983680350 - -(char) -27010, 983680350 - 25385, (int) key);
        encryptedStrings[589] = decodeString(-983680350 - -(char) -27009, 983680350 - (char) -19672, (int) key);
        encryptedStrings[590] = decodeString(-983680350 - -(char) -27008, -983680350 - -(char) -31096, (int) key);
        encryptedStrings[591] = decodeString(-983680350 - -(char) -27007, -983680350 - -28889, (int) key);
        encryptedStrings[592] = decodeString(-983680350 - -(char) -26982, -983680350 - -19534, (int) key);
        encryptedStrings[593] = decodeString(-983680350 - -(char) -26981, -983680350 - -(char) -30362, (int) key);
        encryptedStrings[594] = decodeString(-983680350 - -(char) -26980, 983680350 - (char) -17738, (int) key);
        encryptedStrings[595] = decodeString(-983680350 - -(char) -26979, -983680350 - -(char) -21431, (int) key);
        encryptedStrings[596] = decodeString(-983680350 - -(char) -26986, -983680350 - -(char) -27263, (int) key);
        encryptedStrings[597] = decodeString(-983680350 - -(char) -26985, -983680350 - -(char) -22520, (int) key);
        encryptedStrings[598] = decodeString(-983680350 - -(char) -26984, -983680350 - -(char) -23918, (int) key);
        encryptedStrings[599] = decodeString(-983680350 - -(char) -26983, -983680350 - -30592, (int) key);
        encryptedStrings[600] = decodeString(-983680350 - -(char) -26990, -983680350 - -(char) -32200, (int) key);
        encryptedStrings[601] = decodeString(-983680350 - -(char) -26989, -983680350 - -(char) -17510, (int) key);
        encryptedStrings[602] = decodeString(-983680350 - -(char) -26988, 983680350 - 25786, (int) key);
        encryptedStrings[603] = decodeString(-983680350 - -(char) -26987, -983680350 - -(char) -18269, (int) key);
        encryptedStrings[604] = decodeString(-983680350 - -(char) -26994, 983680350 - 25345, (int) key);
        encryptedStrings[605] = decodeString(-983680350 - -(char) -26993, 983680350 - 29399, (int) key);
        encryptedStrings[606] = decodeString(-983680350 - -(char) -26992, 983680350 - (char) -24890, (int) key);
        encryptedStrings[607] = decodeString(-983680350 - -(char) -26991, 983680350 - (char) -32551, (int) key);
        encryptedStrings[608] = decodeString(-983680350 - -(char) -27030, -983680350 - -(char) -16281, (int) key);
        encryptedStrings[609] = decodeString(-983680350 - -(char) -27029, 983680350 - (char) -32205, (int) key);
        encryptedStrings[610] = decodeString(-983680350 - -(char) -27028, 983680350 - 25242, (int) key);
        encryptedStrings[611] = decodeString(-983680350 - -(char) -27027, -983680350 - -(char) -17714, (int) key);
        encryptedStrings[612] = decodeString(-983680350 - -(char) -27034, 983680350 - 24441, (int) key);
        encryptedStrings[613] = decodeString(-983680350 - -(char) -27033, 983680350 - (char) -15627, (int) key);
        encryptedStrings[614] = decodeString(-983680350 - -(char) -27032, 983680350 - (char) -21686, (int) key);
        encryptedStrings[615] = decodeString(-983680350 - -(char) -27031, -983680350 - -21507, (int) key);
        encryptedStrings[616] = decodeString(-983680350 - -(char) -27038, 983680350 - 20556, (int) key);
        encryptedStrings[617] = decodeString(-983680350 - -(char) -27037, -983680350 - -(char) -28857, (int) key);
        encryptedStrings[618] = decodeString(-983680350 - -(char) -27036, 983680350 - 21006, (int) key);
        encryptedStrings[619] = decodeString(-983680350 - -(char) -27035, 983680350 - 18618, (int) key);
        encryptedStrings[620] = decodeString(-983680350 - -(char) -27042, -983680350 - -24367, (int) key);
        encryptedStrings[621] = decodeString(-983680350 - -(char) -27041, 983680350 - 26355, (int) key);
        encryptedStrings[622] = decodeString(-983680350 - -(char) -27040, -983680350 - -(char) -26297, (int) key);
        encryptedStrings[623] = decodeString(-983680350 - -(char) -27039, 983680350 - (char) -29426, (int) key);
        encryptedStrings[624] = decodeString(-983680350 - -(char) -27014, 983680350 - 28139, (int) key);
        encryptedStrings[625] = decodeString(-983680350 - -(char) -27013, 983680350 - 23424, (int) key);
        encryptedStrings[626] = decodeString(-983680350 - -(char) -27012, 983680350 - (char) -22109, (int) key);
        encryptedStrings[627] = decodeString(-983680350 - -(char) -27011, -983680350 - -(char) -28378, (int) key);
        encryptedStrings[628] = decodeString(-983680350 - -(char) -27018, -983680350 - -29627, (int) key);
        encryptedStrings[629] = decodeString(-983680350 - -(char) -27017, 983680350 - 32059, (int) key);
        encryptedStrings[630] = decodeString(-983680350 - -(char) -27016, -983680350 - -(char) -28549, (int) key);
        encryptedStrings[631] = decodeString(-983680350 - -(char) -27015, -983680350 - -19958, (int) key);
        encryptedStrings[632] = decodeString(-983680350 - -(char) -27022, -983680350 - -(char) -17539, (int) key);
        // The last of the 634 slots, indexes 0 to 633. With salt 0 its ids start at 633 × 2^46,
        // and any id whose top 18 bits reach 634 or more throws ArrayIndexOutOfBoundsException in
        // decryptString.
        encryptedStrings[633] = decodeString(-983680350 - -(char) -27021, 983680350 - 19041, (int) key);
    }
}
