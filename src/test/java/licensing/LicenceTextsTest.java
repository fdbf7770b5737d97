package licensing;

import com.intellij.ide.deferred.D;
import com.intellij.ide.t.h.U;
import com.intellij.ide.t.h.Y;
import com.intellij.ide.t.h.vC;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The licence description texts and the licence error prompts. */
class LicenceTextsTest {
  @Test
  void descriptionTextsDieAtLoadForWantOfTheirHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new Y(new vC(), 1L).v(new D(), (short) 0, 0, 0));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }

  @Test
  void errorPromptsDieAtLoadForWantOfTheirHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new U((short) 0, 0, null, 0).v(new D(), true, 1L, false));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
