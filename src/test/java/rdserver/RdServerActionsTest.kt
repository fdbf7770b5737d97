package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.components.service
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.actions.BindWithModelComponentLambda
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil
import example.IdeHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextField

class LabelAction : AnAction(), CustomComponentAction {
  override fun actionPerformed(e: AnActionEvent) {}
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = JLabel("at $place")
}

class ComboAction : AnAction(), CustomComponentAction {
  override fun actionPerformed(e: AnActionEvent) {}
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = JComboBox(arrayOf("a", "b"))
}

/** 009's action host for one client (a per-client service): custom components as controls, the update-cache dump. */
class RdServerActionsTest {
  @TempDir lateinit var dir: Path

  @Test
  fun customComponentsReachTheClientAsControlsAndTheDumpDiesForWantOfItsHiddenStrings() {
    IdeHost.start(dir)
    ActionManager.getInstance().registerAction("label", LabelAction::class.java.name)
    ActionManager.getInstance().registerAction("combo", ComboAction::class.java.name)
    val host = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1")).service<BackendAsyncActionHost>()
    val lambda = BindWithModelComponentLambda(host)
    val lifetime = LifetimeDefinition()

    assertEquals("at toolbar", (runBlocking { lambda(lifetime, ActionComponentRequest("label", "toolbar")) } as BeLabel).text.value)
    assertThrows(IllegalStateException::class.java) { runBlocking { lambda(lifetime, ActionComponentRequest("none", "toolbar")) } }
    // the combo box converter's names of client properties are hidden
    val combo = assertThrows(ExceptionInInitializerError::class.java) { runBlocking { lambda(lifetime, ActionComponentRequest("combo", "toolbar")) } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, combo.cause)

    val update = object : SuspendingUpdateSessionInternal {
      override suspend fun presentationEx(action: AnAction) = Presentation()
      override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {}
    }
    val dump = assertThrows(ExceptionInInitializerError::class.java) { runBlocking { host.dumpCaches(update, null) } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, dump.cause)
  }

  @Test
  fun convertedLabelsAndTextBoxesFollowTheirTrackOptions() {
    val session = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1"))
    val lifetime = LifetimeDefinition()
    val label = JLabel("a")
    val beLabel = label.toBeModel(TrackOptions(session), lifetime) as BeLabel
    label.text = "b"
    assertEquals("b", beLabel.text.value)
    val field = JTextField("x")
    val box = field.toBeModel(TrackOptions(session, modelChangeTrack = false), lifetime) as BeTextBox
    field.text = "y"
    assertEquals("y", box.text.value)
    box.text.set("z")
    assertEquals("y", field.text, "the client's changes do not reach the component")
  }

  @Test
  fun convertersHelperDiesForWantOfItsHiddenStrings() {
    val error = assertThrows(ExceptionInInitializerError::class.java) { with(ComponentConverterUtil) { "&Name".toBeLabel() } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
