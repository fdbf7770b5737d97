/*
 * Looks up the IDs of processes that use a given port on Linux by running lsof and parsing its
 * output. getPidsUsingPort checks the OS and calls isLsofAvailable, then builds the command from a
 * table string plus the port. It runs that command through getOutputInOneMinute on the IO
 * dispatcher, which waits up to 60 seconds and returns stdout or null. Log messages, the command
 * text and the parsing patterns all come from decryptString, which decodes entries of the table
 * built once in init and caches them in decryptedStrings.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.SystemInfo
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
object LsofInfoUtil {
  /**
   * Coded entries filled by init, addressed by the slot index that decryptString derives from its
   * id and seed.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache of decoded entries with the same 22 slots, so later lookups of a slot skip the decoding.
   */
  private val decryptedStrings: Array<String?>

  // Unpacks the two encoded string tables used by decryptString
  init {
    val strings = arrayOfNulls<String>(22)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var partLength = 16
    var key = 88
    var firstBlob = true
    var position = -1
    // Each pass takes one part of the current blob. The first part's length is fixed (16, or 3 in
    // the second blob), and every later length is read from the char just before the part, which
    // position++ then steps over.
    while (true) {
      position++
      val chars = blob.substring(position, position + partLength).toCharArray()
      var charIndex = 0
      do {
        // The mask repeats every 7 chars and is XORed with the blob's key, so equal coded chars
        // decode differently at different positions.
        val mask = when (charIndex % 7) {
          0 -> 8
          1 -> 62
          2 -> 24
          3 -> 26
          4 -> 77
          5 -> 28
          else -> 105
        }
        chars[charIndex] = (chars[charIndex].code xor (key xor mask)).toChar()
        charIndex++
      } while (charIndex < chars.size)
      strings[count++] = String(chars).intern()
      position += partLength
      if (position < blobLength) {
        partLength = blob[position].code
        continue
      }
      // When the first blob runs out, the loop restarts on the second blob with its own key and
      // first length; running out of the second blob ends the loop.
      if (!firstBlob) {
        break
      }
      blob = ""
      blobLength = blob.length
      partLength = 3
      key = 102
      firstBlob = false
      position = -1
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(22)
  }

  /**
   * Returns null when not on Linux, when lsof cannot be run, or when the command times out;
   * otherwise it returns a possibly empty list.
   */
  suspend fun getPidsUsingPort(port: Int): List<Int>? {
    val logger = Logger.getInstance(javaClass)
    // toInt keeps only the low 32 bits of the literal. Each id and salt pair only maps to the
    // right slot and keys together with this seed.
    val seed = 98985950794608L.toInt()

    if (!SystemInfo.isLinux) {
      logger.info(decryptString(-160429680 + -(-3637).toChar().code, 160560750 - (-643).toChar().code, seed))
      return null
    }

    if (!isLsofAvailable()) {
      logger.info(decryptString(-160429680 + -(-3636).toChar().code, -160429680 + -(-17893).toChar().code, seed))
      return null
    }

    // lsof output format:
    // COMMAND   PID USER   FD   TYPE             DEVICE SIZE/OFF NODE NAME

    val cmd = decryptString(-160429680 + -(-3639).toChar().code, 160560750 - (-2308).toChar().code, seed) + port
    // exec and waitFor block, so running them on Dispatchers.IO keeps them off the caller's
    // thread.
    val output = withContext(Dispatchers.IO) {
      LsofInfoUtil.getOutputInOneMinute(cmd)
    } ?: return null

    // Rows without the filter text, such as the header, are dropped. In the format above, the
    // first all-digit token of a row is the PID column, and toIntOrNull drops digit runs too big
    // for Int, such as "99999999999".
    val pids = output.split("\n").asSequence()
      .filter { it.contains(decryptString(-934529100 - 18064, -934529100 - 20714, 81998581052807L.toInt())) }
      .map { it.split(decryptString(-1120779570 - 21751, -1120779570 - 30417, 57014570035570L.toInt()).toRegex()).first { token -> token.isNotEmpty() && token.all(Char::isDigit) } }
      .map { it.trim() }
      // handle remaining empty rows
      .filter { it.isNotBlank() }
      .mapNotNull { it.toIntOrNull() }
      .toList()

    return pids
  }

  /**
   * lsof counts as usable only when "lsof -v" exits with 0.
   */
  private suspend fun isLsofAvailable(): Boolean {
    val exitValue = try {
      Runtime.getRuntime().let {
        withContext(Dispatchers.IO) {
          it.exec("lsof -v").waitFor()
        }
      }
    }
    catch (ex: IOException) {
      // An IOException from exec, such as when the program cannot be found, is logged and mapped
      // to exit value 1, so the method returns false instead of throwing.
      Logger.getInstance(javaClass).warn(decryptString(994034880 + 6417, -994034880 - -9183, 97462391904609L.toInt()), ex)
      1
    }
    return exitValue == 0
  }

  internal fun getOutputInOneMinute(cmd: String): String? {
    return getOutputInNSeconds(cmd, 60L)
  }
  /**
   * Returns stdout only if the process ends within durationSeconds; a timeout yields null, while a
   * non-zero exit is only logged and the output is still returned.
   */
  private fun getOutputInNSeconds(cmd: String, durationSeconds: Long): String? {
    val logger = Logger.getInstance(javaClass)
    val seed = 70360018849145L.toInt()

    // Runtime.exec(String) splits cmd on whitespace and starts it without a shell.
    val process = Runtime.getRuntime().exec(cmd)
    val completed = process.waitFor(durationSeconds, TimeUnit.SECONDS)

    if (!completed) {
      logger.warn(decryptString(-135395310 - -16814, -135395310 - -13079, seed) + cmd +
                  decryptString(-135395310 - -16815, -135395310 - -28982, seed) + durationSeconds +
                  decryptString(-135395310 - -16816, 135395310 - 27859, seed))
      return null
    }

    // Check exit code isn't an error
    val exitValue = process.exitValue()
    if (exitValue != 0) {
      logger.warn(cmd + decryptString(-135395310 - -16817, 135395310 - 4949, seed) + exitValue)
    }

    // Both streams are read to the end only after the process has finished; stderr is logged with
    // its length but never returned.
    val outputData = process.inputStream.readAllBytes().decodeToString()
    logger.info(cmd + decryptString(-135395310 - -16819, -135395310 - -5789, seed) + outputData)

    val errData = process.errorStream.readAllBytes().decodeToString()
    logger.info(cmd + decryptString(-135395310 - -16821, 135395310 - 30358, seed) + errData.length +
                decryptString(-135395310 - -16838, -135395310 - -12027, seed) + errData)

    return outputData
  }

  // Decodes one entry of the string table and caches the result
  private fun decryptString(id: Int, salt: Int, seed: Int): String {
    // XOR with the seed and the constant, masked to 16 bits, selects the slot, so each caller's id
    // and seed must combine to a value below 22.
    val index = (id xor seed xor 0x44b1) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first coded char's low byte picks one of the 256 offsets, so the lookup always stays
      // inside the table.
      val offset = charOffsets[chars[0].code and 0xff]
      val mixed = salt xor seed
      // The low byte of salt xor seed starts the key for even positions and the next byte starts
      // the key for odd ones. Subtracting the offset gives a value from -255 to 255, and adding
      // 256 to a negative result keeps each key within 0..255.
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
          // The key is rotated right by 3 within 8 bits and XORed with the char just decoded, so
          // each key depends on all earlier chars of its parity. For example, key 1 rotates to 32,
          // and after decoding 'a' (97) it becomes 32 xor 97 = 65.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

  /**
   * Declared after the init block, so it is initialized only after init has run, and init must not
   * call decryptString.
   */
  private val charOffsets = intArrayOf(
    30, 200, 149, 179, 191, 137, 28, 142, 7, 117,
    47, 39, 110, 189, 103, 98, 166, 235, 199, 74,
    66, 92, 55, 114, 9, 27, 109, 68, 59, 202,
    58, 44, 134, 96, 139, 198, 158, 185, 161, 130,
    230, 143, 156, 133, 70, 138, 86, 91, 174, 94,
    76, 18, 37, 234, 229, 238, 54, 52, 192, 209,
    88, 95, 205, 253, 3, 242, 241, 84, 0, 120,
    21, 29, 141, 251, 225, 232, 170, 176, 5, 207,
    183, 201, 33, 43, 215, 194, 87, 239, 20, 145,
    248, 168, 250, 77, 197, 34, 83, 75, 175, 6,
    212, 108, 99, 140, 13, 224, 93, 67, 222, 125,
    11, 32, 60, 65, 181, 236, 148, 1, 180, 221,
    115, 82, 10, 210, 26, 155, 186, 152, 23, 24,
    184, 240, 233, 80, 35, 237, 129, 50, 69, 41,
    178, 107, 162, 53, 173, 112, 195, 126, 172, 31,
    123, 223, 124, 122, 190, 165, 164, 73, 90, 56,
    62, 64, 4, 245, 163, 131, 113, 128, 46, 150,
    247, 121, 147, 208, 135, 244, 49, 19, 78, 89,
    81, 196, 254, 159, 118, 12, 105, 51, 102, 42,
    38, 227, 101, 119, 2, 127, 204, 132, 187, 218,
    220, 61, 216, 160, 255, 16, 228, 213, 167, 104,
    116, 246, 226, 182, 22, 85, 169, 100, 57, 8,
    25, 217, 36, 136, 188, 154, 63, 171, 249, 157,
    48, 72, 17, 252, 146, 193, 153, 151, 219, 40,
    71, 15, 231, 144, 211, 111, 206, 79, 45, 177,
    97, 214, 203, 106, 243, 14
  )
}
