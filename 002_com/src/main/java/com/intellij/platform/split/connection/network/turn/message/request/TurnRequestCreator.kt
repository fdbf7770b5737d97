package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import org.ice4j.message.Request
import java.security.SecureRandom

/** Builds a STUN/TURN request and gives it a fresh transaction id, which encoding needs. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)
  private val random = SecureRandom()

  fun create(description: String, build: () -> Request): Request {
    val request = build()
    request.transactionID = ByteArray(12).also(random::nextBytes)
    logger.trace { "request $description: $request" }
    return request
  }
}
