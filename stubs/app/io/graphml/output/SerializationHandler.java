// Stand-in for the bundled graph library's GraphML writer: writes one object as XML.
package app.io.graphml.output;

public interface SerializationHandler {
  void writeNode(SerializationEvent event) throws GraphMLWriteException;
}
