// Stand-in for the bundled graph library's view side: the default viewport.
package app.view;

public class DefaultFactory implements Viewport {
}
