package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Manages named configurations of components for realizers.
 */
public final class RealizerConfigRegistry {
    /**
     * Not stored in configs, so getConfig("DEFAULT") throws unless a configuration of that name
     * was registered.
     */
    private final RealizerConfig DEFAULT_CONFIG = new RealizerConfig("DEFAULT");
    Map configs = new HashMap();
    /**
     * A live read-only view of the map's keys, so later register and removeConfig calls show up in
     * it.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    /**
     * Only this class can create instances.
     */
    RealizerConfigRegistry() {
    }

    /**
     * Convenience method (makes it easier for clients to call
     * register).
     *
     * @return a map that can be used in a call to register.
     */
    public Map createMap() {
	return new HashMap();
    }

    /**
     * Store away a configuration of components so that other clients
     * may use it.
     *
     * @param name the key under which to store the configuration.
     *
     * @param painterMap A map from component class to the component
     * to use for it.
     */
    public void register(String name, Map painterMap) {
	// Reusing a name replaces the entry with a new object; realizers already holding the old one
	// keep it until applyConfig is called again.
	RealizerConfig config = buildConfig(name, painterMap);
	configs.put(name, config);
    }

    /**
     * You may retrieve previously stored away configurations.
     *
     * @param name the key of the configuration.
     *
     * @param clazz The Class of the component you are wanting.
     *
     * @return the component stored under name, for clazz.
     */
    public Object getConfigFor(String name, Class clazz) {
	// Null is returned for an unknown name, for a class not listed below, and for a component
	// absent from the registered map.
	RealizerConfig config = (RealizerConfig) configs.get(name);
	if (config == null) {
	    return null;
	}
	// Classes are compared by identity, so asking for a subtype of a component interface yields
	// null.
	if (clazz == RealizerPainter.class) {
	    return config.realizerPainter;
	}
	if (clazz == ContainmentCheck.class) {
	    return config.containmentCheck;
	}
	if (clazz == IntersectionCheck.class) {
	    return config.intersectionCheck;
	}
	if (clazz == HandlePainter.class) {
	    return config.handlePainter;
	}
	if (clazz == HandleHitCheck.class) {
	    return config.handleHitCheck;
	}
	if (clazz == SizeLimits.class) {
	    return config.sizeLimits;
	}
	if (clazz == BoundsListener.class) {
	    return config.boundsListener;
	}
	if (clazz == LayerPolicy.class) {
	    return config.layerPolicy;
	}
	if (clazz == PortProvider.class) {
	    return config.portProvider;
	}
	if (clazz == InputHandler.class) {
	    return config.inputHandler;
	}
	if (clazz == DataHandler.class) {
	    return config.dataHandler;
	}
	if (clazz == app.view.support.LabelPlacement.class) {
	    return config.labelPlacement;
	}
	if (clazz == HighlightPainter.class) {
	    return config.highlightPainter;
	}
	if (clazz == RealizerInitializer.class) {
	    return config.initializer;
	}
	if (clazz == CopyHandler.class) {
	    return config.copyHandler;
	}
	if (clazz == SelectionPainter.class) {
	    return config.selectionPainter;
	}
	if (clazz == StyleHandler.class) {
	    return config.styleHandler;
	}
	return null;
    }

    RealizerConfig defaultConfig() {
	return DEFAULT_CONFIG;
    }

    /**
     * Unlike getConfigFor, an unknown name throws IllegalArgumentException instead of returning
     * null.
     */
    RealizerConfig getConfig(String name) {
	RealizerConfig config = (RealizerConfig) configs.get(name);
	if (config == null) {
	    throw new IllegalArgumentException
		    ("Given configuration for GenericNodeRealizer does not exist: \"" +
		     name + "\"");
	}
	return config;
    }



    /**
     * You can set the configuration of components for individual
     * realizers.
     */
    public void applyConfig(ConfigurableRealizer realizer, String name) {
	RealizerConfig config = getConfig(name);
	// Identity check: reapplying the same object does nothing, while a name registered again
	// yields a new object and triggers a refresh.
	if (realizer.config != config) {
	    realizer.config = config;
	    refreshRealizer(realizer);
	}
    }

    /**
     * @return An unmodifiable set containing the names of the
     * stored configurations.
     */
    public Set getConfigNames() {
	return configNames;
    }

    /**
     * Removes a stored away configuration.
     */
    public void removeConfig(String name) {
	configs.remove(name);
    }

    /**
     * Lets the configuration's initializer, if any, process the realizer
     * and then updates the realizer.
     */
    static void refreshRealizer(ConfigurableRealizer realizer) {
	// The initializer runs before revalidate and repaint so both see its changes.
	RealizerInitializer r = realizer.config.initializer;
	if (r != null) {
	    r.initialize(realizer);
	}
	realizer.revalidate();
	realizer.repaint();
    }

    /**
     * This method is only called internally.
     */
    static void initRealizer(ConfigurableRealizer realizer, String name, Map painterMap) {
	// The config built here is owned by this realizer alone and never stored in the registry.
	realizer.config = buildConfig(name, painterMap);
	refreshRealizer(realizer);
    }


    /**
     * This method is only called internally.
     */
    private static RealizerConfig buildConfig(String name, Map painterMap) {
	// Keys missing from the map leave fields null; a value of the wrong type throws
	// ClassCastException.
	RealizerConfig config = new RealizerConfig(name);
	config.realizerPainter = (RealizerPainter) painterMap.get(RealizerPainter.class);
	config.containmentCheck = (ContainmentCheck) painterMap.get(ContainmentCheck.class);
	config.intersectionCheck = (IntersectionCheck) painterMap.get(IntersectionCheck.class);
	config.handlePainter = (HandlePainter) painterMap.get(HandlePainter.class);
	config.handleHitCheck = (HandleHitCheck) painterMap.get(HandleHitCheck.class);
	config.sizeLimits = (SizeLimits) painterMap.get(SizeLimits.class);
	config.boundsListener = (BoundsListener) painterMap.get(BoundsListener.class);
	config.layerPolicy = (LayerPolicy) painterMap.get(LayerPolicy.class);
	config.portProvider = (PortProvider) painterMap.get(PortProvider.class);
	config.inputHandler = (InputHandler) painterMap.get(InputHandler.class);
	config.dataHandler = (DataHandler) painterMap.get(DataHandler.class);
	config.labelPlacement = (app.view.support.LabelPlacement) painterMap.get(app.view.support.LabelPlacement.class);
	config.highlightPainter = (HighlightPainter) painterMap.get(HighlightPainter.class);
	config.initializer = (RealizerInitializer) painterMap.get(RealizerInitializer.class);
	config.copyHandler = (CopyHandler) painterMap.get(CopyHandler.class);
	config.selectionPainter = (SelectionPainter) painterMap.get(SelectionPainter.class);
	config.styleHandler = (StyleHandler) painterMap.get(StyleHandler.class);
	return config;
    } 

}
