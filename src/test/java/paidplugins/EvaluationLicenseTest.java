package paidplugins;

import com.intellij.ide.remote2.EvaluationLicense;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

/** The evaluation licence checks its token and signature when made; its maker (the plug-in's licence record) dies at load first. */
class EvaluationLicenseTest {
  @Test
  void evaluationLicenceDiesAtLoadForWantOfItsHiddenTexts() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> new EvaluationLicense("subject", "PCODE", 1L, new Date(), new Date()));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
