// Stand-in for the IDE platform's lifetime of the application (host code, not part of the plug-in): it ends at exit.
@file:JvmName("LifetimeKt")
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime

val Application.lifetime: Lifetime
  get() = lifetimeDefinition()
