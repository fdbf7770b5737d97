// Stand-in for the IDE platform's Kotlin shortcut to the application (host code, not part of the plug-in).
@file:JvmName("ApplicationKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()
