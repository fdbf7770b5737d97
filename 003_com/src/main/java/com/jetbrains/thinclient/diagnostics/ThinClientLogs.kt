package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance(ThinClientLogProvider::class.java)

/** A session's log folder is named after the time the session started, as `yyyy-MM-dd_HH-mm-ss`, with an optional suffix. */
internal const val CODE_WITH_ME_THIN_CLIENT_SESSION_LOG_DIRECTORY_PREDICATE = "\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}(_.*)?"
internal const val CODE_WITH_ME_THIN_CLIENT_CURRENT_SESSION_LOGS_ENTRY_NAME = "current-session"
internal const val CODE_WITH_ME_THIN_CLIENT_OTHER_SESSIONS_LOGS_ENTRY_NAME = "other-sessions"
internal const val CODE_WITH_ME_THIN_CLIENT_LOGS_COLLECTION_ERROR_MESSAGE = "Cannot collect the thin client's session logs"
