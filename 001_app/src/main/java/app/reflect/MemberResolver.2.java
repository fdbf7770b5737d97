package app.reflect;

import com.intellij.ide.v.t.ki;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods from compact string descriptors, caches each result in
 * place of its descriptor, and builds argument arrays for reflective calls.
 */
public class MemberResolver {
    /**
     * Each slot holds a String until first lookup, then the resolved Class, Field or Method, so
     * later calls with the same id skip the lookup.
     */
    private static final Object[] encryptedStrings;
    /**
     * Parallel to encryptedStrings by index: a class name for class slots, a separator-delimited
     * descriptor for field and method slots.
     */
    private static final String[] classNames;
    private static final long fallbackClassId = ki.a(3679896787437565590L, 5949740313566902166L, null).a(105459414235972L);
    private static final String[] encodedStrings;
    /**
     * Decoded strings are cached by slot; a null entry means that slot has not been decoded yet.
     */
    private static final String[] decodedStrings;

    /**
     * Maps the id pair to a slot, loads the class named there on first use and stores the Class
     * over the String.
     */
    private static Class resolveClass(final long id, final long key) {
        final int n = decryptString(id, key);
        final Object o = MemberResolver.encryptedStrings[n];
        // Only a String in the slot triggers Class.forName; any other value is returned as a Class
        // from the cache.
        try {
            if (o instanceof String) {
                final Class<?> forName = Class.forName(MemberResolver.classNames[n]);
                MemberResolver.encryptedStrings[n] = forName;
                return forName;
            }
        } catch (Exception e) {
            // Only the exception's text is kept, so the original stack trace and cause are lost to
            // callers.
            throw new RuntimeException(e.toString());
        }
        return (Class) o;
    }

