/*
 * Serves a key-value cache from a local typed store and mirrors each write and removal into a
 * remote store of raw bytes. Keys and values are converted to and from bytes through the two
 * externalizers and in-memory data streams. On construction, a coroutine copies remote entries
 * into the local store, while reads check local first and then remote.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Cache that keeps data in a local cache and stores a copy in a remote cache.
 *
 * When instantiated, it populates the local cache with entries from the remote cache that are missing locally.
 */
class LocalRemoteCache<K : Any, V : Any>(
  internal val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {
  init {
    // The copy runs asynchronously in the given scope, so calls made right after construction may
    // still see a local store missing remote entries.
    coroutineScope.launch {
      remoteCache.entries().collect {
        val key = keyFromBytes(it.first)
        val value = valueFromBytes(it.second)
        // Local entries take precedence; the remote pair is decoded even when it is then
        // discarded.
        if (localCache.get(key) == null) {
          localCache.put(key, value)
        }
      }
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    // The remote key uses the same key encoding that get and remove rely on to find this entry.
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    localCache.get(key)?.let { return it }

    // A remote hit is decoded and returned but not written locally, so later misses read remote
    // again.
    remoteCache.get(key.toBytes())?.let { return valueFromBytes(it) }

    return null
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray = getBytes(this, keySerializer)

  fun keyFromBytes(bytes: ByteArray): K {
    val bis = ByteArrayInputStream(bytes)
    val dis = DataInputStream(bis)
    return keySerializer.read(dis)
  }

  fun valueFromBytes(bytes: ByteArray): V {
    val bis = ByteArrayInputStream(bytes)
    val dis = DataInputStream(bis)
    return valueSerializer.read(dis)
  }

  private fun valueToBytes(value: V): ByteArray = getBytes(value, valueSerializer)

  /**
   * The whole in-memory buffer written by the externalizer becomes the returned bytes.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val bos = ByteArrayOutputStream()
    serializer.save(DataOutputStream(bos), data)
    return bos.toByteArray()
  }
}
