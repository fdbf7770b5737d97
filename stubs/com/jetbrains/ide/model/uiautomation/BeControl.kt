// Stand-in for the IDE's remote UI control models (host code, not part of the plug-in): plain controls whose values are
// properties, for a client to show.
package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

open class BeControl {
  val enabled: IProperty<Boolean> = Property(true)
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val focusable: IProperty<Boolean> = Property(true)
  val tooltip: IProperty<String?> = Property(null)
  /** The id a client finds the control by; empty if it has none. */
  val controlId: IProperty<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Any> = com.jetbrains.rd.util.reactive.OptProperty()
  var margin: BeMargin? = null
  var border: BeBorder? = null
  var preferredSize: BeSize? = null
  var minSize: BeSize? = null
  var maxSize: BeSize? = null
  var fontStyle: BeFontStyle? = null

  /** The controls this one holds. */
  open val children: List<BeControl> get() = emptyList()
}

open class BeBorder
class BeTitledBorder(val title: String?, val indent: Int, val margin: BeMargin) : BeBorder()

enum class ControlVisibility { Visible, Hidden, Collapsed }

class BeSize(val width: Int, val height: Int)

/** A control showing text, with the index of its mnemonic character (-1 for none). */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: IProperty<Int> = Property(-1)
}
class BeEmptyBorder : BeBorder()

/** A control with behaviour added: the shortcuts it answers and what a double click does. */
class BeBehaviorControl(val control: BeControl) : BeControl() {
  val shortcuts: MutableList<Pair<com.intellij.openapi.actionSystem.ShortcutSet, () -> Unit>> = java.util.concurrent.CopyOnWriteArrayList()
  var onDoubleClick: (() -> Unit)? = null
  override val children: List<BeControl> get() = listOf(control)
}

enum class ValidationStyle { Border, InnerBorder }

class ValidationResult(val state: ValidationStates, val message: String? = null)

abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
}

/** A drop-down list of controls, one selected. */
class BeComboBox(items: List<BeControl>, selected: BeControl) : BeControlWithValidationOnProperty() {
  val items: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList(items)
  val selected: Property<BeControl> = Property(selected)
}

/** A combo box whose value is typed into [editor]. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList()
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
  val selectedIndex: Property<Int> = Property(-1)
  override val children: List<BeControl> get() = listOf(editor)
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridLine(val content: BeControl) : BeControl() {
  val isSelected: IProperty<Boolean> = Property(false)
  override val children: List<BeControl> get() = listOf(content)
}

class BeTreeGridConfiguration {
  val autoScroll: IProperty<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

/** A tree of lines under an unshown root. */
class BeTreeGrid : BeControl() {
  val fakeRoot = BeTreeGridRoot()
  val configuration = BeTreeGridConfiguration()
  override val children: List<BeControl> get() = fakeRoot.children
}

class BeTreeGridRoot {
  val children: MutableList<BeTreeGridLine> = java.util.concurrent.CopyOnWriteArrayList()
}

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

class BeLabel(val isMultiline: Boolean = false) : BeAbstractText() {
  val text: IProperty<String> = Property("")

  constructor(text: String) : this(false) { this.text.set(text) }
}

/** A link that opens [url], or runs [onClick]. */
class BeLink(val text: String, val url: String?, val onClick: (() -> Unit)?) : BeControl()

class BeIcon(val icon: IPropertyView<Icon>) : BeControl()

class BeRichText(text: com.jetbrains.rd.ui.bedsl.dsl.RichText) : BeAbstractText() {
  val text: IProperty<com.jetbrains.rd.ui.bedsl.dsl.RichText> = Property(text)
}

class BeGrid : BeControl() {
  val items: MutableList<BeControl> = java.util.concurrent.CopyOnWriteArrayList()
  override val children: List<BeControl> get() = items
}

enum class ValidationStates { validationPassed, validationWarning, validationError }

class BeValidationResult(val state: ValidationStates, val message: String?)

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: IProperty<BeValidationResult> = Property(BeValidationResult(ValidationStates.validationPassed, null))
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
}
