// Stand-in for the IDE platform's popup factory service (host code, not part of the plug-in): it makes chooser popups over a
// list of items and balloons around a component.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.popup.PopupFactoryImpl
import javax.swing.JComponent

abstract class JBPopupFactory {
  abstract fun <T> createPopupChooserBuilder(list: List<T>): IPopupChooserBuilder<T>

  abstract fun createBalloonBuilder(content: JComponent): BalloonBuilder

  companion object {
    @JvmStatic fun getInstance(): JBPopupFactory =
      ApplicationManager.getApplication().getService(JBPopupFactory::class.java) ?: PopupFactoryImpl()
  }
}

/** Builds a balloon around its content. */
abstract class BalloonBuilder(val content: JComponent) {
  var title: String? = null
    private set

  fun setTitle(title: String?): BalloonBuilder = apply { this.title = title }

  abstract fun createBalloon(): Balloon
}
