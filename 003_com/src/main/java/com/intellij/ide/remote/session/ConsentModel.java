package com.intellij.ide.remote.session;

/**
 * A session participant that lists who takes part once consent is given.
 */
public interface ConsentModel {
  void refreshParticipants();
}
