package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.invite.session.InviteSession;
import com.intellij.ide.remote.ui.PanelContext;
import com.intellij.ui.components.JBPanel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import javax.swing.JLabel;

import static org.junit.jupiter.api.Assertions.*;

/** The invite banner's panels, built as their banner factory builds them: each dies at class init for want of its hidden text. */
class InvitePanelsTest {
  private static void diesForWantOfHiddenText(Executable build) {
    Throwable error = assertThrows(Throwable.class, build);
    if (error instanceof ExceptionInInitializerError) {
      assertInstanceOf(StringIndexOutOfBoundsException.class, error.getCause());
    } else {
      assertInstanceOf(NoClassDefFoundError.class, error);
    }
  }

  @Test
  void cardSwitchDiesForWantOfItsCardNames() {
    diesForWantOfHiddenText(() -> new CardSwitchPanel<>(new PanelContext(), new InviteSession(), new JBPanel<>(), 1L, new JLabel(), null, null, true));
  }
}
