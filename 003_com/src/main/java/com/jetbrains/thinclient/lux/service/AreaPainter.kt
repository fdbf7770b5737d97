/*
 * Builds two highlight regions over a Swing hierarchy and paints them as translucent overlays on
 * one Graphics2D. One region is for components that count as BeControls and the other is for
 * LuxFrontendPanel components. A caller passes components to handleComponent, each with an
 * iterable of its parents, and then calls paint; the three shape fields are the state shared
 * between those calls. Because of that, the order in which components arrive decides which adds
 * and subtracts win. Lists, trees and tables get cell renderer components built for their items,
 * so content drawn only by renderers can be classified and highlighted too.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Collects the areas of BeControl and Lux components and paints them as highlight overlays.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {

  /**
   * Union of BeControl areas in drawComponent coordinates, with holes cut wherever a Lux component
   * sits directly inside a BeControl.
   */
  private val beControlShape = Area()
  /**
   * Union of Lux areas in drawComponent coordinates, with holes where a BeControl or a plain child
   * sits directly inside a Lux parent.
   */
  private val luxControlShape = Area()
  /**
   * Rectangles of Lux components whose nearest highlighted ancestor is a BeControl; paint strokes
   * them after both fills.
   */
  private val beControlLine = GeneralPath()

  /**
   * Classifies one component against its nearest highlighted ancestor and adds or cuts its visible
   * rectangle in the shapes. A later subtract removes area that an earlier call added, so results
   * depend on call order.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // nearest parent that is itself highlighted
    val nearestBeAware = parents
      .skip(1)
      .find { isLuxControl(it) || isBeControl(it) }

    val showPaintComponent = isBeControl(component)

    val showLuxComponent = isLuxControl(component)

    // nearestBeAware is null when no ancestor matches; both checks then return false, so the
    // component is treated as top level.
    val shouldShowBeParent = isBeControl(nearestBeAware)

    val shouldShowLuxParent = isLuxControl(nearestBeAware)

    // a component inside a parent of the same kind is already covered by that parent
    if (showPaintComponent && shouldShowBeParent) return
    if (showLuxComponent && shouldShowLuxParent) return

    // Only the first true branch runs, so a component passing both tests is handled as a
    // BeControl.
    when {
      showPaintComponent -> {
        val visibleRect = component.visibleBounds(drawComponent)
        beControlShape.add(Area(visibleRect))
        // A BeControl inside a Lux parent is cut out of the Lux shape, so the two translucent
        // fills don't stack over it.
        if (shouldShowLuxParent) {
          luxControlShape.subtract(Area(visibleRect))
        }
      }
      showLuxComponent -> {
        val visibleRect = component.visibleBounds(drawComponent)
        luxControlShape.add(Area(visibleRect))
        // A Lux component inside a BeControl becomes a hole in the Be shape and gets an opaque
        // outline instead.
        if (shouldShowBeParent) {
          beControlLine.append(visibleRect, false)
          beControlShape.subtract(Area(visibleRect))
        }
      }
      // A plain component under a Lux parent is cut from both shapes, so it shows unhighlighted.
      shouldShowLuxParent -> {
        val visibleRect = component.visibleBounds(drawComponent)
        luxControlShape.subtract(Area(visibleRect))
        beControlShape.subtract(Area(visibleRect))
      }
      // A plain component with no highlighted ancestor may still draw highlighted content through
      // renderers. A plain component under a BeControl parent needs nothing, because the parent
      // already covers it.
      !shouldShowBeParent -> handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // Registry flag, read on every call; when false, only the first row or item is rendered and
    // the whole component is highlighted by its class.
    val preciseHighlighting = Registry.get(decryptString(1244509650 - 8899, -1244509650 - 8828, 18540129288677L.toInt())).asBoolean()

    // constructing swing items for List/Tree/Table highlighting and handling them in handleRenderer
    when (component) {
      is JTree -> {
        // With zero rows the loop body never runs and nothing is added.
        for (row in 0 until component.rowCount) {
          val node = component.getPathForRow(row).lastPathComponent
          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, node, false, false, true, row, false)
          // The renderer gets the row's bounds in tree coordinates; handleRenderer later reads
          // them back as the offset of the cell.
          rendererComponent.setBounds(component.getRowBounds(row))
          handleRenderer(component, rendererComponent, node, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
      is JTable -> {
        // The break sits after the column loop, so in non-precise mode every column of row 0 is
        // still rendered.
        for (row in 0 until component.rowCount) {
          for (column in 0 until component.columnCount) {
            val value = component.getValueAt(row, column)
            val rendererComponent = component.getCellRenderer(row, column).getTableCellRendererComponent(component, value, false, false, row, column)
            // With includeSpacing false, the cell rectangle excludes intercell spacing.
            rendererComponent.setBounds(component.getCellRect(row, column, false))
            handleRenderer(component, rendererComponent, value, preciseHighlighting)
          }
          if (!preciseHighlighting) break
        }
      }
      is JList<*> -> {
        for (index in 0 until component.model.size) {
          val item = component.model.getElementAt(index)
          @Suppress("UNCHECKED_CAST")
          val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
          val rendererComponent = cellRenderer.getListCellRendererComponent(component, item, index, false, false)
          rendererComponent.setBounds(component.getCellBounds(index, index))
          handleRenderer(component, rendererComponent, item, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
    }
  }

  /**
   * Adds the highlighted parts of one rendered cell to the shapes. In precise mode it adds each
   * highlighted descendant's clipped rectangle. Otherwise it adds the whole visible component,
   * classified by the first highlighted descendant or by the cell's value.
   */
  fun handleRenderer(
    component: JComponent,
    rendererComponent: Component,
    nodeValue: Any?,
    preciseHighlighting: Boolean,
  ) {
    var paintComponent = true
    // JBIterable is lazy, so this traversal is evaluated when iterated, after layoutRecursively
    // has positioned the children.
    val beControls = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }
    if (preciseHighlighting) {
      // when the rendered item itself is a BeControl, the whole cell is highlighted instead of its nested components
      val rendererItemIsBeComponent = isBeControlData(nodeValue)
      if (!rendererItemIsBeComponent) {
        // Updating layout for precise calculations
        UIUtil.layoutRecursively(rendererComponent)

        // The cell's bounds are clipped to the part of the component currently visible. An empty
        // result means the cell is scrolled out, and the method returns without the
        // whole-component fallback.
        val tableCellRect = rendererComponent.bounds.intersection(component.visibleRect)

        if (tableCellRect.isEmpty) {
          return
        }

        // Precise per-child rectangles replace the whole-component fill.
        paintComponent = false
        for (runWithEachBeComponent in beControls) {
          val runWithBeComponent = isBeControl(runWithEachBeComponent)
          val rectToAdd = when {
            runWithBeComponent -> beControlShape
            isLuxControl(runWithEachBeComponent) -> luxControlShape
            else -> continue
          }
          // The child's own bounds are converted into renderer coordinates and clipped to the
          // renderer. For example, a 50x16 child at (10,2) in a 200x20 renderer stays
          // (10,2,50,16). With renderer bounds (0,40,...), it becomes (10,42,50,16) in the owning
          // component.
          val rendererComponentIntersection = SwingUtilities.convertRectangle(runWithEachBeComponent, Rectangle(runWithEachBeComponent.size),
                                                                              rendererComponent).intersection(
            Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
          if (rendererComponentIntersection.isEmpty) {
            continue
          }
          // figuring out real rendererComponent location
          rendererComponentIntersection.x += rendererComponent.x
          rendererComponentIntersection.y += rendererComponent.y
          // The rectangle is in the owning component's coordinates at this point, so it is
          // converted from there into drawComponent coordinates.
          val visibleBeComponentBounds = SwingUtilities.convertRectangle(component, rendererComponentIntersection, drawComponent)
          rectToAdd.add(Area(visibleBeComponentBounds))
        }
      }
    }
    // highlight the whole visible component, classified by its first highlighted child or by the rendered item
    if (paintComponent) {
      // Reached in non-precise mode, or in precise mode when the cell value is itself a BeControl.
      val visibleBeComponentBounds = component.visibleBounds(drawComponent)
      // first() yields null when no descendant is highlighted; then only the value check below can
      // add the area.
      val firstBeComponent = beControls.first()

      when {
        // In precise mode each BeControl row adds the same whole-component area again; Area union
        // leaves the shape unchanged.
        isBeControl(firstBeComponent) || isBeControlData(nodeValue) -> beControlShape.add(Area(visibleBeComponentBounds))
        isLuxControl(firstBeComponent) -> luxControlShape.add(Area(visibleBeComponentBounds))
      }
    }
  }

  /**
   * Converts the part of this component currently visible from its own coordinates into
   * drawComponent's.
   */
  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
  }

  /**
   * Call after all handleComponent calls. Each color and its alpha come from a pair of registry
   * values.
   */
  fun paint() {
    val imitationComponentsColor = getColor(Registry.get(decryptString(-1026015960 + 61539, -1026015960 + 60329, 24396440190828L.toInt())),
                                            Registry.get(decryptString(-1026015960 + 61536, 1026015960 - 63054, 24396440190828L.toInt())))
    val beComponentsColor = getColor(Registry.get(decryptString(-1026015960 + 61537, -1025884890 - 55448, 24396440190828L.toInt())),
                                     Registry.get(decryptString(-1026015960 + 61542, 1026015960 - 52579, 24396440190828L.toInt())))
    // The Lux shape is filled first, so the Be fill lies on top where the two shapes still
    // overlap.
    if (!luxControlShape.isEmpty) {
      g.setColor(imitationComponentsColor)
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.setColor(beComponentsColor)
      g.fill(beControlShape)
    }

    // Outline in the BeControl color, fully opaque
    g.setColor(UIUtil.toAlpha(beComponentsColor, 255))
    // Drawing an empty path paints nothing, so this needs no empty check.
    g.draw(beControlLine)
  }

  /**
   * True for a JComponent carrying the client property named by the resolved key, or for any
   * BeControlsAccessibleJPanel; false for null.
   */
  private fun isBeControl(component: Component?): Boolean {
    return (component is JComponent &&
            component.getClientProperty(decryptString(-1348186020 + 64603, -1348186020 + 65378, 139381626822228L.toInt())) != null) ||
           component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  /**
   * asColor falls back to JBColor.MAGENTA when the registry value gives no color; the alpha is the
   * second value's integer.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  /**
   * Holds string tables shared by all instances, filled once when the companion is initialized.
   */
  private companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Unpacks the string table into strings in two passes, each with its own key and first chunk
     * length.
     */
    init {
      // unpacks the length-prefixed string table
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var packed = ""
      var packedLength = "".length
      var chunkLength = 13
      var position = -1
      var key = 109
      var secondPass = false
      // Each round turns one chunk into a string. The char just after the chunk gives the next
      // chunk's length, and a pass ends when the position reaches the packed length.
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the pass key XORed with a mask that repeats every 7 positions.
          val mask = when (j % 7) { 0 -> 14; 1 -> 45; 2 -> 53; 3 -> 96; 4 -> 118; 5 -> 35; else -> 1 }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packedLength) {
          chunkLength = packed[position].code
          continue
        }
        // After the first pass, the state is reset for a second pass with chunk length 17 and key
        // 41; the loop ends after that pass.
        if (secondPass) break
        secondPass = true
        packed = ""
        packedLength = "".length
        chunkLength = 17
        position = -1
        key = 41
      }
      encryptedStrings = strings
      // Starts all null and is filled slot by slot by decryptString.
      decryptedStrings = arrayOfNulls(15)
    }

    /**
     * Returns the string for one slot, unpacking it on first use and serving later calls from
     * decryptedStrings.
     */
    private fun decryptString(slotSeed: Int, keySeed: Int, salt: Int): String {
      // Only the low 16 bits select the slot, which must fall inside the 15-entry arrays.
      val slot = (slotSeed xor salt xor 0xffff92ee.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The offset comes from the low byte of the first char, looked up in this table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 168
          1 -> 226
          2 -> 85
          3 -> 42
          4 -> 11
          5 -> 40
          6 -> 23
          7 -> 111
          8 -> 150
          9 -> 203
          10 -> 138
          11 -> 253
          12 -> 36
          13 -> 197
          14 -> 51
          15 -> 70
          16 -> 37
          17 -> 205
          18 -> 149
          19 -> 14
          20 -> 122
          21 -> 105
          22 -> 69
          23 -> 61
          24 -> 99
          25 -> 245
          26 -> 180
          27 -> 167
          28 -> 175
          29 -> 162
          30 -> 10
          31 -> 131
          32 -> 116
          33 -> 103
          34 -> 56
          35 -> 241
          36 -> 200
          37 -> 26
          38 -> 82
          39 -> 59
          40 -> 102
          41 -> 156
          42 -> 96
          43 -> 141
          44 -> 112
          45 -> 124
          46 -> 172
          47 -> 212
          48 -> 196
          49 -> 91
          50 -> 230
          51 -> 125
          52 -> 183
          53 -> 65
          54 -> 54
          55 -> 147
          56 -> 86
          57 -> 193
          58 -> 133
          59 -> 74
          60 -> 109
          61 -> 19
          62 -> 38
          63 -> 142
          64 -> 239
          65 -> 242
          66 -> 160
          67 -> 123
          68 -> 18
          69 -> 234
          70 -> 201
          71 -> 158
          72 -> 181
          73 -> 225
          74 -> 87
          75 -> 222
          76 -> 127
          77 -> 218
          78 -> 9
          79 -> 13
          80 -> 78
          81 -> 192
          82 -> 220
          83 -> 211
          84 -> 98
          85 -> 137
          86 -> 45
          87 -> 16
          88 -> 190
          89 -> 50
          90 -> 129
          91 -> 255
          92 -> 229
          93 -> 66
          94 -> 176
          95 -> 246
          96 -> 41
          97 -> 89
          98 -> 67
          99 -> 79
          100 -> 135
          101 -> 177
          102 -> 148
          103 -> 20
          104 -> 171
          105 -> 76
          106 -> 144
          107 -> 83
          108 -> 251
          109 -> 62
          110 -> 73
          111 -> 237
          112 -> 206
          113 -> 119
          114 -> 97
          115 -> 25
          116 -> 235
          117 -> 140
          118 -> 132
          119 -> 71
          120 -> 44
          121 -> 194
          122 -> 136
          123 -> 165
          124 -> 63
          125 -> 224
          126 -> 173
          127 -> 68
          128 -> 53
          129 -> 115
          130 -> 28
          131 -> 216
          132 -> 48
          133 -> 250
          134 -> 15
          135 -> 5
          136 -> 100
          137 -> 254
          138 -> 195
          139 -> 184
          140 -> 186
          141 -> 88
          142 -> 49
          143 -> 157
          144 -> 2
          145 -> 84
          146 -> 106
          147 -> 29
          148 -> 114
          149 -> 244
          150 -> 60
          151 -> 236
          152 -> 32
          153 -> 208
          154 -> 47
          155 -> 33
          156 -> 174
          157 -> 39
          158 -> 30
          159 -> 221
          160 -> 77
          161 -> 161
          162 -> 113
          163 -> 178
          164 -> 57
          165 -> 189
          166 -> 210
          167 -> 248
          168 -> 72
          169 -> 17
          170 -> 81
          171 -> 12
          172 -> 228
          173 -> 108
          174 -> 139
          175 -> 163
          176 -> 8
          177 -> 43
          178 -> 35
          179 -> 159
          180 -> 146
          181 -> 155
          182 -> 22
          183 -> 110
          184 -> 249
          185 -> 55
          186 -> 204
          187 -> 75
          188 -> 182
          189 -> 126
          190 -> 24
          191 -> 215
          192 -> 118
          193 -> 231
          194 -> 199
          195 -> 217
          196 -> 101
          197 -> 185
          198 -> 169
          199 -> 232
          200 -> 95
          201 -> 0
          202 -> 207
          203 -> 202
          204 -> 1
          205 -> 240
          206 -> 31
          207 -> 153
          208 -> 198
          209 -> 128
          210 -> 92
          211 -> 213
          212 -> 143
          213 -> 214
          214 -> 46
          215 -> 233
          216 -> 187
          217 -> 170
          218 -> 247
          219 -> 121
          220 -> 93
          221 -> 7
          222 -> 151
          223 -> 107
          224 -> 90
          225 -> 130
          226 -> 120
          227 -> 188
          228 -> 219
          229 -> 227
          230 -> 34
          231 -> 154
          232 -> 104
          233 -> 252
          234 -> 223
          235 -> 243
          236 -> 152
          237 -> 238
          238 -> 164
          239 -> 21
          240 -> 80
          241 -> 209
          242 -> 58
          243 -> 179
          244 -> 6
          245 -> 134
          246 -> 52
          247 -> 145
          248 -> 191
          249 -> 4
          250 -> 166
          251 -> 3
          252 -> 117
          253 -> 64
          254 -> 27
          else -> 94
        }
        val mixed = keySeed xor salt
        // A negative result wraps into 0..255. For example, a low byte of 5 with an offset of 40
        // gives -35, which becomes 221.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys; after each char, its key is rotated
        // right by 3 within 8 bits and XORed with the char just produced.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Example: for a key of 1, (1 ushr 3) or (1 shl 5) gives 32, which is 1 rotated right
            // by 3 in 8 bits.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached and interned, so every later call for this slot returns the same String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
