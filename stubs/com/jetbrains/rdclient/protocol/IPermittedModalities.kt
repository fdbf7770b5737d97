// Stand-in for the front end's permission to handle protocol messages under a modal dialog (host code, not part of the
// plug-in): the modality states in which the protocol may be pumped.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState

class IPermittedModalities private constructor() {
  val permitted: MutableSet<ModalityState> = java.util.concurrent.CopyOnWriteArraySet()

  fun allowPumpProtocolUnderCurrentModality() {
    permitted.add(ModalityState.defaultModalityState())  // no modal dialog is open here
  }

  companion object {
    private val instance = IPermittedModalities()

    @JvmStatic fun getInstance(): IPermittedModalities = instance
  }
}
