// Stand-in for the IDE platform's loading decorator (host code, not part of the plug-in): the content under a layer that
// shows the loading text while loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

public class LoadingDecorator {
  private final JLayeredPane pane = new JLayeredPane();
  private final JLabel loadingLabel = new JLabel("", SwingConstants.CENTER);
  private final int startDelayMs;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    this.startDelayMs = startDelayMs;
    pane.setLayout(new OverlayLayout(pane));
    pane.add(content, JLayeredPane.DEFAULT_LAYER);
    pane.add(loadingLabel, JLayeredPane.POPUP_LAYER);
    loadingLabel.setVisible(false);
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public JComponent getComponent() {
    return pane;
  }

  public void startLoading(boolean takeSnapshot) {
    loadingLabel.setVisible(true);
  }

  public void stopLoading() {
    loadingLabel.setVisible(false);
  }

  public boolean isLoading() {
    return loadingLabel.isVisible();
  }
}
