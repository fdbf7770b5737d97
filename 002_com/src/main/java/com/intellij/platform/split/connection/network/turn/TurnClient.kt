package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.reactive.Property
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import java.time.Duration
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * The client side of a TURN allocation: the relayed address and its expiry, the bound channels and the peers that may
 * send through the relay. The responses of its requests update it.
 */
class TurnClient {
  @Volatile var relayedAddress: TransportAddress? = null
    private set
  @Volatile var allocationExpiry: Instant? = null
    private set

  private val channels = ConcurrentHashMap<Char, ChannelInfo>()
  private val permissions = ConcurrentHashMap<TransportAddress, Instant>()

  val permittedPeers: Map<TransportAddress, Instant> get() = permissions

  fun activateAllocationFromSuccessResponse(message: Message) {
    val relayed = message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                  ?: throw IllegalArgumentException("no relayed address in $message")
    val seconds = (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: DEFAULT_ALLOCATION_SECONDS
    relayedAddress = relayed.getAddress(message.transactionID)
    allocationExpiry = Instant.now().plusSeconds(seconds.toLong())
  }

  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    channels.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  fun updatePeerPermissions(peerAddress: TransportAddress) {
    permissions[peerAddress] = Instant.now().plus(PERMISSION_LIFETIME)
  }

  /** A channel to one peer: its state, and when its binding expires unless refreshed. */
  class ChannelInfo(val channelNumber: Char, val peerAddress: TransportAddress) {
    val state = Property(ChannelState.PENDING)
    @Volatile var expiry: Instant? = null
      private set

    fun updateChannelLifetimeFromNow() {
      expiry = Instant.now().plus(CHANNEL_LIFETIME)
    }
  }

  private companion object {
    // the lifetimes RFC 5766 gives an allocation, a permission and a channel binding
    const val DEFAULT_ALLOCATION_SECONDS = 600
    val PERMISSION_LIFETIME: Duration = Duration.ofMinutes(5)
    val CHANNEL_LIFETIME: Duration = Duration.ofMinutes(10)
  }
}
