// Stand-in for the IDE platform's chooser-popup builder type (host code, not part of the plug-in).
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
  JBPopup createPopup();
}
