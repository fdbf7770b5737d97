/*
 * Publishes the backend's settings configurables to a remote client as a session stored under this
 * host's key in the protocol's RemoteSettingsModel. bind refreshes that model on the EDT and then
 * reacts to plugin loads and unloads, and refresh requests are merged so only one EDT refresh is
 * pending at a time. createNewSession builds the session from BackendConfigurablesStorage and
 * routes the client's apply, cancel, reset and modification-check signals to Swing configurables,
 * whose components stay cached until a session-wide apply or cancel disposes them. A companion
 * object decodes and caches log, bundle-key and key text from packed tables, and times bulk
 * applies with a clock resolved reflectively.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import app.reflect.MemberResolver
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

/**
 * One host per client session and optional project; all model work is bound to the given lifetime
 * and its coroutine scope.
 */
@Suppress("DuplicatedCode")
internal class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  internal val session: ClientAppSession,
) {
  /**
   * Sessions are keyed by project id, so a host without a project uses a key built from null.
   */
  internal val key = RemoteSettingsSessionKey(project?.getRdProjectId())

  /**
   * True while a refresh coroutine has been launched but has not yet started running.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  /**
   * Keys are compared by identity; a value may be null when a configurable has no component.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

  /**
   * Read from the session's protocol on each access rather than stored.
   */
  internal val model: RemoteSettingsModel
    get() = session.protocol.remoteSettingsModel


  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    return initializedConfigurables.getOrPut(configurable) {
      // This return leaves getComponent itself, so nothing is put into the cache and a later call
      // with createIfNeeded set can still create the component.
      if (!createIfNeeded)
        return null

      ConfigurableCardPanel.createConfigurableComponent(configurable)
    }
  }

  /**
   * Runs after a session-wide apply or cancel, so the next time the client opens a configurable a
   * fresh component is created.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach(Configurable::disposeUIResources)
    initializedConfigurables.clear()
  }

  /**
   * The plugin listener is subscribed only after the first refresh finishes, and its connection is
   * disposed with the host's lifetime.
   */
  fun bind() = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      bindOnEdt()
    }

    val app = ApplicationManager.getApplication()
    val disposable = lifetime.createNestedDisposable()
    app.messageBus.connect(disposable).subscribe(DynamicPluginListener.TOPIC, bindPluginListener())
  }

  private suspend fun bindOnEdt() = refreshRemoteSettingsModel()

  /**
   * Loading or unloading any plugin changes the available configurables, so either event asks for
   * the session to be rebuilt.
   */
  private fun bindPluginListener() = object : DynamicPluginListener {
    override fun pluginLoaded(pluginId: String) = requestRefresh()
    override fun pluginUnloaded(pluginId: String, isUpdate: Boolean) = requestRefresh()
  }

  fun requestRefresh() {
    // If a refresh is already pending, this request is dropped because that refresh will read the
    // latest state.
    if (!isRefreshRequested.compareAndSet(false, true)) {
      return
    }

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before refreshing, so a request that arrives during the refresh
      // schedules one more refresh instead of being lost.
      isRefreshRequested.set(false)

      refreshRemoteSettingsModel()
    }
  }

  /**
   * Decides whether the session stored under key can be replaced now, must be marked for disposal
   * first, or is already waiting for the client to release it.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val sessionFromModel = model.remoteSettingsSessions[key]
    val shouldCreateNewSession: Boolean
    if (sessionFromModel == null) {
      LOG.trace(decodeString(-1142799330 - 27128, 1142799330 + (-25389).toChar().code, 31337224239372L.toInt()))
      shouldCreateNewSession = true
    }
    else if (sessionFromModel.canBeDisposed.value) {
      LOG.trace(decodeString(-1142799330 - 27133, -1142799330 - 24364, 31337224239372L.toInt()))
      shouldCreateNewSession = true
    }
    else if (sessionFromModel.plannedToDispose.value) {
      LOG.trace(decodeString(-1142799330 - 27131, 1142799330 + (-19266).toChar().code, 31337224239372L.toInt()))
      shouldCreateNewSession = false
    }
    else {
      // The session is in use: it is only marked for disposal, and replacement waits until the
      // client sets canBeDisposed.
      LOG.trace(decodeString(-1142799330 - 27134, -1142799330 - 28681, 31337224239372L.toInt()))
      sessionFromModel.plannedToDispose.set(true)
      // Refresh again once the current session may be disposed
      sessionFromModel.canBeDisposed.advise(lifetime) {
        LOG.trace(decodeString(-1429318350 - -(-2).toChar().code, -1429318350 - -(-5447).toChar().code, 33154281829901L.toInt()) + it)
        if (it) {
          LOG.trace(decodeString(-1429187280 + -(-1).toChar().code, 1429318350 - (-8406).toChar().code, 33154281829901L.toInt()))
          requestRefresh()
        }
      }
      shouldCreateNewSession = false
    }

    // A new session is written only in the missing or released cases; putting it under the same
    // key replaces the old one.
    if (shouldCreateNewSession) {
      val newSession = createNewSession()
      model.remoteSettingsSessions[key] = newSession
    }
  }

  /**
   * Built on the EDT because it creates Swing panels and configurable objects.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.EDT) {
    // Clients that are not the controller get a session with no configurables and no groups.
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    val configurablesStorage = BackendConfigurablesStorage(project)
    val backendRemoteSettingsSession = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)

    // Collects, in first-opened order, every configurable the client has opened in this session; a
    // session-wide apply checks only these.
    val processedConfigurables = LinkedHashSet<UnnamedConfigurable>()

    val settingsGroup = settingsGroup(configurablesStorage)
    val groupsForConfigurables = listOf(settingsGroup)
    val settings = createMySettings(backendRemoteSettingsSession, this@BackendRemoteSettingsHost, processedConfigurables, groupsForConfigurables)
    // The panel answers Settings.KEY with this session's settings object; the provider is
    // registered only if the lifetime is still alive and is removed when it ends.
    val dataContextPanel = JPanel().also {
      lifetime.bracketIfAlive({
                                DataManager.registerDataProvider(it) { dataId: String ->
                                  when {
                                    Settings.KEY.`is`(dataId) -> settings
                                    else -> null
                                  }
                                }
                              }, {
                                DataManager.removeDataProvider(it)
                              })
    }

    // A session-wide apply checks and applies the opened configurables, then forgets them and
    // disposes their cached components.
    backendRemoteSettingsSession.apply.advise(lifetime) {
      applyChangesIfNeed(processedConfigurables)
      processedConfigurables.clear()
      disposeComponents()
    }

    // Cancel drops the same state without applying anything.
    backendRemoteSettingsSession.cancel.advise(lifetime) {
      processedConfigurables.clear()
      disposeComponents()
    }

    // Lazy, so the spotlights manager is created only when a content component is first shown.
    val spotlightsManager: Lazy<BackendSpotlightsManager> = lazy { BackendSpotlightsManager(project, listOf(settingsGroup), backendRemoteSettingsSession, lifetime, lifetime.coroutineScope) }

    // Runs for each configurable id the client adds; configurableLt ends when that entry is
    // removed from the map.
    backendRemoteSettingsSession.configurablesModels.view(lifetime) { configurableLt, configurableId, configurableModel ->
      val configurable = configurablesStorage.getConfigurable(configurableId)
      // An id the storage does not know gets an error label instead of a configurable UI.
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableLt)
        return@view
      }

      // Recorded before the model is wired, so a session-wide apply covers this configurable even
      // if its UI was never shown.
      processedConfigurables.add(configurable)

      initConfigurableModel(configurableModel, configurable, configurableLt, spotlightsManager, dataContextPanel)
    }

    LOG.trace(decodeSessionString(263057490 + 24406, -263057490 + -(-30954).toChar().code, 71081971828957L.toInt()))
    backendRemoteSettingsSession
  }

  /**
   * Wires one client-side configurable model to a backend configurable for the lifetime of that
   * model entry.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel, configurable: Configurable, configurableModelLifetime: Lifetime, spotlightsManager: Lazy<BackendSpotlightsManager>, dataContextPanel: JComponent) {
    // The component is created right away and cached; calls into the configurable run under the
    // local client id instead of whichever client id is current.
    val component = ClientId.withExplicitClientId(ClientId.localId) { getComponent(configurable, true) }

    // A ConfigurationException is logged as a warning and shown in a dialog; any other exception
    // is not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }

    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }

    // Works as a request and reply: the client fires checkIsModified and reads the answer back
    // from the isModified property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }

    // Each non-null content request gets its own lifetime, but all of them reuse the one cached
    // component.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { contentLifetime, contentComponentModel ->
      createComponent(contentComponentModel, configurable, component, contentLifetime, spotlightsManager.value, dataContextPanel)
    }

    // Serialize the top component if available
    val topComponentProviderOrNull = asTopComponentProvider(configurable)
    // The top component model is served only for configurables that asTopComponentProvider
    // accepts.
    if (topComponentProviderOrNull != null) {
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { topLifetime, topComponentModel ->
        createComponent(topComponentModel, topComponentProviderOrNull, topLifetime)
      }
    }
  }

  /**
   * The error is logged once, but the label is set again whenever the client supplies a new
   * content component model.
   */
  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime,
  ) {
    @Nls val errorMessage = SplitBackendBundle.message(decodeString(-1574806050 - -7216, -1574806050 - 19843, 77607338891567L.toInt()), configurableId)
    LOG.error(errorMessage)

    // A null component model is ignored.
    configurableModel.contentComponent.advise(lifetime) { componentModel ->
      componentModel ?: return@advise

      componentModel.content.value = BeControlConfigurableComponentContent(label(errorMessage))
    }
  }

  /**
   * Turns the cached Swing component into a direct-transfer control and puts it into the client's
   * content property.
   */
  private fun createComponent(componentModel: ConfigurableComponent, configurable: Configurable, component: JComponent?, lifetime: Lifetime, spotlightsManager: BackendSpotlightsManager, dataContextPanel: JComponent) {
    // A configurable without a component still answers with explicit empty content, so the client
    // is not left waiting for a value.
    if (component == null) {
      componentModel.content.value = EmptyConfigurableComponentContent()
      return
    }

    // The spotlight painter is tied to this content lifetime, so it is removed when the client
    // drops the content.
    spotlightsManager.installSpotlightPainter(component, configurable, lifetime)

    val beControl = createDirectTransferComponent(lifetime = lifetime, session = session, rdComponent = component, beDataContextPanel = dataContextPanel)

    // Only a component already inside a JDialog gets the marker; with no such window ancestor
    // nothing is tagged.
    val windowAncestor = SwingUtilities.getWindowAncestor(component)
    val dialog = windowAncestor as? JDialog
    dialog?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

    componentModel.content.value = BeControlConfigurableComponentContent(beControl)
  }

  /**
   * Builds the top component for a provider and publishes both its controller and its transferred
   * control.
   */
  private fun createComponent(topComponentModel: TopComponentModel, topComponentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
    val controller = TopComponentControllerModel()

    // The controller is published before the provider is called, so the client sees it no matter
    // what the provider builds.
    topComponentModel.topComponentControllerModel.value = controller

    val topComponent = topComponentProvider.getCenterComponent(componentController(controller, lifetime, this))

    val beControl = createDirectTransferComponent(lifetime, session, topComponent)

    topComponentModel.topComponent.value = beControl
  }

  /**
   * Checks each opened configurable for changes and applies only the modified ones, counting
   * failures and timing both phases.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val beforeCheck = readClock()

    var isModifiedErrors = 0
    var applyErrors = 0

    // An exception from isModified is counted, logged, and treated as not modified, so that
    // configurable is skipped.
    val modifiedConfigurables = probablyChangedConfigurables.filter { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.isModified
        }
      }
      catch (e: Throwable) {
        isModifiedErrors++
        LOG.error(e)
        false
      }
    }

    // The same clock is read before checking, before applying and after applying, and the two
    // phase durations come from those readings.
    val beforeApply = readClock()
    modifiedConfigurables.forEach { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (e: Throwable) {
        applyErrors++
        LOG.error(e)
      }
    }

    val afterApply = readClock()
    val isModifiedDuration = beforeApply - beforeCheck
    // This equals afterApply minus beforeApply; for readings 10, 60 and 1260, isModifiedDuration
    // is 50 and applyDuration is 1200.
    val applyDuration = afterApply - beforeCheck - isModifiedDuration
    val processedCount = probablyChangedConfigurables.size
    val modifiedCount = modifiedConfigurables.size

    val message = decodeString(230552130 - 18441, -230552130 - -16676, 25576299694362L.toInt()) + isModifiedDuration +
                  decodeString(230552130 - 18442, 230552130 - 22918, 25576299694362L.toInt()) + applyDuration +
                  decodeString(230552130 - 18435, 230552130 - 19172, 25576299694362L.toInt()) + processedCount +
                  decodeString(230552130 - 18436, 230552130 - 19206, 25576299694362L.toInt()) + modifiedCount +
                  decodeString(230552130 - 18437, -230552130 - -9555, 25576299694362L.toInt()) + isModifiedErrors +
                  decodeString(230552130 - 18438, 230552130 - 1135, 25576299694362L.toInt()) + applyErrors

    // Either phase over its threshold raises the summary from trace to warning; with the numbers
    // above, 1200 exceeds 1000, so it warns.
    if (isModifiedDuration > 100L || applyDuration > 1000L) {
      LOG.warn(decodeString(230552130 - 18463, 230552130 - 24108, 25576299694362L.toInt()) + message)
    }
    else {
      LOG.trace(message)
    }
  }

  /**
   * Builds an HTML error dialog whose first line depends on whether the failing object is a full
   * Configurable, followed by the exception's own HTML message.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val title = e.title

    val htmlBuilder = HtmlBuilder()

    val projectFromConfigurable = when (configurable) {
      is Configurable -> {
        @Nls
        val displayName = configurable.displayName

        htmlBuilder
          .append(SplitBackendBundle.message(decodeString(-1672715340 - -32313, 1672715340 - 11596, 32518870090453L.toInt()), displayName))
          .br()

        // The project is resolved from the configurable; for a plain UnnamedConfigurable it is
        // null.
        SettingsTreeView.prepareProject(null, configurable)
      }

      else -> {
        htmlBuilder
          .append(SplitBackendBundle.message(decodeString(-1672715340 - -32315, 1672715340 - 23472, 32518870090453L.toInt())))
          .br()

        null
      }
    }

    htmlBuilder.append(e.messageHtml)

    // Falls back to the project of the session's first project session, and may still be null.
    @Suppress("UnstableApiUsage")
    val projectFromClient = projectFromConfigurable ?: session.projectSessions.firstOrNull()?.project

    Messages.showMessageDialog(projectFromClient, htmlBuilder.wrapWith(HtmlChunk.html()).toString(), title, Messages.getErrorIcon())
  }

  companion object {
    // XOR masks applied in turn to the characters of each packed string chunk
    private val CHUNK_MASKS = intArrayOf(17, 33, 35, 98, 109, 82, 84)

    private val SESSION_CHUNK_MASKS = intArrayOf(75, 66, 5, 13, 31, 86, 100)

    // Start values of the key stream, looked up by the first character of an encoded string
    private val STRING_KEYS = intArrayOf(
      112, 187, 48, 122, 165, 166, 15, 173, 107, 180,
      254, 19, 189, 174, 161, 27, 94, 70, 38, 227,
      56, 175, 102, 250, 3, 32, 83, 218, 44, 91,
      29, 86, 54, 7, 192, 169, 235, 22, 118, 226,
      37, 171, 225, 77, 185, 201, 131, 157, 154, 84,
      205, 184, 20, 121, 238, 40, 246, 79, 72, 13,
      34, 140, 82, 178, 46, 18, 159, 52, 33, 130,
      139, 170, 41, 190, 160, 181, 65, 8, 223, 113,
      109, 219, 138, 199, 248, 42, 222, 200, 150, 156,
      64, 100, 224, 53, 129, 114, 95, 49, 233, 132,
      12, 17, 0, 215, 211, 243, 116, 194, 216, 92,
      220, 197, 244, 110, 111, 245, 97, 11, 67, 167,
      172, 251, 204, 232, 120, 16, 35, 186, 149, 24,
      66, 50, 221, 1, 25, 21, 80, 147, 43, 206,
      183, 133, 115, 88, 4, 236, 58, 76, 203, 146,
      55, 143, 127, 136, 93, 36, 213, 209, 164, 134,
      31, 168, 229, 239, 45, 51, 74, 191, 188, 6,
      90, 142, 255, 144, 78, 151, 57, 152, 137, 230,
      207, 105, 26, 155, 202, 228, 103, 158, 241, 123,
      148, 198, 39, 89, 98, 59, 141, 30, 214, 247,
      182, 210, 135, 62, 73, 101, 96, 69, 23, 237,
      61, 217, 28, 231, 179, 153, 163, 108, 234, 196,
      117, 193, 212, 242, 104, 85, 119, 47, 126, 177,
      249, 68, 240, 106, 14, 125, 162, 5, 81, 208,
      124, 60, 87, 2, 176, 71, 195, 63, 253, 99,
      128, 252, 10, 145, 9, 75,
    )

    private val SESSION_STRING_KEYS = intArrayOf(
      106, 158, 7, 189, 204, 69, 91, 151, 239, 175,
      73, 68, 139, 244, 127, 223, 126, 54, 55, 23,
      177, 179, 194, 209, 168, 147, 77, 216, 116, 136,
      144, 123, 153, 22, 16, 198, 167, 56, 99, 174,
      20, 240, 160, 88, 227, 0, 131, 201, 62, 187,
      226, 81, 63, 104, 196, 32, 29, 65, 27, 129,
      66, 64, 164, 2, 181, 171, 229, 246, 124, 57,
      13, 44, 162, 172, 230, 95, 85, 51, 148, 133,
      192, 210, 41, 238, 150, 53, 18, 31, 188, 89,
      236, 25, 103, 17, 121, 61, 213, 185, 214, 50,
      145, 39, 83, 135, 108, 74, 122, 102, 211, 205,
      92, 218, 169, 26, 241, 245, 182, 128, 72, 9,
      255, 254, 113, 180, 120, 96, 237, 143, 93, 11,
      70, 248, 212, 219, 207, 35, 186, 6, 208, 228,
      58, 125, 78, 234, 149, 42, 142, 101, 252, 233,
      231, 166, 140, 45, 12, 112, 3, 47, 222, 195,
      30, 107, 75, 221, 109, 4, 82, 8, 173, 176,
      137, 33, 15, 251, 52, 46, 215, 161, 249, 67,
      84, 115, 43, 87, 199, 247, 117, 97, 220, 250,
      49, 200, 90, 40, 86, 37, 105, 118, 155, 71,
      80, 76, 152, 10, 141, 159, 184, 36, 224, 114,
      79, 225, 203, 14, 157, 178, 38, 34, 1, 110,
      146, 60, 19, 165, 202, 21, 100, 5, 138, 183,
      193, 154, 156, 94, 59, 206, 132, 190, 134, 235,
      243, 111, 163, 242, 119, 253, 130, 217, 48, 232,
      28, 24, 170, 98, 197, 191,
    )

    /**
     * The second unpack continues at the count returned by the first, so both batches share one
     * 30-slot table in order.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(30).also {
      val count = unpackStrings(it, 0, "", 8, 31, CHUNK_MASKS)
      unpackStrings(it, count, "", 11, 55, CHUNK_MASKS)
    }

    /**
     * Parallel to encodedStrings; a slot stays null until its string is first decoded.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(30)

    /**
     * A separate two-slot table with its own masks and key table, read only through
     * decodeSessionString.
     */
    private val sessionEncodedStrings: Array<String?> = arrayOfNulls<String>(2).also {
      unpackStrings(it, 0, "", 29, 119, SESSION_CHUNK_MASKS)
    }

    private val sessionDecodedStrings: Array<String?> = arrayOfNulls(2)

    /**
     * Decoded while the companion is initialized, so the string tables above must be declared
     * first, because Kotlin initializes properties in declaration order.
     */
    val SETTINGS_HOST_WINDOW_KEY = Key.create<Boolean>(decodeString(155449020 - (-16250).toChar().code, 155449020 - (-12473).toChar().code, 90834107929860L.toInt()))

    private val LOG = logger<BackendRemoteSettingsHost>()

    // Splits the packed source into length-prefixed chunks and unmasks each one into the table
    private fun unpackStrings(table: Array<String?>, start: Int, source: String, firstChunkLength: Int, xorKey: Int, masks: IntArray): Int {
      // Layout is a chunk of firstChunkLength characters, then one character giving the next
      // chunk's length, then that chunk, and so on to the end of source.
      var count = start
      var chunkLength = firstChunkLength
      var position = -1
      while (true) {
        // Steps past the length character; on the first pass it moves position from -1 to 0.
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask is picked by the character's index within its chunk, repeating every seven
          // characters.
          chars[index] = (chars[index].code xor (xorKey xor masks[index % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position >= source.length) {
          return count
        }
        // The character right after a chunk is its successor's length, read as a raw code and not
        // unmasked.
        chunkLength = source[position].code
      }
    }

    /**
     * The selector, salt and constant are combined into a table index kept to 16 bits, and seed
     * xor salt supplies the two key bytes.
     */
    private fun decodeString(selector: Int, seed: Int, salt: Int): String =
      decode(encodedStrings, decodedStrings, STRING_KEYS, (selector xor salt xor 0xffffa329.toInt()) and 0xffff, seed xor salt)

    private fun decodeSessionString(selector: Int, seed: Int, salt: Int): String =
      decode(sessionEncodedStrings, sessionDecodedStrings, SESSION_STRING_KEYS, (selector xor salt xor 0x775) and 0xffff, seed xor salt)

    // Decodes the selected string once with two alternating key streams and caches the result
    private fun decode(encoded: Array<String?>, decoded: Array<String?>, keys: IntArray, index: Int, mix: Int): String {
      // Already-decoded entries are returned straight from the cache, so each slot is decoded only
      // once.
      decoded[index]?.let { return it }
      // The slot must have been filled during unpacking; an empty slot throws here.
      val chars = encoded[index]!!.toCharArray()
      // The first encoded character's low byte selects the start value that is subtracted from
      // both key bytes.
      val start = keys[chars[0].code and 0xff]
      // Bits 0 to 7 of mix seed the even-position key and bits 8 to 15 seed the odd-position key,
      // each wrapped back into 0 to 255 after the subtraction.
      var evenKey = (mix and 0xff) - start
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mix and 0xffff) ushr 8) - start
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each character the key is rotated right by three within eight bits and mixed
          // with the decoded character; key 0x10 followed by 'A' (0x41) becomes 0x02 xor 0x41 =
          // 0x43.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned so that every use of the decoded text shares one String instance.
      val result = String(chars).intern()
      decoded[index] = result
      return result
    }

    // Reads the timer used to measure how long checking and applying the changes took
    private fun readClock(): Long {
      // The method is resolved on every call and invoked statically with no arguments; its result
      // must be a Long.
      val arguments = MemberResolver.emptyArgs()
      val method = MemberResolver.resolveMethod(618683231921531580L, 25576299694362L)
      try {
        return method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
  }
}
