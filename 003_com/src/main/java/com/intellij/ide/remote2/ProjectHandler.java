package com.intellij.ide.remote2;

import com.intellij.ide.deferred.BuildInfoSource;
import com.intellij.ide.session.FeedbackConsent;

/**
 * The handler of one project's context, indexed by its context id in the paid plug-in controller; the session service makes
 * one for each participant's plug-in, with the plug-in's licence record.
 */
public class ProjectHandler extends SessionHolder {
  private final com.intellij.ide.deferred.remote2.FlagsHelper provider;
  private final FeedbackConsent consent;
  private final BuildInfoSource record;

  public ProjectHandler(com.intellij.ide.deferred.remote2.FlagsHelper provider, FeedbackConsent consent, long key,
                        BuildInfoSource record) {
    this.provider = provider;
    this.consent = consent;
    this.record = record;
  }
}
