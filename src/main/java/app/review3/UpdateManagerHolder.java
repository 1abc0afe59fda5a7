package app.review3;

/**
 * Holds one ReviewLauncher, and the reference cannot be swapped after construction.
 */
public final class UpdateManagerHolder {
    public final ReviewLauncher manager;

    public UpdateManagerHolder(ReviewLauncher reviewLauncher) {
        this.manager = reviewLauncher;
    }
}
