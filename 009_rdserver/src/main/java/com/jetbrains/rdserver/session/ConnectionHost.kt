package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.registry.TransportCreator
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CoroutineScope

/** Takes the wires that clients connect over and starts a client's session on each, its messages handled by [scheduler]. */
interface ConnectionHost {
  fun handleConnection(lifetime: Lifetime, wire: TransportInfo, scheduler: IScheduler, enabled: Boolean)
}

/**
 * One attempt to get a wire from [creator]: the wire, or the failure thrown; [attemptLifetime] ends when the attempt fails, and
 * [onStarted] hears of the wire started.
 */
internal class ConnectAttemptLambda(private val creator: TransportCreator,
                                    private val attemptLifetime: LifetimeDefinition,
                                    private val onStarted: ((TransportInfo) -> Unit)?) : suspend (CoroutineScope) -> TransportInfo {
  override suspend fun invoke(scope: CoroutineScope): TransportInfo =
    try {
      creator().also { onStarted?.invoke(it) }
    }
    catch (e: Throwable) {
      attemptLifetime.terminate()
      throw e
    }
}

/** The log of the connections between the backend and its clients. */
internal object ProtocolLogger {
  private val logger = Logger.getInstance("#com.jetbrains.rdserver.session.protocol")

  fun logger(): Logger = logger
}
