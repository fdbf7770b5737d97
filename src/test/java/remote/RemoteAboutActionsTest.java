package remote;

import com.intellij.ide.remote.session.ClientSession;
import com.intellij.ide.remote.session.RemoteAboutActions;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The remote session's about presenter: connect, close and about actions, links, proxy settings. */
class RemoteAboutActionsTest {
  @Test
  void aboutActionsDieAtLoadForWantOfTheirHiddenTexts() {
    ClientSession session = new ClientSession() {
    };
    // no usage-event logger is passed: its own class dies at load too
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new RemoteAboutActions(1L, session, null, () -> {
    }));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
    assertThrows(NoClassDefFoundError.class, () -> new RemoteAboutActions(1L, session, null, () -> {
    }));
  }
}
