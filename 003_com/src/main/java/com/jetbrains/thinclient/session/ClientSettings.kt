package com.jetbrains.thinclient.session

import com.intellij.remoteDev.util.LocalUserSettings

/** The thin client's settings: the user name is the one the local user settings hold. */
object ClientSettings {
  @JvmStatic fun getUserName(): String = LocalUserSettings.getUserName()
}
