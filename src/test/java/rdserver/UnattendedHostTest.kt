package rdserver

import com.intellij.ide.ui.UITheme
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.FixedPortNumber
import com.jetbrains.rdserver.unattendedHost.HostThemeLookAndFeel
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.exitAfterDelay
import com.jetbrains.rdserver.unattendedHost.forceExitAfterDelay
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.printHelpAndExitWithError
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import example.IdeHost
import example.Registration
import kotlinx.coroutines.runBlocking
import org.apache.commons.cli.Options
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.Socket
import java.nio.file.Path

/** The starters of 010_unattendedHost, run as the example host runs them from plugin.xml, and what they rest on. */
class UnattendedHostTest {
  @TempDir lateinit var dir: Path

  private fun start(): Pair<List<Registration>, Project> = IdeHost.start(dir)

  private fun run(vararg commandLine: String): Any? {
    val (registrations, project) = start()
    return IdeHost.run(registrations, project, commandLine[0], commandLine.drop(1))
  }

  private fun assertDiesForWantOfHiddenStrings(vararg commandLine: String) = assertDiesAtLoad { run(*commandLine) }

  private fun assertDiesAtLoad(load: () -> Unit) {
    // the first touch of a class throws ExceptionInInitializerError, every later one NoClassDefFoundError
    val thrown = assertThrows(LinkageError::class.java) { load() }
    assertTrue(generateSequence<Throwable>(thrown) { it.cause }.any { it is ExceptionInInitializerError }, thrown.toString())
  }

  @Test
  fun hostStartersAreReachedAndDieForWantOfTheirOptionNames() {
    assertDiesForWantOfHiddenStrings("unattendedHost", "-p", "0", "-l", "127.0.0.1", "run", dir.toString())
    assertDiesForWantOfHiddenStrings("unattendedHostNoLobby", "--no-such-option")
  }

  @Test
  fun universalStarterIsReachedAndDiesForWantOfItsOptionNames() {
    assertDiesForWantOfHiddenStrings("unattendedHostUniversal", "-p", "0", "showDialog", "settings")
  }

  @Test
  fun showDialogStarterIsReachedAndDiesForWantOfTheDialogNames() {
    assertDiesForWantOfHiddenStrings("showDialog", "settings")
  }

  @Test
  fun portForwardingTabStateUpdaterAndRowsDieForWantOfTheirTexts() {
    val port = object : ForwardedPort {
      override val configuration = PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, true)
      override val targetPortNumber = 8080
      override val counterpartPortNumber = 8081
      override val presentation = PortPresentation("web")
    }
    assertDiesAtLoad { PortForwardingTabState() }
    assertDiesAtLoad { Class.forName("com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabStateUpdater") }
    assertDiesAtLoad { ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, port) }
  }

  @Test
  fun endpointListensOnLoopbackUntilTheApplicationExits() {
    start()
    val manager = UnattendedModeManagerImpl.getInstance()
    assertNull(manager.remoteDevDirectLink())
    val details = manager.initUnattendedMode(null, DefaultPorts.DEFAULT)
    assertEquals(InetAddress.getLoopbackAddress(), details.address.first)
    val port = details.address.second
    Socket(details.address.first, port).close()
    assertEquals("tcp://${details.address.first.hostAddress}:$port#${details.joinToken}", manager.remoteDevDirectLink())

    assertSame(details, manager.initUnattendedMode(null, DefaultPorts.DEFAULT), "a second start keeps the endpoint")
    val freePort = java.net.ServerSocket(0).use { it.localPort }
    val moved = manager.initUnattendedMode(InetAddress.getByName("127.0.0.1"), FixedPortNumber(freePort))
    assertEquals(freePort, moved.address.second)
    assertNotEquals(details.joinToken, moved.joinToken)
    assertThrows(java.io.IOException::class.java) { Socket(details.address.first, port).close() }
    java.net.ServerSocket(0, 0, moved.address.first).use { held ->
      assertThrows(java.net.BindException::class.java) { manager.initUnattendedMode(null, FixedPortNumber(held.localPort)) }
    }
    assertNull(manager.remoteDevDirectLink(), "a failed move leaves no link to the closed endpoint")
    val reopened = manager.initUnattendedMode(null, DefaultPorts.DEFAULT)
    Socket(reopened.address.first, reopened.address.second).close()

    ApplicationManager.getApplication().exit(true, true, false)
    assertThrows(java.io.IOException::class.java) { Socket(reopened.address.first, reopened.address.second).close() }
  }

  @Test
  fun numericsAndWordsAreBooleansAndAnythingElseIsNoValue() {
    assertEquals(true, UnattendedModeManagerImpl.toBooleanWithNumerics("1"))
    assertEquals(true, UnattendedModeManagerImpl.toBooleanWithNumerics(" TRUE "))
    assertEquals(false, UnattendedModeManagerImpl.toBooleanWithNumerics("0"))
    assertEquals(false, UnattendedModeManagerImpl.toBooleanWithNumerics("false"))
    assertNull(UnattendedModeManagerImpl.toBooleanWithNumerics("yes"))
    assertNull(UnattendedModeManagerImpl.toBooleanWithNumerics(null))
  }

  @Test
  fun helpOnABadCommandLineEndsWithAFailingExitCode() {
    val result = printHelpAndExitWithError("bad option", Options())
    assertEquals(1, result.exitCode)
    assertEquals("bad option", result.message)
  }

  @Test
  fun applicationExitsOnlyAfterTheDelay() {
    start()
    val application = ApplicationManager.getApplication()
    runBlocking { exitAfterDelay(20) }
    assertTrue(application.isDisposed)

    start()
    val second = ApplicationManager.getApplication()
    val started = System.nanoTime()
    runBlocking { forceExitAfterDelay(50) }
    assertTrue(second.isDisposed)
    assertTrue(System.nanoTime() - started >= 50_000_000)
  }

  @Test
  fun forcedExitEndsTheApplicationAndDoesNotRestartIt() {
    var restarted: Boolean? = null
    val previous = ApplicationManager.getApplication()
    ApplicationManager.setApplication(object : Application() {
      override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) { restarted = restart }
    })
    try {
      runBlocking { forceExitAfterDelay(0) }
    }
    finally {
      ApplicationManager.setApplication(previous)
    }
    assertEquals(false, restarted)
  }

  @Test
  fun hostThemeTakesTheGivenSchemeAsItsEditorScheme() {
    val theme = UITheme("Host theme", "Theme's own scheme")
    val scheme = object : EditorColorsScheme { override val name = "Host scheme" }
    assertEquals("Host scheme", HostThemeLookAndFeel(theme, scheme).getEditorSchemeId())
    assertNull(HostThemeLookAndFeel(theme, null).getEditorSchemeId())
  }
}
