// Stand-in for the bundled graph library's view side: an object that holds a configuration; it counts
// its refreshes and change notices.
package app.view;

import java.util.Map;

public class ConfigHolder {
  private final Map defaults;
  ConfigEntry entry;
  public int refreshed, notified;

  public ConfigHolder(Map defaults) {
    this.defaults = defaults;
  }

  ConfigEntry createDefaultEntry() {
    return new ConfigEntry(defaults, defaults, null);
  }

  void refresh() {
    refreshed++;
  }

  void notifyChanged() {
    notified++;
  }

  public Object getFactory() {
    return entry == null ? null : entry.factory;
  }
}
