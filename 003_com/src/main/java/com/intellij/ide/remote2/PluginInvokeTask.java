package com.intellij.ide.remote2;

import com.intellij.ide.remote.TaskCallback;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

/**
 * Runs a licence task on the event thread for the work it waits on, unless that work was cancelled.
 */
class PluginInvokeTask implements Runnable {
  private final Future future;
  private final TaskCallback callback;

  PluginInvokeTask(Future future, TaskCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    if (!future.isCancelled()) {
      callback.runLicenseRequest(ApplicationManager.getApplication());
    }
  }
}
