package com.jetbrains.codeWithMe.certpath;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.reflect.MemberResolver;

public class InviteLink {

    private static final String EMPTY = "";
    private static final CertPathVerifier primaryVerifier;
    private static final CertPathVerifier fallbackVerifier;

    private final String link;
    private final Map<String, JsonElement> payload;

    private static final Function<Map<String, JsonElement>, String> firstString;
    private static final Function<Map<String, JsonElement>, String> secondString;
    private static final Function<Map<String, JsonElement>, String> thirdString;
    private static final Function<Map<String, JsonElement>, String> fourthString;
    private static final Function<Map<String, JsonElement>, String> fifthString;
    private static final Function<Map<String, JsonElement>, Boolean> booleanFlag;
    private static final Function<Map<String, JsonElement>, String> sixthString;
    private static final Function<Map<String, JsonElement>, String> seventhString;
    private static final Function<Map<String, JsonElement>, Integer> intReader;
    private static final Function<Map<String, JsonElement>, Boolean> boolReader;
    private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> entriesReader;
    private static final Function<Map<String, JsonElement>, String> eighthString;
    private static final Function<Map<String, JsonElement>, LocalDate> firstDate;
    private static final Function<Map<String, JsonElement>, LocalDate> secondDate;
    private static final Function<Map<String, JsonElement>, Boolean> objectFlag;
    private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> mapReader;
    private static final Function<Map<String, JsonElement>, String> ninthString;
    private static final Function<Map<String, JsonElement>, String> tenthString;
    private static final Function<Map<String, JsonElement>, String> eleventhString;

    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    static {
        long key = 134081545976833L;

        // The string table is stored as two blobs of length-prefixed chunks, each chunk XOR-ed with a per-blob base
        String[] table = new String[24];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        int chunkLength = '\u0015';
        int position = -1;
        int base = 74;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 2; break;
                    case 1: mask = 93; break;
                    case 2: mask = 88; break;
                    case 3: mask = 112; break;
                    case 4: mask = 41; break;
                    case 5: mask = 81; break;
                    default: mask = 98; break;
                }
                chars[index] = (char) (chars[index] ^ (base ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u000b';
            position = -1;
            base = 88;
        }
        encryptedStrings = table;
        decodedStrings = new String[24];

        primaryVerifier = (CertPathVerifier) invokeResolved(4573265705087837774L, key, null, MemberResolver.emptyArgs());
        fallbackVerifier = (CertPathVerifier) invokeResolved(4572981193864323288L, key, null, MemberResolver.emptyArgs());
        firstString = readString(
                decode(1256961300 - (char) -23741, 1256961300 - (char) -28483, (int) key)
        );
        secondString = readString(
                decode(1256961300 - (char) -23740, -1256961300 - -(char) -19936, (int) key)
        );
        thirdString = readString(
                decode(1256961300 - (char) -23755, 1256961300 - (char) -22853, (int) key)
        );
        fourthString = readString(
                decode(1256961300 - (char) -23754, -1256961300 - -(char) -24267, (int) key)
        );
        fifthString = readString(
                decode(1256961300 - (char) -23753, 1256961300 - 26575, (int) key)
        );
        booleanFlag = readBoolean(
                decode(1256961300 - (char) -23752, -1256961300 - -18287, (int) key)
        );
        sixthString = readString(
                decode(1256961300 - (char) -23751, -1256961300 - -31237, (int) key)
        );
        seventhString = readString(
                decode(1256961300 - (char) -23750, 1256961300 - 28349, (int) key)
        );
        intReader = readInteger(
                decode(1256961300 - (char) -23749, -1256961300 - -23707, (int) key)
        );
        boolReader = readBoolean(
                decode(1256961300 - (char) -23748, 1256961300 - 26748, (int) key)
        );
        entriesReader = readObjectList(
                decode(1256961300 - (char) -23731, 1256961300 - 32271, (int) key)
        );
        eighthString = readString(
                decode(1256961300 - (char) -23730, 1256961300 - (char) -27050, (int) key)
        );
        firstDate = readDate(
                decode(1256961300 - (char) -23729, 1256961300 - 26659, (int) key)
        );
        secondDate = readDate(
                decode(1256961300 - (char) -23728, -1256961300 - -(char) -24642, (int) key)
        );
        objectFlag = readBoolean(
                decode(1256961300 - (char) -23727, 1256961300 - (char) -24132, (int) key)
        );
        mapReader = oneParameterReflection(
                decode(1256961300 - (char) -23726, -1256961300 - -(char) -25575, (int) key),
                jsonObjectOrEmpty()
        );
        ninthString = readString(
                decode(1256961300 - (char) -23743, 1256961300 - 17391, (int) key)
        );
        tenthString = readString(
                decode(1256961300 - (char) -23725, -1256961300 - -(char) -31680, (int) key)
        );
        eleventhString = readString(
                decode(1256961300 - (char) -23724, -1256961300 - -19903, (int) key)
        );
    }

