// Stand-in for the rd platform's text-control ids (host code, not part of the plug-in): a client's editor of a document.
package com.jetbrains.rd.ide.model

data class TextControlId(val documentId: String, val editorId: String)
