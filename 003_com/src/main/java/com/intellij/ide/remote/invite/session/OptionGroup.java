package com.intellij.ide.remote.invite.session;

/**
 * A group of access options chosen between with one control.
 */
public class OptionGroup {
}
