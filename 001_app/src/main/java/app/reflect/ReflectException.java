package app.reflect;

/**
 * The unchecked failure of the obfuscator's runtime helpers (UuidConstants catches and returns it).
 */
public class ReflectException extends RuntimeException {
}
