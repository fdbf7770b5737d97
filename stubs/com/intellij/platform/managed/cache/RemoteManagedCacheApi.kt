// Stand-in for the backend's managed-cache RPC (host code, not part of the plug-in): the backend is not here, so the caches
// are kept in this process, one map per cache id; a cache is created again (emptied) when its serialization version changes.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

class RemoteManagedCacheApi {
  private class Store(val version: Int) { val map = ConcurrentHashMap<ByteBuffer, ByteArray>() }

  private val stores = ConcurrentHashMap<CacheId, Store>()

  suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val store = stores.compute(cacheId) { _, old -> old?.takeIf { it.version == buildParams.serDeVersion } ?: Store(buildParams.serDeVersion) }!!
    return store.map.entries.map { it.key.array() to it.value }.asFlow()
  }

  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val map = stores[cacheId]?.map ?: return
    if (value == null) map.remove(ByteBuffer.wrap(key)) else map[ByteBuffer.wrap(key.copyOf())] = value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = stores[cacheId]?.map?.get(ByteBuffer.wrap(key))

  companion object {
    private val instance = RemoteManagedCacheApi()

    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
