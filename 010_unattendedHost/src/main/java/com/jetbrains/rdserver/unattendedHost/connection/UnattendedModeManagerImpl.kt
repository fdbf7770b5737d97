package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.util.Key
import com.intellij.util.application
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.HexFormat

/**
 * The unattended mode of the host: the endpoint that clients join, on a listening address and port, with a join token.
 * Initialising again on the same address and port keeps the endpoint; on another one it moves there.
 */
class UnattendedModeManagerImpl {
  data class UnattendedModeDetails(val address: Pair<InetAddress, Int>, val joinToken: String)

  @Volatile private var unattendedMode = false
  private var endpoint: ServerSocket? = null
  private var details: UnattendedModeDetails? = null

  val isUnattendedMode: Boolean
    get() = unattendedMode

  fun setUnattendedMode(value: Boolean) {
    unattendedMode = value
  }

  /** Opens the listening endpoint on [address] (loopback when none) and [port]. */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: PortSpec): UnattendedModeDetails {
    val host = address ?: InetAddress.getLoopbackAddress()
    details?.let { if (it.address.first == host && (port.port == 0 || port.port == it.address.second)) return it }
    endpoint?.close()
    details = null
    val socket = ServerSocket(port.port, 0, host)
    application.lifetime.onTermination { socket.close() }
    endpoint = socket
    val token = HexFormat.of().formatHex(ByteArray(16).also { SecureRandom().nextBytes(it) })
    return UnattendedModeDetails(host to socket.localPort, token).also {
      details = it
      logger<UnattendedModeManagerImpl>().info("listening on ${socket.localSocketAddress}")
    }
  }

  /** The link a client joins this host with, once the endpoint is open. */
  fun remoteDevDirectLink(): String? =
    details?.let { "tcp://${it.address.first.hostAddress}:${it.address.second}#${it.joinToken}" }

  fun openProject(path: String): Project = ProjectManager.getInstance().loadAndOpenProject(path)

  companion object {
    /** The lobby id a project was opened for. */
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("unattended.host.project.link")

    /** Setting `unattended.host.trust.all.projects`. */
    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("unattended.host.trust.all.projects")) == true

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = application.getService(UnattendedModeManagerImpl::class.java)

    /** `true`/`1` and `false`/`0` in any case; anything else is no value. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
