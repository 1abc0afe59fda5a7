/*
 * Immutable value holding a title string resource and a list of steps. Equality and hashing use
 * both fields.
 */
package app.help;

import java.util.List;

public final class HelpSectionSpec {

    public final int titleRes;
    public final List steps;

    public HelpSectionSpec(int titleRes, List steps) {
        this.titleRes = titleRes;
        this.steps = steps;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HelpSectionSpec) {
            HelpSectionSpec helpSectionSpec = (HelpSectionSpec) o;
            int i = helpSectionSpec.titleRes;
            // The steps list must be non-null. Lists compare element by element in order.
            if (titleRes == i && steps.equals(helpSectionSpec.steps)) {
                return true;
            }
        }
        return false;
    }

    @Override public final int hashCode() {
        // Example: titleRes 5 with a steps hash of 7 gives 5 * 31 + 7 = 162.
        return (Integer.hashCode(titleRes) * 31) + steps.hashCode();
    }

    @Override public final String toString() {
        return "HelpSectionSpec(titleRes=" + titleRes + ", steps=" + steps + ")";
    }

}
