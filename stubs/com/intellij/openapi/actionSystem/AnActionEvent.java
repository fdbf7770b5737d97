// Stand-in for the IDE platform's action event (host code, not part of the plug-in): carries the project, the action's presentation
// and the data context it runs in.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final Project project;
  private final Presentation presentation;
  private final DataContext dataContext;
  private final String place;
  private final java.awt.event.InputEvent inputEvent;

  public AnActionEvent(Project project) {
    this(project, null);
  }

  public AnActionEvent(Project project, DataContext dataContext) {
    this(project, dataContext, new Presentation(), "unknown", null);
  }

  private AnActionEvent(Project project, DataContext dataContext, Presentation presentation, String place, java.awt.event.InputEvent inputEvent) {
    this.project = project;
    this.dataContext = dataContext;
    this.presentation = presentation;
    this.place = place;
    this.inputEvent = inputEvent;
  }

  /** An event of an action shown in [place] (a toolbar, a menu ...), caused by [inputEvent]; its project is the context's. */
  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind,
                                          java.awt.event.InputEvent inputEvent) {
    return new AnActionEvent(dataContext.getData(CommonDataKeys.PROJECT), dataContext, presentation, place, inputEvent);
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public String getPlace() {
    return place;
  }

  public java.awt.event.InputEvent getInputEvent() {
    return inputEvent;
  }

  public ActionManager getActionManager() {
    return com.intellij.openapi.actionSystem.ex.ActionManagerEx.getInstanceEx();
  }

  /** The value of [key] in the context the action runs in; none without a context. */
  public <T> T getData(DataKey<T> key) {
    return dataContext == null ? null : dataContext.getData(key);
  }

  public Project getProject() {
    return project;
  }

  public Presentation getPresentation() {
    return presentation;
  }
}
