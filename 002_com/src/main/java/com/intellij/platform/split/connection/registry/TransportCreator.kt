package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Creates a transport of one [type]. */
interface TransportCreator {
  val type: TransportType
  val name: String
  suspend operator fun invoke(): TransportInfo
}

/** Keeps transport creators and starts the first transport that is ready. */
interface TransportCreatorHolder {
  fun getCreators(): List<TransportCreator>
  fun addCreator(creator: TransportCreator)
  fun addCreators(creators: List<TransportCreator>)
  fun getCreatorsByType(transportType: TransportType): List<TransportCreator>
  suspend fun start(lifetime: Lifetime): TransportInfo
}

internal object RegistryLogger {
  private val logger = Logger.getInstance(TransportCreatorRegistry::class.java)

  fun logger(): Logger = logger
}
