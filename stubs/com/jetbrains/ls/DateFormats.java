// Stand-in for a licence server's API (not part of the plug-in): the date format its responses use.
package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DateFormats {
  public static DateFormat get() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
  }
}
