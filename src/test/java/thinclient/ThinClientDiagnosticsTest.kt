package thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import com.jetbrains.thinclient.lang.RdLanguageSplitFrontendHelper
import example.IdeHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

/** The thin client's file transfer, log upload and language-split jobs. */
class ThinClientDiagnosticsTest {
  @TempDir lateinit var dir: Path

  @Test
  fun fileTransferSimulationDiesForWantOfItsHiddenTitles() {
    val (registrations, project) = IdeHost.start(dir)
    val thrown = assertThrows(ExceptionInInitializerError::class.java) {
      IdeHost.run(registrations, project, "FrontendFileTransferSimulation", emptyList())
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }

  @Test
  fun fileTransmissionSendsInChunksAndReceivesTheBackendsFile() {
    val request = FileTransmissionRequest("data.bin")
    val uploaded = ByteArrayOutputStream()
    val chunks = ArrayList<Int>()
    request.chunk.set { _, bytes -> chunks.add(bytes.size); uploaded.write(bytes); RdTask.fromResult(Unit) }
    val content = ByteArray(150_000) { it.toByte() }
    val file = dir.resolve("upload.bin").toFile().apply { writeBytes(content) }
    ThinClientFileTransmission().sendFileAsync(file, request).get(5, TimeUnit.SECONDS)
    assertArrayEquals(content, uploaded.toByteArray())
    assertEquals(listOf(65536, 65536, 150_000 - 131072), chunks)

    request.content.set { _, _ -> RdTask.fromResult(byteArrayOf(1, 2, 3)) }
    assertArrayEquals(byteArrayOf(1, 2, 3), ThinClientFileTransmission().receiveFileAsync(request).get(5, TimeUnit.SECONDS)!!.readBytes())
    request.content.set { _, _ -> RdTask.fromResult(null) }
    assertNull(ThinClientFileTransmission().receiveFileAsync(request).get(5, TimeUnit.SECONDS))
  }

  private fun sessionFolder(logs: Path, name: String, vararg fingerprints: String) =
    logs.resolve(name).createDirectories().also { folder ->
      folder.resolve("sessions.json").writeText(fingerprints.joinToString(",", "[", "]") { "{\"fingerprint\":\"$it\"}" })
    }

  @Test
  fun sessionLogsAreSplitByTheBackendsFingerprints() {
    val logs = dir.resolve("logs").createDirectories()
    val current = sessionFolder(logs, "2026-12-17_09-00-00", "fp-1")
    val other = sessionFolder(logs, "2026-12-16_08-00-00", "fp-9")
    logs.resolve("not-a-session").createDirectories()
    System.setProperty("idea.log.path", logs.toString())
    val (registrations, project) = IdeHost.start(dir)
    val session = object : ClientAppSession {
      override val clientId = ClientId("frontend")
      override val isController = true
      override val projectSessions: List<ClientProjectSession> = listOf(object : ClientProjectSession {
        override val clientId = ClientId("frontend")
        override val isController = true
        override val project: Project = project
        override val appSession: ClientAppSession get() = error("not used")
      })
    }
    session.protocol.codeWithMeDiagnosticsModel.getFingerprints.set { _, _ -> RdTask.fromResult(FingerprintsData(listOf("fp-1", "fp-2"))) }
    ClientSessionsManager.addSession(session)
    try {
      val provider = IdeHost.run(registrations, project, "ThinClientLogProvider", emptyList()) as LogProvider
      assertEquals(listOf(LogProvider.LogsEntry("current-session", listOf(current)), LogProvider.LogsEntry("other-sessions", listOf(other))),
                   provider.getAdditionalLogFiles(project))

      // without the backend's fingerprints, the log folder itself is the current session's
      System.setProperty("idea.log.path", current.toString())
      assertEquals(listOf(current), provider.getAdditionalLogFiles(null).first().files)
    }
    finally {
      System.clearProperty("idea.log.path")
      ClientSessionsManager.removeSession(session)
    }
  }

  @Test
  fun unreadableSessionsFileGivesNoEntries() {
    val logs = dir.resolve("logs").createDirectories()
    logs.resolve("2026-12-17_09-00-00").createDirectories().resolve("sessions.json").writeText("not json")
    System.setProperty("idea.log.path", logs.toString())
    try {
      val (registrations, project) = IdeHost.start(dir)
      assertEquals(emptyList<LogProvider.LogsEntry>(), (IdeHost.run(registrations, project, "ThinClientLogProvider", emptyList()) as LogProvider).getAdditionalLogFiles(null))
    }
    finally {
      System.clearProperty("idea.log.path")
    }
  }

  @Test
  fun languageSplitDiesForWantOfItsHiddenText() {
    val descriptor = IdeaPluginDescriptor { "ruby" }
    val thrown = assertThrows(ExceptionInInitializerError::class.java) {
      runBlocking { RdLanguageSplitFrontendHelper.collectAllModulesInfo(descriptor, "ruby") }
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }
}
