package thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.options.ThinClientRemoteSettingsConfigurationGroupsHelper
import com.jetbrains.thinclient.options.ThinClientRemoteSettingsManager
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The client's stand-in of a backend settings page. */
class ThinClientOptionsTest {
  @TempDir lateinit var dir: Path

  private val session = object : ClientAppSession {
    override val clientId = ClientId("frontend-settings")
    override val isController = true
    override val projectSessions = emptyList<ClientProjectSession>()
  }

  @Test
  fun remotePageIsMadeForABackendPageAndDiesForWantOfItsHiddenText() {
    IdeHost.start(dir)
    val info = ConfigurableInfo("editor", "Editor", "root")
    session.protocol.remoteSettingsModel.remoteSettingsSessions[RemoteSettingsSessionKey(null)] = RemoteSettingsSession(listOf(info), emptyList())
    val helper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
    assertNull(helper.getConfigurableFromId(null, "unknown"))
    val thrown = assertThrows(ExceptionInInitializerError::class.java) { helper.getConfigurableFromId(null, "editor") }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }

  @Test
  fun startHandsBackTheClientSessionsSettingsManager() {
    val (registrations, project) = IdeHost.start(dir)
    assertInstanceOf(ThinClientRemoteSettingsManager::class.java, IdeHost.run(registrations, project, "ThinClientRemoteSettingsManager", emptyList()))
  }
}
