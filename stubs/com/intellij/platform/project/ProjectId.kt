// Stand-in for the IDE platform's project id (host code, not part of the plug-in): the same id for the same project.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(basePath)
