package com.intellij.platform.split.connection.v

/** The connection's licensing info (the short names are the ones their callers use): whether the backend asks the client for its licence, and for whom. */
class q(private val licensedByClient: Boolean, private val owner: String) {
  fun v(): Boolean = licensedByClient

  fun i(): String = owner
}
