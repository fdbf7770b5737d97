/*
 * Builds a record from a FeedbackConsent by calling accessors on it through MemberResolver, which
 * looks methods and fields up by numeric id together with a long key. From those values the
 * constructor derives a CacheContext, a build date and its formatted text, two flags, a count and
 * a FileCacheEntry stored under a given directory. The getters read those fields back through the
 * same resolver, so the constructor must have finished first; some getters take the key split into
 * short, int and int pieces and join it again. createValidator returns a filter that sorts items
 * into ItemMarker, CacheFolder or BuildInfoData and checks each through resolved methods,
 * signalling failure with CheckException subclasses. Message and format strings come from a packed
 * table decoded on first use by decodeString, and any Throwable escapes unchecked through rethrow.
 */
package com.intellij.ide.session;

import com.intellij.account.cache.CacheItem;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.FilterFactory;
import com.intellij.ide.remote2.BuildInfoData;
import com.intellij.ide.remote2.CacheFolder;
import com.intellij.ide.deferred.remote2.CheckException;
import com.intellij.ide.remote2.CheckFailedException;
import com.intellij.ide.remote2.EvaluationLicense;
import com.intellij.ide.remote2.ExpiredException;
import com.intellij.ide.remote2.ExtraCheck;
import com.intellij.ide.remote2.FileCacheEntry;
import com.intellij.ide.remote2.FileCacheStore;
import com.intellij.ide.remote2.ItemMarker;
import com.intellij.ide.remote2.KeyData;
import com.intellij.ide.remote2.RejectedException;
import com.intellij.ide.remote2.StringKey;
import app.reflect.MemberResolver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginBuildRecord implements BuildInfoSource {
    /**
     * CacheContext returned by the static factory the constructor calls, built from two values
     * read from the consent object plus pieces of the key.
     */
    private final CacheContext descriptor;
    /**
     * The consent's date, or, when the token is null and that date is null, the time at which the
     * constructor ran.
     */
    private final Date buildDate;
    /**
     * Not final, so the constructor may leave it at its default of zero on the path that skips the
     * assignment.
     */
    private int count;
    /**
     * FileCacheEntry whose two path arguments are the same absolute path under the constructor's
     * directory.
     */
    private final FileCacheStore settings;
    /**
     * Holds the consent's date formatted with a decoded pattern in Locale.US, or the empty string
     * when that date is null.
     */
    private final String formattedDate;
    /**
     * Copied from a Boolean read from the consent object.
     */
    private final boolean enabled;
    /**
     * Result of the vendor check in PluginManagerCore for the plugin id read from the consent
     * object.
     */
    private final boolean developedByJetBrains;
    /**
     * Fourteen encoded entries written by the static initializer; decodeString reads the entry
     * whose slot it computes.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache of decoded text, the same length as the encoded table; a null entry means the
     * slot has not been decoded yet. No locking guards it.
     */
    private static final String[] decodedStrings;

    static {
        // Unpacks the two encoded string blocks into the table read by decodeString
        String[] strings = new String[14];
        // Index of the next free entry in strings; each decoded chunk takes one entry.
        int filled = 0;
        String packed = "";
        // Total length of the current block; the loop stops reading chunks once the position
        // reaches it.
        int packedLength = "".length();
        // Length of the chunk about to be read; after the first chunk each length comes from the
        // character that follows the previous chunk.
        char chunkLength = '\b';
        // Starts at -1 because the loop increments before reading, which also steps past each
        // length character between chunks.
        int position = -1;
        // Mixed into every mask of the current block; the second block uses a different value.
        int salt = 2;
        // Set once the second block has been started, so finishing it ends the loop instead of
        // starting another block.
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven constants by character index; for example index 8
                // gives 8 % 7 = 1, mask 108, and with salt 2 the character is XORed with 2 ^ 108 =
                // 110.
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    case 4:
                        mask = 79;
                        break;
                    case 5:
                        mask = 27;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets decoded strings be compared with == by any code that relies on
            // identity.
            strings[filled++] = new String(chars).intern();
            // When characters remain in the block, the one at the new position is taken as the
            // length of the next chunk.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Both blocks have been read, so the table is complete.
            if (lastBlock) {
                break;
            }
            // Switches to the second block with its own first chunk length and salt, and resets
            // the position to -1 for the same pre-increment reason as before.
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0015';
            position = -1;
            salt = 54;
            lastBlock = true;
        }
        // Published only after both blocks are decoded, so decodeString never sees a partly filled
        // table.
        encryptedStrings = strings;
        // Starts empty; decodeString fills entries on demand.
        decodedStrings = new String[14];
    }

    // Fields and methods are reached through MemberResolver by numeric ids derived from the key.
    public PluginBuildRecord(@NotNull FeedbackConsent consent, @Nullable String source, @NotNull File directory, long key) {
        try {
            // Each sub-key is the caller's key XORed with its own constant, so one long yields a
            // distinct argument for every resolved call; the same key also goes to resolveMethod
            // and resolveField.
            long firstPartKey = key ^ 0x4f65c3fb2347L;
            long secondPartKey = key ^ 0x3ee4fc47ed6fL;
            long factoryKey = key ^ 0x78ec7c35e23eL;
            // The 48-bit sub-key is cut into its top 16, middle 32 and bottom 16 bits; for example
            // 0x0001_00000002_0003 gives high 1, mid 2 and low 3.
            int factoryKeyHigh = (int) (factoryKey >>> 48);
            int factoryKeyMid = (int) (factoryKey << 16 >>> 32);
            int factoryKeyLow = (int) (factoryKey << 48 >>> 48);
            long dateKey = key ^ 0x97b2a015149L;
            long enabledKey = key ^ 0x2357a2b4bfa9L;
            long pluginIdKey = key ^ 0x2ed8549cfe8cL;
            long countKey = key ^ 0x16926c8ab941L;
            int countKeyHigh = (int) (countKey >>> 48);
            int countKeyMid = (int) (countKey << 16 >>> 32);
            int countKeyLow = (int) (countKey << 48 >>> 48);
            long fallbackCountKey = key ^ 0x626696f7f83bL;
            long fileNameKey = key ^ 0x1fa4c89fe444L;
            long entryKey = key ^ 0x54ee7eabfb14L;
            // Read once; wherever it is non-null the code below takes a branch that keeps a value
            // as it is instead of adjusting it.
            String token = ProductInfo.token();
            // Checked even though the parameter is marked NotNull, so a null from unannotated
            // callers fails here instead of inside a reflective call.
            if (consent == null) {
                throwIllegalArgument(0);
            }
            if (directory == null) {
                throwIllegalArgument(1);
            }
            // The first value comes from an instance method of consent chosen by id; the argument
            // array holds only its sub-key.
            Object[] firstPartArgs = MemberResolver.args(firstPartKey);
            Method firstPartGetter = MemberResolver.resolveMethod(2221045574092382433L, key);
            Object firstPart;
            try {
                firstPart = firstPartGetter.invoke(consent, firstPartArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the InvocationTargetException makes the caller see the exception the
                // resolved method threw, not the reflection wrapper.
                throw e.getTargetException();
            }
            // Narrowed to short so it matches the factory's first parameter; the high piece
            // already fits in 16 bits.
            short factoryKeyShort = (short) factoryKeyHigh;
            Object[] secondPartArgs = MemberResolver.args(secondPartKey);
            Method secondPartGetter = MemberResolver.resolveMethod(1966767907535867968L, key);
            Object secondPart;
            try {
                secondPart = secondPartGetter.invoke(consent, secondPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The factory receives the key pieces around the two consent values, in this order:
            // high, mid, first value, second value, low.
            Object[] factoryArgs = MemberResolver.args(factoryKeyShort, factoryKeyMid, firstPart, secondPart, factoryKeyLow);
            Method factory = MemberResolver.resolveMethod(2138795800844264600L, key);
            CacheContext context;
            try {
                // Invoked with a null receiver, so the resolved factory is a static method.
                context = (CacheContext) factory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Assigned before anything else reads fields back through the resolver, since the
            // later field lookups read this value from this.
            this.descriptor = context;
            // The raw date read here may be null; both the build date and the formatted text below
            // start from it.
            Object[] dateArgs = MemberResolver.args(dateKey);
            Method dateGetter = MemberResolver.resolveMethod(1966728413741306490L, key);
            Date date;
            try {
                date = (Date) dateGetter.invoke(consent, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date effectiveDate;
            // Chooses the date stored as buildDate; with a non-null token the raw value is kept
            // even when it is null.
            pickDate:
            {
                try {
                    effectiveDate = date;
                    if (token != null) {
                        break pickDate;
                    }
                } catch (Throwable e) {
                    throw old(e);
                }
                // A null date is replaced by the current time; otherwise the raw date is kept.
                effectiveDate = effectiveDate != null ? date : new Date();
            }
            String dateText;
            try {
                this.buildDate = effectiveDate;
                // Formats the raw date rather than the replaced one, so a missing date gives an
                // empty formattedDate while buildDate holds the construction time.
                dateText = date != null
                        ? new SimpleDateFormat(decodeString(2098954980 - (char) -11155, -2098954980 - -(char) -6607, (int) key),
                        Locale.US).format(date) : "";
            } catch (Throwable e) {
                throw old(e);
            }
            this.formattedDate = dateText;
            Object[] enabledArgs = MemberResolver.args(enabledKey);
            Method enabledGetter = MemberResolver.resolveMethod(2221210268248050114L, key);
            boolean enabledValue;
            try {
                // The result is unboxed, so a null Boolean from the getter becomes a
                // NullPointerException that leaves through rethrow.
                enabledValue = (Boolean) enabledGetter.invoke(consent, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.enabled = enabledValue;
            Object[] pluginIdArgs = MemberResolver.args(pluginIdKey);
            Method pluginIdGetter = MemberResolver.resolveMethod(1968281445395751163L, key);
            String pluginId;
            try {
                pluginId = (String) pluginIdGetter.invoke(consent, pluginIdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The plugin id read from consent goes straight to the vendor check; only its boolean
            // answer is kept.
            this.developedByJetBrains = PluginManagerCore.isDevelopedByJetBrains(pluginId);
            // The count getter receives the count sub-key in three pieces, high narrowed to short.
            Object[] countArgs = MemberResolver.args((short) countKeyHigh, countKeyMid, countKeyLow);
            Method countGetter = MemberResolver.resolveMethod(1966921435487204182L, key);
            int countValue;
            try {
                countValue = (Integer) countGetter.invoke(consent, countArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A non-null token leaves this block without assigning count, so the field keeps its
            // default of zero.
            storeCount:
            {
                computeFallback:
                {
                    try {
                        if (token != null) {
                            break storeCount;
                        }
                        // A non-zero count is stored as read; only zero triggers the fallback
                        // below.
                        if (countValue != 0) {
                            break computeFallback;
                        }
                    } catch (Throwable e) {
                        throw old(e);
                    }
                    try {
                        // The fallback passes the value of a field resolved by id, the same id
                        // whose value is cast to Date further down, together with its own sub-key,
                        // to a static method.
                        Object[] fallbackArgs = MemberResolver.args(MemberResolver.resolveField(1966809515342374067L, key).get(this), fallbackCountKey);
                        Method fallback = MemberResolver.resolveMethod(2215777788008007892L, key);
                        try {
                            countValue = (Integer) fallback.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        // a failed fallback keeps the count at zero
                    }
                }
                // Reached both with a non-zero count read from consent and with the fallback
                // result or zero.
                this.count = countValue;
            }
            // This field id is the one whose value is later cast to CacheContext and handed to
            // FileCacheEntry; here it is only the receiver for the file name getter.
            Object descriptorValue = MemberResolver.resolveField(1966040526727163599L, key).get(this);
            Object[] fileNameArgs = MemberResolver.args(fileNameKey);
            Method fileNameGetter = MemberResolver.resolveMethod(2165634485680630848L, key);
            String fileName;
            try {
                fileName = (String) fileNameGetter.invoke(descriptorValue, fileNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The file name is wrapped in two decoded strings, resolved against directory and made
            // absolute; a relative directory is resolved against the process working directory.
            String absolutePath = new File(directory,
                    decodeString(2098954980 - (char) -11154, -2098954980 - -(char) -8379, (int) key) + fileName
                    + decodeString(2098954980 - (char) -11153, 2098954980 - (char) -6154, (int) key)).getAbsolutePath();
            // The same date field value fills two parameters and the same absolute path fills two
            // others; source may be null, as the constructor's annotation allows.
            this.settings = new FileCacheEntry((CacheContext) MemberResolver.resolveField(1966040526727163599L, key).get(this),
                    (Date) MemberResolver.resolveField(1966809515342374067L, key).get(this),
                    (Date) MemberResolver.resolveField(1966809515342374067L, key).get(this), source, absolutePath, absolutePath, entryKey);
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves the constructor unchanged and without being
            // declared.
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a boolean field chosen by id and the caller's key; any resolver or access failure
     * leaves through rethrow.
     */
    public boolean isEnabled(long key) {
        try {
            return MemberResolver.resolveField(3076923361946415471L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern as isEnabled with a different field id.
     */
    public boolean isActive(long key) {
        try {
            return MemberResolver.resolveField(6915705305060209445L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when any step fails, so callers must be ready for a null result rather than an
     * exception.
     */
    public CacheItem lookupEntry(String name, short keyHigh, int keyMid, int keyLow) {
        // Joins the three pieces into one 48-bit key; for example high 1, mid 2 and low 3 give 1
        // << 48 | 2 << 16 | 3, which is 0x0001_00000002_0003. The shifts drop the sign extension
        // of keyHigh and keyLow.
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long nameKey = key ^ 0x334877c3636eL;
        long licenseKey = key ^ 0x1d53f7548e63L;
        try {
            // Reads a field by id to use as the receiver of the name getter below.
            Object descriptorValue = MemberResolver.resolveField(-7177915792392672795L, key).get(this);
            Object[] nameArgs = MemberResolver.args(nameKey);
            Method nameGetter = MemberResolver.resolveMethod(-7410728181628867734L, key);
            String descriptorName;
            try {
                descriptorName = (String) nameGetter.invoke(descriptorValue, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The date field value is passed twice, once for each of two date parameters of
            // EvaluationLicense.
            return new EvaluationLicense(name, descriptorName, licenseKey, (Date) MemberResolver.resolveField(-7178264767565683815L, key).get(this),
                    (Date) MemberResolver.resolveField(-7178264767565683815L, key).get(this));
        } catch (Throwable e) {
            // Swallows every Throwable, including errors from reflection and from the invoked
            // getter.
            return null;
        }
    }

    @Override
    public BuildInfoData createBuildInfo(String name, long time, String first, String second, int number, long key, String third, String fourth, String fifth) {
        // The order differs from the parameter list: third and fourth come before the key, and the
        // key is XORed with a fixed constant before it is stored.
        return new BuildInfoData(name, time, first, second, number, third, fourth, key ^ 0x63eb5b19a8c7L, fifth);
    }

    @Override
    public FilterFactory createValidator() {
        // Each call of the filter rebuilds all sub-keys from one fixed key, so it holds no state
        // between items.
        return item -> {
            try {
                // Fixed key from which every sub-key below is derived by XOR with its own
                // constant.
                long key = 119662761760636L;
                long validKey = key ^ 0x5fe699433df4L;
                long folderKey = key ^ 0x631903c1d7fcL;
                long nameKey = key ^ 0x211b6212ac41L;
                long testKey = key ^ 0x6a76c22e9078L;
                // The test sub-key is split into 16, 32 and 16 bits for both folder tests.
                int testKeyHigh = (int) (testKey >>> 48);
                int testKeyMid = (int) (testKey << 16 >>> 32);
                int testKeyLow = (int) (testKey << 48 >>> 48);
                long dateKey = key ^ 0x53ffa6a781cL;
                long expiredKey = key ^ 0x585d531ccc65L;
                long validityKey = key ^ 0xc732572770bL;
                long checksumKey = key ^ 0x3f91a0b326adL;
                // Split the same way for the checksum getter on BuildInfoData.
                int checksumKeyHigh = (int) (checksumKey >>> 48);
                int checksumKeyMid = (int) (checksumKey << 16 >>> 32);
                int checksumKeyLow = (int) (checksumKey << 48 >>> 48);
                long readKey = key ^ 0x3d92edea512dL;
                long descriptorKey = key ^ 0x137725193ed1L;
                long hashKey = key ^ 0x7d3c300ad74L;
                // Read once per item; a non-null token makes each stage return its raw check
                // result early.
                String token = ProductInfo.token();
                boolean matches;
                markerChecked:
                {
                    notMarker:
                    {
                        CheckException pending;
                        CheckException failure;
                        markerFailed:
                        {
                            CheckException caught;
                            markerCaught:
                            {
                                try {
                                    if (false) {
                                        throw (CheckException) null;
                                    }
                                    // Items are tried in a fixed order: ItemMarker first, then
                                    // CacheFolder, then BuildInfoData.
                                    matches = item instanceof ItemMarker;
                                    if (token != null) {
                                        break markerChecked;
                                    }
                                    if (!matches) {
                                        break notMarker;
                                    }
                                } catch (CheckException raised) {
                                    try {
                                        throw old(raised);
                                    } catch (CheckException rethrown) {
                                        caught = rethrown;
                                        break markerCaught;
                                    }
                                }
                                try {
                                    boolean valid;
                                    try {
                                        // Resolved on the item itself; this same method id is used
                                        // again for the CacheFolder branch.
                                        Object[] validArgs = MemberResolver.args(validKey);
                                        Method validCheck = MemberResolver.resolveMethod(6199020844590336029L, key);
                                        try {
                                            valid = (Boolean) validCheck.invoke(item, validArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (token != null) {
                                            return valid;
                                        }
                                    } catch (CheckException raised) {
                                        caught = raised;
                                        break markerCaught;
                                    }
                                    if (!valid) {
                                        valid = true;
                                        return valid;
                                    }
                                } catch (CheckException raised) {
                                    pending = raised;
                                    break markerFailed;
                                }
                                try {
                                    throw new RejectedException();
                                } catch (CheckException raised) {
                                    failure = raised;
                                    throw old(failure);
                                }
                            }
                            try {
                                throw old(caught);
                            } catch (CheckException raised) {
                                pending = raised;
                            }
                        }
                        try {
                            throw old(pending);
                        } catch (CheckException caught) {
                            failure = caught;
                        }
                        throw old(failure);
                    }
                    // Reached only when the item is not an ItemMarker.
                    matches = item instanceof CacheFolder;
                }
                folderChecked:
                {
                    notFolder:
                    {
                        try {
                            if (false) {
                                throw (CheckException) null;
                            }
                            if (token != null) {
                                break folderChecked;
                            }
                            if (!matches) {
                                break notFolder;
                            }
                        } catch (CheckException pending) {
                            throw old(pending);
                        }
                        // The cast is guarded by the instanceof result held in matches.
                        CacheFolder folder = (CacheFolder) item;
                        Boolean expected = Boolean.TRUE;
                        Object[] viewArgs = MemberResolver.args(folderKey);
                        // Returns the view object on which the folder tests below are run.
                        Method viewGetter = MemberResolver.resolveMethod(6198686780684220138L, key);
                        Object view;
                        try {
                            view = viewGetter.invoke(folder, viewArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Field value resolved by id; its name feeds the StringKey tested against
                        // the folder view.
                        Object descriptorValue = MemberResolver.resolveField(6002728545323149002L, key).get(this);
                        Object[] nameArgs = MemberResolver.args(nameKey);
                        Method nameGetter = MemberResolver.resolveMethod(6199450802186691653L, key);
                        String descriptorName;
                        try {
                            descriptorName = (String) nameGetter.invoke(descriptorValue, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Wraps the name so it can be passed to the view's test method.
                        StringKey nameKeyValue = new StringKey(descriptorName);
                        boolean passed;
                        folderTested:
                        {
                            folderMatched:
                            {
                                CheckException pending;
                                try {
                                    // The test receives the high piece as a short, then the
                                    // StringKey, then the mid and low pieces.
                                    Object[] testArgs = MemberResolver.args((short) testKeyHigh, nameKeyValue, testKeyMid, testKeyLow);
                                    Method test = MemberResolver.resolveMethod(6198919808949674738L, key);
                                    Object testResult;
                                    try {
                                        testResult = test.invoke(view, testArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // equals is called on Boolean.TRUE, so a null or non-Boolean
                                    // result counts as not passed without a NullPointerException.
                                    passed = expected.equals(testResult);
                                    if (token != null) {
                                        break folderTested;
                                    }
                                    if (passed) {
                                        break folderMatched;
                                    }
                                } catch (CheckException failure) {
                                    try {
                                        throw old(failure);
                                    } catch (CheckException caught) {
                                        pending = caught;
                                        throw old(pending);
                                    }
                                }
                                try {
                                    // A failed folder test ends in CheckFailedException carrying a
                                    // decoded message.
                                    throw new CheckFailedException(decodeString(-677894040 - 16887, -677894040 - 31594, (int) key));
                                } catch (CheckException failure) {
                                    pending = failure;
                                }
                                throw old(pending);
                            }
                            // After the name test passes, the item's own check decides the result.
                            Object[] validArgs = MemberResolver.args(validKey);
                            Method validCheck = MemberResolver.resolveMethod(6199020844590336029L, key);
                            try {
                                passed = (Boolean) validCheck.invoke(item, validArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        try {
                            if (false) {
                                throw (CheckException) null;
                            }
                            if (token != null) {
                                return passed;
                            }
                            if (!passed) {
                                passed = true;
                                return passed;
                            }
                        } catch (CheckException pending) {
                            throw old(pending);
                        }
                        // A second view is fetched and tested with a fresh ExtraCheck instead of
                        // the StringKey.
                        Boolean expectedEmpty = Boolean.TRUE;
                        Object[] secondViewArgs = MemberResolver.args(folderKey);
                        Method secondViewGetter = MemberResolver.resolveMethod(6198686780684220138L, key);
                        Object secondView;
                        try {
                            secondView = secondViewGetter.invoke(folder, secondViewArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ExtraCheck emptyHolder = new ExtraCheck();
                        try {
                            Object[] emptyTestArgs = MemberResolver.args((short) testKeyHigh, emptyHolder, testKeyMid, testKeyLow);
                            Method emptyTest = MemberResolver.resolveMethod(6198919808949674738L, key);
                            Object emptyResult;
                            try {
                                emptyResult = emptyTest.invoke(secondView, emptyTestArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // A TRUE answer for the ExtraCheck test ends in RejectedException.
                            if (expectedEmpty.equals(emptyResult)) {
                                throw new RejectedException();
                            }
                        } catch (CheckException pending) {
                            throw old(pending);
                        }
                        // Otherwise the item's date is read and the folder branch ends in
                        // ExpiredException carrying its sub-key and that date.
                        Object[] dateArgs = MemberResolver.args(dateKey);
                        Method dateGetter = MemberResolver.resolveMethod(6156796745870373090L, key);
                        Date date;
                        try {
                            date = (Date) dateGetter.invoke(item, dateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new ExpiredException(expiredKey, date);
                    }
                    // Reached only for items that are neither ItemMarker nor CacheFolder.
                    matches = item instanceof BuildInfoData;
                }
                try {
                    if (false) {
                        throw (CheckException) null;
                    }
                    if (token != null) {
                        return matches;
                    }
                    // Items of any other type give false.
                    if (!matches) {
                        matches = false;
                        return matches;
                    }
                } catch (CheckException pending) {
                    throw old(pending);
                }
                BuildInfoData buildInfo = (BuildInfoData) item;
                try {
                    Object[] validityArgs = MemberResolver.args(validityKey);
                    // A false validity result on BuildInfoData gives false before any checksum
                    // work.
                    Method validityCheck = MemberResolver.resolveMethod(6262370860573254740L, key);
                    try {
                        matches = (Boolean) validityCheck.invoke(buildInfo, validityArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (token != null) {
                        return matches;
                    }
                    if (!matches) {
                        matches = false;
                        return matches;
                    }
                } catch (CheckException pending) {
                    throw old(pending);
                }
                // The checksum getter takes the checksum sub-key in three pieces, high as short.
                Object[] checksumArgs = MemberResolver.args((short) checksumKeyHigh, checksumKeyMid, checksumKeyLow);
                Method checksumGetter = MemberResolver.resolveMethod(6237233388254964095L, key);
                String checksum;
                try {
                    checksum = (String) checksumGetter.invoke(buildInfo, checksumArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The checksum string is parsed by KeyData, and a resolved method on it yields the
                // value compared below.
                KeyData reader = new KeyData(checksum);
                Object[] readArgs = MemberResolver.args(readKey);
                Method read = MemberResolver.resolveMethod(6100150241313351674L, key);
                String readValue;
                try {
                    readValue = (String) read.invoke(reader, readArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                CheckException pending;
                checksumMissing:
                {
                    String value;
                    try {
                        if (false) {
                            throw (CheckException) null;
                        }
                        value = readValue;
                        // A null value read from the checksum skips the comparison and ends in the
                        // CheckFailedException further down.
                        if (token == null) {
                            if (value == null) {
                                break checksumMissing;
                            }
                            value = readValue;
                        }
                    } catch (CheckException failure) {
                        throw old(failure);
                    }
                    try {
                        Object[] descriptorArgs = MemberResolver.args(descriptorKey);
                        Method descriptorGetter = MemberResolver.resolveMethod(6002630217430962274L, key);
                        Object descriptorValue;
                        try {
                            // Invoked on this with one long argument, so the resolved method is an
                            // instance method of this class.
                            descriptorValue = descriptorGetter.invoke(this, descriptorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] nameArgs = MemberResolver.args(nameKey);
                        Method nameGetter = MemberResolver.resolveMethod(6199450802186691653L, key);
                        Object descriptorName;
                        try {
                            descriptorName = nameGetter.invoke(descriptorValue, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] hashArgs = MemberResolver.args(hashKey, descriptorName);
                        Method hash = MemberResolver.resolveMethod(6155854525203722331L, key);
                        String expectedHash;
                        try {
                            // A static method turns the descriptor's name and its sub-key into the
                            // expected string.
                            expectedHash = (String) hash.invoke(null, hashArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // value is non-null here, so equals cannot throw; a mismatch leaves the
                        // block and reaches the CheckFailedException below.
                        matches = value.equals(expectedHash);
                        if (token != null) {
                            return matches;
                        }
                        if (matches) {
                            matches = false;
                            return matches;
                        }
                    } catch (CheckException failure) {
                        try {
                            throw old(failure);
                        } catch (CheckException caught) {
                            pending = caught;
                            throw old(pending);
                        }
                    }
                }
                try {
                    // Thrown both for a null checksum value and for a value that differs from the
                    // expected string.
                    throw new CheckFailedException(decodeString(-677894040 - 16882, -677894040 - 31094, (int) key));
                } catch (CheckException failure) {
                    pending = failure;
                }
                throw old(pending);
            } catch (Throwable thrown) {
                // Every Throwable from the checks, CheckException subclasses included, leaves the
                // filter unchanged.
                throw rethrow(thrown);
            }
        };
    }

    /**
     * Reads the FileCacheEntry stored by the constructor, chosen by id and key.
     */
    public FileCacheStore getSettings(long key) {
        try {
            return (FileCacheStore) MemberResolver.resolveField(-4624377628463546044L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the key in three pieces and joins them as lookupEntry does before resolving the count
     * field.
     */
    public int getCount(short keyHigh, int keyMid, int keyLow) {
        try {
            return MemberResolver.resolveField(2974390409361179920L, (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)
                    .getInt(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public CacheContext getDescriptor(long key) {
        try {
            try {
                CacheContext context = (CacheContext) MemberResolver.resolveField(7898445930113554459L, key).get(this);
                // The null check runs only for a positive key; with zero or a negative key a null
                // value is returned despite the NotNull annotation.
                if (key > 0L && context == null) {
                    // Passes 2 to a static method resolved by id when the field is null.
                    Object[] reportArgs = MemberResolver.args(2);
                    Method report = MemberResolver.resolveMethod(7898827061688041904L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return context;
            } catch (IllegalArgumentException e) {
                // Wrapping through old leaves the exception unchanged; the outer handler then
                // rethrows it.
                throw old(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Date getBuildDate(long key) {
        try {
            try {
                // Same pattern as getDescriptor, with a different field id and 3 as the argument
                // for the null case.
                Date date = (Date) MemberResolver.resolveField(7755380662940750936L, key).get(this);
                // As in getDescriptor, a key of zero or less skips this check and may return null.
                if (key > 0L && date == null) {
                    Object[] reportArgs = MemberResolver.args(3);
                    Method report = MemberResolver.resolveMethod(7755567850423551887L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw old(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Indexes 0 and 1 end in an IllegalArgumentException, indexes 2 and 3 in an IllegalStateException.
    private static void throwIllegalArgument(int index) {
        // Builds the message from a decoded pattern and up to three decoded arguments chosen by
        // index, then throws.
        try {
            // Fixed key used only to select and decode strings in this method.
            long key = 96156621091269L;
            String token = ProductInfo.token();
            String pattern;
            pickPattern:
            {
                try {
                    // Indexes 2 and 3 share one pattern; every other index uses the pattern
                    // decoded here.
                    switch (index) {
                        case 2:
                        case 3:
                            break;
                        default:
                            pattern = decodeString(-893242050 + -(char) -19344, 893242050 + (char) -24674, (int) key);
                            break pickPattern;
                    }
                } catch (IllegalArgumentException e) {
                    throw old(e);
                }
                // Pattern for indexes 2 and 3.
                pattern = decodeString(-893242050 + -(char) -19343, -893242050 - 21043, (int) key);
            }
            int size;
            pickSize:
            {
                IllegalArgumentException failure;
                try {
                    // With a non-null token the array size is the index itself; otherwise indexes
                    // 2 and 3 get two slots and every other index three, so index 1 gives three
                    // arguments.
                    size = index;
                    if (token != null) {
                        break pickSize;
                    }
                    switch (size) {
                        case 2:
                        case 3:
                            size = 2;
                            break pickSize;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException pending) {
                    try {
                        throw old(pending);
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw old(failure);
                    }
                }
                try {
                    size = 3;
                    break pickSize;
                } catch (IllegalArgumentException pending) {
                    failure = pending;
                }
                throw old(failure);
            }
            Object[] args;
            firstArg:
            {
                IllegalArgumentException failure;
                firstArgState:
                {
                    IllegalArgumentException pending;
                    firstArgError:
                    {
                        firstArgParam:
                        {
                            IllegalArgumentException caught;
                            firstArgCaught:
                            {
                                try {
                                    // Sized from the choice above; the slots filled below must
                                    // stay within it.
                                    args = new Object[size];
                                    if (token != null) {
                                        break firstArg;
                                    }
                                    // Index 0 fills the first slot with one string, index 1 jumps
                                    // to a second, and indexes 2 and 3 jump to a third.
                                    switch (index) {
                                        case 1:
                                            break firstArgParam;
                                        case 2:
                                        case 3:
                                            break firstArgState;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException raised) {
                                    try {
                                        throw old(raised);
                                    } catch (IllegalArgumentException rethrown) {
                                        caught = rethrown;
                                        break firstArgCaught;
                                    }
                                }
                                try {
                                    try {
                                        // First argument for index 0.
                                        args[0] = decodeString(-893242050 + -(char) -19342, -893242050 + -(char) -32479, (int) key);
                                        if (token != null) {
                                            break firstArgParam;
                                        }
                                        break firstArg;
                                    } catch (IllegalArgumentException raised) {
                                        caught = raised;
                                    }
                                } catch (IllegalArgumentException raised) {
                                    pending = raised;
                                    break firstArgError;
                                }
                            }
                            try {
                                throw old(caught);
                            } catch (IllegalArgumentException raised) {
                                pending = raised;
                                break firstArgError;
                            }
                        }
                        try {
                            try {
                                // First argument for index 1.
                                args[0] = decodeString(-893242050 + -(char) -19333, -893242050 + -(char) -32199, (int) key);
                                if (token != null) {
                                    break firstArgState;
                                }
                                break firstArg;
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                            throw old(failure);
                        }
                    }
                    try {
                        throw old(pending);
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw old(failure);
                    }
                }
                try {
                    // First argument shared by indexes 2 and 3.
                    args[0] = decodeString(-893242050 + -(char) -19332, -893242050 + -(char) -22562, (int) key);
                    break firstArg;
                } catch (IllegalArgumentException pending) {
                    failure = pending;
                }
                throw old(failure);
            }
            secondArg:
            {
                IllegalArgumentException failure;
                secondArgState:
                {
                    IllegalArgumentException pending;
                    secondArgError:
                    {
                        try {
                            // Index 2 falls through to one string, index 3 jumps to another, and
                            // the remaining indexes share a third.
                            switch (index) {
                                case 2:
                                    break;
                                case 3:
                                    break secondArgState;
                                default:
                                    // Second argument for indexes 0 and 1.
                                    args[1] = decodeString(-893242050 + -(char) -19331, -893242050 + -(char) -21542, (int) key);
                                    if (token != null) {
                                        break;
                                    }
                                    break secondArg;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw old(caught);
                            } catch (IllegalArgumentException raised) {
                                pending = raised;
                                break secondArgError;
                            }
                        }
                        try {
                            try {
                                // Second argument for index 2.
                                args[1] = decodeString(-893242050 + -(char) -19330, -893242050 - 31956, (int) key);
                                if (token != null) {
                                    break secondArgState;
                                }
                                break secondArg;
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                            throw old(failure);
                        }
                    }
                    try {
                        throw old(pending);
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw old(failure);
                    }
                }
                try {
                    // Second argument for index 3.
                    args[1] = decodeString(-893242050 + -(char) -19337, -893242050 - 22797, (int) key);
                    break secondArg;
                } catch (IllegalArgumentException pending) {
                    failure = pending;
                }
                throw old(failure);
            }
            try {
                // Only indexes other than 2 and 3 get a third argument, which matches their
                // three-slot array.
                switch (index) {
                    case 2:
                    case 3:
                        break;
                    default:
                        args[2] = decodeString(-893242050 + -(char) -19336, -893242050 - 27294, (int) key);
                        break;
                }
            } catch (IllegalArgumentException failure) {
                try {
                    throw old(failure);
                } catch (IllegalArgumentException pending) {
                    throw old(pending);
                }
            }
            RuntimeException exception;
            pickException:
            {
                String message;
                try {
                    // String.format fills the decoded pattern with the arguments; a pattern asking
                    // for more arguments than given would throw here instead.
                    message = String.format(pattern, args);
                    // Indexes 2 and 3 produce an IllegalStateException; every other index produces
                    // an IllegalArgumentException.
                    switch (index) {
                        case 2:
                        case 3:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break pickException;
                    }
                } catch (IllegalArgumentException pending) {
                    throw old(pending);
                }
                exception = new IllegalStateException(message);
            }
            // The method never returns normally; whatever was built or raised leaves through
            // rethrow.
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged, so a throw statement can name an exception through a call
     * and the exception keeps its original stack trace.
     */
    private static Throwable old(Throwable var0) {
        return var0;
    }

    // Decodes the table entry selected by id and key once and caches the result.
    private static String decodeString(int id, int seed, int key) {
        // The slot is the low 16 bits of id, key and a fixed constant XORed together; for example
        // a combined low half of 0x0005 selects slot 5. Only 0 to 13 fit the table, anything else
        // throws ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0xffffb10e) & 0xffff;
        // A cached slot is returned as is; only the first call for a slot does the work below.
        if (decodedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset;
            // The offset is picked by the low byte of the first encoded character; bytes 0 to 254
            // each have their own case and 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 228;
                    break;
                case 1:
                    offset = 27;
                    break;
                case 2:
                    offset = 194;
                    break;
                case 3:
                    offset = 35;
                    break;
                case 4:
                    offset = 128;
                    break;
                case 5:
                    offset = 104;
                    break;
                case 6:
                    offset = 221;
                    break;
                case 7:
                    offset = 243;
                    break;
                case 8:
                    offset = 58;
                    break;
                case 9:
                    offset = 245;
                    break;
                case 10:
                    offset = 75;
                    break;
                case 11:
                    offset = 77;
                    break;
                case 12:
                    offset = 64;
                    break;
                case 13:
                    offset = 109;
                    break;
                case 14:
                    offset = 86;
                    break;
                case 15:
                    offset = 253;
                    break;
                case 16:
                    offset = 252;
                    break;
                case 17:
                    offset = 246;
                    break;
                case 18:
                    offset = 216;
                    break;
                case 19:
                    offset = 115;
                    break;
                case 20:
                    offset = 157;
                    break;
                case 21:
                    offset = 126;
                    break;
                case 22:
                    offset = 113;
                    break;
                case 23:
                    offset = 195;
                    break;
                case 24:
                    offset = 85;
                    break;
                case 25:
                    offset = 210;
                    break;
                case 26:
                    offset = 43;
                    break;
                case 27:
                    offset = 98;
                    break;
                case 28:
                    offset = 100;
                    break;
                case 29:
                    offset = 17;
                    break;
                case 30:
                    offset = 30;
                    break;
                case 31:
                    offset = 59;
                    break;
                case 32:
                    offset = 97;
                    break;
                case 33:
                    offset = 20;
                    break;
                case 34:
                    offset = 66;
                    break;
                case 35:
                    offset = 182;
                    break;
                case 36:
                    offset = 207;
                    break;
                case 37:
                    offset = 208;
                    break;
                case 38:
                    offset = 14;
                    break;
                case 39:
                    offset = 185;
                    break;
                case 40:
                    offset = 102;
                    break;
                case 41:
                    offset = 119;
                    break;
                case 42:
                    offset = 199;
                    break;
                case 43:
                    offset = 190;
                    break;
                case 44:
                    offset = 205;
                    break;
                case 45:
                    offset = 186;
                    break;
                case 46:
                    offset = 124;
                    break;
                case 47:
                    offset = 231;
                    break;
                case 48:
                    offset = 143;
                    break;
                case 49:
                    offset = 164;
                    break;
                case 50:
                    offset = 125;
                    break;
                case 51:
                    offset = 171;
                    break;
                case 52:
                    offset = 16;
                    break;
                case 53:
                    offset = 88;
                    break;
                case 54:
                    offset = 181;
                    break;
                case 55:
                    offset = 72;
                    break;
                case 56:
                    offset = 28;
                    break;
                case 57:
                    offset = 250;
                    break;
                case 58:
                    offset = 138;
                    break;
                case 59:
                    offset = 127;
                    break;
                case 60:
                    offset = 51;
                    break;
                case 61:
                    offset = 103;
                    break;
                case 62:
                    offset = 99;
                    break;
                case 63:
                    offset = 5;
                    break;
                case 64:
                    offset = 172;
                    break;
                case 65:
                    offset = 84;
                    break;
                case 66:
                    offset = 187;
                    break;
                case 67:
                    offset = 145;
                    break;
                case 68:
                    offset = 163;
                    break;
                case 69:
                    offset = 90;
                    break;
                case 70:
                    offset = 111;
                    break;
                case 71:
                    offset = 50;
                    break;
                case 72:
                    offset = 60;
                    break;
                case 73:
                    offset = 180;
                    break;
                case 74:
                    offset = 140;
                    break;
                case 75:
                    offset = 141;
                    break;
                case 76:
                    offset = 201;
                    break;
                case 77:
                    offset = 76;
                    break;
                case 78:
                    offset = 15;
                    break;
                case 79:
                    offset = 63;
                    break;
                case 80:
                    offset = 74;
                    break;
                case 81:
                    offset = 178;
                    break;
                case 82:
                    offset = 235;
                    break;
                case 83:
                    offset = 144;
                    break;
                case 84:
                    offset = 146;
                    break;
                case 85:
                    offset = 255;
                    break;
                case 86:
                    offset = 73;
                    break;
                case 87:
                    offset = 42;
                    break;
                case 88:
                    offset = 36;
                    break;
                case 89:
                    offset = 12;
                    break;
                case 90:
                    offset = 209;
                    break;
                case 91:
                    offset = 220;
                    break;
                case 92:
                    offset = 129;
                    break;
                case 93:
                    offset = 155;
                    break;
                case 94:
                    offset = 116;
                    break;
                case 95:
                    offset = 240;
                    break;
                case 96:
                    offset = 169;
                    break;
                case 97:
                    offset = 139;
                    break;
                case 98:
                    offset = 25;
                    break;
                case 99:
                    offset = 233;
                    break;
                case 100:
                    offset = 251;
                    break;
                case 101:
                    offset = 134;
                    break;
                case 102:
                    offset = 204;
                    break;
                case 103:
                    offset = 95;
                    break;
                case 104:
                    offset = 211;
                    break;
                case 105:
                    offset = 47;
                    break;
                case 106:
                    offset = 6;
                    break;
                case 107:
                    offset = 223;
                    break;
                case 108:
                    offset = 184;
                    break;
                case 109:
                    offset = 87;
                    break;
                case 110:
                    offset = 68;
                    break;
                case 111:
                    offset = 198;
                    break;
                case 112:
                    offset = 96;
                    break;
                case 113:
                    offset = 105;
                    break;
                case 114:
                    offset = 135;
                    break;
                case 115:
                    offset = 118;
                    break;
                case 116:
                    offset = 206;
                    break;
                case 117:
                    offset = 165;
                    break;
                case 118:
                    offset = 61;
                    break;
                case 119:
                    offset = 7;
                    break;
                case 120:
                    offset = 94;
                    break;
                case 121:
                    offset = 29;
                    break;
                case 122:
                    offset = 179;
                    break;
                case 123:
                    offset = 133;
                    break;
                case 124:
                    offset = 18;
                    break;
                case 125:
                    offset = 166;
                    break;
                case 126:
                    offset = 227;
                    break;
                case 127:
                    offset = 193;
                    break;
                case 128:
                    offset = 215;
                    break;
                case 129:
                    offset = 91;
                    break;
                case 130:
                    offset = 174;
                    break;
                case 131:
                    offset = 162;
                    break;
                case 132:
                    offset = 137;
                    break;
                case 133:
                    offset = 142;
                    break;
                case 134:
                    offset = 21;
                    break;
                case 135:
                    offset = 31;
                    break;
                case 136:
                    offset = 196;
                    break;
                case 137:
                    offset = 53;
                    break;
                case 138:
                    offset = 147;
                    break;
                case 139:
                    offset = 197;
                    break;
                case 140:
                    offset = 238;
                    break;
                case 141:
                    offset = 173;
                    break;
                case 142:
                    offset = 202;
                    break;
                case 143:
                    offset = 232;
                    break;
                case 144:
                    offset = 110;
                    break;
                case 145:
                    offset = 192;
                    break;
                case 146:
                    offset = 120;
                    break;
                case 147:
                    offset = 242;
                    break;
                case 148:
                    offset = 108;
                    break;
                case 149:
                    offset = 249;
                    break;
                case 150:
                    offset = 23;
                    break;
                case 151:
                    offset = 37;
                    break;
                case 152:
                    offset = 149;
                    break;
                case 153:
                    offset = 248;
                    break;
                case 154:
                    offset = 224;
                    break;
                case 155:
                    offset = 148;
                    break;
                case 156:
                    offset = 225;
                    break;
                case 157:
                    offset = 3;
                    break;
                case 158:
                    offset = 168;
                    break;
                case 159:
                    offset = 79;
                    break;
                case 160:
                    offset = 0;
                    break;
                case 161:
                    offset = 70;
                    break;
                case 162:
                    offset = 10;
                    break;
                case 163:
                    offset = 123;
                    break;
                case 164:
                    offset = 239;
                    break;
                case 165:
                    offset = 67;
                    break;
                case 166:
                    offset = 151;
                    break;
                case 167:
                    offset = 159;
                    break;
                case 168:
                    offset = 230;
                    break;
                case 169:
                    offset = 107;
                    break;
                case 170:
                    offset = 82;
                    break;
                case 171:
                    offset = 48;
                    break;
                case 172:
                    offset = 241;
                    break;
                case 173:
                    offset = 54;
                    break;
                case 174:
                    offset = 38;
                    break;
                case 175:
                    offset = 44;
                    break;
                case 176:
                    offset = 4;
                    break;
                case 177:
                    offset = 156;
                    break;
                case 178:
                    offset = 191;
                    break;
                case 179:
                    offset = 9;
                    break;
                case 180:
                    offset = 2;
                    break;
                case 181:
                    offset = 200;
                    break;
                case 182:
                    offset = 150;
                    break;
                case 183:
                    offset = 153;
                    break;
                case 184:
                    offset = 49;
                    break;
                case 185:
                    offset = 175;
                    break;
                case 186:
                    offset = 136;
                    break;
                case 187:
                    offset = 160;
                    break;
                case 188:
                    offset = 32;
                    break;
                case 189:
                    offset = 217;
                    break;
                case 190:
                    offset = 122;
                    break;
                case 191:
                    offset = 161;
                    break;
                case 192:
                    offset = 26;
                    break;
                case 193:
                    offset = 33;
                    break;
                case 194:
                    offset = 93;
                    break;
                case 195:
                    offset = 89;
                    break;
                case 196:
                    offset = 236;
                    break;
                case 197:
                    offset = 13;
                    break;
                case 198:
                    offset = 46;
                    break;
                case 199:
                    offset = 34;
                    break;
                case 200:
                    offset = 22;
                    break;
                case 201:
                    offset = 101;
                    break;
                case 202:
                    offset = 237;
                    break;
                case 203:
                    offset = 176;
                    break;
                case 204:
                    offset = 71;
                    break;
                case 205:
                    offset = 57;
                    break;
                case 206:
                    offset = 114;
                    break;
                case 207:
                    offset = 19;
                    break;
                case 208:
                    offset = 218;
                    break;
                case 209:
                    offset = 131;
                    break;
                case 210:
                    offset = 183;
                    break;
                case 211:
                    offset = 41;
                    break;
                case 212:
                    offset = 234;
                    break;
                case 213:
                    offset = 117;
                    break;
                case 214:
                    offset = 56;
                    break;
                case 215:
                    offset = 158;
                    break;
                case 216:
                    offset = 132;
                    break;
                case 217:
                    offset = 170;
                    break;
                case 218:
                    offset = 11;
                    break;
                case 219:
                    offset = 55;
                    break;
                case 220:
                    offset = 69;
                    break;
                case 221:
                    offset = 154;
                    break;
                case 222:
                    offset = 188;
                    break;
                case 223:
                    offset = 39;
                    break;
                case 224:
                    offset = 226;
                    break;
                case 225:
                    offset = 130;
                    break;
                case 226:
                    offset = 222;
                    break;
                case 227:
                    offset = 254;
                    break;
                case 228:
                    offset = 177;
                    break;
                case 229:
                    offset = 244;
                    break;
                case 230:
                    offset = 62;
                    break;
                case 231:
                    offset = 92;
                    break;
                case 232:
                    offset = 203;
                    break;
                case 233:
                    offset = 213;
                    break;
                case 234:
                    offset = 78;
                    break;
                case 235:
                    offset = 247;
                    break;
                case 236:
                    offset = 167;
                    break;
                case 237:
                    offset = 219;
                    break;
                case 238:
                    offset = 80;
                    break;
                case 239:
                    offset = 52;
                    break;
                case 240:
                    offset = 152;
                    break;
                case 241:
                    offset = 112;
                    break;
                case 242:
                    offset = 1;
                    break;
                case 243:
                    offset = 189;
                    break;
                case 244:
                    offset = 40;
                    break;
                case 245:
                    offset = 45;
                    break;
                case 246:
                    offset = 212;
                    break;
                case 247:
                    offset = 81;
                    break;
                case 248:
                    offset = 83;
                    break;
                case 249:
                    offset = 214;
                    break;
                case 250:
                    offset = 121;
                    break;
                case 251:
                    offset = 229;
                    break;
                case 252:
                    offset = 24;
                    break;
                case 253:
                    offset = 8;
                    break;
                case 254:
                    offset = 106;
                    break;
                default:
                    offset = 65;
                    break;
            }
            // Both masks come from seed XORed with key, so the same slot decodes differently for
            // different seeds.
            int mixed = seed ^ key;
            // Low byte minus offset, wrapped into 0 to 255; for example a low byte of 16 with
            // offset 58 gives -42, and adding 256 gives 214.
            int evenMask = (mixed & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            // Same wrap applied to bits 8 to 15 of the mixed value, giving the mask for odd
            // positions.
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions use separate masks, and each mask is rotated right by 3
            // within 8 bits and XORed with the character just decoded, so every output depends on
            // the earlier outputs at the same parity. For example 214 rotates to 218 before the
            // XOR.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached so later calls for the same slot return the identical String
            // object.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original Throwable is thrown unchanged
        // without a throws clause; the RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler treats the statement as ending the path.
        throw (T) thrown;
    }
}
