// Stand-in for the IDE platform's blocking run of a coroutine (host code, not part of the plug-in).
@file:JvmName("RunBlockingCancellableKt")
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }
