package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.net.InetAddress
import java.net.UnknownHostException

/** Prints [message] and the options' help to standard error; the result's exit code makes the host stop. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val out = PrintWriter(System.err, true)
  out.println(message)
  HelpFormatter().printHelp(out, 100, "<command> [options] [project path] [lobby id]", null, options, 2, 4, null)
  out.flush()
  return CliResult(1, message)
}

/** The name under which clients reach this machine over SSH. */
internal fun getSshHostAddress(): String =
  try {
    InetAddress.getLocalHost().canonicalHostName
  }
  catch (e: UnknownHostException) {
    throw IllegalStateException("the host name is unknown: ${e.message}")
  }

internal fun getUserName(): String = System.getProperty("user.name") ?: throw IllegalStateException("no user name")

/** Prints the join links and the notes about them in a frame. */
internal fun prettyPrintLinks(directLink: String, statusLink: String?, connectionLink: String?, notes: List<String>) {
  val lines = listOfNotNull("Join link: $directLink", statusLink?.let { "Status link: $it" }, connectionLink?.let { "Connection link: $it" }) +
              notes.map { "Note: $it" }
  val frame = "*".repeat(lines.maxOf { it.length } + 4)
  println(frame)
  lines.forEach { println("* $it") }
  println(frame)
}
