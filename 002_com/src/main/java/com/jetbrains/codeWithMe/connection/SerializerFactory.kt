/*
 * Builds a new ValueSerializer on each call and returns it typed as KSerializer<Any>.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

internal object SerializerFactory : () -> KSerializer<Any> {
  /**
   * The cast to a generic type cannot be checked at runtime, so the warning is suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> = ValueSerializer() as KSerializer<Any>
}
