// Stand-in for the rd platform's browser (JCEF) protocol models (host code, not part of the plug-in): a query a client forwards and its answer.
package com.jetbrains.rd.ide.model

class RdCefFrame(val identifier: String, val url: String, val name: String, val isMain: Boolean)

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
