package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
	  Configuration manager for {@link ConfigHolder}
	  instances.
	 */
	public final class ConfigRegistry {
		/**
		 * Shared with every entry created here; getDefaults hands out copies so callers cannot
		 * change it through that method.
		 */
		private final Map defaults;
		
		Map entries = new HashMap();
		/**
		 * Live read-only view of the keys, so it reflects later adds and removes without being
		 * rebuilt.
		 */
		Set names = Collections.unmodifiableSet(entries.keySet());
		
		ConfigRegistry(Map defaults) {
			this.defaults = defaults;
		}
		
		/**
		  Returns a copy of the Map of default configuration
		  objects.
		 */
		public Map getDefaults() {
			Map result = new HashMap();
			// Only the mappings are copied; the value objects are shared with the stored map.
			result.putAll(defaults);
			return result;
		}
		
		/**
		  Add a set of factories defined by the specified Map
		  and associate it with the specified name.
		  @param description the name associated with the
		  configuration object (i.e. this factory setup).
		  @param map a mapping of related configuration objects.
		  @throws NullPointerException if the description name
		  parameter is <code>null</code>.
		 */
		public void addConfiguration(String description, Map map) {
			if (description == null)
				throw new NullPointerException("description");
			ConfigEntry e = new ConfigEntry(map, defaults, description);
			// A description already registered is replaced by the new entry.
			entries.put(description, e);
		}
		
		/**
		  Applies the specified configuration to the owner
		  {@link ConfigHolder} instance, using a previously
		  {@link #addConfiguration(String, Map) registered} one,
		  or the default one if <code>name</code> is
		  <code>null</code>. Afterwards the owner is refreshed
		  and notified about the change.
		  @param owner the object whose configuration to modify.
		  @param name the description of a previously registered
		  configuration.
		 */
		public void applyConfiguration(ConfigHolder owner, String name) {
			if (name == null) {
				// A fresh default entry is created on every call with a null name.
				owner.entry = owner.createDefaultEntry();
			} else {
				ConfigEntry e = (ConfigEntry)entries.get(name);
				if (e == null) {
					// Thrown before the owner is touched, so an unknown name leaves it unchanged.
					throw new IllegalArgumentException(
						"Unregistered configuration: " + name);
				}
				if (owner.entry != e) {
					owner.entry = e;
				}
			}
			// Runs even when the owner already held this entry.
			owner.refresh();
			owner.notifyChanged();
		}
		
		/**
		  Returns the Set of all configurations that have been
		  added using
		  {@link #addConfiguration(String, Map) addConfiguration}
		  and not been {@link #removeConfiguration(String) removed}
		  again.
		  @return an unmodifiable Set of names of previously
		  registered factory maps.
		 */
		public Set getNames() {
			return names;
		}
		
		/**
		  Removes a factory map that can be applied to {@link ConfigHolder}
		  instances.
		  The default configurations are never removed.
		  @param name the identifying String of the configuration
		  which has been previously added.
		 */
		public void removeConfiguration(String name) {
			entries.remove(name);
		}
		
		/**
		  Returns the associated object for the specified
		  "configurable" type of the named configuration,
		  or <code>null</code> if the configuration is not
		  registered or the specified <code>type</code> is not
		  among the known types.
		 */
		public Object getConfigurationValue(String name, Class type) {
			ConfigEntry e = (ConfigEntry)entries.get(name);
			if (e == null) return null;
			// Compared by Class identity, so subtypes or other types fall through to null.
			if (type == ConfigFactory.class) {
				return e.factory;
			} else if (type == ConfigPainter.class) {
				return e.painter;
			} else if (type == ConfigHandler.class) {
				return e.handler;
			} else if (type == ConfigProvider.class) {
				return e.provider;
			} else if (type == ConfigDecorator.class) {
				return e.decorator;
			} else {
				return null;
			}
		}
	}
