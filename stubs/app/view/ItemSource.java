// Stand-in for the bundled graph library's view side: a source of items.
package app.view;

interface ItemSource {
  boolean hasNext();
}
