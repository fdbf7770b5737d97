package com.jetbrains.thinclient.session

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol

/** Asks the backend whether its plug-in [pluginId] is enabled. */
internal suspend fun enabledPluginIterator(protocol: IProtocol, pluginId: PluginId): Boolean =
  protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(pluginId.toString())

/** Tells the backend that the client's project is ready; it answers whether the session goes on. */
internal suspend fun IProtocol.notifyProjectReady(): Boolean = codeWithMeUnattendedHostControlModel.projectReady.startSuspending(Unit)
