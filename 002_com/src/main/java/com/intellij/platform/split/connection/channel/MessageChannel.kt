package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** A named queue of messages. */
internal class MessageChannel<T>(val name: String, val channel: Channel<T>)

/** A named stream of messages to every collector. */
internal class SignalFlow<T>(val name: String, private val flow: MutableSharedFlow<T>) {
  suspend fun emit(value: T) = flow.emit(value)

  suspend fun collect(collector: (T) -> Unit): Nothing = flow.collect { collector(it) }
}
