// Stand-in for the bundled graph library's view side: prepares a realizer when its configuration is set.
package app.view;

public interface RealizerInitializer {
  void initialize(ConfigurableRealizer realizer);
}
