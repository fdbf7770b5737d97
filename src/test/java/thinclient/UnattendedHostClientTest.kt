package thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.split.connection.v.GuestConnectionManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel
import example.IdeHost
import java.awt.Container
import java.awt.event.MouseEvent
import javax.swing.JLabel
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.URI
import java.nio.file.Path

/** The client's side of an unattended host. */
class UnattendedHostClientTest {
  @TempDir lateinit var dir: Path

  private fun rootCause(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

  @Test
  fun fontMetricsReporterIsTheServiceAndDiesForWantOfItsHiddenKeys() {
    val (registrations, project) = IdeHost.start(dir)
    val thrown = assertThrows(Throwable::class.java) { IdeHost.run(registrations, project, "ThinClientFontMetricsReporter", emptyList()) }
    assertTrue(generateSequence(thrown) { it.cause }.any { it is ExceptionInInitializerError }, thrown.toString())
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }

  @Test
  fun hostLabelShowsTheStatusAndTheHostNameAndRunsItsActionOnClick() {
    val (registrations, project) = IdeHost.start(dir)
    IdeHost.run(registrations, project, "UnattendedHostMenuLabelAction", emptyList())
    val action = ActionManager.getInstance().getAction("UnattendedHostMenuLabelAction") as UnattendedHostMenuLabelAction
    val event = AnActionEvent(project)
    action.update(event)
    val label = action.createCustomComponent(event.presentation, ActionPlaces.MAIN_TOOLBAR) as Container
    val status = label.components.filterIsInstance<StatusLabel>().single()
    assertEquals("Not connected", status.text)

    GuestConnectionManager.getInstance().updateServerUri(URI("tcp://host-1:5990"))
    val listener = IdeHost.run(registrations, project, "ThinClientUnattendedHostControlHost\$SessionListener", emptyList()) as ClientSessionListener
    val session = LifetimeDefinition()
    listener.appSessionInitialized(session, object : ClientAppSession {
      override val clientId = ClientId("guest")
      override val isController = false
      override val projectSessions = emptyList<com.intellij.openapi.client.ClientProjectSession>()
    })
    action.update(event)
    assertEquals("Connected", status.text)
    assertTrue(label.components.any { it is JLabel && it !is StatusLabel && it.text == "host-1" })
    session.terminate()
    action.update(event)
    assertEquals("Not connected", status.text)

    val before = ToolbarClicksCollector.count(action, ActionPlaces.MAIN_TOOLBAR)
    for (id in listOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED)) {
      label.dispatchEvent(MouseEvent(label, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1))
    }
    assertEquals(before + 1, ToolbarClicksCollector.count(action, ActionPlaces.MAIN_TOOLBAR))
  }
}
