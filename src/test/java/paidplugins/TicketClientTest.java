package paidplugins;

import com.intellij.ide.remote2.ComponentRegistry;
import com.intellij.ide.remote2.TicketClient;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Floating-licence tickets: nothing in the sources makes the ticket client, so the test does. */
class TicketClientTest {
  @Test
  void ticketClientDiesAtLoadForWantOfItsHiddenTexts() {
    // the class is initialised before its constructor looks at the build-info source
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> new TicketClient(null, new ComponentRegistry(), (short) 0, 0, 0).ping(1L, "127.0.0.1"));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
