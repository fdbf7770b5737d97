package com.intellij.cwm.licensing

/**
 * The host's licence settings: the licence tokens whose confirmation stamps are looked up (`cwm.license.tokens`, comma-separated),
 * whether the host works offline (`cwm.license.offline`) and whether stamps are checked at all (`cwm.license.check`, on unless set to false).
 */
object LicenseInfo {
  fun getTokens(): List<String> = System.getProperty("cwm.license.tokens", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }

  fun isOffline(): Boolean = System.getProperty("cwm.license.offline").toBoolean()

  fun isCheckEnabled(): Boolean = System.getProperty("cwm.license.check", "true").toBoolean()
}
