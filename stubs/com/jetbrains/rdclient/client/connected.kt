// Stand-in for the front end's connection state of a client session (host code, not part of the plug-in): the transport
// sets it while the session is connected.
@file:JvmName("ConnectedKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.Collections
import java.util.WeakHashMap

private val connected = Collections.synchronizedMap(WeakHashMap<ClientAppSession, IProperty<Boolean>>())

fun isConnected(session: ClientAppSession): IProperty<Boolean> = connected.getOrPut(session) { Property(false) }
