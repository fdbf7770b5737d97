package com.intellij.ide.invite.ui;

import com.intellij.ide.remote.ActionHandler;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.invite.session.InviteSession;
import com.intellij.ide.remote.session.ActionResult;
import com.intellij.ide.remote.session.Controller2;
import com.intellij.ide.remote.session.Session;
import com.intellij.ide.remote.session.SessionModel;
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

  @Test
  void accessSettingsBannerDiesForWantOfItsTexts() {
    diesForWantOfHiddenText(() -> new AccessSettingsPanel((short) 1, new InviteSession(), 1, 1));
  }

  @Test
  void wizardStepWithBackButtonDiesForWantOfItsTexts() {
    diesForWantOfHiddenText(() -> new WizardStepPanel<>((short) 1, new ActionResult() {}, new ActionHandler() {}, 1, 1));
  }

  @Test
  void itemListStepDiesForWantOfItsTexts() {
    diesForWantOfHiddenText(() -> new ItemListPanel(1L, new Controller2() {}, new ClientSession() {}, new ActionHandler() {}));
  }

  @Test
  void tipsOptionsDieForWantOfTheirTexts() {
    diesForWantOfHiddenText(() -> new ExpandableOptionsPanel(new SharingPanel(), (SessionModel) null, 1L));
  }

  @Test
  void connectionLinkFieldDiesForWantOfItsTexts() {
    Session session = () -> { };
    diesForWantOfHiddenText(() -> new ConnectionPanel2(1L, new com.intellij.ide.remote.connect.ConnectionHost() {}, session, () -> { }));
  }

  @Test
  void licenceEntryChooserDiesForWantOfItsTexts() {
    Session session = () -> { };
    diesForWantOfHiddenText(() -> new LicenseAgreementPanel(com.intellij.ide.remote.AbstractPanel.HOST, session, (short) 1, 1, 1, new ActionHandler() {}));
  }
}
