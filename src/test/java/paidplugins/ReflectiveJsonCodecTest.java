package paidplugins;

import com.intellij.ide.remote2.ReflectiveJsonCodec;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** A JSON walk into a callback handler that takes one named value out of it. */
class ReflectiveJsonCodecTest {
  @Test
  void jsonWalkDiesAtLoadForWantOfItsHiddenTexts() {
    byte[] json = "{\"user\": {\"name\": \"guest\", \"ids\": [1, 2]}}".getBytes(StandardCharsets.UTF_8);
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> ReflectiveJsonCodec.readString(json, null, 1L, "name"));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
