// Stand-in for the bundled graph library's view side: a named configuration; a kind the map lacks is
// taken from the defaults.
package app.view;

import java.util.Map;

class ConfigEntry {
  final String name;
  ConfigFactory factory;
  ConfigPainter painter;
  ConfigHandler handler;
  ConfigProvider provider;
  ConfigDecorator decorator;

  ConfigEntry(Map map, Map defaults, String name) {
    this.name = name;
    factory = (ConfigFactory) pick(map, defaults, ConfigFactory.class);
    painter = (ConfigPainter) pick(map, defaults, ConfigPainter.class);
    handler = (ConfigHandler) pick(map, defaults, ConfigHandler.class);
    provider = (ConfigProvider) pick(map, defaults, ConfigProvider.class);
    decorator = (ConfigDecorator) pick(map, defaults, ConfigDecorator.class);
  }

  private static Object pick(Map map, Map defaults, Class<?> kind) {
    return map.containsKey(kind) ? map.get(kind) : defaults.get(kind);
  }
}
