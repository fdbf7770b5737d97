package com.jetbrains.rdserver.actions

/** Names one kind of action timestamp: the data key it answers and the model it is sent as. */
class ActionTimestampKey<T : ActionTimestamp<M>, M>(val name: String)

/** A snapshot sent with a client's action request: its model, and the data it gives the action on the backend. */
abstract class ActionTimestamp<M>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?
}
