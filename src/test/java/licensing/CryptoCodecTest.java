package licensing;

import com.jetbrains.codeWithMe.crypto.PrimeGenerator;
import com.jetbrains.codec.xml.ReflectionBridge;
import com.jetbrains.codec.xml.ResponseXmlCodec;
import com.jetbrains.crypto.DhParams;
import com.jetbrains.numeric.impl.AbstractNumericValue;
import org.junit.jupiter.api.Test;

import java.math.BigInteger;
import java.security.SecureRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Big-integer helpers, the prime test, the licence-server XML codec and the numeric values. */
class CryptoCodecTest {
  private static void diesAtLoad(org.junit.jupiter.api.function.Executable job) {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, job);
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }

  @Test
  void bigIntegerHelpersDieAtLoadForWantOfTheirHiddenConstant() {
    diesAtLoad(() -> DhParams.modRoot(BigInteger.ONE, BigInteger.TEN, new SecureRandom(), 1L));
  }

  @Test
  void primeTestDiesAtLoadForWantOfItsHiddenTexts() {
    diesAtLoad(() -> PrimeGenerator.test(BigInteger.valueOf(97), new SecureRandom(), 8, 1L));
  }

  @Test
  void responseReaderDiesAtLoadForWantOfItsParserFeatureNames() {
    diesAtLoad(() -> ResponseXmlCodec.parseXmlAndInvoke("<PingResponse/>", (short) 0, 0, 1, "ping"));
  }

  @Test
  void propertyListerDiesAtLoadForWantOfItsHiddenNames() {
    diesAtLoad(() -> ReflectionBridge.getProperties(Object.class, 1L));
  }

  @Test
  void numericValueDiesAtItsFirstReflectiveCallForWantOfTheHelpersTable() {
    AbstractNumericValue value = new AbstractNumericValue() {
      public BigInteger getValue() { return BigInteger.valueOf(255); }
      public int getSign() { return 1; }
    };
    assertThrows(ExceptionInInitializerError.class, value::toString);
  }
}
