// Stand-in for the IDE platform's action event (host code, not part of the plug-in): carries the project, the action's presentation
// and the data context it runs in.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final Project project;
  private final Presentation presentation = new Presentation();
  private final DataContext dataContext;

  public AnActionEvent(Project project) {
    this(project, null);
  }

  public AnActionEvent(Project project, DataContext dataContext) {
    this.project = project;
    this.dataContext = dataContext;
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
