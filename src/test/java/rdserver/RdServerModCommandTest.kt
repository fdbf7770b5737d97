package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.modcommand.*
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.intentions.RemoteModCommandExecutor
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** 009's guest-safe command executor, the host's ModCommandExecutor as plugin.xml overrides it. */
class RdServerModCommandTest {
  @TempDir lateinit var dir: Path

  @Test
  fun guestsCannotChangeSystemOptionsNorOpenDialogs() {
    val (registrations, project) = IdeHost.start(dir)
    val executor = IdeHost.run(registrations, project, "RemoteModCommandExecutor", emptyList()) as RemoteModCommandExecutor
    assertSame(executor, ModCommandExecutor.getInstance())
    val guest = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1"))
    val controller = RemoteAppSessionImpl(ClientId("owner"), true, Protocol("owner"))
    ClientSessionsManager.addSession(guest)
    ClientSessionsManager.addSession(controller)
    try {
      val context = ActionContext()
      val create = ModCreateFile("a.txt", "a")
      val unsafe = ModCompositeCommand(listOf(create, ModUpdateSystemOptions(mapOf("font" to 12))))

      val refused = ClientId.withClientId(guest.clientId) { executor.executeInBatch(context, unsafe) }
      assertEquals(ModCommandExecutor.BatchExecutionResult.Error("dialog.error.is.detected.during.processing"), refused)
      assertTrue(executor.performed.isEmpty(), "nothing of a refused command runs")

      assertEquals(ModCommandExecutor.BatchExecutionResult.Success, ClientId.withClientId(controller.clientId) { executor.executeInBatch(context, unsafe) })
      assertEquals(listOf<ModCommand>(create, unsafe.commands()[1]), executor.performed)

      // interactively, the editor's client decides, and a dialog is for guests only where the registry allows it
      val guestEditor = object : com.intellij.openapi.util.UserDataHolderBase(), Editor { override val document = com.intellij.openapi.editor.impl.DocumentImpl(""); override val isDisposed = false }
      ClientEditorManager.open(guestEditor, guest.clientId)
      executor.performed.clear()
      val dialog = ModEditOptions("Options")
      executor.executeInteractively(context, dialog, guestEditor)
      assertTrue(executor.performed.isEmpty())
      System.setProperty("com.intellij.openapi.modcommand.executor.can.show.dialog.for.guest", "true")
      try {
        executor.executeInteractively(context, dialog, guestEditor)
      }
      finally {
        System.clearProperty("com.intellij.openapi.modcommand.executor.can.show.dialog.for.guest")
      }
      assertEquals(listOf<ModCommand>(dialog), executor.performed)
    }
    finally {
      ClientSessionsManager.removeSession(guest)
      ClientSessionsManager.removeSession(controller)
    }
  }
}
