// Stand-in for the rd UI builder (host code, not part of the plug-in): builds the control models; a text box checks its
// text with its rule on each change.
@file:JvmName("BeDslKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.*
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import javax.swing.Icon

/** A text with its attributes. */
class RichText(val text: String, val attributes: SimpleTextAttributes)

fun label(text: String): BeLabel = BeLabel(text)

fun richText(text: RichText): BeRichText = BeRichText(text)

fun icon(lifetime: Lifetime, icon: IProperty<Icon>): BeIcon = BeIcon(icon)

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid().apply(init)

fun BeGrid.setElement(control: BeControl) {
  items.clear()
  items.add(control)
}

fun IProperty<String>.textBox(lifetime: Lifetime): BeTextBox = BeTextBox(this)

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin = margin }

fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { value -> rule(value).let { validationResult.set(BeValidationResult(it.states, it.message)) } }
}

fun <T : BeControl> T.withBorder(border: BeBorder): T = apply { this.border = border }

/** A combo box of [items], [selected] first; [onSelect] is told the item the client picks. */
fun combobox(lifetime: Lifetime, items: List<BeControl>, selected: BeControl, tooltip: String, onSelect: (BeControl) -> Unit,
             map: (BeControl) -> BeControl): BeComboBox = BeComboBox(items.map(map), map(selected)).apply {
  this.selected.change.advise(lifetime, onSelect)
}

/** Rows of controls, one under another. */
fun verticalGrid(init: VerticalGridBuilder.() -> Unit): BeGrid = BeGrid().also { VerticalGridBuilder(it).init() }

class VerticalGridBuilder(private val grid: BeGrid) {
  fun row(content: () -> BeControl) { grid.items.add(content()) }
}

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize = BeSize(width, height) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int = -1): T = apply { minSize = BeSize(width, height) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int = -1): T = apply { maxSize = BeSize(width, height) }
