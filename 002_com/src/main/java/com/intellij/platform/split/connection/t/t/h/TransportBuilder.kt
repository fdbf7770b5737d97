package com.intellij.platform.split.connection.t.t.h

import com.intellij.platform.split.connection.state.ClosedState
import com.intellij.platform.split.connection.state.ConnectedState
import com.intellij.platform.split.connection.state.ConnectionState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** A transport under way: a TCP socket to the host, closed with its lifetime (the short member name `v` is the one its caller uses). */
class Transport(val name: String, val socket: Socket) {
  /** The wire's state: connected until the socket closes. */
  val wireState = Property<ConnectionState>(ConnectedState)

  fun v(): Transport = this

  /** Closes the transport. */
  fun close() {
    socket.close()
    wireState.value = ClosedState
  }
}

/** Builds the transport of a connection: it tries the host's endpoints in turn. */
class TransportBuilder(private val lifetime: Lifetime) {
  private var endpoints: List<InetSocketAddress> = emptyList()

  fun setEndpoints(endpoints: List<InetSocketAddress>) {
    this.endpoints = endpoints
  }

  /** The first endpoint that accepts a connection; the transport closes when [transportLifetime] ends. */
  fun build(transportLifetime: Lifetime): Transport {
    var last: IOException? = null
    for (endpoint in endpoints) {
      val socket = Socket()
      try {
        socket.connect(endpoint, 10_000)
        return Transport("tcp:${endpoint.hostString}:${endpoint.port}", socket).also { t -> transportLifetime.onTermination { t.close() } }
      }
      catch (e: IOException) {
        socket.close()
        last = e
      }
    }
    throw last ?: IOException("no endpoints to connect to")
  }
}
