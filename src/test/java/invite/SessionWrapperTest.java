package invite;

import com.intellij.ide.deferred.remote2.SessionWrapper;
import com.intellij.ide.remote.ErrorReportDialogs;
import com.intellij.ide.session.ProductInfo;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The per-context channel dispatcher: the licensing service that makes it dies at load, so the test makes it. */
class SessionWrapperTest {
  @Test
  void channelDispatcherDiesAtLoadForWantOfItsHiddenStrings() {
    ErrorReportDialogs defaults = new ErrorReportDialogs((short) 0, 0, new ProductInfo(1L, "IDE"), 0);
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new SessionWrapper(null, defaults));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
