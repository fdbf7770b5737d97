package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A UDP socket shared by several users: each one listens to the datagrams of one peer, or to those no one else takes. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?
  fun send(bytes: ByteArray, address: InetSocketAddress)
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
