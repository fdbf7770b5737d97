/*
 * Hands a navigation request, given by id and focus flag, to NavigatableApi on a coroutine in the
 * service's scope, so navigate returns before navigation runs.
 */
package com.jetbrains.thinclient.navigation

import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.codeWithMe.navigation.NavigatableApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service
private class FrontendNavigatableHost(private val scope: CoroutineScope) {

  fun navigate(id: Int, requestFocus: Boolean) {
    scope.launch {
      // The API instance is looked up inside the coroutine on every call.
      val api = NavigatableApi.getInstance()
      api.navigate(id, requestFocus)
    }
  }
}
