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

  /** A message box over [parent]. */
  @JvmStatic
  fun showMessageDialog(parent: java.awt.Component?, message: String?, title: String?, icon: javax.swing.Icon?) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon)
  }

  /** A message with a row of [options] over [parent]; the chosen one's index, or -1 when the box is closed. */
  @JvmStatic
  fun showDialog(parent: java.awt.Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int,
                 icon: javax.swing.Icon?): Int =
    JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon, options,
                                 options.getOrNull(defaultOptionIndex))
}
