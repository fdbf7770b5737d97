// Stand-in for the IDE platform's dumb mode (host code, not part of the plug-in): while indexes are built, only actions that
// need no index may run; here indexing runs while the host says so.
package com.intellij.openapi.project

import com.intellij.openapi.util.Key

/** An action that may run while indexes are built. */
interface DumbAware

class DumbService private constructor() {
  @Volatile var isDumb: Boolean = false

  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb || action is DumbAware

  companion object {
    private val KEY = Key.create<DumbService>("DumbService")

    @JvmStatic fun getInstance(project: Project): DumbService =
      project.getUserData(KEY) ?: synchronized(project) { project.getUserData(KEY) ?: DumbService().also { project.putUserData(KEY, it) } }
  }
}
