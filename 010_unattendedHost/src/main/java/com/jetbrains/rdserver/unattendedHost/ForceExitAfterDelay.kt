/*
 * Waits the given milliseconds with a suspending delay, then shuts the application down with
 * explicit exit flags.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun forceExitAfterDelay(delayMillis: Int) {
  delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
  // Arguments are force, exitConfirmed and restart: a forced, already-confirmed exit with no
  // restart.
  ApplicationManager.getApplication()
    .exit(true, true, false)
}
