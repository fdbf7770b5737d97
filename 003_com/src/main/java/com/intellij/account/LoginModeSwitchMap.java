/*
 * Fills an int array, resolved through MemberResolver, that is indexed by LoginMode ordinal: AUTO
 * gets 1 and MANUAL gets 2.
 */
package com.intellij.account;

import com.intellij.ui.JBAccountInfoService;
import app.reflect.MemberResolver;

class LoginModeSwitchMap {
  static final int[] loginModeOrdinals;

  static {
    try {
      long key = 110660435868720L;
      // Has one slot per LoginMode constant, so each ordinal is in range; slots that are not set
      // stay 0.
      loginModeOrdinals = new int[JBAccountInfoService.LoginMode.values().length];
      try {
        ((int[]) MemberResolver.resolveField(8670294431580313209L, key).get(null))[JBAccountInfoService.LoginMode.AUTO.ordinal()] = 1;
      } catch (NoSuchFieldError noSuchFieldError) {
      }

      try {
        ((int[]) MemberResolver.resolveField(8670294431580313209L, key).get(null))[JBAccountInfoService.LoginMode.MANUAL.ordinal()] = 2;
      } catch (NoSuchFieldError noSuchFieldError) {
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure makes the cast unchecked, so checked throwables escape unwrapped.
    throw (T) thrown;
  }
}
