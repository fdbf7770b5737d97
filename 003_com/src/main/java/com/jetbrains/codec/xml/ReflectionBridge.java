package com.jetbrains.codec.xml;

import app.reflect.MemberResolver;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class ReflectionBridge {
    // Thread-safe caches
    private static final ConcurrentHashMap<Class, List<BeanProperty>> propertyCache;
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;

    private static Set<String> allowedNames;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        try {
            long key = 109490999188588L;
            String[] table = new String[10];
            int count = 0;
            String data = "";
            int length = data.length();
            int chunkLength = 22;
            int position = -1;
            int chunkKey = 90;
            boolean secondBlock = false;
            // Unpacks the string table: each chunk is prefixed by its length
            while (true) {
                position++;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                int j = 0;
                do {
                    int salt;
                    switch (j % 7) {
                        case 0: salt = 119; break;
                        case 1: salt = 63; break;
                        case 2: salt = 64; break;
                        case 3: salt = 34; break;
                        case 4: salt = 19; break;
                        case 5: salt = 54; break;
                        default: salt = 25; break;
                    }
                    chars[j] = (char) (chars[j] ^ (chunkKey ^ salt));
                    j++;
                } while (j < chars.length);
                table[count++] = new String(chars).intern();
                position += chunkLength;
                if (position < length) {
                    chunkLength = data.charAt(position);
                    continue;
                }
                if (secondBlock) {
                    break;
                }
                data = "";
                length = data.length();
                chunkLength = 7;
                position = -1;
                chunkKey = 18;
                secondBlock = true;
            }
            encodedStrings = table;
            decodedStrings = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            HashSet set = new HashSet<>(Arrays.asList(new String[]{
                    decodeString(602099012, -602082223, (int) key),
                    decodeString(602099013, -602082957, (int) key),
                    decodeString(602099014, 602083930, (int) key),
                    decodeString(602099015, -602100428, (int) key),
                    decodeString(602099016, -602092990, (int) key),
                    decodeString(602099017, -602104815, (int) key)}));
            MemberResolver.resolveField(-2329489585496964948L, key).set(null, set);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean isAllowed(long seed, String name) {
        try {
            return ((Set) MemberResolver.resolveField(2806805075645282804L, seed).get(null)).contains(name);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static List getProperties(Class clazz, long seed) {
        try {
            long scanKey = seed ^ 0x4df6abefcf73L;
            String[] flags = ControlFlags.current();
            List cached = (List) ((ConcurrentHashMap) MemberResolver.resolveField(-110937809639662857L, seed).get(null))
                    .get(clazz);
            if (flags != null || cached != null) {
                return cached;
            }
            Object[] args = MemberResolver.args(clazz, scanKey);
            Method scanner = MemberResolver.resolveMethod(-109719157868528341L, seed);
            List properties = (List) invokeUnwrapped(scanner, null, args);
            ((ConcurrentHashMap) MemberResolver.resolveField(-110937809639662857L, seed).get(null)).put(clazz, properties);
            return properties;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static List scanProperties(Class clazz, long seed) {
        try {
            long nameKey = seed ^ 0x17a90adf17f5L;
            long propertyKey = seed ^ 0x4768f70d560fL;
            String[] flags = ControlFlags.current();
            try {
                ArrayList<BeanProperty> list = new ArrayList<BeanProperty>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
                int i = 0;
                while (i < descriptors.length) {
                    PropertyDescriptor descriptor = descriptors[i];
                    String name = descriptor.getName();
                    Object[] args = MemberResolver.args(nameKey, name);
                    Method filter = MemberResolver.resolveMethod(3533366697130585897L, seed);
                    boolean listed = (Boolean) invokeUnwrapped(filter, null, args);
                    if (flags == null) {
                        if (!listed) {
                            list.add(new BeanProperty(name, descriptor.getPropertyType(), descriptor.getReadMethod(),
                                    propertyKey, descriptor.getWriteMethod()));
                        } else if (seed <= 0L) {
                            // the same descriptor is examined again
                            continue;
                        }
                    }
                    i++;
                    if (flags != null) {
                        break;
                    }
                }
                return list;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Nullable
    private static MethodHandle findHandle(Class clazz, short keyHigh, int keyMid, int keyLow)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            String[] flags = ControlFlags.current();
            ConcurrentHashMap cache = (ConcurrentHashMap) MemberResolver.resolveField(-7191755819990810998L, seed).get(null);
            if (flags == null) {
                if (!cache.containsKey(clazz)) {
                    Object[] noArgs = MemberResolver.emptyArgs();
                    Method lookupFactory = MemberResolver.resolveMethod(-7183949253613779662L, seed);
                    MethodHandles.Lookup lookup = (MethodHandles.Lookup) invokeUnwrapped(lookupFactory, null, noArgs);
                    try {
                        String methodName = decodeString(-1611067688, -1611060566, (int) seed);
                        Object[] typeArgs = MemberResolver.args(String.class, String.class, new Class[]{});
                        Method typeFactory = MemberResolver.resolveMethod(-7191620408059168402L, seed);
                        Object methodType = invokeUnwrapped(typeFactory, null, typeArgs);
                        Object[] findArgs = MemberResolver.args(clazz, methodName, methodType);
                        Method finder = MemberResolver.resolveMethod(-7191558812517592636L, seed);
                        MethodHandle handle = (MethodHandle) invokeUnwrapped(finder, lookup, findArgs);
                        ((ConcurrentHashMap) MemberResolver.resolveField(-7191755819990810998L, seed).get(null))
                                .put(clazz, handle);
                        return handle;
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
                cache = (ConcurrentHashMap) MemberResolver.resolveField(-7191755819990810998L, seed).get(null);
            }
            return (MethodHandle) cache.get(clazz);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static String describe(short keyHigh, int keyMid, Object obj, int keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long propertiesKey = seed ^ 0x347db977367cL;
            long nameKey = seed ^ 0x61d2b62b24afL;
            int nameKeyHigh = (int) (nameKey >>> 48);
            int nameKeyMid = (int) (nameKey << 16 >>> 32);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long getterKey = seed ^ 0x18dfa6b1a04bL;
            int getterKeyHigh = (int) (getterKey >>> 48);
            int getterKeyMid = (int) (getterKey << 16 >>> 32);
            int getterKeyLow = (int) (getterKey << 48 >>> 48);
            long handleKey = seed ^ 0x86d97bf543aL;
            int handleKeyHigh = (int) (handleKey >>> 48);
            int handleKeyMid = (int) (handleKey << 16 >>> 32);
            int handleKeyLow = (int) (handleKey << 48 >>> 48);
            StringBuilder sb = new StringBuilder();
            Class clazz = obj.getClass();
            sb.append(clazz.getSimpleName());
            String[] flags = ControlFlags.current();
            sb.append("");
            boolean first = true;
            Object[] listArgs = MemberResolver.args(clazz, propertiesKey);
            Method lister = MemberResolver.resolveMethod(-3958379856568262465L, seed);
            List properties = (List) invokeUnwrapped(lister, null, listArgs);
            Iterator iterator = properties.iterator();
            loop:
            while (true) {
                if (iterator.hasNext()) {
                    BeanProperty property = (BeanProperty) iterator.next();
                    try {
                        Object[] nameArgs = MemberResolver.args((short) nameKeyHigh, nameKeyMid, nameKeyLow);
                        Method nameGetter = MemberResolver.resolveMethod(-3958281094865910661L, seed);
                        String name = (String) invokeUnwrapped(nameGetter, property, nameArgs);
                        Object[] getterArgs = MemberResolver.args((short) getterKeyHigh, getterKeyMid, getterKeyLow);
                        Method getterAccessor = MemberResolver.resolveMethod(-3958213948283488240L, seed);
                        Method getter = (Method) invokeUnwrapped(getterAccessor, property, getterArgs);
                        Object[] readArgs = MemberResolver.args(obj, new Object[0]);
                        Method reader = MemberResolver.resolveMethod(-3908157316194980386L, seed);
                        Object value = invokeUnwrapped(reader, getter, readArgs);

                        Object annotationSource = flags;
                        if (keyHigh >= 0) {
                            if (annotationSource != null) {
                                break loop;
                            }
                            Object[] annotationArgs = MemberResolver.args(Masked.class);
                            Method annotationGetter = MemberResolver.resolveMethod(-4032814602297677475L, seed);
                            annotationSource = invokeUnwrapped(annotationGetter, getter, annotationArgs);
                        }
                        Object annotation = (Annotation) annotationSource;

                        String text = null;
                        boolean viaHandle;
                        if (keyLow >= 0 && flags == null && annotation == null) {
                            viaHandle = true;
                        } else {
                            Object shown = keyLow >= 0 && flags == null ? value : annotation;
                            if (flags == null && shown == null) {
                                text = "";
                            } else {
                                if (flags == null) {
                                    shown = value;
                                }
                                text = shown.toString();
                                // a non-empty value of a masked property is replaced by a fixed text
                                if (flags == null) {
                                    text = text.isEmpty() ? "" : decodeString(138828515, -138820580, (int) seed);
                                }
                            }
                            viaHandle = keyLow >= 0 && flags != null;
                        }
                        if (viaHandle) {
                            Object[] handleArgs = MemberResolver.args(clazz, (short) handleKeyHigh, handleKeyMid,
                                    handleKeyLow);
                            Method handleFinder = MemberResolver.resolveMethod(-4032739513280173583L, seed);
                            MethodHandle handle = (MethodHandle) invokeUnwrapped(handleFinder, null, handleArgs);
                            if (flags != null) {
                                text = handle.toString();
                            } else if (handle != null) {
                                Object[] bindArgs = MemberResolver.args(obj);
                                Method binder = MemberResolver.resolveMethod(-4032691850890072179L, seed);
                                Object bound = invokeUnwrapped(binder, handle, bindArgs);
                                Object[] callArgs = MemberResolver.args(Arrays.asList(name, value));
                                Method caller = MemberResolver.resolveMethod(-4032621593897419891L, seed);
                                text = (String) invokeUnwrapped(caller, bound, callArgs);
                            } else {
                                text = obj.toString();
                            }
                        }

                        if (keyLow >= 0 && flags == null) {
                            if (!first) {
                                sb.append(decodeString(138828512, 138815397, (int) seed));
                            } else {
                                first = false;
                            }
                        }
                        sb.append(name).append(decodeString(138828513, 138832910, (int) seed)).append(text)
                                .append("");
                    } catch (ReflectiveOperationException roo) {
                        roo.printStackTrace();
                    } catch (Throwable s2) {
                        throw new RuntimeException(s2);
                    }
                    if (flags == null) {
                        continue;
                    }
                }
                sb.append("");
                break;
            }
            return sb.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    private static String decodeString(int id, int salt, int seed) {
        int index = ((id ^ seed ^ 0xffff912c) & 0xFFFF);
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int bm;
            switch (chars[0] & 0xFF) {
                case 0: bm = 2; break;
                case 1: bm = 23; break;
                case 2: bm = 125; break;
                case 3: bm = 50; break;
                case 4: bm = 253; break;
                case 5: bm = 165; break;
                case 6: bm = 13; break;
                case 7: bm = 60; break;
                case 8: bm = 213; break;
                case 9: bm = 78; break;
                case 10: bm = 5; break;
                case 11: bm = 103; break;
                case 12: bm = 82; break;
                case 13: bm = 100; break;
                case 14: bm = 220; break;
                case 15: bm = 35; break;
                case 16: bm = 151; break;
                case 17: bm = 241; break;
                case 18: bm = 193; break;
                case 19: bm = 188; break;
                case 20: bm = 178; break;
                case 21: bm = 52; break;
                case 22: bm = 128; break;
                case 23: bm = 9; break;
                case 24: bm = 84; break;
                case 25: bm = 250; break;
                case 26: bm = 16; break;
                case 27: bm = 76; break;
                case 28: bm = 120; break;
                case 29: bm = 219; break;
                case 30: bm = 229; break;
                case 31: bm = 137; break;
                case 32: bm = 171; break;
                case 33: bm = 32; break;
                case 34: bm = 37; break;
                case 35: bm = 205; break;
                case 36: bm = 99; break;
                case 37: bm = 126; break;
                case 38: bm = 93; break;
                case 39: bm = 247; break;
                case 40: bm = 157; break;
                case 41: bm = 111; break;
                case 42: bm = 166; break;
                case 43: bm = 204; break;
                case 44: bm = 15; break;
                case 45: bm = 140; break;
                case 46: bm = 58; break;
                case 47: bm = 62; break;
                case 48: bm = 144; break;
                case 49: bm = 127; break;
                case 50: bm = 14; break;
                case 51: bm = 64; break;
                case 52: bm = 202; break;
                case 53: bm = 80; break;
                case 54: bm = 68; break;
                case 55: bm = 107; break;
                case 56: bm = 73; break;
                case 57: bm = 94; break;
                case 58: bm = 121; break;
                case 59: bm = 122; break;
                case 60: bm = 113; break;
                case 61: bm = 161; break;
                case 62: bm = 49; break;
                case 63: bm = 130; break;
                case 64: bm = 45; break;
                case 65: bm = 83; break;
                case 66: bm = 194; break;
                case 67: bm = 95; break;
                case 68: bm = 244; break;
                case 69: bm = 255; break;
                case 70: bm = 156; break;
                case 71: bm = 239; break;
                case 72: bm = 174; break;
                case 73: bm = 245; break;
                case 74: bm = 27; break;
                case 75: bm = 47; break;
                case 76: bm = 225; break;
                case 77: bm = 231; break;
                case 78: bm = 152; break;
                case 79: bm = 237; break;
                case 80: bm = 101; break;
                case 81: bm = 251; break;
                case 82: bm = 42; break;
                case 83: bm = 230; break;
                case 84: bm = 118; break;
                case 85: bm = 192; break;
                case 86: bm = 214; break;
                case 87: bm = 235; break;
                case 88: bm = 147; break;
                case 89: bm = 203; break;
                case 90: bm = 56; break;
                case 91: bm = 22; break;
                case 92: bm = 164; break;
                case 93: bm = 40; break;
                case 94: bm = 222; break;
                case 95: bm = 67; break;
                case 96: bm = 228; break;
                case 97: bm = 30; break;
                case 98: bm = 176; break;
                case 99: bm = 18; break;
                case 100: bm = 207; break;
                case 101: bm = 71; break;
                case 102: bm = 189; break;
                case 103: bm = 119; break;
                case 104: bm = 28; break;
                case 105: bm = 38; break;
                case 106: bm = 209; break;
                case 107: bm = 236; break;
                case 108: bm = 212; break;
                case 109: bm = 175; break;
                case 110: bm = 105; break;
                case 111: bm = 243; break;
                case 112: bm = 191; break;
                case 113: bm = 54; break;
                case 114: bm = 162; break;
                case 115: bm = 177; break;
                case 116: bm = 25; break;
                case 117: bm = 217; break;
                case 118: bm = 91; break;
                case 119: bm = 215; break;
                case 120: bm = 72; break;
                case 121: bm = 12; break;
                case 122: bm = 124; break;
                case 123: bm = 242; break;
                case 124: bm = 163; break;
                case 125: bm = 19; break;
                case 126: bm = 31; break;
                case 127: bm = 34; break;
                case 128: bm = 70; break;
                case 129: bm = 143; break;
                case 130: bm = 190; break;
                case 131: bm = 199; break;
                case 132: bm = 55; break;
                case 133: bm = 154; break;
                case 134: bm = 4; break;
                case 135: bm = 206; break;
                case 136: bm = 160; break;
                case 137: bm = 114; break;
                case 138: bm = 238; break;
                case 139: bm = 112; break;
                case 140: bm = 139; break;
                case 141: bm = 6; break;
                case 142: bm = 180; break;
                case 143: bm = 233; break;
                case 144: bm = 224; break;
                case 145: bm = 108; break;
                case 146: bm = 88; break;
                case 147: bm = 179; break;
                case 148: bm = 74; break;
                case 149: bm = 117; break;
                case 150: bm = 116; break;
                case 151: bm = 249; break;
                case 152: bm = 66; break;
                case 153: bm = 252; break;
                case 154: bm = 223; break;
                case 155: bm = 11; break;
                case 156: bm = 183; break;
                case 157: bm = 153; break;
                case 158: bm = 173; break;
                case 159: bm = 226; break;
                case 160: bm = 39; break;
                case 161: bm = 33; break;
                case 162: bm = 216; break;
                case 163: bm = 227; break;
                case 164: bm = 169; break;
                case 165: bm = 96; break;
                case 166: bm = 131; break;
                case 167: bm = 77; break;
                case 168: bm = 10; break;
                case 169: bm = 7; break;
                case 170: bm = 26; break;
                case 171: bm = 8; break;
                case 172: bm = 186; break;
                case 173: bm = 63; break;
                case 174: bm = 89; break;
                case 175: bm = 65; break;
                case 176: bm = 135; break;
                case 177: bm = 106; break;
                case 178: bm = 187; break;
                case 179: bm = 155; break;
                case 180: bm = 150; break;
                case 181: bm = 41; break;
                case 182: bm = 53; break;
                case 183: bm = 197; break;
                case 184: bm = 167; break;
                case 185: bm = 98; break;
                case 186: bm = 36; break;
                case 187: bm = 195; break;
                case 188: bm = 46; break;
                case 189: bm = 232; break;
                case 190: bm = 184; break;
                case 191: bm = 254; break;
                case 192: bm = 200; break;
                case 193: bm = 145; break;
                case 194: bm = 1; break;
                case 195: bm = 57; break;
                case 196: bm = 196; break;
                case 197: bm = 168; break;
                case 198: bm = 3; break;
                case 199: bm = 248; break;
                case 200: bm = 134; break;
                case 201: bm = 234; break;
                case 202: bm = 21; break;
                case 203: bm = 97; break;
                case 204: bm = 110; break;
                case 205: bm = 17; break;
                case 206: bm = 123; break;
                case 207: bm = 69; break;
                case 208: bm = 185; break;
                case 209: bm = 102; break;
                case 210: bm = 115; break;
                case 211: bm = 85; break;
                case 212: bm = 24; break;
                case 213: bm = 208; break;
                case 214: bm = 29; break;
                case 215: bm = 221; break;
                case 216: bm = 92; break;
                case 217: bm = 51; break;
                case 218: bm = 20; break;
                case 219: bm = 86; break;
                case 220: bm = 44; break;
                case 221: bm = 129; break;
                case 222: bm = 181; break;
                case 223: bm = 172; break;
                case 224: bm = 81; break;
                case 225: bm = 158; break;
                case 226: bm = 182; break;
                case 227: bm = 159; break;
                case 228: bm = 146; break;
                case 229: bm = 104; break;
                case 230: bm = 0; break;
                case 231: bm = 142; break;
                case 232: bm = 59; break;
                case 233: bm = 61; break;
                case 234: bm = 149; break;
                case 235: bm = 201; break;
                case 236: bm = 87; break;
                case 237: bm = 109; break;
                case 238: bm = 240; break;
                case 239: bm = 132; break;
                case 240: bm = 198; break;
                case 241: bm = 218; break;
                case 242: bm = 90; break;
                case 243: bm = 43; break;
                case 244: bm = 170; break;
                case 245: bm = 133; break;
                case 246: bm = 75; break;
                case 247: bm = 141; break;
                case 248: bm = 79; break;
                case 249: bm = 211; break;
                case 250: bm = 148; break;
                case 251: bm = 48; break;
                case 252: bm = 210; break;
                case 253: bm = 246; break;
                case 254: bm = 138; break;
                default: bm = 136; break;
            }
            int mixed = salt ^ seed;
            int hu = (mixed & 0xFF) - bm;
            if ( hu < 0 ) {
                hu += 256;
            }
            int hb = ((mixed & 0xFFFF) >>> 8) - bm;
            if ( hb < 0 ) {
                hb += 256;
            }
            for (int hi = 0; hi < chars.length; hi++) {
                if ((hi % 2) == 0) {
                    chars[hi] = (char) (chars[hi] ^ hu);
                    hu = ((hu >>> 3 | hu << 5) ^ chars[hi]) & 0xFF;
                } else {
                    chars[hi] = (char) (chars[hi] ^ hb);
                    hb = ((hb >>> 3 | hb << 5) ^ chars[hi]) & 0xFF;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
