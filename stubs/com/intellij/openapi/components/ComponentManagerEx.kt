// Stand-in for the IDE platform's extended component manager (host code, not part of the plug-in).
package com.intellij.openapi.components

interface ComponentManagerEx {
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T =
    (this as ComponentManager).getService(keyClass) ?: error("no service ${keyClass.name}")
}
