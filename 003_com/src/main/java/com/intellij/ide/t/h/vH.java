package com.intellij.ide.t.h;

import javax.swing.JButton;

/** The registration dialog ({@link P}) as its flow drives it. */
public interface vH {
  void showDialog(long key);

  void setConsentGiven(long key, boolean given);

  void setMessage(String message, long key);

  JButton getOkButton();
}
