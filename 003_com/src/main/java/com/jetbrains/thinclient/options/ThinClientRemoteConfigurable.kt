/*
 * Presents a settings page whose content is supplied through a remote settings session, inside the
 * local settings editor. createComponent returns a loading panel and registers a
 * ConfigurableModel. requestContent and requestTopComponent then place wrappers into that model
 * and fill the panels when the view models arrive. isModified, apply and reset forward to the
 * model's signals. All subscriptions hang off one nested lifetime, ended by disposeUIResources.
 * The dispose*IfPossible methods can drop built components and clear the model slots, so a later
 * request builds them again. A companion holds encoded strings that are decoded lazily and cached
 * per slot.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.Configurable.TopComponentController
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

/**
 * Its identity, parent, weight, project level and cast check all come from configurableInfo,
 * except where overrideId or overrideParentId replaced them. The UI state below stays null until
 * createComponent and the request methods have run.
 */
@Suppress("NonJBoolProperty", "SetterBackingFieldAssignment", "UnnecessaryVariable", "UnresolvedPluginConfigReference")
class ThinClientRemoteConfigurable(
    private val settingsSession: RemoteSettingsSession,
    private val session: ClientAppSession,
    private val configurableInfo: ConfigurableInfo,
) :
    HierarchicalConfigurable,
    Weighted,
    Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider,
    ConfigurableMarkerProvider,
    Configurable.NoScroll, Configurable.NoMargin,
    Configurable.ClassCastChecker,
    SearchableConfigurable,
    RemoteConfigurableMarker {

    /**
     * Nested in the settings manager's lifetime for this session. Every subscription, view and the
     * registered model entry is bound to it, so terminating it in disposeUIResources tears
     * everything down at once.
     */
    private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
    private val mySwingComponentLifetime: Lifetime
        get() = mySwingComponentLifetimeDefinition.lifetime

    /**
     * Set only by createComponent. requestContent and requestTopComponent throw while it is null,
     * and isModified, apply and reset quietly do nothing.
     */
    private var myConfigurableModel: ConfigurableModel? = null

    private var myLoadingPanel: JBLoadingPanel? = null

    /**
     * Kept true while the loading panel sits in a shown hierarchy, by the ancestor listener added
     * in createComponent. While true, disposeContentComponentIfPossible leaves the content alone.
     */
    var isLoadingPanelVisible = false
    var myLoadingPanelContent: JComponent? = null
    var myTopComponent: JComponent? = null
    /**
     * Built on first access and null when configurableInfo does not mark this as a top component
     * provider. getCenterComponent and requestTopComponent throw in that case.
     */
    private val myTopComponentPanel: Lazy<JPanel?> = lazy {
        if (isAvailable) JPanel(BorderLayout()) else null
    }

    /**
     * Same role as isLoadingPanelVisible, but guarding disposeTopComponentIfPossible.
     */
    private var isTopComponentPanelVisible = false
    private var localTopComponentController: TopComponentController? = null
    private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
    /**
     * Set once tryToLinkRemoteTopComponentController has subscribed the local controller to the
     * remote one, so the subscriptions are not added twice. It is cleared when the top component
     * is disposed or the lifetime ends.
     */
    private var isRemoteTopComponentControllerLinked = false

    /**
     * When set, these replace configurableInfo's id and parent id in getId and getParentId. The
     * model key used in createComponent still comes from configurableInfo.id.
     */
    private var overriddenId: String? = null
    private var overriddenParentId: String? = null

    /**
     * Fetched per project from the settings manager while the instance is being built. Components
     * in it count as still in use, so the dispose*IfPossible methods skip them.
     */
    val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque =
        ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

    init {
        // When the lifetime ends, the built components are taken out of the shared cache and the
        // link flag is cleared. A later getCenterComponent can then link again.
        mySwingComponentLifetime.onTermination {
            LOG.trace(decryptString(-2122655033, 2122653878, 31475642992550L.toInt()) + getId())
            myLoadingPanelContent?.let {
                directTransferComponentsCache.remove(it)
            }
            myTopComponent?.let {
                directTransferComponentsCache.remove(it)
            }
            isRemoteTopComponentControllerLinked = false
        }
    }

    fun overrideId(newId: String) {
        overriddenId = newId
    }

    fun overrideParentId(newParentId: String) {
        overriddenParentId = newParentId
    }


    /**
     * overrideId takes precedence over configurableInfo.id.
     */
    override fun getId(): String {
        return overriddenId ?: configurableInfo.id
    }

    /**
     * Returns a panel that shows a spinner until requestContent delivers real content. Both panels
     * get ancestor listeners that track their visibility. A fresh ConfigurableModel is created and
     * put into settingsSession.configurablesModels under configurableInfo.id for the Swing
     * lifetime, so repeated calls replace the stored model and myLoadingPanel.
     */
    override fun createComponent(): JComponent? {
        IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
        val loadingPanel = JBLoadingPanel(
            BorderLayout(),
            mySwingComponentLifetime.createNestedDisposable()
        )
        loadingPanel.name = decryptString(778643856, -778645832, 132194019767547L.toInt())
        myLoadingPanel = loadingPanel
        loadingPanel.startLoading()
        loadingPanel.addAncestorListener(object : AncestorListener {
            override fun ancestorAdded(event: AncestorEvent?) {
                isLoadingPanelVisible = true
            }

            override fun ancestorRemoved(event: AncestorEvent?) {
                isLoadingPanelVisible = false
            }

            override fun ancestorMoved(event: AncestorEvent?) {
            }
        })
        // Ancestor tracking is only needed when the top panel exists. Touching
        // myTopComponentPanel.value here also forces the lazy panel to be built.
        if (isAvailable) {
            myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
                override fun ancestorAdded(event: AncestorEvent?) {
                    isTopComponentPanelVisible = true
                }

                override fun ancestorRemoved(event: AncestorEvent?) {
                    isTopComponentPanelVisible = false
                }
            })
        }

        val configurableModel = ConfigurableModel(configurableInfo.id)
        // Each change of the remote modified flag asks the settings editor, over the message bus,
        // to re-query this configurable, for example so the apply button updates.
        configurableModel.isModified.advise(mySwingComponentLifetime) {
          ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this@ThinClientRemoteConfigurable)
        }

        myConfigurableModel = configurableModel
        settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

        return loadingPanel
    }

    /**
     * Idempotent while content is pending or present: a wrapper is only created when the model's
     * contentComponent slot is empty. adviseOnce handles only the first content value. A BeControl
     * becomes its view and an empty content becomes createDefaultContent. Any other type throws.
     */
    fun requestContent() {
      myConfigurableModel?.let { c ->
        if (c.contentComponent.value == null) {
          val wrapper = ConfigurableComponent()
          wrapper.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
            val component = when (contentModel) {
              is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
              is EmptyConfigurableComponentContent -> createDefaultContent()
              else -> throw IllegalStateException(decryptString(59474781, 59483648, 113481566412321L.toInt()) + contentModel::class.java)
            }
            LOG.trace(decryptString(59474780, -59476987, 113481566412321L.toInt()) + getId())
            // The new component goes to the front of the shared cache. The callback passed in only
            // writes a trace line when content is still held; it removes nothing itself.
            directTransferComponentsCache.putAsFirst(component) {
              myLoadingPanelContent?.let {
                LOG.trace("Purge content component for: ${getId()}")
              }
            }

            // Relies on createComponent having run first. Without the loading panel the delivered
            // content has nowhere to go.
            val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
            setLoadedContent(loadingPanel, component)
          }
          // Setting the wrapper in the model only after advising it means the first content value
          // is not missed.
          c.contentComponent.set(wrapper)
        }
      } ?: throw IllegalStateException()
    }

    /**
     * Same pattern as requestContent, but for the top component. The view goes into the lazily
     * built top panel. The remote controller model is stored for linking once the local controller
     * is also known from getCenterComponent.
     */
    fun requestTopComponent() {
        myConfigurableModel?.let { c ->
            if (c.topComponentModel.value == null) {
                val wrapper = TopComponentModel()

                wrapper.topComponent.adviseOnce(mySwingComponentLifetime) {
                    val component = it.getView(mySwingComponentLifetime)

                    myTopComponent = component
                    LOG.trace(decryptString(-1494475024, 1494464756, 43883175330699L.toInt()) + getId())
                    directTransferComponentsCache.putAsFirst(component) {
                        myTopComponent?.let {
                            LOG.trace("Purge top component for: ${getId()}")
                        }
                    }

                    // setup panel
                    val topComponentPanel = myTopComponentPanel.value
                        ?: throw IllegalStateException(decryptString(-1494475021, -1494466895, 43883175330699L.toInt()))

                    topComponentPanel.add(component, decryptString(-1494475028, -1494478428, 43883175330699L.toInt()))
                    topComponentPanel.revalidate()
                }

                // Whichever of this callback or getCenterComponent runs second completes the link.
                // The first one returns early inside tryToLinkRemoteTopComponentController.
                wrapper.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { controllerModel ->
                    remoteTopComponentControllerModel = controllerModel
                    tryToLinkRemoteTopComponentController()
                }

                c.topComponentModel.set(wrapper)
            }
        } ?: throw IllegalStateException()
    }

    /**
     * Hides the spinner, remembers the content so the dispose logic can find it, and adds it to
     * the loading panel.
     */
    private fun setLoadedContent(loadingPanel: JBLoadingPanel, content: JComponent) {
        loadingPanel.stopLoading()
        myLoadingPanelContent = content
        loadingPanel.add(content, decryptString(1722559145, -1722568410, 138785850652609L.toInt()))
        content.revalidate()
    }

    /**
     * Reverse of setLoadedContent: the content is removed from the loading panel's contentPanel
     * and the spinner starts again, ready for the next requestContent.
     */
    private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
        myLoadingPanelContent?.let { loadedContent ->
            myLoadingPanel?.contentPanel?.remove(loadedContent)
        }
        myLoadingPanelContent = null
        loadingPanel.startLoading()
    }

    /**
     * Used when the remote side sends empty content. With no children it shows a centered message
     * at a preferred size of 800 by 600. Otherwise it shows the description, or the display name
     * when there is no description, and then a vertical list of links, one per child.
     */
    private fun createDefaultContent(): JComponent {
      val result = BorderLayoutPanel()
      result.border = JBUI.Borders.empty(11, 16, 16, 16)

      val children = configurableInfo.children
      if (children.isNullOrEmpty()) {
        result.add(
          decryptString(-1090046206, -1090045878, 25345692068453L.toInt()),
          JLabel(IdeBundle.message(decryptString(-1090046196, 1090034000, 25345692068453L.toInt())), SwingConstants.CENTER)
        )
        result.preferredSize = JBUI.size(800, 600)
        return result
      }

      result.addToTop(JLabel(configurableInfo.description ?: configurableInfo.displayName))

      val linksPanel: JPanel = JPanel()
      linksPanel.layout = BoxLayout(linksPanel, BoxLayout.Y_AXIS)

      linksPanel.add(Box.createVerticalStrut(10))
      result.add(linksPanel, decryptString(-1090046206, -1090045878, 25345692068453L.toInt()))

      for (child in children) {
        // Entries that are not ConfigurableChild get no link.
        if (child !is ConfigurableChild) continue
        val childLink = ActionLink(child.displayName) {
          // On click, the child is resolved by id for this configurable's project. If it cannot be
          // found, a warning is logged and nothing happens. If the panel is not inside a
          // SettingsEditor, the click is also ignored.
          val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(getProject(), child.id)
          configurable ?: run {
            LOG.warn(
              decryptString(-663287647, 663284013, 33282364855767L.toInt()) + child.id +
              decryptString(-663287648, 663270687, 33282364855767L.toInt())
            )
            return@ActionLink
          }

          val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, result) ?: return@ActionLink
          settingsEditor.select(configurable)
        }
        childLink.border = JBUI.Borders.empty(1, 17, 3, 1)
        linksPanel.add(childLink)
      }

      val scrollPaneLeft: JScrollPane = ScrollPaneFactory.createScrollPane(result, true)
      scrollPaneLeft.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER

      return result
    }

    /////////////////////// Configurable implementation below ///////////////////////////
    override fun isModified(): Boolean {
      // Asks the remote side to recheck first, then reads the cached flag. The answer may
      // therefore lag behind the check. It is false before createComponent.
      myConfigurableModel?.checkIsModified?.fire()
      return myConfigurableModel?.isModified?.value ?: false
    }

    override fun apply() {
        // The trailing return only makes the call a no-op when no model exists yet.
        myConfigurableModel?.apply?.fire(Unit) ?: return
    }

    override fun reset() {
      // Reset is sent only once content has actually been delivered to the model. Before that it
      // returns without signalling.
      myConfigurableModel?.let { configModel ->
        configModel.contentComponent.value?.content?.valueOrNull?.let { contentModel ->
          configModel.reset.fire(Unit)
        } ?: return
      }
    }

    /**
     * Ends the Swing lifetime, which triggers the cleanup registered in init and drops every
     * subscription made through it.
     */
    override fun disposeUIResources() {
        mySwingComponentLifetimeDefinition.terminate()
    }

    override fun getDisplayName(): @NlsContexts.ConfigurableName String =
        configurableInfo.displayName

    override fun getParentId(): String? =
        overriddenParentId ?: configurableInfo.parentId

    /**
     * A null child leaves this configurable as it is. A non-null child yields a new composite
     * wrapper around this configurable and the child, and the caller must use the returned value.
     */
    override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
        if (configurable != null) {
            return ThinClientCompositeConfigurableWrapper(this, configurable)
        }
        return this
    }

    /**
     * Mirrors configurableInfo.isTopComponentProvider. It decides whether the top panel exists at
     * all.
     */
    val isAvailable: Boolean
        get() = configurableInfo.isTopComponentProvider

    /**
     * Stores the editor's controller and links it if the remote controller model has already
     * arrived. The returned panel stays empty until requestTopComponent's view is added.
     */
    override fun getCenterComponent(controller: TopComponentController): JComponent {
        localTopComponentController = controller
        tryToLinkRemoteTopComponentController()
        return myTopComponentPanel.value ?: throw IllegalStateException()
    }

    /**
     * Needs both controllers. The flag stops a second link from subscribing again. Once linked,
     * every change to the remote left component, progress state or project visibility is passed on
     * to the local controller.
     */
    private fun tryToLinkRemoteTopComponentController() {
        val localController = localTopComponentController ?: return
        val remoteController = remoteTopComponentControllerModel ?: return
        if (isRemoteTopComponentControllerLinked) return
        isRemoteTopComponentControllerLinked = true
        remoteController.topLeftComponent.advise(mySwingComponentLifetime) { beControl ->
            localController.setLeftComponent(beControl?.getView(mySwingComponentLifetime))
        }
        remoteController.showProgress.advise(mySwingComponentLifetime) { show ->
            localController.showProgress(show)
        }
        remoteController.showProject.advise(mySwingComponentLifetime) { show ->
            localController.showProject(show)
        }
    }

    /**
     * Drops the content only when it exists, is no longer in the shared cache and is not on
     * screen. Clearing contentComponent makes the next requestContent build a new wrapper instead
     * of returning early.
     */
    fun disposeContentComponentIfPossible() {
        val contentComponentValue = myLoadingPanelContent ?: return
        if (directTransferComponentsCache.contains(contentComponentValue)) return
        if (isLoadingPanelVisible) return
        LOG.trace(decryptString(-627081918, -627086656, 49925326938144L.toInt()) + getId())
        myLoadingPanel?.let { removeLoadedContent(it) }
        myLoadingPanelContent = null

        myConfigurableModel?.contentComponent?.set(null)
    }

    /**
     * Same guards as the content case, using the top panel's visibility. Clearing the link flag
     * lets a newly delivered controller model be linked again.
     */
    fun disposeTopComponentIfPossible() {
        val topComponentValue = myTopComponent ?: return
        if (directTransferComponentsCache.contains(topComponentValue)) return
        if (isTopComponentPanelVisible) return
        LOG.trace(decryptString(53337734, 53329538, 64334261781477L.toInt()) + getId())
        myTopComponent?.let {
            myTopComponentPanel.value?.remove(it)
        }
        myTopComponent = null
        myConfigurableModel?.topComponentModel?.set(null)
        isRemoteTopComponentControllerLinked = false
    }

    //////////////////////////////// Weighted //////////////////////////////////

    override fun getWeight(): Int {
        // Passed through unchanged from configurableInfo.
        return configurableInfo.weight
    }

    //////////////////////////////// VariableProjectAppLevel //////////////////////////////////
    override fun isProjectLevel(): Boolean =
        configurableInfo.projectId != null

    /**
     * Null projectId means application level, matching isProjectLevel. Otherwise the id is
     * resolved to a local Project.
     */
    override fun getProject(): Project? =
        configurableInfo.projectId?.toProject()

    //////////////////////////////// ConfigurableMarkerProvider //////////////////////////////////
    override var markerText: String? = null

    //////////////////////////////// ClassCastChecker //////////////////////////////////
    override fun <T : Any?> tryToCast(type: Class<T>): Boolean =
        configurableInfo.className == type.name

    /**
     * decryptString takes three ints. The slot and the two key bytes are derived from them, and
     * each decoded string is cached per slot.
     */
    companion object {
        private val CHUNK_MASKS = intArrayOf(30, 65, 2, 103, 24, 69, 124)

        private val SLOT_KEYS = intArrayOf(
            213, 206, 114, 124, 58, 219, 128, 140, 248, 205,
            90, 220, 97, 122, 230, 236, 149, 30, 21, 158,
            61, 120, 117, 9, 199, 238, 38, 164, 159, 208,
            79, 55, 198, 244, 84, 86, 165, 105, 102, 184,
            249, 145, 59, 179, 113, 176, 28, 156, 80, 151,
            155, 7, 93, 39, 225, 85, 62, 92, 187, 52,
            195, 103, 167, 185, 118, 35, 174, 121, 224, 212,
            245, 76, 196, 240, 234, 27, 136, 26, 57, 88,
            2, 247, 218, 221, 141, 127, 126, 50, 1, 161,
            157, 125, 181, 56, 229, 178, 82, 194, 68, 48,
            223, 110, 131, 227, 65, 235, 5, 186, 64, 83,
            70, 239, 109, 41, 147, 34, 148, 254, 243, 197,
            169, 138, 0, 246, 116, 152, 81, 201, 191, 36,
            231, 137, 94, 162, 31, 203, 99, 189, 251, 183,
            166, 190, 171, 32, 107, 106, 101, 255, 119, 19,
            10, 173, 54, 202, 144, 75, 111, 129, 72, 23,
            214, 71, 47, 42, 237, 87, 250, 168, 123, 180,
            29, 207, 193, 91, 11, 15, 6, 232, 228, 3,
            77, 253, 95, 37, 215, 172, 46, 14, 134, 89,
            130, 18, 217, 210, 60, 200, 153, 108, 242, 20,
            211, 51, 24, 74, 204, 182, 12, 44, 100, 135,
            233, 222, 67, 143, 163, 188, 241, 98, 43, 66,
            33, 45, 175, 73, 132, 13, 115, 69, 150, 139,
            78, 177, 49, 133, 112, 63, 17, 4, 104, 53,
            252, 16, 22, 226, 216, 8, 192, 142, 209, 160,
            154, 40, 146, 96, 170, 25,
        )

        /**
         * Both arrays have one entry per slot. encryptedStrings holds the decoded chunks from
         * init, and decryptedStrings is filled lazily by decryptString.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        // Strings are kept encoded in two parts of length-prefixed chunks and decoded on first use
        init {
            val strings = arrayOfNulls<String>(27)
            var count = 0
            var source = ""
            // A part is a series of chunks. Each chunk after the first is preceded by one
            // character whose code gives its length. The first chunk's length comes from this
            // starting value.
            var chunkLength = 15
            var position = -1
            var mask = 110
            var secondPart = false
            while (true) {
                position++
                strings[count++] = decodeChunk(source.substring(position, position + chunkLength), mask)
                position += chunkLength
                // A further character means another chunk: it is read as the next length, and the
                // loop increments position past it.
                if (position < source.length) {
                    chunkLength = source[position].code
                    continue
                }
                // After the second part ends, the loop stops. Otherwise it switches to the second
                // source with its own starting length and mask.
                if (secondPart) break
                source = ""
                chunkLength = 8
                position = -1
                mask = 76
                secondPart = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(27)
        }

        val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

        /**
         * Each character is XORed with mask XOR CHUNK_MASKS[index % 7], so the per-position key
         * repeats every 7 characters. For example, index 9 uses CHUNK_MASKS[2].
         */
        private fun decodeChunk(chunk: String, mask: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
                index++
            } while (index < chars.size)
            // Interned so that identical decoded strings share one instance.
            return String(chars).intern()
        }

        private fun decryptString(slotBits: Int, keyBits: Int, seed: Int): String {
            // XORs the first and third arguments with a constant and keeps the low 16 bits as the
            // slot index.
            val slot = (slotBits xor seed xor 0xffffdd6e.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The slot key is looked up by the low byte of the stored string's first
                // character.
                val slotKey = SLOT_KEYS[chars[0].code and 0xff]
                val mixed = keyBits xor seed
                // The two starting keys are the low byte and the second byte of keyBits XOR seed,
                // each minus the slot key, wrapped into 0..255. For example, a low byte of 10 and
                // a slot key of 200 give 10 - 200 + 256 = 66.
                var evenKey = (mixed and 0xff) - slotKey
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - slotKey
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each character is
                // decoded, its key is rotated right by 3 bits within a byte and XORed with the
                // decoded character. Every later character therefore depends on the ones before
                // it. For example, a key of 1 rotates to 32.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Cached, so later calls with the same slot skip decoding and return the same
                // interned string.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
