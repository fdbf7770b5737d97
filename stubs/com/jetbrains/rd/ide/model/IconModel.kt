// Stand-in for the rd protocol's icon model (host code, not part of the plug-in).
package com.jetbrains.rd.ide.model

class IconModel(val width: Int, val height: Int, val png: ByteArray)
