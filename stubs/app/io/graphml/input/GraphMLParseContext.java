// Stand-in for the bundled graph library's GraphML reader: hands out the services registered by type.
package app.io.graphml.input;

import java.util.HashMap;
import java.util.Map;

public class GraphMLParseContext {
  private final Map<Class<?>, Object> services = new HashMap<>();

  public void register(Class<?> type, Object service) {
    services.put(type, service);
  }

  public Object lookup(Class<?> type) {
    return services.get(type);
  }
}
