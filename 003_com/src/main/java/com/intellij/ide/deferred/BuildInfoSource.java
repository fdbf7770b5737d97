package com.intellij.ide.deferred;

import com.intellij.ide.remote2.BuildInfoData;

import java.util.Date;

/**
 * The source of a licence's build facts: the IDE's release and build dates, the licence records it makes and the filter that
 * accepts or rejects a licence item.
 */
public interface BuildInfoSource {
  BuildInfoData createBuildInfo(String f, long epoch, String distPath, String distLocation, int buildNumber, long releaseTime,
                                String appName, String prodCode, String copyright);

  /** A source without a release date of its own (a plug-in's licence record) is released when it was built. */
  default Date getReleaseDate(long key) {
    return getBuildDate(key);
  }

  Date getBuildDate(long key);

  FilterFactory createValidator();

  /** The ticket record the source holds: none unless the source keeps one. */
  default BuildInfoData getBuildInfo(short keyHigh, int keyMiddle, int keyLow) {
    return null;
  }
}
