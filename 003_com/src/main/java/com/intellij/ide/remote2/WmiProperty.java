package com.intellij.ide.remote2;

/**
 * The properties that {@link MachineHardwareInfo} reads from the WMI computer-system query: the vendor and the model.
 */
enum WmiProperty {
  Manufacturer,
  Model
}
