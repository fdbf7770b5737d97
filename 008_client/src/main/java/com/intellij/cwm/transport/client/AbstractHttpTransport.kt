package com.intellij.cwm.transport.client

import com.intellij.cwm.transport.client.requests.RequestOptions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.full.createType

/** Where the session server is. */
interface SessionConfig {
  fun serverUrl(): String
}

/** A session the client has joined: its client id and token. */
interface AuthenticatedSession : SessionConfig {
  fun clientId(): String
  fun token(): String
}

/** A session that is joined by exchanging a one-time token. */
interface TokenSession : SessionConfig

/** Sends JSON requests to the session server over HTTP; the paths of the requests under way are kept. */
abstract class AbstractHttpTransport(private val config: SessionConfig) {
  private val client: HttpClient = HttpClient.newHttpClient()

  protected val pendingRequests: MutableSet<String>? = ConcurrentHashMap.newKeySet()

  /** Sends [body] as JSON to [path] under [url] and reads the answer as [type] with [handler]; returns it with the status. */
  protected fun <T : Any> send(url: URI, path: String, method: String, body: Any?, headers: Map<String, String>,
                               handler: ResultHandler, type: KClass<T>, options: RequestOptions): Pair<T, Int> {
    val text = if (body == null) "" else handler.mapper.encodeToString(serializer(body::class.createType()), body)
    val request = HttpRequest.newBuilder(url.resolve(path)).timeout(options.timeout)
      .method(method, HttpRequest.BodyPublishers.ofString(text))
      .header("Content-Type", "application/json")
      .apply { headers.forEach { (name, value) -> header(name, value) } }
      .build()
    pendingRequests?.add(path)
    try {
      val response = client.send(request, HttpResponse.BodyHandlers.ofString())
      if (response.statusCode() >= 400) {
        throw ErrorHttpResponseException(response.statusCode(), "${config.serverUrl()}$path: ${response.statusCode()} ${response.body()}")
      }
      return handler.read(response.body(), type) to response.statusCode()
    }
    finally {
      pendingRequests?.remove(path)
    }
  }

  companion object {
    @JvmStatic
    protected val LOG: Logger = Logger.getInstance(AbstractHttpTransport::class.java)
  }
}

/** Reads the session server's answers with [mapper]; an empty answer is read as [EmptyResponse]. */
open class ResultHandler(val mapper: Json) {
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> read(text: String, type: KClass<T>): T =
    if (type == EmptyResponse::class) EmptyResponse as T else mapper.decodeFromString(serializer(type.createType()), text) as T
}

class ConnectResultHandler(mapper: Json) : ResultHandler(mapper)
class ReconnectResultHandler(mapper: Json) : ResultHandler(mapper)
class DisconnectResultHandler(mapper: Json) : ResultHandler(mapper)
class SessionInfoHandler(mapper: Json) : ResultHandler(mapper)
class TokenResultHandler(mapper: Json) : ResultHandler(mapper)
class GenericResultHandler(mapper: Json) : ResultHandler(mapper)

/** The answer of a request that returns nothing. */
object EmptyResponse

class RequestFailedException(message: String, cause: Throwable) : Exception(message, cause)
