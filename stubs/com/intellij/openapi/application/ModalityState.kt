// Stand-in for the IDE platform's modality states (host code, not part of the plug-in): a coroutine runs under the state
// that its context carries.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor(private val name: String) {
  override fun toString() = name

  companion object {
    private val ANY = ModalityState("any")
    @JvmField val NON_MODAL = ModalityState("non-modal")

    @JvmStatic fun any(): ModalityState = ANY

    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
  }
}

class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(ModalityStateElement) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)
