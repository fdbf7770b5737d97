package com.intellij.ide.t.h;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The registration dialog's centre panel: one panel per licence item of the session, made by key. */
class vo extends JPanel implements Disposable {
  vo(vC session, long key, P dialog) {
  }

  @Override
  public void dispose() {
  }
}
