// Stand-in for the rd platform's data-context helpers (host code, not part of the plug-in).
@file:JvmName("DataContextProjectKt")
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

val DataContext.project: Project? get() = getData(CommonDataKeys.PROJECT)
