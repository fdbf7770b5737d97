package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages of a project (or of the application) that a client may open, each by its id. */
internal class BackendConfigurablesStorage(project: Project?) {
  val groups: List<ConfigurableGroup> = ShowSettingsUtilImpl.getConfigurableGroups(project, true).toList()

  private val configurables: Map<String, Configurable> =
    groups.flatMap { it.configurables }.associateBy { it.javaClass.name }

  val groupInfos: List<ConfigurableGroupInfo> = groups.mapIndexed { index, _ -> ConfigurableGroupInfo("group.$index", "Settings") }

  val configurablesInfos: List<ConfigurableInfo> = groups.flatMapIndexed { index, group ->
    group.configurables.map { ConfigurableInfo(it.javaClass.name, it.displayName, "group.$index") }
  }

  fun getConfigurable(id: String): Configurable? = configurables[id]
}

/** All the storage's pages as one group. */
internal fun settingsGroup(storage: BackendConfigurablesStorage): ConfigurableGroup = object : ConfigurableGroup {
  override val configurables: List<Configurable> = storage.groups.flatMap { it.configurables }
}
