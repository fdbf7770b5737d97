/*
 * This IDE action runs a round of test transfers for the open project and blocks until they end.
 * It calls launchTransfer twice, once with the flag true and once with false, each time with the
 * same 1 MiB file name and size and the same service, but with a new request. sendTask lets a
 * coroutine wait for the backend's file.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.future.await

/** Simulates a file transfer to the backend and back. */
class FrontendFileTransferSimulation : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // With no open project the action does nothing.
    val project = e.project ?: return
    val service = ThinClientFileTransmission()
    runBlockingCancellable {
      for (front2Back in listOf(true, false)) {
        launchTransfer(front2Back, project, FILE_NAME, FILE_SIZE, service, FileTransmissionRequest(FILE_NAME))
      }
    }
  }

  private companion object {
    const val FILE_NAME = "transfer-simulation.bin"
    /**
     * 1 shl 20 is 1,048,576 bytes.
     */
    const val FILE_SIZE = 1L shl 20
  }
}

/**
 * await suspends the caller until the future completes, so it gets the received file, or null,
 * without blocking a thread.
 */
internal suspend fun sendTask(service: ThinClientFileTransmission, request: FileTransmissionRequest) =
  service.receiveFileAsync(request).await()
