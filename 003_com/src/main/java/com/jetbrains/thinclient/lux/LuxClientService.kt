package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.t.l.WireStatisticsMode
import com.intellij.platform.split.connection.t.t.t.EntityWireStatistics
import java.util.concurrent.ConcurrentHashMap

/** The client's LUX state: the wire statistics, when they are gathered. */
class LuxClientService {
  @Volatile var wireStats: LuxWireStatistics? = null

  /** The wire statistics gathered in a mode (the short member names are the ones their callers use). */
  class LuxWireStatistics(private val mode: WireStatisticsMode) {
    private val entities = ConcurrentHashMap<Long, EntityWireStatistics>()

    fun v(): WireStatisticsMode = mode

    fun t(entityId: Long): EntityWireStatistics = entities.computeIfAbsent(entityId) { EntityWireStatistics(it) }
  }

  companion object {
    val instance: LuxClientService = LuxClientService()
  }
}
