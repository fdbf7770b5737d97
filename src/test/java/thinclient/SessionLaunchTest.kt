package thinclient

import com.intellij.platform.split.connection.v.J
import com.intellij.platform.split.connection.v.q
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.SessionLauncher
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.net.URI

/** The thin client's licensed session launch. */
class SessionLaunchTest {
  @Test
  fun licensedSessionLaunchDiesForWantOfItsHiddenTextBeforeAnyLicenceIsHandedOn() {
    val protocol = Protocol("backend")
    val product = J("XX", true, listOf(J.Plugin("plug-in", "com.example.plugin", "PX", "1.0")), 1, "backend", "1.0")
    val connection = ClientConnection(URI("tcp://127.0.0.1:5990"), q(true, "guest"), product, protocol)
    var sessionRan = false
    val thrown = assertThrows(Throwable::class.java) { runBlocking { SessionLauncher.runSession(connection) { sessionRan = true } } }
    assertInstanceOf(ExceptionInInitializerError::class.java, thrown)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
    assertFalse(sessionRan)
    assertNull(protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson.value)
  }
}
