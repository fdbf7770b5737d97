package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import kotlinx.coroutines.future.future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.util.concurrent.CompletableFuture

/** Moves files between the client and the backend through a transmission request. */
class ThinClientFileTransmission {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /** Sends [file] to the backend in chunks. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = scope.future {
    file.inputStream().buffered().use { input ->
      val buffer = ByteArray(CHUNK_SIZE)
      while (true) {
        val read = input.read(buffer)
        if (read < 0) break
        request.chunk.startSuspending(buffer.copyOf(read))
      }
    }
  }

  /** Receives the backend's file into a local file; null when the backend has none. */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File?> = scope.future {
    request.content.startSuspending(Unit)?.let { bytes -> File.createTempFile("received-", "-" + request.fileName).apply { writeBytes(bytes) } }
  }

  private companion object {
    const val CHUNK_SIZE = 65536
  }
}
