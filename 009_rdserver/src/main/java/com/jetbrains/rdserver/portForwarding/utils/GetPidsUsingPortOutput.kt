/*
 * Holds a shell command string and, when invoked, returns the nullable result of
 * LsofInfoUtil.getOutputInOneMinute for it.
 */
package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.CoroutineScope

class GetPidsUsingPortOutput(private val command: String) {
    /**
     * Suspends until LsofInfoUtil returns; null passes straight through to the caller.
     */
    suspend operator fun invoke(scope: CoroutineScope): String? {
        return LsofInfoUtil.getOutputInOneMinute(command)
    }
}
