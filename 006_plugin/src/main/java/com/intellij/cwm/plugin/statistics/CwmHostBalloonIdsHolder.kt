package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

/**
 * Supplies the ids of all host notification balloons.
 */
@Suppress("SpellCheckingInspection")
class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  /**
   * Every DisplayId entry is mapped, so new entries need no change here.
   */
  override fun getBalloonIds() = CWMHostNotifications.DisplayId.entries.map { it.value }

}
