// Stand-in for the IDE platform's usage-statistics extension that declares notification ids (host code, not part of the plug-in).
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
