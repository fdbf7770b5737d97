// Stand-in for the fleet kernel (host code, not part of the plug-in): the local database with its vector clock, the
// transactor that changes it, and waiting until the database has seen a given clock.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

/** The local database: the last change it has seen from each replica. */
class DB {
  @Volatile var clock: CompressedVectorClock = CompressedVectorClock(emptyMap())

  companion object {
    /** The client's database. */
    val local = DB()
  }
}

/** The database of the bound context. */
fun db(): DB = DbContext.current().impl as DB

interface Transactor : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

/** Waits until the client's database has seen this clock; the wait lasts at most `fleet.clock.timeout.ms` (5 s). */
suspend fun CompressedVectorClock.await() {
  val timeout = System.getProperty("fleet.clock.timeout.ms", "5000").toLong()
  withTimeoutOrNull(timeout) { while (!DB.local.clock.covers(this@await)) delay(10) }
  ?: throw TimedOutWaitingForClockException("the database did not reach $this in $timeout ms")
}
