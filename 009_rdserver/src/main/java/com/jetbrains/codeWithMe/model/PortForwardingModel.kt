package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** The port-forwarding calls between the backend and its clients. */
class PortForwardingModel {
  /** Asks the controller's client whether a port may be forwarded from the client to the backend. */
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()

  /** Asks the client to open a URL in its browser. */
  val openUrlInBrowser = Signal<String>()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
