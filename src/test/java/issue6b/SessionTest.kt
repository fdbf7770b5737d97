package issue6b

import com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor
import com.jetbrains.thinclient.session2.ClientSession
import fleet.rpc.core.RpcMessage
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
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

  @Test
  fun remoteCallsCannotCarryTheClientClockForWantOfTheHiddenMetaKeys() {
    val call = RpcMessage.CallRequest("1", "service", "method", JsonNull)
    val thrown = assertThrows(Throwable::class.java) { runBlocking { ClientCausalityRequestInterceptor.interceptCallRequest(call) } }
    assertInstanceOf(ExceptionInInitializerError::class.java, thrown)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }
}
