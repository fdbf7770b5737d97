package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/**
 * Per client: marks the UI that an action run for the client may show on the way (a chooser, a popup) as the client's, by the
 * token of the interaction that runs now.
 */
class BackendFeelLuckyUiHelper {
  @Volatile var currentMarker: Any? = null
    private set

  /** Runs [block] with [token] as the current interaction's marker. */
  fun <T> executeWithUiInteractionMarker(token: Any, block: () -> T): T {
    val previous = currentMarker
    currentMarker = token
    try {
      return block()
    }
    finally {
      currentMarker = previous
    }
  }

  /** Whether a popup of a backend component may show now (for the client), as while [allowComponentPopup] runs. */
  @Volatile var componentPopupAllowed = false
    private set

  fun <T> allowComponentPopup(block: () -> T): T {
    val previous = componentPopupAllowed
    componentPopupAllowed = true
    try {
      return block()
    }
    finally {
      componentPopupAllowed = previous
    }
  }

  companion object {
    private val helpers = ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.getOrPut(session) { BackendFeelLuckyUiHelper() }
  }
}
