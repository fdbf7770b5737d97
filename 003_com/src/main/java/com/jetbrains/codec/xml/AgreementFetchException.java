package com.jetbrains.codec.xml;

/**
 * The licence server's user agreement could not be fetched or was not accepted.
 */
public class AgreementFetchException extends Exception {
}
