/*
 * Immutable value for one captioned image: a title resource, a caption resource and a
 * HelpImageSpec. Equality requires all three to match, and the hash combines them in the same
 * order.
 */
package app.help;

public final class HelpShotSpec {

    public final HelpImageSpec image;
    public final int captionRes, titleRes;

    /**
     * The parameters come as titleRes, captionRes, image. Swapping the two ints compiles without
     * error and silently exchanges title and caption.
     */
    public HelpShotSpec(int titleRes, int captionRes, HelpImageSpec helpImageSpec) {
        this.titleRes = titleRes;
        this.captionRes = captionRes;
        image = helpImageSpec;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HelpShotSpec) {
            HelpShotSpec helpShotSpec = (HelpShotSpec) o;
            int i = helpShotSpec.titleRes;
            // image must be non-null, since its equals is called directly.
            if (titleRes == i && captionRes == helpShotSpec.captionRes && image.equals(helpShotSpec.image)) {
                return true;
            }
        }
        return false;
    }

    @Override public final int hashCode() {
        // Example: titleRes 1, captionRes 2 and an image hash of 3 give (31 + 2) * 31 + 3 = 1026.
        return ((Integer.hashCode(titleRes) * 31) + Integer.hashCode(captionRes)) * 31 + image.hashCode();
    }

    @Override public final String toString() {
        return "HelpShotSpec(titleRes=" + titleRes + ", captionRes=" + captionRes + ", image=" + image + ")";
    }

}
