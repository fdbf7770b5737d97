package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.common.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/** A side of the connection that can show the internal connection tab (the host loads one per side). */
interface ConnectionConfigInternalWidgetCustomizationSingleSide {
  fun isAvailable(project: Project): Boolean
  fun getControl(lifetime: Lifetime, project: Project): BeControl
}

/** Whether the internal connection tab is offered (`split.connection.config.widget`) and whether its settings apply. */
class ConnectionConfigurationWidgetService {
  val enabled: IProperty<Boolean?> = Property(false)

  fun isAvailable(): Boolean = System.getProperty("split.connection.config.widget").toBoolean()

  fun isEnabled(): Boolean = enabled.value == true
}

/** Which panels of the tab are expanded. */
class ConnectionConfigInternalWidgetState : BaseState() {
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(true)
}

enum class PingKind(val description: String) { DIRECT("Direct ping"), UI("UI ping") }

/**
 * What the internal connection tab shows and edits: the pings and their intervals, the transport and wire states (given
 * by the side), and the connection's timeouts.
 */
abstract class ConnectionConfigInternalWidgetModel {
  val enabledProperty: IProperty<Boolean?> = service<ConnectionConfigurationWidgetService>().enabled
  val componentState = ConnectionConfigInternalWidgetState()

  val delayPingDirectProperty = ConnectionConfigDurationProperty(PingKind.DIRECT.description, 1.seconds)
  val delayPingUiProperty = ConnectionConfigDurationProperty(PingKind.UI.description, 1.seconds)
  abstract val pingsDirectProperty: IPropertyView<String>
  abstract val pingUiProperty: IPropertyView<String>
  abstract val transportSpeedStateProperty: IPropertyView<String>
  abstract val wireConnectionStateProperty: IPropertyView<String>

  val connectionConfigProperties: List<ConnectionConfigProperty<*>> =
    with(ConnectionTimeouts) { listOf(closeTimeout(), softCancellationTimeout(), transportStart(), readyFrame()) }
      .map { timeout -> ConnectionConfigDurationProperty(timeout.name, timeout.current) { timeout.current = it } }

  abstract fun subscribeOnProxyState(lifetime: Lifetime)
  abstract fun startWireStatsUpdater(lifetime: Lifetime)

  fun resetConfiguration() {
    (connectionConfigProperties + delayPingDirectProperty + delayPingUiProperty).forEach { it.reset() }
  }

  companion object {
    val durationUnitValues: List<DurationUnit> = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }
}
