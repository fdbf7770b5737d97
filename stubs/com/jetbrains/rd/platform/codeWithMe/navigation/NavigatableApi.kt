// Stand-in for the rd platform's remote navigation API (host code, not part of the plug-in): the backend serves it; here
// the host registers the application service that answers it.
package com.jetbrains.rd.platform.codeWithMe.navigation

import com.intellij.openapi.application.ApplicationManager

interface NavigatableApi {
  suspend fun navigate(id: Int, requestFocus: Boolean)

  companion object {
    @JvmStatic fun getInstance(): NavigatableApi =
      ApplicationManager.getApplication().getService(NavigatableApi::class.java) ?: error("no backend serves navigation")
  }
}
