// Stand-in for the rd platform's session fingerprints file (host code, not part of the plug-in): a JSON list of the
// fingerprints of the sessions that wrote into a log folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.file.Path
import kotlin.io.path.readText

@Serializable
data class Fingerprint(val fingerprint: String)

/** Which server and which user a session's logs belong to. */
data class ClientFingerprint(val fingerprint: String) {
  companion object {
    @JvmStatic fun from(uri: java.net.URI, userName: String): ClientFingerprint = ClientFingerprint("$uri|$userName")
  }
}

class FingerprintJsonManager {
  /** Adds this session's fingerprint to the log folder's list. */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val file = com.intellij.openapi.application.PathManager.getLogDir().resolve(SESSIONS_JSON)
    java.nio.file.Files.createDirectories(file.parent)
    val known = if (java.nio.file.Files.exists(file)) getFingerprints(file, true) else emptyList()
    java.nio.file.Files.writeString(file, Json.encodeToString(known + Fingerprint(fingerprint.fingerprint)))
  }

  /** Reads the fingerprints of [path]; [lock] asks to hold the file while reading (one reader here). */
  fun getFingerprints(path: Path, lock: Boolean): List<Fingerprint> = Json.decodeFromString(path.readText())

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
