// Stand-in for the IDE platform's popups (host code, not part of the plug-in): a popup is disposed when it closes.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable {
}
