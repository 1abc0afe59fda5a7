/*
 * HelpRow carrying only a title resource. Two headers are equal exactly when their titleRes values
 * match.
 */
package app.help;


public final class SectionHeader extends HelpRow {

    public final int titleRes;

    public SectionHeader(int titleRes) {
        this.titleRes = titleRes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SectionHeader && this.titleRes == ((SectionHeader) obj).titleRes;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the hash is just titleRes.
        return Integer.hashCode(this.titleRes);
    }

    public final String toString() {
        return "SectionHeader(titleRes=" + titleRes + ")";
    }

}
