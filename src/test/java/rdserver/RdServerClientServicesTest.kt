package rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.filters.BackendConsoleFilterHost
import com.jetbrains.rdserver.undo.BackendUndoManager
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.intellij.openapi.command.undo.UndoManager
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** 009's project services (per client where plugin.xml says so), as the host makes them. */
class RdServerClientServicesTest {
  @TempDir lateinit var dir: Path

  private fun session(): RemoteProjectSessionImpl {
    val (_, project) = IdeHost.start(dir)
    return RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), false, Protocol("guest-1")), project)
  }

  @Test
  fun consoleFilterHostDiesForWantOfItsHiddenStrings() {
    val error = assertThrows(ExceptionInInitializerError::class.java) { session().service<BackendConsoleFilterHost>() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun undoSpyDiesForWantOfItsHiddenStrings() {
    val (registrations, project) = IdeHost.start(dir)
    assertInstanceOf(BackendUndoManager::class.java, UndoManager.getInstance(project))
    val error = assertThrows(ExceptionInInitializerError::class.java) { IdeHost.run(registrations, project, "BackendUndoSpy", emptyList()) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun remoteSettingsHostDiesForWantOfItsHiddenStrings() {
    val session = session()
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      BackendRemoteSettingsHost(LifetimeDefinition(), session.project, session.appSession)
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
