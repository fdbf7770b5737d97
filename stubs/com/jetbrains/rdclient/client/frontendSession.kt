// Stand-in for the front end's client session state (host code, not part of the plug-in): the transport sets whether a
// session is connected, and each session has its protocol to the backend.
@file:JvmName("FrontendSessionKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.Collections
import java.util.WeakHashMap

private val connected = Collections.synchronizedMap(WeakHashMap<ClientAppSession, IProperty<Boolean>>())
private val protocols = Collections.synchronizedMap(WeakHashMap<ClientAppSession, IProtocol>())

fun isConnected(session: ClientAppSession): IProperty<Boolean> = connected.getOrPut(session) { Property(false) }

val ClientAppSession.protocol: IProtocol
  get() = protocols.getOrPut(this) { Protocol(clientId.value) }

/** The front end's session to the backend: the current client's, if it has one. */
fun getFrontendSessionOrNull(application: com.intellij.openapi.application.Application): ClientAppSession? =
  com.intellij.openapi.client.ClientSessionsManager.getAppSession(com.intellij.codeWithMe.ClientId.current)
