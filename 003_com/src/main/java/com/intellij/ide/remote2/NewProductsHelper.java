package com.intellij.ide.remote2;

import com.intellij.ide.licensing.TicketContext;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.jetbrains.codec.xml.SecureChannel;

import javax.swing.JProgressBar;

/**
 * The purchase dialog's helper: the progress shown while a licence request runs, and the check of the ticket context once
 * the request brought no licence, which shows the request's error (title, details) when there is one.
 */
final class NewProductsHelper {
  final JProgressBar progress = new JProgressBar();

  void stopProgress() {
    progress.setIndeterminate(false);
  }

  void verifyTicket(Application application, TicketContext context, SecureChannel<String, String> error) {
    if (error != null) {
      AbstractTicketClient.showNotification(error.getFirst(), error.getSecond(), NotificationType.ERROR);
    }
  }
}
