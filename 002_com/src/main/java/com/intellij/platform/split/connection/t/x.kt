package com.intellij.platform.split.connection.t

/** The state of the wire under a connection (the short names are the ones their callers use). */
sealed interface x

/** No transport installed yet. */
object b : x { override fun toString() = "Initial" }

/** The transport carries the connection. */
object F : x { override fun toString() = "Connected" }

/** The wire broke with an error that ends the connection. */
class P(private val error: Throwable) : x {
  fun v(): Throwable = error
  override fun toString() = "Failed($error)"
}

/** The wire was lost; the connection may come back. */
class J(val reason: String) : x { override fun toString() = "Disconnected($reason)" }

/** The transport was closed. */
object s : x { override fun toString() = "Closed" }
