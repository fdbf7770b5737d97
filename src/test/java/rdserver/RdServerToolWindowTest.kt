package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.ide.model.uiautomation.BeToolWindowTitle
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JLabel

/** 009's tool windows: each client has its own, filled by the tool window's factory, shown and hidden through the manager. */
class RdServerToolWindowTest {
  @TempDir lateinit var dir: Path

  class NotesFactory : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      toolWindow.contentManager.addContent(Content(JLabel("notes of ${project.name}"), "Notes"))
    }
  }

  private fun client(id: String, project: Project) = object : ClientProjectSession {
    override val clientId = ClientId(id)
    override val isController = false
    override val project = project
    override val appSession: ClientAppSession get() = error("not used")
  }

  @Test
  fun eachClientHasItsOwnToolWindowShownThroughTheManager() {
    ToolWindowEP.EP_NAME.point(ToolWindowEP("Notes", NotesFactory::class.java.name))
    val (registrations, project) = IdeHost.start(dir)
    val manager = IdeHost.run(registrations, project, "BackendServerToolWindowManager", emptyList()) as BackendServerToolWindowManager
    assertSame(manager, ToolWindowManager.getInstance(project))
    val guest = client("guest-1", project)
    val model = BeToolWindow(BeToolWindowPosition.Bottom, true, false, BeToolWindowTitle(Property("Notes")))
    val lifetime = LifetimeDefinition()
    val window = manager.registerToolWindow("Notes", guest, model, lifetime)

    ClientId.withClientId(guest.clientId) {
      assertArrayEquals(arrayOf("Notes"), manager.toolWindowIds)
      assertFalse(window.isVisible)
      window.activate(null, true, false)
      assertEquals(BeToolWindowState.Active, model.state.valueOrNull)
      assertTrue(window.isActive)
      assertEquals("Notes", window.title)
      window.hide(null)
      assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)
    }
    assertNull(manager.getToolWindow("Notes"), "the local user does not see the guest's tool window")
    val again = LifetimeDefinition()
    val second = manager.registerToolWindow("Notes", guest, BeToolWindow(BeToolWindowPosition.Bottom, true, false, BeToolWindowTitle(Property("Notes"))), again)
    assertTrue(window.isDisposed, "a second registration of the id replaces the first")
    lifetime.terminate()
    assertFalse(second.isDisposed, "the first registration's end leaves the second")
    assertEquals(1, ClientId.withClientId(guest.clientId) { manager.toolWindowIds.size })
    again.terminate()
    assertTrue(second.isDisposed)
    assertEquals(0, ClientId.withClientId(guest.clientId) { manager.toolWindowIds.size })
  }

  @Test
  fun toolWindowModeDiesForWantOfItsHiddenStrings() {
    val (_, project) = IdeHost.start(dir)
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      BackendToolWindowModeProvider.getBackendToolWindowMode("Notes", client("guest-2", project))
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
