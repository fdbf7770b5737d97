package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize
import java.nio.file.Files
import java.nio.file.Path

enum class ForwardingType { LocalAgent, SpecifiedKey }

enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

/**
 * How the backend's agent requests are answered: by the local agent, or by a private key that the user names (or, when
 * the user names none, the first default key found in `~/.ssh`).
 */
data class ConnectionParams(var forwardingType: ForwardingType = ForwardingType.LocalAgent, var keyPath: String = "") {
  val filePath: String get() = keyPath

  val autodetectedKeyPath: String?
    get() = defaultKeyNames.map { Path.of(System.getProperty("user.home"), ".ssh", it) }.firstOrNull { Files.exists(it) }?.toString()

  val resolvedKeyPath: String? get() = filePath.nullize(true) ?: autodetectedKeyPath

  private companion object {
    val defaultKeyNames = listOf("id_ed25519", "id_ecdsa", "id_rsa")
  }
}
