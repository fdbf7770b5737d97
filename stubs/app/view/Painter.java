// Stand-in for the bundled graph library's view side: a node's realizer with its bounds and labels, each
// label with its model parameter.
package app.view;

import java.util.LinkedHashMap;
import java.util.Map;

public class Painter {
  double x, y, width, height;
  final Map<NodeLabel, Object> labels = new LinkedHashMap<>();

  public NodeLabel addLabel(Object modelParameter) {
    NodeLabel label = new NodeLabel(this);
    labels.put(label, modelParameter);
    return label;
  }

  Object getModelParameter(NodeLabel label) {
    return labels.get(label);
  }

  double getX() {
    return x;
  }

  double getY() {
    return y;
  }

  double getWidth() {
    return width;
  }

  double getHeight() {
    return height;
  }
}
