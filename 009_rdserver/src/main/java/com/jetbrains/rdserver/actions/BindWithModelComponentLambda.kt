/*
 * Wraps a BackendAsyncActionHost as a suspending function value that answers each component
 * request by delegating it, with its lifetime, to the host.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Implementing the function type lets an instance be passed wherever such a suspend lambda is
 * expected.
 */
class BindWithModelComponentLambda(private val host: BackendAsyncActionHost) : suspend (Lifetime, ActionComponentRequest) -> BeControl {
  override suspend operator fun invoke(lifetime: Lifetime, request: ActionComponentRequest): BeControl {
    return host.getComponent(lifetime, request)
  }
}
