/*
 * Runs a local SSH agent endpoint, a Unix domain socket or a Windows named pipe chosen by OS, and
 * answers its requests through an SshAgentConnection. start() launches one daemon thread that
 * opens the endpoint, reports readiness through a deferred, then serves one client at a time. Each
 * client stream is split into length-prefixed frames, each frame is dispatched on its command
 * byte, and each reply goes back as another length-prefixed frame. Ending the lifetime closes the
 * endpoint, and the thread's exit path closes and cleans it up. Log texts come from a packed table
 * that the companion unpacks once and decodes per entry on first use.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException

class SshAgentForwarder(val lifetime: Lifetime, private val sshRemoteAgentProxy: SshAgentConnection, private val ipcKeyToReuse: String?) {
  /**
   * Lazy, so the key is fixed on first read; the supplied key is used only when the factory
   * reports nothing existing under it, otherwise generateKey() supplies a new one.
   */
  val ipcKey: String by lazy {
    when {
      ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse) -> ipcKeyToReuse
      else -> ipcFactory.generateKey()
    }
  }
  /**
   * Any first touch creates the IPC, including close() and the test getter.
   */
  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  private val forwardingThread: Thread

  init {
    // runCatching logs a failing close instead of letting it throw out of the termination
    // callback.
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }

    // A daemon thread never keeps the JVM running; start = false leaves launching to start(), and
    // anything escaping startForwarding is logged so the thread just ends.
    forwardingThread = thread(name = decrypt(1609277460 + 49055, -1609277460 - 28292, 75967772221967L.toInt()), isDaemon = true, start = false) {
      try {
        startForwarding()
      }
      catch (ex: Throwable) {
        logger.error(decrypt(-1307030040 - 42550, 1307030040 + 49600, 16773154347539L.toInt()), ex)
      }
    }
  }

  @TestOnly
  fun getSshAgentIpc(): SshAgentIpc {
    return agentIpc
  }

  /**
   * Completing agentStarted only after open() lets start() return once the endpoint exists; an
   * open failure completes it exceptionally instead, so start() rethrows it.
   */
  private fun startForwarding() {
    val salt = 117869586687943L.toInt()
    try {
      try {
        agentIpc.open()
        agentStarted.complete(Unit)
        logger.info(decrypt(1495770840 - 3166, 1495770840 - 6451, salt))
        // The next accept() runs only after the current client's session ends, so clients are
        // served one after another.
        while (true) {
          if (!lifetime.isAlive) {
            break
          }
          val ipc = agentIpc
          if (!ipc.isOpen()) {
            break
          }
          try {
            agentIpc.accept().use { streams ->
              logger.info(decrypt(1495770840 - 3163, -1495770840 - 21574, salt))
              try {
                processAcceptedIPC(streams)
              }
              catch (ex: ClosedChannelException) {
                throw ex
              }
              catch (ex: Throwable) {
                logger.error(decrypt(1495770840 - 3164, 1495770840 + 7111, salt), ex)
              }
            }
          }
          catch (ex: ClosedChannelException) {
            logger.info(decrypt(1495770840 - 3161, -1495770840 - 13668, salt) + agentIpc.key +
                        decrypt(1495770840 - 3162, -1495770840 - 11348, salt) + ex.message)
            break
          }
        }
      }
      catch (ex: IOException) {
        // If a successful open already completed agentStarted, this has no effect and the error is
        // only logged.
        agentStarted.completeExceptionally(ex)
        logger.error(decrypt(1495770840 - 3174, -1495770840 - 4249, salt), ex)
      }
      catch (ex: Throwable) {
        agentStarted.completeExceptionally(ex)
        logger.error(decrypt(1495770840 - 3170, 1495770840 + 10140, salt), ex)
      }
    }
    finally {
      // Runs on every exit path; close and cleanup are guarded separately so a failing close still
      // lets cleanup run.
      try {
        agentIpc.close()
      }
      catch (ex: IOException) {
        logger.error(decrypt(1495770840 - 3171, -1495770840 + 1572, salt), ex)
      }

      logger.trace(decrypt(1495770840 - 3172, 1495770840 + 14490, salt) + agentIpc.key)

      try {
        agentIpc.cleanup()
      }
      catch (ex: Throwable) {
        logger.warn(decrypt(1495770840 - 3169, -1495770840 - 6812, salt) + ex.message)
      }
    }
  }

  /**
   * Reads frames until the client hangs up: a 4-byte big-endian length, then that many bytes, e.g.
   * 00 00 00 01 plus one command byte. Each frame is parsed from its own buffer, so a handler that
   * reads too little cannot shift the next frame's boundary.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val salt = 117914318879889L.toInt()
    DataInputStream(streams.inputStream).use { incomingStream ->
      DataOutputStream(streams.outputStream).use { outgoingStream ->
        try {
          while (true) {
            val expectedMessageSize = incomingStream.readInt()
            logger.takeIf { it.isTraceEnabled }?.trace(decrypt(-286781160 + 28711, -286781160 + 32270, salt) + expectedMessageSize)
            // readNBytes returns fewer bytes only if the stream ends first; the short buffer is
            // still dispatched.
            val messageBytes = incomingStream.readNBytes(expectedMessageSize)

            DataInputStream(ByteArrayInputStream(messageBytes)).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, outgoingStream)
            }
          }
        }
        catch (ex: EOFException) {
          // EOF ends the session quietly, whether the client closed or a handler read past the end
          // of its frame.
          logger.info(decrypt(-286781160 + 28710, -286781160 + 43912, salt))
        }
        catch (ex: ClosedChannelException) {
          logger.info(decrypt(-286781160 + 28709, 286781160 - 31093, salt))
          throw ex
        }
        catch (ex: Throwable) {
          logger.error(decrypt(-286781160 + 28708, -286781160 + 53376, salt), ex)
        }
      }
    }
  }

  /**
   * The reply is built in outputBuffer first so its length can precede it; each command whose
   * handling finishes yields one reply frame.
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val salt = 42585215881312L.toInt()
    val commandCode = incomingMessageStream.readByte()
    val outputBuffer = ByteArrayOutputStream()
    val outputStream = DataOutputStream(outputBuffer)

    when (commandCode) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        logger.takeIf { it.isTraceEnabled }?.trace(decrypt(-615111510 - 14048, -615111510 - 19375, salt))
        // readUTF takes a 2-byte length and modified UTF-8; the type is only traced, and the
        // answer is always a bare failure byte.
        val extensionCommandType = incomingMessageStream.readUTF()
        logger.takeIf { it.isTraceEnabled }?.trace(decrypt(-615111510 - 14047, -615111510 - 12994, salt) + extensionCommandType)
        outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        logger.trace { decrypt(-615111510 - 14050, 615111510 + 12371, salt) }
        // A failed remote call becomes an empty list, so the client gets an answer with count 0
        // rather than no reply.
        val keys = runCatching {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }.onFailure {
          logger.warn(decrypt(-615111510 - 14049, 615111510 + 10397, salt), it)
        }.getOrElse { emptyList() }

        logger.trace { decrypt(-615111510 - 14052, -615111510 - 21350, salt) }
        // Content is the answer byte, a key count, then per key an int-length key and an
        // int-length comment; one 51-byte key with a 10-byte comment gives 1+4+4+51+4+10 = 74
        // bytes.
        outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        outputStream.writeInt(keys.size)
        keys.forEach { (key, comment) ->
          outputStream.writeInt(key.size)
          outputStream.write(key)
          outputStream.writeInt(comment.size)
          outputStream.write(comment)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        logger.trace { decrypt(-615111510 - 14051, 615111510 + 31757, salt) }
        // Reads an int-length key, int-length data and a 4-byte flags field; readInt past the
        // frame end throws EOFException, which ends the session.
        val keySize = incomingMessageStream.readInt()
        val key = incomingMessageStream.readNBytes(keySize)
        val messageToSign = incomingMessageStream.readNBytes(incomingMessageStream.readInt())
        val flags = incomingMessageStream.readInt()

        // An exception from sign reaches processAcceptedIPC, which logs it and ends the session
        // without a reply. toUInt keeps the same 32 bits, so a negative Int becomes a value of
        // 2^31 or more.
        val signRequestResult = sshRemoteAgentProxy.sign(SignRequestArg(key, messageToSign, flags.toUInt(), agentIpc.requesterProcessInfo))
        logger.trace { decrypt(-615111510 - 14054, -615111510 - 10883, salt) }

        if (signRequestResult is SuccessSignRequestResult) {
          logger.trace { decrypt(-615111510 - 14053, 615111510 + 34022, salt) }
          outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
          outputStream.writeInt(signRequestResult.signature.size)
          outputStream.write(signRequestResult.signature)
        }
        else if (signRequestResult is FailureSignRequestResult) {
          logger.trace { decrypt(-615111510 - 14056, -615111510 - 28072, salt) }
          outputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
        }
      }
      else -> {
        // unknown commands are answered with an empty message
        logger.takeIf { it.isTraceEnabled }?.trace(decrypt(-615111510 - 14055, -615111510 - 41063, salt) + commandCode)
      }
    }

    // For an unknown command or a sign result of another type the content is empty, so the frame
    // sent is just 00 00 00 00.
    val content = outputBuffer.toByteArray()
    dataOutputStream.writeInt(content.size)
    dataOutputStream.write(content)
  }

  /**
   * Suspends until the endpoint is open, rethrowing the open failure. The require only rejects a
   * running thread; a Thread starts once, so a call after it has ended fails in Thread.start.
   */
  suspend fun start() {
    require(forwardingThread.isAlive.not()) { decrypt(-1434036870 - 11454, -1434036870 - 8089, 130864792573212L.toInt()) }
    forwardingThread.start()
    agentStarted.await()
  }

  /**
   * Read only by start() and the forwarding thread, both after construction, so its place after
   * init is harmless.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  /**
   * A timeout of 0 waits without limit; on timeout it returns silently, so check isAlive
   * afterwards.
   */
  fun waitFor(timeoutMs: Long) {
    forwardingThread.join(timeoutMs)
  }

  val isAlive: Boolean
    get() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // The loop checks isOpen() before each accept, so after this it stops at the latest once the
    // current accept or session returns.
    agentIpc.close()
  }

  companion object {
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * One slot per packed entry; decrypt indexes this and packedStrings with the same index.
     */
    private val stringCache = arrayOfNulls<String>(34)

    private val logger = logger<SshAgentForwarder>()

    /**
     * Chosen once; on an OS that is neither Unix nor Windows, error() throws while the companion
     * initializes, leaving the class unusable.
     */
    val ipcFactory: SshAgentIpcFactory = run {
      when {
        SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
        SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
        else -> error(decrypt(728224920 + 22909, 728224920 + 12068, 29174984577930L.toInt()))
      }
    }

    // Splits the packed string data into length-prefixed chunks and removes their XOR mask.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      // Each triple holds the source text, the length of its first chunk and an XOR key for that
      // source.
      for ((packed, firstLength, key) in listOf(Triple("", 8, 91), Triple("", 16, 16))) {
        var length = firstLength
        // Starting at -1 makes the first start++ land on 0; later, the same increment steps over
        // the length character read just before.
        var start = -1
        while (true) {
          start++
          val chars = packed.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            // The mask repeats every 7 characters: i % 7 runs 0..6, and 6 takes chunkMask's else
            // branch.
            chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= packed.length) {
            break
          }
          // A chunk's length is the code of the character before it, so a chunk holds at most
          // 65535 characters.
          length = packed[start].code
        }
      }
      return strings
    }

    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 20
      1 -> 64
      2 -> 68
      3 -> 54
      4 -> 124
      5 -> 110
      else -> 40
    }

    // Decodes one entry of the packed string table and caches the result.
    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // The low 16 bits of id xor salt xor a fixed value select the entry; it must fall in 0..33
      // or the array access throws.
      val index = (id xor salt xor 0xffffbdbe.toInt()) and 0xffff
      stringCache[index]?.let { return it }

      val chars = packedStrings[index]!!.toCharArray()
      // The first character's low byte picks an offset subtracted from both starting keys.
      val offset = charOffset(chars[0].code and 0xff)
      val mixed = seed xor salt
      // Even positions start from the low byte of seed xor salt, odd ones from the next byte, each
      // minus the offset and wrapped into 0..255, e.g. byte 10 with offset 200 gives 66.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits and mixed with the character just
          // decoded, e.g. key 1 becomes 32 before the xor, so each position depends on earlier
          // ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Later calls with the same index return this cached instance without decoding.
      val result = String(chars).intern()
      stringCache[index] = result
      return result
    }

    /**
     * Callers mask the argument to 0..255, so only 255 reaches the else branch.
     */
    private fun charOffset(code: Int): Int = when (code) {
      0 -> 48; 1 -> 108; 2 -> 157; 3 -> 96; 4 -> 97; 5 -> 130; 6 -> 74; 7 -> 190
      8 -> 156; 9 -> 155; 10 -> 52; 11 -> 160; 12 -> 114; 13 -> 57; 14 -> 185; 15 -> 55
      16 -> 246; 17 -> 75; 18 -> 100; 19 -> 146; 20 -> 39; 21 -> 34; 22 -> 110; 23 -> 242
      24 -> 237; 25 -> 253; 26 -> 85; 27 -> 180; 28 -> 134; 29 -> 82; 30 -> 120; 31 -> 116
      32 -> 87; 33 -> 231; 34 -> 27; 35 -> 247; 36 -> 92; 37 -> 204; 38 -> 154; 39 -> 143
      40 -> 158; 41 -> 244; 42 -> 76; 43 -> 67; 44 -> 137; 45 -> 170; 46 -> 11; 47 -> 98
      48 -> 78; 49 -> 136; 50 -> 199; 51 -> 106; 52 -> 165; 53 -> 238; 54 -> 202; 55 -> 89
      56 -> 18; 57 -> 235; 58 -> 216; 59 -> 45; 60 -> 217; 61 -> 50; 62 -> 94; 63 -> 166
      64 -> 245; 65 -> 65; 66 -> 129; 67 -> 54; 68 -> 220; 69 -> 153; 70 -> 112; 71 -> 173
      72 -> 49; 73 -> 252; 74 -> 229; 75 -> 25; 76 -> 168; 77 -> 206; 78 -> 10; 79 -> 131
      80 -> 4; 81 -> 148; 82 -> 193; 83 -> 176; 84 -> 126; 85 -> 83; 86 -> 205; 87 -> 151
      88 -> 124; 89 -> 117; 90 -> 62; 91 -> 125; 92 -> 159; 93 -> 224; 94 -> 140; 95 -> 15
      96 -> 91; 97 -> 254; 98 -> 104; 99 -> 164; 100 -> 88; 101 -> 36; 102 -> 188; 103 -> 35
      104 -> 73; 105 -> 60; 106 -> 150; 107 -> 177; 108 -> 183; 109 -> 41; 110 -> 93; 111 -> 115
      112 -> 222; 113 -> 207; 114 -> 30; 115 -> 232; 116 -> 171; 117 -> 144; 118 -> 0; 119 -> 195
      120 -> 68; 121 -> 178; 122 -> 43; 123 -> 172; 124 -> 26; 125 -> 198; 126 -> 201; 127 -> 118
      128 -> 5; 129 -> 33; 130 -> 162; 131 -> 16; 132 -> 12; 133 -> 13; 134 -> 122; 135 -> 119
      136 -> 240; 137 -> 175; 138 -> 64; 139 -> 233; 140 -> 51; 141 -> 163; 142 -> 221; 143 -> 103
      144 -> 142; 145 -> 42; 146 -> 161; 147 -> 219; 148 -> 197; 149 -> 107; 150 -> 152; 151 -> 132
      152 -> 230; 153 -> 138; 154 -> 223; 155 -> 181; 156 -> 147; 157 -> 111; 158 -> 80; 159 -> 20
      160 -> 46; 161 -> 58; 162 -> 250; 163 -> 174; 164 -> 243; 165 -> 23; 166 -> 191; 167 -> 71
      168 -> 77; 169 -> 81; 170 -> 212; 171 -> 3; 172 -> 234; 173 -> 53; 174 -> 209; 175 -> 215
      176 -> 189; 177 -> 145; 178 -> 19; 179 -> 17; 180 -> 182; 181 -> 203; 182 -> 84; 183 -> 227
      184 -> 186; 185 -> 241; 186 -> 121; 187 -> 196; 188 -> 7; 189 -> 99; 190 -> 61; 191 -> 24
      192 -> 105; 193 -> 14; 194 -> 63; 195 -> 29; 196 -> 32; 197 -> 38; 198 -> 213; 199 -> 200
      200 -> 101; 201 -> 72; 202 -> 211; 203 -> 123; 204 -> 194; 205 -> 28; 206 -> 86; 207 -> 135
      208 -> 179; 209 -> 149; 210 -> 236; 211 -> 248; 212 -> 22; 213 -> 210; 214 -> 9; 215 -> 228
      216 -> 109; 217 -> 239; 218 -> 90; 219 -> 187; 220 -> 255; 221 -> 44; 222 -> 59; 223 -> 56
      224 -> 113; 225 -> 169; 226 -> 184; 227 -> 208; 228 -> 128; 229 -> 226; 230 -> 47; 231 -> 127
      232 -> 225; 233 -> 251; 234 -> 2; 235 -> 218; 236 -> 1; 237 -> 192; 238 -> 102; 239 -> 167
      240 -> 70; 241 -> 139; 242 -> 66; 243 -> 79; 244 -> 8; 245 -> 37; 246 -> 31; 247 -> 69
      248 -> 95; 249 -> 214; 250 -> 6; 251 -> 133; 252 -> 141; 253 -> 249; 254 -> 21
      else -> 40
    }
  }
}
