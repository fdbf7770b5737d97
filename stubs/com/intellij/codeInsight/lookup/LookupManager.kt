// Stand-in for the IDE platform's completion lookups (host code, not part of the plug-in): the lookup open in an editor,
// if any; the host opens and closes them.
package com.intellij.codeInsight.lookup

import com.intellij.openapi.editor.Editor
import java.util.Collections
import java.util.WeakHashMap

interface Lookup

object LookupManager {
  private val active = Collections.synchronizedMap(WeakHashMap<Editor, Lookup>())

  @JvmStatic fun setActiveLookup(editor: Editor, lookup: Lookup?) { if (lookup == null) active.remove(editor) else active[editor] = lookup }

  @JvmStatic fun getActiveLookup(editor: Editor?): Lookup? = editor?.let { active[it] }
}
