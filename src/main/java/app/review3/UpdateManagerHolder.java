package app.review3;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Holds one ReviewLauncher, and the reference cannot be swapped after construction. Registered
 * with its update manager during a flexible update, it installs the update once downloaded.
 */
public final class UpdateManagerHolder implements InstallStateUpdatedListener {
    public final ReviewLauncher manager;

    public UpdateManagerHolder(ReviewLauncher reviewLauncher) {
        this.manager = reviewLauncher;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            manager.getManager().completeUpdate();
        }
    }
}
