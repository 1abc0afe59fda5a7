/*
 * Immutable value pairing a string key with a drawable resource id. Two instances are equal only
 * when both the key and the id match, and hashCode agrees with equals.
 */
package app.help;

public final class HelpImageSpec {

    public final Integer drawableRes;
    public final String key;

    public HelpImageSpec(String key, Integer drawableRes) {
        this.key = key;
        this.drawableRes = drawableRes;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HelpImageSpec) {
            HelpImageSpec helpImageSpec = (HelpImageSpec) obj;
            String str = helpImageSpec.key;
            // Both fields must be non-null, because equals calls methods on them and would throw
            // NullPointerException otherwise.
            if (key.equals(str) && drawableRes.equals(helpImageSpec.drawableRes)) {
                return true;
            }
        }
        return false;
    }

    @Override public final int hashCode() {
        // Example: a key hash of 1 and a drawable hash of 2 give (31 + 2) * 31 = 1023.
        return ((key.hashCode() * 31) + drawableRes.hashCode()) * 31;
    }

    @Override public final String toString() {
        return "HelpImageSpec(key=" + key + ", drawableRes=" + drawableRes + ", url=null)";
    }

}
