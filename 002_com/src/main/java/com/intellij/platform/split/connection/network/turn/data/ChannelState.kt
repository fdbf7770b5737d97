package com.intellij.platform.split.connection.network.turn.data

/** A TURN channel is pending until the server confirms its binding. */
enum class ChannelState { PENDING, ACTIVE }
