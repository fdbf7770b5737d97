// Stand-in for the IDE platform's navigation targets (host code, not part of the plug-in).
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean)
}
