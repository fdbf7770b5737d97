/*
 * Shows a warning banner in the header of each tool window whose backend mode is unsupported while
 * the project has followers, and takes the banner down when the last follower leaves. The
 * constructor sets up three triggers. A tool-window-shown listener checks each window as it opens,
 * and a follower observer scans all registered windows when followers appear and clears the
 * banners when they vanish. A session-enabled observer forgets which banners the user closed. The
 * banner text and the dismissal key come from a string table that the companion unpacks once and
 * decodes on demand, caching each result.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

internal class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  companion object {
    // Per-position xor pattern used when unpacking the string table
    private val TABLE_XOR_PATTERN = intArrayOf(112, 112, 102, 104, 68, 72, 69)

    // Key shift chosen by the first character of an entry
    private val DECRYPT_SHIFTS = intArrayOf(
      132, 220, 70, 203, 51, 27, 238, 215, 170, 245, 65, 151, 19, 180, 190, 94,
      52, 137, 230, 140, 214, 252, 115, 10, 42, 221, 93, 218, 23, 26, 241, 235,
      71, 181, 144, 38, 114, 225, 127, 74, 67, 46, 98, 2, 100, 88, 79, 56,
      239, 109, 66, 61, 153, 4, 175, 76, 178, 232, 97, 184, 7, 131, 226, 35,
      182, 157, 229, 202, 244, 191, 91, 167, 82, 139, 60, 243, 86, 34, 161, 174,
      49, 148, 3, 224, 197, 105, 87, 129, 112, 84, 219, 201, 136, 96, 47, 126,
      176, 124, 250, 213, 78, 205, 90, 171, 8, 36, 99, 195, 103, 231, 15, 102,
      120, 72, 107, 108, 246, 141, 247, 33, 193, 50, 113, 166, 134, 196, 30, 73,
      142, 81, 101, 24, 1, 163, 116, 21, 154, 11, 68, 217, 5, 254, 209, 149,
      156, 28, 77, 145, 233, 123, 89, 206, 16, 31, 37, 133, 45, 18, 41, 83,
      152, 179, 32, 164, 14, 143, 117, 236, 106, 223, 248, 20, 210, 234, 249, 251,
      53, 39, 211, 216, 138, 121, 165, 17, 177, 207, 192, 228, 64, 199, 43, 208,
      44, 59, 130, 57, 55, 200, 187, 222, 135, 198, 160, 194, 158, 0, 125, 6,
      242, 183, 169, 128, 95, 58, 185, 111, 227, 13, 22, 212, 12, 25, 119, 255,
      204, 122, 237, 155, 62, 173, 9, 48, 240, 110, 92, 147, 253, 104, 75, 69,
      29, 85, 188, 162, 168, 150, 54, 118, 159, 80, 63, 186, 40, 189, 172, 146
    )

    // Length-prefixed chunks in two segments, each segment with its own xor key
    private val encryptedStrings: Array<String?> = run {
      // Each entry is a run of chunkLength characters, and each character is xored with xorKey
      // combined with the pattern value for its position modulo 7.
      val result = arrayOfNulls<String>(8)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var offset = -1
      var xorKey = 70
      var lastSegment = false
      while (true) {
        // Advancing first steps past the length character that was read at the end of the previous
        // chunk, so a chunk starts just after its own length prefix.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (xorKey xor TABLE_XOR_PATTERN[j % 7])).toChar()
        }
        result[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // When the first segment runs out, the loop reloads data, the first chunk length and the
        // xor key for the second segment, and it stops after that segment is used up.
        if (lastSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 30
        offset = -1
        xorKey = 59
        lastSegment = true
      }
      result
    }

    private val decryptedStrings = arrayOfNulls<String>(8)

    val KEY: Key<Boolean> = Key.create<Boolean>(decrypt(-605805540 - 24599, -605805540 - 23649, 78000295229196L.toInt()))

    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot comes from xoring the index with the key and a constant, and it is masked to 16
      // bits before it indexes both tables.
      val slot = (index xor key xor 0x730f) and 0xffff
      // Each slot is decoded only once, and later calls return the cached interned string.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character of the entry, masked to a byte, chooses a shift that is taken from
      // both key bytes.
      val shift = DECRYPT_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // For example, a low byte of 10 with a shift of 132 gives -122, which wraps to 134 so the
      // key stays in the range 0 to 255.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three bits within a byte and is xored with the character just
          // decoded, so each even or odd position depends on the output before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  init {
    val connection = project.messageBus.connect()
    // The non-null assertion requires a local client session for this project at construction
    // time.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Newly shown windows are checked only while someone is following.
        if (!hasFollowers()) return
        var backendToolWindowMode: ToolWindowExtractorMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (backendToolWindowMode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // The flag makes the full scan run once when followers first appear, rather than on every
    // change to the follower set while it stays non-empty.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) { _ ->
      if (hasFollowers()) {
        if (isShown) return@advise
        isShown = true
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { toolWindowManager.getToolWindow(it)?.let { window ->
          val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(it, session)
          if (mode.isUnsupported) {
            addNotification(window)
          }
        } }
      }
      else {
        if (isShown) {
          isShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)
          toolWindowManager.toolWindowIds.forEach { toolWindowManager.getToolWindow(it)?.let { window ->
            removeNotification(window)
          } }
        }
      }
    }

    // When the session turns off, the dismissal marks are cleared, so a later session shows
    // banners again even in windows where the user closed them.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { toolWindowManager.getToolWindow(it)?.let { window ->
        if (window.contentManagerIfCreated != null) {
          ((window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl)?.let { decorator ->
            ClientProperty.remove(decorator, KEY)
          }
        }
      } }
    }
  }

  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isNotEmpty()
  }

  private fun addNotification(window: ToolWindow) {
    // Windows whose content was never created are skipped, and they can be handled when they are
    // shown.
    if (window.contentManagerIfCreated == null) return
    ((window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl)?.let { decorator ->
      // KEY marks a tool window whose notification was closed by the user
      if (ClientProperty.get(decorator, KEY) == true) return@addNotification
      // An existing header component is never replaced, so the banner appears only when the header
      // slot is empty.
      if (decorator.headerComponent == null) {
        val notification = MyNotification()
        notification.setText(CodeWithMeBackendBundle.message(decrypt(252702960 - 1426, 252702960 - 9184, 50569197623379L.toInt())))
        notification.setToolTipText(CodeWithMeBackendBundle.message(decrypt(252702960 - 1425, 252702960 - 21424, 50569197623379L.toInt())))
        notification.setCloseAction {
          // If the header was replaced after the banner was installed, closing does nothing, so
          // another component is not removed or marked.
          if (decorator.headerComponent !is MyNotification) return@setCloseAction
          ClientProperty.put(decorator, KEY, true)
          decorator.headerComponent = null
        }
        decorator.headerComponent = notification
      }
    }
  }

  private fun removeNotification(window: ToolWindow) {
    if (window.contentManagerIfCreated == null) return
    ((window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl)?.let { decorator ->
      if (decorator.headerComponent !is MyNotification) return@removeNotification
      decorator.headerComponent = null
    }
  }

  /**
   * The private subclass acts as a type marker, so removal and the close action can tell their own
   * banner from other headers.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
