// Stand-in for the bundled graph library's GraphML writer: an object to write, the writer and whether
// a handler wrote it.
package app.io.graphml.output;

public class SerializationEvent {
  private final Object item;
  private final XmlWriter writer;
  private final GraphMLWriteContext context;
  private boolean handled;

  public SerializationEvent(Object item, XmlWriter writer, GraphMLWriteContext context) {
    this.item = item;
    this.writer = writer;
    this.context = context;
  }

  public Object getItem() {
    return item;
  }

  public XmlWriter getWriter() {
    return writer;
  }

  public GraphMLWriteContext getContext() {
    return context;
  }

  public void setHandled(boolean handled) {
    this.handled = handled;
  }

  public boolean isHandled() {
    return handled;
  }
}
