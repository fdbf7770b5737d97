package com.intellij.platform.split.connection.transport.channel.frame

import java.nio.ByteBuffer

/** A unit of the connection protocol; [buffer] holds its encoded form. */
abstract class Frame {
  val buffer: ByteBuffer by lazy { FrameCodec.encode(this) }
}

/** Bookkeeping between the two ends, skipped by the receivers of connection frames. */
class ControlFrame(val payload: ByteArray) : Frame() {
  override fun toString(): String = "ControlFrame(${payload.size} bytes)"
}

/** A frame that the connection's user receives. */
abstract class ConnectionFrame : Frame()

/** Numbered data; [confirmedNumber] acknowledges the last data frame received from the other side. */
class DataFrame(val number: Int, val confirmedNumber: Int, val payload: ByteArray) : ConnectionFrame() {
  val size: Int get() = payload.size
  override fun toString(): String = "DataFrame(number=$number, confirmed=$confirmedNumber, ${payload.size} bytes)"
}

/** Answers a resume: the other side has received every data frame up to [confirmedNumber]. */
class AckFrame(val confirmedNumber: Int) : ConnectionFrame() {
  override fun toString(): String = "AckFrame($confirmedNumber)"
}

/** Asks the other side to resume after the data frame numbered [lastSeen]. */
class ResumeFrame(val lastSeen: Int) : ConnectionFrame() {
  override fun toString(): String = "ResumeFrame($lastSeen)"

  companion object {
    fun create(lastSeen: Int): ResumeFrame = ResumeFrame(lastSeen)
  }
}

/** Sent by a new transport's far end once it can carry the connection. */
class ReadyFrame(private val ready: Boolean) : ConnectionFrame() {
  fun isReady(): Boolean = ready
  override fun toString(): String = "ReadyFrame($ready)"
}

/** Tells the other side which transport the connection goes on. */
class TransportSelectedFrame(val transportId: String) : ConnectionFrame() {
  override fun toString(): String = "TransportSelectedFrame($transportId)"
}

class UnexpectedFrameException(expected: Class<*>, frame: Frame) :
  Exception("expected ${expected.simpleName}, got $frame")

/** Encodes a frame as a type byte and its fields, and back. */
object FrameCodec {
  private const val CONTROL: Byte = 0
  private const val DATA: Byte = 1
  private const val ACK: Byte = 2
  private const val RESUME: Byte = 3
  private const val READY: Byte = 4
  private const val TRANSPORT: Byte = 5

  fun createConnectionFrame(transportId: String): ConnectionFrame = TransportSelectedFrame(transportId)

  fun encode(frame: Frame): ByteBuffer = when (frame) {
    is ControlFrame -> ByteBuffer.allocate(1 + frame.payload.size).put(CONTROL).put(frame.payload)
    is DataFrame -> ByteBuffer.allocate(9 + frame.size).put(DATA).putInt(frame.number).putInt(frame.confirmedNumber).put(frame.payload)
    is AckFrame -> ByteBuffer.allocate(5).put(ACK).putInt(frame.confirmedNumber)
    is ResumeFrame -> ByteBuffer.allocate(5).put(RESUME).putInt(frame.lastSeen)
    is ReadyFrame -> ByteBuffer.allocate(2).put(READY).put(if (frame.isReady()) 1 else 0)
    is TransportSelectedFrame -> frame.transportId.toByteArray().let { ByteBuffer.allocate(1 + it.size).put(TRANSPORT).put(it) }
    else -> throw IllegalArgumentException("no encoding for $frame")
  }.flip()

  /** Decodes the frame in [buffer]'s remaining bytes; the bytes are copied, so the buffer may be reused. */
  fun decode(buffer: ByteBuffer): Frame {
    val type = buffer.get()
    fun rest() = ByteArray(buffer.remaining()).also { buffer.get(it) }
    return when (type) {
      CONTROL -> ControlFrame(rest())
      DATA -> DataFrame(buffer.getInt(), buffer.getInt(), rest())
      ACK -> AckFrame(buffer.getInt())
      RESUME -> ResumeFrame(buffer.getInt())
      READY -> ReadyFrame(buffer.get() != 0.toByte())
      TRANSPORT -> TransportSelectedFrame(String(rest()))
      else -> throw IllegalArgumentException("unknown frame type $type")
    }
  }
}
