// Stand-in for the bundled graph library's view side: the owner of a settings entry; it counts its
// refreshes.
package app.view;

public class EntryKey {
  private SettingsEntry entry;
  public int refreshed;

  static SettingsEntry getEntry(EntryKey key) {
    return key.entry;
  }

  static void setEntry(EntryKey key, SettingsEntry entry) {
    key.entry = entry;
  }

  void refresh() {
    refreshed++;
  }

  public String getEntryName() {
    return entry == null ? null : entry.name;
  }
}
