@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/** The peer of a backend window that is shown on a client (the AWT side of a remote window). */
abstract class LuxWindowPeer : WindowPeer
