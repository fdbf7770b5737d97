// Stand-in for the rd protocol's popup-menu models (host code, not part of the plug-in): a menu a client shows, its items and
// submenus, and the calls by which the client runs or previews an item.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.bedsl.dsl.RichText
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

data class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean,
                                                   val tooltipText: String?)

/** Where a popup window goes: where the client decides. */
class RdDefaultPopupWindowContext

data class RdIntentionPreviewInfo(val html: String)

data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val name: RichText,
  val shortcut: RichText?,
  val actionId: String?,
  val text: String?,
  val extraNames: List<String>?,
  val isAlwaysShowIcon: Boolean,
  val isPrepared: Boolean,
  val hasSubmenu: Boolean,
  val isSeparator: Boolean,
  val items: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customProperties: RdCustomizableIntentionActionProperties?,
)

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val scrollIndex: Int)

open class RdPopupSubmenuModel(val title: String?, val isResizable: Boolean, val isMovable: Boolean) {
  val items = Property(RdPopupMenuModelItems(emptyList(), 0, 0))
  val executeItem = RdCall<Int, Boolean>()
  val isPrepared = Property(false)
}

/** A client's request to open the submenu of an item. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu = Property<RdPopupSubmenuModel?>(null)
}

class RdPopupMenuModel(initialItems: List<RdPopupMenuModelItem>, val context: RdDefaultPopupWindowContext, val title: String?,
                       val isResizable: Boolean, val isMovable: Boolean) {
  val items = Property(RdPopupMenuModelItems(initialItems, 0, 0))
  val executeItem = RdCall<Int, Boolean>()
  val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
  val expandSubmenu = Property<RdExpandSubmenuRequest?>(null)
  val isPrepared = Property(false)
}
