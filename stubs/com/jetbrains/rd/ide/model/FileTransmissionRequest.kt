// Stand-in for the rd platform's file transmission model (host code, not part of the plug-in): the client uploads a file
// chunk by chunk, or asks for the file's content.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class FileTransmissionRequest(val fileName: String) {
  val chunk: RdCall<ByteArray, Unit> = RdCall()
  val content: RdCall<Unit, ByteArray?> = RdCall()
}
