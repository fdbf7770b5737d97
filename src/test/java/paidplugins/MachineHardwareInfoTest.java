package paidplugins;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;

import static org.junit.jupiter.api.Assertions.*;

/** The machine id with its virtual-machine prefix, read on Linux from the machine's files. */
class MachineHardwareInfoTest {
  @Test
  void machineIdDiesAtLoadForWantOfItsHiddenTexts() throws Exception {
    // the licence-request code reaches this package-private helper by reflection only
    Class<?> type = Class.forName("com.intellij.ide.remote2.MachineHardwareInfo", false, getClass().getClassLoader());
    Method hardwareId = type.getDeclaredMethod("getHardwareId", short.class, int.class, String.class, int.class);
    hardwareId.setAccessible(true);
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> hardwareId.invoke(null, (short) 1, 1, "licence", 1));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
