package rdserver

import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutor
import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutorBindWithModel2
import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.rdserver.debugger.BackendDebuggerHost
import com.jetbrains.rdserver.debugger.SessionPausedSuspendLambda
import com.jetbrains.rdserver.debugger.SessionResumedSuspendLambda
import example.IdeHost
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** 009's services, run as the example host runs them from plugin.xml. */
class RdServerStartTest {
  @TempDir lateinit var dir: Path

  private fun run(name: String): Any? {
    val (registrations, project) = IdeHost.start(dir)
    return IdeHost.run(registrations, project, name, emptyList())
  }

  @Test
  fun debuggerSessionHolderIsAProjectService() {
    assertEquals("BackendDebuggerSessionHolder", run("BackendDebuggerSessionHolder")!!.javaClass.simpleName)
  }

  @Test
  fun pausedAndResumedSessionsReachTheClientsModel() {
    val (_, project) = IdeHost.start(dir)
    val client = object : ClientProjectSession {
      override val clientId = ClientId("guest-1")
      override val isController = false
      override val project: Project = project
      override val appSession: ClientAppSession get() = error("not used")
    }
    val debugSession = object : XDebugSession { override var suspendContext: XSuspendContext? = object : XSuspendContext() {} }
    val process = object : XDebugProcess(debugSession) {}
    val host = BackendDebuggerHost(client)
    val model = Ref.ObjectRef<DebuggerSessionModel?>()

    SessionPausedSuspendLambda(model, host, process).run()
    assertEquals(0L, model.element!!.suspendContext.value!!.sessionId)
    assertSame(model.element, host.sessionModels[debugSession])
    SessionResumedSuspendLambda(model).run()
    assertNull(model.element!!.suspendContext.value)
  }

  @Test
  fun portForwardingManagerDiesForWantOfItsHiddenStrings() {
    val error = assertThrows(ExceptionInInitializerError::class.java) { run("PerClientPortForwardingManagerImpl") }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun retrySignalAdvancesTheExecutorsGeneration() {
    val executor = BackendAsyncRequestExecutor()
    runBlocking { repeat(2) { BackendAsyncRequestExecutorBindWithModel2(executor)(Lifetime.Eternal, Unit) } }
    assertEquals(2L, executor.globalRetryTimestamp.generation)
  }
}
