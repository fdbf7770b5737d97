/*
 * Sends client-session messages to a remote endpoint over HTTP: connect and disconnect
 * notifications, generic requests and commands, session refreshes and one-time token exchanges.
 * Each public method builds a typed request object against the URI parsed from the session config.
 * It then hands that request's URL, path, method, body, headers and options to the inherited send
 * together with a result handler and the expected response class. Connect and disconnect fall back
 * to a simpler request with basic info when the first attempt throws IOException. The inherited
 * pendingRequests value decides both how strict the session checks are and whether an HTTP 404
 * becomes RequestFailedException. Log and error texts come from a companion string table that is
 * decoded on first use and cached per slot.
 */
package com.intellij.cwm.transport.client

import com.intellij.cwm.transport.client.requests.ConnectRequest
import com.intellij.cwm.transport.client.requests.DisconnectRequest
import com.intellij.cwm.transport.client.requests.DisconnectWithReasonRequest
import com.intellij.cwm.transport.client.requests.OneTimeTokenRequest
import com.intellij.cwm.transport.client.requests.ReconnectRequest
import com.intellij.cwm.transport.client.requests.SendCommandRequest
import com.intellij.cwm.transport.client.requests.SendRequest
import com.intellij.cwm.transport.client.requests.SessionInfoRequest
import com.intellij.cwm.transport.client.requests.TransportRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.BasicConnectInfo
import com.jetbrains.codeWithMe.model.BasicDisconnectInfo
import com.jetbrains.codeWithMe.model.ClientCommand
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.CommandResponse
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.ProtocolJson
import com.jetbrains.codeWithMe.model.SessionCredentials
import com.jetbrains.codeWithMe.model.TokenCredentials
import com.jetbrains.codeWithMe.model.TransportInfo
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The same config is kept as a field and passed to the base transport; every method except
 * sendRequest and sendCommand casts or tests it as a specific session type.
 */
class HttpTransportClient(private val connectionSource: SessionConfig) : AbstractHttpTransport(connectionSource), ClientEndpoint {

    @Throws(URISyntaxException::class)
    override fun getUri(): URI {
        // A new URI is parsed on every call, so a malformed server URL fails with
        // URISyntaxException before any request is sent.
        return URI(connectionSource.serverUrl())
    }

