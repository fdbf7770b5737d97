// Stand-in for the bundled graph library's GraphML writer: gives the id written for a label of a node.
package app.io.graphml.output;

public interface IdProvider {
  String getId(Object label, graph.base.Node node, GraphMLWriteContext context);
}
