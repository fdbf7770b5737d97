package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A port-forwarding suggestion that a client's action names, sent by its id. */
data class SuggestionTimestampModel(val suggestionId: UUID)
