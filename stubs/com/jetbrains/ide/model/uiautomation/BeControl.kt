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
}

enum class ValidationStates { validationPassed, validationWarning, validationError }

class BeValidationResult(val state: ValidationStates, val message: String?)

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: IProperty<BeValidationResult> = Property(BeValidationResult(ValidationStates.validationPassed, null))
}
