// Stand-in for the bundled graph library's GraphML reader: a read failure.
package app.io.graphml.input;

public class GraphMLParseException extends Exception {
}
