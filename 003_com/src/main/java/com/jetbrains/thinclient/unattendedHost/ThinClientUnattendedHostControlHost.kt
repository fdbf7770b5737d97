package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.rd.util.reactive.Property

/** The client's link to an unattended host's control model, while connected to one. */
class ThinClientUnattendedHostControlHost {
  class Session(val model: CodeWithMeUnattendedHostControlModel)

  val session = Property<Session?>(null)

  companion object {
    @JvmStatic fun getInstance(): ThinClientUnattendedHostControlHost =
      ApplicationManager.getApplication().getService(ThinClientUnattendedHostControlHost::class.java)
  }
}
