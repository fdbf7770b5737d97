// Stand-in for the rhizome database context (host code, not part of the plug-in): the database bound to the current
// thread, if any.
package com.jetbrains.rhizomedb

class DbContext<out D>(val impl: D) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    @JvmStatic fun isBound(): Boolean = bound.get() != null

    @JvmStatic fun current(): DbContext<*> = bound.get() ?: error("no database is bound")

    /** Runs [action] with [context] bound. */
    @JvmStatic fun <T> withBound(context: DbContext<*>, action: () -> T): T {
      val old = bound.get()
      bound.set(context)
      try {
        return action()
      }
      finally {
        bound.set(old)
      }
    }
  }
}
