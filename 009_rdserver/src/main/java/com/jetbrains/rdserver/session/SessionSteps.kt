/*
 * Three steps in starting a client's project session. A listener is told the session is starting,
 * the solution is marked delivered, and the listener is told the session started with that
 * solution.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

internal fun runListener(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition, project: RemoteProjectSessionImpl) =
  listener.sessionStarting(lifetime, project)

internal fun deliverSolution(solution: Solution) = solution.isDelivered.set(true)

internal fun startListening(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition, project: RemoteProjectSessionImpl,
                            solution: Solution) = listener.sessionStarted(lifetime, project, solution)
