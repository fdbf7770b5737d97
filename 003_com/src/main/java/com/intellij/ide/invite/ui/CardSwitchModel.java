package com.intellij.ide.invite.ui;

/**
 * The model of a card switch: whether the wide card is shown.
 */
class CardSwitchModel {
}
