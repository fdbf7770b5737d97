// Stand-in for the IDE platform's local user settings of remote development (host code, not part of the plug-in): the
// name this user shows to others, kept in the application's properties.
package com.intellij.remoteDev.util

import com.intellij.ide.util.PropertiesComponent

object LocalUserSettings {
  private const val USER_NAME = "remote.dev.user.name"

  @JvmStatic fun getUserName(): String = PropertiesComponent.getInstance().getValue(USER_NAME) ?: System.getProperty("user.name")

  @JvmStatic fun setUserName(name: String) = PropertiesComponent.getInstance().setValue(USER_NAME, name)
}
