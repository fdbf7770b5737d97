// Stand-in for the IDE platform's list of actions (host code, not part of the plug-in).
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> actions = new ArrayList<>();

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return actions.toArray(new AnAction[0]);
  }

  public void removeAll() {
    actions.clear();
  }

  public void addAll(AnAction... actions) {
    this.actions.addAll(List.of(actions));
  }
}
