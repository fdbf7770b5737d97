package com.intellij.ide.remote2;

/**
 * A ticket that the licence server would not prolong.
 */
public class ProlongationException extends Exception {
}
