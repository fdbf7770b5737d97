package paidplugins;

import com.intellij.ide.remote.TaskCallback;
import com.intellij.openapi.util.Ref;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Constructor;

import static org.junit.jupiter.api.Assertions.*;

/** The licence dialog's update after a licence request: nothing in the sources makes the task, so the test does. */
class LicenseRequestTaskTest {
  @Test
  void updateAfterRequestDiesAtLoadForWantOfItsHiddenTexts() throws Exception {
    Constructor<?> make = Class.forName("com.intellij.ide.remote2.LicenseRequestTask", false, getClass().getClassLoader())
      .getDeclaredConstructors()[0];
    make.setAccessible(true);
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> ((TaskCallback) make.newInstance(null, new Ref<>(), true, "127.0.0.1", new Ref<>())).runLicenseRequest(null));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
