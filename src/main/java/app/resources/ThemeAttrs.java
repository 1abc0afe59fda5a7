/*
 * Holds a one-element theme attribute array in the form that styled attribute lookups take.
 */
package app.resources;

import ai.taldatec.app.R;

public abstract class ThemeAttrs {

    public static final int[] attrs = {R.attr.themeAttrsEntry};
}
