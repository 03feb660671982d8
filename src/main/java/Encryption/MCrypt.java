package Encryption;

/**
 * Declared by the booking screens as a field type; nothing uses it.
 */
public class MCrypt {
}
