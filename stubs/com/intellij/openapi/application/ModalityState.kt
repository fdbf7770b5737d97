// Stand-in for the IDE platform's modality states (host code, not part of the plug-in): a coroutine runs under the state
// that its context carries.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor(private val name: String) {
  override fun toString() = name

  fun accepts(requested: ModalityState): Boolean = requested === this || requested === ANY || this === NON_MODAL

  companion object {
    private val ANY = ModalityState("any")
    @JvmField val NON_MODAL = ModalityState("non-modal")

    @JvmStatic fun any(): ModalityState = ANY

    @JvmStatic fun nonModal(): ModalityState = NON_MODAL

    /** No modal dialog of the stand-in blocks the event queue, so the current state is the non-modal one. */
    @JvmStatic fun current(): ModalityState = NON_MODAL

    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
  }
}

class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(ModalityStateElement) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)
