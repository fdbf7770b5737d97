// Stand-in for the bundled graph library's view side: a component kind its registries key by class, type only.
package app.view;

public interface Viewport {
}
