// Stand-in for the IDE platform's settings-page groups (host code, not part of the plug-in): one group of the pages the
// host registered.
package com.intellij.ide.actions

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class ShowSettingsUtilImpl {
  companion object {
    val registered: MutableList<Configurable> = CopyOnWriteArrayList()

    fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> =
      arrayOf(object : ConfigurableGroup {
        override val configurables: List<Configurable> = registered.toList()
      })
  }
}
