package codec;

/**
 * A checked exception that carries only a message and no cause.
 */
public final class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
