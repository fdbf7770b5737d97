/*
 * Defines the JSON messages exchanged with the session server and the single Json configuration
 * used to read and write them. Connect and disconnect each come in a full form, with credentials
 * and optional identities, and a basic form with only transport data. Requests, commands and their
 * answers carry free-form JSON payloads.
 */
package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

// What the client and the session server exchange, as JSON.

/** The JSON form both sides use. */
object ProtocolJson {
  /**
   * ignoreUnknownKeys lets answers with undeclared fields still decode. With explicitNulls off,
   * null properties are left out of encoded JSON, and absent keys decode as null for nullable
   * properties.
   */
  private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

  /**
   * Returns the same instance on every call.
   */
  fun mapper(): Json = json
}

@Serializable
data class TransportInfo(val kind: String, val address: String)

@Serializable
data class Identity(val value: String)

/**
 * A null clientIdentity or userIdentity is omitted from the JSON because explicitNulls is off.
 */
@Serializable
data class ConnectInfo(val clientId: String, val token: String, val transport: TransportInfo, val connectionClientId: String,
                       val clientIdentity: Identity?, val userIdentity: Identity?)

@Serializable
data class DisconnectInfo(val clientId: String, val token: String, val transport: TransportInfo, val connectionTimeMs: Long,
                          val reason: String, val connectionClientId: String, val clientIdentity: Identity?, val userIdentity: Identity?)

@Serializable
data class BasicConnectInfo(val transport: TransportInfo, val connectionClientId: String)

@Serializable
data class BasicDisconnectInfo(val transport: TransportInfo, val connectionTimeMs: Long, val reason: String, val connectionClientId: String)

@Serializable
data class SessionCredentials(val clientId: String, val token: String)

@Serializable
data class TokenCredentials(val clientId: String, val token: String)

/**
 * A payload left at its default is not encoded. For example, ClientRequest("ping") becomes
 * {"name":"ping"}.
 */
@Serializable
data class ClientRequest(val name: String, val payload: JsonElement? = null)

@Serializable
data class ClientResponse(val payload: JsonElement? = null)

@Serializable
data class ClientCommand(val name: String, val payload: JsonElement? = null)

@Serializable
data class CommandResponse(val result: JsonElement? = null)
