/*
 * Serves a CEF browser request by opening a java.net connection to its URL, copying the request's
 * headers, method and body onto it, then handing the connection's headers, status and body back to
 * CEF. processRequest must run first because it sets the shared connection field;
 * getResponseHeaders and readResponse then read from that same connection, and cancel closes its
 * input stream.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

private val LOG = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

class BackendDefaultCefResourceHandler: CefResourceHandler {
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headers = HashMap<String, String>()
      request.getHeaderMap(headers)
      headers.forEach { (key, value) ->
        connection.setRequestProperty(key, value)
      }

      (connection as? HttpURLConnection)?.let { conn ->
        conn.instanceFollowRedirects = false
        conn.requestMethod = request.method

        // A null body means no output is written; doOutput must be set before outputStream is
        // requested.
        request.postData.asByteArray()?.let { postData ->
          conn.doOutput = true
          conn.outputStream.buffered().use { output ->
            output.write(postData)
          }
        }
      }

      callback.Continue()
    }
    catch (e: IOException) {
      LOG.debug("Cannot connect to ${request.url}", e)
      // Returning false tells CEF this handler does not take the request.
      return false
    }

    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    for ((key, value) in connection.headerFields) {
      // headerFields keys the HTTP status line under null, so that entry is skipped; several
      // values are joined with ", ".
      if (key != null) {
        response.setHeaderByName(key, value!!.joinToString(), true)
      }
    }

    // Non-HTTP connections such as file URLs report 200, and a failed HTTP connection reports -1.
    val status = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug("Cannot connect", e)
        -1
      }
    } ?: 200

    response.status = status
    response.mimeType = connection.contentType?.substringBefore(';')
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug("Cannot read response", e)
      -1
    }

    // A result of -1 (end of stream or read error) or 0 returns false, which ends the response.
    if (read > 0) {
      bytesRead.set(read)
      return true
    }
    else
    {
      return false
    }
  }

  override fun cancel() {
    // nothing to close if no request was processed yet
    if (!::connection.isInitialized) return
    try {
      connection.inputStream.close()
    } catch (e: IOException) {
      // ignored
    }
  }
}
