/*
 * Builds a CefFrame from a client's frame model so that backend code can read the frame's
 * identifier, URL, name and main flag. Validity, focus and parent are fixed answers, and script or
 * editing calls throw because the backend cannot act on the frame.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/** The backend's view of a client's browser frame: what the client told of it. The frame itself runs on the client. */
internal fun RdCefFrame.fromModel(): CefFrame = object : CefFrame {
  override fun getIdentifier(): String = this@fromModel.identifier
  override fun getURL(): String = url
  override fun getName(): String = name
  override fun isMain(): Boolean = this@fromModel.isMain
  // The frame always reports itself valid and unfocused, with no parent, whatever its state on the
  // client.
  override fun isValid() = true
  override fun isFocused() = false
  override fun getParent(): CefFrame? = null
  override fun dispose() {}
  // Running script or editing in the frame throws UnsupportedOperationException, so callers fail
  // at once.
  override fun executeJavaScript(code: String, url: String, line: Int) = throw UnsupportedOperationException("the frame runs on the client")
  override fun undo() = throw UnsupportedOperationException("the frame runs on the client")
  override fun redo() = throw UnsupportedOperationException("the frame runs on the client")
  override fun cut() = throw UnsupportedOperationException("the frame runs on the client")
  override fun copy() = throw UnsupportedOperationException("the frame runs on the client")
  override fun paste() = throw UnsupportedOperationException("the frame runs on the client")
  override fun selectAll() = throw UnsupportedOperationException("the frame runs on the client")
}
