package codec;

/**
 * Two constants only: STRICT has ordinal 0 and LENIENT has ordinal 1.
 */
public enum ParseMode {
    STRICT,
    LENIENT
}
