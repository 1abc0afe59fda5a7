package app.resources;

public abstract class ThemeAttrs {

    /**
     * A one-element attribute array, so index 0 of a styled-attributes lookup refers to this
     * entry.
     */
    public static final int[] attrs = {2130969200};
}
