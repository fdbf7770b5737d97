// Stand-in for the bundled graph library's GraphML reader: properties by key.
package app.io.graphml.input;

import java.util.HashMap;

public class CreationProperties extends HashMap<Object, Object> {
}
