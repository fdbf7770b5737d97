/*
 * Starts the IDE as an unattended remote-development host that keeps a UI. Before the normal start
 * it runs shared unattended setup. It then parses the launch arguments, starts unattended mode on
 * a port and address, and logs and prints the connection links. Last, it opens the given workspace
 * or defers the welcome frame. openProjectIfNeeded sends the launch arguments through
 * processExternalCommandLine once and schedules exit when the exit code is nonzero. The SSH link
 * host and user fall back to local lookups and collect notes shown beside the links. A private
 * string table supplies every literal string, decoding each entry into a per-slot cache.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.FixedPortNumber
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import com.jetbrains.rdserver.sharing.LinkSharer

import app.reflect.MemberResolver
import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException

open class UnattendedHostStarter: IdeStarter() {
  /**
   * Final, so subclasses cannot turn the host headless.
   */
  final override val isHeadless: Boolean
    get() = false

  companion object {
    @JvmStatic
    protected val logger = logger<UnattendedHostStarter>()

    /**
     * Built once when the companion initializes; start() hands it to the shared setup and
     * processExternalCommandLine parses against it.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    @JvmField
    val cliPrefix: String = StringTable.decrypt(-1827994785, 1827972070, 16422126955238L.toInt())

    @JvmField
    val canonicalCommandName: String = StringTable.decrypt(-1827994786, 1827978835, 16422126955238L.toInt())

    /**
     * Null stays null; a relative path resolves against the process working directory, so "proj"
     * under /home/u becomes /home/u/proj.
     */
    private fun String?.ensureAbsolutePath() = this?.let {
      Paths.get(this).toAbsolutePath().toString()
    }
  }

  /**
   * Null by default; a subclass that sets it makes start() log a warning naming this value before
   * startup continues.
   */
  protected open val legacyCommandName: String? = null

  /**
   * Unattended setup must run before the base premain.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    // toInt keeps only the low 32 bits of the Long; each method derives its own seed this way and
    // passes it to every decrypt call.
    val seed = 99448808735767L.toInt()
    legacyCommandName?.let {
      logger.warn(StringTable.decrypt(-1158992493, -1158983514, seed) + legacyCommandName + StringTable.decrypt(-1158992496, 1158994897, seed))
    }
    // Passes the possibly overridden defaultPort and the shared options to the setup before the
    // base start.
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)
    super.start(args)
  }

  override suspend fun openProjectIfNeeded(args: List<String>,
                                           app: Application,
                                           coroutineScope: CoroutineScope,
                                           publisher: AppLifecycleListener) {
    val seed = 28614694920239L.toInt()
    span(StringTable.decrypt(1622788526, 1622791054, seed)) {
      publisher.appFrameCreated(args)
    }

    // Launched in the given scope so the usage trigger does not hold up startup.
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // currentDirectory is not read by processExternalCommandLine; relative workspaces resolve
    // through ensureAbsolutePath instead.
    val result = processExternalCommandLine(args, null)
    // The !! throws NullPointerException if the manager returns no direct link.
    val connectionFuture = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
    // The hook runs only on success and receives the application lifetime.
    if (result.exitCode == 0) {
      onConnectionInitialized(application.lifetime, connectionFuture)
    }
    // The message goes both to the log and to stdout; on startup failure it is the detailed text
    // built by reportStartupException.
    result.message?.let {
      logger.info(it)
      println(it)
    }

    if (result.exitCode != 0) {
      // Deferred with invokeLater so the exit runs after the current work; the arguments request a
      // forced exit, already confirmed, without restart.
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  /**
   * Empty hook for subclasses, called after a successful start with the direct link.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {

  }

  /**
   * value is always filled; error holds a note to print with the links when the value was not
   * passed explicitly.
   */
  private data class OptionWithError(val value: String, val error: String? = null)

  /**
   * An explicit option wins. Otherwise getSshHostAddress is tried, and only a successful lookup
   * sets the note. IllegalStateException is logged as a warning and any other Throwable as an
   * error. If the lookup fails, a fixed fallback string is used and error stays null.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val seed = 54033245616914L.toInt()
    var error: String? = null
    var sshLinkHost: String? = cliResult.getOptionValue(StringTable.decrypt(-1737944398, -1737918260, seed))
    if (sshLinkHost == null) {
      try {
        sshLinkHost = getSshHostAddress()
        error = StringTable.decrypt(-1737944399, -1737927864, seed) + sshLinkHost + StringTable.decrypt(-1737944400, 1737946284, seed)
        logger.trace(error)
      } catch (e: IllegalStateException) {
        logger.warn(StringTable.decrypt(-1737944385, 1737931843, seed) + e.message)
      } catch (e: Throwable) {
        logger.error(StringTable.decrypt(-1737944386, 1737925621, seed), e)
      }
    }
    return OptionWithError(sshLinkHost ?: StringTable.decrypt(-1737944387, 1737948004, seed), error)
  }

  /**
   * Same resolution order as getSshLinkHost, using getUserName for the fallback lookup.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val seed = 119171126617779L.toInt()
    var error: String? = null
    var sshLinkUser: String? = cliResult.getOptionValue(StringTable.decrypt(-1330950371, 1330962087, seed))
    if (sshLinkUser == null) {
      try {
        sshLinkUser = getUserName()
        error = StringTable.decrypt(-1330950374, 1330964181, seed) + sshLinkUser + StringTable.decrypt(-1330950373, -1330964807, seed)
        logger.trace(error)
      } catch (e: IllegalStateException) {
        logger.warn(StringTable.decrypt(-1330950376, 1330941210, seed) + e.message)
      } catch (e: Throwable) {
        logger.error(StringTable.decrypt(-1330950375, -1330956660, seed), e)
      }
    }
    return OptionWithError(sshLinkUser ?: StringTable.decrypt(-1330950394, 1330947006, seed), error)
  }

  /**
   * Always true, so external command lines are routed to processExternalCommandLine.
   */
  override fun canProcessExternalCommandLine(): Boolean {
    return true
  }

  /**
   * Used by start() and whenever no 'p' option is given.
   */
  open val defaultPort: PortSpec
    get() = DefaultPorts.DEFAULT

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val seed = 114220849859851L.toInt()

    // Prints a framed block to stderr, logs it by exception category, and returns exit code 3 with
    // the message and the full stack trace.
    fun reportStartupException(e: Throwable): CliResult {
      val message = e.message
      val detailedMessage = StringTable.decrypt(1280728112, -1280713033, 41228671808897L.toInt()) + message +
                            StringTable.decrypt(1280728113, -1280724818, 41228671808897L.toInt()) + e.stackTraceToString()
      System.err.println(StringTable.decrypt(1280728114, 1280722023, 41228671808897L.toInt()))
      System.err.println(detailedMessage)
      System.err.println(StringTable.decrypt(1280728115, 1280709519, 41228671808897L.toInt()))
      logStartupException(t = e)

      return CliResult(3, detailedMessage)
    }

    val parser = DefaultParser()
    val cliResult = try {
      parser.parse(cliOptions, args.toTypedArray())
    }
    catch (e: ParseException) {
      // A parse failure becomes a help result rather than an exception.
      return printHelpAndExitWithError(StringTable.decrypt(489596040, -489607102, seed), cliOptions)
    }

    if (cliResult.hasOption(StringTable.decrypt(489596041, -489593628, seed))) {
      return printHelpAndExitWithError(StringTable.decrypt(489596038, 489598324, seed), cliOptions)
    }
    logger.info(StringTable.decrypt(489596039, 489609514, seed))
    val modeManager = UnattendedModeManagerImpl.getInstance()
    // "-p 5990" gives FixedPortNumber(5990). A non-numeric value throws NumberFormatException
    // here, outside every try block, so it reaches the caller.
    val portNumber = cliResult.getOptionValue('p')?.let {
      FixedPortNumber(it.toInt())
    } ?: defaultPort
    // Null when absent. Name resolution can throw UnknownHostException, which is not caught in
    // this method either.
    val localAddress = cliResult.getOptionValue('l')?.let {
      InetAddress.getByName(it)
    }
    val errors = mutableListOf<String>()

    val sshLinkHost = getSshLinkHost(cliResult)
    sshLinkHost.error?.run(errors::add)

    val sshLinkUser = getSshLinkUser(cliResult)
    sshLinkUser.error?.run(errors::add)

    // When the option is absent, a note is added and port 22 is used. A non-numeric value throws
    // from toInt.
    val sshLinkPort = if (cliResult.getOptionValue(StringTable.decrypt(489596036, -489606686, seed))?.toInt() == null) {
      val message = StringTable.decrypt(489596037, -489588482, seed)
      logger.trace(message)
      errors.add(message)
      22
    } else {
      cliResult.getOptionValue(StringTable.decrypt(489596034, -489596027, seed))?.toInt()!!
    }
    // Positional index 1 is the workspace and index 2 the lobby id. With only index 0 present the
    // host starts without a project, as it does when the host-only flag is given.
    val onlyHost = cliResult.hasOption(StringTable.decrypt(489596035, 489593002, seed)) || cliResult.args.size <= 1
    // More than three positional arguments throw IllegalStateException, which is not converted to
    // exit code 3.
    check(cliResult.args.size <= 3) {
      StringTable.decrypt(489596032, -489608462, seed)
    }
    val workspace = cliResult.args.getOrNull(1).ensureAbsolutePath()
    val lobbyId = cliResult.args.getOrNull(2)

    val tracer = TelemetryManager.getTracer(RDCT)
    tracer.spanBuilder(StringTable.decrypt(489596063, -489610807, seed)).startSpan().let { span ->
      try {
        span.makeCurrent().use {
          val details = try {
            modeManager.initUnattendedMode(localAddress, portNumber)
          } catch (t: Throwable) {
            return reportStartupException(t)
          }
          val pid = ProcessHandle.current().pid()
          println(StringTable.decrypt(489596058, 489607378, seed) + pid)
          logger.info(StringTable.decrypt(489596059, -489595919, seed) + pid)
          logger.info(StringTable.decrypt(489596056, 489610183, seed) + details.address.second)
          logger.info(StringTable.decrypt(489596057, 489616896, seed) + details.joinToken)
          val url = modeManager.remoteDevDirectLink()!!
          logger.info(StringTable.decrypt(489596054, 489594608, seed) + url)
          // The IDE home path becomes the first field of the SSH connection details.
          val prefix = PathManager.getHomePath()
          logger.info("${StringTable.decrypt(489596052, 489613557, seed)}$prefix")

          // Both links exist only with a workspace. They are shared through LinkSharer, then
          // printed with the direct link and the collected notes.
          if (workspace != null) {
            logger.info("${StringTable.decrypt(489596053, 489606247, seed)}$workspace")
            val connectionDetails = SshLinkConnectionDetails(prefix, workspace, sshLinkHost.value, sshLinkPort, sshLinkUser.value)
            val ideStatusLink = RemoteDevProtocolUtil.createHttpUrl(connectionDetails.toParams())
            logger.info(StringTable.decrypt(489596050, -489619391, seed) + ideStatusLink)
            val connectionLink = RemoteDevProtocolUtil.createGatewayUrl(connectionDetails.toParams())
            logger.info(StringTable.decrypt(489596051, 489612287, seed) + connectionLink)
            LinkSharer.getInstance().share(ideStatusLink, connectionLink)
            prettyPrintLinks(url, ideStatusLink, connectionLink, errors)
          } else {
            logger.info(StringTable.decrypt(489596048, -489614964, seed))
            prettyPrintLinks(url, null, null, errors)
          }
        }
      } catch (ce: CancellationException) {
        throw ce
      } catch (t: Throwable) {
        span.setStatus(StatusCode.ERROR)
        throw t
      } finally {
        span.end()
      }
    }

    // Every Throwable from the flag check or the project opening becomes exit code 3.
    try {
      // The flag value is fetched through a reflectively resolved static method
      val lookupArguments = MemberResolver.boxObject(StringTable.decrypt(489596049, 489586975, seed))
      val lookupMethod = MemberResolver.resolveMethod(-8075421884513236234L, 114220849859851L)
      val flagValue = try {
        lookupMethod.invoke(null, *lookupArguments) as String?
      } catch (e: InvocationTargetException) {
        // Unwrapping the reflective wrapper lets logStartupException sort by the real exception
        // type.
        throw e.targetException
      }
      // The comparison with true treats a null result or a null conversion as unset.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(flagValue) == true) {
        // invokeAndWait blocks this coroutine until the dialog call returns, so the project opens
        // only afterwards.
        application.invokeAndWait {
          val dialogSeed = 129472417722815L.toInt()
          val options = arrayOf(StringTable.decrypt(628578306, -628565761, dialogSeed))
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = StringTable.decrypt(628578307, -628581134, dialogSeed),
            title = StringTable.decrypt(628578304, 628573407, dialogSeed),
            options = options,
            icon = null,
            doNotAskOption = null,
          )
        }
      }
      if (onlyHost || workspace == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
      } else {
        // Status renewal starts before the project opens. lobbyId may be null and is stored on the
        // project as is.
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        val project = modeManager.openProject(workspace)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, lobbyId)
        logger.info(StringTable.decrypt(489596078, -489587047, seed) + workspace +
                    StringTable.decrypt(489596079, -489600081, seed) + project.basePath)
      }
    } catch (t: Throwable) {
      return reportStartupException(t)
    }

    return CliResult.OK
  }

  /**
   * ProcessCanceledException and ControlFlowException are logged without their throwable; any
   * other exception is logged with its stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val seed = 53443614485310L.toInt()
    when (t) {
      is ProcessCanceledException -> {
        logger.error(StringTable.decrypt(1336410762, 1336420446, seed))
      }

      is ControlFlowException -> {
        logger.error(StringTable.decrypt(1336410761, 1336434070, seed))
      }

      else -> {
        logger.error(StringTable.decrypt(1336410760, 1336434896, seed), t)
      }
    }
  }
}

/** The remote-development options, help, the SSH link's host, user and port, and host-only; read under the same names. */
internal fun buildNoLobbyStarterCliOptions(): Options {
  // Options.addOption returns the same instance, so the chain fills one set. The SSH host, user
  // and port take a value; help and host-only are plain flags.
  val seed = 114220849859851L.toInt()
  return UnattendedStarterUtil.buildCommonRemoteModeCliOptions()
    .addOption(Option.builder().longOpt(StringTable.decrypt(489596041, -489593628, seed)).desc("print this help").build())
    .addOption(Option.builder().longOpt(StringTable.decrypt(-1737944398, -1737918260, 54033245616914L.toInt())).hasArg().desc("host of the SSH link").build())
    .addOption(Option.builder().longOpt(StringTable.decrypt(-1330950371, 1330962087, 119171126617779L.toInt())).hasArg().desc("user of the SSH link").build())
    .addOption(Option.builder().longOpt(StringTable.decrypt(489596036, -489606686, seed)).hasArg().desc("port of the SSH link").build())
    .addOption(Option.builder().longOpt(StringTable.decrypt(489596035, 489593002, seed)).desc("start the host without a project").build())
}

