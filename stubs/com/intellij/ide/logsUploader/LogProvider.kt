// Stand-in for the IDE platform's logs-uploader extension (host code, not part of the plug-in): a plug-in adds log files
// to an upload, in named entries.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  data class LogsEntry(val entryName: String, val files: List<Path>)
}
