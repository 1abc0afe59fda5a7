/*
 * Entry point installed in the fragment component. HiltSettingsBackupFragment casts its component
 * to this interface and calls it once to inject BackupSettingsFragment.
 */
package ai.taldatec.app.ui.settings.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BackupSettingsFragment.class
)
public interface SettingsBackupFragmentInjector {
  void injectSettingsBackupFragment(BackupSettingsFragment backupSettingsFragment);
}
