// Stand-in for the IDE platform's settings page with an id (host code, not part of the plug-in).
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
