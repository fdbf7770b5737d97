// Stand-in for the IDE platform's action (host code, not part of the plug-in).
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  public void update(AnActionEvent e) {
  }

  public abstract void actionPerformed(AnActionEvent e);

  /** Runs this action when a key of {@code shortcuts} is pressed in {@code component}, in the component's data context. */
  public void registerCustomShortcutSet(ShortcutSet shortcuts, javax.swing.JComponent component) {
    javax.swing.Action swingAction = new javax.swing.AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent event) {
        AnActionEvent e = new AnActionEvent(null, com.intellij.ide.DataManager.getInstance().getDataContext(component));
        update(e);
        if (e.getPresentation().isEnabled()) AnAction.this.actionPerformed(e);
      }
    };
    for (javax.swing.KeyStroke stroke : shortcuts.getKeyStrokes()) {
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(stroke, this);
    }
    component.getActionMap().put(this, swingAction);
  }

  /** The thread that runs {@link #update}. */
  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }
}
