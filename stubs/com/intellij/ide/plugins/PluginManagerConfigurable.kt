// Stand-in for the IDE platform's plug-ins settings page (host code, not part of the plug-in): an empty page.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JPanel

class PluginManagerConfigurable : Configurable {
  private var panel: JPanel? = null

  override fun createComponent(): JComponent = panel ?: JPanel().also { panel = it }

  override fun disposeUIResources() {
    panel = null
  }
}
