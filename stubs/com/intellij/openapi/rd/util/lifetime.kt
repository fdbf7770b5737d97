// Stand-in for the IDE platform's lifetime of the application (host code, not part of the plug-in): it ends at exit.
@file:JvmName("LifetimeKt")
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

val Application.lifetime: Lifetime
  get() = lifetimeDefinition()

/** Runs [block] on the UI thread while this lifetime lives. */
fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.Swing, block = block)
