package issue7

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.popup.RdBalloon
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.intellij.util.Consumer
import com.intellij.util.Function
import javax.swing.JList
import com.jetbrains.rdserver.ui.intentions.AltEnterMenu
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JLabel

/** 009's popups shown on a client. */
class RdServerPopupsTest {
  @TempDir lateinit var dir: Path

  private val session = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1"))

  @Test
  @Suppress("UNCHECKED_CAST")
  fun chooserBuilderRecordsWhatTheClientShowsAndPassesItToTheHostsBuilder() {
    var chosen: String? = null
    val builder = BackendBePopupChooserBuilder(session, JList(arrayOf("a", "b")))
    builder.setTitle("Pick").setResizable(true).setCancelOnClickOutside(false).setAdText("hint", 0).setAutoselectOnMouseMove(false)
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
  }

  @Test
  fun balloonDiesForWantOfItsHiddenStrings() {
    IdeHost.start(dir)
    val error = assertThrows(ExceptionInInitializerError::class.java) { RdBalloon(session, RdBalloonSettings(JLabel("hint"))) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun altEnterMenuDiesForWantOfItsHiddenStrings() {
    val (_, project) = IdeHost.start(dir)
    val editor = EditorImpl(DocumentImpl("val x = 1"))
    val error = assertThrows(ExceptionInInitializerError::class.java) { AltEnterMenu(RemoteProjectSessionImpl(session, project), editor) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
