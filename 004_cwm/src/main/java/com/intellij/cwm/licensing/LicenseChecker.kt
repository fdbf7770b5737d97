/*
 * Decides whether a license is present or active by reading, for each token from LicenseInfo, its
 * confirmation stamp from LicensingFacade. hasLicenseForProduct only tests that some stamp exists,
 * while isLicenseActive picks one of three checks from the stamp's prefix: a StampVerifier check,
 * a signed stamp verified against a certificate chain and a time window, or an expiry time
 * accepted only in EAP builds. The prefixes, root certificates and time window come from static
 * methods found by MemberResolver and called through invokeResolved. The registry key comes from
 * decryptString, which reads the string table that the init block must fill first.
 */
package com.intellij.cwm.licensing

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import app.reflect.MemberResolver
import com.jetbrains.codeWithMe.certpath.CertPathVerifier
import com.jetbrains.codeWithMe.security.StampVerifier
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

object LicenseChecker {
    // Per-position masks used while unpacking the packed string table
    private val UNPACK_MASKS = intArrayOf(85, 4, 32, 123, 77, 36, 96)

    // Substitution table selecting the initial keys for a packed string
    private val SUBSTITUTION = intArrayOf(
        134, 166, 18, 216, 6, 19, 222, 192, 82, 220,
        155, 135, 144, 156, 107, 201, 194, 2, 215, 60,
        3, 195, 153, 104, 224, 103, 185, 126, 99, 149,
        243, 183, 87, 160, 141, 1, 214, 228, 73, 28,
        175, 65, 24, 81, 180, 118, 231, 163, 178, 198,
        161, 68, 150, 25, 33, 32, 152, 115, 242, 174,
        5, 165, 143, 97, 244, 188, 133, 176, 88, 170,
        227, 61, 100, 209, 120, 189, 208, 151, 240, 105,
        207, 89, 57, 245, 121, 130, 59, 26, 0, 55,
        113, 124, 91, 238, 251, 96, 67, 210, 90, 129,
        211, 127, 98, 83, 34, 139, 69, 110, 23, 138,
        212, 9, 4, 21, 106, 236, 14, 22, 213, 79,
        249, 145, 71, 108, 204, 17, 239, 191, 184, 255,
        42, 39, 12, 230, 43, 114, 13, 47, 164, 202,
        123, 48, 78, 146, 235, 128, 246, 131, 171, 125,
        45, 20, 16, 179, 92, 217, 232, 186, 229, 154,
        122, 76, 29, 193, 38, 206, 80, 64, 252, 225,
        237, 27, 187, 159, 7, 62, 132, 85, 219, 56,
        31, 10, 190, 254, 196, 169, 52, 46, 70, 50,
        167, 177, 41, 86, 109, 54, 66, 93, 203, 234,
        247, 63, 36, 142, 205, 226, 173, 101, 11, 168,
        94, 162, 15, 49, 53, 157, 119, 148, 241, 116,
        58, 111, 136, 75, 250, 37, 253, 117, 40, 182,
        223, 147, 74, 77, 221, 95, 30, 72, 51, 181,
        44, 84, 200, 158, 197, 218, 35, 137, 8, 112,
        248, 172, 102, 199, 233, 140
    )

    /**
     * Holds the entries written by unpackStrings; decryptString reads them by index and fails with
     * a null-pointer error on an index never filled.
     */
    private val packedStrings = arrayOfNulls<String>(9)
    /**
     * Holds decoded entries at the same indices as packedStrings, so each entry is decoded at most
     * once.
     */
    private val stringCache = arrayOfNulls<String>(9)

    init {
        // The second call starts at the index the first call returns, so the two blobs fill
        // consecutive slots of the same table.
        val next = unpackStrings("", '\u0018'.code, 28, 0)
        unpackStrings("", '\u000b'.code, 60, next)
    }

    /**
     * The registry key name comes from the string table at call time, so this needs the init block
     * to have run.
     */
    fun isLicensingRegistryEnabled() = Registry.`is`(decryptString(1645270164, -1645256959, -1645257273))

    fun getLicenseTokens(): List<String> = LicenseInfo.getTokens()

