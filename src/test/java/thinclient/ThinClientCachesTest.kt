package thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.RemoteCache
import example.IdeHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.DataInput
import java.io.DataOutput
import java.nio.file.Path

/** The thin client's caches, the host's balloon ids and the removal of a departed guest. */
class ThinClientCachesTest {
  @TempDir lateinit var dir: Path

  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  /** A remote cache over the backend's managed-cache API, as [RemoteCache] would be were its hidden suffix readable. */
  private class BackendCache(private val id: CacheId) : ManagedCache<ByteArray, ByteArray> {
    private val api = RemoteManagedCacheApi.getInstance()
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = api.createCacheAndProvideEntries(id, RemoteManagedCacheBuildParams(1))
    override suspend fun put(key: ByteArray, value: ByteArray) = api.put(id, key, value)
    override suspend fun get(key: ByteArray): ByteArray? = api.get(id, key)
    override suspend fun remove(key: ByteArray) = api.put(id, key, null)
  }

  private class MapCache : ManagedCache<String, String> {
    val map = java.util.concurrent.ConcurrentHashMap<String, String>()
    override suspend fun entries(): Flow<Pair<String, String>> = map.entries.map { it.key to it.value }.asFlow()
    override suspend fun put(key: String, value: String) { map[key] = value }
    override suspend fun get(key: String): String? = map[key]
    override suspend fun remove(key: String) { map.remove(key) }
  }

  @Test
  fun localRemoteCacheWritesThroughAndFillsTheLocalCacheFromTheRemoteOne() = runBlocking {
    val remote = BackendCache(CacheId("fill", Project(dir).projectId()))
    remote.entries()
    val seed = LocalRemoteCache(MapCache(), remote, Strings, Strings, this)
    seed.put("a", "1")
    assertEquals("1", seed.localCache.get("a"))

    val local = MapCache().apply { map["b"] = "local" }
    val cache = LocalRemoteCache(local, remote, Strings, Strings, this)
    withTimeout(5000) { while (local.map["a"] == null) delay(10) }
    assertEquals("1", cache.get("a"))
    assertEquals("local", cache.get("b"))
    cache.remove("a")
    assertNull(cache.get("a"))
  }

  @Test
  fun remoteCacheCannotBeMadeForWantOfItsHiddenName() {
    val thrown = assertThrows(ExceptionInInitializerError::class.java) { RemoteCache("c", 1, CoroutineScope(Dispatchers.Default), Project(dir)) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }

  @Suppress("UNCHECKED_CAST")
  private fun inMemoryCache(scope: CoroutineScope): ManagedCache<String, String> =
    Class.forName("com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache")
      .getDeclaredConstructor(CoroutineScope::class.java).apply { isAccessible = true }.newInstance(scope) as ManagedCache<String, String>

  @Test
  fun inMemoryCacheIsClearedOnLowMemory() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val cache = inMemoryCache(scope)
    cache.put("k", "v")
    assertEquals(listOf("k" to "v"), cache.entries().toList())
    LowMemoryWatcher.onLowMemory()
    withTimeout(5000) { while (cache.get("k") != null) delay(20) }
    scope.cancel()
  }

  @Test
  fun inMemoryCacheListsItsEntriesWhileAnotherCoroutineUsesIt() = runBlocking {
    val scope = CoroutineScope(Dispatchers.Default)
    val cache = inMemoryCache(scope)
    for (i in 0 until 1000) cache.put("k$i", "v$i")
    val reader = scope.launch { while (isActive) for (i in 0 until 1000) cache.get("k$i") }
    try {
      repeat(500) { assertEquals(1000, cache.entries().toList().size) }
    }
    finally {
      reader.cancel()
      scope.cancel()
    }
  }

  @Test
  fun hostBalloonIdsAreDeclaredFromTheStart() {
    val (registrations, project) = IdeHost.start(dir)
    val holder = IdeHost.run(registrations, project, "CwmHostBalloonIdsHolder", emptyList())
    assertTrue(IdeHost.describe(holder).contains("balloonIds = [cwm.host."))
  }

  @Test
  fun departedGuestIsRemovedFromEveryRemoteProjectSession() {
    val (_, project) = IdeHost.start(dir)
    val protocol = Protocol("guest-2")
    val app = RemoteAppSessionImpl(ClientId("guest-2"), false, protocol)
    RemoteProjectSessionImpl(app, project)
    ClientSessionsManager.addSession(app)
    try {
      protocol.cwmActiveClientsModel.activeClients.addAll(listOf("guest-2", "guest-3"))
      val type = Class.forName("com.intellij.cwm.plugin.users.RemoveClientUpdate")
      (type.getDeclaredConstructor(ClientId::class.java).apply { isAccessible = true }.newInstance(ClientId("guest-3")) as Runnable).run()
      assertEquals(setOf("guest-2"), protocol.cwmActiveClientsModel.activeClients)
    }
    finally {
      ClientSessionsManager.removeSession(app)
    }
  }
}
