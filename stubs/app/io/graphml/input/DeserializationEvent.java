// Stand-in for the bundled graph library's GraphML reader: an element to read and the result read.
package app.io.graphml.input;

public class DeserializationEvent {
  private final org.w3c.dom.Node xmlNode;
  private final GraphMLParseContext context;
  private Object result;

  public DeserializationEvent(org.w3c.dom.Node xmlNode, GraphMLParseContext context) {
    this.xmlNode = xmlNode;
    this.context = context;
  }

  public org.w3c.dom.Node getXmlNode() {
    return xmlNode;
  }

  public GraphMLParseContext getContext() {
    return context;
  }

  public void setResult(Object result) {
    this.result = result;
  }

  public Object getResult() {
    return result;
  }
}
