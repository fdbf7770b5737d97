package com.intellij.platform.split.connection.v

/**
 * The backend's product as the connection names it (the short names are the ones their callers use): its product code, whether
 * one of its plug-ins may hold the licence, its plug-ins, the mode its licensing context is bound in, its name and its build.
 */
class J(
  private val productCode: String,
  private val pluginLicensed: Boolean,
  private val plugins: List<Plugin>,
  val bindingMode: Int,
  private val name: String,
  private val build: String,
) {
  fun g(): String = productCode

  fun v(): Boolean = pluginLicensed

  fun t(): List<Plugin> = plugins

  fun l(): String = name

  fun Y(): String = build

  /** One of the backend's plug-ins: its name, id, product code and version. */
  class Plugin(private val name: String, private val id: String, private val productCode: String, private val version: String) {
    fun t(): String = name

    fun q(): String = id

    fun l(): String = productCode

    fun v(): String = version
  }
}
