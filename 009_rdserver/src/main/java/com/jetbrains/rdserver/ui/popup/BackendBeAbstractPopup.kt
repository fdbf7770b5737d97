package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Window
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A popup shown on a client, with its settings and the content it chooses from; known by an id while it is open. */
class BackendBeAbstractPopup(val settings: BePopupSettings, contentProvider: BeListPopupContentProvider<*>? = null) : JBPopup {
  val id: Int = ids.incrementAndGet()
  var popupContentProvider: BeListPopupContentProvider<*>? = contentProvider
    private set
  /** The backend window the popup's content is in, if it has one. */
  var window: Window? = null
  var isDisposed = false
    private set

  init {
    open[settings.session to id] = this
  }

  fun setPopupContentProvider(provider: BeListPopupContentProvider<*>) { popupContentProvider = provider }

  override fun dispose() {
    isDisposed = true
    open.remove(settings.session to id)
  }

  companion object {
    private val ids = AtomicInteger()
    private val open = ConcurrentHashMap<Pair<ClientAppSession, Int>, BackendBeAbstractPopup>()

    /** The window of [session]'s open popup [id], null if there is none. */
    fun getPopupWindow(id: Int, session: ClientAppSession): Window? = open[session to id]?.window
  }
}
