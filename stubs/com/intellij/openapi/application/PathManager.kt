// Stand-in for the IDE platform's paths (host code, not part of the plug-in): settings `idea.home.path` (default: the
// working folder), `idea.config.path` (default: `config` under the home) and `idea.log.path` (default: `log` under the home).
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: Path.of("").toAbsolutePath().toString()

  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: Path.of(getHomePath(), "config").toString())

  /** The settings folder the IDE started with (here the one there is). */
  @JvmStatic
  fun getOriginalConfigDir(): Path = getConfigDir()

  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: Path.of(getHomePath(), "log").toString())
}
