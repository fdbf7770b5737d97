package com.intellij.ide.remote;

/**
 * The link a connection panel last connected with, against which the field's text is compared.
 */
public class ConnectionModel {
}
