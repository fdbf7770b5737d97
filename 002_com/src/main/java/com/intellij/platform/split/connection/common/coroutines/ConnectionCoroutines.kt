/*
 * A single shared instance owns a scope on the IO dispatcher; launchContext gives that dispatcher
 * alone, with no job.
 */
package com.intellij.platform.split.connection.common.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The scope in which the connection layer runs its coroutines. */
class ConnectionCoroutines private constructor() {
  /**
   * With a SupervisorJob, one failing child cancels neither its siblings nor the scope.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  fun coroutineScope(): CoroutineScope = scope

  companion object {
    private val instance = ConnectionCoroutines()

    fun instance(): ConnectionCoroutines = instance

    fun launchContext(): CoroutineContext = Dispatchers.IO
  }
}
