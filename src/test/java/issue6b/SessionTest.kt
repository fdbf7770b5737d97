package issue6b

import com.jetbrains.thinclient.session2.ClientSession
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.net.URI

/** The thin client's sessions: what runs, and what dies for want of its hidden texts. */
class SessionTest {
  private fun rootCause(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

  @Test
  fun clientSessionCannotBeMadeForWantOfItsHiddenDisplayName() {
    val thrown = assertThrows(Throwable::class.java) { ClientSession("guest", URI("tcp://127.0.0.1:5990")) }
    assertInstanceOf(ExceptionInInitializerError::class.java, thrown)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }
}
