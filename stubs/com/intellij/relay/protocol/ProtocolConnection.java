// Stand-in for the relay's protocol layer (host code, not part of the plug-in): an open connection, as a type only.
package com.intellij.relay.protocol;

public interface ProtocolConnection {
}
