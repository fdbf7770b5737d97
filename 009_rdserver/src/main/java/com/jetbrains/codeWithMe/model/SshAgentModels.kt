package com.jetbrains.codeWithMe.model

/** The process that asked the backend's agent, as far as it is known. */
data class SshRequesterProcessInfo(val pid: Long, val executable: String, val fullCommandLine: String, val processTree: String?)

/** A key the client's agent holds, with its comment. */
class SshIdentity(val key: ByteArray, val comment: ByteArray) {
  operator fun component1() = key
  operator fun component2() = comment
}

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

class SignRequestArg(val key: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
