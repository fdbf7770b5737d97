// Stand-in for the IDE platform's UI theme (host code, not part of the plug-in): a name and the editor scheme it goes with.
package com.intellij.ide.ui

class UITheme(val name: String, val editorScheme: String?)
