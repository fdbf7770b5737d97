package com.intellij.ide.remote.invite.session;

import com.intellij.ide.remote.session.CardType;

/**
 * An active invite session: its access options, grouped by kind, and the card its banner shows.
 */
public class InviteSession implements CardType {
}