// Encrypted string constants of this file; entries are decoded on first use and cached.
private object StringTable {
  /**
   * Cycled by character index in readSegment, so the mask pattern repeats every seven characters.
   */
  private val segmentMask = intArrayOf(30, 10, 21, 10, 82, 40, 123)

  /**
   * 256 entries indexed by the low byte of an entry's first character; the selected value is
   * subtracted from both key bytes in decrypt.
   */
  private val substitution = intArrayOf(
    48, 217, 161, 38, 184, 122, 128, 21, 35, 251, 112, 10, 109, 162, 11, 191,
    164, 189, 183, 153, 107, 231, 138, 150, 125, 239, 232, 220, 84, 111, 210, 88,
    133, 4, 76, 227, 187, 26, 37, 137, 71, 79, 209, 60, 224, 171, 146, 101,
    253, 29, 157, 169, 139, 205, 66, 198, 82, 142, 219, 149, 127, 254, 3, 130,
    190, 118, 97, 90, 63, 8, 65, 136, 18, 214, 43, 115, 195, 117, 240, 173,
    207, 201, 73, 170, 202, 132, 179, 182, 165, 15, 40, 110, 124, 41, 75, 154,
    163, 208, 1, 19, 243, 24, 70, 215, 68, 52, 72, 98, 246, 58, 51, 194,
    140, 46, 255, 212, 131, 99, 28, 87, 226, 81, 54, 64, 144, 213, 17, 230,
    33, 193, 166, 123, 134, 25, 13, 50, 55, 180, 27, 172, 155, 225, 196, 121,
    86, 2, 5, 32, 20, 177, 92, 249, 235, 114, 120, 47, 233, 61, 158, 168,
    105, 192, 216, 0, 156, 135, 30, 44, 108, 185, 221, 7, 178, 143, 119, 188,
    83, 62, 103, 222, 113, 42, 152, 241, 186, 39, 85, 151, 74, 106, 102, 197,
    238, 206, 176, 229, 94, 78, 100, 126, 181, 167, 91, 245, 9, 211, 252, 34,
    159, 22, 23, 248, 45, 200, 236, 69, 89, 96, 93, 53, 56, 57, 14, 237,
    80, 95, 204, 223, 6, 77, 247, 228, 67, 175, 116, 218, 160, 148, 203, 242,
    31, 244, 141, 12, 145, 147, 104, 36, 174, 59, 250, 129, 234, 199, 49, 16,
  )