    override fun connect(transport: TransportInfo, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
        // Converting the literal with toInt keeps only its low 32 bits; each method has its own
        // seed, which is passed to every decrypt call it makes.
        val seed = 82776263794549L.toInt()
        // pendingRequests is read once into a local so that the guard, the identity choice and the
        // 404 handling in this call all see the same value.
        val pendingRequests = pendingRequests
        // The session type is checked up front only while pendingRequests is non-null; when it is
        // null this check is skipped, and a session of another type fails at the cast below
        // instead.
        if (pendingRequests != null && connectionSource !is AuthenticatedSession) {
            throw IllegalArgumentException(decrypt(640897476, 640879349, seed))
        }

        try {
            // The client moniker identity is attached only when pendingRequests and the moniker
            // are both non-null, while the user subject is attached whenever it is non-null; after
            // the cast, connectionSource is smart-cast, so token() resolves without a second cast.
            val allConfig = ConnectInfo((connectionSource as AuthenticatedSession).clientId(),
                                        connectionSource.token(),
                                        transport,
                                        connectionClientId,
                                        if (pendingRequests != null && connectedClientMoniker != null) Identity(connectedClientMoniker) else null,
                                        if (connectedUserSubject != null) Identity(connectedUserSubject) else null)
            val request = ConnectRequest(getUri(), allConfig)
            if (pendingRequests != null) {
                try {
                    // The first element of send's result is discarded; the call is made for its
                    // effect and its exceptions, and ConnectResultHandler processes the reply.
                    send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                         ConnectResultHandler(ProtocolJson.mapper()), EmptyResponse::class, request.options()).first
                }
                catch (e: ErrorHttpResponseException) {
                    // A 404 is rethrown as RequestFailedException with the presentable message and
                    // the original exception as its cause, while other status codes propagate
                    // unchanged; either way the exception still passes through the outer catch
                    // clauses below.
                    if (e.responseCode == 404) {
                        throw RequestFailedException(e.presentableMessage, e)
                    }
                    else {
                        throw e
                    }
                }
            }
            else {
                // Without pending requests, the same send is made with no 404 translation.
                send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                     ConnectResultHandler(ProtocolJson.mapper()), EmptyResponse::class, request.options()).first
            }
        }
        catch (e: IOException) {
            // On IOException the failure is logged at info level and a ReconnectRequest carrying
            // only the transport and client id is sent; this retry is not inside the try, so its
            // exceptions go straight to the caller and bypass the Throwable clause.
            LOG.info(decrypt(640897475, -640892237, seed), e)
            val request = ReconnectRequest(getUri(), BasicConnectInfo(transport, connectionClientId))
            send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                 ReconnectResultHandler(ProtocolJson.mapper()), EmptyResponse::class, request.options())
        }
        catch (e: Throwable) {
            // Any other throwable, including RequestFailedException from the 404 branch, is logged
            // as a warning and rethrown unchanged.
            LOG.warn(decrypt(640897474, 640906849, seed), e)
            throw e
        }
    }

    /**
     * Follows the same guard, 404 and fallback structure as connect, adding the connection
     * duration and the disconnect reason to the payload.
     */
    override fun disconnect(transport: TransportInfo, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String, disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
        val seed = 140656753603933L.toInt()
        val pendingRequests = pendingRequests
        if (pendingRequests != null && connectionSource !is AuthenticatedSession) {
            throw IllegalArgumentException(decrypt(-869614618, -869628768, seed))
        }

        try {
            // The identity rule matches connect: the client moniker needs non-null
            // pendingRequests, while the user subject needs only a non-null value.
            val config = DisconnectInfo((connectionSource as AuthenticatedSession).clientId(),
                                        connectionSource.token(),
                                        transport,
                                        connectionTimeMs,
                                        disconnectReason,
                                        connectionClientId,
                                        if (pendingRequests != null && disconnectedClientMoniker != null) Identity(disconnectedClientMoniker) else null,
                                        if (disconnectedUserSubject != null) Identity(disconnectedUserSubject) else null)
            val request = DisconnectWithReasonRequest(getUri(), config)
            if (pendingRequests != null) {
                try {
                    send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                         DisconnectResultHandler(ProtocolJson.mapper()), EmptyResponse::class, request.options()).first
                }
                catch (e: ErrorHttpResponseException) {
                    if (e.responseCode == 404) {
                        throw RequestFailedException(e.presentableMessage, e)
                    }
                    else {
                        throw e
                    }
                }
            }
            else {
                send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                     DisconnectResultHandler(ProtocolJson.mapper()), EmptyResponse::class, request.options()).first
            }
        } catch (e: IOException) {
            // The fallback DisconnectRequest keeps the time, reason and client id but drops the
            // session credentials and identities, and it reuses DisconnectResultHandler.
            LOG.info(decrypt(-869614619, -869629894, seed), e)
            val request = DisconnectRequest(getUri(), BasicDisconnectInfo(transport, connectionTimeMs, disconnectReason, connectionClientId))
            send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                 DisconnectResultHandler(ProtocolJson.mapper()), EmptyResponse::class, request.options())
        } catch (e: Throwable) {
            // Non-IO failures are logged as warnings and rethrown as they are.
            LOG.warn(decrypt(-869614620, 869618665, seed), e)
            throw e
        }
    }

    /**
     * No session-type check is made here; ClientResponse is inferred as executeRequest's reified
     * response type from this method's return type.
     */
    override fun sendRequest(request: ClientRequest): ClientResponse {
        val transportRequest = SendRequest(getUri(), request)
        return executeRequest(transportRequest)
    }

    /**
     * Same path as sendRequest, but the reply is read as CommandResponse.
     */
    override fun sendCommand(request: ClientCommand): CommandResponse {
        val transportRequest = SendCommandRequest(getUri(), request)
        return executeRequest(transportRequest)
    }

    override fun refreshSession() {
        val seed = 35367611375784L.toInt()
        val pendingRequests = pendingRequests
        if (pendingRequests != null && connectionSource !is AuthenticatedSession) {
            throw IllegalArgumentException(decrypt(1444310547, 1444303189, seed))
        }

        // There is no IOException fallback here, so network errors reach the caller directly.
        val transportRequest = SessionInfoRequest(getUri(), SessionCredentials((connectionSource as AuthenticatedSession).clientId(), connectionSource.token()))
        try {
            send(transportRequest.target().url(), transportRequest.path(), transportRequest.method(), transportRequest.body(), transportRequest.headers(),
                 SessionInfoHandler(ProtocolJson.mapper()), EmptyResponse::class, transportRequest.options()).first
        }
        catch (e: ErrorHttpResponseException) {
            // Unlike connect, this method combines the pending-requests test and the 404 test in
            // one condition.
            if (pendingRequests != null && e.responseCode == 404) {
                throw RequestFailedException(e.presentableMessage, e)
            }
            else {
                throw e
            }
        }
    }

    /**
     * The guard is stricter than in the other methods: it requires both a non-null pendingRequests
     * and a TokenSession, otherwise it throws IllegalArgumentException, and there is no 404
     * translation.
     */
    override fun exchangeOneTimeToken(oneTimeToken: String): TokenCredentials {
        val seed = 89227620755334L.toInt()
        val pendingRequests = pendingRequests
        val tokenSession = connectionSource is TokenSession
        if (pendingRequests == null || !tokenSession) {
            throw IllegalArgumentException(decrypt(324823355, 324828438, seed))
        }

        val transportRequest = OneTimeTokenRequest(getUri(), oneTimeToken)
        return send(transportRequest.target().url(), transportRequest.path(), transportRequest.method(), transportRequest.body(), transportRequest.headers(),
                    TokenResultHandler(ProtocolJson.mapper()), TokenCredentials::class, transportRequest.options()).first
    }

    /**
     * Being inline with a reified type parameter makes TResp::class available at runtime, so a
     * single GenericResultHandler path serves both sendRequest and sendCommand.
     */
    private inline fun <reified TResp : Any> executeRequest(request: TransportRequest): TResp {
        val pendingRequests = pendingRequests
        try {
            return send(request.target().url(), request.path(), request.method(), request.body(), request.headers(),
                        GenericResultHandler(ProtocolJson.mapper()), TResp::class, request.options()).first
        }
        catch (e: ErrorHttpResponseException) {
            // A 404 becomes RequestFailedException only while pending requests are present.
            if (pendingRequests != null && e.responseCode == 404) {
                throw RequestFailedException(e.presentableMessage, e)
            }
            else {
                throw e
            }
        }
    }

    companion object {
        // Per-position keys used when unpacking the packed string table.
        private val SEGMENT_KEYS = intArrayOf(80, 36, 57, 31, 41, 118, 13)

        // Key chosen by the first character of an encrypted string.
        private val FIRST_CHAR_KEYS = intArrayOf(
            102, 119, 35, 43, 110, 53, 153, 67, 171, 27,
            70, 204, 122, 243, 108, 32, 112, 142, 244, 31,
            48, 172, 23, 241, 59, 217, 20, 69, 40, 60,
            191, 182, 26, 198, 133, 197, 200, 149, 65, 245,
            132, 232, 94, 109, 208, 91, 213, 72, 195, 253,
            50, 143, 4, 52, 7, 242, 178, 220, 42, 125,
            98, 162, 152, 189, 100, 120, 202, 8, 214, 175,
            150, 248, 1, 246, 177, 151, 116, 97, 145, 41,
            78, 51, 128, 233, 14, 196, 105, 83, 101, 255,
            206, 238, 34, 229, 39, 130, 176, 161, 90, 228,
            95, 73, 174, 179, 201, 55, 37, 165, 89, 210,
            21, 117, 0, 235, 129, 93, 10, 9, 184, 216,
            169, 15, 138, 22, 155, 81, 5, 144, 230, 170,
            47, 68, 186, 224, 187, 131, 25, 77, 193, 113,
            192, 38, 254, 46, 76, 71, 199, 158, 209, 227,
            106, 66, 154, 29, 64, 63, 180, 218, 221, 234,
            207, 124, 57, 84, 28, 194, 137, 87, 168, 203,
            156, 44, 167, 157, 250, 36, 225, 33, 111, 45,
            134, 215, 226, 121, 160, 140, 54, 252, 75, 17,
            159, 139, 219, 212, 148, 236, 103, 56, 88, 173,
            18, 136, 188, 240, 104, 61, 222, 183, 16, 141,
            223, 79, 2, 231, 11, 96, 30, 118, 126, 146,
            181, 6, 82, 249, 19, 92, 185, 247, 80, 114,
            49, 24, 164, 147, 163, 211, 205, 135, 123, 3,
            166, 115, 12, 99, 62, 86, 58, 107, 251, 85,
            13, 127, 74, 239, 237, 190
        )

        /**
         * The two arrays are parallel by slot: encryptedStrings holds masked text filled in by
         * init, and decryptedStrings caches each slot's decoded text after first use.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(17)
            // The second unpack call starts writing at the count returned by the first, so the two
            // blobs fill one contiguous table.
            val count = unpackStrings("", 13, 90, strings, 0)
            unpackStrings("", 54, 45, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(17)
        }

        // Splits a packed blob of length-prefixed segments and unmasks each segment.
        private fun unpackStrings(packed: String, firstLength: Int, xorBase: Int, target: Array<String?>, start: Int): Int {
            // Only the first segment's length is given by the caller; each later length is the
            // char code stored at the current offset, which is then skipped, so after a 13-char
            // segment at offset 0 the next length is read at 13 and its text starts at 14.
            var count = start
            var offset = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                var i = 0
                do {
                    // Each char is XORed with xorBase combined with a per-position key that
                    // repeats every 7 chars, so position 8 uses SEGMENT_KEYS[1], the same key as
                    // position 1.
                    chars[i] = (chars[i].code xor (xorBase xor SEGMENT_KEYS[i % 7])).toChar()
                    i++
                } while (i < chars.size)
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    // The returned count is the next free table index, which the caller uses as
                    // the start for the next blob.
                    return count
                }
                length = packed[offset].code
                offset++
            }
        }

        // Decodes one entry of the encrypted string table and caches the result.
        private fun decrypt(index: Int, key: Int, seed: Int): String {
            // The slot is the low 16 bits of index, seed and a fixed mask XORed together; any
            // result beyond the 17 table entries throws ArrayIndexOutOfBoundsException.
            val slot = (index xor seed xor 0xffffceb2.toInt()) and 0xffff
            // Only the first call for a slot decodes it, so the key argument of later calls with
            // the same slot has no effect.
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The first char's low byte selects a table key, which is subtracted from both
                // starting keys below.
                val firstKey = FIRST_CHAR_KEYS[chars[0].code and 0xff]
                val mixed = key xor seed
                // The even-position key starts from the low byte of key XOR seed and the
                // odd-position key from the next byte; each wraps into 0..255, so a byte of 10
                // with a table key of 30 gives 10 - 30 + 256 = 236.
                var evenKey = (mixed and 0xff) - firstKey
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - firstKey
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each char, its parity's key is rotated right by 3 bits within 8
                        // bits and XORed with the decoded char, so a key of 1 becomes 32 before
                        // the XOR and every output char depends on earlier ones of the same
                        // parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The decoded text is interned and stored, so repeated lookups return the same
                // instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
