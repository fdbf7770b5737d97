// Stand-in for the IDE platform's disposable (host code, not part of the plug-in).
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
