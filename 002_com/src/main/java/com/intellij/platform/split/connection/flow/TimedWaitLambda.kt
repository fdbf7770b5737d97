/*
 * Wraps a DelayedConnector wait as a suspend call that reuses the stored timeout and interval on
 * every invocation.
 */
package com.intellij.platform.split.connection.flow

internal class TimedWaitLambda(
    private val connector: DelayedConnector,
    private val timeout: Long,
    private val interval: Long,
) {
    suspend operator fun invoke() {
        connector.waitFor(timeout, interval)
    }
}
