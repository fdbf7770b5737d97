/*
 * Holds one connection's settings as an immutable serializable record, with two required Artifact
 * endpoints and optional token, session and metadata fields.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless name, host, kind and both endpoints are present, because every other
 * property has a default.
 */
@Serializable
data class ConnectionConfig(
  val name: String,
  val host: String,
  val kind: EndpointKind,

  val token: String? = null,
  val sessionId: String? = null,

  val primaryEndpoint: Artifact,
  val fallbackEndpoint: Artifact,
  val enabled: Boolean = false,
  val entries: List<Artifact>? = null,
  val backup: Artifact? = null,
  val policy: ConnectionPolicy? = null,
  val capabilities: Set<Capability>? = null,
  val verified: Boolean? = null,
  val label: String? = null,
  val properties: Map<String, String>? = null,
  val description: String? = null,
  val active: Boolean? = null,
) {
  /**
   * The serialization plugin adds serializer() to this companion.
   */
  companion object
}
