package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the addresses of STUN/TURN responses. */
object TurnAttributeCollector {
  /** The XOR-MAPPED-ADDRESS of [message], unmasked with its transaction id. */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw IllegalArgumentException("no mapped address in $message")
    return attribute.getAddress(message.transactionID)
  }
}
