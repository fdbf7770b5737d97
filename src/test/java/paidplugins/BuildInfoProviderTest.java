package paidplugins;

import com.intellij.ide.remote2.BuildInfoProvider;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The IDE's build and release dates and the licence filter: nothing in the sources makes a build-info source, so the test does. */
class BuildInfoProviderTest {
  @Test
  void buildDatesAndLicenceFilterDieAtLoadForWantOfTheirHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new BuildInfoProvider() {
    }.createValidator().accept(null));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
