/*
 * Runs a simulated file transfer in either direction and shows each stage as a background progress
 * task, taking each task title from the message bundle under a key that EncodedStrings.decrypt
 * produces. When front2Back is true, it generates a file of the requested size, sends it through
 * the transmission service, notifies the simulation API and awaits the send, then deletes the
 * file. Otherwise it issues a transfer request and waits for sendTask, deleting the received file
 * if one comes back. EncodedStrings fills its encoded table once, at first use, and caches each
 * decoded key by index.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission

/**
 * Truncated to Int for every decrypt call, where it is XORed into both the table index and the key
 * bytes.
 */
private const val STRING_SEED = 26420407556896L

internal suspend fun launchTransfer(
  front2Back: Boolean,
  project: Project,
  fileName: String,
  fileSize: Long,
  fileTransmissionService: ThinClientFileTransmission,
  request: FileTransmissionRequest,
) {
  if (front2Back) {
    // The generated file is what sendFileAsync uploads and what both cleanup paths delete.
    val file = withBackgroundProgress(
      project,
      PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9878, 2063697150 + 5192, STRING_SEED.toInt())),
      false,
      { generateTransferFile(fileSize) }
    )
    // Sending, notifying and awaiting all sit inside the try, so a failure in any of them still
    // deletes the generated file.
    try {
      val future = fileTransmissionService.sendFileAsync(file, request)
      FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)
      withBackgroundProgress(
        project,
        PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9879, 2063697150 + 3196, STRING_SEED.toInt())),
        true,
        { awaitTransferFuture(future) }
      )
    }
    catch (e: Throwable) {
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9881, -2063697150 - 10067, STRING_SEED.toInt())), false, { deleteTransferFile(file) })
      // Rethrowing after cleanup keeps the failure visible to the caller, so the deletion after
      // the try block runs only on success.
      throw e
    }
    withBackgroundProgress(project, PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9880, 2063697150 + 13941, STRING_SEED.toInt())), false, { deleteTransferFile(file) })
  } else {
    // The request is awaited before sendTask starts, so the transfer is asked for before waiting
    // on its result.
    withBackgroundProgress(
      project,
      PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9874, -2063697150 - 1157, STRING_SEED.toInt())),
      false,
      { launchTransferRequest(fileName, fileSize) }
    )
    val file = withBackgroundProgress(
      project,
      PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9875, -2063697150 - 30360, STRING_SEED.toInt())),
      true,
      { sendTask(fileTransmissionService, request) }
    )
    // sendTask can return null, and then there is no file to delete.
    if (file != null) {
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(EncodedStrings.decrypt(2063697150 + 9881, -2063697150 - 10067, STRING_SEED.toInt())), false, { deleteTransferFile(file) })
    }
  }
}

// Lazily decoded string table; the encoded blobs are kept as shipped.
private object EncodedStrings {
  /**
   * Cycled by character position (i % 7) and XORed with the per-blob key to unmask each chunk.
   */
  private val BLOB_MASKS = intArrayOf(47, 67, 96, 42, 21, 67, 36)

  /**
   * Holds 256 entries, so any low byte of the first encoded character is a valid index.
   */
  private val SUBSTITUTION = intArrayOf(
    130, 8, 45, 175, 191, 180, 128, 19, 203, 154,
    2, 110, 122, 6, 80, 249, 41, 104, 174, 5,
    186, 173, 100, 152, 77, 60, 160, 202, 107, 134,
    182, 213, 251, 228, 115, 149, 32, 147, 36, 205,
    42, 49, 170, 46, 27, 16, 255, 222, 61, 59,
    220, 132, 118, 163, 137, 178, 14, 254, 192, 176,
    50, 13, 188, 98, 83, 226, 221, 232, 218, 184,
    211, 114, 153, 242, 9, 55, 164, 140, 231, 129,
    95, 235, 31, 239, 219, 150, 88, 196, 217, 135,
    111, 82, 247, 125, 165, 75, 96, 234, 35, 216,
    227, 40, 236, 177, 179, 66, 224, 245, 252, 206,
    183, 145, 250, 67, 116, 17, 161, 105, 198, 187,
    229, 65, 181, 33, 101, 169, 208, 54, 12, 197,
    34, 15, 223, 76, 81, 108, 246, 89, 215, 63,
    155, 240, 126, 167, 53, 57, 30, 133, 22, 139,
    113, 26, 237, 86, 93, 68, 102, 39, 78, 119,
    148, 10, 144, 199, 29, 159, 185, 121, 112, 156,
    136, 157, 142, 141, 62, 21, 1, 24, 190, 70,
    20, 7, 131, 0, 71, 123, 4, 99, 238, 97,
    143, 106, 214, 243, 166, 193, 23, 241, 58, 52,
    225, 204, 92, 233, 25, 162, 47, 138, 69, 37,
    124, 210, 117, 51, 48, 146, 127, 64, 79, 200,
    56, 212, 90, 230, 87, 151, 72, 194, 43, 244,
    11, 253, 158, 18, 109, 189, 91, 172, 94, 3,
    85, 73, 44, 171, 103, 28, 209, 248, 195, 201,
    120, 38, 74, 168, 207, 84
  )

  private val encoded: Array<String>
  /**
   * Parallel to encoded, this holds a slot for each index that stays null until decrypt fills it.
   */
  private val decoded = arrayOfNulls<String>(7)

  init {
    val strings = ArrayList<String>(7)
    // Chunks are appended in call order, so indices for the second blob follow those of the first.
    readBlob("", ' '.code, 83, strings)
    readBlob("", '#'.code, 10, strings)
    encoded = strings.toTypedArray()
  }

  // Splits a blob into length-prefixed chunks and unmasks each one.
  private fun readBlob(blob: String, firstLength: Int, key: Int, out: MutableList<String>) {
    var length = firstLength
    // Starting at -1 means the first increment lands on 0, and each later increment skips the
    // length character, so with a firstLength of 3 the chunk covers 0..2, its length sits at 3 and
    // the next chunk begins at 4.
    var pos = -1
    while (true) {
      pos++
      val chars = blob.substring(pos, pos + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (key xor BLOB_MASKS[i % 7])).toChar()
      }
      out.add(String(chars).intern())
      pos += length
      if (pos >= blob.length) break
      length = blob[pos].code
    }
  }

  fun decrypt(id: Int, salt: Int, seed: Int): String {
    // Only the low 16 bits select the slot, and a cached result returns before any decoding.
    val index = (id xor seed xor 0x70b4) and 0xffff
    decoded[index]?.let { return it }
    val chars = encoded[index].toCharArray()
    val shift = SUBSTITUTION[chars[0].code and 0xff]
    val mixed = salt xor seed
    var evenKey = (mixed and 0xff) - shift
    // Wraps the key back into 0..255, so a low byte of 10 with a shift of 30 gives -20, which
    // becomes 236.
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys, and after each character its key is rotated right
    // by 3 within a byte and XORed with the just-decoded character, so each key depends on every
    // earlier character at the same parity.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val result = String(chars).intern()
    decoded[index] = result
    return result
  }
}
