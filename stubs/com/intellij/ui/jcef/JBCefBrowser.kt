// Stand-in for the IDE platform's embedded browser component (host code, not part of the plug-in): the panel it shows in.
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

open class JBCefBrowser {
  val component: MyPanel = MyPanel()

  class MyPanel : JPanel(BorderLayout())
}
