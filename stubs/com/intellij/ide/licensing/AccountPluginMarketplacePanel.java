// Stand-in for the IDE platform's licence dialog (host code, not part of the plug-in): a paid plug-in's purchase panel with
// the ticket context it shows; it is closed once it is off the screen. Nothing here grants or checks a licence.
package com.intellij.ide.licensing;

import javax.swing.JPanel;

public class AccountPluginMarketplacePanel extends JPanel {
  private final TicketContext ticketContext;

  public AccountPluginMarketplacePanel(TicketContext ticketContext) {
    this.ticketContext = ticketContext;
  }

  public TicketContext getTicketContext() {
    return ticketContext;
  }

  public boolean isClosed() {
    return !isDisplayable();
  }
}
