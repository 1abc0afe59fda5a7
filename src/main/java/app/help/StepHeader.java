/*
 * HelpRow carrying a step title resource. Equality and hashing depend only on titleRes.
 */
package app.help;


public final class StepHeader extends HelpRow {

    public final int titleRes;

    public StepHeader(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        return obj instanceof StepHeader && titleRes == ((StepHeader) obj).titleRes;
    }

    @Override public final int hashCode() {
        // The hash equals titleRes, because Integer.hashCode returns its argument.
        return Integer.hashCode(titleRes);
    }

    public final String toString() {
        return "StepHeader(titleRes=" + titleRes + ")";
    }

}
