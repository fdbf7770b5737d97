// Stand-in for the IDE platform's restarter (host code, not part of the plug-in): it keeps the arguments a restart runs with.
package com.intellij.util

object Restarter {
  @Volatile private var args: List<String> = emptyList()

  val restartArgs: List<String>
    get() = args

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    this.args = args
  }
}
