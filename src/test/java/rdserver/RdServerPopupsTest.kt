package rdserver

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.popup.RdBalloon
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.intellij.util.Consumer
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.util.Function
import com.jetbrains.rdserver.ui.intentions.AltEnterMenu
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JLabel

/** 009's popups shown on a client, through the popup factory that plugin.xml overrides. */
class RdServerPopupsTest {
  @TempDir lateinit var dir: Path

  private val session = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1"))

  @Test
  @Suppress("UNCHECKED_CAST")
  fun popupFactoryShowsAClientsChoosersAndBalloonsOnTheClient() {
    val (registrations, project) = IdeHost.start(dir)
    val factory = IdeHost.run(registrations, project, "BackendPopupFactory", emptyList()) as JBPopupFactory
    assertSame(factory, JBPopupFactory.getInstance())
    assertFalse(factory.createPopupChooserBuilder(listOf("a")) is BackendBePopupChooserBuilder<*>, "the local user gets the host's own")
    assertFalse(factory.createBalloonBuilder(JLabel("hint")).createBalloon() is RdBalloon)

    ClientSessionsManager.addSession(session)
    try {
      ClientId.withClientId(session.clientId) {
        var chosen: String? = null
        val builder = factory.createPopupChooserBuilder(listOf("a", "b")) as BackendBePopupChooserBuilder<String>
        builder.setTitle("Pick").setResizable(true).setCancelOnClickOutside(false).setAdText("hint").setAutoselectOnMouseMove(false)
        builder.setItemChosenCallback(Consumer<String> { chosen = it })
        builder.setFilteringEnabled(Function<Any?, String?> { "x$it" })

        val popup = builder.createPopup() as BackendBeAbstractPopup
        assertSame(session, popup.settings.session)
        assertEquals("Pick", popup.settings.title)
        assertEquals("hint", popup.settings.adText)
        assertTrue(popup.settings.resizable)
        assertFalse(popup.settings.cancelOnClickOutside)
        assertFalse(builder.isAutoselectOnMouseMove)
        val content = popup.popupContentProvider as BeListPopupContentProvider<String>
        assertFalse(content.autoselectOnMove)
        content.itemChosenCallBack!!.consume("b")
        assertEquals("b", chosen)
        assertEquals("xa", content.namerForFiltering!!.`fun`("a"))
        builder.setFilteringEnabled(null)
        assertNull(content.namerForFiltering)

        // the client's balloon dies for want of its hidden strings
        val error = assertThrows(ExceptionInInitializerError::class.java) { factory.createBalloonBuilder(JLabel("hint")).createBalloon() }
        assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
      }
    }
    finally {
      ClientSessionsManager.removeSession(session)
    }
  }

  @Test
  fun altEnterMenuDiesForWantOfItsHiddenStrings() {
    val (_, project) = IdeHost.start(dir)
    val editor = EditorImpl(DocumentImpl("val x = 1"))
    val error = assertThrows(ExceptionInInitializerError::class.java) { AltEnterMenu(RemoteProjectSessionImpl(session, project), editor) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
