package issue6b

import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The client's side of an unattended host. */
class UnattendedHostClientTest {
  @TempDir lateinit var dir: Path

  private fun rootCause(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

  @Test
  fun fontMetricsReporterIsTheServiceAndDiesForWantOfItsHiddenKeys() {
    val (registrations, project) = IdeHost.start(dir)
    val thrown = assertThrows(Throwable::class.java) { IdeHost.run(registrations, project, "ThinClientFontMetricsReporter", emptyList()) }
    assertTrue(generateSequence(thrown) { it.cause }.any { it is ExceptionInInitializerError }, thrown.toString())
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }
}
