/*
 * Holds one named connection's settings as an immutable value that kotlinx.serialization encodes
 * and decodes, with both URIs going through UriSerializer.
 */
package com.jetbrains.codeWithMe.connection

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Decoding requires name, both URIs, capabilities and hosts; every other property defaults to null
 * and may be absent.
 */
@Serializable
data class ConnectionConfig2(

  val name: String,

  val title: String? = null,

  /**
   * Primary uri
   */
  @Serializable(with = UriSerializer::class)
  val primaryUri: URI,

  /**
   * Fallback uri
   */
  @Serializable(with = UriSerializer::class)
  val fallbackUri: URI,

  val proxy: ProxySettings? = null,

  val capabilities: Set<Capability>,

  val token: String? = null,

  val hosts: List<HostInfo>,

  val port: Int? = null,

  val options: Artifact? = null,
)
