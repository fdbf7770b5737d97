/*
 * Answers SSH identity and signing requests that arrive through a remote session model, by passing
 * them to the local SSH agent or to an isolated agent loaded with a single key file. When an app
 * session starts, handlers for requestIdentities and signRequest are registered on a background
 * scheduler, and the forwarding-enabled setting is copied into the model and kept in step through
 * a settings topic. Each request first gets a connection from
 * configureConnectionWithUserNotification. That method gives null when forwarding is off, reuses
 * stored parameters that pass validation, or else asks the user through a dialog on the UI thread.
 * Failures become empty or failure results together with a notification and a log entry, and every
 * log and notification text comes from decodeString.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.context.ConnectionContextProvider
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

/**
 * The coroutineScope is not used by the endpoint itself; it is only handed to each
 * SshAuthRequestDialog it opens.
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Companion state is shared by every endpoint instance, so a string is decoded at most once per
   * class load rather than once per instance.
   */
  companion object {
    // Key offsets of the obfuscated string table, selected by the first char of an entry
    private val keyOffsets = intArrayOf(
      190, 19, 89, 114, 87, 246, 68, 134, 165, 225, 238, 42, 149, 218, 136, 88,
      170, 25, 155, 85, 63, 172, 249, 119, 193, 163, 228, 76, 195, 245, 233, 3,
      200, 120, 147, 141, 231, 143, 239, 217, 57, 115, 176, 91, 131, 196, 173, 41,
      178, 17, 145, 189, 106, 174, 47, 113, 40, 78, 8, 158, 38, 230, 74, 142,
      216, 244, 111, 44, 243, 95, 232, 198, 121, 223, 104, 69, 211, 180, 236, 154,
      103, 241, 20, 97, 29, 61, 82, 159, 52, 133, 227, 253, 80, 39, 169, 118,
      179, 205, 51, 24, 139, 7, 199, 206, 130, 160, 30, 202, 240, 110, 50, 13,
      175, 184, 66, 157, 161, 67, 27, 207, 122, 166, 194, 45, 10, 144, 128, 135,
      229, 101, 46, 1, 168, 171, 252, 112, 221, 235, 18, 234, 12, 48, 99, 54,
      59, 186, 203, 146, 60, 222, 129, 11, 65, 23, 182, 37, 105, 94, 9, 109,
      28, 81, 26, 208, 183, 187, 150, 70, 62, 75, 140, 100, 220, 43, 22, 16,
      164, 124, 83, 251, 117, 64, 191, 56, 14, 49, 201, 2, 162, 255, 31, 93,
      185, 215, 73, 123, 84, 214, 92, 72, 224, 15, 204, 137, 102, 212, 125, 237,
      35, 98, 5, 108, 53, 0, 209, 71, 192, 156, 177, 86, 138, 167, 250, 55,
      34, 107, 6, 96, 127, 148, 116, 36, 4, 79, 58, 210, 248, 21, 188, 254,
      32, 132, 242, 126, 247, 152, 77, 213, 197, 33, 151, 153, 219, 181, 226, 90,
    )

    /**
     * Holds one masked string per slot, 43 slots in all, filled by the init block below and
     * indexed by the value decodeString computes.
     */
    private val encodedStrings: Array<String?>

    // Splits the encoded literals into length-prefixed chunks and unmasks each of them
    init {
      // Each chunk read by the loop fills the next slot in order, and count tracks the next free
      // slot.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var encoded = ""
      var encodedLength = encoded.length
      // The first chunk has a fixed length of 14. The length of every later chunk is read from the
      // single char that follows the previous chunk.
      var chunkLength = 14
      // Position starts at -1 because it is incremented at the top of each pass, which also skips
      // the length char. Trace: pass one reads 0..13 and leaves position at 14, where the length L
      // is read; pass two starts at 15 and reads L chars.
      var position = -1
      // Key 7 applies to the first literal and key 6 to the second, combined with the per-position
      // mask.
      var key = 7
      var lastPart = false
      while (true) {
        position++
        val chars = encoded.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles through seven values by position inside the chunk, so chars 0 and 7
          // get the same mask.
          val mask = when (j % 7) {
            0 -> 92
            1 -> 4
            2 -> 12
            3 -> 101
            4 -> 83
            5 -> 11
            else -> 26
          }
          // XOR with (key xor mask) is its own inverse, so this one step both masks and unmasks a
          // char.
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // More data remains in the current literal, so the char at position becomes the next
        // chunk's length.
        if (position < encodedLength) {
          chunkLength = encoded[position].code
          continue
        }
        // Exactly two literals are processed. After the second one is used up, lastPart is already
        // true and the loop ends.
        if (lastPart) {
          break
        }
        encoded = ""
        encodedLength = encoded.length
        chunkLength = 14
        position = -1
        key = 6
        lastPart = true
      }
      // Assigned only after both literals are processed. The properties below depend on this
      // array.
      encodedStrings = strings
    }

    /**
     * Parallel cache to encodedStrings. A slot stays null until decodeString first asks for it.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    /**
     * Companion initializers run in declaration order, so these calls work only because the init
     * block and decodedStrings come first. Moving them above would read an unset table.
     */
    private val notificationGroupId = decodeString(-729887468, -729884834, 9791795549287L.toInt())
    private val unknownError = decodeString(-729887465, -729877120, 9791795549287L.toInt())
    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Decodes an entry of the obfuscated string table and caches the result
    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      // The result is used directly as an array index, so the id, seed and constant must combine
      // to a value below 43.
      val index = (id xor seed xor 0x195a) and 0xffff
      // The first request for an index decodes and stores the string. Later requests return the
      // cached copy without running the loop again.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first stored char picks an offset from keyOffsets, which has 256
        // entries, so any byte value is in range.
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = salt xor seed
        // The even key is the low byte of salt xor seed minus the offset, wrapped into 0..255. For
        // example, a low byte of 10 with offset 190 gives -180, which becomes 76.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key comes the same way from the second byte of salt xor seed.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within one byte, then XORed with the char just
            // decoded, so each char depends on the earlier chars of the same parity. For example,
            // a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Built lazily on the first SpecifiedKey request, then reused by every later request. The MSYS
   * agent directory is asked for through the supplier rather than being read here.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Gets a connection to the local agent through the factory from SshConnectionService. When no
   * connector is available, it shows an information notification and returns null.
   */
  private fun getSshAgentConnection() : SshAgentConnection? {
    val seed = 63443316449447L.toInt()
    val connectorFactory = SshConnectionService.getInstance().agentProxyConnectorFactory
    val agentProxyConnector = connectorFactory.get()
    return if (agentProxyConnector != null) {
      if (logger.isTraceEnabled)
        // The pair's second element is only logged. The first element is wrapped in AgentProxy.
        logger.trace(decodeString(-1940440580, -1940451372, seed) + agentProxyConnector.second)

      SshAgentConnectionOverProxy(AgentProxy(agentProxyConnector.first))
    }
    else {
      if (logger.isDebugEnabled) {
        logger.debug(decodeString(-1940440577, -1940440645, seed), null as Throwable?)
      }
      notify(PlatformFrontendSplitBundle.message(decodeString(-1940440578, -1940424554, seed)), NotificationType.INFORMATION)
      null
    }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The scheduler is tied to the session lifetime, so the request handlers stop running when the
    // session ends.
    val scheduler = createBackgroundScheduler(lifetime, this.javaClass.name)
    val model = session.protocol.sshAgentProxyModel
    // The handlers are registered before the enabled flag is published, so a request that follows
    // the flag change already has a handler.
    initCallbacks(model, scheduler)

    val settingsState = SshAgentForwardingSettings.getInstance()
    model.enabled.set(settingsState.forwardingEnabled)

    // The nested disposable ends the message bus subscription together with the session lifetime.
    application
      .messageBus
      .connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC,
                 object : SshAgentForwardingSettingsListener {
                   override fun notifySettingsChanged(new: SshAgentForwardingSettings.State) {
                     model.enabled.set(new.forwardingEnabled)
                   }
                 })
  }

  private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
    // Every path returns a completed task. No connection gives an empty list, and any Throwable
    // from the agent gives an empty list plus a warning notification.
    model.requestIdentities.set(null, scheduler) { _, req ->
      val seed = 52473384510697L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1769061806, -1769051412, seed))
      }
      val connection = configureConnectionWithUserNotification(decodeString(1769061805, -1769065344, seed), req.requesterProcess)
                       ?: return@set RdTask.fromResult(emptyList())
      try {
        RdTask.fromResult(connection.requestIdentities(req))
      }
      catch (ex: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decodeString(1769061804, -1769067113, seed),
                                                   ex.message ?: decodeString(1769061793, -1769071922, seed)),
               NotificationType.WARNING)
        logger.warn(decodeString(1769061779, -1769064170, seed), ex)
        RdTask.fromResult(emptyList())
      }
    }

    // Same pattern as the identity handler, but FailureSignRequestResult stands in for a missing
    // connection or a failed sign call.
    model.signRequest.set(null, scheduler) { _, arg ->
      val seed = 114221047827446L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(687559311, -687568909, seed) + arg)
      }
      val connection = configureConnectionWithUserNotification(decodeString(687559304, -687557513, seed), arg.requesterProcess)
                       ?: return@set RdTask.fromResult(FailureSignRequestResult())
      try {
        val result = connection.sign(arg)
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(687559305, 687550792, seed))
        }
        RdTask.fromResult(result)
      }
      catch (ex: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decodeString(687559306, 687556047, seed),
                                                   ex.message ?: decodeString(687559358, -687540783, seed)),
               NotificationType.WARNING)
        logger.warn(decodeString(687559307, -687548285, seed), ex)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Decides per request whether a connection may be made, and how. operationComment appears only
   * in the debug message logged on rejection.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val seed = 22024717420505L.toInt()

    val settingsState = SshAgentForwardingSettings.getInstance()
    // When forwarding is switched off, the method returns null without asking the user, so the
    // handlers send empty or failure results.
    if (!settingsState.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(125132420, 125111853, seed))
      }
      return null
    }

    var dialogAccepted = false
    // The popup context is only checked for null and traced here. Nothing below reads it.
    val popupContext = ConnectionContextProvider.instance.current().popupContext()
    if (popupContext == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(125132427, 125111280, seed))
      }
    }
    // The dialog edits this object. It starts from the last accepted state, or from defaults when
    // none has been stored.
    val authData = settingsState.lastDialogAuthState ?: AuthDialogState()

    //no further checking is done for user-entered data
    val connectionParamsFromState = settingsState.connectionParams
    // Stored parameters that pass validation skip the dialog and return at once. The
    // dialog-related state below is left untouched on that path.
    if (connectionParamsFromState != null && isConnectionParametersValid(connectionParamsFromState)) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(125132426, -125122579, seed) + connectionParamsFromState)
      }
      return createConnectionFromParams(connectionParamsFromState)
    }
    else {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(125132425, -125111082, seed))
      }
      // invokeAndWait blocks the scheduler thread until the dialog closes, which is why a plain
      // captured var can carry the result out.
      application.invokeAndWait {
        val dialog = SshAuthRequestDialog(
          coroutineScope = coroutineScope,
          authDialogState = authData,
          requesterProcess = requesterProcess,
        )

        // An exit code of 0 counts as acceptance. Any other code leaves dialogAccepted false.
        dialogAccepted = dialog.show() == 0
        if (dialogAccepted) {
          dialog.applyChangesToState()
        }
      }
    }

    if (!dialogAccepted) {
      // The dialog was rejected => user rejected the access for current process/operation
      if (logger.isDebugEnabled) {
        logger.debug(operationComment + decodeString(125132424, 125134047, seed), null as Throwable?)
      }
      return null
    }
    // The accepted state is saved so that the next dialog opens with the same choices.
    settingsState.lastDialogAuthState = authData
    when (authData.accessType) {
      // Only a session-wide grant stores the parameters in currentSessionParams. A one-time grant
      // stores nothing beyond lastDialogAuthState.
      ProvideAccessType.AllowForSession -> settingsState.currentSessionParams = authData.connectionParams
      ProvideAccessType.AllowForThisRequest -> {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(125132431, -125114610, seed))
        }
      }
    }
    return createConnectionFromParams(authData.connectionParams)
  }

  /**
   * Builds the connection for the chosen forwarding type. Any Throwable is logged, shown as an
   * information notification, and turned into null, so the callers' null handling applies.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 125610902418949L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (ex: Throwable) {
          logger.warn(decodeString(288878418, 288855301, seed), ex)
          notify(PlatformFrontendSplitBundle.message(decodeString(288878417, -288870042, seed),
                                                     ex.message ?: decodeString(288878416, -288861559, seed)),
                 NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // The connector is shared across requests, so keys are cleared before the requested key
          // file is added.
          isolatedAgentConnector.clearKeys()
          isolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(isolatedAgentConnector))
        }
        catch (ex: Throwable) {
          logger.warn(decodeString(288878415, -288877764, seed), ex)
          notify(PlatformFrontendSplitBundle.message(decodeString(288878414, -288865965, seed),
                                                     ex.message ?: decodeString(288878413, -288864222, seed)),
                 NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val seed = 96309982598959L.toInt()
    // The notification is posted with no project.
    Notification(decodeString(-364048794, -364024061, seed),
                 PlatformFrontendSplitBundle.message(decodeString(-364048799, 364038868, seed)), message,
                 notificationType).notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked, so LocalAgent parameters always pass.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val seed = 89449007332099L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(2018419276, 2018429657, seed) + connectionParams)
    }

    //check on empty params is required only for specific ssh key usage
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) treats a blank filePath as null. For example, a filePath of "  " falls back
      // to autodetectedKeyPath.
      val keyPath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (keyPath.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(2018419279, 2018433754, seed) + connectionParams)
        }
        return false
      }
      val keyFile = Path.of(keyPath)
      // A key path that is set but points to a missing file also fails validation, which makes the
      // caller show the dialog instead.
      if (keyFile.notExists()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(2018419265, 2018441591, seed) + keyPath)
        }
        return false
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(2018419264, -2018443261, seed))
    }
    return true
  }
}
