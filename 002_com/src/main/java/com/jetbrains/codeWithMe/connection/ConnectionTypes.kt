package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

// The value types that the connection settings and descriptions are made of, each written as its identifier or its fields.

@Serializable
@JvmInline
value class EndpointKind(val id: String)

@Serializable
@JvmInline
value class Capability(val id: String)

@Serializable
@JvmInline
value class ConnectionPolicy(val id: String)

@Serializable
data class Artifact(val url: String, val checksum: String? = null)

@Serializable
data class HostInfo(val host: String, val port: Int? = null)

@Serializable
data class ProxySettings(val host: String, val port: Int)

@Serializable
data class Bundle(val name: String, val artifacts: List<Artifact> = emptyList())

/** Writes a URI as its text. */
object UriSerializer : KSerializer<URI> {
  override val descriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

/** Writes a value as its text. */
class ValueSerializer : KSerializer<String> by String.serializer()
