package com.intellij.ide.remote2;

/**
 * The answer to a request for the account's licences: it hands the licence entries on through a reflective getter.
 */
public interface NotificationModel {
}
