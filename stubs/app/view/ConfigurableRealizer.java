// Stand-in for the bundled graph library's view side: a realizer holding its component configuration;
// it counts its revalidations and repaints.
package app.view;

public class ConfigurableRealizer {
  RealizerConfig config;
  public int revalidated, repainted;

  void revalidate() {
    revalidated++;
  }

  void repaint() {
    repainted++;
  }

  public String getConfigName() {
    return config == null ? null : config.name;
  }
}
