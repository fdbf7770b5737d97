package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the backend's agent requests with an agent reached through [proxy]. */
internal class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, it.comment) }

  /** Asks the agent itself: the library's sign sends no flags (SHA-2 for RSA keys) and reads a refusal as a signature. */
  override fun sign(arg: SignRequestArg): SignRequestResult {
    val buffer = Buffer(17 + arg.key.size + arg.data.size).apply {
      putInt(13 + arg.key.size + arg.data.size)
      putByte(SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value)
      putString(arg.key)
      putString(arg.data)
      putInt(arg.flags.toInt())
    }
    try {
      proxy.connector.query(buffer)
    }
    catch (e: AgentProxyException) {
      return FailureSignRequestResult()
    }
    return if (buffer.byte.toByte() == SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value) SuccessSignRequestResult(buffer.string) else FailureSignRequestResult()
  }
}
