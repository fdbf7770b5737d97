// Stand-in for the IDE platform's machine-id manager (host code, not part of the plug-in):
// this machine's id from /etc/machine-id, hashed together with the purpose; null where the machine has none.
package com.intellij.internal.statistic.eventLog.fus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String purpose) {
    try {
      String machineId = Files.readString(Path.of("/etc/machine-id")).trim();
      if (machineId.isEmpty()) return null;
      byte[] digest = MessageDigest.getInstance("SHA-256").digest((purpose + machineId).getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest);
    }
    catch (IOException | NoSuchAlgorithmException e) {
      return null;
    }
  }
}
