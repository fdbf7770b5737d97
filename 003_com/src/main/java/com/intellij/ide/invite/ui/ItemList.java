package com.intellij.ide.invite.ui;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;

/**
 * The list of a list step: its items in the given model, for the client's session.
 */
class ItemList extends JBList<CacheContext> {
  final ClientSession session;

  ItemList(long key, DefaultListModel<CacheContext> model, ClientSession session) {
    super(model);
    this.session = session;
  }
}
