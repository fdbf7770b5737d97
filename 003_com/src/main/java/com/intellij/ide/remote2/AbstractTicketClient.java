package com.intellij.ide.remote2;

import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.licensing.AccountPluginMarketplacePanel;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;

import javax.swing.JPanel;
import java.awt.Cursor;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The base of a floating-licence ticket client: made with its build-info source, the ticket record it starts from and its
 * component registry; the subclass obtains, prolongs, releases and restores the tickets.
 */
public abstract class AbstractTicketClient {
  protected final BuildInfoSource source;
  protected final BuildInfoData initialTicket;
  protected final ComponentRegistry registry;
  private final long key;
  /** The licence dialog's parts: its request panel, the purchase dialog's progress helper and its panel while it is shown. */
  final RequestPanel requestPanel = new RequestPanel();
  final NewProductsHelper helper = new NewProductsHelper();
  AccountPluginMarketplacePanel purchasePanel;
  private BuildInfoData license;
  private String licensee;
  private boolean licensePerDesktop;

  protected AbstractTicketClient(long key, BuildInfoSource source, BuildInfoData initialTicket, ComponentRegistry registry) {
    this.key = key;
    this.source = source;
    this.initialTicket = initialTicket;
    this.registry = registry;
  }

  protected abstract String getConfigValue(long key);

  public abstract void restoreTicket(long key);

  public abstract void releaseCurrentTicket(int keyPart1, int keyPart2);

  protected abstract TicketHolder prolongTicket(BuildInfoData buildInfo, short keyPart1, int keyPart2, int keyPart3);

  protected abstract boolean releaseTicket(String ticketId, String redirectHost, long key);

  protected abstract BuildInfoData obtainTicket(String status, long key, Consumer consumer)
    throws TicketRefusedException, TicketConflictException, BuildInfoException, TicketException;

  /** Asks the licence server at the given address for a ticket again; its refusal is the request's error. */
  BuildInfoData requestLicense(String serverUrl) throws TicketRequestException, CanceledException {
    try {
      return obtainTicket(serverUrl, key, null);
    } catch (TicketRefusedException | TicketConflictException | BuildInfoException | TicketException e) {
      throw new TicketRequestException(e.getMessage());
    }
  }

  boolean isPurchaseDialogShown() {
    return purchasePanel != null && purchasePanel.isShowing();
  }

  /** The licence the dialog shows; none when the request brought none. */
  void applyLicense(BuildInfoData license) {
    this.license = license;
  }

  void onLicenseObtained(BuildInfoData license) {
    addUserInfo(license.getUser(), license.isLicensePerDesktop());
  }

  /** The licensee shown in the dialog, and whether the licence is per desktop. */
  void addUserInfo(String user, boolean perDesktop) {
    licensee = user;
    licensePerDesktop = perDesktop;
  }

  static String describeError(BuildInfoException error, String reason) {
    return reason == null ? error.getMessage() : error.getMessage() + "\n" + reason;
  }

  static String formatProxyError(String message, String statusText) {
    return statusText == null ? message : message + "\n" + statusText;
  }

  static void showNotification(String title, String content, NotificationType type) {
    Notifications.Bus.notify(new Notification(AbstractTicketClient.class.getName(), title, content, type));
  }

  static void expireNotifications(Predicate<Notification> predicate) {
    for (Notification notification : NotificationsManager.getNotificationsManager().getNotificationsOfType(Notification.class, null)) {
      if (predicate.test(notification)) {
        notification.expire();
      }
    }
  }

  /** The panel a licence request is made from: it shows the wait cursor while the request is busy. */
  static final class RequestPanel extends JPanel {
    void setBusy(boolean busy) {
      setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }
  }
}
