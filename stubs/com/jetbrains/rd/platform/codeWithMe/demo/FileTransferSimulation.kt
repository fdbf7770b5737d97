// Stand-in for the rd platform's file-transfer simulation (host code, not part of the plug-in): test files of random bytes,
// and the backend's simulation API, served here by the application service the host registers.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import java.io.File
import kotlin.random.Random

object FileTransferSimulation {
  @JvmStatic fun generateTestFile(size: Long): File {
    val file = File.createTempFile("transfer-simulation", ".bin")
    file.outputStream().buffered().use { out ->
      var left = size
      while (left > 0) {
        val chunk = Random.nextBytes(minOf(left, 65536L).toInt())
        out.write(chunk)
        left -= chunk.size
      }
    }
    return file
  }
}

interface FileTransferSimulationApi {
  /** Tells the backend to expect a file ([front2Back]) or to create one and send it. */
  suspend fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long)

  companion object {
    @JvmStatic fun getInstance(): FileTransferSimulationApi =
      ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java) ?: error("no backend serves the transfer simulation")
  }
}
