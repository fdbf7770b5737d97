// Stand-in for the rd platform's drag-and-drop kinds (host code, not part of the plug-in).
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Folder, File }
