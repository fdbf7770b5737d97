// Stand-in for the bundled graph library's GraphML reader: resolves an id reference within a scope.
package app.io.graphml.input;

public interface ReferenceResolver {
  Object resolve(GraphMLParseContext context, String scope, String id);
}
