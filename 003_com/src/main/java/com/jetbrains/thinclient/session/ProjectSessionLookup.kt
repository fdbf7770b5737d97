package com.jetbrains.thinclient.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.protocol

/** Finds the protocol of the client session that a project is open in. */
object ProjectSessionLookup {
  fun find(project: Project): IProtocol =
    ClientSessionsManager.getAppSessions(ClientKind.ALL).firstOrNull { session -> session.projectSessions.any { it.project == project } }?.protocol
    ?: error("no session holds $project")
}
