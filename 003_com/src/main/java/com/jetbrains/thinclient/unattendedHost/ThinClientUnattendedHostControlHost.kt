package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener

/** The client's link to an unattended host's control model, while connected to one. */
class ThinClientUnattendedHostControlHost {
  class Session(val model: CodeWithMeUnattendedHostControlModel)

  val session = Property<Session?>(null)

  /** Links the client to its session's control model when its session with a host starts, and unlinks it when that ends. */
  class SessionListener : ClientSessionListener {
    override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
      val link = getInstance().session
      lifetime.bracketIfAlive({ link.value = Session(session.protocol.codeWithMeUnattendedHostControlModel) }, { link.value = null })
    }
  }

  companion object {
    @JvmStatic fun getInstance(): ThinClientUnattendedHostControlHost =
      ApplicationManager.getApplication().getService(ThinClientUnattendedHostControlHost::class.java)
  }
}
