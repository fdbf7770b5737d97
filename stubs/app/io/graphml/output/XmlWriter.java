// Stand-in for the bundled graph library's GraphML writer: writes XML text, declaring each namespace on
// the element that first uses it.
package app.io.graphml.output;

public class XmlWriter {
  private final StringBuilder out = new StringBuilder();
  private final java.util.ArrayDeque<String> open = new java.util.ArrayDeque<>();
  private boolean inTag;

  public void writeStartElement(String localName, String namespace) {
    closeTag();
    out.append('<').append(localName).append(" xmlns=\"").append(escape(namespace)).append('"');
    open.push(localName);
    inTag = true;
  }

  public void writeAttribute(String name, String value) {
    out.append(' ').append(name).append("=\"").append(escape(value)).append('"');
  }

  public void writeAttribute(String name, double value) {
    writeAttribute(name, Double.toString(value));
  }

  public void writeAttribute(String name, boolean value) {
    writeAttribute(name, Boolean.toString(value));
  }

  public void writeEndElement() {
    if (inTag) {
      out.append("/>");
      inTag = false;
      open.pop();
    } else {
      out.append("</").append(open.pop()).append('>');
    }
  }

  private void closeTag() {
    if (inTag) out.append('>');
    inTag = false;
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }

  public String toString() {
    return out.toString();
  }
}
