package issue7

import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutor
import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutorBindWithModel2
import com.jetbrains.rd.util.lifetime.Lifetime
import example.IdeHost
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
