package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

/** The client's panel that shows a backend panel (LUX): the adapter binds it to the backend's model. */
class LuxFrontendPanel(lifetime: Lifetime, model: LxPanel, val luxId: Int) : JPanel(null) {
  /** Told of each value the panel receives from, or sends to, the backend. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any)
    fun signalSent(name: String, value: Any?)
  }

  val adapter = LuxFrontendPanelAdapter(lifetime, this, model)

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    adapter.paintComponent(g)
  }
}
