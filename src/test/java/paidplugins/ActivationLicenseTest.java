package paidplugins;

import com.intellij.ide.remote2.ActivationLicense;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** A licence server's refusal of a trial or a licence, turned into an exception with its reason. */
class ActivationLicenseTest {
  @Test
  void refusalDiesAtLoadForWantOfItsHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> ActivationLicense.create("product", 1L, new ObtainTrialResponse()));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
