package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** Holds a client LUX panel; its adapter speaks for it to the backend. */
class LuxFrontendComponentHolder(val component: LuxFrontendPanel) {
  val panel: LuxFrontendPanelAdapter get() = component.adapter
}
