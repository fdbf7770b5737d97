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

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public void setFrame(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
