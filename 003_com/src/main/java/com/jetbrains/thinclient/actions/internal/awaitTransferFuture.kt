/*
 * Suspends the caller until the future completes, rethrowing its exception if it fails.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

internal suspend fun awaitTransferFuture(future: CompletableFuture<Unit>) {
    future.await()
}
