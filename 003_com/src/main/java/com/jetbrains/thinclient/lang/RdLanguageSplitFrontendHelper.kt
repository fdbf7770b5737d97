/*
 * Merges a plugin's backend module info, fetched over RPC by plugin id, with frontend module info
 * collected from the plugin descriptor into one ModulesInfo. Each module name seen on either side
 * becomes one entry typed COMMON, BE or FE, and its extensions are rebuilt with a flag telling
 * whether that type is allowed. Missing mandatory extensions from both sides are merged by
 * extension point name. Error text comes from an encoded string table that init splits up and
 * decodeString decodes lazily with a per-entry cache.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  // Per-position keys for the first decoding pass of the string table.
  private val CHUNK_KEYS = intArrayOf(11, 72, 74, 73, 7, 54, 101)

  // Substitution table selecting the base key from the first character of an entry.
  private val SHIFT_TABLE = intArrayOf(
    153, 107, 85, 158, 161, 220, 136, 160, 201, 57,
    52, 95, 105, 38, 134, 101, 94, 244, 127, 197,
    37, 5, 49, 147, 164, 225, 68, 184, 47, 9,
    21, 231, 235, 255, 219, 232, 194, 133, 32, 6,
    78, 250, 4, 218, 247, 62, 236, 8, 119, 96,
    114, 121, 98, 93, 91, 196, 187, 7, 208, 206,
    56, 200, 138, 33, 157, 64, 124, 228, 12, 24,
    233, 217, 181, 203, 112, 175, 89, 55, 130, 190,
    86, 65, 186, 142, 229, 16, 151, 76, 185, 188,
    58, 183, 193, 209, 238, 180, 122, 242, 48, 123,
    214, 166, 120, 53, 141, 182, 169, 113, 205, 19,
    154, 13, 179, 110, 31, 30, 156, 137, 74, 162,
    227, 226, 211, 252, 199, 168, 163, 204, 192, 102,
    35, 216, 125, 150, 240, 22, 117, 100, 223, 195,
    128, 234, 176, 118, 41, 129, 243, 173, 18, 15,
    63, 146, 132, 10, 79, 167, 26, 27, 0, 23,
    143, 69, 171, 245, 191, 66, 99, 177, 198, 39,
    28, 149, 170, 1, 116, 40, 148, 14, 75, 70,
    131, 222, 51, 25, 165, 159, 155, 251, 178, 54,
    104, 174, 3, 36, 215, 2, 71, 34, 90, 239,
    46, 145, 189, 210, 207, 246, 84, 111, 152, 50,
    92, 212, 221, 29, 115, 17, 59, 202, 144, 83,
    61, 87, 172, 81, 11, 43, 230, 237, 44, 108,
    77, 88, 20, 140, 80, 249, 224, 67, 82, 72,
    103, 135, 253, 139, 60, 106, 97, 109, 254, 241,
    45, 42, 73, 126, 248, 213
  )

  /**
   * Both arrays are indexed by the same table index: the first holds the entries split out in
   * init, the second caches each entry's decoded form once decodeString has produced it.
   */
  private val encryptedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  init {
    val strings = arrayOfNulls<String>(3)
    var index = 0
    val data = ""
    val length = data.length
    var chunkLength = 8
    // Starting at -1 lets the increment at the loop top reach 0 for the first chunk; on later
    // passes it steps past the single character that held the next chunk's length.
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      for (j in chars.indices) {
        // Key positions repeat every 7 characters, so character 9 of a chunk uses CHUNK_KEYS[2].
        chars[j] = (chars[j].code xor (61 xor CHUNK_KEYS[j % 7])).toChar()
      }
      strings[index++] = String(chars).intern()
      offset += chunkLength
      if (offset >= length) break
      // The character right after a chunk gives the next chunk's length as its char code.
      chunkLength = data[offset].code
    }
    encryptedStrings = strings
    // Filled lazily by decodeString; a null slot means the entry has not been decoded yet.
    decodedStrings = arrayOfNulls(3)
  }

  /**
   * Suspends because the backend side is obtained through an RPC call.
   */
  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String,
  ): RdLanguageSplitHelper.Companion.ModulesInfo {
    val key = 71007716288366L
    val backendModulesInfo =
      RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val frontendModulesInfo =
      RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)
    val modules = mutableListOf<ModuleInfo>()
    val backendModulesMap = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModulesMap = frontendModulesInfo.modules.associateBy { it.moduleName }
    // A set plus a set keeps insertion order, so backend names come first, then frontend-only
    // names, each exactly once.
    for (moduleName in backendModulesMap.keys + frontendModulesMap.keys) {
      val moduleType =
        if (moduleName in backendModulesMap && moduleName in frontendModulesMap)
          ModuleType.COMMON
        else if (moduleName in backendModulesMap)
          ModuleType.BE
        else if (moduleName in frontendModulesMap)
          ModuleType.FE
        else
          error(
            decodeString(-978001211, -978014373, key.toInt()) + moduleName +
              decodeString(-978001212, 978020045, key.toInt())
          )
      val moduleInfo =
        backendModulesMap[moduleName] ?: frontendModulesMap[moduleName]!!
      modules.add(
        ModuleInfo(
          moduleInfo.moduleName,
          moduleType,
          moduleInfo.extensions.map {
            ExtensionInfo(
              it.epName,
              it.whereItRuns,
              moduleType in it.whereItRuns.allowedTypes,
              it.severity,
              it.implementationList
            )
          }
        )
      )
    }

    val missingMandatoryExtensions = mutableListOf<ExtensionInfo>()
    val backendMissingMandatoryExtensionsMap =
      backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingMandatoryExtensionsMap =
      frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    for (epName in backendMissingMandatoryExtensionsMap.keys + frontendMissingMandatoryExtensionsMap.keys) {
      val extensionInfo = backendMissingMandatoryExtensionsMap[epName] ?: frontendMissingMandatoryExtensionsMap[epName]!!
      // Extensions not marked COMMON are reported when missing on either side; a COMMON one is
      // reported only when missing on both, so one missing only on the frontend is dropped.
      if (
        extensionInfo.whereItRuns != WhereItRuns.COMMON || (epName in backendMissingMandatoryExtensionsMap && epName in frontendMissingMandatoryExtensionsMap)
        ) {
        missingMandatoryExtensions.add(extensionInfo)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(modules, missingMandatoryExtensions)
  }

  // Decodes (and caches) the string table entry selected by the given key parts.
  private fun decodeString(selector: Int, mask: Int, seed: Int): String {
    // Only the low 16 bits are kept to form the table index.
    val index = (selector xor seed xor 0x45ab) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character's low byte picks a base value that is subtracted from both
      // keys.
      val base = SHIFT_TABLE[chars[0].code and 0xff]
      val combined = mask xor seed
      // The even key comes from the low byte of mask xor seed and the odd key from its second
      // byte, each reduced by base and wrapped into 0..255.
      var evenKey = (combined and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((combined and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character its key is rotated right by 3 within 8 bits and xored with the
          // decoded character, so every later key depends on earlier output.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
