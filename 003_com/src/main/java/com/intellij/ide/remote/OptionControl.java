package com.intellij.ide.remote;

import com.intellij.ide.remote.invite.session.OptionGroup;
import javax.swing.JComponent;

/**
 * The control that chooses between the options of a group.
 */
public class OptionControl extends JComponent {
  final OptionGroup group;

  public OptionControl(long key, OptionGroup group) {
    this.group = group;
  }
}
