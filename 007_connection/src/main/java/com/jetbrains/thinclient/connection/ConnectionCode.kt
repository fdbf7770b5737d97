/*
 * Exit codes are simply declaration positions: toExitCode returns the ordinal, and of looks it up
 * again.
 */
package com.jetbrains.thinclient.connection

/** How a guest's connection ended; the client exits with its code. */
enum class ConnectionCode {
  CONNECTION_CODE_UNSPECIFIED,
  LEAVING,
  KILLED_BY_CONTROLLER,
  ITERATION_LIMIT_REACHED,
  FREE_GUESTS_LIMIT_REACHED,
  GUEST_LIMIT_REACHED,
  OTHER_CONTROLLER_LAUNCHED,
  SYSTEM_ERROR,
  NON_RECOVERABLE_DISCONNECT,
  TARGET_SESSION_NOT_FOUND,
  CONNECTION_DECLINED,
  FREE_SESSION_ENDED,
  KICKED,
  SESSION_ENDED,
  HOST_EXIT,
  SOCKET_ISSUES,
  JOIN_THROUGH_LOGIC_ERROR;

  /**
   * Inserting or reordering entries shifts every later code. For example, KICKED is 12.
   */
  fun toExitCode(): Int = ordinal

  companion object {
    /**
     * Any code outside 0..16, negatives included, maps to CONNECTION_CODE_UNSPECIFIED.
     */
    fun of(exitCode: Int): ConnectionCode = entries.getOrElse(exitCode) { CONNECTION_CODE_UNSPECIFIED }
  }
}
