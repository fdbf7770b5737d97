// Stand-in for the rd UI builder (host code, not part of the plug-in): grids with spanning cells, scrolling panels,
// check boxes, property-bound labels, text boxes and combo boxes, styles, margins and sizes.
@file:JvmName("BeDslPanelsKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.*
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

class SpanGridBuilder(private val grid: BeSpanGrid) {
  fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, fill: Boolean, content: () -> BeControl) {
    grid.rows.add(java.util.concurrent.CopyOnWriteArrayList(listOf(BeSpanGridCell(content(), width, height, span, fill))))
  }

  fun existingRowChild(width: BeSizingType, span: Int, fill: Boolean, content: () -> BeControl) {
    grid.rows.last().add(BeSpanGridCell(content(), width, null, span, fill))
  }
}

fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeSpanGrid = BeSpanGrid(id).also { SpanGridBuilder(it).init() }

fun scrollablePanel(scrollbarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeScrollablePanel =
  BeScrollablePanel(content(), scrollbarPolicy)

fun checkbox(text: String, checked: IProperty<Boolean?>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text, checked)

/** A label that shows [text] as it changes. */
fun label(text: IPropertyView<String>, lifetime: Lifetime): BeLabel = BeLabel().also { label -> text.advise(lifetime) { label.text.set(it) } }

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

/** A combo box of [values] whose choice is [property]; each value is shown as [render] makes it. */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, render: (T) -> BeControl): BeComboBox {
  val items = values.map(render)
  return BeComboBox(items, items[values.indexOf(property.value).coerceAtLeast(0)]).apply {
    selected.change.advise(lifetime) { property.set(values[items.indexOf(it)]) }
  }
}

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { fontStyle = style }

fun <T : BeControl> T.withMargin(top: Int = 0, right: Int = 0, bottom: Int = 0, left: Int = 0): T =
  apply { margin = BeMargin(left, top, right, bottom) }
