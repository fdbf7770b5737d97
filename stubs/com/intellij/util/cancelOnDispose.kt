// Stand-in for the IDE platform's job helper (host code, not part of the plug-in): the job is cancelled when the disposable goes.
@file:JvmName("CancelOnDisposeKt")
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable) {
  Disposer.register(disposable, object : Disposable {
    override fun dispose() = cancel()
  })
}
