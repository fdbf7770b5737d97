// Stand-in for the IDE platform's alarm (host code, not part of the plug-in): runs each request on the EDT after its
// delay, unless its parent has been disposed by then.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import javax.swing.Timer

class Alarm(private val parent: Disposable) {
  fun addRequest(request: Runnable, delayMillis: Int) {
    Timer(delayMillis) { if (!Disposer.isDisposed(parent)) request.run() }.apply { isRepeats = false }.start()
  }
}
