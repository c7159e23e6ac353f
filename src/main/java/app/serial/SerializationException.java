/*
 * Unchecked exception with a message only; the tests expect it for a raw EnumSet.
 */
package app.serial;

public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }
}
