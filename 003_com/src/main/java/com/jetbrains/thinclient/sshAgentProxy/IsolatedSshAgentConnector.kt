package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import com.intellij.ssh.UnixSocketAgentConnector
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * An SSH agent of the client's own, apart from the user's agent, that holds only the keys added to it: it answers the
 * backend when the user names a key file.
 */
internal class IsolatedSshAgentConnector private constructor(private val binaries: File?, private val askPass: AskPassSupport, socket: Path)
  : UnixSocketAgentConnector(socket) {
  /** The environment that lets `ssh-add` ask for a key's passphrase. */
  class AskPassSupport(val environment: Map<String, String>)

  private var agent: Process? = null

  override fun getName(): String = "isolated-agent"

  private fun tool(name: String): String = binaries?.resolve(if (SystemInfo.isWindows) "$name.exe" else name)?.path ?: name

  @Synchronized
  private fun ensureStarted() {
    if (agent?.isAlive == true) return
    Files.deleteIfExists(socket)
    agent = ProcessBuilder(tool("ssh-agent"), "-D", "-a", socket.toString()).redirectErrorStream(true).start()
      .also { Runtime.getRuntime().addShutdownHook(Thread(it::destroy)) }
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
    while (!Files.exists(socket)) {
      check(agent!!.isAlive && System.nanoTime() < deadline) { "ssh-agent did not start" }
      Thread.sleep(20)
    }
  }

  private fun sshAdd(vararg args: String) {
    ensureStarted()
    val process = ProcessBuilder(tool("ssh-add"), *args).redirectErrorStream(true).apply {
      environment()["SSH_AUTH_SOCK"] = socket.toString()
      environment().putAll(askPass.environment)
    }.start()
    val output = process.inputStream.bufferedReader().readText()
    check(process.waitFor() == 0) { "ssh-add ${args.joinToString(" ")} failed: ${output.trim()}" }
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  companion object {
    /** The IDE's own ask-pass helper is not here: `ssh-add` asks through whatever SSH_ASKPASS the environment names. */
    fun createIdeaAskPassSupport(): AskPassSupport =
      AskPassSupport(listOfNotNull(System.getenv("SSH_ASKPASS")?.let { "SSH_ASKPASS" to it }).toMap())

    /** A connector whose agent runs from [msysDirectory] on Windows, from the PATH elsewhere. */
    fun createConnector(askPass: AskPassSupport, msysDirectory: () -> File): IsolatedSshAgentConnector {
      val socket = Files.createTempDirectory("isolated-ssh-agent").resolve("agent.sock")
      return IsolatedSshAgentConnector(if (SystemInfo.isWindows) msysDirectory() else null, askPass, socket)
    }
  }
}

/** Finds the SSH agent binaries that come with Git for Windows. */
internal object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path =
    System.getenv("PATH").orEmpty().split(File.pathSeparator).map { Path.of(it) }.firstOrNull { Files.exists(it.resolve("ssh-agent.exe")) }
    ?: error("no ssh-agent.exe on the PATH")
}
