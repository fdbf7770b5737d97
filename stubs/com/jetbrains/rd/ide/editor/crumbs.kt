// Stand-in for the rd platform's access to a text control's crumb session (host code, not part of the plug-in).
@file:JvmName("CrumbsKt")
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IProperty

fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?> = crumbsSession
