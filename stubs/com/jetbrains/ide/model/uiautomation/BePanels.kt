// Stand-in for the IDE's remote UI control models (host code, not part of the plug-in): panels, buttons, check boxes and styles.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { REGULAR, BOLD, ITALIC, MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL, HORIZONTAL, BOTH }

enum class BeSizingType { Fit, Fill }

class BeButton(val text: String, val onClick: () -> Unit) : BeControl()

class BeCheckbox(val text: String, val checked: IProperty<Boolean?>) : BeControl()

/** A panel that scrolls its [content]. */
class BeScrollablePanel(val content: BeControl, val policy: BeScrollbarPolicy) : BeControl() {
  override val children: List<BeControl> get() = listOf(content)
}

/** A titled panel whose [content] the user can fold. */
class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
  override val children: List<BeControl> get() = listOf(content)
}

/** A cell of a grid row: its control, how it is sized and how many columns it spans. */
class BeSpanGridCell(val control: BeControl, val width: BeSizingType, val height: BeSizingType?, val span: Int, val fill: Boolean)

/** A grid of rows of cells. */
class BeSpanGrid(val id: String) : BeControl() {
  val rows: MutableList<MutableList<BeSpanGridCell>> = java.util.concurrent.CopyOnWriteArrayList()
  override val children: List<BeControl> get() = rows.flatMap { row -> row.map { it.control } }
}
