// Stand-in for the IDE platform's UI helpers (host code, not part of the plug-in): scaled insets, the names of theme
// borders, and mnemonics ('&' marks the mnemonic character; "&&" is a plain '&').
package com.intellij.util.ui

import java.awt.Color
import java.awt.Font
import java.awt.Insets
import javax.swing.UIManager

class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  companion object {
    @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  }
}

/** A size in the UI's scale (1 here). */
class JBDimension(width: Int, height: Int) : java.awt.Dimension(width, height)

/** An empty border of the given insets. */
class JBEmptyBorder(top: Int, left: Int, bottom: Int, right: Int) : javax.swing.border.EmptyBorder(top, left, bottom, right)

/** A size in the UI's scale. */
class JBValue(val float: Float) {
  fun get(): Int = float.toInt()
}
class JBFont(font: Font) : Font(font) {
  fun asBold(): JBFont = JBFont(deriveFont(BOLD))

  companion object {
    @JvmStatic fun h1(): JBFont = regular().let { JBFont(it.deriveFont(BOLD, it.size2D + 9)) }

    @JvmStatic fun regular(): JBFont = JBFont(UIManager.getFont("Label.font") ?: Font(DIALOG, PLAIN, 13))
  }
}

object JBUI {
  @JvmStatic fun size(width: Int, height: Int): java.awt.Dimension = java.awt.Dimension(width, height)

  /** A size in pixels at the UI's scale (1 here). */
  @JvmStatic fun scale(size: Int): Int = size

  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)

  @JvmStatic fun insetsTop(top: Int): JBInsets = insets(top, 0, 0, 0)

  @JvmStatic fun insetsBottom(bottom: Int): JBInsets = insets(0, 0, bottom, 0)

  @JvmStatic fun emptyInsets(): JBInsets = JBInsets.emptyInsets()

  object Borders {
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): JBEmptyBorder = JBEmptyBorder(top, left, bottom, right)

    @JvmStatic fun empty(insets: Insets): JBEmptyBorder = empty(insets.top, insets.left, insets.bottom, insets.right)

    @JvmStatic fun empty(): JBEmptyBorder = empty(0, 0, 0, 0)

    @JvmStatic fun empty(offset: Int): JBEmptyBorder = empty(offset, offset, offset, offset)

    @JvmStatic fun emptyTop(top: Int): JBEmptyBorder = empty(top, 0, 0, 0)

    @JvmStatic fun empty(vertical: Int, horizontal: Int): JBEmptyBorder = empty(vertical, horizontal, vertical, horizontal)

    @JvmStatic fun emptyRight(right: Int): JBEmptyBorder = empty(0, 0, 0, right)

    @JvmStatic fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color)

    @JvmStatic fun customLine(color: Color): javax.swing.border.Border = customLine(color, 1, 1, 1, 1)

    @JvmStatic fun compound(outside: javax.swing.border.Border, inside: javax.swing.border.Border): javax.swing.border.Border =
      javax.swing.BorderFactory.createCompoundBorder(outside, inside)
  }

  object Fonts {
    @JvmStatic fun label(): JBFont = JBFont(UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13))

    @JvmStatic fun smallFont(): JBFont = JBFont((UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13)).let { it.deriveFont(it.size2D - 2) })
  }

  object CurrentTheme {
    object LicenseDialog {
      @JvmStatic fun getSeparatorColor(): Color = UIManager.getColor("Separator.foreground") ?: Color.LIGHT_GRAY

      object LicenseServer {
        @JvmStatic fun getSeparatorColor(): Color = LicenseDialog.getSeparatorColor()
      }

      object LicenseList {
        @JvmStatic fun getSeparatorColor(): Color = LicenseDialog.getSeparatorColor()
      }
    }

    object MainToolbar {
      object Dropdown {
        @JvmStatic fun borderInsets(): Insets = JBInsets(3, 8, 3, 8)
      }

      object Button {
        @JvmStatic fun hoverArc(): JBValue = JBValue(12f)
      }
    }
    object Validator {
      @JvmStatic fun warningBackgroundColor(): java.awt.Color = javax.swing.UIManager.getColor("ValidationTooltip.warningBackground") ?: java.awt.Color(0xFFF6DE)
    }
    object StatusBar {
      object Widget {
        @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }
  }
}

object UIUtil {
  /** Whether the theme is dark: the stand-in's look and feel is light. */
  @JvmStatic fun isUnderDarcula(): Boolean = false

  /** Walks a component tree. */
  class ComponentTraverser(private val root: java.awt.Component) {
    fun preOrderDfsTraversal(): com.intellij.util.containers.JBIterable<java.awt.Component> =
      com.intellij.util.containers.JBIterable.from(Iterable { sequenceOf(root).flatMap { walk(it) }.iterator() })

    private fun walk(component: java.awt.Component): Sequence<java.awt.Component> =
      sequenceOf(component) + ((component as? java.awt.Container)?.components.orEmpty().asSequence().flatMap { walk(it) })
  }

  @JvmStatic fun uiTraverser(root: java.awt.Component): ComponentTraverser = ComponentTraverser(root)

  /** Lays out [component] and everything in it. */
  @JvmStatic fun layoutRecursively(component: java.awt.Component) {
    component.doLayout()
    (component as? java.awt.Container)?.components?.forEach { layoutRecursively(it) }
  }

  @JvmStatic fun toAlpha(color: java.awt.Color, alpha: Int): java.awt.Color = java.awt.Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  @JvmStatic fun setCursor(component: java.awt.Component, cursor: java.awt.Cursor?) {
    component.cursor = cursor
  }

  /** The font itself: here fonts fall back through AWT's own composite fonts. */
  @JvmStatic fun getFontWithFallback(font: java.awt.Font): java.awt.Font = font

  @JvmStatic fun invokeLaterIfNeeded(runnable: Runnable) =
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeLater(runnable)

  /** The index, in the text without marks, of the mnemonic character; -1 if there is none. */
  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int {
    var removed = 0
    var i = 0
    while (i < text.length) {
      if (text[i] == '&') {
        if (i + 1 < text.length && text[i + 1] == '&') { removed++; i += 2; continue }
        return if (i + 1 < text.length) i - removed else -1
      }
      i++
    }
    return -1
  }

  @JvmStatic fun getLabelDisabledForeground(): Color = UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  /** A CSS rule giving the body this font and colour, and links the link colour. */
  @JvmStatic fun getCssFontDeclaration(font: Font, fgColor: Color?, linkColor: Color?, liImg: String?): String {
    fun css(c: Color) = String.format("#%06x", c.rgb and 0xffffff)
    return "<style>body { font-family: '${font.family}'; font-size: ${font.size}pt;" +
           (fgColor?.let { " color: ${css(it)};" } ?: "") + " }" +
           (linkColor?.let { " a { color: ${css(it)}; }" } ?: "") + "</style>"
  }

  @JvmStatic fun removeMnemonic(text: String): String {
    val result = StringBuilder()
    var i = 0
    while (i < text.length) {
      if (text[i] == '&') { if (i + 1 < text.length && text[i + 1] == '&') { result.append('&'); i += 2 } else i++; continue }
      result.append(text[i++])
    }
    return result.toString()
  }
}
