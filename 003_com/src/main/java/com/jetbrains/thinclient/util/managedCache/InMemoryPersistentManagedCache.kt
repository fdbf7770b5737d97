/*
 * Holds entries in an in-memory LRU map guarded by a coroutine mutex, and empties the map when the
 * platform reports low memory; a coroutine in the given scope clears it, and the watcher stops
 * when the scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {
  private val map = LRUCache<K, V>()
  private val lock = Mutex()
  /**
   * One replay slot with DROP_OLDEST means tryEmit from the watcher callback never suspends and
   * keeps only the newest request.
   */
  private val clearRequests = MutableSharedFlow<Unit>(
    replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  init {
    val watcher = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }

    scope.launch {
      // Bursts of signals within 100 ms collapse into a single clear.
      clearRequests.debounce { 100L }.collectLatest {
        lock.withLock {
          map.clear()
        }
      }
    }

    scope.coroutineContext.job.invokeOnCompletion {
      watcher.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock { map[key] = value }
  }

  override suspend fun get(key: K): V? = lock.withLock { map[key] }

  override suspend fun remove(key: K) {
    lock.withLock { map.remove(key) }
  }

  /**
   * Entries are copied into a list while locked, so the flow is a snapshot unaffected by later
   * writes.
   */
  override suspend fun entries(): Flow<Pair<K, V>> = lock.withLock { map.entries.map { Pair(it.key, it.value) } }.asFlow()
}
