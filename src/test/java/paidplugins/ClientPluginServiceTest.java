package paidplugins;

import com.intellij.ide.remote2.ClientPluginService;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The licensing service that holds per-plug-in providers and lists the enabled paid plug-ins: its caller (the thin client's session launcher) is out of the build, so the test asks for it. */
class ClientPluginServiceTest {
  @Test
  void licensingServiceDiesAtLoadForWantOfItsHiddenStrings() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> ClientPluginService.getInstance(1L));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
