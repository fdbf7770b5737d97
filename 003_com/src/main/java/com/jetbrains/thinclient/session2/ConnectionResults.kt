package com.jetbrains.thinclient.session2

import java.net.URI

/** The thin client is already connected to [uri]. */
class ConnectedResult(val uri: URI)

/** No connection could be made to [uri]. */
class FailureResult(val uri: URI)

/** The backend's build does not fit the client's. */
class VersionMismatchResult(val clientBuild: String, val serverBuild: String)
