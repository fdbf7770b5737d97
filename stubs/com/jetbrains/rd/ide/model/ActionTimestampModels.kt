// Stand-in for the rd protocol's action timestamp models (host code, not part of the plug-in).
package com.jetbrains.rd.ide.model

data class RdFileEditorId(val id: String)

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
