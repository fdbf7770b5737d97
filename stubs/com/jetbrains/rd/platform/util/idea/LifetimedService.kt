// Stand-in for the rd platform's lifetimed service (host code, not part of the plug-in): a service whose lifetime ends when it is disposed.
package com.jetbrains.rd.platform.util.idea

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class LifetimedService {
  protected val serviceLifetime: LifetimeDefinition = LifetimeDefinition()

  open fun dispose() = serviceLifetime.terminate()
}
