/*
 * Describes one product build for kotlinx.serialization: name, version, platform, client and
 * runtime download artifacts, checksums, capabilities and optional launch settings.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Properties without defaults, including the nullable checksums, must appear in serialized input,
 * while the deprecated fields fail compilation when read from Kotlin.
 */
@Serializable
data class ProductInfo(
  val name: String,
  val version: String,
  val clientUrl: Artifact? = null,
  val jreUrl: Artifact? = null,
  val platform: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val buildId: String,
  val clientChecksum: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreChecksum: String?,
  val bundle: Bundle? = null,
  val artifacts: List<Artifact>,

  val extraJreUrl: Artifact? = null,
  val launcher: ConnectionPolicy? = null,
  val features: Set<Capability>,
  val description: String? = null,
  val notes: String? = null,
  val signature: Artifact? = null
)
