// Stand-in for the rd platform's project lifetime (host code, not part of the plug-in): a project here is never closed.
@file:JvmName("ProjectLifetimeKt")
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

fun Project.getLifetime(): Lifetime = Lifetime.Eternal

val Project.lifetime: Lifetime
  @JvmName("projectLifetime") get() = getLifetime()
