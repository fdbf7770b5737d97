// Stand-in for the rd UI's panel that shows remote controls (host code, not part of the plug-in).
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
