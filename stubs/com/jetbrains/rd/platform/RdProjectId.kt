// Stand-in for the rd platform's project ids (host code, not part of the plug-in): the id a project goes by on clients.
@file:JvmName("RdProjectIdKt")
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.UUID

private val RD_PROJECT_ID = Key.create<RdProjectId>("RD_PROJECT_ID")

fun Project.getOrCreateRdProjectId(): RdProjectId =
  getUserData(RD_PROJECT_ID) ?: synchronized(this) { getUserData(RD_PROJECT_ID) ?: RdProjectId(UUID.randomUUID().toString()).also { putUserData(RD_PROJECT_ID, it) } }

/** The id this project goes by on clients, null until it is given one. */
fun Project.getRdProjectId(): RdProjectId? = getUserData(RD_PROJECT_ID)

/** The open project that goes by this id on clients. */
fun RdProjectId.toProject(): Project? =
  com.intellij.openapi.project.ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == this }
