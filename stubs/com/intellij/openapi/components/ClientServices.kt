// Stand-in for the IDE platform's per-client services (host code, not part of the plug-in): the host registers a service for
// clients (or marks a light service with @Service), and each client session gets its own instance, made with the session.
@file:JvmName("ClientServicesKt")
package com.intellij.openapi.components

import com.intellij.openapi.client.ClientSession
import java.util.concurrent.ConcurrentHashMap

object ClientServices {
  private val registered = ConcurrentHashMap<String, String>()
  private val instances = ConcurrentHashMap<Pair<ClientSession, Class<*>>, Any>()

  fun register(serviceInterface: String, implementation: String) { registered[serviceInterface] = implementation }

  fun <T : Any> get(session: ClientSession, type: Class<T>): T = type.cast(instances.computeIfAbsent(session to type) {
    val implementation = Class.forName(registered[type.name] ?: type.name.takeIf { type.isAnnotationPresent(Service::class.java) }
                                        ?: error("no client service ${type.name}"))
    implementation.declaredConstructors.single { it.parameterCount == 1 && it.parameterTypes[0].isInstance(session) }
      .apply { isAccessible = true }.newInstance(session)
  })
}

inline fun <reified T : Any> ClientSession.service(): T = ClientServices.get(this, T::class.java)

suspend inline fun <reified T : Any> ClientSession.serviceAsync(): T = service()
