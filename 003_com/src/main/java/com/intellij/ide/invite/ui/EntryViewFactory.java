package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.ActionHandler;

/**
 * Makes the view of a licence entry for the chooser, its actions handled by the given handler.
 */
class EntryViewFactory {
  final ActionHandler handler;

  EntryViewFactory(ActionHandler handler, short keyHigh, int keyMiddle, int keyLow) {
    this.handler = handler;
  }
}
