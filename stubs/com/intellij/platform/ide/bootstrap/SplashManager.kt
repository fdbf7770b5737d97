// Stand-in for the IDE platform's splash screen (host code, not part of the plug-in): there is none to hide here.
@file:JvmName("SplashManagerKt")
package com.intellij.platform.ide.bootstrap

fun hideSplash() {
}

fun hideSplashBeforeShow(window: java.awt.Window) {
}
