// Stand-in for the fleet kernel's client clock (host code, not part of the plug-in).
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.CompressedVectorClock

class VectorClock(private val clock: CompressedVectorClock) {
  fun compressed(): CompressedVectorClock = clock
}

/** The clock of the changes this database has seen; none before it has seen any. */
fun DB.getClientClock(): VectorClock? = clock.takeIf { it.clock.isNotEmpty() }?.let { VectorClock(it) }
