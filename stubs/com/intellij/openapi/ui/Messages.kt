// Stand-in for the IDE platform's message boxes (host code, not part of the plug-in): a Swing error dialog.
package com.intellij.openapi.ui

import javax.swing.JOptionPane

object Messages {
  const val YES = JOptionPane.YES_OPTION

  /** A yes/no question over [project]'s frame; [YES] or another answer. */
  @JvmStatic
  fun showYesNoDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?): Int =
    JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION)

  @JvmStatic fun getErrorIcon(): javax.swing.Icon? = javax.swing.UIManager.getIcon("OptionPane.errorIcon")

  /** A message box over [project]'s frame (there are no frames here: over none). */
  @JvmStatic
  fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: javax.swing.Icon?) {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, icon)
  }

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
  }
}
