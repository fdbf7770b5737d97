package licensing;

import com.intellij.ide.t.h.vC;
import com.intellij.ide.t.h.ve;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The registration flow and its dialog. */
class RegistrationDialogTest {
  @Test
  void flowAndDialogDieAtLoadForWantOfTheirHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new ve().v(1L, new vC()));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
    // the dialog the flow makes
    thrown = assertThrows(ExceptionInInitializerError.class, () -> Class.forName("com.intellij.ide.t.h.P"));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
