package issue5

import com.intellij.platform.split.connection.transport.channel.frame.DataFrame
import com.intellij.platform.split.connection.transport.channel.frame.FrameCodec
import com.intellij.platform.split.connection.transport.channel.frame.ResumeFrame
import example.ConnectionExample
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The connection layer's jobs, run as the example runs them. */
class ConnectionLayerTest {
  private fun run(job: String) = ConnectionExample.attempt(ConnectionExample.jobs.getValue(job))

  private fun assertDiesAtLoad(job: String) {
    val outcome = run(job)
    assertTrue(outcome.startsWith("threw: java.lang.ExceptionInInitializerError, caused by: java.lang.StringIndexOutOfBoundsException"), outcome)
  }

  @Test fun framingDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("frames")

  @Test fun socketConnectionDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("socket")

  @Test fun connectionStateDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("state")

  @Test fun resumableStreamDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("resumable")

  @Test fun transportRaceDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("race")

  @Test fun sessionServerClientDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("http")

  @Test fun quicTransportDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("quic")

  @Test fun guestConnectionHandlerDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("guestDialogs")

  @Test fun connectionSettingsTabDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("connectionTab")

  @Test fun inviteLinkDiesAtLoadEvenThoughItsReaderCatchesExceptions() = assertDiesAtLoad("inviteLink")

  @Test
  fun stunServerTellsTheSocketsMappedAddressAndKeepsBeingPinged() {
    val outcome = run("stun")
    val socket = Regex("socket (\\S+), mapped address (\\S+), requests answered (\\d+)").find(outcome)
    requireNotNull(socket) { outcome }
    assertEquals(socket.groupValues[1], socket.groupValues[2])
    assertTrue(socket.groupValues[3].toInt() >= 3, outcome)
  }

  @Test
  fun turnAllocationPermissionAndChannelFollowTheServersAnswers() {
    val outcome = run("turn")
    assertTrue(Regex("relayed 127.0.0.1:\\d+/udp until \\S+, permitted \\[127.0.0.1:40000/udp], channel 4000 to 127.0.0.1:40000/udp ACTIVE until \\S+")
                 .matches(outcome.removePrefix("returned: ")), outcome)
  }

  @Test
  fun certificatePathDiesAtItsFirstStringLookup() {
    assertTrue(run("certificatePath").startsWith("threw: java.lang.ArrayIndexOutOfBoundsException"))
  }

  @Test
  fun connectionSettingsSurviveJson() {
    val outcome = run("settings")
    assertTrue(outcome.endsWith("equal after reading back: true"), outcome)
    assertTrue(outcome.contains("\"kind\":\"direct\""), outcome)
  }

  @Test
  fun framesDecodeToTheirFieldsAndOwnTheirBytes() {
    val buffer = FrameCodec.encode(DataFrame(7, 3, byteArrayOf(1, 2, 3)))
    val frame = FrameCodec.decode(buffer) as DataFrame
    buffer.put(5, 9)
    assertEquals(listOf(7, 3), listOf(frame.number, frame.confirmedNumber))
    assertArrayEquals(byteArrayOf(1, 2, 3), frame.payload)
    assertEquals(4, (FrameCodec.decode(ResumeFrame.create(4).buffer) as ResumeFrame).lastSeen)
  }
}
