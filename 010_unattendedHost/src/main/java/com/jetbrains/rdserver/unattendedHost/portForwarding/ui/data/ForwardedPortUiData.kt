/*
 * Holds the editable state of one row in a port-forwarding table and builds that row as a list of
 * UI controls, one per requested column. Subclasses decide which port is the target and which the
 * counterpart, and supply the controls shown for each. When the forwarded port is replaced or the
 * status changes, `reset` copies the port's target number, name and description into reactive
 * properties and then calls `onReset`; a status change also rebuilds the cell next to the
 * remote-port text box as an editable text box, an error label or a link. Results from the
 * text-box validators feed `hasError`. Messages and log texts are read from two encoded string
 * tables in the companion, each entry decoded on first use.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import java.util.Locale
import javax.swing.Icon

/**
 * Base for one table row, bound to `lifetime`. Subscriptions made in `init` and in
 * `createLocalPortWithUrl` (including the `Pending` text box) use this lifetime, so they last as
 * long as the row data, not as long as one rendering of it.
 */
abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {
    /**
     * Starts with the port passed to the constructor, which may be null while no port exists yet;
     * replacing a non-null value triggers `reset` through the subscription in `init`.
     */
    val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
    /**
     * Its status drives the icon, the tooltip and the cell content through the subscription in
     * `createLocalPortWithUrl`; `updateStateDependentData` is the method here that sets it.
     */
    val statusProperty: PortForwardingStatusProperty = PortForwardingStatusProperty()

    /**
     * Raw text of the remote-port text box; it is used as link text and URL suffix without being
     * parsed, and validation only marks it.
     */
    internal val remotePortValueProperty: Property<String> = Property("")
    /**
     * Raw text of the local port; it becomes the exposed URL for exposed ports and is shown or
     * edited depending on status.
     */
    internal val localPortValueProperty: Property<String> = Property("")

    /**
     * Written by both the remote-port and the `Pending` local-port validators, so the most recent
     * validation event from either box decides its value.
     */
    private val myHasError: IOptProperty<Boolean> = OptProperty(false)
    val hasError: IOptPropertyView<Boolean>
        get() = myHasError

    /**
     * Two-way binding: `updateNameProperty` pushes the port's name in, and its subscription writes
     * edits back to `presentation.name`.
     */
    val nameProperty: IProperty<String> = Property("")
    abstract val name: String
    abstract val targetPortPrefix: String
    abstract val targetPortValueProperty: IProperty<String>
    abstract val counterpartPortPrefix: String
    abstract val counterpartPortValueProperty: IProperty<String>
    abstract val isReadOnly: Boolean

    /**
     * When it turns true, `createLocalPortWithUrl` disables the row's text boxes and grid through
     * `updateRowAsReadonly`.
     */
    val isReadOnlyProperty: IProperty<Boolean> = Property(false)
    val descriptionProperty: IProperty<String> = Property("")
    /**
     * `next()` ends the previous child lifetime, so only the most recent port keeps a write-back
     * subscription; without this, editing after a reset would also rename every earlier port.
     */
    private val nameLifetimes = SequentialLifetimes(lifetime)
    private val descriptionLifetimes = SequentialLifetimes(lifetime)

    abstract fun getTargetPortControl(
        localPortUrl: BeGrid,
        remotePortTextBox: BeTextBox): BeControl

    abstract fun getCounterpartPortControl(
        localPortUrl: BeGrid,
        remotePortTextBox: BeTextBox): BeControl

    abstract fun getPortToForwardOrNull(): Int?

    val tooltipProperty: Property<String> = Property("")
    abstract fun getPreferedServerSocketPortNumberOrNull(): Int?
    abstract fun onReset(forwardedPort: ForwardedPort)

    /**
     * `adviseWithPrev` passes the previous value as an optional; on the first call there is none,
     * and a previous value of null also gives null, so `reset` runs only when a non-null port is
     * replaced.
     */
    init {
        forwardedPortProperty.adviseWithPrev(lifetime) { prev, curr ->
            if (prev.asNullable != null) {
                reset()
            }
        }
    }

    /**
     * Returns early when no port is set. `onReset` runs last, so subclasses see target, name and
     * description already updated.
     */
    fun reset() {
        val forwardedPort = forwardedPortProperty.value ?: return

        updateTargetPortValueProperty(forwardedPort)
        updateNameProperty(forwardedPort)
        updateDescriptionProperty(forwardedPort)
        onReset(forwardedPort)
    }

    /**
     * Builds every control first, even when `columns` is null, and then maps each column to one
     * control in the set's iteration order; for example {STATUS, NAME} gives [status icon, name
     * text box]. The `when` covers every enum value, so a new column fails to compile until it is
     * mapped here.
     */
    fun asLineInTable(lifetime: Lifetime, columns: Set<out PortForwardingBackendControlCenterColumns>?): List<BeControl> {
        val statusIcon = icon(lifetime, statusProperty.icon)
        // The icon's tooltip follows `tooltipProperty`, which `updatePortStatus` and
        // `updateRowAsReadonly` set.
        tooltipProperty.flowInto(lifetime, statusIcon.tooltip)

        val name = nameProperty.textBox(lifetime)

        // Lowercases the prefix and capitalises its first character; a prefix "REMOTE" is shown as
        // "Remote".
        val exportPortText = richText(
            targetPortPrefix.lowercase(Locale.ROOT).replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
            .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        // The counterpart prefix is only lowercased, so "LOCAL" is shown as "local" and reads as
        // the middle of one phrase.
        val localPortText = richText(
            counterpartPortPrefix.lowercase(Locale.ROOT).toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
        ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        // Control returned for the ARROW_TEXT column.
        val separator = richText(
            "".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
        )

        // The remote text box is created first because `createLocalPortWithUrl` disables it on
        // success, read-only or exposure. The subclass hooks then receive both controls and choose
        // which one fills each column.
        val remotePortValueTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
        val localPortWithUrl = createLocalPortWithUrl(lifetime, remotePortValueTextBox, name)
        val targetPortValueControl = getTargetPortControl(localPortWithUrl, remotePortValueTextBox)
        val counterpartPortValueControl = getCounterpartPortControl(localPortWithUrl, remotePortValueTextBox)

        if (columns == null) return emptyList()
        return columns.map {
            when (it) {
                PortForwardingBackendControlCenterColumns.STATUS -> statusIcon
                PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> exportPortText
                PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortValueControl
                PortForwardingBackendControlCenterColumns.ARROW_TEXT -> separator
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> localPortText
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortValueControl
                PortForwardingBackendControlCenterColumns.NAME -> name
            }
        }
    }

    /**
     * Maps the socket state to a row status. `Assigned` first writes the assigned port into the
     * counterpart property and then sets Success; for example, `Assigned` with port 8080 sets the
     * counterpart to "8080". Setting the status fires the subscription in
     * `createLocalPortWithUrl`, if a row has been built.
     */
    fun updateStateDependentData(newState: ServerSocketPortState) {
        val newStatus = when (newState) {
            is ServerSocketPortState.Assigned -> {
                counterpartPortValueProperty.set(newState.port.toString())
                PortForwardingStatus.Success
            }

            is ServerSocketPortState.FailedToAssign -> {
                // The failure reason is carried inside the Error status; `updatePortStatus` shows
                // the shared error message, not this reason.
                PortForwardingStatus.Error(newState.reason)
            }

            is ServerSocketPortState.NotAssigned -> {
                PortForwardingStatus.Pending
            }
        }
        statusProperty.status.set(newStatus)
    }

    /**
     * Stored as decimal text because the table edits ports as strings.
     */
    private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
        targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
    }

    /**
     * The name is set before the new subscription starts, so the subscription begins from the
     * port's own name. The previous port's write-back has already ended through `next()`.
     */
    private fun updateNameProperty(forwardedPort: ForwardedPort) {
        val nameLifetime = nameLifetimes.next()
        val initialName = forwardedPort.presentation.name
        nameProperty.set(initialName ?: "")
        nameProperty.advise(nameLifetime) { forwardedPort.presentation.name = it }
    }

    /**
     * Same pattern as the name: a fresh child lifetime per port, the initial value first, then
     * write-back to `presentation.description`.
     */
    private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
        val descriptionLifetime = descriptionLifetimes.next()
        val initialDescription = forwardedPort.presentation.description
        descriptionProperty.set(initialDescription ?: "")
        descriptionProperty.advise(descriptionLifetime) { forwardedPort.presentation.description = it }
    }

    /**
     * Mirrors one port property into another only when the text parses and lies in
     * `validPortsRange`; otherwise the target is cleared. For example "8080" is copied, while
     * "abc" or an out-of-range number clears it. The subscription ends with the given lifetime.
     */
    protected fun advisePortValueUpdate(
        lifetime: Lifetime,
        sourcePortProperty: IProperty<String>,
        portToUpdateProperty: IProperty<String>
    ) {
        sourcePortProperty.advise(lifetime) {
            val portValue = it.toIntOrNull()
            portToUpdateProperty.set(
                if (portValue != null && isPortNumberValid(portValue)) it
                else ""
            )
        }
    }

    /**
     * Returns the parsed port, or null for non-numeric text or a number outside `validPortsRange`.
     * The log messages are built in lambdas, so they are only assembled when debug logging is on.
     */
    protected fun getValidPortNumberOrNull(portString: String): Int? {
        val portNumber = portString.toIntOrNull()
        logger.debug { decryptString(-1604296800 + 24907, -1604296800 + 14628, 59370937212097L.toInt()) + portNumber }
        if (portNumber == null) {
            logger.debug { decryptString(-1604296800 + 24908, -1604296800 + 20376, 59370937212097L.toInt()) + portString }
            return null
        }

        val isValid = isPortNumberValid(portNumber)
        logger.debug {
            decryptString(-1604296800 + 24909, -1604296800 + 15538, 59370937212097L.toInt()) + portString +
                decryptString(-1604296800 + 24910, -1604296800 + 32170, 59370937212097L.toInt()) + isValid
        }
        return if (isValid) portNumber.also {
            logger.debug { decryptString(-1604296800 + 24911, 1604296800 - 31905, 59370937212097L.toInt()) + it }
        }
        else null
    }

    /**
     * Per-client reversed ports open through the controller session; any other configuration gets
     * a plain link built from the remote port.
     */
    private fun createLocalUrlLink(
        lifetime: Lifetime,
        forwardedPort: ForwardedPort,
        localPortValue: String,
        remotePortValue: String): BeLink {
        val isPerClientReversed = forwardedPort.configuration.isPerClientReversedForwardedPort()
        if (isPerClientReversed) {
            return createReversePortLocalUrlLink(lifetime, localPortValue)
        }
        else {
            return createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
        }
    }

    /**
     * The link shows the local port value, and its target is a fixed decoded prefix followed by
     * the remote port value.
     */
    private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink {
        return link(localPortValue, lifetime,
            decryptString(-167114250 + 59250, 167114250 - 57476, 50547637185881L.toInt()) + remotePortValue)
    }

    /**
     * The link shows the local port; clicking it fires `openUrlInBrowser` on the controller
     * session's port-forwarding model with a decoded prefix plus the local port. The session and
     * protocol are looked up at click time, not when the link is created.
     */
    private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink {
        return link(localPortValue, lifetime) {
            val protocol = application.controllerSession.protocol
            val model = protocol.portForwardingModel
            model.openUrlInBrowser.fire(
                decryptString(220066530 + 46166, 220066530 + 46329, 84494671493890L.toInt()) + localPortValue)
        }
    }

    /**
     * Attaches `getRemotePortTextBoxValidator`, so subclasses that override it change this box's
     * rules. Any state other than `validationPassed`, including warnings, sets the row's error
     * flag.
     */
    private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox {
        val remotePortTextBox = portProperty.textBox(lifetime)
            .withValidationRule(lifetime, getRemotePortTextBoxValidator())
        remotePortTextBox.validationResult.advise(lifetime) { validationResult ->
            myHasError.set(validationResult.state != ValidationStates.validationPassed)
        }
        return remotePortTextBox
    }

    /**
     * The grid starts empty and is filled by `setElement`. Rd properties call a new subscriber at
     * once with the current value, so the three subscriptions below run in order at creation:
     * status content first, then the exposed URL, then read-only, each able to overwrite the one
     * before.
     */
    protected fun createLocalPortWithUrl(
        lifetime: Lifetime,
        remotePortValueTextBox: BeTextBox,
        nameTextBox: BeTextBox): BeGrid {
        val grid = horizontalGrid {
        }
        // `reset` runs before the cell is rebuilt, so the port values it copies in are current
        // when the new content is chosen.
        statusProperty.status.advise(lifetime) { status ->

            reset()

            updatePortStatus(status, remotePortValueTextBox, grid)
        }

        // Exposed ports show their URL instead of status-driven content. The cast relies on
        // `isExposedPort` implying a `UrlExposure` configuration; other ports fall back to the
        // current status.
        forwardedPortProperty.advise(lifetime) { forwardedPort ->
            if (forwardedPort != null && forwardedPort.configuration.isExposedPort()) {
                updateRowAsExposed(forwardedPort.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, grid)
            }
            else {
                updatePortStatus(statusProperty.status.value, remotePortValueTextBox, grid)
            }
        }

        // Runs each time the property turns true, after the earlier subscriptions, so a read-only
        // row ends up disabled even after a status rebuild that happened before it.
        isReadOnlyProperty.whenTrue(lifetime) {
            updateRowAsReadonly(remotePortValueTextBox, grid, nameTextBox)
        }

        return grid
    }

    /**
     * Two failures are possible: text that does not parse gives one bundle message, and a number
     * outside `validPortsRange` gives another that includes the port and the range. Anything else
     * passes with no message.
     */
    protected fun validatePortString(portString: String): ValidationCheckResult {

        val port = portString.toIntOrNull()
        if (port == null) {
            return ValidationCheckResult(
                SplitBackendBundle.message(decryptString(995476650 + 14566, -995476650 + 8789, 7592506712485L.toInt())),
                states = ValidationStates.validationError
            )
        }

        val isPortValid = port.let { isPortNumberValid(it) }
        if (!isPortValid) {
            val errorMessage = PlatformSplitBundle.message(
                decryptString(995476650 + 14567, -995476650 + 16533, 7592506712485L.toInt()),
                port,
                PortForwardingConfiguration.validPortsRange.toString()
            )

            return ValidationCheckResult(
                errorMessage,
                states = ValidationStates.validationError
            )
        }

        return ValidationCheckResult(
            states = ValidationStates.validationPassed
        )
    }

    /**
     * Blank text passes, so the local port may be left empty. Otherwise the common checks run, and
     * then a port already used on the frontend side by any port in the per-client manager is
     * rejected.
     */
    open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = validator@{ portString ->

        if (portString.isBlank()) {
            return@validator ValidationCheckResult(
                states = ValidationStates.validationPassed
            )
        }

        val portStringValidationResult = validatePortString(portString)
        if (portStringValidationResult.states != ValidationStates.validationPassed) {
            return@validator portStringValidationResult
        }

        val port = portString.toIntOrNull()
        if (port == null) {
            return@validator ValidationCheckResult(
                SplitBackendBundle.message(decryptString(-971097630 + 34292, 971097630 - 47563, 1796267385814L.toInt())),
                states = ValidationStates.validationError
            )
        }

        val isPortAlreadyForwarded = isFrontendPortAlreadyForwarded(port)
        if (isPortAlreadyForwarded) {
            val errorMessage = SplitBackendBundle.message(
                decryptString(-971097630 + 34291, 971097630 - 27787, 1796267385814L.toInt()))
            return@validator ValidationCheckResult(
                errorMessage,
                states = ValidationStates.validationError
            )
        }

        return@validator ValidationCheckResult(
            states = ValidationStates.validationPassed
        )
    }

    /**
     * There is no blank exception here, so empty text fails as non-numeric. `toInt()` cannot throw
     * below, because `validatePortString` has already rejected non-numeric text.
     */
    open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = validator@{ portString ->

        val portStringValidationResult = validatePortString(portString)
        if (portStringValidationResult.states != ValidationStates.validationPassed) {
            return@validator portStringValidationResult
        }

        val port = portString.toInt()
        val isPortAlreadyForwarded = isBackendPortAlreadyForwarded(port)
        if (isPortAlreadyForwarded) {
            val errorMessage = SplitBackendBundle.message(
                decryptString(-736613400 + 11583, 736613400 - 16206, 51295531025701L.toInt()))
            return@validator ValidationCheckResult(
                errorMessage,
                states = ValidationStates.validationError
            )
        }

        return@validator ValidationCheckResult(
            states = ValidationStates.validationPassed
        )
    }

    /**
     * True when any port from the controller session's per-client manager matches `port` on the
     * backend side, according to `ForwardedPortsFilter`.
     */
    private fun isBackendPortAlreadyForwarded(port: Int): Boolean {
        return ForwardedPortsFilter
            .filterBackendForwardedPorts(
                PerClientPortForwardingManager.getInstance(application.controllerSession).getPorts(),
                port)
            .isNotEmpty()
    }

    /**
     * Same lookup as `isBackendPortAlreadyForwarded`, but matching on the frontend side of each
     * forwarded port.
     */
    private fun isFrontendPortAlreadyForwarded(port: Int): Boolean {
        return ForwardedPortsFilter
            .filterFrontendForwardedPorts(
                PerClientPortForwardingManager.getInstance(application.controllerSession).getPorts(),
                port)
            .isNotEmpty()
    }

    /**
     * Starts from error defaults, so any branch that does not set them keeps the error icon and
     * tooltip; Success with a null port is such a case. Icon and tooltip are published once, after
     * the branch.
     */
    private fun updatePortStatus(
        status: PortForwardingStatus,
        remotePortValueTextBox: BeTextBox,
        localPortWithUrlGrid: BeGrid
    ) {

        var icon = errorIcon
        var tooltip = errorTooltipMessage

        val forwardedPort = forwardedPortProperty.value
        val localPortValue = localPortValueProperty.value
        val remotePortValue = remotePortValueProperty.value

        when (status) {
            is PortForwardingStatus.Pending -> {
                icon = status.defaultIcon
                tooltip = status.getMessage(forwardedPort)

                // Each `Pending` update builds a new local-port text box bound to the row's
                // lifetime, not the table's, and replaces the grid content with it.
                val localPortValueTextBox = localPortValueProperty.textBox(lifetime)
                    .withValidationRule(lifetime, getLocalPortTextBoxValidator())
                localPortValueTextBox.validationResult.advise(lifetime) { validationResult ->
                    myHasError.set(validationResult.state != ValidationStates.validationPassed)
                }

                localPortWithUrlGrid.setElement(localPortValueTextBox)
            }

            is PortForwardingStatus.Error -> {
                icon = errorIcon
                tooltip = errorTooltipMessage

                // Shows the shared error message as a label; the reason carried by
                // `PortForwardingStatus.Error` is not used.
                localPortWithUrlGrid.setElement(label(errorTooltipMessage))
            }

            is PortForwardingStatus.Success -> {
                // After success the remote port can no longer be edited, even if the port itself
                // is null.
                remotePortValueTextBox.enabled.set(false)
                if (forwardedPort != null) {
                    localPortWithUrlGrid.setElement(
                        createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue)
                    )
                    // Uses the port's own presentation icon and tooltip when set, and otherwise
                    // the default forwarded icon and message.
                    icon = forwardedPort.presentation.icon
                        ?: forwardedIcon
                    tooltip = forwardedPort.presentation.tooltip
                        ?: forwardedStateTooltipMessage
                }
            }
        }

        tooltipProperty.set(tooltip)
        statusProperty.icon.set(icon)

    }

    /**
     * Replaces the tooltip, shows a link when a port exists, and disables the remote box, the grid
     * and the name box; no path in this class enables them again.
     */
    private fun updateRowAsReadonly(
        remotePortValueTextBox: BeTextBox,
        localPortWithUrlGrid: BeGrid,
        nameTextBox: BeTextBox
    ) {
        tooltipProperty.set(readOnlyTooltipText)

        val forwardedPort = forwardedPortProperty.value
        if (forwardedPort != null) {
            localPortWithUrlGrid.setElement(createLocalUrlLink(
                lifetime,
                forwardedPort,
                localPortValueProperty.value,
                remotePortValueProperty.value))
        }

        remotePortValueTextBox.enabled.set(false)
        localPortWithUrlGrid.enabled.set(false)
        nameTextBox.enabled.set(false)
    }

    /**
     * The exposed URL is both stored as the local value and used as the link's text and target;
     * the remote box and grid are then disabled.
     */
    private fun updateRowAsExposed(
        portConfiguration: PortConfiguration.UrlExposure,
        remotePortValueTextBox: BeTextBox,
        localPortUrlGrid: BeGrid) {

        localPortValueProperty.set(portConfiguration.exposedUrl)

        localPortUrlGrid.setElement(
            link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl))

        remotePortValueTextBox.enabled.set(false)
        localPortUrlGrid.enabled.set(false)
    }

    /**
     * Shared icons and messages. The tooltip texts are getters, so the bundle is asked again on
     * each access.
     */
    companion object {
        private val logger: Logger = Logger.getInstance(Companion::class.java)

        private val errorIcon: Icon = AllIcons.General.BalloonError
        private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

        private val errorTooltipMessage: String
            get() = SplitBackendBundle.message(
                decryptCompanionString(-1521984840 - 57950, 1522115910 - 44775, 129981368180106L.toInt()))

        private val forwardedStateTooltipMessage: String
            get() = SplitBackendBundle.message(
                decryptCompanionString(-236188140 + 19238, 236188140 - 23882, 77652772535531L.toInt()))

        private val readOnlyTooltipText: String
            get() = SplitBackendBundle.message(
                decryptCompanionString(-1639292490 + 37065, 1639292490 - 19712, 80541882423213L.toInt()))

        /**
         * Inclusive membership test against the configured range, used by every port check in this
         * class.
         */
        private fun isPortNumberValid(port: Int) = port in PortForwardingConfiguration.validPortsRange

        // Encrypted string tables: unpacked once, each entry decoded on first use and cached.
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(40).also {
            // The second call starts at the slot count returned by the first, so both blobs fill
            // one 40-slot table in sequence.
            val count = unpackStrings(it, 0, "", 8, 123, ::stringSegmentMask)
            unpackStrings(it, count, "", 12, 72, ::stringSegmentMask)
        }
        /**
         * Cache of decoded texts, indexed like `encryptedStrings`; a null slot means not yet
         * decoded.
         */
        private val decryptedStrings: Array<String?> = arrayOfNulls(40)

        /**
         * Three-slot table for the tooltip messages, unpacked with its own segment masks.
         */
        private val encryptedCompanionStrings: Array<String?> = arrayOfNulls<String>(3).also {
            unpackStrings(it, 0, "", 59, 52, ::companionSegmentMask)
        }
        /**
         * Cache parallel to `encryptedCompanionStrings`.
         */
        private val decryptedCompanionStrings: Array<String?> = arrayOfNulls(3)

        /**
         * Every call site passes values whose combination selects a slot in the 40-entry table.
         */
        private fun decryptString(id: Int, seed: Int, modifier: Int): String =
            decrypt(encryptedStrings, decryptedStrings, 0xffff9c21.toInt(), ::stringKeyShift, id, seed, modifier)

        /**
         * Same decoder as `decryptString`, with the companion table, index mask and shift table.
         */
        private fun decryptCompanionString(id: Int, seed: Int, modifier: Int): String =
            decrypt(encryptedCompanionStrings, decryptedCompanionStrings, 0x65d0, ::companionStringKeyShift, id, seed, modifier)

        // Splits a packed blob into length-prefixed segments and unmasks each of them; returns the next free slot.
        private fun unpackStrings(
            target: Array<String?>,
            start: Int,
            blob: String,
            firstLength: Int,
            key: Int,
            maskOf: (Int) -> Int
        ): Int {
            var count = start
            var length = firstLength
            // Starting at -1 lets the increment at the top of the loop land on 0 for the first
            // segment. With `firstLength` 8, the loop reads chars 0..7, sets `position` to 8,
            // reads the next length from char 8, and starts the next segment at 9.
            var position = -1
            while (true) {
                position++
                val chars = blob.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the key and a mask that repeats every seven
                    // characters, so positions 0 and 7 use the same mask.
                    chars[j] = (chars[j].code xor (key xor maskOf(j % 7))).toChar()
                }
                target[count++] = String(chars).intern()
                position += length
                // Stops once the position after a segment reaches the blob end, returning the next
                // free slot for a later call.
                if (position >= blob.length) return count
                length = blob[position].code
            }
        }

        // Decodes one table entry with two rolling keys, alternating between even and odd characters.
        private fun decrypt(
            encrypted: Array<String?>,
            decrypted: Array<String?>,
            indexMask: Int,
            shiftOf: (Int) -> Int,
            id: Int,
            seed: Int,
            modifier: Int
        ): String {
            // Only the low 16 bits form the index, and decoding happens only on the first request
            // for a slot; later requests return the cached string.
            val index = (id xor modifier xor indexMask) and 0xffff
            if (decrypted[index] == null) {
                val chars = encrypted[index]!!.toCharArray()
                // The first character's low byte selects a shift from the lookup table, and the
                // shift is subtracted from both starting keys.
                val shift = shiftOf(chars[0].code and 0xff)
                val mixed = seed xor modifier
                // The low byte of `seed xor modifier` seeds the even key and the next byte seeds
                // the odd key; a negative result wraps by adding 256, so a byte of 10 with shift
                // 30 gives 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then XORed with the
                        // decoded character, so each key depends on the text already decoded; for
                        // example, key 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    }
                    else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so repeated lookups return the same instance.
                decrypted[index] = String(chars).intern()
            }
            return decrypted[index]!!
        }

        /**
         * Masks for positions 0..6 of the repeating cycle used by `unpackStrings`; position 6
         * falls to `else`.
         */
        private fun stringSegmentMask(position: Int): Int = when (position) {
            0 -> 25; 1 -> 39; 2 -> 48; 3 -> 68; 4 -> 39; 5 -> 103
            else -> 37
        }

        /**
         * Masks for the companion table's cycle; position 6 also falls to `else`.
         */
        private fun companionSegmentMask(position: Int): Int = when (position) {
            0 -> 127; 1 -> 56; 2 -> 125; 3 -> 68; 4 -> 36; 5 -> 45
            else -> 103
        }

        /**
         * Lookup from one byte to a key shift; callers pass a value masked to 0..255, so `else`
         * serves only 255.
         */
        private fun stringKeyShift(code: Int): Int = when (code) {
            0 -> 190; 1 -> 74; 2 -> 3; 3 -> 219; 4 -> 249; 5 -> 215; 6 -> 27; 7 -> 44
            8 -> 164; 9 -> 11; 10 -> 172; 11 -> 197; 12 -> 95; 13 -> 169; 14 -> 144; 15 -> 97
            16 -> 191; 17 -> 127; 18 -> 143; 19 -> 226; 20 -> 62; 21 -> 84; 22 -> 248; 23 -> 165
            24 -> 13; 25 -> 66; 26 -> 69; 27 -> 216; 28 -> 107; 29 -> 182; 30 -> 136; 31 -> 118
            32 -> 159; 33 -> 46; 34 -> 184; 35 -> 139; 36 -> 220; 37 -> 214; 38 -> 37; 39 -> 106
            40 -> 54; 41 -> 22; 42 -> 232; 43 -> 218; 44 -> 160; 45 -> 63; 46 -> 209; 47 -> 207
            48 -> 153; 49 -> 192; 50 -> 38; 51 -> 56; 52 -> 227; 53 -> 255; 54 -> 108; 55 -> 151
            56 -> 32; 57 -> 123; 58 -> 149; 59 -> 217; 60 -> 241; 61 -> 6; 62 -> 211; 63 -> 75
            64 -> 40; 65 -> 12; 66 -> 150; 67 -> 135; 68 -> 126; 69 -> 131; 70 -> 0; 71 -> 45
            72 -> 18; 73 -> 221; 74 -> 210; 75 -> 68; 76 -> 223; 77 -> 130; 78 -> 154; 79 -> 166
            80 -> 7; 81 -> 82; 82 -> 98; 83 -> 246; 84 -> 228; 85 -> 14; 86 -> 89; 87 -> 186
            88 -> 64; 89 -> 73; 90 -> 167; 91 -> 72; 92 -> 31; 93 -> 205; 94 -> 93; 95 -> 141
            96 -> 87; 97 -> 204; 98 -> 79; 99 -> 102; 100 -> 70; 101 -> 100; 102 -> 155; 103 -> 125
            104 -> 196; 105 -> 235; 106 -> 39; 107 -> 163; 108 -> 230; 109 -> 83; 110 -> 254; 111 -> 162
            112 -> 187; 113 -> 23; 114 -> 180; 115 -> 250; 116 -> 4; 117 -> 175; 118 -> 129; 119 -> 24
            120 -> 132; 121 -> 99; 122 -> 128; 123 -> 111; 124 -> 188; 125 -> 42; 126 -> 15; 127 -> 203
            128 -> 34; 129 -> 120; 130 -> 245; 131 -> 20; 132 -> 225; 133 -> 134; 134 -> 116; 135 -> 9
            136 -> 213; 137 -> 48; 138 -> 49; 139 -> 2; 140 -> 146; 141 -> 60; 142 -> 243; 143 -> 25
            144 -> 251; 145 -> 158; 146 -> 189; 147 -> 57; 148 -> 124; 149 -> 177; 150 -> 181; 151 -> 8
            152 -> 237; 153 -> 85; 154 -> 119; 155 -> 147; 156 -> 222; 157 -> 176; 158 -> 233; 159 -> 236
            160 -> 77; 161 -> 103; 162 -> 193; 163 -> 199; 164 -> 231; 165 -> 59; 166 -> 33; 167 -> 88
            168 -> 67; 169 -> 21; 170 -> 92; 171 -> 29; 172 -> 115; 173 -> 183; 174 -> 224; 175 -> 28
            176 -> 105; 177 -> 76; 178 -> 137; 179 -> 208; 180 -> 30; 181 -> 152; 182 -> 142; 183 -> 53
            184 -> 112; 185 -> 17; 186 -> 1; 187 -> 35; 188 -> 81; 189 -> 90; 190 -> 101; 191 -> 50
            192 -> 61; 193 -> 36; 194 -> 179; 195 -> 148; 196 -> 80; 197 -> 168; 198 -> 117; 199 -> 114
            200 -> 145; 201 -> 133; 202 -> 109; 203 -> 252; 204 -> 5; 205 -> 138; 206 -> 91; 207 -> 121
            208 -> 178; 209 -> 96; 210 -> 113; 211 -> 244; 212 -> 253; 213 -> 242; 214 -> 170; 215 -> 51
            216 -> 52; 217 -> 71; 218 -> 240; 219 -> 140; 220 -> 157; 221 -> 65; 222 -> 202; 223 -> 174
            224 -> 43; 225 -> 200; 226 -> 94; 227 -> 247; 228 -> 206; 229 -> 19; 230 -> 10; 231 -> 195
            232 -> 161; 233 -> 229; 234 -> 194; 235 -> 26; 236 -> 238; 237 -> 173; 238 -> 171; 239 -> 156
            240 -> 41; 241 -> 55; 242 -> 16; 243 -> 104; 244 -> 239; 245 -> 185; 246 -> 201; 247 -> 110
            248 -> 78; 249 -> 198; 250 -> 86; 251 -> 58; 252 -> 234; 253 -> 47; 254 -> 122
            else -> 212
        }

        /**
         * Companion-table counterpart of `stringKeyShift`; its `else` likewise serves only 255.
         */
        private fun companionStringKeyShift(code: Int): Int = when (code) {
            0 -> 251; 1 -> 21; 2 -> 69; 3 -> 12; 4 -> 30; 5 -> 109; 6 -> 10; 7 -> 18
            8 -> 107; 9 -> 215; 10 -> 216; 11 -> 157; 12 -> 189; 13 -> 104; 14 -> 178; 15 -> 3
            16 -> 144; 17 -> 242; 18 -> 71; 19 -> 72; 20 -> 127; 21 -> 120; 22 -> 63; 23 -> 195
            24 -> 55; 25 -> 117; 26 -> 97; 27 -> 126; 28 -> 203; 29 -> 243; 30 -> 84; 31 -> 220
            32 -> 88; 33 -> 218; 34 -> 166; 35 -> 187; 36 -> 231; 37 -> 180; 38 -> 105; 39 -> 96
            40 -> 151; 41 -> 229; 42 -> 124; 43 -> 31; 44 -> 224; 45 -> 198; 46 -> 73; 47 -> 74
            48 -> 81; 49 -> 244; 50 -> 70; 51 -> 87; 52 -> 177; 53 -> 200; 54 -> 38; 55 -> 50
            56 -> 147; 57 -> 163; 58 -> 90; 59 -> 110; 60 -> 176; 61 -> 172; 62 -> 226; 63 -> 101
            64 -> 33; 65 -> 46; 66 -> 192; 67 -> 211; 68 -> 145; 69 -> 153; 70 -> 184; 71 -> 108
            72 -> 40; 73 -> 150; 74 -> 167; 75 -> 52; 76 -> 131; 77 -> 139; 78 -> 41; 79 -> 179
            80 -> 168; 81 -> 15; 82 -> 129; 83 -> 185; 84 -> 160; 85 -> 78; 86 -> 155; 87 -> 162
            88 -> 207; 89 -> 197; 90 -> 146; 91 -> 13; 92 -> 5; 93 -> 202; 94 -> 134; 95 -> 170
            96 -> 201; 97 -> 85; 98 -> 148; 99 -> 59; 100 -> 103; 101 -> 193; 102 -> 137; 103 -> 86
            104 -> 182; 105 -> 4; 106 -> 122; 107 -> 210; 108 -> 75; 109 -> 54; 110 -> 102; 111 -> 191
            112 -> 95; 113 -> 190; 114 -> 250; 115 -> 111; 116 -> 0; 117 -> 106; 118 -> 37; 119 -> 164
            120 -> 25; 121 -> 119; 122 -> 219; 123 -> 80; 124 -> 183; 125 -> 100; 126 -> 92; 127 -> 186
            128 -> 19; 129 -> 76; 130 -> 149; 131 -> 169; 132 -> 230; 133 -> 232; 134 -> 16; 135 -> 217
            136 -> 254; 137 -> 135; 138 -> 247; 139 -> 225; 140 -> 47; 141 -> 206; 142 -> 130; 143 -> 68
            144 -> 123; 145 -> 173; 146 -> 125; 147 -> 113; 148 -> 209; 149 -> 24; 150 -> 1; 151 -> 221
            152 -> 22; 153 -> 236; 154 -> 156; 155 -> 227; 156 -> 133; 157 -> 36; 158 -> 228; 159 -> 94
            160 -> 245; 161 -> 142; 162 -> 6; 163 -> 14; 164 -> 152; 165 -> 208; 166 -> 44; 167 -> 196
            168 -> 60; 169 -> 115; 170 -> 212; 171 -> 116; 172 -> 174; 173 -> 112; 174 -> 248; 175 -> 49
            176 -> 67; 177 -> 57; 178 -> 98; 179 -> 253; 180 -> 35; 181 -> 233; 182 -> 61; 183 -> 140
            184 -> 249; 185 -> 121; 186 -> 255; 187 -> 171; 188 -> 199; 189 -> 42; 190 -> 48; 191 -> 234
            192 -> 7; 193 -> 222; 194 -> 9; 195 -> 141; 196 -> 159; 197 -> 246; 198 -> 128; 199 -> 29
            200 -> 194; 201 -> 53; 202 -> 32; 203 -> 154; 204 -> 99; 205 -> 237; 206 -> 213; 207 -> 175
            208 -> 64; 209 -> 8; 210 -> 39; 211 -> 2; 212 -> 205; 213 -> 138; 214 -> 17; 215 -> 66
            216 -> 143; 217 -> 239; 218 -> 26; 219 -> 114; 220 -> 235; 221 -> 240; 222 -> 20; 223 -> 58
            224 -> 158; 225 -> 93; 226 -> 82; 227 -> 43; 228 -> 181; 229 -> 23; 230 -> 223; 231 -> 241
            232 -> 27; 233 -> 136; 234 -> 188; 235 -> 83; 236 -> 56; 237 -> 214; 238 -> 252; 239 -> 11
            240 -> 161; 241 -> 91; 242 -> 28; 243 -> 132; 244 -> 238; 245 -> 51; 246 -> 34; 247 -> 77
            248 -> 79; 249 -> 204; 250 -> 65; 251 -> 62; 252 -> 89; 253 -> 165; 254 -> 118
            else -> 45
        }
    }
}