    /**
     * Checks whether [LicensingFacade] holds a confirmation stamp for any of the license tokens.
     * Always false while [LicenseInfo.isOffline] is set.
     */
    fun hasLicenseForProduct(): Boolean {
        // When offline mode is set, no token is checked against the facade and the result is
        // false.
        val checkEnabled = LicenseInfo.isOffline()
        val tokens = getLicenseTokens()
        return tokens.any { token ->
            val licenseKey = token
            val licenseKeyFromFacade = if (!checkEnabled) {
                LicensingFacade.getInstance()?.getConfirmationStamp(
                    licenseKey
                )
            } else null
            // Only the stamp's presence counts here; its content is not validated.
            licenseKeyFromFacade != null
        }
    }

    /**
     * Checks whether the host has valid Code With Me license.
     * It reads the confirmation stamp of each license token from [LicensingFacade] and validates it locally
     * depending on the stamp's kind, if enabled (see [LicenseInfo.isCheckEnabled]).
     */
    fun isLicenseActive(): Boolean {
        // Every derived key below is this value xored with a constant, and each is passed to
        // MemberResolver along with a method id.
        val key = 47504773306202L
        val firstPrefixKey = key xor 0x61dcc7787878L
        val secondPrefixKey = key xor 0x79e744ef16c3L
        val firstRootKey = key xor 0x50ec9d020540L
        // These three shifts split the 64-bit key into its top 16 bits, its middle 32 bits and its
        // low 16 bits.
        val firstRootSelector = (firstRootKey ushr 48).toInt()
        val firstRootSeed = (firstRootKey shl 16 ushr 32).toInt()
        val firstRootMask = (firstRootKey shl 48 ushr 48).toInt()
        val secondRootKey = key xor 0x77dc215aea1eL
        val maxOffsetKey = key xor 0x44f362d25837L
        val thirdPrefixKey = key xor 0x2e08851fe62dL
        // With checks disabled, every token yields false, so the method returns false.
        val checkEnabled = LicenseInfo.isCheckEnabled()
        return getLicenseTokens().any { token ->
            if (checkEnabled) {
                runCatching {
                    // Returning from the any lambda rejects just this token, and the loop moves on
                    // to the next one.
                    val facade = LicensingFacade.getInstance() ?: return@any false
                    val entry = facade.getConfirmationStamp(token) ?: return@any false
                    // The prefixes are tested in order, and the first one that matches decides
                    // which check is used. A stamp matching none is rejected.
                    if (entry.startsWith(invokeResolved(6166808711467911974L, key, firstPrefixKey) as String)) {
                        val stamp = entry.substring((invokeResolved(6166808711467911974L, key, firstPrefixKey) as String).length)
                        runCatching {
                            // The token passes unless the verifier rejects it, and an exception
                            // from the verifier counts as a rejection.
                            !StampVerifier(stamp).rejects(token)
                        }.getOrElse { false }
                    } else if (entry.startsWith(invokeResolved(6166971898923837897L, key, secondPrefixKey) as String)) {
                        val stamp = entry.substring((invokeResolved(6166971898923837897L, key, secondPrefixKey) as String).length)
                        runCatching {
                            val mainPartsList = stamp.split("")
                            val decoder = Base64.getUrlDecoder()
                            // The split fields are used by position: id, timestamp, payload,
                            // algorithm name, signature, certificate, then any number of chain
                            // certificates. Too few fields or a timestamp that is not a number
                            // throws, and getOrElse turns that into false.
                            val idPart = mainPartsList[0]
                            val timestampPart = mainPartsList[1].toLong()
                            val payloadPart = mainPartsList[2]
                            val algorithmPart = mainPartsList[3]
                            val signaturePart = decoder.decode(mainPartsList[4].toByteArray(StandardCharsets.UTF_8))
                            val certificatePart = decoder.decode(mainPartsList[5].toByteArray(StandardCharsets.UTF_8))
                            val chainParts = ArrayList<ByteArray>()
                            for (i in 6 until mainPartsList.size) {
                                chainParts.add(decoder.decode(mainPartsList[i].toByteArray(StandardCharsets.UTF_8)))
                            }
                            val signature = Signature.getInstance(algorithmPart)
                            // The two trusted root certificates, fetched as strings, are passed to
                            // CertPathVerifier as UTF-8 bytes.
                            val trustedRoots = listOf(
                                (invokeResolved(
                                    6163745247775063740L, key,
                                    firstRootSelector.toShort(), firstRootSeed, firstRootMask
                                ) as String).toByteArray(StandardCharsets.UTF_8),
                                (invokeResolved(6163859173939927072L, key, secondRootKey) as String)
                                    .toByteArray(StandardCharsets.UTF_8)
                            )
                            // The revocation lists are not in the sources: with none to read, the verifier accepts no chain
                            val certificate: X509Certificate = CertPathVerifier(trustedRoots, null, true)
                                .validate(certificatePart, chainParts, true)
                                .certificate
                            // The signature is checked with the public key of the certificate the
                            // verifier returned from the chain.
                            signature.initVerify(certificate)
                            val signedInfo = timestampPart.toString() + "" + payloadPart
                            signature.update(signedInfo.toByteArray(StandardCharsets.UTF_8))
                            // All three conditions must hold: a valid signature, an id equal to
                            // the payload, and a timestamp within the resolved time window of the
                            // local clock, in either direction.
                            signature.verify(signaturePart) &&
                                idPart == payloadPart &&
                                Math.abs(System.currentTimeMillis() - timestampPart) <
                                (invokeResolved(6164270905774861240L, key, maxOffsetKey) as Long)
                        }.getOrElse { false }
                    } else if (entry.startsWith(invokeResolved(6163177780995999445L, key, thirdPrefixKey) as String) &&
                        ApplicationInfoImpl.getShadowInstance().isEAP
                    ) {
                        val stamp = entry.substring((invokeResolved(6163177780995999445L, key, thirdPrefixKey) as String).length)
                        runCatching {
                            // The stamp is read as an epoch-millisecond expiry time, and it is
                            // valid only while that time is still in the future.
                            Date().before(Date(stamp.toLong()))
                        }.getOrElse { false }
                    } else {
                        false
                    }
                }.getOrElse { false }
            } else {
                false
            }
        }
    }

