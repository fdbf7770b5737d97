// Stand-in for the bundled graph library's view side: a label placement component, type only.
package app.view.support;

public interface LabelPlacement {
}
