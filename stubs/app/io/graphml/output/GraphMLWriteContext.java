// Stand-in for the bundled graph library's GraphML writer: the writer's properties, the node being
// written and the services registered by type.
package app.io.graphml.output;

import java.util.HashMap;
import java.util.Map;

public class GraphMLWriteContext {
  private final Map<String, Object> properties = new HashMap<>();
  private final Map<Class<?>, Object> services = new HashMap<>();
  private Object currentNode;

  public void setProperty(String key, Object value) {
    properties.put(key, value);
  }

  public Object getProperty(String key) {
    return properties.get(key);
  }

  public void setCurrentNode(Object node) {
    currentNode = node;
  }

  public Object getCurrentNode() {
    return currentNode;
  }

  public void register(Class<?> type, Object service) {
    services.put(type, service);
  }

  public Object lookup(Class<?> type) {
    return services.get(type);
  }
}
