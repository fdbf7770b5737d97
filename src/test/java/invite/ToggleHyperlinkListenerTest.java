package invite;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.remote2.ToggleHyperlinkListener;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.*;

/** The session service that makes a licence record per participant: its maker (the thin client's session launcher) dies at load first, so the test makes it. */
class ToggleHyperlinkListenerTest {
  @Test
  void sessionServiceDiesAtLoadForWantOfItsHiddenStrings() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> new ToggleHyperlinkListener(new CacheContext<>(), 0, "IDE", List.of(), (short) 0, "https://fls.invalid",
            CompletableFuture.completedFuture(null), (project, ready) -> {}, (project, facade) -> {}, new File("config"), 0, 0));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
