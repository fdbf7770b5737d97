// Stand-in for the bundled graph library's view side: the port label model and its parameters.
package app.view;

import java.util.Map;

public class PortLabelModel {
  private final double offset;
  private final boolean localCandidatesEnabled;

  public PortLabelModel(double offset, boolean localCandidatesEnabled) {
    this.offset = offset;
    this.localCandidatesEnabled = localCandidatesEnabled;
  }

  public double getOffset() {
    return offset;
  }

  public boolean isLocalCandidatesEnabled() {
    return localCandidatesEnabled;
  }

  static boolean isParameter(Object o) {
    return o instanceof PortLabelModelParameter;
  }

  static PortLabelModelParameter toParameter(Object o) {
    return (PortLabelModelParameter) o;
  }

  /** The realizer's label whose model parameter the given parameter refers to. */
  static NodeLabel findLabel(Painter realizer, PortLabelModelParameter parameter) {
    for (Map.Entry<NodeLabel, Object> e : realizer.labels.entrySet()) {
      if (parameter.data != null && e.getValue() == parameter.data) return e.getKey();
    }
    return null;
  }
}
