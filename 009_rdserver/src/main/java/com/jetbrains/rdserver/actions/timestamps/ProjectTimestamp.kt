package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.util.registry.Registry

/** Whether actions that clients run are given the client's own editor, as the registry sets it. */
object ProjectTimestamp {
  fun isEnabled(): Boolean = Registry.`is`("backend.action.timestamps.editor")
}
