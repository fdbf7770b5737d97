// Stand-in for the IDE platform's HTTP error (host code, not part of the plug-in).
package com.intellij.remoteDev.downloader.exceptions


class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) : Exception(presentableMessage)
