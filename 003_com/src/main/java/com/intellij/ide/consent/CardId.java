package com.intellij.ide.consent;

/**
 * The cards a consent or invite panel shows; its constants are read by id. It also holds the obfuscator's
 * control-flow markers, present so that their readers take their ordinary path.
 */
public enum CardId {
  ;

  private static volatile String[] markers = new String[0];

  public static String[] getMarkers() {
    return markers;
  }

  public static void setMarkers(String[] value) {
    markers = value;
  }
}
