package thinclient

import com.intellij.openapi.application.ApplicationManager
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.IsolatedSshAgentConnector
import com.jetbrains.thinclient.sshAgentProxy.SshAgentConnectionOverProxy
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Path

/** SSH agent forwarding: the endpoint and its dialog die for want of their hidden texts; a named key answers through its own agent. */
class SshAgentForwardingTest {
  @TempDir lateinit var dir: Path

  private fun rootCause(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

  @Test
  fun endpointIsReachedFromTheStartAndDiesForWantOfItsHiddenTexts() {
    val (registrations, project) = IdeHost.start(dir)
    val thrown = assertThrows(Throwable::class.java) { IdeHost.run(registrations, project, "SshAgentProxyEndPoint", emptyList()) }
    assertTrue(generateSequence(thrown) { it.cause }.any { it is ExceptionInInitializerError }, thrown.toString())
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
    val dialog = assertThrows(Throwable::class.java) { Class.forName("com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog") }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(dialog))
  }

  @Test
  fun namedKeyAnswersTheBackendThroughAnIsolatedAgent() {
    assumeTrue(File("/usr/bin/ssh-agent").exists() && File("/usr/bin/ssh-keygen").exists())
    val key = dir.resolve("id_test")
    assertEquals(0, ProcessBuilder("ssh-keygen", "-q", "-t", "rsa", "-N", "", "-C", "test-key", "-f", key.toString()).start().waitFor())
    val params = ConnectionParams(ForwardingType.SpecifiedKey, key.toString())
    assertEquals(key.toString(), params.resolvedKeyPath)

    val connector = IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) { error("not on Windows") }
    connector.clearKeys()
    connector.addSshKey(File(params.resolvedKeyPath!!))
    val connection = SshAgentConnectionOverProxy(AgentProxy(connector))
    val process = SshRequesterProcessInfo(1, "git", "git fetch", null)
    val identities = connection.requestIdentities(RequestIdentitiesArg(process))
    assertEquals(listOf("test-key"), identities.map { String(it.comment) })
    // flag 2 asks for an RSA signature with SHA-256: the signature names its algorithm first
    val signed = connection.sign(SignRequestArg(identities[0].key, "data".toByteArray(), 2u, process)) as SuccessSignRequestResult
    assertEquals("rsa-sha2-256", String(signed.signature, 4, ByteBuffer.wrap(signed.signature).int))
    connector.clearKeys()
    assertInstanceOf(FailureSignRequestResult::class.java, connection.sign(SignRequestArg(identities[0].key, "data".toByteArray(), 2u, process)))
    assertTrue(connection.requestIdentities(RequestIdentitiesArg(process)).isEmpty())
  }

  @Test
  fun choiceForTheSessionIsReusedAndSettingChangesAreAnnounced() {
    IdeHost.start(dir)
    val settings = SshAgentForwardingSettings.getInstance()
    assertNull(settings.connectionParams)
    settings.currentSessionParams = ConnectionParams(ForwardingType.LocalAgent)
    assertSame(settings.currentSessionParams, settings.connectionParams)

    val heard = mutableListOf<Boolean>()
    ApplicationManager.getApplication().messageBus.connect().subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
      override fun notifySettingsChanged(new: SshAgentForwardingSettings.State) { heard.add(new.forwardingEnabled) }
    })
    settings.forwardingEnabled = false
    assertEquals(listOf(false), heard)
  }
}