    // Calls a static method looked up through the member resolver
    private fun invokeResolved(methodId: Long, key: Long, vararg args: Any?): Any? {
        // The method id and key together choose which static method is called, and the arguments
        // are passed to it unchanged.
        val method = MemberResolver.resolveMethod(methodId, key)
        try {
            return method.invoke(null, *args)
        } catch (e: InvocationTargetException) {
            // Rethrows the called method's own exception instead of the reflection wrapper, so
            // callers' runCatching sees the real cause.
            throw e.targetException
        }
    }

    // Splits a packed blob of length-prefixed chunks into the string table
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
        // The blob is a series of chunks: the first has length firstLength, and each later chunk
        // is preceded by one char giving its length.
        var index = start
        var position = -1
        var length = firstLength
        while (true) {
            // Steps past the length char. On the first pass this moves position from -1 to 0,
            // where the first chunk starts.
            position++
            val chars = blob.substring(position, position + length).toCharArray()
            for (j in chars.indices) {
                // The mask cycles with the char position in the chunk; for example, char 9 uses
                // UNPACK_MASKS[2], which is 32.
                chars[j] = (chars[j].code xor (key xor UNPACK_MASKS[j % 7])).toChar()
            }
            packedStrings[index++] = String(chars).intern()
            position += length
            // Ends when the next length char would be past the end, and returns the next free
            // table index.
            if (position >= blob.length) {
                return index
            }
            length = blob[position].code
        }
    }

    // Decodes an entry of the string table once and caches it
    private fun decryptString(selector: Int, seed: Int, mask: Int): String {
        // The low 16 bits of the three mixed values give the table index.
        val index = (selector xor mask xor 0xffff8953.toInt()) and 0xffff
        stringCache[index]?.let { return it }
        val chars = packedStrings[index]!!.toCharArray()
        // The first packed char, through the substitution table, gives the shift taken off both
        // starting keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor mask
        // Keeps each key in 0..255; for example, a low byte of 10 with a shift of 30 gives -20,
        // which wraps to 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        for (j in chars.indices) {
            if (j % 2 == 0) {
                chars[j] = (chars[j].code xor evenKey).toChar()
                // Rotates the key right by 3 within 8 bits and xors it with the char just decoded,
                // so each key depends on the text decoded so far. For example, a key of 1 rotates
                // to 32.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
            } else {
                chars[j] = (chars[j].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
            }
        }
        // Storing the result means later calls with the same index return it without decoding
        // again.
        val result = String(chars).intern()
        stringCache[index] = result
        return result
    }
}
