// Stand-in for the IDE platform's licence-dialog types (host code, not part of the plug-in): a request for licence entries.
package com.intellij.ide.licensing.dialog.model

open class EntryRequest
