package com.intellij.ide.deferred;

/**
 * A restored ticket that could not be validated.
 */
public class TicketValidationException extends Exception {
}
