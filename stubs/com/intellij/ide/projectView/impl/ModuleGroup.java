// Stand-in for the IDE platform's module groups (host code, not part of the plug-in): a group by its path of names.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;

import java.util.List;

public class ModuleGroup {
  public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array.key");

  private final List<String> groupPath;

  public ModuleGroup(List<String> groupPath) {
    this.groupPath = List.copyOf(groupPath);
  }

  public List<String> getGroupPath() {
    return groupPath;
  }
}
