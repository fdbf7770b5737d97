package thinclient

import com.jetbrains.thinclient.link.LinkConnectionLoop
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** The link events' collector. */
class ThinClientLinkTest {
  @Test
  fun linkLoopsCollectorDiesForWantOfItsHiddenText() {
    val failure = CompletableDeferred<Throwable>()
    LinkConnectionLoop("guest", CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, t -> failure.complete(t) }))
    val thrown = runBlocking { withTimeout(5000) { failure.await() } }
    assertInstanceOf(ExceptionInInitializerError::class.java, thrown)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }
}
