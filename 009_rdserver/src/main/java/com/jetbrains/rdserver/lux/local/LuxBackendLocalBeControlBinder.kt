/*
 * Decides which Swing components the Lux backend binds to be-controls, then performs the binding.
 * The Lux layer first calls accept for a component. A component that is accepted is later passed
 * to bind, which converts it to a be-model under a lifetime. For editors and consoles, bind also
 * turns off local painting for as long as that lifetime lasts. The companion object holds the
 * logger and the tables from which the log message texts are rebuilt on demand.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/*
Tries to bind Swing components to be-controls.

Well be-controlizable components, consoles, editors and JCEF panels are accepted together with their subtree,
with several exceptions:
 - BeControlizationForbiddenInLux components are skipped
 - see [RemoteTransferUIManager.isWellBeControlizable]
 - diff editors and editors placed inside a scroll pane are skipped
 - editors of settings host windows (com.jetbrains.rdserver.options.BackendRemoteSettingsHost),
 of modal dialogs and of their descendants are skipped
*/
@Suppress("EXPERIMENTAL_API_USAGE_ERROR")
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Shared by all instances; the packed table is built once when the class is initialised and then
   * read through decryptString.
   */
  companion object {
    // per-position masks used when splitting the packed string table
    private val CHUNK_MASKS = intArrayOf(18, 67, 81, 29, 13, 61, 96)

    // substitution table selected by the first character of a packed string
    private val KEY_TABLE = intArrayOf(
      88, 1, 242, 245, 232, 135, 180, 50, 203, 36, 69, 155, 86, 4, 149, 41,
      92, 75, 26, 22, 137, 127, 240, 226, 210, 217, 133, 77, 119, 230, 24, 23,
      15, 95, 42, 105, 163, 255, 213, 49, 72, 145, 147, 66, 101, 159, 174, 123,
      248, 19, 33, 189, 28, 239, 148, 73, 138, 103, 171, 79, 144, 162, 146, 177,
      205, 193, 136, 141, 46, 8, 198, 207, 192, 251, 223, 118, 113, 117, 122, 195,
      91, 254, 62, 82, 243, 52, 29, 121, 209, 196, 110, 235, 10, 98, 96, 84,
      150, 67, 111, 124, 218, 20, 89, 74, 253, 130, 201, 68, 181, 25, 214, 114,
      109, 173, 234, 40, 65, 34, 51, 9, 166, 128, 116, 220, 233, 151, 190, 225,
      183, 158, 238, 140, 156, 39, 43, 170, 206, 108, 182, 17, 160, 57, 85, 97,
      53, 215, 100, 126, 38, 176, 11, 0, 16, 12, 161, 13, 21, 102, 107, 221,
      45, 106, 175, 165, 249, 80, 115, 185, 244, 187, 194, 44, 250, 104, 71, 64,
      211, 30, 153, 247, 191, 131, 168, 204, 2, 55, 125, 142, 199, 47, 152, 241,
      61, 200, 222, 184, 252, 99, 167, 231, 134, 76, 58, 208, 18, 93, 154, 48,
      83, 178, 188, 6, 229, 237, 87, 212, 78, 81, 56, 202, 216, 90, 94, 236,
      172, 227, 143, 186, 35, 37, 224, 129, 27, 164, 5, 63, 169, 132, 219, 157,
      120, 59, 54, 7, 228, 14, 31, 112, 179, 60, 70, 197, 139, 246, 3, 32
    )

    /**
     * Holds 15 packed entries; decryptString indexes into this array and assumes the slot it picks
     * is filled.
     */
    private val packedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache parallel to packedStrings, so each slot is unpacked at most once and then returned
     * from here.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    /**
     * Two passes fill one array: the first pass starts at slot 0, and the second continues at the
     * slot count returned by the first, so entries never overlap.
     */
    private fun decodeStringTable(): Array<String?> {
      val strings = arrayOfNulls<String>(15)
      val count = decodeChunks("", 14, 7, strings, 0)
      decodeChunks("", 2, 119, strings, count)
      return strings
    }

    // Each chunk is preceded by its length character, except the first one
    private fun decodeChunks(blob: String, firstLength: Int, key: Int, strings: Array<String?>, start: Int): Int {
      // Slot to write next; returned at the end so that a following call can append after it.
      var count = start
      var position = 0
      var chunkLength = firstLength
      while (true) {
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // XORs each char with the chunk key and a per-position mask, with masks cycling every 7
          // chars; index 9, for example, uses CHUNK_MASKS[2].
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position >= blob.length) return count
        // After the first chunk, the char that sits just before each chunk holds that chunk's
        // length, and it is skipped by the increment below.
        chunkLength = blob[position].code
        position++
      }
    }

    /**
     * The slot comes from the low 16 bits of first xor seed xor a constant. The second argument,
     * with the same seed, supplies two 8-bit starting keys. Both keys are lowered by a KEY_TABLE
     * shift chosen by the low byte of the entry's first char.
     */
    private fun decryptString(first: Int, second: Int, seed: Int): String {
      val slot = (first xor seed xor 0xffffdee6.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }

      val chars = packedStrings[slot]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = second xor seed
      // Values are wrapped back into 0..255; for example, a low byte of 10 with a shift of 30
      // gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // The next key is the 8-bit right rotation by 3 of the current key, XORed with the char
          // just decoded. For example, key 1 rotates to 32. Even and odd positions keep separate
          // key chains.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        } else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }

  /**
   * Checks run in order and the first match wins. Every accepting branch returns
   * ACCEPT_SKIP_SUBTREE, so no child of an accepted component is offered again.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {
    // big all-at-once bunch of components
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is JBCefBrowser.MyPanel) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return AcceptBehavior.DO_NOT_ACCEPT
  }


  /**
   * Rejects the editor on the first failing rule: forbidden in Lux, diff kind, settings host
   * window, modal window chain, then scroll pane ancestry.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false
    if (editor.editorKind == EditorKind.DIFF) return false

    // The rootPane is null when the adapter's window is not a RootPaneContainer. Only a property
    // value equal to true rejects; a missing property passes.
    val rootPane = (adapter.window as? RootPaneContainer)?.rootPane
    if (rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return false
    if (isWindowOrItsAncestorModal(adapter.window)) return false

    return !isInsideScrollPane(component.editor.component)
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  /**
   * Walks parent links up to the root; any JScrollPane ancestor at any depth counts.
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    return TreeTraverse.pathToRoot(component) { it.parent }.firstOrNull { it is JScrollPane } != null
  }

  /**
   * Follows the owner chain upward and returns true at the first modal Dialog; it stops with false
   * at a window that has no owner.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }

  /**
   * Returns null, after logging an error, when the adapter has no session, so no binding is made.
   * Otherwise the be-model and the painting suppression are both tied to the given lifetime.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session ?: run {
      logger.error(decryptString(-1354845815, -1354826514, 43436359118696L.toInt()) + adapter)
      return null
    }
    val options = TrackOptions(session = session, beContext = BeConversionContext.LUX)
    val control = component.toBeModel(options, lifetime)

    component.suppressPainting(lifetime)

    val hostComponent = getHostComponent(component)

    // The host component differs from the bound component only for editors.
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(control), hostComponent)
  }


  /**
   * The LanguageConsoleImpl branch comes before the ConsoleViewImpl branch, because the latter
   * suppresses only one editor. A console matched by the first branch gets both of its editors
   * silenced.
   */
  private fun JComponent.suppressPainting(lifetime: Lifetime) {
    if (this is EditorComponentImpl) {
      editor.suppressEditorPainting(lifetime)
      return
    }

    if (this is LanguageConsoleImpl) {
      // Yes, two editors!
      (editor as EditorImpl).suppressEditorPainting(lifetime)
      (consoleEditor as EditorImpl).suppressEditorPainting(lifetime)
      return
    }

    if (this is ConsoleViewImpl) {
      (editor as EditorImpl).suppressEditorPainting(lifetime)
      return
    }

    if (this is JBCefBrowser.MyPanel)
    {
      // JCEF panels are left as they are
      return;
    }

    // painting of other components is not suppressed; warn unless they paint quickly
    if (!RemoteTransferUIManager.isPaintedQuickly(this)) {
      // Other components keep painting locally, so slow painters are reported together with the
      // component itself.
      logger.warn(decryptString(334356359, 334351664, 69758524457322L.toInt()) + this)
    }
  }

  /**
   * Painting is turned off when the bracket opens and turned back on when the lifetime terminates.
   */
  private fun EditorImpl.suppressEditorPainting(lifetime: Lifetime) {
    lifetime.bracketIfAlive({
                              suppressPainting(true)
                            }, {
                              suppressPainting(false)
                            })
  }

  /**
   * For an editor, the host is the editor's scroll pane rather than the inner editor component;
   * any other component is its own host.
   */
  private fun getHostComponent(component: JComponent) =
    if (component is EditorComponentImpl) {
      component.editor.scrollPane
    } else {
      component
    }

}
