package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The settings sessions of a client, one per project (or none for the application's settings). */
class RemoteSettingsModel {
  val remoteSettingsSessions = ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession>()
}

data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** A page of the settings as a client lists it, with what the client's stand-in of the page shows of it. */
data class ConfigurableInfo(val id: String, val displayName: String, val groupId: String, val parentId: String? = null,
                            val description: String? = null, val children: List<ConfigurableChild>? = null, val weight: Int = 0,
                            val isTopComponentProvider: Boolean = false, val projectId: RdProjectId? = null, val className: String = "")

/** A sub-page that a page without content of its own links to. */
data class ConfigurableChild(val id: String, val displayName: String)

data class ConfigurableGroupInfo(val id: String, val displayName: String)

/** A client's settings dialog: its pages, the pages it opened, and its OK and Cancel. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val canBeDisposed = Property(false)
  val plannedToDispose = Property(false)
}

/** One page a client opened. */
class ConfigurableModel(val id: String = "") {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  val isModified = Property(false)
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

class ConfigurableComponent {
  val content = Property<ConfigurableComponentContent?>(null)
}

sealed class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The component a page shows above the settings tree. */
class TopComponentModel {
  val topComponentControllerModel = Property<TopComponentControllerModel?>(null)
  val topComponent = Property<BeControl?>(null)
}

/** What the backend's top component asks of the client's settings dialog. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
