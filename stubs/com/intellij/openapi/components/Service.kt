// Stand-in for the IDE platform's light-service annotation (host code, not part of the plug-in).
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level) {
  enum class Level { APP, PROJECT }
}
