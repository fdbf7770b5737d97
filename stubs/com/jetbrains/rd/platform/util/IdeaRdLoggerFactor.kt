// Stand-in for the rd framework's IDE logger factory (host code, not part of the plug-in).
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory
