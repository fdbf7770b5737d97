// Stand-in for the IDE platform's message dialog builder (host code, not part of the plug-in): a Swing yes/no question.
package com.intellij.openapi.ui

import javax.swing.JOptionPane

object MessageDialogBuilder {
  @JvmStatic fun yesNo(title: String, message: String): YesNo = YesNo(title, message)

  class YesNo(private val title: String, private val message: String) {
    private var yes = "Yes"
    private var no = "No"

    fun yesText(text: String): YesNo = apply { yes = text }
    fun noText(text: String): YesNo = apply { no = text }

    /** Asks over no frame (there are none here); true when the yes button is chosen. */
    fun guessWindowAndAsk(): Boolean =
      JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                   arrayOf(yes, no), yes) == 0
  }

  class Message(private val title: String, private val message: String) {
    private var buttons = arrayOf<String>()

    fun buttons(vararg texts: String): Message = apply { buttons = arrayOf(*texts) }

    /** Asks over [parent]; the chosen button's text, or null when the box is closed. */
    fun show(project: com.intellij.openapi.project.Project?, parent: java.awt.Component?): String? =
      JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                   buttons, buttons.firstOrNull()).let { buttons.getOrNull(it) }
  }
}
