/*
 * Keeps named settings entries and installs them on EntryKey objects. Each entry is built from a
 * map keyed by class, one object per configurable kind. addEntry copies those objects into a
 * SettingsEntry stored by name, getEntryValue reads one back by class, and applyEntry installs a
 * stored entry on a key and refreshes it. The names set is a live, read-only view of the entries
 * map's keys.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsRegistry {
	/**
	 * Kept outside the entries map, so removeEntry cannot drop it and it is reached only through
	 * getDefaultEntry.
	 */
	private final SettingsEntry defaultEntry = new SettingsEntry(
		"DEFAULT");
	
	Map entries;
	Set names;
	
	/**
	 * names is created after entries so that it wraps this map's key set.
	 */
	SettingsRegistry() {
		defaultEntry.viewport = new DefaultFactory();
		defaultEntry.factoryMap = new DefaultMapper();
		entries = new HashMap();
		names = Collections.unmodifiableSet(entries.keySet());
	}
	
	/**
	 * Returns a new map with fresh instances of the two kinds that addEntry requires, so it can
	 * serve as a base for its factories argument.
	 */
	public Map createDefaultFactories() {
		Map map = new HashMap();
		map.put(Viewport.class,
			new DefaultFactory());
		map.put(FactoryMap.class,
			new DefaultMapper());
		return map;
	}
	
	/**
	 * Kinds missing from the map are stored as null, and a name already in use replaces the
	 * earlier entry; a null map throws NullPointerException.
	 */
	public void addEntry(String name, Map factories) {
		SettingsEntry entry = new SettingsEntry(name);
		entry.objectStyle = (ObjectStyle)factories.get(ObjectStyle.class);
		entry.objectLabel = (ObjectLabel)factories.get(ObjectLabel.class);
		entry.pathRenderer = (PathRenderer)factories.get(PathRenderer.class);
		entry.objectPainter = (ObjectPainter)factories.get(ObjectPainter.class);
		entry.objectLayout = (ObjectLayout)factories.get(ObjectLayout.class);
		entry.factoryMap = (FactoryMap)factories.get(FactoryMap.class);
		entry.settingsGroup = (SettingsGroup)factories.get(SettingsGroup.class);
		entry.nodeDecorator = (NodeDecorator)factories.get(NodeDecorator.class);
		entry.connectorStyle = (ConnectorStyle)factories.get(ConnectorStyle.class);
		entry.fillStyle = (FillStyle)factories.get(FillStyle.class);
		entry.viewport = (Viewport)factories.get(Viewport.class);
		entry.gridStyle = (GridStyle)factories.get(GridStyle.class);
		entry.shadowStyle = (ShadowStyle)factories.get(ShadowStyle.class);
		entry.arrowStyle = (ArrowStyle)factories.get(ArrowStyle.class);
		entry.lineStyle = (LineStyle)factories.get(LineStyle.class);
		entry.pathCalculator = (PathCalculator)factories.get(PathCalculator.class);
		
		// The FactoryMap check runs first, and both checks run before storing, so a rejected map
		// leaves entries unchanged.
		if (entry.factoryMap == null) {
			throw new IllegalArgumentException(
				"Need FactoryMap instance!");
		} else if (entry.viewport == null) {
			throw new IllegalArgumentException(
				"Need Viewport instance!");
		}
		
		entries.put(name, entry);
	}
	
	/**
	 * Types are compared by identity, so any class other than the listed ones gives null, as does
	 * an unknown name.
	 */
	public Object getEntryValue(String name, Class type) {
		SettingsEntry e = (SettingsEntry)entries.get(name);
		if (e == null) return null;
		if (type == ObjectStyle.class) {
			return e.objectStyle;
		}
		if (type == ObjectLabel.class) {
			return e.objectLabel;
		}
		if (type == PathRenderer.class) {
			return e.pathRenderer;
		}
		if (type == ObjectPainter.class) {
			return e.objectPainter;
		}
		if (type == ObjectLayout.class) {
			return e.objectLayout;
		}
		if (type == FactoryMap.class) {
			return e.factoryMap;
		}
		if (type == SettingsGroup.class) {
			return e.settingsGroup;
		}
		if (type == NodeDecorator.class) {
			return e.nodeDecorator;
		}
		if (type == ConnectorStyle.class) {
			return e.connectorStyle;
		}
		if (type == FillStyle.class) {
			return e.fillStyle;
		}
		if (type == Viewport.class) {
			return e.viewport;
		}
		if (type == GridStyle.class) {
			return e.gridStyle;
		}
		if (type == ShadowStyle.class) {
			return e.shadowStyle;
		}
		if (type == ArrowStyle.class) {
			return e.arrowStyle;
		}
		if (type == LineStyle.class) {
			return e.lineStyle;
		}
		if (type == PathCalculator.class) {
			return e.pathCalculator;
		}
		return null;
	}
	
	SettingsEntry getDefaultEntry() {
		return defaultEntry;
	}
	
	/**
	 * A name with no stored entry throws IllegalArgumentException with no message.
	 */
	public void applyEntry(EntryKey key, String name) {
		SettingsEntry e = (SettingsEntry)entries.get(name);
		if (e == null) {
			throw new IllegalArgumentException();
		}
		// The arrow style is applied and the key refreshed only when a different entry is
		// installed, so applying the current entry again does nothing.
		if (EntryKey.getEntry(key) != e) {
			EntryKey.setEntry(key, e);
			if (EntryKey.getEntry(key).arrowStyle != null) {
				EntryKey.getEntry(key).arrowStyle.apply(key);
			}
			key.refresh();
		}
	}
	
	/**
	 * Later addEntry and removeEntry calls show up in the returned set, which rejects
	 * modification.
	 */
	public Set getNames() {
		return names;
	}
	
	/**
	 * Removing a name that was never added does nothing.
	 */
	public void removeEntry(String name) {
		entries.remove(name);
	}
	
	
}
