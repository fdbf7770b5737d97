package licensing;

import com.intellij.ide.deferred.e;
import com.intellij.ide.t.q.vx;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The per-owner handler set, made by its owner. */
class HandlerSetTest {
  @Test
  void handlerSetDiesAtLoadForWantOfItsHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> new vx().handlers(new e(), 1L));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
