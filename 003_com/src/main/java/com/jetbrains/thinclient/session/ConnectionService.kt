package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.client.ClientConnections
import com.jetbrains.thinclient.session2.ConnectedResult
import com.jetbrains.thinclient.session2.FailureResult
import com.jetbrains.thinclient.session2.ClientSession

/** Starts a connection to a backend: already connected there, a session to run, or why there is none. */
object ConnectionService {
  fun connect(args: ConnectionFlowArguments): Any = when {
    args.uri.host.isNullOrEmpty() -> FailureResult(args.uri)
    ClientConnections.getInstance().connection().v()?.uri == args.uri -> ConnectedResult(args.uri)
    else -> ClientSession(args.userName, args.uri)
  }
}
