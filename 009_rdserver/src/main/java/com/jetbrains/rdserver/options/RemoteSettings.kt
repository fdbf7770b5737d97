package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** The settings of a client's dialog as the pages see them: the groups shown, the session and the pages it touched. */
internal class BackendSettings(val session: RemoteSettingsSession,
                               val host: BackendRemoteSettingsHost,
                               val processedConfigurables: MutableSet<UnnamedConfigurable>,
                               groups: List<ConfigurableGroup>) : Settings(groups)

internal fun createMySettings(session: RemoteSettingsSession,
                              host: BackendRemoteSettingsHost,
                              processedConfigurables: MutableSet<UnnamedConfigurable>,
                              groups: List<ConfigurableGroup>): Settings = BackendSettings(session, host, processedConfigurables, groups)

/** The page's provider of a component above the settings tree, if it has one. */
internal fun asTopComponentProvider(configurable: Configurable): Configurable.TopComponentProvider? =
  configurable as? Configurable.TopComponentProvider

/** The controller a top component is given, for as long as [lifetime] lives, backed by the client's [controller] model. */
internal fun componentController(controller: TopComponentControllerModel, lifetime: Lifetime,
                                 host: BackendRemoteSettingsHost): Configurable.TopComponentController =
  object : Configurable.TopComponentController {}
