package com.intellij.ide.remote2;

/**
 * A licence request that the HTTP proxy stopped, with the proxy's status text.
 */
public class ProxyException extends BuildInfoException {
  private final String statusText;

  public ProxyException(String message, String statusText) {
    super(message);
    this.statusText = statusText;
  }

  public String getStatusText() {
    return statusText;
  }
}
