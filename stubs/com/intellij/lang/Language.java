// Stand-in for the IDE platform's Language (host code, not part of the plug-in): each language registers itself by id.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  private final String id;

  protected Language(String id) {
    this.id = id;
    registered.put(id, this);
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : registered.get(id);
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
