// Stand-in for the IDE platform's text attributes (host code, not part of the plug-in): colours and font of a text range.
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(val foregroundColor: Color? = null, val backgroundColor: Color? = null, val fontType: Int = 0)
