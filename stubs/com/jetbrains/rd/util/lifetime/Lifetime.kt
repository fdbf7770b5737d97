// Stand-in for the rd framework's lifetimes (host code, not part of the plug-in): a lifetime runs its termination actions, nested ones first.
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  private val lock = Any()
  @Volatile var isAlive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    val runNow = synchronized(lock) { if (isAlive) { actions.add(action); false } else true }
    if (runNow) action()
  }

  /** Runs [opening] and, when this lifetime ends, [closing]; neither if it has already ended. */
  fun <T> bracketIfAlive(opening: () -> T, closing: () -> Unit): T? {
    if (!isAlive) return null
    return opening().also { onTermination(closing) }
  }

  /** Runs [opening] and, when this lifetime ends, [closing]; throws if it has already ended. */
  fun <T> bracketOrThrow(opening: () -> T, closing: () -> Unit): T =
    bracketIfAlive(opening, closing) ?: throw java.util.concurrent.CancellationException("the lifetime has ended")

  /** Runs [action] if this lifetime is still alive. */
  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  /** Coroutines that run while this lifetime lives, cancelled when it ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default).also { scope ->
      onTermination { scope.coroutineContext[kotlinx.coroutines.Job]?.cancel() }
    }
  }

  internal fun terminateLifetime() {
    val toRun = synchronized(lock) {
      if (!isAlive) return
      isAlive = false
      actions.toList().also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
  }

  companion object {
    val Eternal: Lifetime = Lifetime()
  }
}

class LifetimeDefinition() : Lifetime() {
  constructor(parent: Lifetime) : this() {
    parent.onTermination { terminate() }
  }

  val lifetime: Lifetime get() = this

  fun terminate() = terminateLifetime()

  fun terminate(supportsTerminationUnderExecuting: Boolean) = terminateLifetime()
}

val Lifetime.isNotAlive: Boolean get() = !isAlive

val Lifetime.isAlive: Boolean get() = this.isAlive

/** A lifetime that ends when either of the two ends. */
infix fun Lifetime.intersect(other: Lifetime): Lifetime = LifetimeDefinition().also { both ->
  onTermination { both.terminate() }
  other.onTermination { both.terminate() }
}

/** Lifetimes one after another under [parent]: starting the next ends the previous. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }

  @Synchronized
  fun terminateCurrent() {
    current?.terminate()
  }
}
