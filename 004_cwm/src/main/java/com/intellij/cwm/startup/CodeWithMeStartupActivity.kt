/*
 * Runs at most once per loaded class when a project opens, and only if Code With Me is available.
 * It reads up to three values (pid, token, path) through a method resolved at runtime. With pid,
 * it configures the lobby URL service; with path, it waits for the lobby server configuration and
 * writes the resolved lobby URL into that file. Giving both pid and path is rejected. Every
 * message and key string is kept encoded in the companion object and decoded lazily, and any
 * throwable is caught at the end and logged instead of propagated.
 */
package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.licensing.LobbyUrlService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import app.reflect.MemberResolver
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText

/**
 * The work runs on the first execute call only, even when several projects open, because the flag
 * lives in the companion object.
 */
@Suppress("unused")
class CodeWithMeStartupActivity : ProjectActivity {

  /**
   * Initializers here run in textual order, so the tables and both caches must stay above the
   * fields that call decode.
   */
  companion object {
    // Per-position keys used when unpacking the string table.
    private val CHUNK_KEYS = intArrayOf(116, 28, 125, 79, 115, 62, 117)

    // Start offsets for decoding a table entry, chosen by its first character.
    private val SHIFT_TABLE = intArrayOf(
      138, 153, 253, 56, 160, 223, 16, 12, 125, 24, 172, 61, 70, 105, 118, 55,
      81, 221, 234, 85, 114, 243, 142, 166, 80, 23, 94, 130, 127, 113, 116, 50,
      38, 72, 4, 42, 251, 157, 124, 196, 220, 155, 191, 242, 207, 64, 197, 180,
      151, 250, 193, 103, 185, 211, 46, 87, 117, 123, 101, 213, 108, 35, 66, 150,
      57, 119, 208, 29, 225, 200, 43, 232, 152, 115, 112, 235, 165, 92, 27, 30,
      11, 186, 241, 202, 10, 20, 63, 1, 233, 246, 145, 174, 14, 109, 6, 58,
      83, 164, 73, 162, 226, 175, 37, 67, 210, 136, 206, 53, 239, 227, 132, 140,
      212, 183, 88, 49, 230, 62, 47, 51, 224, 218, 137, 149, 154, 13, 139, 237,
      68, 65, 15, 159, 215, 148, 69, 167, 102, 240, 33, 133, 247, 128, 32, 181,
      188, 176, 84, 78, 41, 59, 36, 203, 163, 238, 178, 216, 248, 31, 121, 252,
      34, 254, 93, 21, 161, 205, 195, 187, 231, 5, 244, 76, 184, 79, 39, 86,
      91, 171, 98, 60, 146, 143, 141, 2, 156, 245, 199, 8, 48, 96, 129, 135,
      45, 40, 173, 77, 3, 97, 198, 95, 7, 182, 54, 82, 28, 214, 190, 26,
      111, 189, 209, 144, 90, 179, 110, 192, 131, 134, 236, 126, 219, 194, 107, 229,
      168, 147, 177, 120, 74, 201, 75, 249, 100, 52, 71, 19, 104, 204, 106, 169,
      9, 217, 158, 22, 18, 44, 25, 222, 228, 170, 99, 255, 17, 122, 0, 89
    )

    // Strings are kept encoded and decoded on first use.
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * One cache slot per encoded string; decode fills a slot the first time it is asked for it.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    @JvmField
    val lobbyUrlProperty: String = decode(1897692496, 1897666536, 23293505322735L.toInt())
    @JvmField
    val lobbyUrlFileName: String = decode(1897692503, -1897660454, 23293505322735L.toInt())

    private val sessionPropertyName: String = decode(1897692502, 1897690687, 23293505322735L.toInt())
    private val LOG = Logger.getInstance(CodeWithMeStartupActivity::class.java)

    /**
     * getAndSet lets exactly one caller through, even when two calls race.
     */
    private val started = AtomicBoolean(false)

    // Splits the packed blobs into length-prefixed chunks and unmasks each one.
    private fun unpackStrings(): Array<String?> {
      // Sized for both blobs together; count keeps rising across them, so second-blob strings
      // follow the first.
      val strings = arrayOfNulls<String>(38)
      var count = 0
      var blob = ""
      // The first chunk's length is fixed; every later length is read from the character just
      // after the previous chunk.
      var chunkLength = 43
      var xorSeed = 98
      var secondBlob = false
      var position = -1
      while (true) {
        // Starting at -1 makes the first chunk begin at 0, and later this step skips the length
        // character: a 43-char chunk ends at 42, its length prefix sits at 43, and the next chunk
        // starts at 44.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var n = 0
        // A do-while assumes every chunk has at least one character; a zero length would index
        // past an empty array.
        do {
          // The mask depends on the blob's seed and on the character's position modulo 7.
          chars[n] = (chars[n].code xor (xorSeed xor CHUNK_KEYS[n % 7])).toChar()
          n++
        } while (n < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        // After the second blob the loop ends; otherwise the state is reset for it with its own
        // first length and seed.
        if (secondBlob) break
        blob = ""
        chunkLength = 28
        position = -1
        xorSeed = 67
        secondBlob = true
      }
      return strings
    }

    private fun decode(index: Int, seed: Int, key: Int): String {
      // The slot comes from the low 16 bits of index xor key xor 0x439c and must fall within
      // 0..37.
      val slot = (index xor key xor 0x439c) and 0xffff
      decodedStrings[slot]?.let { return it }
      // An empty slot would fail here with a NullPointerException.
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first character's low byte picks the starting offset subtracted from both keys.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtraction wraps into 0..255; for a low byte of 10 and a shift of 138 the key becomes
      // -128 + 256 = 128.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys, so each character depends on earlier
      // characters of the same parity.
      for (n in chars.indices) {
        val c = chars[n]
        if (n % 2 == 0) {
          chars[n] = (c.code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits (1 becomes 32), then mixed with the
          // decoded character.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
        }
        else {
          chars[n] = (c.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    // Resolves a static String-returning method at runtime and calls it with the given name.
    private fun invokeLookup(name: String, key: Long): String? {
      // The name is boxed into the argument array for a reflective call.
      val args = MemberResolver.boxObject(name)
      val method = MemberResolver.resolveMethod(-4276409918502537969L, key)
      try {
        // A null receiver means a static method; a non-String result would fail the cast.
        return method.invoke(null, *args) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping lets the catch in execute log the underlying exception instead of the
        // reflection wrapper.
        throw e.targetException
      }
    }
  }

  override suspend fun execute(project: Project) {
    // The same number is passed whole to invokeLookup and truncated to Int for decode.
    val key = 103486565762414L
    val stringKey = key.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable) return
      if (started.getAndSet(true)) return
      // Pushing the IDE logger factory routes rd framework logging through the IDE log.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // A missing or non-numeric value gives a null pid.
      val pid = invokeLookup(decode(-671250702, 671247877, stringKey), key)?.toIntOrNull()
      val token = invokeLookup(decode(-671250701, -671237588, stringKey), key)
      val path = invokeLookup(decode(-671250704, 671247356, stringKey), key)?.let { Path.of(it).toAbsolutePath() }

      // error throws IllegalStateException, which ends up in the final catch.
      if (pid != null && path != null)
        error(decode(-671250703, 671220819, stringKey))

      if (pid != null) {
        LOG.info(decode(-671250698, 671242981, stringKey) + pid + decode(-671250697, 671236061, stringKey) + token)
        // Without a token, a decoded default is passed to configure.
        val lobbyUrl = token ?: decode(-671250700, 671222180, stringKey)
        LobbyUrlService.getInstance(project).configure(lobbyUrl, pid)
      }

      // Everything below needs a target file.
      if (path == null) return
      LOG.info(decode(-671250699, 671231112, stringKey) + path)

      // An existing file is moved to a temp name in the same directory and deleted, so the later
      // write starts fresh.
      if (path.exists()) {
        LOG.info(buildString {
          append(path)
          append(decode(-671250694, 671226285, stringKey))
        })
        val tmp = Files.createTempFile(path.parent, "", decode(-671250693, 671225749, stringKey)).toAbsolutePath()
        Files.move(path, tmp)
        LOG.info(decode(-671250690, 671233663, stringKey) + path + decode(-671250689, 671250784, stringKey) + tmp)
        Files.delete(tmp)
        LOG.info(decode(-671250692, 671234613, stringKey) + tmp)
      }

      val settingsClass = CodeWithMeSystemSettings::class.java
      // A missing service aborts with its class name, class loader and current client id in the
      // message.
      val systemSettings: CodeWithMeSystemSettings = ApplicationManager.getApplication().getService(settingsClass)
                                                     ?: throw RuntimeException(decode(-671250691, 671241895, stringKey) + settingsClass.name + decode(-671250718, 671250728, stringKey) + settingsClass.classLoader + decode(-671250717, 671245800, stringKey) + ClientId.currentOrNull + ')')

      // Suspends until the settings flow emits a value other than Loading.
      val lobbyServerConfiguration = systemSettings.currentConfig.first { it != LobbyServerConfiguration.Loading }

      when (lobbyServerConfiguration) {
        LobbyServerConfiguration.Disabled -> error(decode(-671250720, 671220339, stringKey))
        is LobbyServerConfiguration.Enterprise -> error(decode(-671250719, 671249734, stringKey))
        is LobbyServerConfiguration.Public -> {
          // Only an editable URL that still equals the default is replaced in the properties.
          if (lobbyServerConfiguration.url.isEditable && lobbyServerConfiguration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(decode(-671250714, -671246125, stringKey))
            val settings: CodeWithMeSystemSettings = ApplicationManager.getApplication().getService(settingsClass)
                                                     ?: throw RuntimeException(decode(-671250713, -671235755, stringKey) + settingsClass.name + decode(-671250716, -671222537, stringKey) + settingsClass.classLoader + decode(-671250715, 671250100, stringKey) + ClientId.currentOrNull + ')')
            settings.setLobbyUrlToPropertiesComponent(URL(decode(-671250710, -671239584, stringKey)))
          }
          // This reads the configuration captured above, not the URL just stored.
          val url = lobbyServerConfiguration.url.serverURL
          LOG.info(decode(-671250712, 671236854, stringKey) + url)
          val lobbyUrlService = LobbyUrlService.getInstance(project)
          // Blocks for up to one minute; a timeout or failure is thrown and logged by the final
          // catch.
          val actualUrl = lobbyUrlService.resolveUrl().toCompletableFuture().get(1, TimeUnit.MINUTES)

          LOG.info(buildString {
            append(decode(-671250711, -671244359, stringKey))
            append(actualUrl)
            append(decode(-671250706, 671228204, stringKey))
            append(path)
          })
          // The file holds only the resolved URL's text.
          path.writeText(actualUrl.toString())
          LOG.info(buildString {
            append(decode(-671250708, 671237000, stringKey))
            append(actualUrl)
            append(decode(-671250707, -671222229, stringKey))
            append(path)
          })
        }
        // The flow filter above excludes Loading, so this branch only keeps the when exhaustive.
        LobbyServerConfiguration.Loading -> error(decode(-671250709, -671247028, stringKey))
      }
    }
    catch (e: Throwable) {
      // The logger is keyed by the runtime class of this instance.
      Logger.getInstance(javaClass).error(decode(-671250734, -671248232, stringKey) + e.message, e)
    }
  }
}
