package rdserver

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rdserver.daemon.syntax.THighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import com.jetbrains.rdserver.daemon.syntax.toList
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** 009's jobs that work on values alone: the highlighter diff, the port filters, and the port checks that die for want of hidden text. */
class RdServerAlgorithmsTest {
  private data class H(val start: Int, val end: Int, val key: String)

  private class ListIterator(private val items: List<H>) : THighlighterIterator<H> {
    private var index = 0
    var disposed = false
    override val start get() = items[index].start
    override val end get() = items[index].end
    override val current get() = items[index]
    override val textAttributesKeys get() = arrayOf(TextAttributesKey(items[index].key))
    override fun atEnd() = index >= items.size
    override fun advance() { index++ }
    override fun dispose() { disposed = true }
  }

  @Test
  fun highlighterDiffKeepsWhatBothStatesShareAndReportsTheRest() {
    val kept = H(10, 20, "KEYWORD")
    val old = listOf(H(0, 5, "STRING"), kept, H(30, 40, "NUMBER"))
    val new = listOf(kept, H(30, 40, "COMMENT"), H(50, 60, "STRING"))
    val (removed, added) = calculateDiff(ListIterator(old), ListIterator(new))
    assertEquals(listOf(H(0, 5, "STRING"), H(30, 40, "NUMBER")), removed)
    assertEquals(listOf(H(30, 40, "COMMENT"), H(50, 60, "STRING")), added)

    val iterator = ListIterator(new)
    assertEquals(new, iterator.toList())
    assertTrue(iterator.disposed)
  }

  private fun port(target: Int, counterpart: Int, configuration: PortConfiguration) = object : ForwardedPort {
    override val configuration = configuration
    override val targetPortNumber = target
    override val counterpartPortNumber = counterpart
    override val presentation = com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation()
  }

  @Test
  fun filtersTellBackendPortsFromFrontendPorts() {
    val global = port(8080, 18080, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = false))
    val direct = port(9000, 19000, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = true))
    val reversed = port(3000, 8080, PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, perClient = true))
    val exposed = port(8080, 8080, PortConfiguration.UrlExposure("http://localhost:8080"))
    val ports = listOf(global, direct, reversed, exposed)

    assertEquals(listOf(global, reversed), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 3000))
    assertEquals(listOf(direct), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, 9000))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 8080))
  }

  @Test
  fun portValidationAndLsofLookupDieForWantOfTheirHiddenStrings() {
    val error = assertThrows(ExceptionInInitializerError::class.java) { ForwardedPortValidator.validatePortInRange(80) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
    val lsof = assertThrows(ExceptionInInitializerError::class.java) { runBlocking { LsofInfoUtil.getPidsUsingPort(80) } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, lsof.cause)
  }
}
