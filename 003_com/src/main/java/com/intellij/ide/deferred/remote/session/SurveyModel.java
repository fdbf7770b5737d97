package com.intellij.ide.deferred.remote.session;

/**
 * A session participant that shows the trial survey before the user joins.
 */
public interface SurveyModel {
}
