package com.jetbrains.rdserver.lux.services

import com.intellij.util.application

/** The host side of remote windows. */
class LuxHostService {
  /** Set when the welcome frame is to wait until a client is there to see it (a host with no project). */
  @Volatile var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = application.getService(LuxHostService::class.java)
  }
}
