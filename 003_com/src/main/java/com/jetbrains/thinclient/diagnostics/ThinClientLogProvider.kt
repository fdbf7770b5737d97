package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ProjectSessionLookup
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Provides additional log files which don't reside in the usual log directory.
 * - When the log directory itself matches the session log directory pattern, it is taken as the current session's
 *   log directory and its parent is scanned for session log directories; otherwise the log directory is scanned.
 * - Session log directories are grouped into current and other session directories by matching the fingerprints
 *   stored in their sessions file against the host's fingerprints.
 */
class ThinClientLogProvider : LogProvider {
  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10
  }

  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    val regex = Regex(CODE_WITH_ME_THIN_CLIENT_SESSION_LOG_DIRECTORY_PREDICATE)
    val (currentSessionLogDir, otherLogsDir) =
      PathManager.getLogDir().let {
        if (regex.matches(it.name))
          it to it.parent
        else
          null to it
      }
    return try {
      val fingerprintsData = project?.let {
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            val codeWithMeProvider = ProjectSessionLookup.find(project = it)
            codeWithMeProvider.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }
      val remoteFingerprints = fingerprintsData?.fingerprints
      val currentFingerprintsSessionLogs = mutableListOf<Path>()
      val otherSessionsLogs = mutableListOf<Path>()
      val files = otherLogsDir.toFile().listFiles()
        ?: return listOf(LogProvider.LogsEntry("", listOf(otherLogsDir)))
      files.forEach { entry ->
        // iterate over subdirectories of otherLogsDir matching the session log directory pattern
        if (entry.isDirectory && regex.matches(entry.name)) {
          val sessionsJson = entry.resolve(FingerprintJsonManager.SESSIONS_JSON)
          val localFingerprints = if (sessionsJson.exists()) {
            FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false)
          } else emptyList()

          when {
            localFingerprints.hasMatchingFp(remoteFingerprints) -> currentFingerprintsSessionLogs.add(entry.toPath())
            remoteFingerprints == null && entry.name == currentSessionLogDir?.name -> {
              // If we could not retrieve the remote fingerprints,
              // assume that the currentSessionLogDir is the current session's log dir.
              currentFingerprintsSessionLogs.add(entry.toPath())
            }
            else -> otherSessionsLogs.add(entry.toPath())
          }
        }
      }
      val currentLogsEntry =
        LogProvider.LogsEntry(CODE_WITH_ME_THIN_CLIENT_CURRENT_SESSION_LOGS_ENTRY_NAME,
                              currentFingerprintsSessionLogs)
      val otherSessionsLogsEntry =
        LogProvider.LogsEntry(CODE_WITH_ME_THIN_CLIENT_OTHER_SESSIONS_LOGS_ENTRY_NAME,
                              otherSessionsLogs)
      listOf(currentLogsEntry, otherSessionsLogsEntry)
    }
    catch (e: Exception) {
      LOG.error(CODE_WITH_ME_THIN_CLIENT_LOGS_COLLECTION_ERROR_MESSAGE, e)
      emptyList()
    }
  }

  private fun List<Fingerprint>.hasMatchingFp(hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints == null || hostFingerprints.isEmpty())
      return false
    return any { localFp ->
      hostFingerprints.contains(localFp.fingerprint)
    }
  }
}
