// Stand-in for the IDE platform's primary-language application service (host code, not part of the plug-in).
package com.intellij.lang;

import java.util.List;

public abstract class IdeLanguageCustomization {
  public abstract List<Language> getPrimaryIdeLanguages();
}
