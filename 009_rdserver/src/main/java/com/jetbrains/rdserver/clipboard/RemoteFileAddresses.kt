package com.jetbrains.rdserver.clipboard

import com.jetbrains.codeWithMe.model.RemoteFileAddress

/** The address under which the backend reaches the client's file at this path. */
fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)
