// Stand-in for the IDE platform's dialog wrapper (host code, not part of the plug-in): a modal Swing dialog with the
// subclass's centre panel and a south panel of OK and Cancel buttons; the exit code tells how it was closed.
package com.intellij.openapi.ui;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE }

  private boolean modal;
  private boolean autoAdjustable = true;
  private final com.intellij.openapi.Disposable disposable = com.intellij.openapi.util.Disposer.newDisposable();
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private JDialog dialog;
  private String title = "";
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(boolean canBeParent) {
    this.modal = true;
  }

  protected DialogWrapper(com.intellij.openapi.project.Project project, boolean canBeParent, IdeModalityType modalityType) {
    this(canBeParent);
    createDefaultActions();
  }

  /** Sets up the default actions; the subclass may change them. */
  protected void createDefaultActions() {
  }

  public void setAutoAdjustable(boolean autoAdjustable) {
    this.autoAdjustable = autoAdjustable;
  }

  public Action getOKAction() {
    return okAction;
  }

  /** What Escape runs. */
  protected java.awt.event.ActionListener createCancelAction() {
    return e -> doCancelAction(e);
  }

  /** The window's closing or Escape: cancels. */
  public void doCancelAction(java.awt.AWTEvent source) {
    doCancelAction();
  }

  public com.intellij.openapi.Disposable getDisposable() {
    return disposable;
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  /** Shown at the left of the buttons. */
  protected JComponent createSouthAdditionalPanel() {
    return null;
  }

  protected abstract JComponent createCenterPanel();

  public void setTitle(String title) {
    this.title = title;
    if (dialog != null) dialog.setTitle(title);
  }

  public Action getCancelAction() {
    return cancelAction;
  }

  public void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  public JButton getButton(Action action) {
    return buttons.get(action);
  }

  /** Builds the dialog: the centre panel and the south panel of buttons. */
  protected void init() {
    dialog = new JDialog((java.awt.Frame)null, title, modal);
    JPanel content = new JPanel(new BorderLayout());
    Border border = createContentPaneBorder();
    if (border != null) content.setBorder(border);
    JComponent center = createCenterPanel();
    if (center != null) content.add(center, BorderLayout.CENTER);
    JComponent south = createSouthPanel();
    if (south != null) content.add(south, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowClosing(java.awt.event.WindowEvent e) {
        doCancelAction(e);
      }
    });
    dialog.getRootPane().registerKeyboardAction(createCancelAction(), javax.swing.KeyStroke.getKeyStroke("ESCAPE"),
                                                JComponent.WHEN_IN_FOCUSED_WINDOW);
    if (autoAdjustable) dialog.pack();
  }

  /** The buttons, with the additional panel at their left. */
  protected JComponent createSouthPanel() {
    List<JButton> right = new ArrayList<>();
    for (Action action : new Action[]{okAction, cancelAction}) {
      JButton button = new JButton(action);
      buttons.put(action, button);
      right.add(button);
    }
    JPanel panel = createSouthPanel(new ArrayList<>(), right, false);
    JComponent additional = createSouthAdditionalPanel();
    if (additional != null) panel.add(additional, BorderLayout.CENTER);
    return panel;
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons, boolean hasHelpButton) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  public JRootPane getRootPane() {
    return dialog == null ? null : dialog.getRootPane();
  }

  public JPanel getContentPanel() {
    if (dialog == null) init();
    return (JPanel) dialog.getContentPane();
  }

  public java.awt.Container getContentPane() {
    return getContentPanel();
  }

  public java.awt.Window getWindow() {
    if (dialog == null) init();
    return dialog;
  }

  public void setSize(int width, int height) {
    getWindow().setSize(width, height);
  }

  public void pack() {
    getWindow().pack();
  }

  public java.awt.Dimension getSize() {
    return getWindow().getSize();
  }

  public java.awt.Dimension getPreferredSize() {
    return getWindow().getPreferredSize();
  }

  public void setModal(boolean modal) {
    this.modal = modal;
    if (dialog != null) dialog.setModal(modal);
  }

  public int getExitCode() {
    return exitCode;
  }

  public void setResizable(boolean resizable) {
    if (dialog == null) init();
    dialog.setResizable(resizable);
  }

  public void show() {
    if (dialog == null) init();
    dialog.setVisible(true);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    if (dialog != null) dialog.dispose();
    com.intellij.openapi.util.Disposer.dispose(disposable);
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }
}
