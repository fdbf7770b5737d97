package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.*
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.actions.timestamps.BackendMockStatusBar
import com.jetbrains.rdserver.actions.timestamps.StatusBarTimestamp
import com.jetbrains.rdserver.actions.timestamps.SuggestionTimestamp
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import com.jetbrains.rdserver.session.SessionStarter
import com.jetbrains.rdserver.session.start
import com.jetbrains.rdserver.session.ConnectTracingLambda
import com.jetbrains.rdserver.session.ConnectionHost
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.registry.TransportCreator
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import example.IdeHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.UUID

/** 009's relays to the client: the account calls, and the data that a client's action request carries. */
class RdServerRelayTest {
  @TempDir lateinit var dir: Path

  @Test
  fun accountCallsArePassedToTheClientAndItsAnswersBack() {
    IdeHost.start(dir)
    val protocol = Protocol("guest-1")
    val session = RemoteAppSessionImpl(ClientId("guest-1"), false, protocol)
    val host = BackendJbaInfoModelHost.getInstance(session)
    assertSame(host, BackendJbaInfoModelHost.getInstance(session))

    val model = protocol.jbaInfoModel
    model.getAvailableLicenses.set { _, params -> RdTask.fromResult(LicenseListResultModel(null, "no licence for ${params.productCode}")) }
    assertEquals(JBAccountInfoService.LicenseListResult.LoadFailed("no licence for XY"), runBlocking { host.getAvailableLicenses("XY") })

    assertNull(host.userData.value)
    model.jbaAuthData.set(JbaAuthData(JbaUserModel("7", "guest", null), "token"))
    assertEquals(JBAccountInfoService.JBAData("7", "guest", null), host.userData.value)
    assertEquals("token", host.idToken.value)
  }

  @Test
  fun actionTimestampsGiveTheClientsStatusBarAndSuggestion() {
    val (_, project) = IdeHost.start(dir)
    val session = object : ClientProjectSession {
      override val clientId = ClientId("guest-1")
      override val isController = false
      override val project: Project = project
      override val appSession get() = error("not used")
    }
    val editorId = RdFileEditorId("editor-1")
    val editor = object : FileEditor {}
    BackendFileEditorHost.getInstance(session).bind(editorId, editor)

    assertNull((StatusBarTimestamp(session, editorId).getData() as BackendMockStatusBar).currentEditor)
    System.setProperty("backend.action.timestamps.editor", "true")
    try {
      val statusBar = StatusBarTimestamp(session, editorId).getData() as BackendMockStatusBar
      assertSame(editor, statusBar.currentEditor)
      assertSame(project, statusBar.project)
    }
    finally {
      System.clearProperty("backend.action.timestamps.editor")
    }

    val suggestion = Suggestion(UUID.randomUUID(), 8080)
    PortForwardingSessionUtils.sessionsMap[suggestion.id] = suggestion
    assertSame(suggestion, SuggestionTimestamp(suggestion.id).getData())
    assertNull(SuggestionTimestamp(UUID.randomUUID()).getData())
  }

  @Test
  fun sshAgentForwarderDiesForWantOfItsHiddenStrings() {
    val client = object : SshAgentConnection {
      override fun requestIdentities(arg: RequestIdentitiesArg) = emptyList<SshIdentity>()
      override fun sign(arg: SignRequestArg) = FailureSignRequestResult()
    }
    val error = assertThrows(ExceptionInInitializerError::class.java) { SshAgentForwarder(LifetimeDefinition(), client, null) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun sessionStartDiesForWantOfItsHiddenStrings() {
    val (_, project) = IdeHost.start(dir)
    val app = RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1"))
    val starter = SessionStarter(app, PerClientProtocolExtListenerManager(), RemoteProjectSessionImpl(app, project), Solution("p"),
                                 object : RemoteClientSessionListener {}, LifetimeDefinition())
    val error = assertThrows(ExceptionInInitializerError::class.java) { runBlocking { starter.start(this) } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun tracedConnectDiesForWantOfItsHiddenStrings() {
    val host = object : ConnectionHost {
      override fun handleConnection(lifetime: Lifetime, wire: TransportInfo, scheduler: IScheduler, enabled: Boolean) {}
    }
    val creator = object : TransportCreator {
      override val type = TransportType("tcp")
      override val name = "tcp"
      override suspend fun invoke(): TransportInfo = error("not reached")
    }
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      ConnectTracingLambda(LifetimeDefinition(), TransportType("tcp"), "127.0.0.1:5990", host, true, creator)
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
