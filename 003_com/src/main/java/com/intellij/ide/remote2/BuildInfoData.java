package com.intellij.ide.remote2;

/**
 * A licence or ticket record made by a build-info source from the nine values it is given; its values are read through the
 * reflection helper.
 */
public class BuildInfoData {
  private final String f;
  private final long epoch;
  private final String distPath;
  private final String distLocation;
  private final int buildNumber;
  private final String appName;
  private final String prodCode;
  private final long key;
  private final String copyright;

  public BuildInfoData(String f, long epoch, String distPath, String distLocation, int buildNumber, String appName, String prodCode,
                       long key, String copyright) {
    this.f = f;
    this.epoch = epoch;
    this.distPath = distPath;
    this.distLocation = distLocation;
    this.buildNumber = buildNumber;
    this.appName = appName;
    this.prodCode = prodCode;
    this.key = key;
    this.copyright = copyright;
  }

  /** The licensee: none of the nine values the record is made from names one. */
  public String getUser() {
    return null;
  }

  /** Whether the licence is per desktop: none of the nine values the record is made from says so. */
  public boolean isLicensePerDesktop() {
    return false;
  }
}
