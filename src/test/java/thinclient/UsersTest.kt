package thinclient

import com.intellij.cwm.plugin.common.users.UserManager
import example.IdeHost
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The guest's user manager and the host's tool-window banners: both die at creation for want of their hidden texts. */
class UsersTest {
  @TempDir lateinit var dir: Path

  private fun rootCause(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

  @Test
  fun guestUserManagerOverridesTheServiceAndDiesForWantOfItsHiddenTexts() {
    val (registrations, project) = IdeHost.start(dir)
    val thrown = assertThrows(Throwable::class.java) { IdeHost.run(registrations, project, "ThinClientUserManager", emptyList()) }
    assertTrue(generateSequence(thrown) { it.cause }.any { it is ExceptionInInitializerError }, thrown.toString())
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
    assertThrows(Throwable::class.java) { UserManager.getInstance(project) }
  }

  @Test
  fun toolWindowBannerTrackerDiesForWantOfItsHiddenKey() {
    val (registrations, project) = IdeHost.start(dir)
    val thrown = assertThrows(Throwable::class.java) { IdeHost.run(registrations, project, "BackendToolwindowUnsupportedNotificationTracker", emptyList()) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }
}
