// Stand-in for the rd platform's session fingerprints file (host code, not part of the plug-in): a JSON list of the
// fingerprints of the sessions that wrote into a log folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.file.Path
import kotlin.io.path.readText

@Serializable
data class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  /** Reads the fingerprints of [path]; [lock] asks to hold the file while reading (one reader here). */
  fun getFingerprints(path: Path, lock: Boolean): List<Fingerprint> = Json.decodeFromString(path.readText())

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
