/*
 * Immutable value holding a title resource and a list of shots. Equality compares the title and
 * then the lists in order.
 */
package app.help;

import java.util.List;

public final class HelpStepSpec {

    public final int titleRes;
    public final List shots;

    public HelpStepSpec(int titleRes, List shots) {
        this.titleRes = titleRes;
        this.shots = shots;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HelpStepSpec) {
            HelpStepSpec helpStepSpec = (HelpStepSpec) obj;
            int i = helpStepSpec.titleRes;
            // shots must be non-null, because equals is called on it directly.
            if (titleRes == i && shots.equals(helpStepSpec.shots)) {
                return true;
            }
        }
        return false;
    }

    @Override public final int hashCode() {
        // Example: titleRes 2 with an empty list, whose List hash is 1, gives 2 * 31 + 1 = 63.
        return (Integer.hashCode(titleRes) * 31) + shots.hashCode();
    }

    public final String toString() {
        return "HelpStepSpec(titleRes=" + titleRes + ", shots=" + shots + ")";
    }

}
