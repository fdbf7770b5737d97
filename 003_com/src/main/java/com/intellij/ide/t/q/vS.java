package com.intellij.ide.t.q;

import com.intellij.ide.deferred.D;
import com.intellij.ide.deferred.T;
import com.intellij.ide.deferred.e;
import com.intellij.ide.deferred.n;
import com.intellij.openapi.diagnostic.Logger;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class vS {
    @NotNull
    private final e l;
    @NotNull
    private final Collection<n<?>> t;
    @Nullable
    private volatile n<?> v;
    final vx this$0;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Splits and unmasks the packed string table; entries are decoded lazily by decrypt().
    static {
        String[] strings = new String[15];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLen = '\u0003';
        int offset = -1;
        block1: while (true) {
            int shuffle = 95;
            offset++;
            String chunk = data.substring(offset, offset + chunkLen);
            int mode = -1;
            while (true) {
                int mode1 = mode;
                int mode2 = mode;
                char[] chars = chunk.toCharArray();
                int charsLength = chars.length;
                int j = 0;
                int k = charsLength;
                char[] chars1 = chars;
                int ms = shuffle;
                int cond;
                if (charsLength <= 1) {
                    cond = 0;
                } else {
                    cond = 1;
                }
                while (true) {
                    if (cond != 0) {
                        int k1 = k;
                        char[] chars2 = chars1;
                        int ms1 = ms;
                        k = k1;
                        if (k1 <= j) {
                            String s2 = new String(chars1).intern();
                            int k2 = k;
                            switch (mode1) {
                                case 0:
                                    strings[count++] = s2;
                                    if ((offset += chunkLen) < dataLength) {
                                        chunkLen = data.charAt(offset);
                                        break;
                                    }
                                    encryptedStrings = strings;
                                    decryptedStrings = new String[15];
                                    break block1;
                                default:
                                    strings[count++] = s2;
                                    if ((offset += chunkLen) < dataLength) {
                                        chunkLen = data.charAt(offset);
                                        continue block1;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLen = '\n';
                                    offset = -1;
                                    break;
                            }
                            shuffle = 108;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLen);
                            mode = 0;
                            break;
                        }
                        cond = 0;
                        continue;
                    }
                    int k3 = ms;
                    char[] chars3 = chars1;
                    int idx = j;
                    while (true) {
                        char[] chars4 = chars3;
                        int idx1 = idx;
                        int ms2 = k3;
                        char ch = chars3[idx];
                        int mask;
                        switch (j % 7) {
                            case 0:
                                mask = 59;
                                break;
                            case 1:
                                mask = 105;
                                break;
                            case 2:
                                mask = 55;
                                break;
                            case 3:
                                mask = 127;
                                break;
                            case 4:
                                mask = 94;
                                break;
                            case 5:
                                mask = 18;
                                break;
                            default:
                                mask = 29;
                                break;
                        }
                        chars4[idx1] = (char) (ch ^ (ms2 ^ mask));
                        j++;
                        if (shuffle != 0) {
                            cond = 1;
                            break;
                        }
                        k3 = shuffle;
                        chars3 = chars1;
                        idx = shuffle;
                    }
                }
            }
        }
    }

    vS(@NotNull vx registry, e owner, long seed) {
        long seed1 = seed ^ 0x33619102946fL;
        int hi = (int) (seed1 >>> 48);
        int mid = (int) (seed1 << 16 >>> 32);
        int lo = (int) (seed1 << 48 >>> 48);
        long seed2 = seed ^ 0x45b094ceef6L;
        long seed3 = seed ^ 0x5bdfaa0693aL;
        long seed4 = seed ^ 0x50d15093cc19L;
        int hi2 = (int) (seed4 >>> 48);
        int mid2 = (int) (seed4 << 16 >>> 32);
        int lo2 = (int) (seed4 << 48 >>> 48);
        long seed5 = seed ^ 0x36eaaee6c15dL;
        if (owner == null) {
            v(0);
        }
        this(registry, owner,
                List.of(new C(owner, registry, (short) hi, mid, lo), new q(seed2, registry, owner), new i(seed3, owner, registry),
                new Y(owner, (short) hi2, mid2, lo2)), seed5);
    }

    protected vS(@NotNull vx registry, @NotNull e owner, Collection handlers, long seed) {
        try {
            long seed2 = seed ^ 0xf1b2bdb1f4dL;
            long seed3 = seed ^ 0x745b827e8ef4L;
            int hi = (int) (seed3 >>> 48);
            int mid = (int) (seed3 << 16 >>> 32);
            int lo = (int) (seed3 << 48 >>> 48);
            long seed4 = seed ^ 0x276f7f9c0de2L;
            long seed5 = seed ^ 0x29f36d20cb0cL;
            int[] flags = vx.v_20();
            if (owner == null) {
                v(1);
            }
            if (handlers == null) {
                v(2);
            }
            this$0 = registry;
            this.l = owner;
            Object[] args = MemberResolver.args(seed2);
            Method method = MemberResolver.resolveMethod(8616828326965210646L, seed);
            Object o;
            try {
                o = method.invoke(owner, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] args1 = MemberResolver.args((short) hi, mid, lo);
            Method method1 = MemberResolver.resolveMethod(8590063222293210355L, seed);
            boolean flag;
            try {
                flag = (Boolean) method1.invoke(o, args1);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            if (flags == null) {
                if (!flag) {
                    Collection handlers1 = handlers;
                    Object[] args2 = MemberResolver.emptyArgs();
                    Method method2 = MemberResolver.resolveMethod(8590293676164341870L, seed);
                    Object o1;
                    try {
                        o1 = method2.invoke(handlers1, args2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] args3 = MemberResolver.args((Predicate<n>) vS::isCommandHandler);
                    Method method3 = MemberResolver.resolveMethod(8590173271333006317L, seed);
                    Object o2;
                    try {
                        o2 = method3.invoke(o1, args3);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] args4 = MemberResolver.emptyArgs();
                    Method method4 = MemberResolver.resolveMethod(8590227339528707060L, seed);
                    try {
                        handlers = (List) method4.invoke(o2, args4);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                Object[] args2 = MemberResolver.args(seed2);
                Method method2 = MemberResolver.resolveMethod(8616828326965210646L, seed);
                Object o1;
                try {
                    o1 = method2.invoke(owner, args2);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args3 = MemberResolver.args(seed4);
                Method method3 = MemberResolver.resolveMethod(8590458464071505756L, seed);
                try {
                    flag = (Boolean) method3.invoke(o1, args3);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            if (!flag) {
                Collection handlers1 = handlers;
                Object[] args2 = MemberResolver.emptyArgs();
                Method method2 = MemberResolver.resolveMethod(8590293676164341870L, seed);
                Object o1;
                try {
                    o1 = method2.invoke(handlers1, args2);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args3 = MemberResolver.args((Predicate<n>) vS::isQueueHandler);
                Method method3 = MemberResolver.resolveMethod(8590173271333006317L, seed);
                Object o2;
                try {
                    o2 = method3.invoke(o1, args3);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args4 = MemberResolver.emptyArgs();
                Method method4 = MemberResolver.resolveMethod(8590227339528707060L, seed);
                try {
                    handlers = (List) method4.invoke(o2, args4);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            Collection handlers1;
            try {
                Object[] args2 = MemberResolver.args(seed2);
                Method method2 = MemberResolver.resolveMethod(8616828326965210646L, seed);
                Object o1;
                try {
                    o1 = method2.invoke(owner, args2);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args3 = MemberResolver.args(o1, seed5);
                Method method3 = MemberResolver.resolveMethod(8590354641143139397L, seed);
                boolean flag1;
                try {
                    flag1 = (Boolean) method3.invoke(null, args3);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (flag1) {
                    Object[] args4 = MemberResolver.emptyArgs();
                    Method method4 = MemberResolver.resolveMethod(8593973209136094744L, seed);
                    try {
                        handlers1 = (List) method4.invoke(null, args4);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } else {
                    handlers1 = handlers;
                }
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
            t = handlers1;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @NotNull
    public D v(long key) {
        try {
            long maskedKey = key ^ 0x1c94a9a8e0bcL;
            try {
                Object o = MemberResolver.resolveField(-8590575192424284048L, key).get(this);
                Object[] args = MemberResolver.args(maskedKey);
                Method method = MemberResolver.resolveMethod(-8618750343142239769L, key);
                D context;
                try {
                    context = (D) method.invoke(o, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (key >= 0L && context == null) {
                    Object[] args1 = MemberResolver.args(3);
                    Method method1 = MemberResolver.resolveMethod(-8591013002325855690L, key);
                    try {
                        method1.invoke(null, args1);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return context;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @NotNull
    public String v(short s, int hi, int lo) {
        try {
            long key = (long) s << 48 | (long) hi << 32 >>> 16 | (long) lo << 48 >>> 48;
            long key1 = key ^ 0x1505fcc071b4L;
            long key2 = key ^ 0x140e4ca03f82L;
            try {
                Object[] args = MemberResolver.args(key1);
                Method method = MemberResolver.resolveMethod(-490348492161196202L, key);
                Object o;
                try {
                    o = method.invoke(this, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args1 = MemberResolver.args(key2);
                Method method1 = MemberResolver.resolveMethod(-495037884325459832L, key);
                String result;
                try {
                    result = (String) method1.invoke(o, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (s >= 0 && result == null) {
                    Object[] args2 = MemberResolver.args(4);
                    Method method2 = MemberResolver.resolveMethod(-472171846853557374L, key);
                    try {
                        method2.invoke(null, args2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @NotNull
    public String t() {
        try {
            long key = 69928548635895L;
            long key1 = key ^ 0x5caf26949de6L;
            long key2 = key ^ 0x7257c837efcaL;
            try {
                Object[] args = MemberResolver.args(key1);
                Method method = MemberResolver.resolveMethod(1541259176846668548L, key);
                Object o;
                try {
                    o = method.invoke(this, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args1 = MemberResolver.args(key2);
                Method method1 = MemberResolver.resolveMethod(1550237608582080462L, key);
                String s;
                try {
                    s = (String) method1.invoke(o, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (s == null) {
                    Object[] args2 = MemberResolver.args(5);
                    Method method2 = MemberResolver.resolveMethod(1522440554071093200L, key);
                    try {
                        method2.invoke(null, args2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return s;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @NotNull
    public Date v_3(long key) {
        try {
            long key1 = key ^ 0x17bc4f6c724aL;
            long key2 = key ^ 0x646319044f65L;
            try {
                Object[] args = MemberResolver.args(key1);
                Method method = MemberResolver.resolveMethod(2401262340656906968L, key);
                Object o;
                try {
                    o = method.invoke(this, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args1 = MemberResolver.args(key2);
                Method method1 = MemberResolver.resolveMethod(2387083452773955920L, key);
                Date date;
                try {
                    date = (Date) method1.invoke(o, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (key > 0L && date == null) {
                    Object[] args2 = MemberResolver.args(6);
                    Method method2 = MemberResolver.resolveMethod(2387159886333041616L, key);
                    try {
                        method2.invoke(null, args2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @NotNull
    public e v_4(long key) {
        try {
            try {
                e source = (e) MemberResolver.resolveField(6008998897568144348L,
                        key).get(this);
                if (key > 0L && source == null) {
                    Object[] args = MemberResolver.args(7);
                    Method method = MemberResolver.resolveMethod(6010883802222373274L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                }
                return source;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @Nullable
    public com.intellij.v.q.Y v_5(short s, int hi, int lo) {
        try {
            long key = (long) s << 48 | (long) hi << 32 >>> 16 | (long) lo << 48 >>> 48;
            long key1 = key ^ 0x61a344fe26e8L;
            int hi1 = (int) (key1 >>> 48);
            int mid = (int) (key1 << 16 >>> 32);
            int lo1 = (int) (key1 << 48 >>> 48);
            int[] flags = vx.v_20();
            Object[] args = MemberResolver.args((short) hi1, mid, lo1);
            Method method = MemberResolver.resolveMethod(-4523428447220714323L, key);
            n handler;
            int[] flags1;
            try {
                handler = (n) method.invoke(this, args);
                flags1 = flags;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object o;
            InvocationTargetException e1;
            block1: {
                try {
                    o = handler;
                    if (hi < 0) {
                        break block1;
                    }
                    if (flags1 == null) {
                        if (o == null) {
                            return null;
                        }
                        o = handler;
                    }
                } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                }
                Object[] args1 = MemberResolver.emptyArgs();
                Method method1 = MemberResolver.resolveMethod(-4533057833883138776L, key);
                Object o1 = o;
                try {
                    o = method1.invoke(o1, args1);
                } catch (InvocationTargetException e2) {
                    e1 = e2;
                    throw e1.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (com.intellij.v.q.Y) o;
            } catch (InvocationTargetException e2) {
                e1 = e2;
            }
            throw e1.getTargetException();
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @Nullable
    public n v_6(short s, int hi, int lo) {
        try {
            return (n) MemberResolver.resolveField(-1753180931907951533L,
                    (long) s << 48 | (long) hi << 32 >>> 16 | (long) lo << 48 >>> 48).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    public void v(@Nullable n handler, long key, boolean flag) {
        try {
            long key1 = key ^ 0x1f111b695007L;
            long key2 = key ^ 0x53beb66f4997L;
            long key3 = key ^ 0x5fdcf412d9beL;
            long key4 = key ^ 0xdb19d4db455L;
            int hi = (int) (key4 >>> 48);
            int mid = (int) (key4 << 16 >>> 32);
            int lo = (int) (key4 << 48 >>> 48);
            long key5 = key ^ 0x3f448c0836afL;
            long key6 = key ^ 0x165bb281c133L;
            long key7 = key ^ 0x165bb281c133L;
            int[] flags = vx.v_20();
            n handler2 = (n) MemberResolver.resolveField(5870175449932092047L, key)
                    .get(this);
            int[] flags1 = flags;
            n handler3;
            block1: {
                vf ex1;
                vf ex2;
                block2: {
                    int[] flags2;
                    block3: {
                        block4: {
                            block5: {
                                boolean flag1;
                                block6: {
                                    vf ex3;
                                    block7: {
                                        vf ex4;
                                        try {
                                            if (false) {
                                                throw (vf) null;
                                            }
                                            MemberResolver.resolveField(5870175449932092047L, key).set(this, handler);
                                            flag1 = flag;
                                            if (flags1 != null) {
                                                break block6;
                                            }
                                            try {
                                                if (false) {
                                                    throw (vf) null;
                                                }
                                                if (flag1) {
                                                    try {
                                                        if (false) {
                                                            throw (vf) null;
                                                        }
                                                        handler3 = handler;
                                                        flags2 = flags1;
                                                        if (key >= 0L) {
                                                            if (flags2 == null) {
                                                                flag1 = handler3 instanceof T;
                                                                break block6;
                                                            }
                                                            break block4;
                                                        }
                                                        break block3;
                                                    } catch (vf ex5) {
                                                        ex3 = ex5;
                                                        break block7;
                                                    }
                                                }
                                                break block5;
                                            } catch (vf ex5) {
                                                ex4 = ex5;
                                            }
                                        } catch (vf ex5) {
                                            try {
                                                throw wrapException(ex5);
                                            } catch (vf ex6) {
                                                ex4 = ex6;
                                            }
                                        }
                                        try {
                                            throw wrapException(ex4);
                                        } catch (vf ex5) {
                                            ex3 = ex5;
                                        }
                                    }
                                    throw wrapException(ex3);
                                }
                                if (flag1) {
                                    Object[] args = MemberResolver.emptyArgs();
                                    Method method = MemberResolver.resolveMethod(5846595952888943900L, key);
                                    com.intellij.v.q.Y item;
                                    try {
                                        item = (com.intellij.v.q.Y) method.invoke(handler, args);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    try {
                                        T listener = (T) handler;
                                        Object[] args1 = MemberResolver.args(key1, item);
                                        Method method1 = MemberResolver.resolveMethod(5870288975523862566L, key);
                                        try {
                                            method1.invoke(listener, args1);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                    } catch (vf ex3) {
                                        Logger logger;
                                        String message;
                                        block8: {
                                            block9: {
                                                vf ex4;
                                                try {
                                                    if (false) {
                                                        throw (vf) null;
                                                    }
                                                    logger = (Logger) MemberResolver.resolveField(5853555559639425388L,
                                                            key).get(null);
                                                    message = ex3.getMessage();
                                                    if (flags1 != null) {
                                                        break block8;
                                                    }
                                                    if (message == null) {
                                                        break block9;
                                                    }
                                                } catch (vf ex5) {
                                                    try {
                                                        throw wrapException(ex5);
                                                    } catch (vf ex6) {
                                                        ex4 = ex6;
                                                        throw wrapException(ex4);
                                                    }
                                                }
                                                try {
                                                    if (false) {
                                                        throw (vf) null;
                                                    }
                                                    message = ex3.getMessage();
                                                    break block8;
                                                } catch (vf ex5) {
                                                    ex4 = ex5;
                                                }
                                                throw wrapException(ex4);
                                            }
                                            message = decrypt(-1355525940 - -(char) -23522, -1355525940 - -21487, (int) key);
                                        }
                                        logger.error(decrypt(-1355525940 - -(char) -23521, 1355525940 - (char) -24443,
                                                (int) key) + message, ex3);
                                        Object o = MemberResolver.resolveField(5870332710247683704L, key).get(this);
                                        Object[] args1 = MemberResolver.args(key2);
                                        Method method1 = MemberResolver.resolveMethod(5848839677792081804L, key);
                                        Object o1;
                                        try {
                                            o1 = method1.invoke(o, args1);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Object[] args2 = MemberResolver.args(key3);
                                        Method method2 = MemberResolver.resolveMethod(5853453001708533596L, key);
                                        Object o2;
                                        try {
                                            o2 = method2.invoke(this, args2);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Object[] args3 = MemberResolver.args((short) hi, mid, o2, lo, ex3);
                                        Method method3 = MemberResolver.resolveMethod(5870438779735719217L, key);
                                        try {
                                            method3.invoke(o1, args3);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                    }
                                }
                            }
                            handler3 = handler2;
                        }
                        try {
                            if (false) {
                                throw (vf) null;
                            }
                            if (key < 0L) {
                                break block1;
                            }
                            flags2 = flags1;
                        } catch (vf ex3) {
                            ex1 = ex3;
                            break block2;
                        }
                    }
                    try {
                        if (false) {
                            throw (vf) null;
                        }
                        if (flags2 != null) {
                            break block1;
                        }
                        if (handler3 == handler) {
                            return;
                        }
                    } catch (vf ex3) {
                        ex1 = ex3;
                        break block2;
                    }
                    try {
                        if (false) {
                            throw (vf) null;
                        }
                        handler3 = handler2;
                        break block1;
                    } catch (vf ex3) {
                        ex2 = ex3;
                        throw wrapException(ex2);
                    }
                }
                try {
                    throw wrapException(ex1);
                } catch (vf ex3) {
                    ex2 = ex3;
                }
                throw wrapException(ex2);
            }
            vf ex1;
            vf ex2;
            block10: {
                vf ex3;
                block11: {
                    boolean flag1;
                    int[] flags2;
                    block12: {
                        block13: {
                            vf ex4;
                            block14: {
                                vf ex5;
                                block15: {
                                    try {
                                        if (false) {
                                            throw (vf) null;
                                        }
                                        flag1 = handler3 instanceof g;
                                        flags2 = flags1;
                                        if (key < 0L) {
                                            break block12;
                                        }
                                        if (flags2 != null) {
                                            break block13;
                                        }
                                        if (!flag1) {
                                            break block14;
                                        }
                                    } catch (vf ex6) {
                                        try {
                                            throw wrapException(ex6);
                                        } catch (vf ex7) {
                                            ex5 = ex7;
                                            break block15;
                                        }
                                    }
                                    try {
                                        try {
                                            g previousHandler = (g) handler2;
                                            Object[] args = MemberResolver.args(key5);
                                            Method method = MemberResolver.resolveMethod(5869937438399355781L, key);
                                            try {
                                                method.invoke(previousHandler, args);
                                            } catch (InvocationTargetException e1) {
                                                throw e1.getTargetException();
                                            }
                                            if (flags1 != null) {
                                                break block14;
                                            }
                                            return;
                                        } catch (vf ex6) {
                                            ex5 = ex6;
                                        }
                                    } catch (vf ex6) {
                                        ex4 = ex6;
                                        throw wrapException(ex4);
                                    }
                                }
                                try {
                                    throw wrapException(ex5);
                                } catch (vf ex6) {
                                    ex4 = ex6;
                                    throw wrapException(ex4);
                                }
                            }
                            try {
                                if (false) {
                                    throw (vf) null;
                                }
                                flag1 = handler2 instanceof i;
                                break block13;
                            } catch (vf ex5) {
                                ex4 = ex5;
                            }
                            throw wrapException(ex4);
                        }
                        try {
                            if (false) {
                                throw (vf) null;
                            }
                            flags2 = flags1;
                        } catch (vf ex4) {
                            ex3 = ex4;
                            break block11;
                        }
                    }
                    vf ex4;
                    vf ex5;
                    block16: {
                        vf ex6;
                        block17: {
                            vf ex7;
                            block18: {
                                block19: {
                                    block20: {
                                        block21: {
                                            try {
                                                if (false) {
                                                    throw (vf) null;
                                                }
                                                if (key <= 0L) {
                                                    break block19;
                                                }
                                                if (flags2 != null) {
                                                    break block20;
                                                }
                                                if (!flag1) {
                                                    break block21;
                                                }
                                            } catch (vf ex8) {
                                                ex3 = ex8;
                                                break block11;
                                            }
                                            try {
                                                try {
                                                    i sync = (i) handler2;
                                                    Object[] args = MemberResolver.args(key6, null);
                                                    Method method = MemberResolver.resolveMethod(5863774649493398620L,
                                                            key);
                                                    try {
                                                        method.invoke(sync, args);
                                                    } catch (InvocationTargetException e1) {
                                                        throw e1.getTargetException();
                                                    }
                                                    if (flags1 == null) {
                                                        return;
                                                    }
                                                } catch (vf ex8) {
                                                    ex1 = ex8;
                                                    break block10;
                                                }
                                            } catch (vf ex8) {
                                                ex2 = ex8;
                                                throw wrapException(ex2);
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (vf) null;
                                            }
                                            flag1 = handler2 instanceof q;
                                        } catch (vf ex8) {
                                            ex2 = ex8;
                                            throw wrapException(ex2);
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (vf) null;
                                        }
                                        flags2 = flags1;
                                    } catch (vf ex8) {
                                        ex7 = ex8;
                                        break block18;
                                    }
                                }
                                n handler4;
                                block22: {
                                    block23: {
                                        block24: {
                                            try {
                                                if (false) {
                                                    throw (vf) null;
                                                }
                                                if (flags2 != null) {
                                                    break block23;
                                                }
                                                if (!flag1) {
                                                    break block24;
                                                }
                                            } catch (vf ex8) {
                                                ex7 = ex8;
                                                break block18;
                                            }
                                            try {
                                                try {
                                                    q node = (q) handler2;
                                                    Object[] args = MemberResolver.args(key7, null);
                                                    Method method = MemberResolver.resolveMethod(5839923641706521447L,
                                                            key);
                                                    try {
                                                        method.invoke(node, args);
                                                    } catch (InvocationTargetException e1) {
                                                        throw e1.getTargetException();
                                                    }
                                                    if (flags1 == null) {
                                                        return;
                                                    }
                                                } catch (vf ex8) {
                                                    ex6 = ex8;
                                                    break block17;
                                                }
                                            } catch (vf ex8) {
                                                ex4 = ex8;
                                                break block16;
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (vf) null;
                                            }
                                            try {
                                                if (false) {
                                                    throw (vf) null;
                                                }
                                                handler4 = handler2;
                                                if (key <= 0L) {
                                                    return;
                                                }
                                                if (flags1 != null) {
                                                    break block22;
                                                }
                                            } catch (vf ex8) {
                                                ex4 = ex8;
                                                break block16;
                                            }
                                            flag1 = handler4 instanceof Y;
                                        } catch (vf ex8) {
                                            ex5 = ex8;
                                            throw wrapException(ex5);
                                        }
                                    }
                                    if (!flag1) {
                                        return;
                                    }
                                    handler4 = handler2;
                                }
                                Y entry = (Y) handler4;
                                Object[] args = MemberResolver.args(key7, null);
                                Method method = MemberResolver.resolveMethod(5839923641706521447L, key);
                                try {
                                    method.invoke(entry, args);
                                    return;
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            }
                            try {
                                throw wrapException(ex7);
                            } catch (vf ex8) {
                                ex6 = ex8;
                            }
                        }
                        try {
                            throw wrapException(ex6);
                        } catch (vf ex7) {
                            ex4 = ex7;
                        }
                    }
                    try {
                        throw wrapException(ex4);
                    } catch (vf ex6) {
                        ex5 = ex6;
                    }
                    throw wrapException(ex5);
                }
                try {
                    throw wrapException(ex3);
                } catch (vf ex4) {
                    ex1 = ex4;
                }
            }
            try {
                throw wrapException(ex1);
            } catch (vf ex3) {
                ex2 = ex3;
            }
            throw wrapException(ex2);
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    @NotNull
    public Collection v_7(short s, int hi, int lo) {
        try {
            long key = (long) s << 48 | (long) hi << 32 >>> 16 | (long) lo << 48 >>> 48;
            try {
                Collection collection = (Collection) MemberResolver.resolveField(1387284322516472179L, key)
                        .get(this);
                if (collection == null) {
                    Object[] args = MemberResolver.args(8);
                    Method method = MemberResolver.resolveMethod(1391287885495167422L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                return collection;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    public n v(Class type, long key) {
        try {
            long key1 = key ^ 0x560cd9af2dc6L;
            int hi = (int) (key1 >>> 48);
            int mid = (int) (key1 << 16 >>> 32);
            int lo = (int) (key1 << 48 >>> 48);
            int[] flags = vx.v_20();
            Object[] args = MemberResolver.args((short) hi, mid, lo);
            Method method = MemberResolver.resolveMethod(4526542239173875393L, key);
            Object o;
            try {
                o = method.invoke(this, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] args1 = MemberResolver.emptyArgs();
            Method method1 = MemberResolver.resolveMethod(4467787125992341081L, key);
            Iterator iterator;
            int[] flags1;
            try {
                iterator = (Iterator) method1.invoke(o, args1);
                flags1 = flags;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object o1;
            while (true) {
                Object[] args2 = MemberResolver.emptyArgs();
                Method method2 = MemberResolver.resolveMethod(4470562955732871760L, key);
                boolean flag;
                try {
                    flag = (Boolean) method2.invoke(iterator, args2);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (!flag) {
                    return null;
                }
                Object[] args3 = MemberResolver.emptyArgs();
                Method method3 = MemberResolver.resolveMethod(4470221562906748066L, key);
                Object o2;
                try {
                    o2 = method3.invoke(iterator, args3);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                n handler = (n) o2;
                n handler1;
                block2: {
                    block3: {
                        IllegalArgumentException e1;
                        try {
                            o1 = type;
                            if (key < 0L) {
                                break;
                            }
                            handler1 = handler;
                            if (flags1 != null) {
                                break block2;
                            }
                            if (!((Class) o1).isAssignableFrom(handler1.getClass())) {
                                break block3;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw wrapException(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                throw wrapException(e1);
                            }
                        }
                        try {
                            o1 = type;
                            handler1 = handler;
                            break block2;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw wrapException(e1);
                    }
                    if (flags1 != null) {
                        return null;
                    }
                    continue;
                }
                o1 = ((Class) o1).cast(handler1);
                break;
            }
            return (n) o1;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    private static boolean isQueueHandler(n handler) {
        try {
            long key = 95306977681449L;
            int[] flags = vx.v_20();
            try {
                boolean result = handler instanceof q;
                if (flags == null) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    private static boolean isCommandHandler(n handler) {
        try {
            long key = 47777908558075L;
            int[] flags = vx.v_20();
            try {
                boolean result = handler instanceof C;
                if (flags == null) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException e1) {
                throw wrapException(e1);
            }
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    // Builds and throws the null-check failure for the given argument or return value index.
    private static void v(int kind) {
        try {
            long key = 135286993644670L;
            int[] flags = vx.v_20();
            String message;
            block1: {
                try {
                    switch (kind) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            message = decrypt(181269810 - (char) -21255, 181269810 - (char) -20728, (int) key);
                            break block1;
                    }
                } catch (IllegalArgumentException e1) {
                    throw wrapException(e1);
                }
                message = decrypt(181269810 - (char) -21254, -181269810 - -30684, (int) key);
            }
            int count;
            block3: {
                IllegalArgumentException e1;
                try {
                    count = kind;
                    if (flags != null) {
                        break block3;
                    }
                    switch (count) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            count = 2;
                            break block3;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e2) {
                    try {
                        throw wrapException(e2);
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        throw wrapException(e1);
                    }
                }
                try {
                    count = 3;
                    break block3;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                }
                throw wrapException(e1);
            }
            Object[] os;
            block5: {
                IllegalArgumentException e1;
                block6: {
                    IllegalArgumentException e2;
                    block7: {
                        block8: {
                            IllegalArgumentException e3;
                            block9: {
                                try {
                                    os = new Object[count];
                                    if (flags != null) {
                                        break block5;
                                    }
                                    switch (kind) {
                                        case 2:
                                            break block8;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                            break block6;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException e4) {
                                    try {
                                        throw wrapException(e4);
                                    } catch (IllegalArgumentException e5) {
                                        e3 = e5;
                                        break block9;
                                    }
                                }
                                try {
                                    try {
                                        os[0] = decrypt(181269810 - (char) -21261, 181269810 - (char) -29412, (int) key);
                                        if (flags != null) {
                                            break block8;
                                        }
                                        break block5;
                                    } catch (IllegalArgumentException e4) {
                                        e3 = e4;
                                    }
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break block7;
                                }
                            }
                            try {
                                throw wrapException(e3);
                            } catch (IllegalArgumentException e4) {
                                e2 = e4;
                                break block7;
                            }
                        }
                        try {
                            try {
                                os[0] = decrypt(181269810 - (char) -21260, 181269810 - (char) -13924, (int) key);
                                if (flags != null) {
                                    break block6;
                                }
                                break block5;
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                            }
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw wrapException(e1);
                        }
                    }
                    try {
                        throw wrapException(e2);
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        throw wrapException(e1);
                    }
                }
                try {
                    os[0] = decrypt(181269810 - (char) -21259, 181269810 - (char) -12122, (int) key);
                    break block5;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                }
                throw wrapException(e1);
            }
            block11: {
                IllegalArgumentException e1;
                block12: {
                    IllegalArgumentException e2;
                    block13: {
                        block14: {
                            IllegalArgumentException e3;
                            block15: {
                                block16: {
                                    IllegalArgumentException e4;
                                    block17: {
                                        block18: {
                                            IllegalArgumentException e5;
                                            block19: {
                                                block20: {
                                                    IllegalArgumentException e6;
                                                    block21: {
                                                        try {
                                                            switch (kind) {
                                                                case 3:
                                                                    break;
                                                                case 4:
                                                                    break block20;
                                                                case 5:
                                                                    break block18;
                                                                case 6:
                                                                    break block16;
                                                                case 7:
                                                                    break block14;
                                                                case 8:
                                                                    break block12;
                                                                default:
                                                                    os[1] = decrypt(181269810 - (char) -21258,
                                                                            181269810 - (char) -29043, (int) key);
                                                                    if (flags != null) {
                                                                        break;
                                                                    }
                                                                    break block11;
                                                            }
                                                        } catch (IllegalArgumentException e7) {
                                                            try {
                                                                throw wrapException(e7);
                                                            } catch (IllegalArgumentException e8) {
                                                                e6 = e8;
                                                                break block21;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                os[1] = decrypt(181269810 - (char) -21249, 181269810 - 31339,
                                                                        (int) key);
                                                                if (flags != null) {
                                                                    break block20;
                                                                }
                                                                break block11;
                                                            } catch (IllegalArgumentException e7) {
                                                                e6 = e7;
                                                            }
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                            break block19;
                                                        }
                                                    }
                                                    try {
                                                        throw wrapException(e6);
                                                    } catch (IllegalArgumentException e7) {
                                                        e5 = e7;
                                                        break block19;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        os[1] = decrypt(181269810 - (char) -21248, 181269810 - (char) -4869,
                                                                (int) key);
                                                        if (flags != null) {
                                                            break block18;
                                                        }
                                                        break block11;
                                                    } catch (IllegalArgumentException e6) {
                                                        e5 = e6;
                                                    }
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break block17;
                                                }
                                            }
                                            try {
                                                throw wrapException(e5);
                                            } catch (IllegalArgumentException e6) {
                                                e4 = e6;
                                                break block17;
                                            }
                                        }
                                        try {
                                            try {
                                                os[1] = decrypt(181269810 - (char) -21247, 181269810 - (char) -32200, (int) key);
                                                if (flags != null) {
                                                    break block16;
                                                }
                                                break block11;
                                            } catch (IllegalArgumentException e5) {
                                                e4 = e5;
                                            }
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                            break block15;
                                        }
                                    }
                                    try {
                                        throw wrapException(e4);
                                    } catch (IllegalArgumentException e5) {
                                        e3 = e5;
                                        break block15;
                                    }
                                }
                                try {
                                    try {
                                        os[1] = decrypt(181269810 - (char) -21246, -181269810 - -(char) -17745, (int) key);
                                        if (flags != null) {
                                            break block14;
                                        }
                                        break block11;
                                    } catch (IllegalArgumentException e4) {
                                        e3 = e4;
                                    }
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break block13;
                                }
                            }
                            try {
                                throw wrapException(e3);
                            } catch (IllegalArgumentException e4) {
                                e2 = e4;
                                break block13;
                            }
                        }
                        try {
                            try {
                                os[1] = decrypt(181269810 - (char) -21253, 181269810 - (char) -6031, (int) key);
                                if (flags != null) {
                                    break block12;
                                }
                                break block11;
                            } catch (IllegalArgumentException e3) {
                                e2 = e3;
                            }
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw wrapException(e1);
                        }
                    }
                    try {
                        throw wrapException(e2);
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        throw wrapException(e1);
                    }
                }
                try {
                    os[1] = decrypt(181269810 - (char) -21252, -181269810 - -(char) -30976, (int) key);
                    break block11;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                }
                throw wrapException(e1);
            }
            try {
                switch (kind) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        os[2] = decrypt(181269810 - (char) -21251, -181269810 - -(char) -7924, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw wrapException(e1);
                } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                }
            }
            RuntimeException e1;
            block24: {
                String text;
                try {
                    text = String.format(message, os);
                    switch (kind) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            e1 = new IllegalArgumentException(text);
                            break block24;
                    }
                } catch (IllegalArgumentException e2) {
                    throw wrapException(e2);
                }
                e1 = new IllegalStateException(text);
            }
            throw e1;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }

    // Returns the exception unchanged.
    private static Exception wrapException(Exception e1) {
        return e1;
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String decrypt(int first, int second, int third) {
        int index = (first ^ third ^ 0xffffa445) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 26;
                    break;
                case 1:
                    seed = 242;
                    break;
                case 2:
                    seed = 67;
                    break;
                case 3:
                    seed = 229;
                    break;
                case 4:
                    seed = 70;
                    break;
                case 5:
                    seed = 120;
                    break;
                case 6:
                    seed = 221;
                    break;
                case 7:
                    seed = 11;
                    break;
                case 8:
                    seed = 60;
                    break;
                case 9:
                    seed = 66;
                    break;
                case 10:
                    seed = 147;
                    break;
                case 11:
                    seed = 35;
                    break;
                case 12:
                    seed = 170;
                    break;
                case 13:
                    seed = 222;
                    break;
                case 14:
                    seed = 5;
                    break;
                case 15:
                    seed = 198;
                    break;
                case 16:
                    seed = 87;
                    break;
                case 17:
                    seed = 179;
                    break;
                case 18:
                    seed = 233;
                    break;
                case 19:
                    seed = 117;
                    break;
                case 20:
                    seed = 249;
                    break;
                case 21:
                    seed = 85;
                    break;
                case 22:
                    seed = 181;
                    break;
                case 23:
                    seed = 132;
                    break;
                case 24:
                    seed = 195;
                    break;
                case 25:
                    seed = 145;
                    break;
                case 26:
                    seed = 238;
                    break;
                case 27:
                    seed = 40;
                    break;
                case 28:
                    seed = 247;
                    break;
                case 29:
                    seed = 244;
                    break;
                case 30:
                    seed = 252;
                    break;
                case 31:
                    seed = 253;
                    break;
                case 32:
                    seed = 151;
                    break;
                case 33:
                    seed = 59;
                    break;
                case 34:
                    seed = 220;
                    break;
                case 35:
                    seed = 108;
                    break;
                case 36:
                    seed = 192;
                    break;
                case 37:
                    seed = 84;
                    break;
                case 38:
                    seed = 214;
                    break;
                case 39:
                    seed = 171;
                    break;
                case 40:
                    seed = 6;
                    break;
                case 41:
                    seed = 47;
                    break;
                case 42:
                    seed = 82;
                    break;
                case 43:
                    seed = 43;
                    break;
                case 44:
                    seed = 104;
                    break;
                case 45:
                    seed = 45;
                    break;
                case 46:
                    seed = 128;
                    break;
                case 47:
                    seed = 4;
                    break;
                case 48:
                    seed = 130;
                    break;
                case 49:
                    seed = 31;
                    break;
                case 50:
                    seed = 183;
                    break;
                case 51:
                    seed = 197;
                    break;
                case 52:
                    seed = 248;
                    break;
                case 53:
                    seed = 245;
                    break;
                case 54:
                    seed = 182;
                    break;
                case 55:
                    seed = 134;
                    break;
                case 56:
                    seed = 65;
                    break;
                case 57:
                    seed = 209;
                    break;
                case 58:
                    seed = 61;
                    break;
                case 59:
                    seed = 29;
                    break;
                case 60:
                    seed = 32;
                    break;
                case 61:
                    seed = 169;
                    break;
                case 62:
                    seed = 207;
                    break;
                case 63:
                    seed = 187;
                    break;
                case 64:
                    seed = 105;
                    break;
                case 65:
                    seed = 94;
                    break;
                case 66:
                    seed = 41;
                    break;
                case 67:
                    seed = 19;
                    break;
                case 68:
                    seed = 97;
                    break;
                case 69:
                    seed = 219;
                    break;
                case 70:
                    seed = 162;
                    break;
                case 71:
                    seed = 149;
                    break;
                case 72:
                    seed = 92;
                    break;
                case 73:
                    seed = 213;
                    break;
                case 74:
                    seed = 241;
                    break;
                case 75:
                    seed = 125;
                    break;
                case 76:
                    seed = 89;
                    break;
                case 77:
                    seed = 63;
                    break;
                case 78:
                    seed = 254;
                    break;
                case 79:
                    seed = 115;
                    break;
                case 80:
                    seed = 122;
                    break;
                case 81:
                    seed = 218;
                    break;
                case 82:
                    seed = 12;
                    break;
                case 83:
                    seed = 131;
                    break;
                case 84:
                    seed = 22;
                    break;
                case 85:
                    seed = 215;
                    break;
                case 86:
                    seed = 137;
                    break;
                case 87:
                    seed = 227;
                    break;
                case 88:
                    seed = 42;
                    break;
                case 89:
                    seed = 15;
                    break;
                case 90:
                    seed = 153;
                    break;
                case 91:
                    seed = 204;
                    break;
                case 92:
                    seed = 75;
                    break;
                case 93:
                    seed = 64;
                    break;
                case 94:
                    seed = 16;
                    break;
                case 95:
                    seed = 48;
                    break;
                case 96:
                    seed = 190;
                    break;
                case 97:
                    seed = 164;
                    break;
                case 98:
                    seed = 58;
                    break;
                case 99:
                    seed = 3;
                    break;
                case 100:
                    seed = 56;
                    break;
                case 101:
                    seed = 21;
                    break;
                case 102:
                    seed = 135;
                    break;
                case 103:
                    seed = 71;
                    break;
                case 104:
                    seed = 111;
                    break;
                case 105:
                    seed = 176;
                    break;
                case 106:
                    seed = 212;
                    break;
                case 107:
                    seed = 234;
                    break;
                case 108:
                    seed = 62;
                    break;
                case 109:
                    seed = 68;
                    break;
                case 110:
                    seed = 178;
                    break;
                case 111:
                    seed = 8;
                    break;
                case 112:
                    seed = 155;
                    break;
                case 113:
                    seed = 139;
                    break;
                case 114:
                    seed = 235;
                    break;
                case 115:
                    seed = 211;
                    break;
                case 116:
                    seed = 228;
                    break;
                case 117:
                    seed = 109;
                    break;
                case 118:
                    seed = 118;
                    break;
                case 119:
                    seed = 44;
                    break;
                case 120:
                    seed = 133;
                    break;
                case 121:
                    seed = 28;
                    break;
                case 122:
                    seed = 2;
                    break;
                case 123:
                    seed = 86;
                    break;
                case 124:
                    seed = 49;
                    break;
                case 125:
                    seed = 34;
                    break;
                case 126:
                    seed = 69;
                    break;
                case 127:
                    seed = 243;
                    break;
                case 128:
                    seed = 93;
                    break;
                case 129:
                    seed = 30;
                    break;
                case 130:
                    seed = 161;
                    break;
                case 131:
                    seed = 114;
                    break;
                case 132:
                    seed = 57;
                    break;
                case 133:
                    seed = 112;
                    break;
                case 134:
                    seed = 81;
                    break;
                case 135:
                    seed = 217;
                    break;
                case 136:
                    seed = 53;
                    break;
                case 137:
                    seed = 175;
                    break;
                case 138:
                    seed = 163;
                    break;
                case 139:
                    seed = 36;
                    break;
                case 140:
                    seed = 205;
                    break;
                case 141:
                    seed = 121;
                    break;
                case 142:
                    seed = 123;
                    break;
                case 143:
                    seed = 239;
                    break;
                case 144:
                    seed = 231;
                    break;
                case 145:
                    seed = 91;
                    break;
                case 146:
                    seed = 99;
                    break;
                case 147:
                    seed = 76;
                    break;
                case 148:
                    seed = 225;
                    break;
                case 149:
                    seed = 96;
                    break;
                case 150:
                    seed = 138;
                    break;
                case 151:
                    seed = 52;
                    break;
                case 152:
                    seed = 255;
                    break;
                case 153:
                    seed = 101;
                    break;
                case 154:
                    seed = 226;
                    break;
                case 155:
                    seed = 199;
                    break;
                case 156:
                    seed = 236;
                    break;
                case 157:
                    seed = 150;
                    break;
                case 158:
                    seed = 141;
                    break;
                case 159:
                    seed = 1;
                    break;
                case 160:
                    seed = 224;
                    break;
                case 161:
                    seed = 119;
                    break;
                case 162:
                    seed = 143;
                    break;
                case 163:
                    seed = 202;
                    break;
                case 164:
                    seed = 194;
                    break;
                case 165:
                    seed = 74;
                    break;
                case 166:
                    seed = 180;
                    break;
                case 167:
                    seed = 201;
                    break;
                case 168:
                    seed = 23;
                    break;
                case 169:
                    seed = 159;
                    break;
                case 170:
                    seed = 18;
                    break;
                case 171:
                    seed = 165;
                    break;
                case 172:
                    seed = 50;
                    break;
                case 173:
                    seed = 156;
                    break;
                case 174:
                    seed = 216;
                    break;
                case 175:
                    seed = 127;
                    break;
                case 176:
                    seed = 232;
                    break;
                case 177:
                    seed = 126;
                    break;
                case 178:
                    seed = 95;
                    break;
                case 179:
                    seed = 24;
                    break;
                case 180:
                    seed = 193;
                    break;
                case 181:
                    seed = 177;
                    break;
                case 182:
                    seed = 144;
                    break;
                case 183:
                    seed = 72;
                    break;
                case 184:
                    seed = 10;
                    break;
                case 185:
                    seed = 136;
                    break;
                case 186:
                    seed = 240;
                    break;
                case 187:
                    seed = 148;
                    break;
                case 188:
                    seed = 38;
                    break;
                case 189:
                    seed = 152;
                    break;
                case 190:
                    seed = 237;
                    break;
                case 191:
                    seed = 186;
                    break;
                case 192:
                    seed = 191;
                    break;
                case 193:
                    seed = 78;
                    break;
                case 194:
                    seed = 188;
                    break;
                case 195:
                    seed = 113;
                    break;
                case 196:
                    seed = 17;
                    break;
                case 197:
                    seed = 37;
                    break;
                case 198:
                    seed = 185;
                    break;
                case 199:
                    seed = 88;
                    break;
                case 200:
                    seed = 79;
                    break;
                case 201:
                    seed = 98;
                    break;
                case 202:
                    seed = 174;
                    break;
                case 203:
                    seed = 146;
                    break;
                case 204:
                    seed = 33;
                    break;
                case 205:
                    seed = 206;
                    break;
                case 206:
                    seed = 116;
                    break;
                case 207:
                    seed = 251;
                    break;
                case 208:
                    seed = 0;
                    break;
                case 209:
                    seed = 142;
                    break;
                case 210:
                    seed = 14;
                    break;
                case 211:
                    seed = 46;
                    break;
                case 212:
                    seed = 173;
                    break;
                case 213:
                    seed = 100;
                    break;
                case 214:
                    seed = 167;
                    break;
                case 215:
                    seed = 172;
                    break;
                case 216:
                    seed = 158;
                    break;
                case 217:
                    seed = 54;
                    break;
                case 218:
                    seed = 189;
                    break;
                case 219:
                    seed = 223;
                    break;
                case 220:
                    seed = 230;
                    break;
                case 221:
                    seed = 103;
                    break;
                case 222:
                    seed = 208;
                    break;
                case 223:
                    seed = 77;
                    break;
                case 224:
                    seed = 9;
                    break;
                case 225:
                    seed = 110;
                    break;
                case 226:
                    seed = 250;
                    break;
                case 227:
                    seed = 157;
                    break;
                case 228:
                    seed = 106;
                    break;
                case 229:
                    seed = 20;
                    break;
                case 230:
                    seed = 124;
                    break;
                case 231:
                    seed = 140;
                    break;
                case 232:
                    seed = 25;
                    break;
                case 233:
                    seed = 154;
                    break;
                case 234:
                    seed = 129;
                    break;
                case 235:
                    seed = 166;
                    break;
                case 236:
                    seed = 73;
                    break;
                case 237:
                    seed = 184;
                    break;
                case 238:
                    seed = 13;
                    break;
                case 239:
                    seed = 200;
                    break;
                case 240:
                    seed = 203;
                    break;
                case 241:
                    seed = 80;
                    break;
                case 242:
                    seed = 246;
                    break;
                case 243:
                    seed = 39;
                    break;
                case 244:
                    seed = 196;
                    break;
                case 245:
                    seed = 168;
                    break;
                case 246:
                    seed = 160;
                    break;
                case 247:
                    seed = 27;
                    break;
                case 248:
                    seed = 55;
                    break;
                case 249:
                    seed = 90;
                    break;
                case 250:
                    seed = 51;
                    break;
                case 251:
                    seed = 83;
                    break;
                case 252:
                    seed = 107;
                    break;
                case 253:
                    seed = 210;
                    break;
                case 254:
                    seed = 102;
                    break;
                default:
                    seed = 7;
                    break;
            }
            int seed1 = seed;
            int k1;
            int k2 = ((k1 = second ^ third) & 0xff) - seed1;
            if (k2 < 0) {
                k2 += 256;
            }
            int k3 = ((k1 & 0xffff) >>> 8) - seed1;
            if (k3 < 0) {
                k3 += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int idx = pos;
                char ch = chars[idx];
                if (parity == 0) {
                    chars[idx] = (char) (ch ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[idx] = (char) (ch ^ k3);
                    k3 = ((k3 >>> 3 | k3 << 5) ^ chars[pos]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
