// Stand-in for the IDE platform's settings dialog model and its card panel (host code, not part of the plug-in): the groups
// of pages a dialog shows, found in a component's data by its key; a card's component is the page's own.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import javax.swing.JComponent

abstract class Settings(val groups: List<ConfigurableGroup>) {
  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}

object ConfigurableCardPanel {
  @JvmStatic fun createConfigurableComponent(configurable: UnnamedConfigurable?): JComponent? = configurable?.createComponent()
}
