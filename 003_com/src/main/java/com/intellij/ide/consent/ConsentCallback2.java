package com.intellij.ide.consent;

/**
 * Hears the card a consent panel's connection state has reached.
 */
public interface ConsentCallback2 {
  void onCard(CardId card);
}
