package licensing;

import com.intellij.ide.remote.J;
import com.intellij.ide.t.h.t.t;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The registration dialog's model on its reactive property store. */
class RegistrationModelTest {
  @Test
  void storeAndModelDieAtLoadForWantOfTheirHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new t(new J(), 1L));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
    // the model's base has failed to load in this run
    assertThrows(NoClassDefFoundError.class, () -> Class.forName("com.intellij.ide.t.h.t.P"));
  }
}
