// Stand-in for the bundled graph library's view side: the default factory map.
package app.view;

public class DefaultMapper implements FactoryMap {
}
