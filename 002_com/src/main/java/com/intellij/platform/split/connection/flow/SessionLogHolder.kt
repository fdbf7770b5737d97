/*
 * Top-level logger named sessionLogger, obtained for the SplitConnectionLog class.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger

val sessionLogger: Logger = Logger.getInstance(SplitConnectionLog::class.java)
