// Stand-in for the rd platform's patch-engine synchronisation data (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
