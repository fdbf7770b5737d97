package com.intellij.platform.kernel.frontend.split

/**
 * The front end's provider of remote APIs. Here only the obfuscator's control-flow flag that its interceptor reads: unset,
 * so that the interceptor takes its ordinary path.
 */
object FrontendRemoteApiProviderService {
  @Volatile private var flag = false

  fun flowFlag(): Boolean = flag

  fun setFlowFlag(value: Boolean) {
    flag = value
  }
}
