/*
 * Tells a guest why following stopped or why its connection ended, through a notification or a
 * modal error dialog. Every dialog method passes a fixed title to show. The methods that take a
 * nullable message fall back to a fixed text when it is null, while the others use a fixed text or
 * the message as given. show runs the onClose callback only after the dialog returns, so any
 * closing of the client waits for the user.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** The guest's notifications. */
object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
    // This is a non-modal notification in the cwm.guest group, so unlike the dialogs it does not
    // block and takes no close callback.
    Notification("cwm.guest", "Following stopped", "The user you followed asked you to stop following.", NotificationType.INFORMATION).notify(project)
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)?) =
    show("The host's session has reached its limit of guests.", "Guest limit reached", onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)?) =
    show("The connection to the host was lost and could not be restored.", "Connection lost", onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)?) = show(message, "Session not found", onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)?) =
    show(message ?: "The host declined the connection.", "Connection declined", onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)?) = show("The free session has ended.", "Session ended", onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)?) = show("The host removed you from the session.", "Removed from the session", onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)?) =
    show(message ?: "The host ended the session.", "Session ended", onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)?) = show(message ?: "The host is exiting.", "Host exiting", onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)?) = show(message, "Connection error", onClose)

  /** Shows [message] and closes the client, if asked, once it is dismissed. */
  private fun show(message: String, title: String, onClose: (() -> Unit)?) {
    // Messages.showErrorDialog blocks until the user dismisses it, so onClose runs afterwards. A
    // null callback simply skips that step.
    Messages.showErrorDialog(message, title)
    onClose?.invoke()
  }
}
