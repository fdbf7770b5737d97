package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** How highlighters are registered for clients: a highlighter of a colour role goes on the syntax layer unless told otherwise. */
object BackendHighlighterRegistrationsHost {
  const val SYNTAX_LAYER = 1000

  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(key.toModel(), SYNTAX_LAYER)
}

/** This colour role as a client knows it. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
