// Stand-in for the IDE platform's content manager (host code, not part of the plug-in): the tabs of a tool window.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();
  Content getSelectedContent();
  int getContentCount();
  void addContent(Content content);
  void removeContent(Content content);
  void addContentManagerListener(ContentManagerListener listener);
}
