// Stand-in for the IDE platform's licence-dialog types (host code, not part of the plug-in): the context of a licence
// entry. The licence dialog itself is not rebuilt; nothing here grants or checks a licence.
package com.intellij.ide.licensing

open class EntryContext

/** The ticket a licence dialog's purchase panel works on (a type only). */
open class TicketContext
