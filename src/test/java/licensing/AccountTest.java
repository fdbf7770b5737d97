package licensing;

import com.intellij.account.JbaAccountDataLoader;
import com.intellij.ide.remote2.LicensedAsset;
import com.intellij.ui.JBAccountInfoService;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The account's login modes and the licence assets turned into the account's types. */
class AccountTest {
  @Test
  void loginModeTableDiesAtLoadForWantOfTheHelpersTable() {
    // the helper's own failure, or, once it has failed to load in this run, NoClassDefFoundError
    assertThrows(LinkageError.class, () -> Class.forName("com.intellij.account.LoginModeSwitchMap"));
  }

  @Test
  void loginStateAndLicenceConversionDieAtLoadForWantOfTheirHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> JbaAccountDataLoader.publishAuthState(new JBAccountInfoService.JBAData("1", "user", null, null), 1L));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
    assertThrows(NoClassDefFoundError.class, () -> JbaAccountDataLoader.fetchServiceConfiguration(1L));
  }

  @Test
  void accountLicenceEntryDiesAtLoadForWantOfItsHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new LicensedAsset(1L, "title", "subtitle", new EncodedAsset(), new License()) {
    });
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
