package com.jetbrains.thinclient.session

import java.net.URI

/** A connection of the thin client to a backend at [uri]. */
class ClientConnection(val uri: URI)
