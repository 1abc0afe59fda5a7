package dialogs;

import app.bucket.dialogs.BucketSettingsDialog;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the fragment component injects BucketSettingsDialog's members.
 */
@OriginatingElement(
    topLevelClass = BucketSettingsDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BucketSettingsDialogEntryPoint {
  void injectBucketSettingsFragmentDialog(BucketSettingsDialog dialog);
}
