// Stand-in for the IDE platform's network helpers (host code, not part of the plug-in): what the user can do about a network
// error.
package com.intellij.util.io;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetUtils {
  public static final NetUtils INSTANCE = new NetUtils();

  public String getNetworkErrorSolutionMessage(IOException error, boolean viaProxy) {
    if (error instanceof UnknownHostException || error instanceof SocketTimeoutException) {
      return viaProxy ? "Check the proxy settings and the network connection." : "Check the network connection.";
    }
    return null;
  }
}
