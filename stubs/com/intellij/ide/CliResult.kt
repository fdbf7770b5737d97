// Stand-in for the IDE platform's command-line result (host code, not part of the plug-in).
package com.intellij.ide

data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField val OK = CliResult(0, null)
  }
}
