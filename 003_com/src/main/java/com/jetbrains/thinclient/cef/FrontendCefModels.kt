package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

/** The request's model that the backend answers: its URL, method and headers. */
internal fun CefRequest.toModel(): RdCefRequest = RdCefRequest(url, method, HashMap<String, String>().also { getHeaderMap(it) })
