package remote;

import com.intellij.ide.session.FeedbackConsent;
import com.intellij.ide.session.PluginBuildRecord;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

/** The licence record of one plug-in: its maker (the session service's handler lambda) dies at load first, so the test makes it. */
class PluginBuildRecordTest {
  @Test
  void pluginLicenceRecordDiesAtLoadForWantOfItsHiddenStrings() {
    Throwable thrown = assertThrows(ExceptionInInitializerError.class,
        () -> new PluginBuildRecord(new FeedbackConsent(), null, new File("config"), 1L));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }
}
