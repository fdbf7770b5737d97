/*
 * Serializable value holding connection details; only name is required, and the other fields
 * default to null.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

@Serializable
public data class ConnectionInfo(val name: String, val host: String? = null, val user: String? = null, val token: String? = null, val path: String? = null, val label: String? = null) {
  
  
  /**
   * The serialization plugin adds serializer() to this named companion.
   */
  public companion object ConnectionInfoCompanion
}
