package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/**
 * A connector that establishes a NAT mapping for a socket
 * (using the provided STUN/TURN server as the destination)
 * and periodically sends UDP packets to this server, in order to keep the mapping alive.
 */
object StunConnector {
  private val logger: Logger = Logger.getInstance(StunConnector::class.java)

  /**
   * The method returns a future that completes with a STUN IP:Port pair
   * of the client that uses the [socket] to send packets to the [stunTurnUrl].
   * After that the method sends packets at [pingDelay] intervals, until
   * the provided [lifetime] is terminated.
   *
   * @param stunTurnUrl The STUN/TURN server URL.
   * @param socket The socket to use for sending STUN packets.
   * @param pingDelay The interval at which the STUN packets are sent.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1)
  ): CompletableFuture<InetSocketAddress> {
    val future = CompletableFuture<InetSocketAddress>()
    val threadName = "STUN-" + socket.localAddress
    val pingThread = thread(isDaemon = true, name = threadName) {
      try {
        logger.info("Sending STUN packets to $stunTurnUrl")
        val serverAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        if (lifetime.isNotAlive) {
          logger.debug("$threadName terminated immediately")
          return@thread
        }

        addStunPacketsHandler(lifetime, socket, stunTurnUrl) {
          // This will complete the future of the parent method
          future.complete(it)
        }
        // The STUN request to establish the mapping
        val pingPongRequestBytes = TurnRequestCreator
          .create("[192.168.1.2:5004]") {
            val req: Request = MessageFactory.createBindingRequest()
            req.putAttribute(AttributeFactory.createChangeRequestAttribute())
            req
          }.encode(stunStack)
        while (lifetime.isAlive) {
          if (Thread.interrupted()) {
            break
          }
          if (logger.isTraceEnabled) {
            logger.trace("'${stunTurnUrl.protocol.name}' STUN request sent from '${socket.localAddress}' to '$serverAddress")
          }
          try {
            socket.send(pingPongRequestBytes, serverAddress)
          }
          catch (t: Throwable) {
            logger.debug("'${stunTurnUrl.protocol.name}' STUN request from '${socket.localAddress}' to '$serverAddress' failed, exception: " + t.message, t)
          }
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (_: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace("$threadName interrupted")
        }
      }
      catch (t: Throwable) {
        logger.error("$threadName unsuccessfully terminated: " + t.message, t)
      }
    }
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(pingThread)
    }
    return future
  }

  /**
   * Returns the [InetSocketAddress] the STUN servers saw
   * our [socket] communicate with, or `null`, if the
   * timeout was reached or if there are no STUN servers.
   *
   * @param timeout The maximum time to wait for responses from STUN servers.
   * If the timeout elapses before the mapping is established,
   * or no STUN servers are provided, `null` will be returned.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4)
  ): InetSocketAddress? {
    val result = CompletableFuture<InetSocketAddress?>()
    val st = System.currentTimeMillis()
    val lifetimeDef = lifetime.createNested()
    try {
      val nestedLifetime = lifetimeDef.lifetime
      val futures = servers.map { url ->
        logger.debug { "STUN servers: $url" }
        val future = maintainStunServerConnection(nestedLifetime, socket, url)
        future.whenComplete { t, e ->
          logger.trace { "getStunnedAddress, stunnedAddress '$t'" }
          if (e != null) {
            logger.error("could not get a stunned address: $url", e)
          }
          else {
            val fn = System.currentTimeMillis()
            logger.info("stunnedAddress '$t' received from '$url' in ${fn - st} ms")
            result.complete(t)
          }
        }
      }
      CompletableFuture.allOf(*futures.toTypedArray()).whenComplete { _, e ->
        if (e != null) {
          // all servers are done and at least one of them failed
          result.complete(null)
        }
      }
      val stunnedAddress = try {
        withTimeout(timeout) {
          result.await()
        }
      }
      catch (_: TimeoutCancellationException) {
        logger.info("Could not obtain a STUN address in ${Formats.formatDuration(timeout)}")
        null
      }
      if (stunnedAddress == null) {
        logger.info("Could not obtain a STUN address for $servers")
      }
      return stunnedAddress
    }
    finally {
      lifetimeDef.terminate()
    }
  }

  private fun addStunPacketsHandler(lifetime: Lifetime, socketWrapper: IDatagramSocketWrapper, stunTurnUrl: StunTurnUrl, handler: (InetSocketAddress) -> Unit) {
    var iceOkPrinted = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { payload ->
      val message: Message
      try {
        message = Message.decode(payload, 0, payload.size)
      }
      catch (e: StunException) {
        logger.warn("decode exception", e)
        return@adviseOnSpecificAddressPackets
      }
      val mappedAddressAttribute = message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute
      // Falls back to the TURN attribute collector when there is no MAPPED-ADDRESS address
      val transportAddress = mappedAddressAttribute?.address ?: TurnAttributeCollector.getMappedAddress(message)
      val mappedAddress = InetSocketAddress(transportAddress.address, transportAddress.port)

      if (!iceOkPrinted) {
        logger.info("STUN message seen on '${stunTurnUrl.protocol.name}', mapped address: '$mappedAddress'")
      }
      else if (logger.isTraceEnabled) {
        logger.trace("STUN message seen on '${stunTurnUrl.protocol.name}', mapped address: '$mappedAddress'")
      }
      iceOkPrinted = true
      handler(mappedAddress)
    }
  }

  private val stunStack: StunStack = StunStack()
}
