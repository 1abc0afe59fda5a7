package codec;

/**
 * Declares no checked exception, so callers need no handling for encode.
 */
public interface Encoder {
    byte[] encode(byte[] data);
}
