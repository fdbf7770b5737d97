/*
 * Finds how two highlighter sequences differ by stepping two iterators in parallel, and turns one
 * iterator into a list.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

// Walks both iterators in parallel and collects the highlighters that exist on only one side
// or that differ in range or text attributes keys.
fun <TOld, TNew> calculateDiff(
  old: THighlighterIterator<TOld>,
  iterator: THighlighterIterator<TNew>
): Pair<List<TOld>, List<TNew>> {
  val oldAdded = ArrayList<TOld>()
  val newAdded = ArrayList<TNew>()

  while (!old.atEnd() || !iterator.atEnd())
  {
    // Old entries that start before the current new one have no match on the new side. For
    // example, old entries starting at 0 and 5 against a new one at 5 add only the first.
    while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start))
    {
      oldAdded += old.current
      old.advance()
    }

    while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end))
    {
      newAdded += iterator.current
      iterator.advance()
    }

    // One side has run out, so the loop repeats and the drain loops flush the other side.
    if (old.atEnd() || iterator.atEnd()) continue

    if (old.start != iterator.start || old.end != iterator.end ||
        !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys))
    {
      oldAdded += old.current
      newAdded += iterator.current
    }

    iterator.advance()
    old.advance()
  }

  assert(old.atEnd() && iterator.atEnd())

  return oldAdded to newAdded
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
  val list = ArrayList<T>()
  try {
    while (!atEnd())
    {
      list.add(current)
      advance()
    }
  }
  finally {
    // This runs even if reading throws, and it consumes the iterator.
    dispose()
  }
  return list
}
