// Stand-in for the IDE platform's dialogs and their parts (host code, not part of the plug-in): a dialog builder shows its
// panel in a modal Swing dialog and says how it was closed; a dialog panel applies its bindings and validations.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JTextField

class ValidationInfo(val message: String)

open class DialogPanel : JPanel() {
  internal val applies = mutableListOf<() -> Unit>()
  internal val validations = mutableListOf<() -> ValidationInfo?>()

  /** The first failed validation, if any. */
  fun validateAll(): List<ValidationInfo> = validations.mapNotNull { it() }

  fun apply() = applies.forEach { it() }
}

class TextFieldWithBrowseButton(val textField: JTextField) : JPanel(BorderLayout()) {
  init {
    add(textField, BorderLayout.CENTER)
    add(JButton("..."), BorderLayout.EAST)
  }

  val text: String get() = textField.text
}

class ComboBox<T>(items: Array<T>) : JComboBox<T>(items)

open class DialogBuilder {
  companion object {
    const val OK_EXIT_CODE = 0
    const val CANCEL_EXIT_CODE = 1
  }

  inner class Action(private val exitCode: Int) {
    val button = JButton()

    fun setText(text: String) {
      button.text = text
    }

    internal fun install(dialog: JDialog) = button.addActionListener {
      if (exitCode == OK_EXIT_CODE && (center as? DialogPanel)?.validateAll()?.isNotEmpty() == true) return@addActionListener
      result = exitCode
      dialog.dispose()
    }
  }

  private var center: JComponent? = null
  private var title: String = ""
  private val actions = mutableListOf<Action>()
  private var result = CANCEL_EXIT_CODE

  fun setCenterPanel(panel: JComponent) {
    center = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): Action = Action(OK_EXIT_CODE).also { actions.add(it) }

  fun addCancelAction(): Action = Action(CANCEL_EXIT_CODE).also { actions.add(it) }

  /** Shows the dialog until it is closed; the exit code of the button that closed it. */
  fun show(): Int {
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    center?.let { dialog.contentPane.add(it, BorderLayout.CENTER) }
    dialog.contentPane.add(JPanel(FlowLayout(FlowLayout.RIGHT)).apply { actions.forEach { it.install(dialog); add(it.button) } }, BorderLayout.SOUTH)
    dialog.pack()
    dialog.isVisible = true
    return result
  }
}
