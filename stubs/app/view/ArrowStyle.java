// Stand-in for the bundled graph library's view side: an arrow style applied to the owner of a
// settings entry.
package app.view;

public interface ArrowStyle {
  void apply(EntryKey key);
}
