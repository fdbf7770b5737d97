// Stand-in for the bundled graph library's GraphML reader: reads one XML element into an object.
package app.io.graphml.input;

public interface DeserializationHandler {
  void parseNode(DeserializationEvent event) throws GraphMLParseException;
}
