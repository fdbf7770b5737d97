// Stand-in for the rd protocol's model of the clients active in a session (host code, not part of the plug-in).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.ConcurrentHashMap

class CwmActiveClientsModel {
  val activeClients: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

val IProtocol.cwmActiveClientsModel: CwmActiveClientsModel
  get() = getOrCreateExtension(CwmActiveClientsModel::class) { CwmActiveClientsModel() }
