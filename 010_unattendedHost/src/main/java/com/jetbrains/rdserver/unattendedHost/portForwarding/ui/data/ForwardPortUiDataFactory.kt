/*
 * Builds the row data of the Port Forwarding tab for a forwarded port. The factory picks one of
 * three row types from the port's configuration. Each type maps the two shared text properties,
 * local and remote, onto the tab's target and counterpart columns, picks the matching control for
 * each, and reads port numbers from them. reset runs on every new row before it is returned.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

object ForwardPortUiDataFactory {
  /** The row for [port], filled from it. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData =
    when {
      // The checks run in this order, so a configuration that is both per-client reversed and
      // exposed becomes a reverse row. One that is neither becomes a direct row.
      port.configuration.isPerClientReversedForwardedPort() -> ForwardedReversePortUiData(lifetime, port)
      port.configuration.isExposedPort() -> ForwardedExposedPortUiData(lifetime, port)
      else -> ForwardedDirectPortUiData(lifetime, port)
    }.also { it.reset() }
}

/** A backend port forwarded to a client port: the backend port is the target. */
class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = "Forwarded port"
  override val targetPortPrefix: String get() = "HOST PORT"
  /**
   * Here the target is the remote property and the counterpart is the local one. The reverse row
   * swaps them, so code that uses only the target and counterpart properties works for both kinds.
   */
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "client port"
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  /**
   * It is read from isReadOnlyProperty on each access, so it follows later changes of that
   * property.
   */
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  /**
   * The port to forward comes from the target field, and the preferred server-socket port comes
   * from the counterpart field. A value that getValidPortNumberOrNull rejects gives null.
   */
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(localPortValueProperty.value)

  /**
   * Fills the counterpart field. For example, with counterpartPortNumber 8081 the local property
   * becomes "8081", and the remote property is left as it is.
   */
  override fun onReset(forwardedPort: ForwardedPort) {
    localPortValueProperty.set(forwardedPort.counterpartPortNumber.toString())
  }
}

/** A client port forwarded to a backend port: the client port is the target. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = "Reverse forwarded port"
  override val targetPortPrefix: String get() = "CLIENT PORT"
  override val targetPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val counterpartPortPrefix: String get() = "host port"
  override val counterpartPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(localPortValueProperty.value)
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)

  /**
   * This follows the same rule with the roles swapped: counterpartPortNumber 8081 sets the remote
   * property, which is the counterpart here, to "8081".
   */
  override fun onReset(forwardedPort: ForwardedPort) {
    remotePortValueProperty.set(forwardedPort.counterpartPortNumber.toString())
  }
}

/** A backend port exposed under a URL; it cannot be edited. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = "Exposed port"
  override val targetPortPrefix: String get() = "HOST PORT"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "url"
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  /**
   * Always true, whatever isReadOnlyProperty holds.
   */
  override val isReadOnly: Boolean get() = true

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(remotePortValueProperty.value)
  /**
   * There is no preferred server-socket port, because the counterpart field holds a URL, not a
   * port number.
   */
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null

  /**
   * Nothing is filled here, so the URL field is not set from the port.
   */
  override fun onReset(forwardedPort: ForwardedPort) {}
}
