package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

/** A popup shown on a client, with its settings and the content it chooses from. */
class BackendBeAbstractPopup(val settings: BePopupSettings, contentProvider: BeListPopupContentProvider<*>? = null) : JBPopup {
  var popupContentProvider: BeListPopupContentProvider<*>? = contentProvider
    private set
  var isDisposed = false
    private set

  fun setPopupContentProvider(provider: BeListPopupContentProvider<*>) { popupContentProvider = provider }

  override fun dispose() { isDisposed = true }
}
