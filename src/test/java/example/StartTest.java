/*
 * Boots the example host against a fresh temporary folder, runs registrations by simple class name
 * through IdeHost.run, and checks what they yield. Each call to start reads plugin.xml again,
 * builds a new Application and installs it through ApplicationManager.setApplication. Later
 * lookups through ApplicationManager therefore see the application from the latest start. The
 * lobby test calls start directly because it needs the project and application services rather
 * than a run result.
 */
package example;

import com.intellij.cwm.licensing.LobbyUrlService;
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings;
import com.intellij.cwm.plugin.options.LobbyServerConfiguration;
import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls;
import kotlin.Pair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The jobs of 004_cwm and 011_ruby, run as the example host runs them from plugin.xml. */
class StartTest {
  /**
   * JUnit injects a new empty directory for each test, and it serves as the project folder.
   */
  @TempDir Path dir;

  private Pair<List<Registration>, Project> start() {
    // Java reaches the Kotlin object IdeHost through its INSTANCE field.
    return IdeHost.INSTANCE.start(dir);
  }

  private Object run(String name) {
    Pair<List<Registration>, Project> host = start();
    // No arguments are passed. run takes the first registration whose id, full class name or
    // simple class name equals the name, so a simple name resolves to whichever matching entry
    // comes first in plugin.xml.
    return IdeHost.INSTANCE.run(host.getFirst(), host.getSecond(), name, List.of());
  }

  @Test
  void startupActivityIsReachedAndDiesForWantOfItsHiddenStrings() {
    // The test expects the named class to fail in its static initializer, with the cause checked
    // below.
    Throwable thrown = assertThrows(ExceptionInInitializerError.class, () -> run("CodeWithMeStartupActivity"));
    assertInstanceOf(StringIndexOutOfBoundsException.class, thrown.getCause());
  }

  @Test
  void resourceUrlsOverrideIsHandedOutWithTheProductUrls() {
    // run hands back the object the registration yields, so the test can call its getters
    // directly.
    BaseJetBrainsExternalProductResourceUrls urls = (BaseJetBrainsExternalProductResourceUrls)run("RubyMineExternalResourceUrls");
    assertEquals("https://www.vendor.example/help/ruby/get-started.html", urls.getGettingStartedPageUrl().toString());
    assertTrue(urls.getKeyboardShortcutsPdfUrl().toString().endsWith("ruby/docs/RubyMine_ReferenceCard.pdf"));
    assertEquals("RUBY", urls.getYoutrackProjectId());
  }

  @Test
  void primaryLanguageIsRubyOnceRegistered() {
    // The test expects the language lookup to happen on each call. The list is empty until a
    // Language with id ruby is constructed, and afterwards it equals that language.
    IdeLanguageCustomization customization = (IdeLanguageCustomization)run("RubyMineLanguageCustomization");
    assertEquals(List.of(), customization.getPrimaryIdeLanguages());
    Language ruby = new Language("ruby") {};
    assertEquals(List.of(ruby), customization.getPrimaryIdeLanguages());
  }

  @Test
  void lobbyUrlIsTheConfiguredOneElseTheSettingsServer() throws Exception {
    Project project = start().getSecond();
    LobbyUrlService service = LobbyUrlService.Companion.getInstance(project);
    // With nothing configured, the service resolves to the settings' default lobby URL. The 5
    // second timeout keeps a future that never completes from stalling the test.
    assertEquals(CodeWithMeSystemSettings.Companion.getDEFAULT_LOBBY_URL(), service.resolveUrl().toCompletableFuture().get(5, TimeUnit.SECONDS));

    CodeWithMeSystemSettings settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings.class);
    URL own = new URL("http://127.0.0.1:8400/lobby/");
    // Writing a URL into the settings turns the current configuration into a Public one carrying
    // that server URL. The service then resolves to it.
    settings.setLobbyUrlToPropertiesComponent(own);
    LobbyServerConfiguration.Public config = (LobbyServerConfiguration.Public)settings.getCurrentConfig().getValue();
    assertEquals(own, config.getUrl().getServerURL());
    assertEquals(own, service.resolveUrl().toCompletableFuture().get(5, TimeUnit.SECONDS));

    // A URL given to configure takes precedence over the settings value. The 42 is not checked
    // here.
    service.configure("http://127.0.0.1:8401/", 42);
    assertEquals(new URL("http://127.0.0.1:8401/"), service.resolveUrl().toCompletableFuture().get(5, TimeUnit.SECONDS));
  }
}
