package codec;

/**
 * Returns the decoded form of input. A failure is signalled only through the checked
 * DecodeException.
 */
public interface Decoder {
    byte[] decode(byte[] input) throws DecodeException;
}
