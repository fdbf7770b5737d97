package com.intellij.platform.split.connection.flow

/** One end of a connection, named for the logs. */
interface Endpoint {
  val name: String
}
