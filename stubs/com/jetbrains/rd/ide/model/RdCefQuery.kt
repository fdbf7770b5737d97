// Stand-in for the rd platform's browser (JCEF) protocol models (host code, not part of the plug-in): a query a client forwards and its answer;
// a resource request of a browser and the backend's response.
package com.jetbrains.rd.ide.model

class RdCefFrame(val identifier: String, val url: String, val name: String, val isMain: Boolean)

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

/** A browser's request as the client forwards it. */
data class RdCefRequest(val url: String, val method: String, val headers: Map<String, String>)

class RdCefResourceRequest(val requestModel: RdCefRequest, val frame: RdCefFrame?)

data class RdCefHeader(val name: String, val value: String)

/** The backend's answer to a resource request: its headers, then its body, chunk by chunk. */
class RdCefResponse(val status: Int, val errorCode: Int, val statusText: String, val mimeType: String, val headers: List<RdCefHeader>,
                    val length: Int, val redirectUrl: String?) {
  val nextDataChunk: com.jetbrains.rd.framework.impl.RdCall<Int, ByteArray> = com.jetbrains.rd.framework.impl.RdCall()
}

/** A browser that the backend owns, shown on the client. */
class RdCefBrowser {
  val resourceRequest: com.jetbrains.rd.framework.impl.RdCall<RdCefResourceRequest, RdCefResponse> = com.jetbrains.rd.framework.impl.RdCall()
}
