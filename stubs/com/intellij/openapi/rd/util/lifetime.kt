// Stand-in for the IDE platform's lifetime of the application (host code, not part of the plug-in): it ends at exit.
@file:JvmName("LifetimeKt")
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.intellij.codeWithMe.asContextElement
import kotlinx.coroutines.swing.Swing

val Application.lifetime: Lifetime
  get() = lifetimeDefinition()

/** Runs [block] on the UI thread while this lifetime lives. */
fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.Swing, block = block)

/** Answers each call by running [handler] in a coroutine of the call's lifetime, as the client that set it. */
fun <TReq, TRes> com.jetbrains.rd.framework.impl.RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  val clientId = com.intellij.codeWithMe.ClientId.current
  set { lifetime, request ->
    com.jetbrains.rd.framework.impl.RdTask<TRes>().also { task ->
      lifetime.coroutineScope.launch(clientId.asContextElement()) { task.set(handler(lifetime, request)) }
    }
  }
}
