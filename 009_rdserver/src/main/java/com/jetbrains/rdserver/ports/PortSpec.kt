package com.jetbrains.rdserver.ports

/** The port a host listens on: a fixed number, or 0 for one that the system chooses. */
sealed interface PortSpec {
  val port: Int
}

data class FixedPortNumber(override val port: Int) : PortSpec

object DefaultPorts {
  /** Any free port. */
  val DEFAULT: PortSpec = FixedPortNumber(0)
}
