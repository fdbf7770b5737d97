// Stand-in for the bundled graph library's view side: a port label's position, referring to another
// label's parameter.
package app.view;

public class PortLabelModelParameter {
  public final Object data;
  public final byte position;

  public PortLabelModelParameter(Object data, byte position) {
    this.data = data;
    this.position = position;
  }
}
