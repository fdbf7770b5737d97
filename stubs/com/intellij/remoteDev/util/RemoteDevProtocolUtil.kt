// Stand-in for the IDE platform's remote-development links (host code, not part of the plug-in): the connection details
// go, URL-encoded, into the fragment of a status page link (setting `remote.dev.status.url`) and of a client link
// (setting `remote.dev.client.url`).
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

data class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user)
}

object RemoteDevProtocolUtil {
  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String =
    System.getProperty("remote.dev.status.url", "https://www.vendor.example/remote-dev") + "#" + fragment(params)

  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String =
    System.getProperty("remote.dev.client.url", "remote-dev-client://connect") + "#" + fragment(params)

  private fun fragment(params: Map<String, String>) =
    params.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8) }
}
