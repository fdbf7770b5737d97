package issue8;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The account's login modes and the licence assets turned into the account's types. */
class AccountTest {
  @Test
  void loginModeTableDiesAtLoadForWantOfTheHelpersTable() {
    // the helper's own failure, or, once it has failed to load in this run, NoClassDefFoundError
    assertThrows(LinkageError.class, () -> Class.forName("com.intellij.account.LoginModeSwitchMap"));
  }
}
