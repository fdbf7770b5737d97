// Stand-in for the IDE platform's points relative to a component (host code, not part of the plug-in).
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point

class RelativePoint(val originalComponent: Component, val originalPoint: Point)
