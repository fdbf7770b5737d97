// Stand-in for the IDE platform's settings dialogs (host code, not part of the plug-in): a modal Swing dialog shows the
// pages' panels.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project
import javax.swing.JDialog
import javax.swing.JTabbedPane

interface ConfigurableGroup {
  val configurables: List<Configurable>
}

open class ShowSettingsUtil {
  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    show(project, listOf(configurable))
    return true
  }

  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    show(project, groups.flatMap { it.configurables })
  }

  private fun show(project: Project?, pages: List<Configurable>) {
    val tabs = JTabbedPane()
    pages.forEach { tabs.addTab(it.javaClass.simpleName, it.createComponent()) }
    JDialog(null as java.awt.Frame?, "Settings" + (project?.let { " for ${it.name}" } ?: ""), true).apply {
      contentPane.add(tabs)
      pack()
      isVisible = true
      dispose()
    }
  }

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
