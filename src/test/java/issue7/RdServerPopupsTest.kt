package issue7

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.popup.RdBalloon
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
