// Stand-in for the IDE platform's Url (host code, not part of the plug-in): an encoded URL that resolves relative paths.
package com.intellij.util;

import java.net.URI;

public final class Url {
  private final URI uri;

  Url(URI uri) {
    this.uri = uri;
  }

  public Url resolve(String subPath) {
    return new Url(uri.resolve(subPath));
  }

  @Override
  public String toString() {
    return uri.toString();
  }
}
