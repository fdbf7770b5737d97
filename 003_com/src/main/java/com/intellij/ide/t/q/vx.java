package com.intellij.ide.t.q;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.openapi.application.ApplicationManager;

/**
 * The owner of a plug-in set: its listener ({@link tO}) batches the ids of plug-ins loaded and unloaded and hands them back to it.
 */
public class vx {
  /** The obfuscator's control-flow marker: unset, the path its callers ordinarily take. */
  static int[] v_20() {
    return null;
  }

  /** Makes the plug-in set's listener and subscribes it to the application's plug-in load and unload events. */
  public tO listen(short keyHigh, int keyMiddle, int keyLow) {
    tO listener = new tO(keyHigh, this, keyMiddle, keyLow);
    ApplicationManager.getApplication().getMessageBus().simpleConnect().subscribe(DynamicPluginListener.TOPIC, listener);
    return listener;
  }

  /** Makes one owner's handler set, whose current handler it switches. */
  public vS handlers(com.intellij.ide.deferred.e owner, long key) {
    return new vS(this, owner, key);
  }
}
