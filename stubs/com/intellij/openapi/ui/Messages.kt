// Stand-in for the IDE platform's message boxes (host code, not part of the plug-in): a Swing error dialog.
package com.intellij.openapi.ui

import javax.swing.JOptionPane

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
  }
}
