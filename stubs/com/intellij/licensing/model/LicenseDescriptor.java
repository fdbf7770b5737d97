// Stand-in for the IDE platform's licence model (host code, not part of the plug-in): a licence's date, label and feature
// markers, each answered by the subclass. Nothing here grants or checks a licence.
package com.intellij.licensing.model;

import java.util.Date;

public abstract class LicenseDescriptor {
  public abstract Date getDate(short keyHigh, int keyMiddle, int keyLow);

  public abstract String getLabel(long key);

  public abstract boolean hasMarkerP(short keyHigh, int keyMiddle, int keyLow);

  public abstract boolean hasMarkerE(long key);

  public abstract boolean hasMarkerO(long key);

  public abstract boolean hasMarkerL(long key);

  public abstract boolean hasMarkerF(short keyHigh, int keyMiddle, int keyLow);
}
