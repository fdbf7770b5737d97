// Stand-in for the IDE platform's action presentation (host code, not part of the plug-in): an action's text and state as
// shown in one place, with client properties; listeners hear each change.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import javax.swing.Icon;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.ConcurrentHashMap;

public class Presentation {
  public static final String PROP_TEXT = "text";
  public static final String PROP_DESCRIPTION = "description";
  public static final String PROP_ICON = "icon";

  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final ConcurrentHashMap<Key<?>, Object> clientProperties = new ConcurrentHashMap<>();
  private String text;
  private String description;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;

  public Presentation() {
  }

  public Presentation(String text) {
    this.text = text;
  }

  public String getText() { return text; }

  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange(PROP_TEXT, old, text);
  }

  public String getDescription() { return description; }

  public void setDescription(String description) {
    String old = this.description;
    this.description = description;
    changes.firePropertyChange(PROP_DESCRIPTION, old, description);
  }

  public Icon getIcon() { return icon; }

  public void setIcon(Icon icon) {
    Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange(PROP_ICON, old, icon);
  }

  public boolean isEnabled() { return enabled; }

  /**
   * This stub sets the flag without telling listeners, unlike the platform's Presentation, which
   * fires an enabled property change.
   */
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isVisible() { return visible; }

  /**
   * Visibility also changes silently here, while the platform's Presentation fires a visible
   * property change to its listeners.
   */
  public void setVisible(boolean visible) { this.visible = visible; }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) {
    return (T)clientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }
}
