package com.intellij.ide.session;

/**
 * One participant's plug-in as the session service lists it: the plug-in's id, name, build date and whether it is enabled,
 * read through the reflection helper by the plug-in's licence record.
 */
public class FeedbackConsent {
}
