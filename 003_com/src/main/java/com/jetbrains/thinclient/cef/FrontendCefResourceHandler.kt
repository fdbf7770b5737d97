/*
 * Serves a CEF resource request by forwarding it over the rd browser model and streaming the
 * response back in chunks. processRequest starts the remote request and resumes or cancels the CEF
 * callback once the result arrives. getResponseHeaders then copies status and headers from the
 * stored responseModel, so it needs a successful response first. readResponse drains a fixed-size
 * buffer and asks the remote side for the next chunk when the buffer is empty. cancel terminates
 * the lifetime that scopes both remote calls.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

internal class FrontendCefResourceHandler(private val browserId: Int,
                                          private val model: RdCefBrowser,
                                          private val frame: RdCefFrame?,
                                          private val requestId: Long,
                                          private val callbackScheduler: IScheduler) : CefResourceHandler {

  private val lifetime = LifetimeDefinition()
  /**
   * The registry value is in KiB, so the default 16 gives 16384 bytes per chunk request.
   */
  private val packetSize = Registry.intValue("ide.client.cef.transport.chunkSize", 16, 1, 1024) * 1024

  private var eof: Boolean = false
  /**
   * Flipping the fresh buffer sets its limit to 0, so remaining() is 0 and the first readResponse
   * fetches a chunk.
   */
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  private lateinit var responseModel : RdCefResponse

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {

    log { "processRequest: $request" }

    val requestModel = RdCefResourceRequest(request.toModel(), frame)

    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value
          log { "Resource response: ${responseModel.printToString()}" }
          // A negative status from the remote side cancels the request instead of continuing to
          // the headers.
          if (responseModel.status < 0)  {
            callback.cancel()
          } else {
            callback.Continue()
          }
        }

        is RdTaskResult.Cancelled -> {
          log {"Resource cancelled"}
          callback.cancel()
        }

        is RdTaskResult.Fault -> {
          log {"Resource faulted"}
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { "getResponseHeaders" }
    // Reads the lateinit responseModel, which is set only by a successful task result.
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType

    val headers = responseModel.headers;
    response.setHeaderMap(headers.associate { it.name to  it.value})


    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesReadRef: IntRef, callback: CefCallback): Boolean {
    var bytesRead = buffer.remaining()

    if (bytesRead > 0) {
      // Copies at most what CEF asked for: with 16384 bytes buffered and bytesToRead 4096, 4096
      // are copied and 12288 stay for later calls.
      bytesRead = bytesToRead.coerceAtMost(bytesRead)
      buffer.get(dataOut, 0, bytesRead)
      bytesReadRef.set(bytesRead)
      log { "readResponse: dataRead: $bytesRead" }
      return true
    }

    // Returning true with 0 bytes read tells CEF to wait for callback.Continue before reading
    // again.
    bytesReadRef.set(0)
    if (eof) {
      log { "readResponse: eof" }
      return false
    }

    // Resets position and limit so the incoming chunk is written from the start of the buffer.
    buffer.clear()
    log { "readResponse: nextDataChunk" }
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          buffer.put(it.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // Switches the buffer to reading, so the next readResponse call serves the chunk.
          buffer.flip()

          log { "readResponse: nextDataChunk done. eof: $eof" }
          callback.Continue()
        }

        is RdTaskResult.Cancelled -> {
          log {"readResponse: cancelled"}
          callback.cancel()
        }

        is RdTaskResult.Fault -> {
          log {"readResponse: faulted"}
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun cancel() {
    log { "cancel" }
    lifetime.terminate()
  }

  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      LOG.debug("RESOURCE. browserId: $browserId. requestId: $requestId. ${messageProvider()}")
    }
  }
}
