package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

private val fileIds = ConcurrentHashMap<ClientAppSession, ConcurrentHashMap<VirtualFile, Int>>()

/** The id under which [session]'s client knows this file, given on first use. */
fun VirtualFile.bind(session: ClientAppSession): Int? =
  fileIds.getOrPut(session) { ConcurrentHashMap() }.let { ids -> synchronized(ids) { ids.getOrPut(this) { ids.size + 1 } } }