    /**
     * The field type must be the identical Class object, so a field declared as a supertype or
     * subtype of clazz2 does not match; null means no match in this class alone.
     */
    private static Field findDeclaredField(final Class<?> clazz, final String s, final Class clazz2) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getName().equals(s) && field.getType() == clazz2) {
                return field;
            }
        }
        return null;
    }

    /**
     * Searches clazz, then each of its interfaces depth-first in declaration order, returning the
     * first match or null; superclasses are not visited here.
     */
    private static Field findField(final Class<?> clazz, final String str, final Class cls) {
        final Field declaredField = findDeclaredField(clazz, str, cls);
        if (declaredField != null) {
            return declaredField;
        }
        // Interface constants live on the interface, so a field reachable only through an
        // implemented interface is found by this recursion.
        final Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; ++i) {
                final Field field = findField(interfaces[i], str, cls);
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Resolves a field from its slot descriptor, searching the owner class, its interfaces, then
     * each superclass in turn, and caches the Field in the slot.
     */
    public static Field resolveField(final long n, final long n2) {
        final int n3 = decryptString(n, n2);
        final Object o = MemberResolver.encryptedStrings[n3];
        if (o instanceof String) {
            // Descriptor: owner class id, field name and field type id, separated by '\b'
            final String s = MemberResolver.classNames[n3];
            // A descriptor with no '\b' gives -1 here and the substring call below throws
            // StringIndexOutOfBoundsException.
            final int index = s.indexOf(8);
            // Type ids are base-36 text; for example "1z" parses to 1*36+35 = 71. They are
            // resolved with key 0.
            final Class resolveClass = resolveClass(Long.parseLong(s.substring(0, index), 36), 0L);
            final int idx = index + 1;
            // The field name is the text between the first and second separators; the type id runs
            // to the end, with no trailing separator.
            final int index2 = s.indexOf(8, idx);
            final String substring = s.substring(idx, index2);
            final Class resolveClass2 = resolveClass(Long.parseLong(s.substring(index2 + 1), 36), 0L);
            Class superOrObject = resolveClass;
            // At each level the declared fields are checked before the interfaces, so a field on a
            // subclass wins over one inherited from an interface higher up.
            while (true) {
                final Field declaredField = findDeclaredField(superOrObject, substring, resolveClass2);
                if (declaredField != null) {
                    MemberResolver.encryptedStrings[n3] = declaredField;
                    return declaredField;
                }
                // Interfaces of the current class are searched recursively, including their
                // superinterfaces.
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
                // The walk ends by name at java.lang.Object, so that class is searched once and
                // then the failure message is built.
                if (superOrObject.getName().equals("java.lang.Object")) {
                    break;
                }
                // When the chain ends without reaching Object, the walk continues with the class
                // resolved from this fixed id instead of stopping.
                if ((superOrObject = superOrObject.getSuperclass()) == null) {
                    superOrObject = resolveClass(1788371452472144L, 0L);
                }
            }
            final StringBuffer sb = new StringBuffer();
            sb.append("NoSuchFieldException in ").append(resolveClass.getName()).append(' ').append(resolveClass2.getName()).append(' ').append(substring);
            throw new RuntimeException(sb.toString());
        }
        return (Field)o;
    }

    /**
     * Matches by name, the identical return type, and an exact count and order of identical
     * parameter types; overloads differing in any of these are skipped.
     */
    private static Method findDeclaredMethod(final Class<?> clazz, final String s, final Class clazz2, final int n, final Class[] array) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(s) && method.getReturnType() == clazz2) {
                final Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == n) {
                    int i = 0;
                    while (true) {
                        if (i >= n) {
                            return method;
                        }
                        // A single differing parameter type rejects the method and the scan moves
                        // on to the next declared method.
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
     * Searches clazz's own methods, then its interfaces depth-first; superclasses are left to the
     * caller.
     */
    private static Method findMethod(final Class<?> clazz, final String s, final Class clazz2, final int n, final Class[] array) {
        final Method declaredMethod = findDeclaredMethod(clazz, s, clazz2, n, array);
        if (declaredMethod != null) {
            return declaredMethod;
        }
        final Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; ++i) {
                final Method method = findMethod(interfaces[i], s, clazz2, n, array);
                if (method != null) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Resolves a method from its slot descriptor: all superclasses' declared methods first, then
     * interfaces at each level; the Method found is cached in the slot.
     */
    public static Method resolveMethod(final long n, final long n2) {
        final int n3 = decryptString(n, n2);
        final Object o = MemberResolver.encryptedStrings[n3];
        if (o instanceof String) {
            // Descriptor: owner class id, method name, parameter type ids and return type id, separated by '\b'
            final String s = MemberResolver.classNames[n3];
            // A missing first separator makes index -1 and the owner substring below throws.
            final int index = s.indexOf(8);
            final Class resolveClass = resolveClass(Long.parseLong(s.substring(0, index), 36), 0L);
            final int idx = index + 1;
            final int index2 = s.indexOf(8, idx);
            final String substring = s.substring(idx, index2);
            // Counts separators after the name. Each type id, including the last, must end with
            // '\b'; "owner\bname\bA\bB\bR\b" gives n4 = 3: two parameters A and B and return type
            // R.
            int n4 = -1;
            int n5 = index2;
            do {
                ++n4;
                ++n5;
            } while ((n5 = s.indexOf(8, n5)) > -1);
            // One fewer slot than ids read, since the last id is the return type. With no
            // separator after the name, n4 is 0 and this throws NegativeArraySizeException.
            final Class[] parameterTypes = new Class[n4 - 1];
            Class resolveClass2 = null;
            // Each pass reads one id up to its terminating separator; the final id read stays in
            // resolveClass2 as the return type.
            int idx2 = index2 + 1;
            for (int i = 0; i < n4; ++i) {
                final int index3 = s.indexOf(8, idx2);
                resolveClass2 = resolveClass(Long.parseLong(s.substring(idx2, index3), 36), 0L);
                // Ids are written to the parameter array in descriptor order; the final id, the
                // return type, is skipped here.
                if (i < parameterTypes.length) {
                    parameterTypes[i] = resolveClass2;
                }
                idx2 = index3 + 1;
            }
            // First pass: declared methods only, from the owner up through its superclasses, so a
            // class implementation wins over any interface declaration at any level.
            Class superOrObject = resolveClass;
            while (true) {
                final Method declaredMethod = findDeclaredMethod(superOrObject, substring, resolveClass2, parameterTypes.length, parameterTypes);
                if (declaredMethod != null) {
                    MemberResolver.encryptedStrings[n3] = declaredMethod;
                    return declaredMethod;
                }
                if (superOrObject.getName().equals("java.lang.Object")) {
                    break;
                }
                // When the chain ends without reaching Object, this pass stops; the class resolved
                // here is not searched before the interface pass begins.
                if ((superOrObject = superOrObject.getSuperclass()) == null) {
                    superOrObject = resolveClass(1788371452472144L, 0L);
                    break;
                }
            }
            // Second pass: the interfaces of the owner and then of each superclass, reached only
            // when no class in the chain declares the method.
            Class superOrObject2 = resolveClass;
            while (true) {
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
                // As in resolveField, a chain that ends before Object continues with the class
                // resolved from this fixed id.
                if ((superOrObject2 = superOrObject2.getSuperclass()) == null) {
                    superOrObject2 = resolveClass(1788371452472144L, 0L);
                }
            }
            final StringBuffer sb = new StringBuffer();
            // The message lists owner, return type, name and parameter types, so a mismatch in any
            // part of the signature can be seen.
            sb.append("NoSuchMethodException in ").append(resolveClass.getName()).append(' ').append(resolveClass2.getName()).append(' ').append(substring).append('(');
            for (int k = 0; k < parameterTypes.length; ++k) {
                sb.append(parameterTypes[k].getName());
                if (k + 1 < parameterTypes.length) {
                    sb.append(", ");
                }
            }
            sb.append(')');
            throw new RuntimeException(sb.toString());
        }
        return (Method)o;
    }

    /**
     * A fresh zero-length array on each call.
     */
    public static Object[] emptyArgs() {
        return new Object[0];
    }

    /**
     * Each boxing helper builds a new Object array in parameter order; primitives are wrapped with
     * new instances, not cached ones.
     */
    public static Object[] boxLong(final long l) {
        return new Object[] { new Long(l) };
    }

    /**
     * Order is short, int, int.
     */
    public static Object[] boxShortInts(final short sh, final int i, final int i2) {
        return new Object[] { new Short(sh), new Integer(i), new Integer(i2) };
    }

    /**
     * Order is the object, then the boxed long.
     */
    public static Object[] boxObjectLong(final Object o, final long l) {
        return new Object[] { o, new Long(l) };
    }

    public static Object[] boxObjectPair(final Object o, final Object o2) {
        return new Object[] { o, o2 };
    }

    public static Object[] boxObject(final Object o) {
        return new Object[] { o };
    }

    public static Object[] boxBoolean(final boolean b) {
        return new Object[] { new Boolean(b) };
    }

    /**
     * The long sits between the two objects.
     */
    public static Object[] boxObjectLongObject(final Object o, final long l, final Object o2) {
        return new Object[] { o, new Long(l), o2 };
    }

    public static Object[] boxInt(final int i) {
        return new Object[] { new Integer(i) };
    }

    /**
     * Three booleans followed by the int, in that order.
     */
    public static Object[] boxBooleansInt(final boolean b, final boolean b2, final boolean b3, final int i) {
        return new Object[] { new Boolean(b), new Boolean(b2), new Boolean(b3), new Integer(i) };
    }

    public static Object[] boxObjectInt(final Object o, final int i) {
        return new Object[] { o, new Integer(i) };
    }

    /**
     * Both longs are boxed separately and keep their order between the two objects.
     */
    public static Object[] boxObjectLongLongObject(final Object o, final long l, final long l2, final Object o2) {
        return new Object[] { o, new Long(l), new Long(l2), o2 };
    }

    /**
     * The int comes first, then the object.
     */
    public static Object[] boxIntObject(final int i, final Object o) {
        return new Object[] { new Integer(i), o };
    }

    public static Object[] boxBooleanPair(final boolean b, final boolean b2) {
        return new Object[] { new Boolean(b), new Boolean(b2) };
    }

    /**
     * The long comes first, then the object.
     */
    public static Object[] boxLongObject(final long l, final Object o) {
        return new Object[] { new Long(l), o };
    }

    public static Object[] boxObjectTriple(final Object o, final Object o2, final Object o3) {
        return new Object[] { o, o2, o3 };
    }

    public static Object[] boxObjectQuad(final Object o, final Object o2, final Object o3, final Object o4) {
        return new Object[] { o, o2, o3, o4 };
    }

    public static Object[] boxIntPair(final int i, final int i2) {
        return new Object[] { new Integer(i), new Integer(i2) };
    }

    /**
     * The int sits between the two objects.
     */
    public static Object[] boxObjectIntObjectTriple(final Object o, final int i, final Object o2) {
        return new Object[] { o, new Integer(i), o2 };
    }

    public static Object[] boxObjectSextet(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) {
        return new Object[] { o, o2, o3, o4, o5, o6 };
    }

    /**
     * The object comes first, then the boxed boolean.
     */
    public static Object[] boxObjectBoolean(final Object o, final boolean b) {
        return new Object[] { o, new Boolean(b) };
    }

    // Decodes and caches the string at the slot selected by indexKey ^ mask
    private static String decodeString(int indexKey, final int seedKey, final int mask) {
        // Keeps the low 16 bits, so the slot is 0 to 65535 and must be within encodedStrings.
        int i = (indexKey ^ mask ^ 0xFFFFBDAC) & 0xFFFF;
        // Decoding runs once per slot; later calls return the cached instance.
        if (MemberResolver.decodedStrings[i] == null) {
            // An empty encoded string fails on the charArray[0] read below.
            final char[] charArray = MemberResolver.encodedStrings[i].toCharArray();
            int n = 0;
            // The low byte of the first encoded character, read before any character is changed,
            // picks the offset applied to both starting keys.
            switch (charArray[0] & '\u00ff') {
                // No case is listed for 255, so that byte takes this default.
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
            final int n2 = n;
            // From here on indexKey holds seedKey; the slot index stays in i.
            indexKey = seedKey;
            // Low byte of seedKey ^ mask minus the offset, wrapped into 0 to 255. For example,
            // with low 16 bits 0x1234 and offset 100: 0x34 = 52, 52 - 100 = -48, stored as 208.
            int n3 = (indexKey ^ mask) & 0xFF;
            n3 -= n2;
            if (n3 < 0) {
                n3 += 256;
            }
            // High byte of the low 16 bits minus the same offset; with 0x1234 and offset 100: 0x12
            // = 18, 18 - 100 = -82, stored as 174.
            int n4 = ((indexKey ^ mask) & 0xFFFF) >>> 8;
            n4 -= n2;
            if (n4 < 0) {
                n4 += 256;
            }
            // Even and odd characters use separate rolling keys
            for (int j = 0; j < charArray.length; ++j) {
                if (j % 2 != 0) {
                    final char[] array = charArray;
                    final int n5 = j;
                    array[n5] ^= (char)n4;
                    // The key rotates right by 3 within 8 bits and then mixes in the decoded
                    // character, so each key depends on all earlier characters of its parity. A
                    // key of 1 becomes 32 before the XOR.
                    n4 = (((n4 << 5 | n4 >>> 3) ^ charArray[j]) & 0xFF);
                    continue;
                }
                final char[] array2 = charArray;
                final int n6 = j;
                // XOR with a key below 256 changes only the low byte; higher bits of the character
                // pass through unchanged.
                array2[n6] ^= (char)n3;
                n3 = (((n3 << 5 | n3 >>> 3) ^ charArray[j]) & 0xFF);
            }
            // Interning lets equal decoded strings share one instance, so they also compare equal
            // by identity.
            MemberResolver.decodedStrings[i] = new String(charArray).intern();
        }
        return MemberResolver.decodedStrings[i];
    }
}
