// Stand-in for the IDE platform's application (host code, not part of the plug-in): the application-level service registry,
// the event queue, an exit that ends the application's lifetime, and its user data.
package com.intellij.openapi.application;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.ComponentManagerEx;
import com.intellij.openapi.project.ProjectManager;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;

import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import com.intellij.util.ui.EdtInvocationManager;

public class Application extends ComponentManager implements ComponentManagerEx {
  private final LifetimeDefinition lifetime = new LifetimeDefinition();

  public Application() {
    registerService(ProjectManager.class.getName(), ProjectManager.class.getName());
    registerService(ActionManager.class.getName(), ActionManager.class.getName());
  }

  /** Ends when the application exits (see com.intellij.openapi.rd.util.lifetime). */
  public LifetimeDefinition lifetimeDefinition() {
    return lifetime;
  }

  /** Internal mode, as the IDE's {@code idea.is.internal} property sets it. */
  public boolean isInternal() {
    return Boolean.getBoolean("idea.is.internal");
  }

  public boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  public boolean isDisposed() {
    return !lifetime.isAlive();
  }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  public void invokeAndWait(Runnable runnable) {
    EdtInvocationManager.invokeAndWaitIfNeeded(runnable);
  }


  public void exit() {
    exit(false, false, false);
  }

  public void exit(boolean force, boolean exitConfirmed, boolean restart) {
    System.err.println("INFO [application] exit (force=" + force + ", confirmed=" + exitConfirmed + ", restart=" + restart + ")");
    lifetime.terminate();
  }
}
