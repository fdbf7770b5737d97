package com.intellij.cwm.plugin.common

import com.intellij.openapi.application.ApplicationManager

/** Whether the plug-in's features may run: only inside a running application. */
object CodeWithMeAvailabilityService {
  val isAvailable: Boolean
    get() = ApplicationManager.getApplication() != null
}
