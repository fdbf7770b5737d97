// Stand-in for the bundled graph library's GraphML writer: a write failure.
package app.io.graphml.output;

public class GraphMLWriteException extends Exception {
}
