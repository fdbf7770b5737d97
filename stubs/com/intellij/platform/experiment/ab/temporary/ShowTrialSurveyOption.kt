// Stand-in for the IDE platform's A/B experiment option of the trial survey (host code, not part of the plug-in): the
// experiment is off unless `trial.survey.enabled` is set.
package com.intellij.platform.experiment.ab.temporary

object ShowTrialSurveyOption {
  @JvmStatic fun isTrialSurveyEnabled(): Boolean = System.getProperty("trial.survey.enabled").toBoolean()
}
