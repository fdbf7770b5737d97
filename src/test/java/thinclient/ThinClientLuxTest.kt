package thinclient

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** The client's LUX panel and its inspector. */
class ThinClientLuxTest {
  @Test
  fun panelAdapterDiesForWantOfItsHiddenText() {
    val thrown = assertThrows(ExceptionInInitializerError::class.java) { LuxFrontendPanel(LifetimeDefinition(), LxPanel("editor"), 1) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }

  @Test
  fun debugOverlayPainterDiesForWantOfItsHiddenKeys() {
    // a private class of its file that nothing in the sources creates: loaded by name
    val thrown = assertThrows(ExceptionInInitializerError::class.java) { Class.forName("com.jetbrains.thinclient.lux.service.AreaPainter") }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, thrown.cause)
  }

  @Test
  fun inspectorListsSentEventsAndEnablesItsControlsOnlyWithASelection() {
    val model = LxPanel("editor")
    val backend = ArrayList<LxEvent>()
    model.events.advise(LifetimeDefinition()) { backend.add(it) }
    val synchronizer = LuxEventSynchronizer(model)
    val inspector = LuxInspectorDialog(synchronizer)
    val event = LxKeyEvent(401, 65, 'a', 0, 1L)
    synchronizer.send(event)
    assertEquals(listOf(event), backend)
    assertEquals(listOf(event), inspector.events.elements().toList())

    val states = ArrayList<Boolean>()
    inspector.componentSelected.addListener { states.add(it) }
    assertFalse(inspector.componentSelected())
    assertNull(inspector.collectTexts())
    inspector.selectedComponent.set(null)  // a panel to select dies at creation (above)
    assertEquals(listOf(false), states)
  }
}
