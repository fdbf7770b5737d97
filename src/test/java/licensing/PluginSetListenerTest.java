package licensing;

import com.intellij.ide.t.q.vx;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

/** The plug-in set's listener, made and subscribed by its owner. */
class PluginSetListenerTest {
  @Test
  void listenerDiesAtItsFirstReflectiveCallForWantOfTheHelpersTable() {
    // the helper's own failure, or, once it has failed to load in this run, NoClassDefFoundError
    assertThrows(LinkageError.class, () -> new vx().listen((short) 1, 2, 3));
  }
}
