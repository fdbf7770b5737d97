// Stand-in for the front end's session listener (host code, not part of the plug-in): told when a client's application
// session to the backend is up; the host calls each registered listener.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}
}