  /**
   * Parallel to decoded: slot n of each array refers to the same entry, and both are sized for 62
   * slots.
   */
  private val encoded: Array<String>
  private val decoded: Array<String?>

  init {
    val entries = ArrayList<String>(62)
    readSegment("", 4, 12, entries)
    readSegment("", 43, 83, entries)
    encoded = entries.toTypedArray()
    decoded = arrayOfNulls(62)
  }

  // Each segment is a chain of chunks; the first length is given, every further one precedes its chunk.
  private fun readSegment(data: String, firstLength: Int, key: Int, into: MutableList<String>) {
    // Each character is XORed with key XOR segmentMask[i % 7]. i counts within the chunk, so every
    // entry restarts the mask at index 0.
    var position = 0
    var length = firstLength
    while (true) {
      val chunk = data.substring(position, position + length).toCharArray()
      for (i in chunk.indices) {
        chunk[i] = (chunk[i].code xor (key xor segmentMask[i % 7])).toChar()
      }
      into.add(String(chunk).intern())
      position += length
      if (position >= data.length) break
      // The character after a chunk is the length of the next one. For example, a 3-character
      // chunk, then a character with code 2, then 2 more characters yields two entries.
      length = data[position].code
      position++
    }
  }

  fun decrypt(slotKey: Int, streamKey: Int, seed: Int): String {
    // Only the low 16 bits select the slot; a slot at 62 or above throws
    // ArrayIndexOutOfBoundsException.
    val slot = (slotKey xor seed xor 0x2985) and 0xffff
    decoded[slot]?.let { return it }
    val chars = encoded[slot].toCharArray()
    val shift = substitution[chars[0].code and 0xff]
    val mixed = streamKey xor seed
    // Two key bytes come from mixed: bits 0–7 for even positions, bits 8–15 for odd. Each has
    // shift subtracted and wraps into 0..255, so a byte 0x05 with shift 0x10 gives -11, then 245.
    var even = (mixed and 0xff) - shift
    if (even < 0) {
      even += 256
    }
    var odd = ((mixed and 0xffff) ushr 8) - shift
    if (odd < 0) {
      odd += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor even).toChar()
        // Rotates the 8-bit key right by 3 and XORs in the character just decoded, so every
        // character depends on all earlier ones at the same parity.
        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor odd).toChar()
        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and cached, so later calls for the same slot return the same instance without
    // decoding.
    val result = String(chars).intern()
    decoded[slot] = result
    return result
  }
}
