// Stand-in for the IDE platform's Kotlin UI DSL (host code, not part of the plug-in): a panel of rows laid out top to
// bottom, each row's cells left to right; bindings are read into the components when built and written back on apply,
// validations run when the dialog panel is validated.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBTextField
import java.awt.FlowLayout
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

/**
 * Builds nested vertical boxes of flow-layout rows, queueing binding write-backs on the root
 * DialogPanel; layout options are ignored.
 */
enum class AlignX { LEFT, CENTER, RIGHT, FILL }
enum class RightGap { SMALL, COLUMNS }
enum class TopGap { SMALL, MEDIUM }

open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

class Cell<out T : JComponent>(val component: T, private val root: DialogPanel) {
  /**
   * Ignored here, as are align and topGap; in the Kotlin UI DSL they set the cell's gap and
   * alignment.
   */
  fun gap(gap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(action: T.() -> Unit): Cell<T> = apply { component.action() }

  /** Calls [listener] on each edit of a text field's text. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    (component as? TextFieldWithBrowseButton)?.textField?.document?.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = listener(component)
      override fun removeUpdate(e: DocumentEvent) = listener(component)
      override fun changedUpdate(e: DocumentEvent) = listener(component)
    })
  }

  fun validationOnApply(check: (T) -> ValidationInfo?): Cell<T> = apply { onValidate { check(component) } }

  internal fun onApply(action: () -> Unit) { root.applies.add(action) }

  internal fun onValidate(check: () -> ValidationInfo?) { root.validations.add(check) }
}

fun <T : JRadioButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.textField.text = property.get()
  onApply { property.set(component.textField.text) }
}

fun <T> Cell<ComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<ComboBox<T>> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  onApply { property.set(component.selectedItem as T?) }
}

open class Row internal constructor(internal val root: DialogPanel, label: String?) {
  internal val container = JPanel(FlowLayout(FlowLayout.LEFT)).apply { if (label != null) add(JLabel(label)) }
  internal var group: ButtonsGroup? = null

  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, root).also { container.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  /**
   * A plain label here; the Kotlin UI DSL shows comments as smaller grey text.
   */
  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { c -> group?.add(c.component, value) }

  /**
   * The title is ignored here; the Kotlin UI DSL uses it for the file chooser dialog.
   */
  fun textFieldWithBrowseButton(title: String): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton(JBTextField().apply { columns = 30 }))

  fun <T> comboBox(items: List<T>): Cell<ComboBox<T>> {
    @Suppress("UNCHECKED_CAST")
    return cell(ComboBox((items as List<Any?>).toTypedArray()) as ComboBox<T>)
  }

  fun link(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text, action))

  fun topGap(gap: TopGap): Row = this
}

class ButtonsGroup internal constructor() {
  private val buttons = ButtonGroup()
  private val values = mutableListOf<Pair<JRadioButton, Any>>()

  internal fun add(button: JRadioButton, value: Any) {
    buttons.add(button)
    values.add(button to value)
  }

  internal fun <T> bindTo(property: MutableProperty<T>) {
    values.firstOrNull { it.second == property.get() }?.first?.isSelected = true
    @Suppress("UNCHECKED_CAST")
    root?.applies?.add { values.firstOrNull { it.first.isSelected }?.let { property.set(it.second as T) } }
  }

  internal var root: DialogPanel? = null
}

fun <T> ButtonsGroup.bind(property: MutableProperty<T>) = bindTo(property)

open class Panel internal constructor(internal val root: DialogPanel, internal val container: JPanel) {
  private var group: ButtonsGroup? = null

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(root, label).also { it.group = group }
    row.init()
    container.add(row.container)
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val inner = Panel(root, JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) })
    inner.init()
    container.add(inner.container)
    return inner
  }

  // The configuration is ignored here, so spacing stays as Swing's layouts give it.
  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  // The title is ignored here, unlike the Kotlin UI DSL, which shows it above the buttons.
  fun buttonsGroup(title: String, init: Panel.() -> Unit): ButtonsGroup {
    val previous = group
    val created = ButtonsGroup().also { it.root = root }
    group = created
    init()
    group = previous
    return created
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val root = DialogPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  Panel(root, root).init()
  return root
}
