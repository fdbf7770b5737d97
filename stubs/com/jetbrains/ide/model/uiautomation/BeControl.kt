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
  var margin: BeMargin? = null
  var border: BeBorder? = null

  /** The controls this one holds. */
  open val children: List<BeControl> get() = emptyList()
}

open class BeBorder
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

class BeLabel(val text: String) : BeControl()

/** A link that opens [url], or runs [onClick]. */
class BeLink(val text: String, val url: String?, val onClick: (() -> Unit)?) : BeControl()

class BeIcon(val icon: IPropertyView<Icon>) : BeControl() {
  val tooltip: IProperty<String> = Property("")
}

class BeRichText(val text: String, val attributes: SimpleTextAttributes) : BeControl()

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
