// Stand-in for the IDE platform's application starters (host code, not part of the plug-in).
package com.intellij.openapi.application

interface ApplicationStarter {
  fun main(args: List<String>) {}
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
