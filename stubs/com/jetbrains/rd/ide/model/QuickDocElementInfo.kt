// Stand-in for the rd platform's quick-documentation model (host code, not part of the plug-in): what a client shows for an element.
package com.jetbrains.rd.ide.model

data class QuickDocElementInfo(val presentableText: String, val location: String?, val html: String?)
