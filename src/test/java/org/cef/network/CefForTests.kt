// A browser request and response held in memory: JCEF's own are made by its native library, which is not here.
package org.cef.network

import org.cef.handler.CefLoadHandler

/**
 * Keeps the URL and headers in plain Kotlin fields. After construction only setURL changes
 * anything, and every other setter ignores its arguments.
 */
class MemoryCefRequest(private var url: String, private val headers: Map<String, String>) : CefRequest() {
  override fun getURL() = url
  override fun setURL(url: String) { this.url = url }
  /**
   * Always GET, whatever setMethod or set was given.
   */
  override fun getMethod() = "GET"
  /**
   * Adds to the caller's map without clearing it, so existing entries stay unless a header has the
   * same name.
   */
  override fun getHeaderMap(map: MutableMap<String, String>) { map.putAll(headers) }
  override fun dispose() {}
  /**
   * Every instance reports 1, so requests can't be told apart by identifier.
   */
  override fun getIdentifier() = 1L
  override fun isReadOnly() = true
  override fun setMethod(method: String) {}
  override fun setReferrer(url: String, policy: ReferrerPolicy) {}
  override fun getReferrerURL() = null
  override fun getReferrerPolicy() = null
  override fun getPostData() = null
  override fun setPostData(data: CefPostData) {}
  /**
   * Looks the name up in the map given to the constructor; an absent name gives null.
   */
  override fun getHeaderByName(name: String) = headers[name]
  override fun setHeaderByName(name: String, value: String, overwrite: Boolean) {}
  override fun setHeaderMap(map: MutableMap<String, String>) {}
  override fun set(url: String, method: String, data: CefPostData, map: MutableMap<String, String>) {}
  override fun getFlags() = 0
  override fun setFlags(flags: Int) {}
  override fun getFirstPartyForCookies() = null
  override fun setFirstPartyForCookies(url: String) {}
  override fun getResourceType() = null
  override fun getTransitionType() = null
}

/**
 * Its state is held in public properties, so a test can preset values or read back what the code
 * under test set.
 */
class MemoryCefResponse : CefResponse() {
  var errorCode: CefLoadHandler.ErrorCode? = null
  var statusCode = 0
  var text: String? = null
  var mime: String? = null
  val headers = HashMap<String, String>()
  override fun dispose() {}
  override fun isReadOnly() = false
  override fun getError() = errorCode
  override fun setError(error: CefLoadHandler.ErrorCode?) { errorCode = error }
  override fun getStatus() = statusCode
  override fun setStatus(status: Int) { statusCode = status }
  override fun getStatusText() = text
  override fun setStatusText(statusText: String?) { text = statusText }
  override fun getMimeType() = mime
  override fun setMimeType(mimeType: String?) { mime = mimeType }
  override fun getHeaderByName(name: String) = headers[name]
  /**
   * overwrite is ignored: a second value for the same name always replaces the first.
   */
  override fun setHeaderByName(name: String, value: String, overwrite: Boolean) { headers[name] = value }
  override fun getHeaderMap(map: MutableMap<String, String>) { map.putAll(headers) }
  /**
   * Merges into the existing headers instead of replacing them, so names absent from the given map
   * remain.
   */
  override fun setHeaderMap(map: MutableMap<String, String>) { headers.putAll(map) }
}
