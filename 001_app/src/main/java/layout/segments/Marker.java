package layout.segments;

/**
 * No fields or methods, so every instance carries no state.
 */
class Marker {
} // class Marker