    public InviteLink(String link) throws Exception {
        this(link, false);
    }

    public InviteLink(String link, boolean usePrimaryVerifier) throws Exception {
        long key = 103971817182L;
        this.link = link;
        String[] parseChunks = link.split(EMPTY);
        if (parseChunks.length != 4) {
            throw new CertPathException(decode(892586700 + 24636, -892586700 + -(char) -29287, (int) key));
        }
        JsonElement payloadElement = Json.Default.parseToJsonElement(
                verifyPayload(parseChunks[1], parseChunks[2], parseChunks[3], usePrimaryVerifier)
        );
        if (payloadElement instanceof JsonObject) {
            payload = (JsonObject) payloadElement;
        } else {
            throw new CertPathException(decode(892586700 + 24637, 892586700 + (char) -25588, (int) key));
        }
        if (!parseChunks[0].equals(getFirstString())) {
            throw new CertPathException(decode(892586700 + 24638, -892586700 + -(char) -25298, (int) key));
        }
    }

    /**
     * Parses the invite link and accepts it only if one of its fingerprints is among the given ones.
     *
     * @param inviteLink The link to parse.
     * @param trustedFingerprints Fingerprints that are accepted.
     * @return The parsed link, or null if it is missing, invalid or not trusted.
     */
    @SuppressWarnings("unchecked")
    public static InviteLink parseIfTrusted(String inviteLink, Iterable<String> trustedFingerprints) {
        long key = 44277393836689L;
        try {
            if (inviteLink == null) {
                return null;
            }
            HashSet<String> trustedConfiguredFingerprints = (HashSet<String>) invokeResolved(
                    -3891553963242059428L, key, null, MemberResolver.boxObjectPair(trustedFingerprints, new HashSet<String>()));
            if (trustedConfiguredFingerprints.isEmpty()) {
                return null;
            }
            InviteLink inviteLinkObj = new InviteLink(inviteLink);
            for (String fingerprint : inviteLinkObj.getFingerprints()) {
                if (trustedConfiguredFingerprints.contains(fingerprint)) {
                    return inviteLinkObj;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getLink() {
        return link;
    }

    @Nullable
    public String getFirstString() {
        return firstString.apply(payload);
    }

    @Nullable
    public String getSecondString() {
        return secondString.apply(payload);
    }

    @Nullable
    public String getThirdString() {
        return thirdString.apply(payload);
    }

    @Nullable
    public String getFourthString() {
        return fourthString.apply(payload);
    }

    @Nullable
    public String getFifthString() {
        return fifthString.apply(payload);
    }

    public boolean getBooleanFlag() {
        // default false
        return Boolean.TRUE.equals(booleanFlag.apply(payload));
    }

    public boolean getSecondBooleanFlag() {
        // default false
        return Boolean.TRUE.equals(boolReader.apply(payload));
    }

    @Nullable
    public String getSeventhString() {
        return seventhString.apply(payload);
    }

    @Nullable
    public String getEighthString() {
        return eighthString.apply(payload);
    }

    public int getRemovalPeriod() {
        Integer removalPeriod = intReader.apply(payload);
        return removalPeriod == null ? 0 : removalPeriod;
    }

    @NotNull
    @SuppressWarnings("unchecked")
    public Iterable<String> getFingerprints() {
        long key = 123781084127834L;
        Object fingerprints = invokeResolved(-6833891626069091051L, key, null,
                MemberResolver.boxObjectPair(entriesReader.apply(payload), ninthString));
        return (Iterable<String>) invokeResolved(-6833666388995547191L, key, null,
                MemberResolver.boxObjectPair(fingerprints, (Predicate<String>) Objects::nonNull));
    }

    @Nullable
    public LocalDate getFirstDate(String entryFingerprint) {
        return firstDate.apply(findEntry(entryFingerprint));
    }

    @Nullable
    public LocalDate getSecondDate(String entryFingerprint) {
        return secondDate.apply(findEntry(entryFingerprint));
    }

    public boolean getEntryFlag(String entryFingerprint) {
        return Boolean.TRUE.equals(objectFlag.apply(findEntry(entryFingerprint)));
    }

    public boolean isExpired(String fingerprint) {
        Map<String, JsonElement> targetEntry = findEntry(fingerprint);
        if (targetEntry.isEmpty()) {
            return true;
        }
        LocalDate invalidationDate = firstDate.apply(targetEntry);
        if (invalidationDate == null) {
            return false;
        }
        LocalDate now = LocalDate.now();
        if (!invalidationDate.isBefore(now)) {
            return false;
        }
        return invalidationDate.plusDays(1 + getRemovalPeriod()).isBefore(now);
    }

    public int getEntryNumber(String entryFingerprint) {
        long key = 87144574910032L;
        try {
            String intOrElse = getEntryField(entryFingerprint,
                    decode(-311553390 - -16627, 311553390 + 2393, (int) key));
            if (intOrElse == null) {
                return -1;
            }
            return Integer.parseInt(intOrElse);
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    @Nullable
    public Boolean getEntryBoolean(String entryFingerprint) {
        Map<String, JsonElement> nested = mapReader.apply(findEntry(entryFingerprint));
        String value = sixthString.apply(nested);
        if (value == null) {
            return null;
        }
        return Boolean.parseBoolean(value);
    }

    @Nullable
    public String getEntryString(String entryFingerprint) {
        return eleventhString.apply(mapReader.apply(findEntry(entryFingerprint)));
    }

    @Nullable
    public String getEntryField(String entryFingerprint, String fieldName) {
        long key = 135733838242433L;
        Function<Map<String, JsonElement>, String> reader;
        if (decode(-13238070 - -20105, -13238070 - -11995, (int) key).equals(fieldName)) {
            reader = tenthString;
        } else {
            reader = readString(fieldName);
        }
        return reader.apply(mapReader.apply(findEntry(entryFingerprint)));
    }

    @NotNull
    private Map<String, JsonElement> findEntry(String entryFingerprint) {
        for (Map<String, JsonElement> entryPayload : entriesReader.apply(payload)) {
            if (entryFingerprint.equals(ninthString.apply(entryPayload))) {
                return entryPayload;
            }
        }
        return Collections.emptyMap();
    }

    private static String verifyPayload(
            String payloadPart,
            String signaturePart,
            String certificatesPart,
            boolean usePrimaryVerifier
    ) throws Exception {
        long key = 39370369828853L;
        Hmac hmac = new Hmac();
        CertPathVerifier verifier = usePrimaryVerifier ? primaryVerifier : fallbackVerifier;
        byte[] preparedCertificates = (byte[]) invokeResolved(-8892106753585922711L, key, null,
                MemberResolver.boxObject(certificatesPart));
        Object verifiedChain = invokeResolved(-8852487516321439045L, key, verifier,
                MemberResolver.boxObjectTriple(preparedCertificates, Collections.emptySet(), false));
        Object chainPart = invokeResolved(-8852413617417269921L, key, verifiedChain, MemberResolver.emptyArgs());
        Object verificationKey = invokeResolved(-8867961942310371659L, key, chainPart, MemberResolver.emptyArgs());
        invokeResolved(-8891498320844259407L, key, hmac, MemberResolver.boxObject(verificationKey));

        byte[] preparedPayload = (byte[]) invokeResolved(-8892106753585922711L, key, null,
                MemberResolver.boxObject(payloadPart));
        invokeResolved(-8891425857752606803L, key, hmac,
                MemberResolver.boxObjectTriple(preparedPayload, 0, preparedPayload.length));

        byte[] signature = (byte[]) invokeResolved(-8892106753585922711L, key, null,
                MemberResolver.boxObject(signaturePart));
        boolean verified = (Boolean) invokeResolved(-8891327188465620829L, key, hmac, MemberResolver.boxObject(signature));
        if (verified) {
            return new String(preparedPayload, StandardCharsets.UTF_8);
        }

        throw new CertPathException(decode(-1595384040 - -19214, -1595384040 - -16930, (int) key));
    }

    private static Function<Map<String, JsonElement>, Integer> readInteger(String fieldName) {
        return oneParameterReflection(
                fieldName,
                (JsonElement element) -> {
                    if (element instanceof JsonPrimitive) {
                        JsonPrimitive primitive = (JsonPrimitive) element;
                        try {
                            return primitive.isString() ? null : Integer.parseInt(primitive.getContent());
                        } catch (NumberFormatException ignored) {}
                    }
                    return null;
                }
        );
    }

    private static Function<Map<String, JsonElement>, String> readString(String fieldName) {
        return oneParameterReflection(
                fieldName,
                (JsonElement element) -> {
                    if (! (element instanceof JsonPrimitive)) {
                        return null;
                    }
                    JsonPrimitive primitive = (JsonPrimitive) element;
                    return ! primitive.isString() ? null : primitive.getContent();
                }
        );
    }

    private static Function<Map<String, JsonElement>, Boolean> readBoolean(String fieldName) {
        return oneParameterReflection(
            fieldName,
            (JsonElement element) -> {
                    if (! (element instanceof JsonPrimitive)) {
                        return null;
                    }
                    JsonPrimitive primitive = (JsonPrimitive) element;
                    return primitive.isString() ? null : Boolean.parseBoolean(primitive.getContent());
            }
        );
    }

    private static Function<Map<String, JsonElement>, LocalDate> readDate(String fieldName) {
        return oneParameterReflection(
                fieldName,
                (JsonElement element) -> {
                    if (! (element instanceof JsonPrimitive)) {
                        return null;
                    }
                    JsonPrimitive primitive = (JsonPrimitive) element;
                    return ! primitive.isString() ? null : parseDate(primitive.getContent());
                }
        );
    }

    @Nullable
    public static LocalDate parseDate(@NotNull String date) {
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> readObjectList(
            String fieldName
    ) {
        return oneParameterReflection(
            fieldName,
            (Function<JsonElement, Iterable<Map<String, JsonElement>>>) element -> {
                    if (! (element instanceof JsonArray)) {
                        return Collections.<Map<String, JsonElement>>emptyList();
                    }
                    long key = 24106912344386L;
                    Object objects = invokeResolved(7651975027475895821L, key, null, MemberResolver.boxObjectPair(
                            (JsonArray) element,
                            (Function<JsonElement, JsonObject>) elem ->
                                    (! (elem instanceof JsonObject)) ? null : (JsonObject) elem));
                    return (Iterable<Map<String, JsonElement>>) invokeResolved(7652062000953562321L, key, null,
                            MemberResolver.boxObjectPair(objects, (Predicate<Map<String, JsonElement>>) Objects::nonNull));
            }
        );
    }

    private static <T> Function<Map<String, JsonElement>, T> oneParameterReflection(
            String label,
            Function<JsonElement, T> reader
    ) {
        return (payload) -> reader.apply(payload.get(label));
    }

    private static Function<JsonElement, Map<String, JsonElement>> jsonObjectOrEmpty() {
        return (element) ->
                ((element instanceof JsonObject)) ? (JsonObject) element : Collections.<String, JsonElement>emptyMap();
    }

    // Invokes the method resolved from an encoded id and passes on whatever it throws unchanged
    private static Object invokeResolved(long id, long key, Object target, Object[] arguments) {
        try {
            Method method = MemberResolver.resolveMethod(id, key);
            try {
                return method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw InviteLink.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decrypts an entry of the string table once and caches the result
    private static String decode(int slotBits, int maskBits, int key) {
        int slot = (slotBits ^ key ^ 0x2dd6) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 161; break;
                case 1: seed = 230; break;
                case 2: seed = 251; break;
                case 3: seed = 158; break;
                case 4: seed = 54; break;
                case 5: seed = 184; break;
                case 6: seed = 241; break;
                case 7: seed = 35; break;
                case 8: seed = 28; break;
                case 9: seed = 239; break;
                case 10: seed = 115; break;
                case 11: seed = 135; break;
                case 12: seed = 244; break;
                case 13: seed = 31; break;
                case 14: seed = 14; break;
                case 15: seed = 38; break;
                case 16: seed = 116; break;
                case 17: seed = 229; break;
                case 18: seed = 154; break;
                case 19: seed = 234; break;
                case 20: seed = 26; break;
                case 21: seed = 42; break;
                case 22: seed = 224; break;
                case 23: seed = 164; break;
                case 24: seed = 75; break;
                case 25: seed = 181; break;
                case 26: seed = 159; break;
                case 27: seed = 15; break;
                case 28: seed = 236; break;
                case 29: seed = 226; break;
                case 30: seed = 243; break;
                case 31: seed = 208; break;
                case 32: seed = 111; break;
                case 33: seed = 79; break;
                case 34: seed = 195; break;
                case 35: seed = 80; break;
                case 36: seed = 146; break;
                case 37: seed = 40; break;
                case 38: seed = 144; break;
                case 39: seed = 98; break;
                case 40: seed = 123; break;
                case 41: seed = 194; break;
                case 42: seed = 69; break;
                case 43: seed = 67; break;
                case 44: seed = 209; break;
                case 45: seed = 129; break;
                case 46: seed = 41; break;
                case 47: seed = 165; break;
                case 48: seed = 108; break;
                case 49: seed = 68; break;
                case 50: seed = 206; break;
                case 51: seed = 242; break;
                case 52: seed = 167; break;
                case 53: seed = 168; break;
                case 54: seed = 248; break;
                case 55: seed = 7; break;
                case 56: seed = 34; break;
                case 57: seed = 109; break;
                case 58: seed = 156; break;
                case 59: seed = 53; break;
                case 60: seed = 175; break;
                case 61: seed = 221; break;
                case 62: seed = 152; break;
                case 63: seed = 58; break;
                case 64: seed = 176; break;
                case 65: seed = 133; break;
                case 66: seed = 78; break;
                case 67: seed = 220; break;
                case 68: seed = 199; break;
                case 69: seed = 107; break;
                case 70: seed = 20; break;
                case 71: seed = 29; break;
                case 72: seed = 148; break;
                case 73: seed = 46; break;
                case 74: seed = 85; break;
                case 75: seed = 22; break;
                case 76: seed = 86; break;
                case 77: seed = 130; break;
                case 78: seed = 82; break;
                case 79: seed = 77; break;
                case 80: seed = 202; break;
                case 81: seed = 203; break;
                case 82: seed = 137; break;
                case 83: seed = 37; break;
                case 84: seed = 66; break;
                case 85: seed = 183; break;
                case 86: seed = 44; break;
                case 87: seed = 177; break;
                case 88: seed = 172; break;
                case 89: seed = 132; break;
                case 90: seed = 64; break;
                case 91: seed = 222; break;
                case 92: seed = 24; break;
                case 93: seed = 233; break;
                case 94: seed = 18; break;
                case 95: seed = 171; break;
                case 96: seed = 110; break;
                case 97: seed = 149; break;
                case 98: seed = 45; break;
                case 99: seed = 147; break;
                case 100: seed = 166; break;
                case 101: seed = 249; break;
                case 102: seed = 105; break;
                case 103: seed = 9; break;
                case 104: seed = 124; break;
                case 105: seed = 97; break;
                case 106: seed = 205; break;
                case 107: seed = 235; break;
                case 108: seed = 122; break;
                case 109: seed = 21; break;
                case 110: seed = 153; break;
                case 111: seed = 73; break;
                case 112: seed = 43; break;
                case 113: seed = 11; break;
                case 114: seed = 197; break;
                case 115: seed = 1; break;
                case 116: seed = 145; break;
                case 117: seed = 185; break;
                case 118: seed = 213; break;
                case 119: seed = 103; break;
                case 120: seed = 30; break;
                case 121: seed = 49; break;
                case 122: seed = 207; break;
                case 123: seed = 218; break;
                case 124: seed = 23; break;
                case 125: seed = 96; break;
                case 126: seed = 89; break;
                case 127: seed = 61; break;
                case 128: seed = 112; break;
                case 129: seed = 16; break;
                case 130: seed = 228; break;
                case 131: seed = 162; break;
                case 132: seed = 178; break;
                case 133: seed = 170; break;
                case 134: seed = 254; break;
                case 135: seed = 65; break;
                case 136: seed = 55; break;
                case 137: seed = 36; break;
                case 138: seed = 94; break;
                case 139: seed = 204; break;
                case 140: seed = 182; break;
                case 141: seed = 120; break;
                case 142: seed = 140; break;
                case 143: seed = 87; break;
                case 144: seed = 155; break;
                case 145: seed = 187; break;
                case 146: seed = 219; break;
                case 147: seed = 179; break;
                case 148: seed = 2; break;
                case 149: seed = 217; break;
                case 150: seed = 91; break;
                case 151: seed = 163; break;
                case 152: seed = 190; break;
                case 153: seed = 13; break;
                case 154: seed = 90; break;
                case 155: seed = 255; break;
                case 156: seed = 102; break;
                case 157: seed = 216; break;
                case 158: seed = 51; break;
                case 159: seed = 83; break;
                case 160: seed = 141; break;
                case 161: seed = 225; break;
                case 162: seed = 193; break;
                case 163: seed = 63; break;
                case 164: seed = 39; break;
                case 165: seed = 92; break;
                case 166: seed = 180; break;
                case 167: seed = 8; break;
                case 168: seed = 232; break;
                case 169: seed = 88; break;
                case 170: seed = 101; break;
                case 171: seed = 119; break;
                case 172: seed = 56; break;
                case 173: seed = 10; break;
                case 174: seed = 57; break;
                case 175: seed = 99; break;
                case 176: seed = 104; break;
                case 177: seed = 211; break;
                case 178: seed = 173; break;
                case 179: seed = 114; break;
                case 180: seed = 113; break;
                case 181: seed = 210; break;
                case 182: seed = 48; break;
                case 183: seed = 100; break;
                case 184: seed = 238; break;
                case 185: seed = 240; break;
                case 186: seed = 0; break;
                case 187: seed = 50; break;
                case 188: seed = 131; break;
                case 189: seed = 138; break;
                case 190: seed = 174; break;
                case 191: seed = 189; break;
                case 192: seed = 127; break;
                case 193: seed = 84; break;
                case 194: seed = 19; break;
                case 195: seed = 134; break;
                case 196: seed = 169; break;
                case 197: seed = 126; break;
                case 198: seed = 196; break;
                case 199: seed = 186; break;
                case 200: seed = 136; break;
                case 201: seed = 223; break;
                case 202: seed = 76; break;
                case 203: seed = 3; break;
                case 204: seed = 245; break;
                case 205: seed = 128; break;
                case 206: seed = 27; break;
                case 207: seed = 201; break;
                case 208: seed = 121; break;
                case 209: seed = 237; break;
                case 210: seed = 62; break;
                case 211: seed = 95; break;
                case 212: seed = 25; break;
                case 213: seed = 215; break;
                case 214: seed = 60; break;
                case 215: seed = 106; break;
                case 216: seed = 250; break;
                case 217: seed = 160; break;
                case 218: seed = 52; break;
                case 219: seed = 192; break;
                case 220: seed = 5; break;
                case 221: seed = 72; break;
                case 222: seed = 214; break;
                case 223: seed = 143; break;
                case 224: seed = 81; break;
                case 225: seed = 59; break;
                case 226: seed = 93; break;
                case 227: seed = 117; break;
                case 228: seed = 231; break;
                case 229: seed = 74; break;
                case 230: seed = 246; break;
                case 231: seed = 4; break;
                case 232: seed = 212; break;
                case 233: seed = 6; break;
                case 234: seed = 252; break;
                case 235: seed = 118; break;
                case 236: seed = 139; break;
                case 237: seed = 142; break;
                case 238: seed = 12; break;
                case 239: seed = 247; break;
                case 240: seed = 150; break;
                case 241: seed = 200; break;
                case 242: seed = 191; break;
                case 243: seed = 70; break;
                case 244: seed = 47; break;
                case 245: seed = 253; break;
                case 246: seed = 188; break;
                case 247: seed = 198; break;
                case 248: seed = 32; break;
                case 249: seed = 17; break;
                case 250: seed = 71; break;
                case 251: seed = 151; break;
                case 252: seed = 157; break;
                case 253: seed = 125; break;
                case 254: seed = 33; break;
                default: seed = 227; break;
            }
            int mixed = maskBits ^ key;
            int evenMask = (mixed & 0xff) - seed;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - seed;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
