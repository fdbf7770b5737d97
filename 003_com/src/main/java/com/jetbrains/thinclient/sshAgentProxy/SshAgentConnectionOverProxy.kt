/*
 * Passes the backend's agent requests to the proxied agent. Each identity is returned as its key
 * blob and comment. A signature becomes a success result, and a null from the proxy becomes a
 * failure result.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the backend's agent requests with an agent reached through [proxy]. */
internal class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  /**
   * The proxy's identity list is read anew on every request.
   */
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, it.comment) }

  /**
   * A null signature from the proxy becomes FailureSignRequestResult instead of an exception.
   */
  override fun sign(arg: SignRequestArg): SignRequestResult =
    proxy.sign(arg.key, arg.data)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult()
}
