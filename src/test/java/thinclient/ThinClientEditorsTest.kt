package thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.rpc.BACKEND_DOCUMENT_KEY
import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.platform.split.connection.v.GuestConnectionManager
import com.intellij.platform.split.connection.v.v.GuestConnectionSwitches
import com.intellij.util.ThreeState
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.platform.codeWithMe.navigation.NavigatableApi
import com.jetbrains.rdclient.client.isConnected
import com.jetbrains.rdclient.document.TEXT_CONTROL_MODEL_KEY
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.thinclient.actions.connection.GuestDropConnectionForShortTimeInternalAction
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector
import example.IdeHost
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.event.ActionEvent
import java.nio.file.Path
import kotlin.time.Duration.Companion.milliseconds

/** The thin client's editor, navigation and connection jobs, run as the example host runs them from plugin.xml. */
class ThinClientEditorsTest {
  @TempDir lateinit var dir: Path

  private fun start() = IdeHost.start(dir)

  private fun editor() = object : UserDataHolderBase(), Editor {
    override val document: Document get() = error("not used")
    override val isDisposed = false
  }

  @Test
  fun editorIsBoundToTheBackendOnlyWhenItsDocumentLivesThere() {
    val (registrations, project) = start()
    val policy = IdeHost.run(registrations, project, "ThinClientFileTypeEditorBindingPolicy", emptyList()) as FrontendTextControlBindingPolicy
    val editor = editor()
    assertEquals(ThreeState.UNSURE, policy.shouldBind(editor))
    editor.putUserData(BACKEND_DOCUMENT_KEY, true)
    assertEquals(ThreeState.YES, policy.shouldBind(editor))
  }

  @Test
  fun startupTellsAboutImportedConfigs() {
    val before = Notification.shown.size
    val (registrations, project) = start()
    IdeHost.run(registrations, project, "ThinClientStartupActivity", emptyList())
    assertEquals(before + 1, Notification.shown.size)
    assertEquals("The settings of this client were imported when ${project.name} was opened.", Notification.shown.last().content)
  }

  @Test
  fun breadcrumbsAskTheBackendAndRunItsActions() {
    val (registrations, project) = start()
    val collector = IdeHost.run(registrations, project, "ThinClientBreadcrumbsCollector", emptyList()) as ThinClientBreadcrumbsCollector
    val model = TextControlModel()
    val editor = editor().also { it.putUserData(TEXT_CONTROL_MODEL_KEY, model) }
    val first = collector.computeCrumbs(editor, 12)
    assertEquals(CrumbSession(12, 0), model.crumbsSession.value)
    collector.computeCrumbs(editor, 40)
    assertFalse(first.isAlive)
    assertEquals(CrumbSession(40, 0), model.crumbsSession.value)

    val action = CrumbAction("Go to class")
    val events = ArrayList<CrumbActionEvent>()
    action.actionExecute.set { _, event -> events.add(event); RdTask.fromResult(Unit) }
    val crumb = ThinClientBreadcrumbsCollector.RdCrumb(project, "Foo", listOf(action))
    crumb.contextActions.single().actionPerformed(null)
    assertTrue(events.isEmpty())
    crumb.contextActions.single().actionPerformed(ActionEvent(this, 1001, "run", 2))
    assertEquals(listOf(CrumbActionEvent(1001, "run", 0, 2)), events)
  }

  @Test
  fun navigationAsksTheBackendById() {
    val (registrations, project) = start()
    val asked = CompletableDeferred<Pair<Int, Boolean>>()
    com.intellij.openapi.application.ApplicationManager.getApplication().registerService(NavigatableApi::class.java.name, RecordingNavigation::class.java.name)
    RecordingNavigation.asked = asked
    val host = IdeHost.run(registrations, project, "FrontendNavigatableHost", emptyList())!!
    host.javaClass.getDeclaredMethod("navigate", Int::class.java, Boolean::class.java).apply { isAccessible = true }.invoke(host, 7, true)
    assertEquals(7 to true, runBlocking { withTimeout(5000) { asked.await() } })
  }

  private class GuestSession : ClientAppSession {
    override val clientId = ClientId.current
    override val isController = false
    override val projectSessions = emptyList<com.intellij.openapi.client.ClientProjectSession>()
  }

  class RecordingNavigation : NavigatableApi {
    override suspend fun navigate(id: Int, requestFocus: Boolean) { asked.complete(id to requestFocus) }
    companion object { lateinit var asked: CompletableDeferred<Pair<Int, Boolean>> }
  }

  @Test
  fun dropConnectionTerminatesTheWireTransportAndDisablesTheConnectionForAWhile() {
    val (registrations, project) = start()
    val session = GuestSession()
    ClientSessionsManager.addSession(session)
    try {
      System.setProperty("idea.is.internal", "true")
      isConnected(session).value = true
      val transport = GuestConnectionManager.getInstance().transportLifetimes.next()
      IdeHost.run(registrations, project, "GuestDropConnectionForShortTimeInternalAction", emptyList())
      runBlocking { withTimeout(5000) { while (transport.isAlive) kotlinx.coroutines.delay(10) } }
      assertTrue(GuestConnectionManager.getInstance().transportLifetimes.next().isAlive)
      assertTrue(GuestConnectionSwitches.connectionDisabled)
      assertEquals(kotlin.time.Duration.ZERO, GuestConnectionSwitches.reconnectDelay)

      GuestDropConnectionForShortTimeInternalAction.disableConnectionForSpecifiedDuration(50.milliseconds)
      runBlocking { withTimeout(5000) { while (GuestConnectionSwitches.connectionDisabled) kotlinx.coroutines.delay(10) } }
    }
    finally {
      System.clearProperty("idea.is.internal")
      ClientSessionsManager.removeSession(session)
    }
  }

  @Test
  fun delayedDropTerminatesTheWireTransportAfterTheDelay() {
    start()
    val transport = GuestConnectionManager.getInstance().transportLifetimes.next()
    com.jetbrains.thinclient.actions.connection.GuestDropConnectionWithDelayInternalAction.dropConnectionWithDelay(200.milliseconds)
    assertTrue(transport.isAlive)
    runBlocking { withTimeout(5000) { while (transport.isAlive) kotlinx.coroutines.delay(10) } }
  }

  @Test
  fun dropActionsAreShownOnlyInInternalModeWhileConnected() {
    val session = GuestSession()
    ClientSessionsManager.addSession(session)
    try {
      start()
      val action = com.jetbrains.thinclient.actions.connection.GuestDropConnectionWithDelayInternalAction()
      val event = com.intellij.openapi.actionSystem.AnActionEvent(null)
      isConnected(session).value = true
      action.update(event)
      assertFalse(event.presentation.isVisible)
      System.setProperty("idea.is.internal", "true")
      action.update(event)
      assertTrue(event.presentation.isVisible)
      isConnected(session).value = false
      action.update(event)
      assertFalse(event.presentation.isVisible)
    }
    finally {
      System.clearProperty("idea.is.internal")
      ClientSessionsManager.removeSession(session)
    }
  }
}
