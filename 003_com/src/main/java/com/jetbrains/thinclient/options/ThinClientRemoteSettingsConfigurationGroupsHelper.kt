package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rdclient.client.protocol
import java.util.concurrent.ConcurrentHashMap

/** The client's stand-ins of the backend's settings pages, made once for each page of a project's (or the application's) settings session. */
@Service(Service.Level.APP)
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  private val configurables = ConcurrentHashMap<Pair<Project?, String>, ThinClientRemoteConfigurable>()

  fun getConfigurableFromId(project: Project?, id: String): Configurable? {
    // A missing session yields null, and so does a page id the session does not list. Nothing is
    // cached in either case.
    val settingsSession = session.protocol.remoteSettingsModel.remoteSettingsSessions[RemoteSettingsSessionKey(project?.getRdProjectId())]
                          ?: return null
    val info = settingsSession.configurablesInfos.firstOrNull { it.id == id } ?: return null
    return configurables.computeIfAbsent(project to id) { ThinClientRemoteConfigurable(settingsSession, session, info) }
  }

  companion object {
    /**
     * The service is looked up on the given client app session, so each session keeps its own
     * cache.
     */
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = session.service()
  }
}
