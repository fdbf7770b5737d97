package com.intellij.ide.deferred.remote.session;

/**
 * A step the session flow offers: its name, and the name of its start action.
 */
public abstract class ActionEntry {
  public final String name;
  public final String startName;

  protected ActionEntry(String name, String startName) {
    this.name = name;
    this.startName = startName;
  }
}
