/*
 * Holds a product's ID, build, download URLs, capability set and optional launcher settings as one
 * kotlinx-serializable value.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * When decoding, extraPlugins, launcherArgs and launcherPath may be missing and become null; other
 * fields have no defaults, and the two ERROR-deprecated URLs stay in the serialized form.
 */
@Serializable
data class ConnectionParams(
  val productId: String,
  val buildVersion: String,

  @Deprecated(
    message = "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val clientUrl: String,

  val clientBuildUrl: String?,

  @Deprecated(
    message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR
  )
  val jreUrl: String?,

  val features: Set<Capability>,
  val extraPlugins: List<HostInfo>? = null,

  val launcherArgs: String? = null,

  val launcherPath: String? = null,
)
