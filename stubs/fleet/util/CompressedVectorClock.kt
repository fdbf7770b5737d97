// Stand-in for the fleet kernel's vector clocks (host code, not part of the plug-in): the last change seen from each
// replica, and a coroutine mark for calls that must not wait for causality.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>) {
  /** Whether every replica's change in [other] has been seen here. */
  fun covers(other: CompressedVectorClock): Boolean = other.clock.all { (replica, time) -> (clock[replica] ?: -1) >= time }
}

class WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement) {
  companion object Key : CoroutineContext.Key<WithoutCausalityContextElement>
}
