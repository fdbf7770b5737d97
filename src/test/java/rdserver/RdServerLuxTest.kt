package rdserver

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.Window
import javax.swing.JFrame

/** 009's remote windows: each piece dies at load for want of its hidden strings (before any window is made). */
class RdServerLuxTest {
  private class WindowAdapter(window: Window) : LuxComponentAdapter(LifetimeDefinition(), LxPanel("main"), window)

  private fun assertDiesAtLoad(action: () -> Unit) {
    val error = assertThrows(ExceptionInInitializerError::class.java) { action() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun windowAdapterEventDispatchAndControlBinderDieForWantOfTheirHiddenStrings() {
    assertDiesAtLoad { WindowAdapter(JFrame()) }
    val session = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1"))
    assertDiesAtLoad { UnattendedHostEventHelper.convertAndDispatchLxEvent(session, LxKeyEvent(401, 65, 'a', 0, 0), JFrame()) }
    assertDiesAtLoad { LuxBackendLocalBeControlBinder() }
  }
}
