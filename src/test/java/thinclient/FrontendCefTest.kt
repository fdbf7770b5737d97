package thinclient

import com.jetbrains.thinclient.cef.FrontendCefResourceHandler

import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import org.cef.callback.CefCallback
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.MemoryCefRequest
import org.cef.network.MemoryCefResponse
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** A browser resource, served from the backend chunk by chunk. */
class FrontendCefTest {
  private class Callback : CefCallback {
    val calls = ArrayList<String>()
    override fun Continue() { calls.add("continue") }
    override fun cancel() { calls.add("cancel") }
  }

  private object Immediate : com.jetbrains.rd.util.reactive.IScheduler {
    override val isActive = true
    override fun queue(action: () -> Unit) = action()
  }

  @Test
  fun resourceIsServedFromTheBackendInChunks() {
    System.setProperty("ide.client.cef.transport.chunkSize", "1")
    val browser = RdCefBrowser()
    val body = ByteArray(1500) { it.toByte() }
    val asked = ArrayList<RdCefResourceRequest>()
    val response = RdCefResponse(200, 0, "OK", "text/html", listOf(RdCefHeader("X-Id", "7")), body.size, null)
    var sent = 0
    response.nextDataChunk.set { _, size -> RdTask.fromResult(body.copyOfRange(sent, minOf(body.size, sent + size)).also { sent += it.size }) }
    browser.resourceRequest.set { _, request -> asked.add(request); RdTask.fromResult(response) }
    val handler = FrontendCefResourceHandler(1, browser, null, 42L, Immediate)
    val callback = Callback()

    assertTrue(handler.processRequest(MemoryCefRequest("http://backend/page.html", mapOf("Accept" to "text/html")), callback))
    assertEquals("http://backend/page.html", asked.single().requestModel.url)
    assertEquals(mapOf("Accept" to "text/html"), asked.single().requestModel.headers)
    assertEquals(listOf("continue"), callback.calls)

    val cefResponse = MemoryCefResponse()
    val length = IntRef()
    handler.getResponseHeaders(cefResponse, length, StringRef())
    assertEquals(200, cefResponse.status)
    assertEquals("7", cefResponse.headers["X-Id"])
    assertEquals(1500, length.get())

    val received = java.io.ByteArrayOutputStream()
    val out = ByteArray(4096)
    val read = IntRef()
    while (handler.readResponse(out, out.size, read, callback)) received.write(out, 0, read.get())
    assertArrayEquals(body, received.toByteArray())
    System.clearProperty("ide.client.cef.transport.chunkSize")
  }

  @Test
  fun failedOrNegativeResponsesCancelTheRequest() {
    val browser = RdCefBrowser()
    browser.resourceRequest.set { _, _ -> RdTask.fromResult(RdCefResponse(-1, 0, "", "", emptyList(), 0, null)) }
    val callback = Callback()
    FrontendCefResourceHandler(1, browser, null, 1L, Immediate).processRequest(MemoryCefRequest("http://backend/x", emptyMap()), callback)
    browser.resourceRequest.set { _, _ -> error("backend down") }
    FrontendCefResourceHandler(1, browser, null, 2L, Immediate).processRequest(MemoryCefRequest("http://backend/y", emptyMap()), callback)
    assertEquals(listOf("cancel", "cancel"), callback.calls)
  }
}
