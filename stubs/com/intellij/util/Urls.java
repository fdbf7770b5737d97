// Stand-in for the IDE platform's Urls (host code, not part of the plug-in).
package com.intellij.util;

import java.net.URI;

public final class Urls {
  public static Url newFromEncoded(String url) {
    return new Url(URI.create(url));
  }
}
