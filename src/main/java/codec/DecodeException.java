package codec;

public final class DecodeException extends Exception {
    public  DecodeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause, so the first failure stays in the stack trace.
     */
    public  DecodeException(String s, Throwable t) {
        super(s, t);
    }
}
