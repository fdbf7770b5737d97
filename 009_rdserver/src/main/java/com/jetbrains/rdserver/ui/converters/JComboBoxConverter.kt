/*
 * Converts a Swing JComboBox into a remote UI model and keeps the two in step for the given
 * lifetime. Editable boxes become an editor combo box wrapping the converted editor component, and
 * other boxes become a plain combo box. Each item is rendered through the box's own cell renderer
 * and then converted. Selection changes made on the model are written back to the Swing box, and
 * for non-editable boxes a list listener rebuilds the items whenever the Swing model changes. A
 * companion object holds a table of encoded strings, which are decoded on first request and then
 * cached.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val result: BeControlWithValidationOnProperty =
      if (!component.isEditable) {
        getNonEditable(component, lifetime, trackOptions)
      }
      else {
        getEditable(component, lifetime, trackOptions)
      }

    result.enabled.set(component.isEnabled)


    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, result, lifetime)
    // The value of this named client property sets the validation state: one decoded value gives
    // an error, another gives a warning, and null clears it to passed. Any other value leaves the
    // current state untouched, because this when has no else branch.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decodeString(-1925418300 - -11011, -1925418300 - -27122, 66638787179402L.toInt()), trackOptions, lifetime) {
      when (it) {
        decodeString(-2059109700 - -(-26022).toChar().code, -2059109700 - -(-29882).toChar().code, 83779867999071L.toInt()) -> result.validationResult.set(ValidationResult(ValidationStates.validationError))
        decodeString(-2059109700 - -(-26019).toChar().code, -2059109700 - -(-5124).toChar().code, 83779867999071L.toInt()) -> result.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        null -> result.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // Only a client property equal to the Boolean true wraps the control in an empty border. The
    // wrapped control is returned in place of result, which is why the method's return type is the
    // wider BeControl.
    if (component.getClientProperty(decodeString(-1925418300 - -11004, 1925418300 - 22835, 66638787179402L.toInt())) == true) {
      return result.withBorder(BeEmptyBorder())
    }


    return result
  }

  /**
   * Builds the item list once, and no list listener is attached here. Later changes to the Swing
   * model are therefore not mirrored, unlike in getNonEditable.
   */
  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    fun convertEditableItems() = convertItems(component) { item, index ->
      val renderedComponent = component.renderer.getListCellRendererComponent(JList<T>(), item, index, false, false)
      // Each item is rendered as unselected and unfocused into a throwaway JList. The rendered
      // component is converted with a new TrackOptions that has the same session and false as its
      // second argument, rather than with the caller's options.
      renderedComponent!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    val options = convertEditableItems()

    val editor = component.editor.editorComponent
    val editorBe = editor.toBeModel(trackOptions, lifetime)
    val result = BeEditorComboBox(editorBe)
    result.values.addAll(options)

    result.validationStyle.set(ValidationStyle.Border)
    // A remote selection is pushed to the Swing box, wrapped in the before and after hooks. Unlike
    // the non-editable path, this does not check modelChangeTrack.
    result.selectedIndex.change.advise(lifetime) {
      trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = it
      trackOptions.afterModelChange?.invoke()
    }

    return result
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    fun convertNonEditableItems() = convertItems(component) { item, index ->
      val renderedComponent = component.renderer.getListCellRendererComponent(JList<T>(), item, index, false, false)
      renderedComponent!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    // items is a var because the list listener below replaces it. The selection callback's indexOf
    // must read the current list. getOrNull also covers a selectedIndex of -1, which is what an
    // empty selection gives.
    var items = convertNonEditableItems()
    // Falls back to the first item, then to the renderer's empty presentation
    val selected = items.getOrNull(component.selectedIndex)
                   ?: items.firstOrNull()
                   ?: component.renderer.getListCellRendererComponent(JList<T>(), null, 0, false, false).toBeModel(trackOptions, lifetime)

    val result = combobox(lifetime, items, selected, "", { item ->
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()
        // A provider can redirect the write to another JComboBox. If the provider is null or
        // returns something else, the converted component is used.
        val target = trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component
        // The item is looked up in the current list. If it is not found, indexOf returns -1, which
        // clears the Swing selection.
        target.selectedIndex = items.indexOf(item)
        trackOptions.afterModelChange?.invoke()
      }
    }) {
      it
    }

    if (trackOptions.componentChangeTrack) {
      val dataListener = object : ListDataListener {
        override fun intervalAdded(e: ListDataEvent?) = updateItems()
        override fun intervalRemoved(e: ListDataEvent?) = updateItems()
        override fun contentsChanged(e: ListDataEvent?) = updateItems()

        // Any add, remove or change event re-renders every item, not just the affected interval,
        // and then replaces the model's items wholesale.
        private fun updateItems() {
          items = convertNonEditableItems()
          result.items.clear()
          result.items.addAll(items)
        }
      }
      // The listener is added only while the lifetime is alive, and it is removed when the
      // lifetime ends. This keeps the Swing model from holding a listener for a dead model.
      lifetime.bracketIfAlive(
      {
        component.model.addListDataListener(dataListener)
      }) {
        component.model.removeListDataListener(dataListener)
      }
    }

    return result
  }

  /**
   * Maps each index from 0 up to size-1 through the converter. An empty model gives an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> =
    (0 until component.model.size).map {
      itemConverter(component.model.getElementAt(it), it)
    }

  companion object {
    private val SEGMENT_MASKS = intArrayOf(97, 79, 19, 38, 68, 76, 124)

    private val KEY_OFFSETS = intArrayOf(
      163, 192, 148, 243, 10, 3, 94, 46, 124, 116,
      88, 252, 67, 74, 85, 19, 130, 222, 44, 118,
      97, 140, 81, 56, 248, 204, 32, 61, 0, 138,
      174, 224, 219, 121, 221, 188, 184, 112, 209, 106,
      205, 13, 169, 181, 50, 28, 160, 145, 36, 62,
      198, 21, 72, 96, 245, 6, 212, 102, 42, 129,
      59, 167, 183, 66, 114, 189, 41, 187, 180, 43,
      250, 218, 101, 157, 73, 108, 217, 31, 193, 100,
      115, 207, 168, 69, 199, 171, 162, 175, 68, 232,
      253, 186, 34, 4, 158, 226, 47, 39, 225, 92,
      93, 191, 231, 208, 80, 242, 173, 113, 11, 2,
      178, 151, 133, 172, 196, 25, 125, 139, 30, 20,
      152, 233, 195, 126, 241, 26, 177, 55, 153, 83,
      90, 240, 75, 58, 9, 244, 237, 127, 95, 176,
      165, 53, 142, 238, 16, 117, 111, 27, 230, 86,
      123, 131, 82, 99, 1, 24, 29, 60, 122, 132,
      161, 136, 216, 78, 91, 38, 141, 71, 65, 23,
      107, 197, 7, 213, 159, 179, 22, 14, 251, 194,
      235, 201, 182, 156, 154, 64, 48, 70, 149, 79,
      247, 190, 137, 155, 246, 120, 52, 236, 40, 51,
      227, 37, 104, 33, 144, 15, 249, 215, 170, 17,
      223, 98, 8, 229, 12, 228, 54, 203, 134, 200,
      35, 166, 87, 49, 147, 103, 255, 109, 164, 76,
      128, 18, 84, 206, 185, 214, 211, 150, 45, 89,
      220, 234, 5, 63, 143, 57, 110, 135, 210, 239,
      146, 119, 105, 202, 77, 254
    )

    // Strings are kept encoded and decoded lazily on first use
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // There are 11 slots, the same as decodedStrings. Every slot that decodeString computes must
      // fall in 0 to 10.
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 9
      var position = -1
      var key = 16
      var lastPart = false
      // Each segment's length is read from the character that follows the previous segment. After
      // the first data run ends, the loop restarts once on a second run with a new key and segment
      // length, and lastPart makes the loop stop after that run.
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the key combined with a mask that cycles every 7
          // characters.
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (lastPart) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 2
        position = -1
        key = 91
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      // The slot is the low 16 bits of index xor salt xor a fixed constant.
      val slot = (index xor salt xor 0x6e4e) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects a 0 to 255 offset, which is
        // subtracted from both starting keys.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Even positions start from the low byte of seed xor salt, and odd positions start from
        // its second byte. Both wrap into 0 to 255. For example, a byte of 10 with an offset of 30
        // gives -20 + 256 = 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character, the key is rotated right by 3 within 8 bits and XORed with the
            // decoded character. For example, a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is cached, so later calls for the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
